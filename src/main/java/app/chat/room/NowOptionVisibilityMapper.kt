/*
 * Maps an option string to VISIBLE only when it equals "N"; null and every other value give GONE.
 */
package app.chat.room

import android.view.View
import androidx.arch.core.util.Function

/**
 * 현재 상태에 따른 가시성 변환
 */
class NowOptionVisibilityMapper: Function<@kotlin.jvm.JvmSuppressWildcards String, Int> {

    override fun apply(option: String?): Int {
        return if (option == "N") View.VISIBLE else View.GONE
    }

}
