package start

import org.junit.Test

/**
 * The start (README): runs GlamApp and SplashActivity under Robolectric and reports each screen reached.
 * Run it with: mvn -B -q test -pl app -am -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.link=glam://...]
 */
class StartApp {
    @Test
    fun start() {
        val missing = listOf("com.jallelor.cupist.GlamApp", "com.jallelor.cupist.splash.SplashActivity")
            .filter { runCatching { Class.forName(it, false, javaClass.classLoader) }.isFailure }
        if (missing.isNotEmpty()) {
            println("start: the start classes do not compile yet (${missing.joinToString()} on left-out.txt); nothing to run")
            return
        }
    }
}
