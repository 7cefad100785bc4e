/*
 * Maps a nullable Boolean to a view visibility: only true gives VISIBLE, while false and null give
 * INVISIBLE, which keeps the view's layout space.
 */
package app.chat.room

import android.view.View
import androidx.arch.core.util.Function

/**
 * Boolean 값을 View.Visibility 로 변환
 */
class BooleanToVisibilityMapper: Function<@kotlin.jvm.JvmSuppressWildcards Boolean, Int> {

    override fun apply(option: Boolean?): Int {
        return if (option == true) View.VISIBLE else View.INVISIBLE
    }

}
