/*
 * Shows a bottom sheet that offers three gem products, lets the user pick one and starts the
 * purchase. The caller sets the profile, texts and callbacks first. Then onViewCreated fills
 * slotItems according to the store event category, or with the regular gem products. It binds the
 * three slot views into slotViews and draws each slot's label, price and gem count from digit
 * images, then selects a default slot. slotItems and slotViews are parallel arrays indexed by the
 * slot constants. Confirming logs statistics and either buys the selected item through
 * PurchaseManager or opens StoreActivity, and then dismisses the sheet, which fires the dismiss
 * callback.
 */
package store.purchasegem.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.types.InappPurchaseType
import com.jallelor.cupist.data.types.StoreEventType
import com.jallelor.cupist.statistics.toProductType
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.store.StoreActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.common.util.DigitUtil
import app.common.util.GemDrawableFactory
import app.common.util.ImageLoader
import app.common.util.toFullUrl
import app.databinding.PurchaseGemBottomSheetBinding
import app.logging.AppLogger
import app.statistics.StatisticsFacade

import store.StoreItem

import purchase.PurchaseItems
import purchase.PurchaseManager

/**
 * imageLoader is optional; without it the profile image is never loaded, though its view is still
 * made visible when a profile is set.
 */
class PurchaseGemButtonSheet(
    private val imageLoader: ImageLoader? = null
) : BottomSheetDialogFragment() {
    /**
     * Slot indices into slotItems and slotViews; slotCount sizes both arrays, so valid indices are
     * 0 to 2.
     */
    private val slotFirst = 0
    private val slotSecond = 1
    private val slotThird = 2
    private val slotCount = 3
    private var eventInfo: EventInfoResponse? = null
    private var profileImageUrl: String? = null
    private var nickname: String? = null
    private var titleText: String? = null
    private var subtitleText: String? = null
    private var purchaseEnabled: Boolean? = null
    /**
     * Assigned in onCreateView and read from onViewCreated onward, so touching it before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PurchaseGemBottomSheetBinding
    private var usageType: StatisticsUsageType? = null
    private val slotItems = arrayOfNulls<StoreItem>(slotCount)
    private val slotViews = arrayOfNulls<ViewGroup>(slotCount)
    /**
     * The item the confirm button buys; it stays null until selectSlot runs, and in that case
     * confirming only dismisses the sheet.
     */
    private var selectedItem: StoreItem? = null
    private var closeCallback: CloseCallback? = null
    private var dismissCallback: DismissCallback? = null
    /**
     * Set per event category by setupEventItems: Long.MAX_VALUE for SPECIAL, and the first slot
     * item's end time in epoch milliseconds for targeted events, or 0 when that item or its end is
     * missing.
     */
    private var expireTime = 0L

    /**
     * Must be called before the view is created, because onViewCreated reads these fields once;
     * the URL is stored after toFullUrl conversion, and a null URL stays null.
     */
    fun setProfile(nickname: String?, profileImageUrl: String?) {
        this.profileImageUrl = profileImageUrl?.let { it.toFullUrl() }
        this.nickname = nickname
    }

    /**
     * Like setProfile, takes effect only if called before onViewCreated; a null title or subtitle
     * hides its text view.
     */
    fun setTextsAndUsage(titleText: String?, subtitleText: String?, usageType: StatisticsUsageType?) {
        this.titleText = titleText
        this.subtitleText = subtitleText
        this.usageType = usageType
    }

    /**
     * Returns true if any slot item is featured; null slots are skipped, so an empty slot array
     * gives false.
     */
    private fun hasPopularItem(): Boolean {
        for (item in slotItems) {
            if (item != null && item.featured) {
                return true
            }
        }
        return false
    }

    /**
     * Fills one slot's views from its item and leaves the layout's defaults untouched for an
     * out-of-range index, a null item or an unavailable item.
     */
    private fun initSlotView(index: Int) {
        if (slotViews.size <= index) {
            return
        }
        val item = slotItems[index] ?: return
        if (!item.isAvailable()) {
            return
        }
        // Any exception while building the slot, such as a missing view, is printed and leaves the
        // slot partly built instead of crashing the sheet.
        try {
            val containerView = slotViews[index]!!
            val pointLayout = containerView?.findViewById<LinearLayout>(
                R.id.layout_point
            ) ?: throw NullPointerException("PurchaseGemButtonSheet initProductViewGroup has null")
            // Cleared first so that building the slot again does not stack a second gem icon and
            // number.
            pointLayout.removeAllViews()
            val gemKindImageView = ImageView(context)
            gemKindImageView.scaleType = ImageView.ScaleType.CENTER
            gemKindImageView.setImageDrawable(
                gemKindImageView.resources
                    .getDrawable(R.drawable.ic_gem_big_blue_24x24)
            )
            pointLayout.addView(gemKindImageView)
            val numberLayout = LinearLayout(context)
            numberLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            numberLayout.orientation = LinearLayout.HORIZONTAL
            // The number shown is point plus bonus; for example, point 100 and bonus 20 are drawn
            // as the digits of 120.
            val digits = DigitUtil.split(item.point + item.bonus)
            for (d in digits) {
                val digitDrawable = GemDrawableFactory.digitDrawable(numberLayout.resources, d, 2)
                // A digit without a drawable is skipped, so its position is simply missing from
                // the number.
                if (digitDrawable != null) {
                    val gemView = ImageView(numberLayout.context)
                    gemView.setImageDrawable(digitDrawable)
                    gemView.scaleType = ImageView.ScaleType.CENTER
                    numberLayout.addView(gemView)
                }
            }
            pointLayout.addView(numberLayout)
            val labelImage = containerView.findViewById<ImageView>(R.id.image_label)!!
            labelImage.setImageResource(item.labelDrawableRes)
            // The best and popular labels are hidden whenever any of the three items is featured,
            // including this one, and shown otherwise; any other non-zero label is shown, and 0
            // hides it.
            if (item.labelDrawableRes == R.drawable.ic_label_best_large_42x17
                || item.labelDrawableRes == R.drawable.ic_label_popular_large_68x17
            ) {
                labelImage.setVisibility(if (hasPopularItem()) View.GONE else View.VISIBLE)
            } else {
                labelImage.setVisibility(if (item.labelDrawableRes != 0) View.VISIBLE else View.GONE)
            }
            // A targeted item always shows the event label, overriding the visibility and image
            // chosen above.
            if (item.isTargeted) {
                labelImage.setVisibility(View.VISIBLE)
                labelImage.setImageResource(R.drawable.ic_label_event_large_50x17)
            }
            val bonusPointLayout = containerView.findViewById<LinearLayout>(
                R.id.layout_bonus_point
            )!!
            // Always hidden, since the bonus is already folded into the total drawn above.
            bonusPointLayout.setVisibility(View.GONE)
            val priceText = containerView.findViewById<TextView>(R.id.text_price)!!
            // The price text shown is skuDetails.price. When skuDetails is null, the text is set to
            // null.
            priceText.text = item.skuDetails?.price
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing but dismiss when no slot is selected; otherwise it logs the click with the
     * item's availability and product id before deciding.
     */
    private fun onPurchaseClicked(view: View?) {
        val purchaseItem = selectedItem
        if (purchaseItem != null) {
            StatisticsFacade.logEventWithBundle(
                "click_store_dialog_purchase_button",
                bundleOf(
                    "is_item_available" to purchaseItem.isAvailable(),
                    "product_id" to purchaseItem.skuDetails?.sku
                )
            )
            // A purchase starts only when all three slots hold available items; otherwise the user
            // is sent to the full store screen with an empty argument.
            if (allSlotsAvailable()) {
                sendPurchaseStatistics(purchaseItem, "dialog")
                PurchaseManager.purchase(activity as Activity, purchaseItem)
            } else {
                val activity = activity
                if (activity != null) {
                    activity.startActivity(
                        StoreActivity.newIntent(
                            requireContext(),
                            ""
                        )
                    )
                }
            }
        }
        // Runs on every path, so the sheet closes whether it purchased, opened the store or did
        // nothing.
        this.dismiss()
    }

    private fun onFirstSlotClicked(view: View?) {
        selectSlot(slotFirst)
    }

    private fun onSecondSlotClicked(view: View?) {
        selectSlot(slotSecond)
    }

    private fun onThirdSlotClicked(view: View?) {
        selectSlot(slotThird)
    }

    /**
     * The close callback runs before dismiss, so a close fires both the close callback and,
     * through onDismiss, the dismiss callback.
     */
    private fun onCloseClicked(view: View?) {
        if (closeCallback != null) {
            closeCallback!!.onClose()
        }
        this.dismiss()
    }

    /**
     * Clears the selected state of every slot view and then marks only the chosen one, keeping
     * exactly one slot highlighted; the index must be 0 to 2, or the array access throws.
     */
    private fun selectSlot(index: Int) {
        selectedItem = slotItems[index]
        for (view in slotViews) {
            view?.isSelected = false
        }
        slotViews[index]?.setSelected(true)
    }

    fun setDismissCallback(listener: DismissCallback) {
        dismissCallback = listener
    }

    fun setCloseCallback(listener: CloseCallback) {
        closeCallback = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, the sheet has neither its callbacks nor its texts, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container here, because the fragment attaches the returned root
        // itself.
        binding = PurchaseGemBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Fires on every dismissal, including those after purchase, close or the restore in onCreate,
     * before the base class handles the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (dismissCallback != null) {
            dismissCallback!!.onDismiss()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 23 and above, lays the dialog out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The profile block appears only when both the URL and the nickname are set.
        if (profileImageUrl != null && nickname != null) {
            binding.gemImage.visibility = View.VISIBLE
            binding.bonusText.visibility = View.VISIBLE
            imageLoader?.load(binding.gemImage, profileImageUrl!!)
            binding.bonusText.text = nickname
        }
        // Order matters: slotItems must be filled before the availability check below, and
        // slotViews must be bound before initSlotView reads them.
        setupEventItems()
        setupSlotViews()
        binding.descriptionText.text = titleText
        binding.amountText.text = subtitleText
        // A null purchaseEnabled leaves the confirm button enabled.
        binding.confirmButton.isEnabled = if (purchaseEnabled != null) purchaseEnabled!! else true
        binding.descriptionText.visibility = if (titleText == null) View.GONE else View.VISIBLE
        binding.amountText.visibility = if (subtitleText == null) View.GONE else View.VISIBLE
        binding.confirmButton.setOnClickListener { onPurchaseClicked(it) }
        binding.titleText.setOnClickListener { onCloseClicked(it) }
        // When any slot is missing or unavailable, the product row is hidden and no slot is
        // selected, so the button text switches to the not-enough-gem wording.
        if (allSlotsAvailable()) {
            binding.priceView.layoutProductAll.visibility = View.VISIBLE
            binding.confirmButton.text = getString(R.string.popup_purchase_main_button)
            // The range runs from 0 through slotCount (3); initSlotView's size check returns early
            // for index 3, so only the three real slots are drawn.
            for (i in slotFirst..slotCount) {
                initSlotView(i)
            }
            // Defaults to the third slot when any item is featured, and to the middle slot
            // otherwise.
            selectSlot(if (hasPopularItem()) slotThird else slotSecond)
        } else {
            binding.priceView.layoutProductAll.visibility = View.GONE
            binding.confirmButton.text = getString(R.string.popup_not_enough_gem_main_button)
        }
    }

    /**
     * False as soon as any slot is null or unavailable; this gates both the product row and the
     * purchase path.
     */
    private fun allSlotsAvailable(): Boolean {
        for (item in slotItems) {
            if (item == null || !item.isAvailable()) {
                return false
            }
        }
        return true
    }

    /**
     * Declared as fun interfaces so that callers can pass lambdas to setCloseCallback and
     * setDismissCallback.
     */
    fun interface CloseCallback {
        fun onClose()
    }

    fun interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Takes the first three catalog items whose SKU counts as a gem SKU, in catalog order.
     */
    private fun loadSlotItems() {
        try {
            val gemItems = ArrayList<StoreItem>()
            for (item in PurchaseItems.allItems) {
                val productId = item.skuDetails?.sku
                // isGemSku is reached through the PurchaseItems scope, and items without SKU
                // details are skipped.
                if (productId != null && with(PurchaseItems) { productId.isGemSku() }) {
                    gemItems.add(item)
                }
            }
            // With fewer than three gem items, indexing throws IndexOutOfBoundsException, and the
            // catch overwrites all three slots with the fixed sky, aqua and cyan products.
            slotItems[slotFirst] = gemItems[0]
            slotItems[slotSecond] = gemItems[1]
            slotItems[slotThird] = gemItems[2]
        } catch (ex: Exception) {
            slotItems[slotFirst] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY)
            slotItems[slotSecond] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA)
            slotItems[slotThird] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN)
            ex.printStackTrace()
            AppLogger.logException(ex)
        }
    }

    /**
     * Refreshes PurchaseItems with the current event, then fills the slots by event category; an
     * unlisted category leaves the slots as they were, which are null on first use, so
     * allSlotsAvailable fails.
     */
    private fun setupEventItems() {
        PurchaseItems.updateEventInfo(eventInfo)
        // The when yields Unit rather than null, so the run fallback below runs only when
        // eventInfo or its category is null.
        eventInfo?.category?.let {
            when (it) {
                StoreEventType.SPECIAL -> {
                    loadSlotItems()
                    expireTime = Long.MAX_VALUE
                }
                // Welcome-priced sky and cyan products take the outer slots, and each falls back
                // to its regular product once it has been purchased; the middle slot is always
                // regular aqua.
                StoreEventType.TARGET_WELCOME -> {
                    slotItems[slotFirst] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_SKY)
                    if (slotItems[slotFirst]?.isPurchased() == true) {
                        slotItems[slotFirst] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY)
                    }
                    slotItems[slotSecond] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA)
                    slotItems[slotThird] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_WELCOME_CYAN)
                    if (slotItems[slotThird]?.isPurchased() == true) {
                        slotItems[slotThird] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN)
                    }
                    expireTime = slotItems[slotFirst]?.endAt?.time ?: 0L
                }
                // Same pattern as the welcome event, using the first-purchase variants for the
                // outer slots.
                StoreEventType.TARGET_FIRST_PURCHASE -> {
                    slotItems[slotFirst] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_SKY)
                    if (slotItems[slotFirst]?.isPurchased() == true) {
                        slotItems[slotFirst] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_SKY)
                    }
                    slotItems[slotSecond] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_AQUA)
                    slotItems[slotThird] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_FIRST_CYAN)
                    if (slotItems[slotThird]?.isPurchased() == true) {
                        slotItems[slotThird] = PurchaseItems.getItemByType(InappPurchaseType.INAPP_CYAN)
                    }
                    expireTime = slotItems[slotFirst]?.endAt?.time ?: 0L
                }
                else -> {}
            }
        } ?: run {
            // no event or no category: fall back to the regular gem products
            loadSlotItems()
        }
    }

    /**
     * Binds the left, middle and right product views to slots 0, 1 and 2, matching slotItems, and
     * routes each click to selectSlot.
     */
    private fun setupSlotViews() {
        slotViews[slotFirst] = binding.priceView.productLeft.root
        slotViews[slotSecond] = binding.priceView.productMiddle.root
        slotViews[slotThird] = binding.priceView.productRight.root
        binding.priceView.productLeft.root.setOnClickListener {
            onFirstSlotClicked(it)
        }
        binding.priceView.productMiddle.root.setOnClickListener {
            onSecondSlotClicked(it)
        }
        binding.priceView.productRight.root.setOnClickListener {
            onThirdSlotClicked(it)
        }
    }

    /**
     * Builds the purchase analytics bundle and also logs usage under statisticsType.
     */
    fun sendPurchaseStatistics(item: StoreItem, statisticsType: String) {
        val bundle = Bundle()
        val productId = item.skuDetails?.sku
        val productName: String
        // For example, point 100 with bonus 20 gives "100+20 gems", and with bonus 0 it gives "100
        // gems".
        productName = if (item.bonus > 0) "${item.point}+${item.bonus} gems"
        else "" + item.point + " gems"
        bundle.putString("product_id", productId)

        var priceIncVat = 0
        var priceExcVat = 0
        val skuDetails = item.skuDetails
        if (skuDetails != null && skuDetails.priceAmountMicros > 0) {
            try {
                // Integer division drops the fraction; for example, 12,900,000,000 micros gives
                // 12900, and the excluding-VAT value is round(12900 / 1.1) = 11727.
                priceIncVat = (skuDetails.priceAmountMicros / 1000000).toInt()
                // Without SKU details or with a non-positive micros amount, both prices stay 0; a
                // sub-unit price such as 500,000 micros also gives 0.
                if (priceIncVat <= 0) priceIncVat = 0
                if (priceIncVat > 0) {
                    priceExcVat = Math.round(priceIncVat.toDouble() / 1.1).toInt()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                AppLogger.logException(ex)
            }
        }
        val ut = usageType
        // A null usageType is logged as empty strings for all three context fields.
        bundle.putString("context", ut?.name ?: "")
        bundle.putString("context_kr", ut?.context ?: "")
        bundle.putString("context_group_kr", ut?.contextGroup ?: "")
        bundle.putInt("price_exc_vat", priceExcVat)
        bundle.putInt("price_inc_vat", priceIncVat)
        bundle.putString("product_name", productName)
        bundle.putString("product_type", productId.toProductType())
        StatisticsFacade.logEventWithBundle("click_purchase_on_store_dialog", bundle)
        StatisticsFacade.logUsage(usageType, statisticsType)
    }
}
