/*
 * These extension functions fan one event out to every callback or listener in a list, in list
 * order. Each call is wrapped so that an Exception from one receiver is logged through
 * logException and the loop moves on to the next; other Throwables still propagate. Receivers must
 * not add to or remove from the list during a dispatch, because the ArrayList iterator would then
 * throw outside the try.
 */
package purchase

import app.common.util.DebugLogger
import app.logging.AppLogger
import com.android.billingclient.api.Purchase

/**
 * Calls onPurchaseCanceled on each callback.
 */
fun ArrayList<PurchaseCallback>.resumeAll() {
    forEach {
        try {
            it.onPurchaseCanceled()
        } catch (t: Exception) {
            logException(t)
        }
    }
}

/**
 * Calls onPurchaseCompleted on each callback.
 */
fun ArrayList<PurchaseCallback>.pauseAll() {
    forEach {
        try {
            it.onPurchaseCompleted()
        } catch (t: Exception) {
            logException(t)
        }
    }
}

/**
 * Calls onPurchaseFailed on each callback.
 */
fun ArrayList<PurchaseCallback>.refreshAll() {
    forEach {
        try {
            it.onPurchaseFailed()
        } catch (t: Exception) {
            logException(t)
        }
    }
}

/**
 * Each dispatch function below calls the PurchaseListener method of the matching name with the
 * given arguments.
 */
fun <T> ArrayList<PurchaseListener<T>>.dispatchItemConsumed(item: T) {
    forEach {
        try {
            it.onItemConsumed(item)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchItemUpdated(item: T) {
    forEach {
        try {
            it.onItemUpdated(item)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchPointsRemaining(item: T?, remainPoint: Int) {
    forEach {
        try {
            it.onPointsRemaining(item, remainPoint)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchItemAdded(item: T) {
    forEach {
        try {
            it.onItemAdded(item)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchItemRemoved(item: T) {
    forEach {
        try {
            it.onItemRemoved(item)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchPurchaseCompleted(purchase: Purchase) {
    forEach {
        try {
            it.onPurchaseCompleted(purchase)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchStoreUpdated() {
    forEach {
        try {
            it.onStoreUpdated()
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchBillingResult(result: com.android.billingclient.api.BillingResult) {
    forEach {
        try {
            it.onBillingResult(result)
        } catch (t: Exception) {
            logException(t)
        }
    }
}

fun <T> ArrayList<PurchaseListener<T>>.dispatchStoreReset() {
    forEach {
        try {
            it.onStoreReset()
        } catch (t: Exception) {
            logException(t)
        }
    }
}

/**
 * Writes the message to the debug log, prints the stack trace and reports the exception to
 * AppLogger.
 */
fun logException(e: Exception) {
    DebugLogger.log("PurchaseManagerImpl: recordException " + e.message)
    e.printStackTrace()
    AppLogger.logException(e)
}
