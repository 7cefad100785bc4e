/*
 * The purchase and item are fixed when the object is made, while eventId and purchased change as
 * the restore goes on, through their setters.
 */
package purchase.item;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

/**
 * A purchase found unconsumed at the store, with the item type it buys, while GemStoreImpl
 * restores it: the store event it counts for and whether the server has credited it.
 */
public class RestoreItem<T> {
    private final Purchase purchase;
    private final T item;
    /**
     * Null until setEventId is called, and setEventId may set it back to null.
     */
    @Nullable
    private String eventId;
    /**
     * Starts false, and only setPurchased changes it.
     */
    private boolean purchased;

    public RestoreItem(Purchase purchase, T item) {
        this.purchase = purchase;
        this.item = item;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public T getItem() {
        return item;
    }

    @Nullable
    public String getEventId() {
        return eventId;
    }

    public void setEventId(@Nullable String eventId) {
        this.eventId = eventId;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
