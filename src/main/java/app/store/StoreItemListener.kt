/*
 * Receives the taps that StoreItemAdapter forwards from gem rows and free-gem rows.
 */
package app.store

import store.StoreItem
import reward.FreeGemItem

interface StoreItemListener {
    fun onGemClicked(item: StoreItem)
    fun onFreeGemClicked(item: FreeGemItem)
}
