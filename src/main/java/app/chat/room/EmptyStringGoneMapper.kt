/*
 * Maps text to visibility: any non-empty string gives VISIBLE, and the empty string gives GONE,
 * which removes its layout space.
 */
package app.chat.room

import android.view.View
import androidx.arch.core.util.Function

/**
 * 텍스트 유무에 따른 가시성 변환
 */
class EmptyStringGoneMapper: Function<@kotlin.jvm.JvmSuppressWildcards String, Int> {

    override fun apply(text: String): Int {
        return if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

}
