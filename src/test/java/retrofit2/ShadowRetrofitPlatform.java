/*
 * Robolectric shadow of Retrofit's Platform.get, so the platform Retrofit uses depends on the
 * running test's application class.
 */
package retrofit2;

import com.jallelor.cupist.GlamApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit picks its platform by the VM's name, so under the JVM its callbacks run on OkHttp's threads, where on a
 * device they run on the main thread. For tests that start GlamApp this gives Retrofit the device's platform; other
 * tests keep the JVM's. Named in robolectric.properties (in Retrofit's package: Platform is package-private).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected static Platform get() {
        // Builds a new Platform on every call; Platform.Android is returned only when the
        // application is a GlamApp.
        return RuntimeEnvironment.getApplication() instanceof GlamApp ? new Platform.Android() : new Platform(true);
    }
}
