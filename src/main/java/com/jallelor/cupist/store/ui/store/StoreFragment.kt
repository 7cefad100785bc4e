/*
 * Shows the gem store screen and routes its clicks to purchases, reward flows and statistics. The
 * inflated binding, the list adapter and the LiveData observers feed items, the event mode, the
 * banner pages and two featured products into the views. Loading the store depends on
 * READ_PHONE_STATE: ensurePhonePermission runs at onStart and after billing updates, and either
 * calls viewModel.loadStore or asks for the permission. A permanent denial shows a settings
 * dialog, and dismissing that dialog finishes the activity. The billing listener is registered
 * with PurchaseManager in onCreateView and removed in onDestroy.
 */
package com.jallelor.cupist.store.ui.store

import app.statistics.StatisticsFacade
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import banner.BannerPagerAdapter
import app.base2.BaseFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.StoreEventType
import com.jallelor.cupist.invite.InviteActivity
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.jallelor.cupist.statistics.toProductType
import app.databinding.PurchaseItemBinding
import app.databinding.StoreFragmentBinding
import app.di.store.ViewModelFactoryModule.ViewModelFactory
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import app.ext.FragmentUtils
import reward.FreeGemItem
import reward.StoreListItem
import app.model.tuple.Triplet
import app.ui.store.addDrawableIcons
import app.ui.store.addPlusIcon
import app.ui.store.addTintedGemIcon
import app.ui.store.createHorizontalLayout
import app.common.util.GemDrawableFactory
import tab.InviteSource
import app.logging.AppLogger
import permissions.dispatcher.PermissionUtils
import store.StoreItem
import purchase.PurchaseListener
import purchase.PurchaseManager
import store.StoreDirections
import store.StoreFragmentArgs
import store.StoreViewModel
import app.store.StoreItemAdapter
import app.store.StoreItemListener
import app.common.util.ImageLoader
import app.common.util.LayoutDirectionHelper
import java.text.DecimalFormat
import java.util.Currency
import javax.inject.Inject

class StoreFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var imageLoader: ImageLoader

    /**
     * Created lazily through the injected factory, so viewModelFactory must be injected before the
     * first access, which happens while the binding is set up in onCreateView.
     */
    private val viewModel: StoreViewModel by viewModels { viewModelFactory }
    /**
     * Navigation arguments for this destination; only path is read, as the source of the
     * enter_store event.
     */
    private val sharedViewModel: StoreFragmentArgs by navArgs()
    private lateinit var adapter: StoreItemAdapter
    private lateinit var binding: StoreFragmentBinding

    /**
     * Launchers are registered as property initializers so registration happens before the
     * fragment is created, as the Activity Result API requires; the returned result is ignored and
     * only triggers a new subscription check.
     */
    private val youtubeLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onYoutubeResult(result)
    }

    /**
     * The boolean grant result goes to onPhonePermissionResult, which calls ensurePhonePermission
     * again when the permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) { granted ->
        onPhonePermissionResult(granted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view model and a lifecycle owner are handed to the binding so LiveData expressions
        // in the layout refresh while the view is alive.
        binding = StoreFragmentBinding.inflate(inflater, container, false).apply {
            setStoreViewModel(viewModel)
            setListViewModel(imageLoader)
            lifecycleOwner = this@StoreFragment
        }

        adapter = StoreItemAdapter(object: StoreItemListener {
            override fun onGemClicked(item: StoreItem) {
                logGemClick(item)
                PurchaseManager.purchase(activity, item)
            }
            override fun onFreeGemClicked(item: FreeGemItem) {
                when (item.type) {
                    // Opens MainActivity with the "rating" tab argument and then finishes the
                    // activity that hosts the store.
                    FreeGemItem.RewardType.Rating -> {
                        startActivity(MainActivity.createIntentWithTab(context, true, "rating"))
                        activity?.finish()
                    }
                    FreeGemItem.RewardType.Invite -> {
                        startActivity(InviteActivity.createIntent(context, InviteSource.Store, false))
                    }
                    // Only tells the view model; the channel is opened later when
                    // youtubeSubscribeEvent fires in observeViewModel.
                    FreeGemItem.RewardType.Youtube -> {
                        viewModel.registerYoutubeSubscribe()
                    }
                    else -> {}
                }
            }
        })

        rootView = binding.root
        // The listener reloads the store after billing updates and shows a dialog on failed
        // billing results; it is removed again in onDestroy.
        PurchaseManager.addItemListener(billingListener)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        PurchaseManager.removeItemListener(billingListener)
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the screen becomes visible, so returning from the system settings either
        // loads the store or asks for the permission again.
        ensurePhonePermission()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the banner auto scroll that setupBanner starts.
        binding.viewPager.stopAutoScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()

        // The navigation path is sent as the source before the EnterStore conversion is logged.
        StatisticsFacade.newEventBuilder()
                .sendWithBundle("enter_store", bundleOf("source" to sharedViewModel.path))
        viewModel.statisticRepository.logConversion(StatisticsConversion.EnterStore)
    }

    fun setupViews() {
        binding.textFirst.animation =
                AnimationUtils.loadAnimation(context, R.anim.store_special_event_timer)
        binding.textFourth.animation =
                AnimationUtils.loadAnimation(context, R.anim.store_target_event_timer)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        viewModel.eventType.observe(viewLifecycleOwner, ::onEventTypeChanged)
        viewModel.storeItems.observe(viewLifecycleOwner, ::onItemsChanged)
        viewModel.eventProducts.observe(viewLifecycleOwner, ::setupBanner)
        viewModel.skyProduct.observe(viewLifecycleOwner, ::bindSkyEventProduct)
        viewModel.cyanProduct.observe(viewLifecycleOwner, ::bindCyanEventProduct)
    }

    /**
     * A null product leaves the previous binding of that layout unchanged.
     */
    private fun bindSkyEventProduct(product: StoreItem?) {
        product?.let { bindPurchaseItem(binding.layoutTargetEventPointProductSky, it) }
    }

    private fun bindCyanEventProduct(product: StoreItem?) {
        product?.let { bindPurchaseItem(binding.layoutTargetEventPointProductCyan, it) }
    }

    /**
     * Each emission replaces the pager adapter and re-attaches the indicator to it.
     */
    private fun setupBanner(products: List<Triplet>) {
        binding.viewPager.adapter = BannerPagerAdapter(context, products)
        binding.pageIndicator.setViewPager(binding.viewPager)

        binding.viewPager.setCurrentItem(0, false)
        // In right-to-left layouts the pager starts at the last page, for example page 3 of 4
        // products; otherwise it starts at page 0.
        val initialItem = if (LayoutDirectionHelper.isRtl(this)) products.size - 1 else 0
        binding.viewPager.setCurrentItem(initialItem, false)
        // Pages advance every 3000 milliseconds until onStop stops the scroll.
        binding.viewPager.setAutoScrollTime(3000)
        binding.viewPager.startAutoScroll()
    }

    private fun onEventTypeChanged(eventType: StoreEventType?) {
        // Only SPECIAL switches the adapter into event mode; null and every other type switch it
        // off.
        adapter.setEvent(eventType == StoreEventType.SPECIAL)
    }

    private fun onItemsChanged(items: List<StoreListItem<*>>) {
        adapter.setItems(items)
    }

    fun observeViewModel() {
        // Closes the activity only when the fragment has no back stack entry to pop.
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            finishActivityIfDetached()
        }
        // The emitted string is passed as the argument of the store history destination.
        viewModel.selectModeEvent.observe(viewLifecycleOwner) { message ->
            showMessage(message)
        }
        viewModel.youtubeSubscribeEvent.observe(viewLifecycleOwner) {
            openYoutubeChannel()
        }
    }

    private fun finishActivityIfDetached() {
        if (!FragmentUtils.canPopBackStack(this)) {
            activity?.finish()
        }
    }

    private fun showMessage(message: String) {
        FragmentUtils.navigate(this, StoreDirections.toStoreHistory(message))
    }

    private fun openYoutubeChannel() {
        val uri = Uri.parse("https://www.youtube.com/channel/example-channel")
        // Started through youtubeLauncher so that returning from the viewer runs onYoutubeResult.
        youtubeLauncher.launch(Intent(Intent.ACTION_VIEW, uri))
    }


    private fun onPhonePermissionResult(granted: Boolean) {
        // A denial for which no rationale should be shown is treated as permanent; a denial with a
        // rationale does nothing here, and the next onStart asks again.
        val permanentDenied = !granted && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_PHONE_STATE)
        if (granted) {
            ensurePhonePermission()
        } else if (permanentDenied) {
            // The primary button opens the app settings, the other two buttons do nothing, and any
            // dismissal finishes the activity through onDismissDialog.
            GuideButtonsDialog(activity).apply {
                setTitleText(R.string.popup_phone_permission_title)
                setSubText(R.string.popup_phone_permission_subtitle)
                setPrimaryText(R.string.more_settings_top_bar_title)

                setListener(object : GuideButtonsDialog.ButtonClickListener {
                    override fun onPrimaryClick(dialog: BaseDialog, view: View) {
                        GemDrawableFactory.openAppSettings(activity)
                    }

                    override fun onWhiteClick(dialog: BaseDialog, view: View) {
                    }

                    override fun onLinkClick(dialog: BaseDialog, view: View) {
                    }
                })
                setOnDismissListener { dialog -> onDismissDialog(dialog) }
                show()
            }
        }
    }

    private fun onDismissDialog(dialog: DialogInterface) {
        // Finishes regardless of which button closed the dialog, so the store is never shown
        // without the permission once it was denied permanently.
        activity.finish()
    }

    /**
     * The binding parameter shadows the fragment's binding field, so every view here comes from
     * the featured product layout.
     */
    private fun bindPurchaseItem(binding: PurchaseItemBinding, purchaseItem: StoreItem) {
        val priceText = binding.priceText
        val pointLayout = binding.pointLayout
        val purchaseButton = binding.purchaseButtonLayout
        val discountRateText = binding.discountRateText
        val skuDetails = purchaseItem.skuDetails

        // Without SKU details the price text and the enabled state of the button are left as they
        // were.
        skuDetails?.let {
            val microPrice = skuDetails.priceAmountMicros
            val currencyCode = skuDetails.priceCurrencyCode
            val format = DecimalFormat.getCurrencyInstance()
            format.maximumFractionDigits = 2
            format.currency = Currency.getInstance(currencyCode)
            // Micros are divided by one million, so 1990000 micros are formatted as 1.99 in the
            // SKU's currency, with at most two fraction digits.
            val currency = microPrice.toDouble() / 1000000
            val formattedText = format.format(currency)

            when {
                // Ownership is checked before isPurchased, so an owned SKU shows the in-progress
                // text even when the item is also marked purchased.
                PurchaseManager.isOwned(skuDetails.sku) -> {
                    purchaseButton.isEnabled = false
                    priceText.setText(R.string.button_payment_in_progress)
                }
                purchaseItem.isPurchased -> {
                    purchaseButton.isEnabled = false
                    priceText.setText(R.string.button_already_purchased)
                }
                else -> {
                    purchaseButton.isEnabled = true
                    priceText.text = formattedText
                }
            }
        }

        // Old icons are cleared first so that rebinding the same layout does not stack duplicate
        // icons.
        pointLayout.removeAllViews()
        pointLayout.addTintedGemIcon(purchaseItem.isPurchased)
        val horizontalLayout = createHorizontalLayout(context)
        pointLayout.addView(horizontalLayout)
        horizontalLayout.addDrawableIcons(resources.getColor(R.color.guide_black), purchaseItem.point, 1)

        // Bonus icons follow a plus sign in the sky color, and only when the bonus is positive.
        if (purchaseItem.bonus > 0) {
            horizontalLayout.addPlusIcon(resources.getColor(R.color.guide_glam_sky))
            horizontalLayout.addDrawableIcons(resources.getColor(R.color.guide_glam_sky), purchaseItem.bonus, 1)
        }
        discountRateText.visibility = View.GONE

        // Each bind replaces the listener, so a click always uses the item bound last.
        binding.purchaseButtonLayout.setOnClickListener {
            onPurchaseClicked(purchaseItem, skuDetails, it)
        }
    }

    private fun onPurchaseClicked(purchaseItem: StoreItem, skuDetails: SkuDetails?, view: View) {
        // The product id is left out when there are no SKU details; availability is always sent.
        val bundle = Bundle().apply {
            putBoolean("is_item_available", purchaseItem.isAvailable)
            skuDetails?.let {
                putString("product_id", it.sku)
            }
        }
        StatisticsFacade.newEventBuilder().sendWithBundle("click_store_purchase_button", bundle)
        logGemClick(purchaseItem)
        PurchaseManager.purchase(activity, purchaseItem)
    }



    /**
     * Only item updates, completed purchases and billing results have effects; all other callbacks
     * are empty.
     */
    private val billingListener = object : PurchaseListener<StoreItem> {
        override fun onItemAdded(item: StoreItem?) {}
        override fun onItemRemoved(item: StoreItem?) {}
        // Updates and completed purchases reload the store through the permission check, or ask
        // for the permission again if it is missing.
        override fun onItemUpdated(item: StoreItem?) { ensurePhonePermission() }
        override fun onPurchaseCompleted(purchase: Purchase) { ensurePhonePermission() }
        override fun onPointsRemaining(item: StoreItem?, dynamicTypePoint: Int) {}
        override fun onItemConsumed(item: StoreItem) {}

        override fun onStoreReset() {}
        override fun onStoreUpdated() {}
        override fun onBillingResult(result: BillingResult) {
            // Any response code other than OK shows the unavailable dialog, without a listener.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                GuideButtonsDialog(activity).apply {
                    setTitleText(R.string.popup_purchase_unavailable_purchase_title)
                    setSubText(R.string.popup_purchase_unavailable_purchase_subtitle)
                    setPrimaryText(R.string.button_ok)
                    show()
                }
            }
        }
    }


    fun ensurePhonePermission() {
        if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            // Loading happens only while the permission is held; otherwise the request result
            // re-enters this method.
            viewModel.loadStore()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
        }
    }

    private fun onYoutubeResult(result: ActivityResult) {
        viewModel.checkYoutubeSubscribe()
    }

    fun logGemClick(item: StoreItem) {
        val bundle = Bundle()
        val productId = item.skuDetails?.sku
        // For example point 100 with bonus 20 gives "100+20 gems", and bonus 0 gives "100 gems".
        val productName = if (item.bonus > 0) "${item.point}+${item.bonus} gems" else "${item.point} gems"

        bundle.putString("product_id", productId)

        // Items without SKU details or with a zero price keep both logged prices at 0.
        val priceMicros = item.skuDetails?.priceAmountMicros ?: 0L
        var priceIncVat = 0
        var priceExcVat = 0
        if (priceMicros > 0L) {
            try {
                // Integer division drops the fraction, so 1990000 micros log 1 and 990000 micros
                // log 0.
                priceIncVat = (priceMicros / 1000000).toInt()
                if (priceIncVat <= 0) {
                    priceIncVat = 0
                }
                // Price without the 10% VAT
                priceExcVat = if (priceIncVat > 0) Math.round(priceIncVat / 1.1).toInt() else 0
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                priceExcVat = 0
            }
        }

        // The product id may be null here; it is passed to toProductType as it is.
        StatisticsFacade.newEventBuilder().sendWithBundle(
                "click_gem_price_on_store",
                bundleOf(
                        "price_exc_vat" to priceExcVat,
                        "price_inc_vat" to priceIncVat,
                        "product_name" to productName,
                        "product_type" to productId.toProductType()
                )
        )
        StatisticsFacade.logUsage(null, "store")
        viewModel.statisticRepository.logConversion(StatisticsConversion.ClickGemPriceOnStore)
    }

}
