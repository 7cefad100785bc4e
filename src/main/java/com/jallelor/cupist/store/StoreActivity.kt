/*
 * Shows the store screen by loading the store navigation graph into the layoutContainer host, with
 * the intent extras as its start arguments, and listens to PurchaseManager while the activity is
 * alive. onCreate inflates the layout, registers the listener, then runs setupViews, initObservers
 * and init, while onDestroy unregisters the listener. Of the listener callbacks, only
 * onPurchaseCompleted acts, setting the purchased flag when a purchase is complete.
 */
package com.jallelor.cupist.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.jallelor.cupist.R
import app.databinding.StoreActivityBinding
import store.StoreItem
import androidx.navigation.Navigation
import purchase.PurchaseListener
import purchase.PurchaseManager
import store.StoreFragmentArgs

class StoreActivity : BaseActivity2() {
  private lateinit var binding: StoreActivityBinding
  private var purchased = false

  override fun init() {
    super.init()
    // Must run after setContentView in onCreate, because the controller is looked up from the
    // layoutContainer view.
    Navigation.findNavController(this@StoreActivity, R.id.layoutContainer)
        .setGraph(R.navigation.store, intent.extras)

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = StoreActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // purchaseListener is declared below, but it is initialized during construction, so it is
    // ready before onCreate runs.
    PurchaseManager.addItemListener(purchaseListener)
    setupViews()
    initObservers()
    init()

  }

  override fun onDestroy() {
    super.onDestroy()
    PurchaseManager.removeItemListener(purchaseListener)
  }

  override fun onPurchaseCompleted() {}

  private val purchaseListener = object : PurchaseListener<StoreItem> {
    override fun onStoreUpdated() {

    }

    override fun onStoreReset() {

    }

    override fun onItemAdded(item: StoreItem?) {
    }

    override fun onItemUpdated(item: StoreItem?) {

    }

    override fun onItemRemoved(item: StoreItem?) {

    }

    override fun onPointsRemaining(item: StoreItem?, points: Int) {

    }

    override fun onItemConsumed(item: StoreItem) {

    }

    override fun onPurchaseCompleted(purchase: Purchase) {
      // A purchase in any other state, such as pending, leaves the flag unchanged.
      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        purchased = true
      }
    }

    override fun onBillingResult(result: BillingResult) {

    }
  }

  companion object {
    fun createIntent(context: Context, storeArgs: StoreFragmentArgs): Intent {
      val intent = Intent(context, StoreActivity::class.java)
      // These extras become the graph's start arguments in init.
      intent.putExtras(storeArgs.toBundle())

      return intent
    }

    @JvmStatic
    fun newIntent(context: Context, path: String?): Intent =
        createIntent(context, StoreFragmentArgs(path))
  }
}
