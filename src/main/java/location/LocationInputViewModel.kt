/*
 * Drives a location picking screen in two ways: the device position can be reverse geocoded, or a
 * typed city name can be turned into debounced Places autocomplete predictions, one of which is
 * then fetched for its address components. Both paths turn address components into a LocationData
 * through buildLocationData. When that yields nothing valid, they fall back to an IP based lookup.
 * The chosen value lives in selectedLocationData, from which most visibility, icon and enable
 * LiveData are mapped, while selectedLocation holds the last value saved to or loaded from the
 * profile. The shared _loading flag keeps the geocode, place fetch, IP lookup and join-stage save
 * from overlapping, and one-shot Event LiveData carry navigation and dialog requests to the view.
 */
package location

import android.content.res.Resources
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.geolocation.data.source.GeoLocationDataSource
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.iplocation.data.response.IpLocation
import com.jallelor.cupist.profile.data.LocationAutoComplete
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.TextListener
import app.livedata.Event
import app.livedata.ObservableList
import app.logging.AppLogger
import app.service.LocationService
import app.statistics.StatisticsFacade

class LocationInputViewModel(
    val resources: Resources,
    private val dataManager: DataManager,
    private val preferenceManager: PrefManager,
    val profileRepository: ProfileDataSource,
    val geoLocationRepository: GeoLocationDataSource,
    val ipLocatioinRepository: IpLocationDataSource,
    private val constantRepository: ConstantDataSource,
    private val placeClient: PlacesClient,
    val locationUpdateService: LocationService
) : ViewModel() {

    companion object {
        private val LOCALITY_TYPES = arrayOf("locality", "administrative_area_level_3")
    }

    /**
     * Setting this also pushes View.VISIBLE or View.GONE into inputVisibility, so the flag and the
     * observed visibility stay in step; the getter only returns the stored field.
     */
    var isInputVisible = false
        set(value) {
            field = value
            if (value) {
                _inputVisibility.value = View.VISIBLE
            } else {
                _inputVisibility.value = View.GONE
            }
        }
    /**
     * Backed directly by preferences, so the value persists beyond this ViewModel and is read
     * fresh on each access.
     */
    var isTutorialSeen: Boolean
        get() = preferenceManager.getBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_LOCATION)
        set(value) {
            preferenceManager.putBoolean(PrefManager.KEY.BL_TUTORIAL_SEEN_LOCATION, value)
        }
    var pluginTheme = R.style.BaseTheme
        private set

    var position: Int = 0
        private set

    var selectedLocation: LocationData? = null
    /**
     * Any uncaught failure in the coroutines launched here is logged and clears _loading, so a
     * failed request does not leave the screen stuck in its loading state.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        AppLogger.logException(exception)
        exception.printStackTrace()
        _loading.value = false
    }
    val autoCompleteResults: ObservableList<LocationAutoComplete> = ObservableList()

    private val _closeEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    private val _showTutorialEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val showTutorialEvent: LiveData<Event<Unit>>
        get() = _showTutorialEvent

    private val _toggleEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val toggleEvent: LiveData<Event<Boolean>>
        get() = _toggleEvent

    private val _locationRequestEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val locationRequestEvent: LiveData<Event<Unit>>
        get() = _locationRequestEvent

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _confirmEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val confirmEvent: LiveData<Event<Unit>>
        get() = _confirmEvent

    private val _dismissEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val dismissEvent: LiveData<Event<Unit>>
        get() = _dismissEvent

    val searching = MutableLiveData<Boolean>().apply { value = false }

    val searchKeyword = MutableLiveData<String>().apply { value = "" }

    val searchLoading by lazy {
        MutableLiveData<Boolean>(false)
    }
    val selectedLocationData = MutableLiveData<LocationData?>().apply { value = null }

    // Pairs the last saved location with the current selection
    val locationPair = selectedLocationData.map {
        Pair(selectedLocation, it)
    }

    /**
     * Re-evaluated on each selection change; yields the display name only for a valid LocationData
     * and otherwise an empty string, which searchIconRes turns into the search icon.
     */
    val locationName = selectedLocationData.map {
        val current = selectedLocationData.value
        if (current != null && current.isValid()) current.getDisplayName() else ""
    }
    /**
     * Starts gray when the location service can deliver a position and near-black otherwise;
     * onLocationButtonClick recomputes it the same way.
     */
    val iconColor = MutableLiveData<Int>().apply {
        value = if (locationUpdateService.canGetLocation()) resources.getColor(R.color.guide_gray_4) else resources.getColor(
            R.color.guide_black_op90
        )
    }

    val hintText: LiveData<String> = searching.map {
        if(it == true) resources.getString(R.string.location) else ""
    }
    /**
     * The right icon doubles as the action key read by onRightIconClick: a non-empty keyword shows
     * the delete icon, which clears the keyword, and an empty one shows the location icon, which
     * requests a location.
     */
    val rightIconRes: LiveData<Int> = searchKeyword.map {
        if (it.isNotEmpty()) R.drawable.ic_delete_black_20x20 else R.drawable.ic_location_black_24x24
    }
    val untypingRightIconDrawableResId by lazy {
        liveData {
            emit(R.drawable.ic_location_black_24x24)
        }
    }
    val searchIconRes = locationName.map {
        if (it.isEmpty()) R.drawable.ic_icon_search_black_24_x_24 else 0
    }
    val loadingVisibility = searching.map {
        if (it == true) View.GONE else View.VISIBLE
    }
    val contentVisibility = searching.map {
        if (it == true) View.VISIBLE else View.GONE
    }
    val confirmVisibility = selectedLocationData.map {
        if(it != null && it.isValid()) View.VISIBLE else View.GONE
    }

    private val _inputVisibility = MutableLiveData<Int>()
    val inputVisibility: LiveData<Int>
        get() = _inputVisibility
    val confirmEnabled = selectedLocationData.map {
        it != null && it.isValid()
    }
    val searchHint: Int = R.string.location_search_textfield_placeholder
    val addressHint: LiveData<Int> = MutableLiveData(R.string.location_search_textfield_placeholder)
    val maxLength: LiveData<Int> = MutableLiveData(resources.getInteger(R.integer.const_text_limit_etc))
    val notFoundMessage = searchKeyword.map {
        resources.getString(R.string.location_search_textfield_not_found, it)
    }

    /**
     * Recomputed whenever the keyword, the empty state of the autocomplete results or the debounce
     * loading flag changes; all three sources go to updateSearchVisibility.
     */
    val searchVisibility: MediatorLiveData<Int> =
        MediatorLiveData<Int>().apply {
            addSource(searchKeyword) { onKeywordUpdated(this) }
            addSource(autoCompleteResults.getEmptyEvent()) { onSearchingUpdated(this) }
            addSource(searchLoading) { onLoadingUpdated(this) }
        }

    val alert = MutableLiveData<MessageDialog>()

    /**
     * Groups the autocomplete queries with the place fetch that ends them; selectPlace replaces it
     * after building its fetch request so the next search starts a new session.
     */
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    private var searchJob: Job? = null

    /**
     * Asks the service for an update first, then reads canGetLocation for both the icon color and
     * the branch: with location available a location request event goes to the view, otherwise
     * searching is opened with the current place name prefilled.
     */
    val onLocationButtonClick: () -> Unit = {
        locationUpdateService.updateLocation()
        iconColor.value = if (locationUpdateService.canGetLocation()) resources.getColor(R.color.guide_gray_4) else resources.getColor(
            R.color.guide_black_op90
        )

        if (locationUpdateService.canGetLocation()) {
            emitLocationRequest()
        } else {
            searching.value = true
            searchKeyword.value = locationName.value
        }
    }

    val onSearchStarted: Function1<Int, Unit> = {
        searching.value = true
        searchKeyword.value = locationName.value
    }

    val onRequestLocationClick: Function1<Int, Unit> = {
        emitLocationRequest()
    }

    val emptyAction: () -> Unit = {}
    val emptyIntAction: Function1<Int, Unit> = {}

    /**
     * Dispatches on the drawable id produced by rightIconRes, so those two mappings must use the
     * same resource ids; any other id is ignored.
     */
    val onRightIconClick: Function1<Int, Unit> = {
        when (it) {
            R.drawable.ic_delete_black_20x20 -> {
                searchKeyword.value = ""
            }
            R.drawable.ic_location_black_24x24 -> {
                emitLocationRequest()
            }
            else -> Unit
        }
    }

    val typingOnInputTextChangedInterface = TextListener { s ->
        val keyword = s?.toString() ?: ""
        searchKeyword.value = keyword

        // Cancelling the previous search job stops the pending debounced search only; other
        // launches in this scope, such as findCurrentPlace, editLocation or getPlaceDetailFromIP,
        // keep running.
        searchJob?.cancel()
        // Each keystroke starts a fresh job; because getAutoCompletePlaces waits one second before
        // querying, typing faster than that cancels each earlier job during its wait, so only the
        // last keyword reaches the Places client.
        searchJob = viewModelScope.launch(exceptionHandler) { getAutoCompletePlaces(keyword) }
    }

    /**
     * Reverse geocodes a position into the selection. If the current selection already has this
     * exact LatLng, only the updated alert is shown and no request is made. Otherwise it returns
     * early when another operation holds _loading, uses the first geocode result, and shows the
     * city-not-found alert when the result list is empty.
     */
    fun findCurrentPlace(latlng: LatLng) = viewModelScope.launch(exceptionHandler) {
        val locationData = selectedLocationData.value
        if (locationData?.getLatLng2() == latlng) {
            emitPlaceUpdated()
            return@launch
        }

        if (_loading.value == true) return@launch
        _loading.value = true

        val geocodeResponse = withContext(Dispatchers.IO) {
            geoLocationRepository.requestGeocode(latlng)
        }
        geocodeResponse?.let { response ->
            if (response.result.isNotEmpty()) {
                val geocodeAddress = response.result[0]
                val placeComponents = geocodeAddress.addressComponents.map {
                    AddressComponent.builder(it.longName, it.types)
                        .setShortName(it.shortName)
                        .build()
                }
                // If the address components give no valid LocationData, loading is cleared and the
                // IP lookup is started, which then owns the loading flag.
                buildLocationData(placeComponents, latlng, true)?.let {
                    selectedLocationData.value = it
                    emitPlaceUpdated()
                } ?: run {
                    _loading.value = false
                    getPlaceDetailFromIP()
                    return@launch
                }
            } else emitCityNotFound()
        }

        // Reached on success, on an empty result and on a null geocode response; only the IP
        // fallback branch returns earlier, having cleared the flag itself.
        _loading.value = false
    }

    /**
     * searchLoading is true during the one second wait, which keeps the results list hidden
     * through updateSearchVisibility. Results arrive asynchronously in onPredictionsReceived;
     * failures are only logged.
     */
    private suspend fun getAutoCompletePlaces(keyword: String?) {
        if(keyword == null) return

        searchLoading.value = true
        // Wait for typing to settle before querying
        delay(1000)
        searchLoading.value = false

        val findRequest = FindAutocompletePredictionsRequest.builder()
            .setTypesFilter(listOf(PlaceTypes.CITIES))
            .setSessionToken(sessionToken)
            .setQuery(keyword)
            .build()

        placeClient.findAutocompletePredictions(findRequest)
            .addOnSuccessListener {
                onPredictionsReceived(it)
            }
            .addOnFailureListener {
                onPredictionsError(it)
            }
    }

    /**
     * Always reports the back press as handled. The dismiss event is sent only when the input is
     * visible and this is the task root; the close event follows in every case.
     */
    fun handleBackPress(taskRoot: Boolean): Boolean {
        if (isInputVisible && taskRoot) {
            emitDismiss()
        }
        emitClose()
        return true
    }

    /**
     * Shown only while the preference flag is unset and the search UI is closed; a null searching
     * value does not count as closed.
     */
    fun maybeShowTutorial() {
        if (!isTutorialSeen && searching.value == false) {
            _showTutorialEvent.value = Event(Unit)
        }
    }

    /**
     * Ignored for a null id or while another operation holds _loading. The flag is cleared by
     * onPlaceFetched or onPlaceFetchError; the request asks only for id, address components and
     * location, which is all buildLocationData needs.
     */
    fun selectPlace(placeId: String?) {
        if (_loading.value == true) return

        placeId?.let { id ->
            _loading.value = true

            val placeRequest = FetchPlaceRequest.builder(
                id,
                listOf(
                    Place.Field.ID,
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.LOCATION
                )
            )
                .setSessionToken(sessionToken)
                .build()

            sessionToken = AutocompleteSessionToken.newInstance()

            placeClient.fetchPlace(placeRequest)
                .addOnSuccessListener {
                    onPlaceFetched(id, it)
                }
                .addOnFailureListener {
                    onPlaceFetchError(it)
                }
        }
    }

    /**
     * Acts as a back step: an open search is only closed; otherwise dismiss is sent when the input
     * is visible and this is the deepest screen, then close.
     */
    fun toggleSearching(isDeepest: Boolean) {
        if (searching.value == true) {
            searching.value = false
            return
        }

        if (isInputVisible && isDeepest) {
            emitDismiss()
        }
        emitClose()
    }

    fun setThemeResId(themeResId: Int) {
        pluginTheme = themeResId
    }

    fun emitPlaceNotFound() {
        alert.value = MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.location_tag_alert_place_not_found)
    }

    fun emitPlaceUpdated() {
        alert.value =
            MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, R.string.location_tag_alert_place_updated)
    }

    fun emitCityNotFound() {
        alert.value =
            MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.location_tag_alert_city_not_found_again)
    }

    /**
     * Returns null for a missing or invalid location, so callers treat null as nothing to save.
     * The region is upper-cased and the coordinates are sent as decimal strings; for example
     * LatLng(37.5, 127.0) gives lat "37.5" and lon "127.0". Join stage requests also carry the
     * HEIGHT stage code.
     */
    fun buildUserRequest(location: LocationData?, isJoinStage: Boolean): UserRequest? {
        if (location == null || !location.isValid()) return null
        val userRequest = UserRequest()

        userRequest.run {
            region = location.getRegion().toUpperCase()
            locality = location.getLocality()
            state = location.getState()
            lat = location.getLatLng2().latitude.toString()
            lon = location.getLatLng2().longitude.toString()
        }

        if (isJoinStage) userRequest.join_stage = StageType.HEIGHT.getCode()

        return userRequest
    }

    /**
     * Returns true only when editUser yields a non-null result. Then, for a GPS derived location,
     * the current position is also sent, the region is recorded as a statistics property, and
     * selectedLocation becomes this location, so locationPair reflects it on the next selection
     * change.
     */
    suspend fun editLocationInternal(location: LocationData?, isJoinStage: Boolean): Boolean {
        val userRequest = buildUserRequest(location, isJoinStage) ?: return false

        withContext(Dispatchers.IO) {
            profileRepository.editUser(userRequest)
        }?.let {
            if (location != null && location.isFromGps()) {
                profileRepository.editCurrentLocation(
                    location.getLatLng2().latitude,
                    location.getLatLng2().longitude
                )
            }

            StatisticsFacade.setCustomProperty("region", userRequest.region)
            selectedLocation = location

            return true
        }
        return false
    }

    /**
     * The boolean result is dropped and _loading is not touched, unlike nextJoinStageClickEvent.
     */
    fun editLocation(location: LocationData?, isJoinStage: Boolean) =
        viewModelScope.launch(exceptionHandler) {
            editLocationInternal(location, isJoinStage)
        }

    fun emitToggle(isAutoState: Boolean) {
        _toggleEvent.value = Event(isAutoState)
    }

    fun emitLocationRequest() {
        _locationRequestEvent.value = Event(Unit)
    }

    fun emitClose() {
        _closeEvent.value = Event(Unit)
    }

    /**
     * Holds _loading for the whole save so repeated taps are ignored, and emits confirm only after
     * a successful save.
     */
    fun nextJoinStageClickEvent() = viewModelScope.launch(exceptionHandler) {
        if (_loading.value == true) return@launch
        _loading.value = true

        if (editLocationInternal(selectedLocationData.value, true)) emitConfirm()

        _loading.value = false
    }

    fun emitConfirm() {
        _confirmEvent.value = Event(Unit)
    }

    fun emitDismiss() {
        _dismissEvent.value = Event(Unit)
    }

    /**
     * A valid profile location becomes both the saved and the current selection; a location
     * request is then sent only if the input is hidden and the service cannot supply a position.
     * An invalid profile location always triggers a location request, and a null profile does
     * nothing.
     */
    fun requestMyProfile() = viewModelScope.launch(exceptionHandler) {
        withContext(Dispatchers.IO) {
            profileRepository.getMyProfile()
        }?.let { it ->
            LocationData(it).also { locationData ->
                if (locationData.isValid()) {
                    selectedLocation = locationData
                    selectedLocationData.value = locationData
                    if (!isInputVisible && !locationUpdateService.canGetLocation()) {
                        emitLocationRequest()
                    }
                } else {
                    emitLocationRequest()
                }
            }
        }
    }

    /**
     * Prefers the short name, so a component with both names set yields the short one; an empty or
     * null short name falls back to the full name.
     */
    private fun getComponentText(component: AddressComponent): String {
        return when {
            !component.shortName.isNullOrEmpty() -> component.shortName.toString()
            component.name.isNotEmpty() -> component.name.toString()
            else -> ""
        }
    }

    /**
     * When the IP region name equals one of the seven listed names, the region name is used as the
     * locality; otherwise the city is. For example regionName "Busan" gives "Busan", while an
     * unlisted region gives location.city.
     */
    private fun resolveIpCity(location: IpLocation): String {
        val cities = arrayOf("Seoul", "Busan", "Daegu", "Incheon", "Gwangju", "Daejeon", "Ulsan")
        val findIndex = cities.indexOfFirst { it == location.regionName }
        return if (findIndex < 0) location.city else location.regionName
    }

    /**
     * Picks the first component carrying each type. Locality falls back to
     * administrative_area_level_3 and state to administrative_area_level_2 when empty; for example
     * components with only country and administrative_area_level_2 "Gimhae" give state "Gimhae"
     * and displayName "Gimhae". Returns null for empty input, a null LatLng or an invalid result,
     * which callers use to start the IP fallback.
     */
    private fun buildLocationData(components: List<AddressComponent>, placeLatLng: LatLng?, isGpsLocation: Boolean): LocationData? {
        if(components.isEmpty() || placeLatLng == null) return null

        val find: AddressComponent?.() -> String = {
            this?.let { getComponentText(it) } ?: ""
        }
        fun typeFilter(type: String) = components.firstOrNull { it.types.contains(type) }

        var (country, locality, state, subState) = listOf(
            typeFilter("country").find(),
            typeFilter("locality").find(),
            typeFilter("administrative_area_level_1").find(),
            typeFilter("administrative_area_level_2").find()
        )

        if (locality.isEmpty()) locality = typeFilter("administrative_area_level_3").find()
        if (state.isEmpty()) state = subState

        return LocationData(country, locality, state, placeLatLng, isGpsLocation).takeIf { it.isValid() }
    }

    private fun onKeywordUpdated(mediator: MediatorLiveData<Int>) = updateSearchVisibility(mediator)
    private fun onLoadingUpdated(mediator: MediatorLiveData<Int>) = updateSearchVisibility(mediator)
    private fun onSearchingUpdated(mediator: MediatorLiveData<Int>) = updateSearchVisibility(mediator)
    /**
     * Visible only when the keyword is non-empty, the empty event of autoCompleteResults holds
     * false and the debounce wait is over; for keyword "se" with results present and searchLoading
     * false the list shows, and any unset source value hides it.
     */
    private fun updateSearchVisibility(mediator: MediatorLiveData<Int>) {
        val keyword = searchKeyword.value
        val items = autoCompleteResults.getEmptyEvent().value?.not()
        val loading = searchLoading.value
        mediator.value = if (!keyword.isNullOrEmpty() && items == true && loading == false) View.VISIBLE else View.GONE
    }

    /**
     * Clears _loading before anything else so that getPlaceDetailFromIP, which refuses to start
     * while the flag is set, can run as the fallback. One specific place id gets a fixed
     * LocationData when its components give nothing valid.
     */
    private fun onPlaceFetched(placeId: String, response: FetchPlaceResponse) {
        _loading.value = false

        val components = response.place.addressComponents?.asList()
        val placeLatLng = response.place.location
        var locationData: LocationData? = null

        components?.let {
            locationData = buildLocationData(it, placeLatLng, false)
        }

        if (locationData != null) {
            selectedLocationData.value = locationData
        } else if (placeId == "ChIJ1a3vsrjjZTURMC44oCngkro") {
            // 대구광역시 KR 수동 처리
            selectedLocationData.value = LocationData("KR", "대구광역시", "", LatLng(35.8380578, 128.5375256), false)
        } else {
            getPlaceDetailFromIP()
        }
    }

    /**
     * Any fetch failure ends in the city-not-found warning; no IP fallback is tried here.
     */
    private fun onPlaceFetchError(exception: Exception) {
        _loading.value = false
        exception.printStackTrace()
        AppLogger.logException(exception)

        emitCityNotFound()
    }

    /**
     * Replaces rather than appends, so the list mirrors the latest response; the primary text
     * carries the pink span on the parts matching the query.
     */
    private fun onPredictionsReceived(response: FindAutocompletePredictionsResponse) {
        autoCompleteResults.resetItems(response.autocompletePredictions.map {
            LocationAutoComplete(
                it.placeId,
                it.getPrimaryText(ForegroundColorSpan(resources.getColor(R.color.guide_glam_pink))),
                it.getSecondaryText(null)
            )
        })
    }

    private fun onPredictionsError(exception: Exception) {
        exception.printStackTrace()
        AppLogger.logException(exception)
    }

    /**
     * Returns immediately while _loading is set, so callers must clear the flag first. A non-null
     * result replaces the selection without a validity check and shows the place-not-found alert;
     * a null result only clears the flag.
     */
    private fun getPlaceDetailFromIP() = viewModelScope.launch(exceptionHandler) {
        if (_loading.value == true) return@launch
        _loading.value = true
        val ipLocation = withContext(Dispatchers.IO) {
            ipLocatioinRepository.requestLocation()
        }

        ipLocation?.let { location ->
            selectedLocationData.value = LocationData(location)
            emitPlaceNotFound()
        }

        _loading.value = false
    }

    /**
     * Stops the location updates requested through the service when the ViewModel is cleared.
     */
    override fun onCleared() {
        locationUpdateService.removeUpdates()
    }

    /**
     * Declared inner so the IpLocation constructor can reach resolveIpCity of the enclosing
     * ViewModel. It is an immutable value whose display name is fixed at construction.
     */
    inner class LocationData {

        private val region: String
        private val locality: String
        private val state: String
        val latLng: LatLng
        private val fromGps: Boolean

        private val displayName: String

        fun getDisplayName() = displayName
        fun isFromGps() = fromGps
        fun getLatLng2() = latLng
        fun getLocality() = locality
        fun getRegion() = region
        fun getState() = state

        /**
         * Coordinates count as missing only when both are exactly zero, so a point on the equator
         * or the prime meridian still passes.
         */
        fun isValid() =
            region.isNotEmpty() && displayName.isNotEmpty() && (latLng.latitude != 0.0 || latLng.longitude != 0.0)

        constructor(region: String, locality: String, state: String, latlng: LatLng, isFromGps: Boolean) {
            this.region = region
            this.locality = locality
            this.state = state
            this.latLng = latlng
            this.fromGps = isFromGps
            // For example locality "Jung-gu" and state "Seoul" give "Seoul Jung-gu"; equal values
            // such as "Sejong" and "Sejong" give "Sejong" once; both empty give "", which makes
            // the location invalid.
            this.displayName = when {
                locality.isNotEmpty() && state.isNotEmpty() -> if (locality == state) locality else "$state $locality"
                locality.isNotEmpty() && state.isEmpty() -> locality
                locality.isEmpty() && state.isNotEmpty() -> state
                else -> ""
            }
        }

        /**
         * Profile data is never marked as GPS derived, so saving it again skips
         * editCurrentLocation.
         */
        constructor(response: UserResponse) : this(
            response.region,
            response.locality,
            response.state,
            LatLng(response.lat, response.lon),
            false
        )

        /**
         * IP lookups carry no state; the country code becomes the region.
         */
        constructor(response: IpLocation) : this(
            response.countryCode,
            resolveIpCity(response),
            "",
            LatLng(response.lat, response.lon),
            false
        )

        /**
         * Compares every field except displayName, which is derived from locality and state.
         */
        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if(javaClass != other?.javaClass) return false

            other as LocationData
            if(region != other.region) return false
            if(locality != other.locality) return false
            if(state != other.state) return false
            if(latLng != other.latLng) return false
            if(fromGps != other.fromGps) return false
            return true
        }
    }
}
