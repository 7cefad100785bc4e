/*
 * Builds an EditorController on the same repository construction RepositoryModule gives the app,
 * signs a user in through TestApi, and reads the post button's state by inflating the actionbar
 * item the controller publishes. The controller is observed before its article text changes, and
 * each check inflates a fresh view, so each result reflects the latest value.
 */
package app.community.post

// The editor's own check (EditorController, the editor screen's view model): a post
// with neither text nor picture cannot be sent (its post button stays disabled).

import android.widget.FrameLayout
import app.community.repository.ResourceProvider
import app.di2.GlamApiBuilderFactory
import app.message.MessageChannels
import app.ui.main.RepositoryModule
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class EditorControllerTest {
    /** The editor as ViewModelModule's factory builds it, on the repository the app builds. */
    private fun editor(): EditorController {
        val app = RuntimeEnvironment.getApplication() as GlamApp
        val module = RepositoryModule()
        val repository = module.provideMainRepository(module.provideRemoteApi(GlamApiBuilderFactory.getInstance().get()), app.database,
            app.profileDataSource, PrefManager.getInstance(), app.featureRepository, MessageChannels(), app.ipLocationDataSource)
        return EditorController(ResourceProvider(app.resources), repository, PrefManager.getInstance(), app.featureRepository,
            app.profileDataSource, app.ipLocationDataSource)
    }

    /**
     * Reads isEnabled from a freshly created view of the current bar item; a null or non-BarItem
     * value fails the cast.
     */
    private fun postButtonEnabled(editor: EditorController): Boolean =
        (editor.actionbarMediator.value as GlamNewActionbar.BarItem).createView(FrameLayout(RuntimeEnvironment.getApplication())).isEnabled

    @Test
    fun anEmptyPostCannotBeSent() {
        TestApi.signIn()
        val editor = editor()
        // The empty observer keeps actionbarMediator active so its value is recomputed whenever
        // article changes; without it the value read below would not follow the text.
        editor.actionbarMediator.observeForever { }

        // Whitespace-only text counts as empty.
        editor.article.value = "   "
        assertFalse(postButtonEnabled(editor))

        editor.article.value = "Hello #weekend"
        assertTrue(postButtonEnabled(editor))
    }
}
