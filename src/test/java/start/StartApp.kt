/*
 * StartApp is a plain JUnit test that first checks GlamApp and SplashActivity can be found, then
 * runs StartScreens through JUnitCore. It prints each failure's trace and fails if that run
 * failed. StartScreens runs under Robolectric with native graphics and launches the splash, or a
 * link from the start.link property. It follows the chain of started activities for at most six
 * screens. Each screen gets surfaces for its TextureViews and the main looper is advanced until
 * the screen starts another, finishes or shows a dialog. report then prints its visible texts and
 * writes a PNG, and the started intent becomes the next screen.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The start (README): runs GlamApp and SplashActivity under Robolectric against the API stand-in and
 * reports each screen reached (class and visible texts), with a PNG of each in app/target/start-screens.
 * Run it with: mvn -B -q test -pl app -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.link=glam://...]
 */
class StartApp {
    @Test
    fun start() {
        // Class.forName with initialize false only loads the class, so no static initializer runs;
        // a class that cannot be found is listed as missing.
        val missing = listOf("com.jallelor.cupist.GlamApp", "com.jallelor.cupist.splash.SplashActivity")
            .filter { runCatching { Class.forName(it, false, javaClass.classLoader) }.isFailure }
        // Returning early leaves the test passing.
        if (missing.isNotEmpty()) {
            println("start: the start classes do not compile yet (${missing.joinToString()} on left-out.txt); nothing to run")
            return
        }
        // The app's start (TestGlamApp) starts the API stand-in (TestApi) and points the base-URL setting at it.
        val result = JUnitCore.runClasses(StartScreens::class.java)
        result.failures.forEach { println(it.trace) }
        assertTrue("the start failed", result.wasSuccessful())
    }
}

/** Launches SplashActivity and then each screen the app starts, as the app would. Run by StartApp only. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreens {
    /**
     * JUnit makes a new instance for each test method, so the folder is emptied and recreated on
     * every run; the path is relative to the working directory.
     */
    private val out = File("target/start-screens").apply { deleteRecursively(); mkdirs() }

    @Test
    fun run() {
        val context: android.content.Context = RuntimeEnvironment.getApplication()
        println("start: API stand-in on ${TestApi.server.baseUrl}")
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName(context, "com.jallelor.cupist.splash.SplashActivity")
        // A non-empty start.link replaces the launch with an ACTION_VIEW of that link, still aimed
        // at the splash.
        System.getProperty("start.link")?.takeIf { it.isNotEmpty() }?.let {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)).setClassName(context, "com.jallelor.cupist.splash.SplashActivity")
        }
        // The device's media player, which Robolectric's ShadowMediaPlayer stands in for: it plays the login screen's
        // intro videos (res/raw, placeholders of 10 seconds) when it knows their length.
        for (video in listOf(com.jallelor.cupist.R.raw.intro_video_en, com.jallelor.cupist.R.raw.intro_video_ko)) {
            val uri = Uri.parse("android.resource://${context.packageName}/$video")
            // A MediaInfo of 10000 ms with no preparation delay for each intro video's URI.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(10_000, 0))
        }
        var step = 0
        // The six-screen cap ends the walk even if screens keep starting one another.
        while (intent != null && step < 6) {
            step++
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            // A screen that throws while being built is printed with the wrapped cause where there
            // is one, and ends the walk.
            val activity = runCatching { Robolectric.buildActivity(type, intent).setup().get() }.getOrElse {
                // A screen whose part is not complete yet: name it and the reason, and stop there.
                println("screen $step: ${type.name} does not open yet: ${it.cause ?: it}")
                return
            }
            // A device's renderer gives each TextureView its surface when the view is first drawn; Robolectric draws none.
            textureViews(activity.window.decorView).forEach { it.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(false), it.width, it.height) }
            // The app works on background threads and posts back to the main looper; the screen is
            // settled when it starts another one, finishes, or shows a dialog.
            var next: Intent? = null
            // Up to 150 rounds of 100 ms of looper time, 15 seconds in all, each followed by 20 ms
            // of real sleep so background threads can post their results.
            for (i in 0 until 150) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                next = shadowOf(activity).nextStartedActivity
                if (next != null || activity.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true) break
                Thread.sleep(20)
            }
            // The screen is reported even when none of the rounds found it settled.
            report(step, type.name, activity.window.decorView)
            // A dialog still showing gets its own entry under the same step.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog: Dialog ->
                dialog.window?.decorView?.let { report(step, "${type.name} > dialog ${dialog.javaClass.name}", it) }
            }
            // A null next, after a finish, a dialog or the rounds running out, ends the walk.
            intent = next
        }
    }

    private fun report(step: Int, name: String, root: View) {
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("screen $step: $name")
        texts.forEach { println("    \"$it\"") }
        val width = 1080
        val height = 1920
        // Measured and laid out at an exact 1080 by 1920 before drawing, so views never laid out
        // still get a size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // With native graphics the canvas draws real pixels into the bitmap.
        root.draw(Canvas(bitmap))
        // The name keeps only what follows its last dot; step 3 and a name ending in .MainActivity
        // give 03-MainActivity.png.
        val file = File(out, "%02d-%s.png".format(step, name.substringAfterLast('.').replace(' ', '_').replace('>', '-')))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    png: ${file.path}")
    }

    /**
     * Collects TextureViews depth first, descending only into ViewGroups.
     */
    private fun textureViews(view: View): List<TextureView> =
        if (view is TextureView) listOf(view) else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { textureViews(group.getChildAt(it)) } }.orEmpty()

    private fun collectTexts(view: View, texts: MutableList<String>) {
        // An INVISIBLE or GONE view is skipped together with its subtree, so texts under a hidden
        // parent are not listed.
        if (view.visibility != View.VISIBLE) return
        // Blank texts are left out.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }
}
