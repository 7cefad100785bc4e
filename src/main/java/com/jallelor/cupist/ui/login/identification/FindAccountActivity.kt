/*
 * Helps a user find an existing account, either from the accounts linked to this device or from a
 * phone number they verify. onCreate builds an empty account list, wires the close button, the
 * scroll shadows, the guide-text links and the action button, then init hands off to
 * FindAccountPermissionHelper. requestDeviceValidation either fills the list from a device
 * validation or starts PhoneVerificationActivity, whose result comes back through
 * onActivityResult. That path checks in turn for a block, then for a linked account, then for
 * accounts on the device. Each branch rewrites the title, action button and list, and sets state,
 * which decides what the action button does.
 */
package com.jallelor.cupist.ui.login.identification

import ui.list2.ItemAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.request.ContactRequest
import com.jallelor.cupist.data.model.glam.response.authorization.AuthorizationResponse
import com.jallelor.cupist.data.model.glam.response.validate.ValidationDeviceResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.validation.ValidationRepository
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.message.data.MessageValueUtils
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkMode
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView
import com.jallelor.cupist.ui.contact.ContactActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.ui.widget.ExceptionCatchLinearLayoutManager
import com.jallelor.cupist.ui.widget.TwoRowButton
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity
import app.dialog.QuestionGuideDialog
import permissions.dispatcher.PermissionRequest
import app.signup.cell.ListItem
import app.signup.cell.ListItemBuilder
import app.signup.cell.OptionListFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.permission.ContactPermissionHelper
import verification.PhoneVerificationRepository

class FindAccountActivity : BaseActivity() {

    /**
     * Repository obtained through getInstance rather than injection; it is used both for the
     * listing in requestDeviceValidation and for the fallback check after phone verification.
     */
    private val validationRepository = ValidationRepository.getInstance()
    private lateinit var recyclerCellAdapter: ItemAdapter
    /**
     * Set only by requestDeviceValidation, before it branches, and read again by the fallback
     * device check in onActivityResult; it stays null if that method has not run or the data
     * source returns null.
     */
    private var deviceId:String?=null
    /**
     * Starts as LOGIN, so the action button just closes the screen until updateAccountResult
     * switches it to NEW_SIGN_UP.
     */
    private var state = FlowState.LOGIN

    /**
     * The order matters: setContentLayout creates the lateinit recyclerCellAdapter, and setupViews
     * and init can lead to code that fills or clears it, so the layout must come first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetup()
        setContentLayout(R.layout.activity_find_account)
        setupViews()
        init()
    }

    /**
     * Overridden so the list gets its layout manager and an adapter holding an empty list right
     * after the layout is inflated; later results replace the items through setItems or
     * clearItems.
     */
    override fun setContentLayout(layoutId: Int) {
        super.setContentLayout(layoutId)
        val viewManager = ExceptionCatchLinearLayoutManager(context)
        val vList = findViewById<RecyclerView>(R.id.accountList)!!
        vList.layoutManager = viewManager
        val list = ArrayList<ListItem>()
        recyclerCellAdapter = ItemAdapter(context, list)
        vList.adapter = recyclerCellAdapter
        vList.setHasFixedSize(true)
    }

