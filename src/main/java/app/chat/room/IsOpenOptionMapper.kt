/*
 * Maps an option string to true only when it equals "O"; null gives false.
 */
package app.chat.room

import androidx.arch.core.util.Function

class IsOpenOptionMapper: Function<@kotlin.jvm.JvmSuppressWildcards String, Boolean> {

    override fun apply(option: String?): Boolean {
        return option == "O"
    }

}
