/*
 * Keeps one StoreItem per in-app purchase type, indexed by the type's ordinal, and decorates those
 * items with bonuses, event ids, time windows, targeted flags and a button color taken from a
 * store event response. init must run first to prepare the items and the empty-item provider. Each
 * apply method resets and then re-decorates the same shared items. getAvailableItems picks the
 * items the repository offers, sorts them by priority and marks the second one as featured. The
 * two apply methods follow identical steps for two different response types.
 */
package purchase

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import app.common.util.DebugLogger
import app.logging.AppLogger
import app.purchase.PurchaseRepository
import store.StoreItem
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.data.TypeUtils
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.InappPurchaseType
import com.jallelor.cupist.data.types.StoreEventType

class PurchaseItemsImpl constructor(private val context: Context, private val purchaseRepository: PurchaseRepository) {

    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var emptyItemFactory: PurchaseItems.ProductItemProvider
    /**
     * Holds exactly one item per InappPurchaseType value, so items[type.ordinal] is that type's
     * item; every apply call mutates these same instances, and getAvailableItems returns them.
     */
    val items = InappPurchaseType.values().map { StoreItem() }

    /**
     * Orders items by ascending priority through compareValues, so the lowest priority comes
     * first.
     */
    class ItemComparator : Comparator<StoreItem> {

        override fun compare(o1: StoreItem, o2: StoreItem): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }

    /**
     * Clears the event-derived bonus, event id and time window on every item before a new event is
     * applied; targeted flags and colors are not touched here.
     */
    private fun resetItems() {
        items.forEach {
            it.bonus = 0
            it.eventId = null
            it.setStartAt(null)
            it.setEndAt(null)
        }
    }

    /**
     * Keeps items whose store details carry a gem sku that appears in the repository's product
     * ids. If none qualify, it uses the five fixed fallback items, then sorts by priority.
     * Example: qualifying priorities 3, 1, 2 sort to 1, 2, 3, and the priority-2 item becomes
     * featured.
     */
    fun getAvailableItems(): List<StoreItem> {
        val availableItems = mutableListOf<StoreItem>()
        val productIds = purchaseRepository.getProductIds()
        for (item in items) {
            val product = item.skuDetails
            if (product != null) {
                val sku = product.sku
                if (sku != null && with(PurchaseItems) { sku.isGemSku() } && productIds.contains(sku)) {
                    availableItems.add(item)
                }
            }
        }
        // The fallback items are copied into this mutable list, so the sort below reorders only
        // this list.
        if (availableItems.isEmpty()) availableItems.addAll(fallbackItems)
        if (availableItems.size > 1) {
            // sortWith is stable, so items with equal priority keep the order in which they were
            // added.
            availableItems.sortWith(ItemComparator())
        }
        // Marks the second item after sorting; with fewer than two items nothing is marked.
        // featured is only ever set to true here, never cleared.
        availableItems.getOrNull(1)?.featured = true
        return availableItems
    }

    /**
     * Builds a new list of the five regular items on each read; on any exception it logs the
     * exception and returns an empty list.
     */
    val fallbackItems: List<StoreItem>
        get() {
            return try {
                listOf(
                    items[InappPurchaseType.INAPP_SKY.ordinal],
                    items[InappPurchaseType.INAPP_AQUA.ordinal],
                    items[InappPurchaseType.INAPP_CYAN.ordinal],
                    items[InappPurchaseType.INAPP_BLUE.ordinal],
                    items[InappPurchaseType.INAPP_NAVY.ordinal]
                )
            } catch (t: Exception) {
                t.printStackTrace()
                AppLogger.logException(t)
                emptyList()
            }
        }

    /**
     * Must run before emptyItemFactory is read; it also initialises each item with the given
     * resources.
     */
    fun init(resources: Resources) {
        DebugLogger.log("PurchaseItemsImpl: init")
        emptyItemFactory = PurchaseItems.ProductItemProvider(resources)
        items.forEach {
            it.init(resources)
        }
    }

