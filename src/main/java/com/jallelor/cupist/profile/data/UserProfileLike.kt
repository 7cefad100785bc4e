/*
 * Holds one like between two users; every field is nullable and read-only after construction.
 */
package com.jallelor.cupist.profile.data

import com.jallelor.cupist.data.types.LikeDirectionType

class UserProfileLike(
    val userId: String?,
    val likedUserId: String?,
    val direction: LikeDirectionType?,
    val isSelroVia: Boolean?,
    val isResend: Boolean?,
    val likeMessage: String?,
    val path: String?
)
