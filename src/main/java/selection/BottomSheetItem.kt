/*
 * Holds one bottom-sheet row, with value equality over all five properties.
 */
package selection

import androidx.annotation.ColorRes
import com.jallelor.cupist.R

/**
 * Item data consisting of...
 * 1. code
 * 2. name
 * 3. color (optional)
 * 4. isSelectable (optional)
 * 5. isPressed (optional)
 */
class BottomSheetItem(
    val code: String,
    val name: String,
    @ColorRes val color: Int = R.color.guide_black,
    var isSelectable: Boolean = false,
    val isPressed: Boolean = false
) {

    /**
     * Compares every property, including the mutable isSelectable, so toggling that flag changes
     * whether two items are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetItem) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (color != other.color) return false
        if (isSelectable != other.isSelectable) return false
        if (isPressed != other.isPressed) return false

        return true
    }

    /**
     * Folds the properties with multiplier 31, counting booleans as 1 or 0, which keeps the hash
     * consistent with equals. Because isSelectable is a var, changing it also changes the hash of
     * an item already used as a hash key.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + color
        result = 31 * result + (if (isSelectable) 1 else 0)
        result = 31 * result + (if (isPressed) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Lists every property as name=value.
        return "NormalSimpleItemData(code=$code, name=$name, color=$color, isSelectable=$isSelectable, isPressed=$isPressed)"
    }
}
