/*
 * Keeps one in-memory API server for the whole test run, plus the helpers tests use against it.
 * The first read of server starts it and writes its base URL to the system property the app reads,
 * so that read must come before the app starts. signIn writes each new user's token over the
 * stored one, so the user signed in last is the one the app acts as. await polls the main looper
 * until a check yields a value.
 */
package start

import android.app.Activity
import android.os.Looper
import api.ApiServer
import api.UserStore
import com.jallelor.cupist.data.local.PrefManager
import config.FeatureConfig
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * The API stand-in for the whole test run. The app reads its base URL once (ApiManager.HOST), so every test talks to
 * this one server; TestGlamApp starts it before GlamApp.onCreate. Tests give their users unique identifications.
 */
object TestApi {
    val server: ApiServer by lazy {
        ApiServer().start().also { System.setProperty(FeatureConfig.BASE_URL_PROPERTY, it.baseUrl) }
    }

    /** A new joined user of the server with a session, whose token is stored as a login stores it. */
    fun signIn(identification: String = "user-${UUID.randomUUID()}@example.com", setup: UserStore.User.() -> Unit = {}): UserStore.User {
        val user = server.users.create(identification, "secret").apply {
            joined = true
            setup()
        }
        PrefManager.getInstance().putString(PrefManager.KEY.STR_APP_ACCESS_TOKEN, server.users.issueToken(user))
        // the gender the join stored (home's target picks need it)
        if (user.gender.isNotEmpty()) PrefManager.getInstance().putString(PrefManager.KEY.STR_USER_GENDER_CODE, user.gender)
        return user
    }

    /**
     * Runs the main looper (and lets the app's background calls to the server finish) until [result] gives a value,
     * for up to [seconds]; returns that value or null.
     */
    fun <T> await(seconds: Int = 15, result: () -> T?): T? {
        // With the default 15 seconds this makes 150 rounds. Each round advances the looper's
        // clock 100 ms and then sleeps 20 ms, which gives the server's threads time to answer.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            result()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The next screen [activity] starts, waiting for the calls it makes first. */
    fun nextStarted(activity: Activity, seconds: Int = 15) = await(seconds) { shadowOf(activity).nextStartedActivity }
}
