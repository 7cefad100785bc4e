/*
 * Robolectric shadow that turns SoLoader.init into a call that does nothing.
 */
package start

import android.content.Context
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's application has no native library directory (ApplicationInfo.nativeLibraryDir is null), so
 * SoLoader cannot set up its sources; under tests there are no native libraries to load. Named in
 * robolectric.properties for every test that starts GlamApp.
 */
@Implements(SoLoader::class)
class ShadowSoLoader {
    companion object {
        /**
         * The context and flag are ignored, and no loader sources are set up.
         */
        @JvmStatic
        @Implementation
        fun init(context: Context, nativeExopackage: Boolean) {
        }
    }
}
