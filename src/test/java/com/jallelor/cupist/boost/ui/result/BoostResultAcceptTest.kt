/*
 * Seeds MatchingRoutes directly with a like from `liker` to `me` and a boost of `me`'s, then opens
 * BoostResultActivity for that boost id. The list is laid out by hand on every poll until its
 * first holder is bound to `liker`. The accept tap is checked twice: on the shared Like object and
 * on the card's own data.
 */
package com.jallelor.cupist.boost.ui.result

// Accepting a received like. The boost result screen, opened as the boost dialog opens it, lists the member
// who liked me; the card's accept button makes the match on the API stand-in and the card takes its chat channel.

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import app.logging.ShadowAppLogger
import app.matching.card.MatchingCardViewHolder
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.TestApi
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppLogger::class])
class BoostResultAcceptTest {
    @Test
    fun acceptingALikeOnTheBoostResultMakesAMatch() {
        val liker = TestApi.signIn { nickname = "Yuna" }
        val me = TestApi.signIn { nickname = "Minho" }
        // The same Like object is polled later, so the server must mark it accepted in place.
        val like = MatchingRoutes.Like(liker.id, me.id, false, null, "Introduction").also { MatchingRoutes.likes += it }
        // Registered under its own id, the id the intent passes.
        val boost = MatchingRoutes.Boost(UUID.randomUUID().toString(), me.id, Date()).also { MatchingRoutes.boosts[it.id] = it }

        val activity = Robolectric.buildActivity(BoostResultActivity::class.java,
            BoostResultActivity.createIntent(RuntimeEnvironment.getApplication(), boost.id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val card = TestApi.await {
            // The RecyclerView is not laid out on its own here; measuring exactly 1080×1920 and
            // laying out on each poll lets holders bind once the data arrives.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (list.findViewHolderForAdapterPosition(0) as? MatchingCardViewHolder)?.takeIf { it.data?.userId == liker.id }
        }!!

        card.binding.buttonConnect.performClick()
        // The wait keeps polling until `accepted` turns true.
        assertEquals(true, TestApi.await { like.accepted.takeIf { it } })
        // The card counts only after its data reaches relation 7; its channel url must then be the
        // like's.
        assertEquals(like.channelUrl, TestApi.await { card.data?.takeIf { it.relation == 7 }?.chatChannelUrl })
    }
}
