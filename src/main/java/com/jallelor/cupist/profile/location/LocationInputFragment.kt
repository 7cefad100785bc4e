/*
 * Screen for choosing a location: it observes LiveData from LocationInputViewModel and turns each
 * change into UI work, such as the keyboard, a permission tooltip, moving the map camera,
 * permission and settings dialogs, and opening the next join-stage screen. onCreateView reads the
 * arguments, sets the theme and isInputVisible on the view model, and binds the observers.
 * onViewCreated then sets rootView, asks for the map asynchronously, wires the view listeners and
 * requests the profile. Event-wrapped values act only when getContentIfNotHandled returns
 * non-null. The GoogleMap stays null until onMapReady, so every map call uses ?. and is skipped
 * before then.
 */
package com.jallelor.cupist.profile.location

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import bottomsheet.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.ui.input.height.InputHeightActivity
import com.jallelor.cupist.ui.input.nickname.InputNicknameActivity
import com.jallelor.cupist.ui.widget.GlamDrawableEditText
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.base.MessageText
import app.databinding.LocationInputBinding
import app.livedata.Event
import app.ext.applyStyle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationAutoCompleteAdapter
import location.LocationInputViewModel
import app.logging.AppLogger
import permissions.dispatcher.PermissionRequest
import app.ui.layout.SlidingLayoutActivity
import app.common.util.ImageLoader
import app.common.util.KeyboardUtils

class LocationInputFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Must be assigned before onCreateView runs, because that method reads viewModel and returns
     * fragmentBinding.root; reading either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentBinding: LocationInputBinding
    lateinit var viewModel: LocationInputViewModel

    /**
     * Keeps the last created tooltip so a repeat request while it is shown is ignored, and so
     * entering search mode can close it.
     */
    private var permissionTooltip: ViewTooltip? = null
    /**
     * Read by initView as the adapter of resultList, so it must be set before onViewCreated.
     */
    internal lateinit var locationInputAdapter: LocationAutoCompleteAdapter
    lateinit var imageLoader: ImageLoader
    private var supportMapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady delivers the map.
     */
    private var map: GoogleMap? = null

    /**
     * Every observer is tied to viewLifecycleOwner, so callbacks stop when the fragment's view is
     * destroyed.
     */
    fun bindEvent() {
        viewModel.toggleEvent.observe(viewLifecycleOwner) { onToggleKeyboard(it) }
        viewModel.showTutorialEvent.observe(viewLifecycleOwner) { onTooltipRequested(it) }
        viewModel.hintText.observe(viewLifecycleOwner) { onHintTextChanged(it) }
        viewModel.dismissEvent.observe(viewLifecycleOwner) { openNicknameInput(it) }
        viewModel.confirmEvent.observe(viewLifecycleOwner) { openHeightInput(it) }
        viewModel.locationRequestEvent.observe(viewLifecycleOwner) { onLocationPermissionRequest(it) }
        viewModel.selectedLocationData.observe(viewLifecycleOwner) { onLocationDataChanged(it) }
        viewModel.locationPair.observe(viewLifecycleOwner) { onLocationPairChanged(it) }
        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.searching.observe(viewLifecycleOwner) { onSearchingChanged(it) }
    }

    /**
     * Null counts as not loading, the same as false.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) {
            showProgress(true)
        } else {
            resetLoadingState()
        }
    }

    /**
     * Entering search mode closes the tooltip and asks for the keyboard, then moves the cursor to
     * the end of the text after 200 ms; leaving search mode only asks to hide the keyboard.
     */
    private fun onSearchingChanged(searching: Boolean?) {
        if (searching == true) {
            permissionTooltip?.close()
            viewModel.emitToggle(true)
            // lifecycleScope is cancelled with the fragment, so the delayed cursor move does not
            // run after destruction, and any exception in it is logged instead of crashing.
            lifecycleScope.launch {
                delay(200)
                // Move the cursor to the end of the search text
                try {
                    fragmentBinding.searchEdit.editText?.let { it.setSelection(it.length()) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                }
            }
        } else {
            viewModel.emitToggle(false)
        }
    }

    /**
     * true shows the keyboard on the search field and false hides it; a null event or content does
     * nothing.
     */
    private fun onToggleKeyboard(event: Event<Boolean>?) {
        event?.getContentIfNotHandled()?.let {
            if (it) {
                KeyboardUtils.showKeyboard(activity, fragmentBinding.searchEdit.editText)
            } else {
                KeyboardUtils.hideKeyboard(activity, fragmentBinding.searchEdit.editText)
            }
        }
    }

    private fun onTooltipRequested(event: Event<Unit>?) {
        val requested = event?.getContentIfNotHandled()
        if (requested != null) {
            permissionTooltip?.let {
                // Returns early so a second tooltip is not stacked on one that is still visible.
                if (it.isShown) {
                    return
                }
            }
            // The tooltip is anchored below the right icon of the address field.
            val target = fragmentBinding.addressEdit.rightImageView
            permissionTooltip = ViewTooltip
                    .on(activity, target)
                    .text(R.string.location_tooltip_no_permission)
                    .applyStyle(ViewTooltip.Position.BOTTOM, ViewTooltip.ALIGN.CENTER, 0)
                    .onClick { onTooltipClick(it) }
            permissionTooltip?.show()
        }
    }

    /**
     * Tapping the tooltip only marks the tutorial as seen; it does not close the tooltip here.
     */
    private fun onTooltipClick(view: View) {
        viewModel.isTutorialSeen = true
    }

    private fun onHintTextChanged(hint: String?) {
        hint?.let {
            fragmentBinding.hintText.text = hint
        }
    }

    /**
     * Hardware back in the search field hides the keyboard and ends search mode, and the searching
     * observer then emits the hide toggle again.
     */
    private fun onEditBackPress(editText: EditText) {
        viewModel.emitToggle(false)
        viewModel.searching.value = false
    }

    private fun onBackButtonClick(view: View) {
        // A null activity is treated as not being the task root.
        viewModel.toggleSearching(activity?.isTaskRoot ?: false)
    }

    /**
     * Returning false leaves the editor action unconsumed, so the field's default handling still
     * runs after the keyboard hide request.
     */
    private fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
        viewModel.emitToggle(false)
        return false
    }

    /**
     * Returning false does not consume the touch, so normal focus and cursor placement still
     * happen.
     */
    private fun onEditTouch(view: View, event: MotionEvent?): Boolean {
        viewModel.emitToggle(true)
        return false
    }

    private fun onLocationDataChanged(data: LocationInputViewModel.LocationData?) {
        data?.let {
            // Valid data ends search mode, clears the map and centres it on the location at zoom
            // 12; invalid data reports that the city was not found.
            if (it.isValid()) {
                viewModel.searching.value = false
                map?.clear()
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 12f))
            } else {
                viewModel.emitCityNotFound()
            }
        }
    }

    /**
     * The pair is compared with equals. For example, (null, X) differs, so X is saved through
     * editLocation(X, false), while (X, X) is skipped.
     */
    private fun onLocationPairChanged(pair: Pair<LocationInputViewModel.LocationData?, LocationInputViewModel.LocationData?>?) {
        pair?.let {
            // Only applies when isInputVisible is false, that is, outside the join stage as set in
            // onCreateView.
            if (!viewModel.isInputVisible && it.first != it.second) {
                viewModel.editLocation(it.second, false)
            }
        }
    }

    private fun onLocationPermissionRequest(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            LocationPermissionHelper.requestLocationPermission(this)
        }
    }

    /**
     * The dismiss event opens nickname input and the confirm event opens height input, both in
     * JOIN mode.
     */
    private fun openNicknameInput(dismissEvent: Event<Unit>?) {
        if (dismissEvent?.getContentIfNotHandled() != null) {
            startActivity(
                    InputNicknameActivity.createIntent(
                            context,
                            false,
                            SlidingLayoutActivity.Mode.JOIN
                    )
            )
        }
    }

    private fun openHeightInput(event: Event<Unit>?) {
        if (event?.getContentIfNotHandled() != null) {
            startActivity(
                    InputHeightActivity.createIntent(
                            context,
                            false,
                            SlidingLayoutActivity.Mode.JOIN
                    )
            )
        }
    }

    /**
     * Wires the back icon, result list and both text fields. It needs locationInputAdapter to be
     * set already.
     */
    fun initView() {
        fragmentBinding.iconView.setOnClickListener { onBackButtonClick(it) }

        fragmentBinding.resultList.apply {
            setHasFixedSize(true)
            adapter = locationInputAdapter
        }

        fragmentBinding.addressEdit.editText.apply {
            setHint(R.string.location_search_textfield_placeholder)
            setSingleLine()
        }

        fragmentBinding.searchEdit.editText.apply {
            setHint(R.string.location_search_textfield_placeholder)
            setSingleLine()
            setOnEditorActionListener { textView, i, keyEvent ->
                onEditorAction(textView, i, keyEvent)
            }
            setOnTouchListener { view, motionEvent ->
                onEditTouch(view, motionEvent)
            }
            setOnBackPressListener { onEditBackPress(it) }
        }
    }

    /**
     * Runs super first, then passes the request code and grant results to
     * LocationPermissionHelper.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun showPermissionRationale() {
        showSubmitDialogRes(R.string.popup_location_permission_title, R.string.popup_location_permission_subtitle)
        viewModel.maybeShowTutorial()
    }

    /**
     * The missing-permission lint check is suppressed, so callers must already hold location
     * permission. updateLocation runs first so the next checks see fresh state, and there are
     * three outcomes: a place lookup, a GPS-searching message or the location-off dialog.
     */
    @SuppressLint("MissingPermission")
    fun fetchCurrentLocation() {
        viewModel.locationUpdateService.apply {
            updateLocation()
            if (canGetLocation()) {
                if (hasValidCoordinates()) {
                    viewModel.findCurrentPlace(LatLng(latitude, longitude))
                } else {
                    // A known fix is not available yet, so a message is posted on the
                    // resume-to-pause event bus instead of looking up a place.
                    EventBusUtils.getFromResumeToPauseEventBus().post(MessageText(R.string.location_tag_alert_finding_gps))
                }
            } else {
                showLocationOffDialog()
                viewModel.maybeShowTutorial()
            }
        }
    }

    /**
     * Both dialogs use the same fragment tag, and this one also offers a cancel button, which the
     * other does not.
     */
    fun showLocationPermissionSettingsDialog() {
        val heading = getString(R.string.popup_location_permission_title)
        val subHeading = getString(R.string.popup_location_permission_subtitle)
        val confirmAction = getString(R.string.permission_go_to_settings_button)
        val dismissAction =  getString(R.string.button_cancel)

        MessageDialog().apply {
            setTexts(heading, subHeading, confirmAction, dismissAction)
            setButtonListener(PermissionSettingsCallback(this))
            show(parentFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
        }

        viewModel.maybeShowTutorial()
    }

    private fun showLocationOffDialog() {
        val heading = getString(R.string.popup_location_set_off_title)
        val subHeading = getString(R.string.popup_location_set_off_subtitle)
        val confirmAction = getString(R.string.button_ok)

        MessageDialog().apply {
            setTexts(heading, subHeading, confirmAction, null)
            setButtonListener(LocationSettingsCallback(this))
            show(parentFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Fragment arguments take priority over the host activity's intent extras. If neither
        // exists, the theme and isInputVisible are left unchanged.
        val bundle = arguments ?: activity?.intent?.extras
        if (bundle != null) {
            viewModel.setThemeResId(bundle.getInt("KEY_THEME", R.style.BaseTheme))
            val isForReg = bundle.getBoolean("KEY_IS_JOIN_STAGE", false)
            // The join stage overrides any theme passed in. For example, KEY_THEME=X with
            // KEY_IS_JOIN_STAGE=true ends on BaseThemeBlack and sets isInputVisible to true.
            if (isForReg) {
                viewModel.setThemeResId(R.style.BaseThemeBlack)
            }
            viewModel.isInputVisible = isForReg
        }
        // Observers are bound only after the view model is configured from the bundle.
        bindEvent()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // rootView is set before initialize() runs setupBase().
        rootView = fragmentBinding.root
        initialize()
        initView()
        viewModel.requestMyProfile()
    }

    fun initialize() {
        setupBase()
        // as? yields null if the map container is missing or is another type; then getMapAsync is
        // skipped and map stays null.
        supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        supportMapFragment?.getMapAsync(this)
    }

    fun handlePermissionRequest(request: PermissionRequest) {
        // The request proceeds right away, with no UI of its own shown first.
        request.proceed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
    }

    companion object {

    }
}
