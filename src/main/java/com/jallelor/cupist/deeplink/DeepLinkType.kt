package com.jallelor.cupist.deeplink

import android.content.Intent
import android.net.Uri
import app.logging.AppLogger

enum class DeepLinkType(
    val scheme: List<String> = listOf("glam", "glamapp"),
    val path: String,
    val parameters: MutableMap<String, String> = mutableMapOf(),
) {

    MoveToHomeTab(path = "homeTab"),
    MoveToVideoCall(path = "videoCall"),
    MoveToNearby(path = "nearby"),
    MoveToBlindCall(path = "blindCall"),
    MoveToCustomPicks(path = "customMatch"),
    MoveToRealtime(path = "liveMatch"),
    MoveToGeneralIntroduce(path = "generalMatch"),
    MoveToAppealTab(path = "appealTab"),
    MoveToAppealCreate(path = "appealCreate"),
    MoveToAppealCreatePhoto(path = "appealCreatePhoto"),
    MoveToAppealCreateTopic(path = "appealCreateTopic"),
    MoveToMyAppeal(path = "myAppeal"),
    MoveToStationTabRelation(path = "stationRelation"),
    MoveToStationTabNotification(path = "stationNotification"),
    MoveToConnectionTab(path = "connectionTab"),
    MoveToMyPageTab(path = "myPageTab"),
    MoveToMyPageTabAccount(path = "accountSettings"),
    MoveToMyPageTabBlocking(path = "blockFriends"),
    MoveToMyPageTabInvite(path = "invite"),
    MoveToMyPageTabMatchSetting(path = "matchPrefer"),
    MoveToMyPageTabMyProfile(path = "myProfile"),
    MoveToMyPageTabProfileEdit(path = "editProfile"),
    MoveToMyPageTabRating(path = "profileTier"),
    MoveToMyPageTabSetting(path = "settings"),
    MoveToMyPageTabStore(path = "store"),
    MoveToMyPageTabStoreHistory(path = "gemHistory"),
    MoveToMyPageTabSuggestion(path = "feedback"),
    MoveToMyPageTabSupport(path = "csCenter"),
    MoveToSelfVerification(path = "selfVerification"),
    MoveToUserProfile(path = "userProfile"),
    MoveToSingleAppeal(path = "appealDetail"),
    MoveToWebView(path = "webView"),
    MoveToMission(path = "mission");

    val matchTextList = scheme.map { "$it://$path" }

    companion object {
        @JvmStatic
        fun findType(intent: Intent): DeepLinkType? {
            // Returns null when the Intent carries no data URI.
            return intent.data?.let { findType(it) }
        }

        @JvmStatic
        fun findType(uri: Uri): DeepLinkType? {
            return try {
                var sourceUri = uri
                var foundType = values().sortedByDescending { it.path.length }.firstOrNull { uri.toString().findAnyOf(it.matchTextList) != null }

                if (foundType == null) {
                    // Fall back to a deep link carried inside one of the query parameter values.
                    foundType = uri.queryParameterNames.asSequence()
                        .mapNotNull { uri.getQueryParameter(it) }
                        .mapNotNull { value -> values().sortedByDescending { it.path.length }.firstOrNull { value.findAnyOf(it.matchTextList) != null }?.also { sourceUri = Uri.parse(value) } }
                        .firstOrNull()
                }

                foundType?.let { result ->
                    result.parameters.clear()
                    // Only these three types take parameters. A missing key leaves the map empty
                    // rather than failing.
                    when (result) {
                        MoveToUserProfile -> {
                            sourceUri.getQueryParameter("user_id")?.let { result.parameters["user_id"] = it }
                        }
                        MoveToSingleAppeal -> {
                            sourceUri.getQueryParameter("appeal_id")?.let { result.parameters["appeal_id"] = it }
                        }
                        MoveToWebView -> {
                            sourceUri.getQueryParameter("url")?.let { result.parameters["url"] = it }
                        }
                        else -> {
                        }
                    }
                }
                foundType
            } catch (e: Exception) {
                // Any failure while parsing or matching is logged and reported as no match.
                e.printStackTrace()
                AppLogger.logException(e)
                null
            }
        }
    }
}
