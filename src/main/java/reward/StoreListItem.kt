/*
 * Wraps an arbitrary item with a list-row type tag set by callers.
 */
package reward

class StoreListItem<T>(val item: T, val type: StoreListItemType) {
    enum class StoreListItemType { Title, Gem, FreeGem, Notice }
}
