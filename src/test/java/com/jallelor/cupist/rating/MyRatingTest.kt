/*
 * Seeds two ratings for a signed-in user straight into MatchingRoutes and opens MyRatingActivity
 * in its Retry position. It then searches every text in the window until one equals the progress
 * string formatted with 66.
 */
package com.jallelor.cupist.rating

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.MatchingRoutes
import app.logging.ShadowAppLogger
import com.jallelor.cupist.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi

/** My rating result, opened as My Page opens it, shows how far the ratings the stand-in counted for me have come. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class MyRatingTest {
    /**
     * Collects the text of every TextView under this view, depth first. Other leaf views add
     * nothing, so the whole window can be searched for one string.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun myResultShowsTheShareOfTheRatingsItNeeds() {
        val me = TestApi.signIn { nickname = "Me"; gender = "F" }
        MatchingRoutes.ratings += MatchingRoutes.Rated("rater-1", me.id, 80)
        MatchingRoutes.ratings += MatchingRoutes.Rated("rater-2", me.id, 60)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MyRatingActivity::class.java,
            MyRatingActivity.create(app, false, MyRatingActivity.Position.Retry)).setup().get()

        // 2 of the 3 ratings a result needs.
        val progress = app.getString(R.string.profile_tier_current_tier_progress, 66)
        // await repeats the search over the decor view until a matching text appears.
        assertNotNull(TestApi.await { activity.window.decorView.texts().firstOrNull { it == progress } })
    }
}
