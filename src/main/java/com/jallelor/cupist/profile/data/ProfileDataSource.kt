package com.jallelor.cupist.profile.data

import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.job.JobAvailableResponse
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.ReligionType
import com.jallelor.cupist.mypage.data.MyPageUser
import com.jallelor.cupist.profile.data.remote.RelatedUser
import java.io.IOException
import java.util.Locale

public interface ProfileDataSource {
  public val haveBeenOpenRelatedUser: Boolean

  public val availableJobs: JobAvailableResponse

  public val isJoinComplete: Boolean

  public val isVibrate: Boolean

  public val isProfileRatingEnabled: Boolean

  public val visiblePictureCount: Int

  public val ratingScore: Float

  public val myUserId: String

  public val myNickname: String

  public val myRegion: String

  public val myCurrentRegion: String

  public val myGender: Int

  public val myAge: Int

  public val level: Int

  public val myProfile: UserResponse

  public fun unlockRelatedUser(userId: String, category: String? = null): Boolean

  public fun setHaveBeenOpenRelatedUser(isOpened: Boolean)

  @Throws(IOException::class)
  public fun postProfileVisitor(userId: String, receiverId: String)

  public fun getRelatedUser(userId: String): List<RelatedUser>

  @Throws(IOException::class)
  public fun getMyProfile(rejected: Boolean = false, language: String =
      Locale.getDefault().language): UserResponse

  public fun getProfile(userId: String): UserResponse

  /**
   * syncCurrentLocation suspends and must be called from a coroutine; editCurrentLocation is its
   * blocking counterpart with the same coordinate order, latitude then longitude.
   */
  public suspend fun syncCurrentLocation(latitude: Double, longitude: Double)

  public fun editCurrentLocation(lat: Double, lon: Double)

  public fun editUser(request: UserRequest): UserResponse

  public fun searchJobs(keyword: String): JobSearchResponse

  /**
   * toUrl defaults to true; passing false changes the form of the returned string.
   */
  public fun getProfilePicture(toUrl: Boolean = true): String

  public fun getProfilePictureSmall(toUrl: Boolean = true): String

  /**
   * A null region is the default, so calling with no argument is allowed.
   */
  public fun getAvailableReligions(region: String? = null): Array<ReligionType>

  public fun isProfileUploaded(): Boolean

  public fun setup(profile: MyPageUser)
}
