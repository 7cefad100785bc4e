/*
 * Both directions copy the Bundle, so adding or removing keys on the bundle passed in, or on the
 * one toBundle returns, never changes the stored arguments.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * ReactFragment's navigation arguments: the values it was opened with (the "route" and its
 * parameters), handed on unchanged to React Native as the app's initial props.
 */
class ModuleProvider(private val arguments: Bundle) : NavArgs {

    fun toBundle(): Bundle = Bundle(arguments)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModuleProvider = ModuleProvider(Bundle(bundle))
    }
}
