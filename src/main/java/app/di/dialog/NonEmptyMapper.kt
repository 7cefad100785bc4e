/*
 * Reports whether the item list has at least one entry, so an empty list gives false.
 */
package app.di.dialog

import androidx.arch.core.util.Function

class NonEmptyMapper : Function<List<AdditionalItem>, Boolean> {
    override fun apply(input: List<AdditionalItem>): Boolean {
        return input.isNotEmpty()
    }
}
