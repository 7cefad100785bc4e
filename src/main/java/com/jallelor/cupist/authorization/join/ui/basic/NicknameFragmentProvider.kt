/*
 * Returns the fragment it was built with, serving as the owner producer for
 * NicknameViewModelStoreProvider.
 */
package com.jallelor.cupist.authorization.join.ui.basic

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class NicknameFragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    public override fun invoke(): Fragment {
        return fragment
    }
}