    /**
     * Resets all items. For an event with a category, it then marks each listed product type as
     * targeted and applies bonuses and event data by category; a null event or category leaves
     * only the reset. The button color step runs afterwards whatever the category.
     */
    fun applyEventInfo(event: EventInfoResponse?) {
        resetItems()
        val eventType = event?.category
        if (event != null && eventType != null) {
            val start = event.target_events.start_at
            val end = event.target_events.end_at
            event.target_events.products.forEach {
                if (it != null) {
                    // Product codes that map to no InappPurchaseType give null and are skipped.
                    val type = TypeUtils.getByCode(
                        InappPurchaseType::class.java,
                        it.code
                    )
                    if (type != null) {
                        items[type.ordinal].setTargeted(true)
                    }
                }
            }
            when (eventType) {
                // Bonuses 1 to 5 go to the five regular items in order; no start or end is set, so
                // those stay null after the reset.
                StoreEventType.SPECIAL -> {
                    items[InappPurchaseType.INAPP_SKY.ordinal].bonus = event.android_bonus_1
                    items[InappPurchaseType.INAPP_AQUA.ordinal].bonus = event.android_bonus_2
                    items[InappPurchaseType.INAPP_CYAN.ordinal].bonus = event.android_bonus_3
                    items[InappPurchaseType.INAPP_BLUE.ordinal].bonus = event.android_bonus_4
                    items[InappPurchaseType.INAPP_NAVY.ordinal].bonus = event.android_bonus_5

                    items[InappPurchaseType.INAPP_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_AQUA.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_BLUE.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_NAVY.ordinal].eventId = event.id
                }
                // Only bonuses 1 and 3 are used, for the welcome sky and cyan items, which also
                // receive the event's start and end.
                StoreEventType.TARGET_WELCOME -> {
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].bonus = event.android_bonus_1
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].bonus = event.android_bonus_3

                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].setEndAt(end)

                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].setEndAt(end)
                }

                // Same as the welcome case, but for the first-purchase sky and cyan items.
                StoreEventType.TARGET_FIRST_PURCHASE -> {
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].bonus = event.android_bonus_1
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].bonus = event.android_bonus_3

                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].setEndAt(end)

                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].setEndAt(end)
                }

                else -> {
                    //ignore
                }
            }
        }
        // The color is applied to the five regular items only when app resources are available and
        // the color string is non-empty.
        val resources = GlamApp.appResources
        val buttonColor = event?.button_color
        if (event != null && resources != null && buttonColor != null && buttonColor.isNotEmpty()) {
            try {
                // The response value has no leading '#', so one is added: "FF8800" becomes
                // "#FF8800", an opaque orange. A malformed value makes parseColor throw
                // IllegalArgumentException, which is logged and leaves the colors unchanged.
                val color = Color.parseColor("#$buttonColor")
                items[InappPurchaseType.INAPP_SKY.ordinal].color = color
                items[InappPurchaseType.INAPP_AQUA.ordinal].color = color
                items[InappPurchaseType.INAPP_CYAN.ordinal].color = color
                items[InappPurchaseType.INAPP_BLUE.ordinal].color = color
                items[InappPurchaseType.INAPP_NAVY.ordinal].color = color
            } catch (t: Exception) {
                AppLogger.logException(t)
            }
        }
    }

    /**
     * Performs the same steps as applyEventInfo for the remote store response type, whose fields
     * use camelCase names; a change to either method should be mirrored in the other.
     */
    fun applyStoreEventInfo(event: com.jallelor.cupist.store.data.remote.EventInfoResponse?) {
        resetItems()
        val eventType = event?.category
        if (event != null && eventType != null) {
            val start = event.targetEvents.startAt
            val end = event.targetEvents.endAt
            event.targetEvents.products.forEach { product ->
                if (product != null) {
                    // As above, codes that map to no type resolve to null and are skipped.
                    val type = TypeUtils.getByCode(
                        InappPurchaseType::class.java,
                        product.code
                    )
                    if (type != null) {
                        items[type.ordinal].setTargeted(true)
                    }
                }
            }
            when (eventType) {
                StoreEventType.SPECIAL -> {
                    items[InappPurchaseType.INAPP_SKY.ordinal].bonus = event.androidBonus1
                    items[InappPurchaseType.INAPP_AQUA.ordinal].bonus = event.androidBonus2
                    items[InappPurchaseType.INAPP_CYAN.ordinal].bonus = event.androidBonus3
                    items[InappPurchaseType.INAPP_BLUE.ordinal].bonus = event.androidBonus4
                    items[InappPurchaseType.INAPP_NAVY.ordinal].bonus = event.androidBonus5

                    items[InappPurchaseType.INAPP_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_AQUA.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_BLUE.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_NAVY.ordinal].eventId = event.id
                }
                StoreEventType.TARGET_WELCOME -> {
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].bonus = event.androidBonus1
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].bonus = event.androidBonus3

                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_WELCOME_SKY.ordinal].setEndAt(end)

                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_WELCOME_CYAN.ordinal].setEndAt(end)
                }
                StoreEventType.TARGET_FIRST_PURCHASE -> {
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].bonus = event.androidBonus1
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].bonus = event.androidBonus3

                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_FIRST_SKY.ordinal].setEndAt(end)

                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].eventId = event.id
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].setStartAt(start)
                    items[InappPurchaseType.INAPP_FIRST_CYAN.ordinal].setEndAt(end)
                }
                else -> {
                    //ignore
                }
            }
        }
        val resources = GlamApp.appResources
        val buttonColor = event?.buttonColor
        if (event != null && resources != null && buttonColor != null && buttonColor.isNotEmpty()) {
            try {
                // Same '#' prefixing as in applyEventInfo; an invalid value is logged and leaves
                // the colors as they were.
                val color = Color.parseColor("#$buttonColor")
                items[InappPurchaseType.INAPP_SKY.ordinal].color = color
                items[InappPurchaseType.INAPP_AQUA.ordinal].color = color
                items[InappPurchaseType.INAPP_CYAN.ordinal].color = color
                items[InappPurchaseType.INAPP_BLUE.ordinal].color = color
                items[InappPurchaseType.INAPP_NAVY.ordinal].color = color
            } catch (t: Exception) {
                AppLogger.logException(t)
            }
        }
    }

}
