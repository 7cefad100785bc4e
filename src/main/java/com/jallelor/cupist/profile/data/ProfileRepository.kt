/*
 * Implements ProfileDataSource by combining blocking execute() calls on two remote APIs, a
 * preference store holding the signed-in user's fields, a cache of related users, and the platform
 * Geocoder. Every remote method except editCurrentLocation runs its request synchronously on the
 * calling thread, so callers must stay off the main thread. When a response body is null, the
 * method returns null, or for religions a fallback. Preferences and the cache change only after a
 * non-null result. Both location methods share one flow: reverse-geocode, serialize the first
 * address to JSON with Moshi, send it with the coordinates, and store the coordinates once the
 * server answers.
 */
package com.jallelor.cupist.profile.data

import android.location.Address
import android.location.Geocoder
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.remote.api.glam.GlamApiUser
import com.jallelor.cupist.data.types.ReligionType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.mypage.data.MyPageUser
import com.jallelor.cupist.profile.data.remote.CurrentLocationRequest
import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.user.data.remote.UserApi
import com.jallelor.cupist.user.data.remote.VisitorRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.common.util.ImageUrlHelper
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers

class ProfileRepository(
    private val local: PrefManager,
    private val userApi: UserApi,
    private val legacyRemote: GlamApiUser,
    private val glamCache: GlamCache,
    private val geocoder: Geocoder
) : ProfileDataSource {

    /**
     * The reflection-based Kotlin adapter factory lets Moshi serialize GeocoderAddressData for the
     * location requests without generated adapters.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * A null request returns null with no network call. A null body, such as from a failed status,
     * returns null and leaves DataManager's preferences unchanged. Otherwise the body is
     * initialized before it is handed to updatePreference.
     */
    override fun editUser(request: UserRequest?): UserResponse? {
        return request?.let {
            legacyRemote.editUser(it)
                .execute()
                .body()
                ?.apply { initialize() }
                ?.also { DataManager.getInstance().updatePreference(it) }
        }
    }

    /**
     * A null or empty region falls back to the device country in upper case, so "" on a ko_KR
     * locale sends "KR". If the body is null, the method returns every ReligionType rather than an
     * empty array.
     */
    override fun getAvailableReligions(region: String?): Array<ReligionType> {
        return legacyRemote.getAvailableReligions(
            region?.takeIf(String::isNotEmpty)
                ?: Locale.getDefault().country.toUpperCase()
        )
            .execute()
            .body()
            ?: ReligionType.values()
    }

    @Throws(IOException::class)
    override fun getMyProfile(rejected: Boolean, language: String): UserResponse? {
        // rejected becomes the second argument, "Y" or "N". Unlike the no-argument overload, this
        // one does not write the result to local.
        return legacyRemote.me(language, if (rejected) "Y" else "N")
            .execute()
            .body()
            ?.apply { initialize() }
    }

    override fun getProfile(userId: String): UserResponse? {
        return legacyRemote.target(userId, Locale.getDefault().language)
            .execute()
            .body()
            ?.apply {
                initialize()
                // This runs after initialize(), so a viewed profile always comes back with an
                // empty life_styles list, even if initialize filled it.
                life_styles.clear()
            }
    }

    /**
     * The stored path comes from setup. With toUrl true it goes through ImageUrlHelper.toFullUrl;
     * with toUrl false the raw stored value is returned.
     */
    override fun getProfilePicture(toUrl: Boolean): String? {
        val cached = local.getString(PrefManager.KEY.STR_USER_IMG_ORIGNAL_PATH)
        return if (toUrl) ImageUrlHelper.toFullUrl(cached) else cached
    }

    override fun getProfilePictureSmall(toUrl: Boolean): String? {
        val cached = local.getString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH)
        return if (toUrl) ImageUrlHelper.toFullUrl(cached) else cached
    }

    override fun getRelatedUser(userId: String): List<RelatedUser>? {
        var list = glamCache.getRelatedUsers(userId)
        // An empty cached list counts as a miss, so a user with no related users is fetched again
        // on every call. A null body or null data returns null and caches nothing. Fetched data is
        // cached as a new ArrayList copy.
        if (list == null || list.isEmpty()) {
            return userApi.getRelatedUser(userId)
                .execute()
                .body()
                ?.data
                ?.also { glamCache.putRelatedUsers(userId, ArrayList(it)) }
        }

        return list
    }

    /**
     * Empty strings and a zero age are skipped, so blank fields in myPageUser never overwrite
     * values already stored.
     */
    override fun setup(myPageUser: MyPageUser) {
        myPageUser.id.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_ID, it)
        }
        myPageUser.nickname.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_NICKNAME, it)
        }
        myPageUser.birthday.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_BIRTHDAY, it)
        }
        myPageUser.age.takeIf { it != 0 }?.let {
            local.putInt(PrefManager.KEY.INT_USER_AGE, it)
        }
        // The gender code is written only when GenderUtils returns a non-null code. getMyGender
        // reverses it with toGender.
        GenderUtils.toCodeString(myPageUser.gender)?.let {
            local.putString(PrefManager.KEY.STR_USER_GENDER_CODE, it)
        }
        myPageUser.photo.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_IMG_ORIGNAL_PATH, it)
        }
        myPageUser.thumbnail.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_IMG_THUMBNAIL_PATH, it)
        }
        // The level is stored only when tier is not 4 and _level is non-null. Otherwise the
        // previously stored level stays.
        myPageUser.takeIf { it.tier != 4 }
            ?._level
            ?.toInt()
            ?.let {
                local.putInt(PrefManager.KEY.INT_USER_LEVEL, it)
            }
        myPageUser.region.takeIf { it.isNotEmpty() }?.let {
            local.putString(PrefManager.KEY.STR_USER_REGION, it)
        }
        // (0, 0) is treated as no location. If either value is non-zero, both are written, so lat
        // 37.5 with lon 0 stores both.
        if (myPageUser.lat != 0f || myPageUser.lon != 0f) {
            local.apply {
                putFloat(PrefManager.KEY.FLOAT_USER_LAT, myPageUser.lat)
                putFloat(PrefManager.KEY.FLOAT_USER_LON, myPageUser.lon)
            }
        }

        // These flags are written unconditionally, so a false value overwrites an earlier true.
        local.apply {
            putBoolean(PrefManager.KEY.BL_USER_OUT, myPageUser.isOut)
            putBoolean(PrefManager.KEY.BL_USER_INTRODUCE_DISABLE, myPageUser.isIntroduceDisable)
        }
    }

    /**
     * Although this is a suspend function, it does not switch dispatchers: the geocoder and
     * execute calls block whatever context the caller uses. Network exceptions propagate to the
     * caller.
     */
    override suspend fun syncCurrentLocation(latitude: Double, longitude: Double) {
        var address: Address? = null
        var jsonAddress: String? = null
        try {
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (!addressList.isNullOrEmpty()) {
                val adapter: JsonAdapter<GeocoderAddressData> =
                    moshi.adapter(GeocoderAddressData::class.java)
                address = addressList.first()
                jsonAddress = adapter.toJson(GeocoderAddressData(address))
            }
        } catch (_: IOException) {
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }

        legacyRemote.editCurrentLocation(CurrentLocationRequest(latitude, longitude, jsonAddress))
            .execute()
            .body()
            ?.let {
                local.apply {
                    // The Double coordinates are narrowed to Float for storage, so precision is
                    // lost in what is read back later.
                    putFloat(PrefManager.KEY.FLOAT_USER_LAT, latitude.toFloat())
                    putFloat(PrefManager.KEY.FLOAT_USER_LON, longitude.toFloat())
                }
            }
    }

    override fun unlockRelatedUser(userId: String, category: String?): Boolean {
        return userApi.unlockUser(userId, category)
            .execute()
            .let {
                // The method never returns false: a non-success status throws
                // RequestResultException carrying the error body.
                if (it.isSuccessful) {
                    true
                } else {
                    throw RequestResultException(it.errorBody())
                }
            }
    }

    /**
     * This overload uses the device language and "N", and, unlike the two-argument overload,
     * copies the result into local.
     */
    override fun getMyProfile(): UserResponse? {
        return legacyRemote.me(Locale.getDefault().language, "N")
            .execute()
            .body()
            ?.apply {
                initialize()
                local.update(this)
            }
    }

    /**
     * This is fire-and-forget: each call starts a new IO scope tied to no lifecycle, so it returns
     * at once and callers cannot await or cancel it.
     */
    override fun editCurrentLocation(latitude: Double, longitude: Double) {
        CoroutineScope(Dispatchers.IO).launch {
            var address: Address? = null
            var jsonAddress: String? = null
            try {
                val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                if (!addressList.isNullOrEmpty()) {
                    val adapter: JsonAdapter<GeocoderAddressData> =
                        moshi.adapter(GeocoderAddressData::class.java)
                    address = addressList.first()
                    jsonAddress = adapter.toJson(GeocoderAddressData(address))
                }
            } catch (_: IOException) {
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }

            // Unlike syncCurrentLocation, network failures here are caught and logged instead of
            // reaching the caller.
            try {
                val response = withContext(Dispatchers.IO) {
                    legacyRemote.editCurrentLocation(
                        CurrentLocationRequest(latitude, longitude, jsonAddress)
                    )
                        .execute()
                        .body()
                }

                response?.let {
                    local.apply {
                        putFloat(PrefManager.KEY.FLOAT_USER_LAT, latitude.toFloat())
                        putFloat(PrefManager.KEY.FLOAT_USER_LON, longitude.toFloat())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    override fun getAvailableJobs(): JobAvailableResponse? {
        return legacyRemote.getAvailableJobs(Locale.getDefault().language).execute().body()
    }

    override fun getHaveBeenOpenRelatedUser(): Boolean {
        return local.getBoolean(PrefManager.KEY.BL_HAVE_BEEN_OPEN_RELATED_USER)
    }

    override fun getLevel(): Int = local.getInt(PrefManager.KEY.INT_USER_LEVEL)

    /**
     * The default of 0 matches setup, which never stores a zero age.
     */
    override fun getMyAge(): Int = local.getInt(PrefManager.KEY.INT_USER_AGE, 0)

    override fun getMyCurrentRegion(): String? {
        // This reads PrefManager's currentRegion, which is separate from the STR_USER_REGION value
        // returned by getMyRegion.
        return local.currentRegion
    }

    override fun getMyGender(): Int {
        return local.getString(PrefManager.KEY.STR_USER_GENDER_CODE)
            .let(GenderUtils::toGender)
    }

    override fun getMyNickname(): String {
        return local.getString(PrefManager.KEY.STR_USER_NICKNAME)
    }

    override fun getMyRegion(): String? {
        return local.getString(PrefManager.KEY.STR_USER_REGION)
    }

    override fun getMyUserId(): String {
        return local.getString(PrefManager.KEY.STR_USER_ID)
    }

    override fun getRatingScore(): Float =
        local.getFloat(PrefManager.KEY.FLOAT_USER_RATING_SCORE)

    /**
     * When nothing is stored, the count defaults to 2.
     */
    override fun getVisiblePictureCount(): Int =
        local.getInt(PrefManager.KEY.INT_USER_VISIBLE_PICTURE_COUNT, 2)

    override fun isJoinComplete(): Boolean = local.getBoolean(PrefManager.KEY.BL_USER_JOIN_COMPLETE)

    /**
     * Rating is enabled by default, while the uploaded flag below defaults to false.
     */
    override fun isProfileRatingEnabled(): Boolean =
        local.getBoolean(PrefManager.KEY.BL_PROFILE_RATING_ENABLED, true)

    override fun isProfileUploaded(): Boolean =
        local.getBoolean(PrefManager.KEY.BL_IS_USER_IMG_UPLOADED, false)

    override fun isVibrate(): Boolean = local.getBoolean(PrefManager.KEY.BL_NOTIFICATION_SOUND_VIBRATE)

    @Throws(IOException::class)
    override fun postProfileVisitor(id: String, path: String) {
        // The body is read and discarded, so only exceptions thrown by execute reach the caller.
        userApi.postProfileVisitor(id, VisitorRequest(path)).execute().body()
    }

    override fun searchJobs(keyword: String): JobSearchResponse? {
        return legacyRemote.searchJobs(Locale.getDefault().language, keyword).execute().body()
    }

    /**
     * This writes the flag that getHaveBeenOpenRelatedUser reads.
     */
    override fun setHaveBeenOpenRelatedUser(value: Boolean) {
        local.putBoolean(PrefManager.KEY.BL_HAVE_BEEN_OPEN_RELATED_USER, value)
    }
}