    override fun setupViews() {
        super.setupViews()

        findViewById<ImageView>(R.id.closeButton)!!.setOnClickListener { finish() }
        // Shows or hides the top and bottom shadow views each time the list scrolls, so they track
        // whether more rows lie beyond the visible area.
        findViewById<RecyclerView>(R.id.accountList)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Shadows hint that more items lie below or above the visible area
                val layoutManager = findViewById<RecyclerView>(R.id.accountList)!!.layoutManager as LinearLayoutManager
                val totalCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // With 10 items, a last fully visible index of 9 hides the bottom shadow and an
                // index of 6 shows it; with no items the position is -1 and the count minus one is
                // also -1, so the shadow is hidden.
                if (lastVisibleItemPosition >= totalCount-1) {
                    findViewById<View>(R.id.bottomShadow)!!.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.bottomShadow)!!.visibility = View.VISIBLE
                }
                // Any non-zero scroll offset means the list has moved off its top, so the top
                // shadow appears; it disappears again only at offset 0.
                if (findViewById<RecyclerView>(R.id.accountList)!!.computeVerticalScrollOffset() != 0) {
                    findViewById<View>(R.id.topShadow)!!.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.topShadow)!!.visibility = View.GONE
                }
            }
        })

        findViewById<AutoLinkTextView>(R.id.guideText)!!.apply {
            addAutoLinkMode(AutoLinkMode.MODE_CUSTOM)
            setBoldAutoLinkModes(AutoLinkMode.MODE_CUSTOM)
            // Builds an alternation of the two link phrases, so the custom link mode makes each
            // phrase clickable and bold wherever it appears in the guide text.
            setCustomRegex("("+this@FindAccountActivity.resources.getString(R.string.start_login_find_account_first_link)+")|("+this@FindAccountActivity.resources.getString(R.string.button_contact_us)+")")
            setCustomModeColor(this@FindAccountActivity.resources.getColor(R.color.guide_dark_gray_1))
            setSelectedStateColor(this@FindAccountActivity.resources.getColor(R.color.guide_black_op60_pressed))
        }.run {
            // Countries in the short join flow see only the contact-us phrase; all others see both
            // phrases joined by the a_or_b format string.
            val orText = if(ipLocationDataSource.isShortJoinFlowCountry()){
                this@FindAccountActivity.resources.getString(R.string.button_contact_us)
            }else{
                this@FindAccountActivity.resources.getString(
                    R.string.a_or_b, this@FindAccountActivity.resources.getString(R.string.start_login_find_account_first_link), this@FindAccountActivity.resources.getString(
                        R.string.button_contact_us
                    ))
            }
            text = orText
            // The matched text is compared with the same two resource strings used to build the
            // regex, so each phrase is routed to its own action: phone permission checking with
            // true, or contact permission.
            setAutoLinkOnClickListener { _, matchedText ->
            if (matchedText != null) {
                if (matchedText == this@FindAccountActivity.resources.getString(R.string.start_login_find_account_first_link)) {
                    FindAccountPermissionHelper.checkPhonePermission(this@FindAccountActivity.activity as FindAccountActivity, true)
                } else if (matchedText == this@FindAccountActivity.resources.getString(R.string.button_contact_us)) {
                    ContactPermissionHelper.requestContacts(this@FindAccountActivity.context)
                }
            }
            }
        }

        // A LOGIN state just closes the screen; NEW_SIGN_UP first sets FLOW_RESTART_CODE as the
        // result so the caller can restart its flow.
        findViewById<TwoRowButton>(R.id.actionButton)!!.setOnClickListener {
            when (state) {
                FlowState.LOGIN -> {
                    finish()
                }
                FlowState.NEW_SIGN_UP -> {
                    setResult(FLOW_RESTART_CODE)
                    finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Starts the phone permission check with false; the guide-text link repeats the same check
     * with true.
     */
    override fun init() {
        super.init()
        FindAccountPermissionHelper.checkPhonePermission(this@FindAccountActivity, false)
    }

    /**
     * Permission results are passed on to FindAccountPermissionHelper, which holds the handling
     * for this screen's permission requests.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        FindAccountPermissionHelper.handleRequestResult(this@FindAccountActivity, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 1001 is the request code requestDeviceValidation uses to start
        // PhoneVerificationActivity; other results and cancelled runs are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // -1 marks a missing id; with no intent the elvis operator also yields -1.
            val verificationId: Int = intent?.getIntExtra(
                "verification_id_key",
                -1
            ) ?: -1
            val verificationCode: String? = intent?.getStringExtra(
                "verification_code_key"
            )
            val phoneNumberWithCountryCode: String? = intent?.getStringExtra(
                "country_code_with_phone_number_key"
            )
            val phoneNumber: String? = intent?.getStringExtra(
                "phone_number_key"
            )
            // All three values are needed for the server calls; phoneNumber may still be null
            // because it only fills the contact autocomplete text.
            if (verificationId != -1 && verificationCode != null && phoneNumberWithCountryCode != null) {
                // The network calls run on the IO dispatcher while the UI updates stay on the
                // lifecycle scope's main thread; exceptions go to the base class error handler.
                lifecycleScope.launch(getErrorHandler()) {
                    // check user state & account is exist
                    setLoading(true)
                    val phoneState = withContext(Dispatchers.IO) { verificationRepository.getPhoneState(phoneNumberWithCountryCode, verificationId, verificationCode) }
                    dismissLoading()
                    // A missing response, missing data or null blocked flag all count as not
                    // blocked.
                    val isBlocked = phoneState?.data?.blocked == true
                    if (isBlocked) {
                        val array = ArrayList<MessageContext>()
                        // map is used only for its side effect of filling array; details whose
                        // context is null or empty are skipped, so the block screen may receive an
                        // empty list.
                        phoneState?.data?.message?.messageDetails?.map { messageDetail ->
                            messageDetail.context?.run{
                                if(isNotEmpty()){
                                    array.add(
                                        MessageContext(
                                            messageDetail.context,
                                            MessageValueUtils.toDesc(messageDetail.context)
                                        )
                                    )
                                }
                            }
                        }
                        showUserBlock(array)
                    }else {
                        // request Associated Account
                        setLoading(true)
                        val associatedAccount = withContext(Dispatchers.IO) {
                            verificationRepository.getAssociatedAccount(
                                phoneNumberWithCountryCode,
                                verificationId,
                                verificationCode
                            )
                        }
                        dismissLoading()
                        // A null data field means no account is linked to this number, which sends
                        // control to the device check below.
                        val data = associatedAccount?.data
                        if (data != null){
                            val linkAuthorization = AuthorizationResponse()
                            linkAuthorization.identification = data.identification
                            linkAuthorization.user_id = data.userId.toString()
                            // The type string is matched against each AuthorizationType code; a
                            // missing type is compared as an empty string, and no match leaves
                            // type null.
                            linkAuthorization.type = AuthorizationType.values().find { it.code == (data.type ?: "") }
                            val optionList = OptionListFactory.buildAccountCells(
                                ListItemBuilder.ListItemSize.SMALL,
                                listOf(linkAuthorization),
                                false
                            )
                            findViewById<TextView>(R.id.titleText)!!.setText(R.string.popup_duplicated_mobile_number_title)
                            // The action button is shown titled login while state becomes LOGIN,
                            // so tapping it simply closes this screen.
                            findViewById<TwoRowButton>(R.id.actionButton)!!.let {
                                it.visibility = View.VISIBLE
                                it.setTitle(resources.getString(R.string.button_login))
                            }
                            recyclerCellAdapter.setItems(optionList)
                            state = FlowState.LOGIN
                        }else{
                            // check whether the device already has accounts
                            setLoading(true)
                            // This fallback uses a callback instead of the coroutine, reusing the
                            // deviceId stored by requestDeviceValidation.
                            validationRepository.validateDevice(deviceId, object : LoadDataCallBack<ValidationDeviceResponse> {
                                override fun onDataLoaded(data: ValidationDeviceResponse) {
                                    dismissLoading()
                                    val title = resources.getString(R.string.popup_not_found_mobile_number_title)
                                    val text = resources.getString(R.string.popup_not_found_mobile_number_subtitle)
                                    // If the device already has accounts, the user is offered a
                                    // contact form prefilled with the phone number; otherwise a
                                    // confirm popup offers to restart the flow.
                                    if(data.authorizations.size > 0){
                                        val autoComplete = resources.getString(R.string.contact_us_in_app_content_duplicated_mobile_number_sign_up,phoneNumber)
                                        showContactPopup(title, text, phoneNumberWithCountryCode, ContactRequest.TYPE.PHONE, autoComplete)
                                    }else{
                                        showConfirmPopup(title,text,R.string.popup_not_found_mobile_number_main_button,R.string.button_ok)
                                    }
                                }
                                // On failure only the loading indicator is removed; the title,
                                // list and state stay as they were.
                                override fun onDataNotAvailable(error: ErrorType) {
                                    dismissLoading()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    fun showUserBlock(reasons: ArrayList<MessageContext>) {
        startActivity(UserBlockActivity.newIntent(context, false, false, reasons))
    }

    fun showPhonePermissionDialog() {
        showMessageDialog(
            resources.getString(R.string.popup_phone_permission_title),
            resources.getString(R.string.popup_phone_permission_subtitle)
        )
    }

    fun showPhonePermissionToast() {
        showSettingsDialog(
            resources.getString(R.string.popup_phone_permission_title),
            resources.getString(R.string.popup_phone_permission_subtitle)
        )
    }

    /**
     * Continues the permission request at once, without showing any rationale to the user.
     */
    fun showPhonePermissionRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Only the main button with the not-found resource id sets FLOW_RESTART_CODE and closes; any
     * other which value does nothing here.
     */
    fun showConfirmPopup(title:String,sub:String,mainButton:Int,subButton:Int) {
        val dialog = QuestionGuideDialog(activity, title, sub ,mainButton,subButton,{ dialog, which ->
            when (which) {
                R.string.popup_not_found_mobile_number_main_button -> {
                    setResult(FLOW_RESTART_CODE)
                    finish()
                }
            }
        })
        dialog.show()
    }

    /**
     * With isFirst false, the accounts known for this device are listed in place; with true, phone
     * verification starts and its result returns to onActivityResult under code 1001.
     */
    fun requestDeviceValidation(isFirst: Boolean) {
        deviceId = GlamApp.get()?.authorizationDataSource?.deviceId
        if (!isFirst) {
            validationRepository.validateDevice(deviceId, object : LoadDataCallBack<ValidationDeviceResponse> {
                override fun onDataLoaded(data: ValidationDeviceResponse) {
                    // For example, two authorizations become two account cells and switch the
                    // screen to LOGIN; zero authorizations or a failed call both pass null and
                    // switch to NEW_SIGN_UP.
                    if(data.authorizations.size > 0){
                        val authorizationList = data.authorizations
                        val optionList = OptionListFactory.buildAccountCells(
                            ListItemBuilder.ListItemSize.SMALL,
                            authorizationList,
                            true
                        )
                        updateAccountResult(optionList)
                    }else{
                        updateAccountResult(null)
                    }
                }
                override fun onDataNotAvailable(error: ErrorType) {
                    updateAccountResult(null)
                }
            })
        } else {
            val intent = Intent(activity, PhoneVerificationActivity::class.java)
            startActivityForResult(intent, 1001)
        }
    }

    /**
     * Null and empty lists are handled alike: the button is shown for a new sign-up. When accounts
     * exist, the button is hidden but still retitled, and the rows are shown.
     */
    fun updateAccountResult(accountList: List<ListItem>?) {
        if (accountList == null || accountList.isEmpty()) {
            findViewById<TextView>(R.id.titleText)!!.setText(R.string.start_login_find_account_not_duplicated_title)
            findViewById<TwoRowButton>(R.id.actionButton)!!.let {
                it.visibility = View.VISIBLE
                it.setTitle(resources.getString(R.string.popup_not_found_mobile_number_main_button))
            }
            recyclerCellAdapter.clearItems()
            state = FlowState.NEW_SIGN_UP
        }else{
            findViewById<TextView>(R.id.titleText)!!.setText(R.string.start_login_find_account_duplicated_title)
            findViewById<TwoRowButton>(R.id.actionButton)!!.let {
                it.visibility = View.GONE
                it.setTitle(resources.getString(R.string.button_login))
            }
            recyclerCellAdapter.setItems(accountList)
            state = FlowState.LOGIN
        }
    }

    /**
     * The contact-us button forwards the phone and the type's code, which becomes null when type
     * is null, to startContact; the OK button does nothing here.
     */
    fun showContactPopup(title: String, sub: String, phone: String?, type: ContactRequest.TYPE?, autoComplete: String) {
        val dialog = QuestionGuideDialog(activity, title, sub, R.string.button_contact_us, R.string.button_ok, { dialog, which ->
            when (which) {
                R.string.button_contact_us -> {
                    startContact(phone, type?.code, autoComplete)
                }
            }
        })
        dialog.show()
    }

    fun startContact(IDPhoneNumber: String?, type: String?, autoComplete: String) {
        startActivity(ContactActivity.createIntent(context, false, IDPhoneNumber, type, autoComplete))
    }

    /**
     * Selects the action button's behaviour in setupViews: close only, or close with
     * FLOW_RESTART_CODE.
     */
    enum class FlowState {
        LOGIN, NEW_SIGN_UP
    }

    companion object{
        /**
         * Result code telling the caller to restart the flow.
         */
        private const val FLOW_RESTART_CODE = 501

        /**
         * Create a new activity intent.
         *
         * @param context               The context
         * @param startWithNewTaskStack The activity should start with a new task(clear current task)
         */
        @JvmStatic
        fun createIntent(context: Context, startWithNewTaskStack: Boolean): Intent {
            // Create intent from context
            val intent = Intent(context, FindAccountActivity::class.java)
            // Configure intent
            if (startWithNewTaskStack) {
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
                // this screen becomes the root of a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            return intent
        }
    }

    /**
     * Both lateinit fields must be injected before use; ipLocationDataSource is read in setupViews
     * during onCreate and verificationRepository in onActivityResult, and either would throw if
     * still unset.
     */
    @Inject
    lateinit var verificationRepository:PhoneVerificationRepository
    @Inject
    lateinit var ipLocationDataSource:IpLocationDataSource

}
