/*
 * Maps text to visibility: only the empty string gives GONE, while null and any other text give
 * VISIBLE.
 */
package app.chat.room

import android.view.View
import androidx.arch.core.util.Function

/**
 * 텍스트 유무에 따른 가시성 변환
 */
class EmptyStringHiddenMapper: Function<@kotlin.jvm.JvmSuppressWildcards String, Int> {

    override fun apply(text: String?): Int {
        return if (text == "") View.GONE else View.VISIBLE
    }

}
