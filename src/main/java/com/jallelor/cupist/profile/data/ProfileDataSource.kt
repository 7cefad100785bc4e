/*
 * Declares the contract for profile data on top of the getters it inherits. It covers reading and
 * editing the current user's profile, fetching other users' profiles and related users, updating
 * location, searching jobs and listing religion choices. Storage and transport are left to
 * implementations.
 */
package com.jallelor.cupist.profile.data

import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.job.JobSearchResponse
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.ReligionType
import com.jallelor.cupist.mypage.data.MyPageUser
import com.jallelor.cupist.profile.data.remote.RelatedUser
import java.io.IOException
import java.util.Locale

public interface ProfileDataSource : ProfileDataSourceGetters {
  public fun unlockRelatedUser(userId: String, category: String? = null): Boolean

  public fun setHaveBeenOpenRelatedUser(isOpened: Boolean)

  /**
   * Declares IOException, so Java callers must handle it; getMyProfile does the same, and its
   * language default is read from the default locale on each call.
   */
  @Throws(IOException::class)
  public fun postProfileVisitor(userId: String, receiverId: String)

  public fun getRelatedUser(userId: String): List<RelatedUser>?

  @Throws(IOException::class)
  public fun getMyProfile(rejected: Boolean = false, language: String =
      Locale.getDefault().language): UserResponse?

  public fun getProfile(userId: String): UserResponse?

  public suspend fun syncCurrentLocation(latitude: Double, longitude: Double)

  public fun editCurrentLocation(lat: Double, lon: Double)

  public fun editUser(request: UserRequest?): UserResponse?

  public fun searchJobs(keyword: String): JobSearchResponse?

  public fun getAvailableReligions(region: String? = null): Array<ReligionType>

  public fun isProfileUploaded(): Boolean

  public fun setup(profile: MyPageUser)
}
