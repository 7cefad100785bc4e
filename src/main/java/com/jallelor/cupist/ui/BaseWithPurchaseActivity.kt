/*
 * Base activity that starts purchases through PurchaseManager and relays its store events. The
 * item listener stays registered from onCreate to onDestroy. This activity's update callbacks are
 * registered only between onStart and onStop, and each onStart also refreshes the store on the
 * main thread. Besides launchPurchase, a purchase also starts when a StoreItem is posted on the
 * event bus.
 */
package com.jallelor.cupist.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.util.DebugLogger
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import app.permission.ContactPermissionHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.jallelor.cupist.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import purchase.PurchaseCallback
import purchase.PurchaseListener
import purchase.PurchaseManager
import store.StoreItem

abstract class BaseWithPurchaseActivity : BaseActivity(), PurchaseCallback {

    fun launchPurchase(item: StoreItem) {
        PurchaseManager.purchase(activity, item)
    }

    /**
     * A failure dismisses the loading indicator, while a cancel uses hideLoading2 instead.
     */
    override fun onPurchaseFailed() {
        dismissLoading()
    }

    fun showPurchaseErrorDialog() {
        DebugLogger.log("BaseWithPurchaseActivity: showPurchaseErrorDialog")
        // Only the secondary button does anything: it requests contacts. The link and primary
        // handlers are empty, so those buttons do nothing beyond the dialog's own behavior.
        GuideButtonsDialog(activity)
            .setTitleText(R.string.store_popup_purchase_error_title)
            .setSubText(R.string.store_popup_purchase_error_subtitle)
            .setPrimaryText(R.string.button_ok)
            .setWhiteText(R.string.button_contact_us)
            .setListener(object : GuideButtonsDialog.ButtonClickListener {
                override fun onLinkClick(dialog: BaseDialog, view: View) {
                }

                override fun onPrimaryClick(dialog: BaseDialog, view: View) {
                }

                override fun onWhiteClick(dialog: BaseDialog, view: View) {
                    ContactPermissionHelper.requestContacts(context)
                }
            })
            .show()
    }

    override fun onPurchaseCanceled() {
        hideLoading2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so PurchaseManager stops holding the listener,
        // and through it this activity, once the activity is destroyed.
        PurchaseManager.addItemListener(purchaseListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        PurchaseManager.removeItemListener(purchaseListener)
    }

    override fun onStart() {
        super.onStart()
        PurchaseManager.addUpdateListener(this)
        // Launched in the lifecycle scope, so the refresh is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            PurchaseManager.updateStore()
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering on every stop means purchase callbacks reach only a started activity.
        PurchaseManager.removeUpdateListener(this)
    }

    // Forwards store events to the optional listener
    private val purchaseListener = object : PurchaseListener<StoreItem> {
        override fun onStoreUpdated() {
            listener?.onStoreUpdated()
        }

        override fun onStoreReset() {
            listener?.onStoreReset()
        }

        override fun onItemAdded(item: StoreItem?) {
            listener?.onItemAdded(item)
        }

        override fun onItemUpdated(item: StoreItem?) {
            listener?.onItemUpdated(item)
        }

        override fun onItemRemoved(item: StoreItem?) {
            listener?.onItemRemoved(item)
        }

        override fun onItemConsumed(item: StoreItem) {
            listener?.onItemConsumed(item)
        }

        override fun onPurchaseCompleted(purchase: Purchase) {
            listener?.onPurchaseCompleted(purchase)
        }

        override fun onBillingResult(result: BillingResult) {
            listener?.onBillingResult(result)
        }

        override fun onPointsRemaining(item: StoreItem?, points: Int) {
            listener?.onPointsRemaining(item, points)
        }
    }

    /**
     * Each forwarded event goes through a null-checked call, so events are dropped while this is
     * null.
     */
    private var listener: PurchaseListener<StoreItem>? = null

    /**
     * Delivered on the main thread. A null item is ignored, and any other item starts a purchase
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(data: StoreItem?) {
        if (data != null)
            launchPurchase(data)
    }
}
