/*
 * Turns push notifications, deep links and the gateway's join status into ordered arrays of
 * activity intents. Every public entry point except createDeepLinkIntents first reads
 * gateway.data.join_stage.is_join. Joined users get a destination stack built by the notification
 * switch or by buildDeepLinkIntents. Everyone else gets a single join-stage screen from
 * buildJoinIntents, where is_join_flow_short picks between one JoinActivity and the per-stage
 * input screens. Destination stacks start with MainActivity, sometimes opened on a named tab, with
 * up to two screens after it, and only that first intent receives the newTask flag.
 */
package app.common.util

import android.content.Context
import android.content.Intent
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.join.JoinActivity
import com.jallelor.cupist.authorization.join.JoinConfirmActivity
import com.jallelor.cupist.boost.ui.dialog.BoostDialogActivity
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.community.CommunityActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.types.AdditionalType
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.deeplink.DeepLinkType
import com.jallelor.cupist.invite.InviteActivity
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.main.MainActivity
import com.jallelor.cupist.matching.target.TargetMatchingActivity
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.profile.edit.ProfileEditActivity
import com.jallelor.cupist.profile.location.LocationInputActivity
import com.jallelor.cupist.rating.MyRatingActivity
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.register.RegisterActivity
import com.jallelor.cupist.setting.SettingActivity
import com.jallelor.cupist.station.teldero.TeldeRoActivity
import com.jallelor.cupist.station.sent.BelteNexActivity
import com.jallelor.cupist.store.StoreActivity
import com.jallelor.cupist.store.ui.history.StoreHistoryActivity
import com.jallelor.cupist.ui.blocking.BlockingActivity
import com.jallelor.cupist.ui.cs.CustomerServiceActivity
import com.jallelor.cupist.ui.feedback.FeedbackActivity
import com.jallelor.cupist.ui.input.additional.InputAdditionalActivity
import com.jallelor.cupist.ui.input.birthday.InputBirthdayActivity
import com.jallelor.cupist.ui.input.body.InputBodyTypeActivity
import com.jallelor.cupist.ui.input.drinking.InputDrinkingActivity
import com.jallelor.cupist.ui.input.education.InputEducationActivity
import com.jallelor.cupist.ui.input.gender.InputGenderActivity
import com.jallelor.cupist.ui.input.height.InputHeightActivity
import com.jallelor.cupist.ui.input.job.InputJobActivity
import com.jallelor.cupist.ui.input.nickname.InputNicknameActivity
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity
import com.jallelor.cupist.ui.input.religion.InputReligionActivity
import com.jallelor.cupist.ui.input.smoking.InputSmokingActivity
import com.jallelor.cupist.webview.WebViewTargetActivity
import landing.CommunityCreateRequest
import landing.CommunityPostRequest
import tab.InviteSource
import app.ui.layout.SlidingLayoutActivity
import app.notification.model.NotificationType
import app.profile.UserProfileArgs
import app.di.subcomponent.Destination

/**
 * Route 기반 Intent 생성 유틸리티.
 */
object IntentRouter {

    /**
     * 푸시 알림 유형별 Intent 스택 생성.
     * 가입이 끝나지 않은 사용자는 가입 단계로 보냅니다.
     */
    fun routeNotification(
        context: Context,
        preferences: PrefManager,
        gateway: GatewayResponse,
        notification: NotificationData,
        newTask: Boolean,
    ): Array<Intent> {
        // Join status is checked before the notification type, so an unfinished sign-up never
        // reaches a notification destination. For example, a Chatting push for a user still at the
        // NICKNAME stage yields only the nickname input screen.
        if (gateway.data.join_stage.is_join) {
            // Each branch adds MainActivity first and any detail screen after it. The detail
            // screen therefore sits above the main screen in the resulting stack.
            val intents =
                buildList {
                    GlamApp.get()?.featureRepository
                    // Several notification types share a target. LikeReceived, SelroViaReceived
                    // and HighRated all open the station tab with nothing stacked on it, while
                    // Connection and Chatting both start on the chat tab.
                    when (notification.type) {
                        NotificationType.LikeReceived,
                        NotificationType.SelroViaReceived,
                        -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "station"))
                        }
                        NotificationType.HighRated -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "station"))
                        }
                        // A like-check push keeps MainActivity on its default tab and places
                        // BelteNexActivity above it.
                        NotificationType.LikeCheck -> {
                            add(MainActivity.createIntent(context, newTask))
                            add(BelteNexActivity.createIntent(context))
                        }
                        NotificationType.Connection -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "chat"))
                        }
                        // A rating result opens MyRatingActivity at the Retry position, with false
                        // as its second argument, on top of the default main screen.
                        NotificationType.RatingComplete -> {
                            add(MainActivity.createIntent(context, newTask))
                            add(
                                MyRatingActivity.create(
                                    context,
                                    false,
                                    MyRatingActivity.Position.Retry,
                                ),
                            )
                        }
                        // An invitation push leads to the store history list, not the invite
                        // screen.
                        NotificationType.InvitationReceived -> {
                            add(MainActivity.createIntent(context, newTask))
                            add(StoreHistoryActivity.createIntent(context))
                        }
                        // Chatting is the only case here that reads connectionInfo. It opens the
                        // room by its channelUrl above the chat tab.
                        NotificationType.Chatting -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "chat"))
                            // The third argument is true only when the like that created the
                            // connection came through the Nearby path, found by comparing
                            // like.path with LikePath.Nearby.code. The fourth argument is fixed at
                            // true for every push-opened room.
                            add(
                                ChatRoomActivity.newIntent(
                                    context,
                                    notification.connectionInfo.channelUrl,
                                    notification.like.path == LikePath.Nearby.code,
                                    true,
                                ),
                            )
                        }
                        // An approved picture review shows the user's own profile, created without
                        // profile arguments, above the default main screen.
                        NotificationType.PictureReviewApproved -> {
                            add(MainActivity.createIntent(context, newTask))
                            add(UserProfileActivity.createIntent(context))
                        }
                        // All three comment-related types open the same post. They pass the
                        // comment's safeId and safeParentId so the specific comment, or its parent
                        // thread, can be targeted. The "notification" string is the request's
                        // notification type, and the notification tab sits underneath.
                        NotificationType.CommunityComment,
                        NotificationType.CommunityChildComment,
                        NotificationType.CommunityCommentLike,
                        -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "notification"))
                            add(
                                CommunityActivity.createIntent(
                                    context,
                                    CommunityPostRequest(
                                        "notification",
                                        notification.dataObject.appeal.id,
                                        notification.dataObject.comment.safeId,
                                        notification.dataObject.comment.safeParentId,
                                    ),
                                ),
                            )
                        }
                        // UP notifications point at the whole post, so both comment ids are null.
                        // The fifth argument is set to true, which the comment cases above leave
                        // at its default.
                        NotificationType.CommunityUP,
                        NotificationType.CommunityUPBundle,
                        -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "notification"))
                            add(
                                CommunityActivity.createIntent(
                                    context,
                                    CommunityPostRequest(
                                        "notification",
                                        notification.dataObject.appeal.id,
                                        null,
                                        null,
                                        true,
                                    ),
                                ),
                            )
                        }
                        // TeldeRoActivity is opened with false above the notification tab.
                        NotificationType.MyTeldeRo -> {
                            add(MainActivity.createIntentWithTab(context, newTask, "notification"))
                            add(TeldeRoActivity.createIntent(context, false))
                        }
                        // A boost push shows BoostDialogActivity over the default main screen.
                        NotificationType.ProfileBoost -> {
                            add(MainActivity.createIntent(context, newTask))
                            add(BoostDialogActivity.createIntent(context))
                        }
                        else -> {
                            // Any notification type not listed above falls back to the plain main
                            // screen, so the returned array is never empty for a joined user.
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }
                }
            // The list is converted to the array form the callers return. Its order is the order
            // the branches added the intents.
            return IntentArrayUtil.toArray(intents)
        }
        // Users who have not finished joining get exactly one intent, chosen only from the
        // gateway's join stage. The notification payload and its type are ignored in this case.
        return buildJoinIntents(
            context,
            gateway.data.join_stage,
            gateway.data.is_join_flow_short,
            newTask,
        )
    }

    /**
     * 가입 완료 사용자는 딥링크 목적지로, 아니면 가입 단계로 이동하는 Intent 배열 생성.
     */
    fun routeDeepLink(
        context: Context,
        gateway: GatewayResponse,
        type: DeepLinkType,
        newTask: Boolean,
    ): Array<Intent> =
        if (gateway.data.join_stage.is_join) {
            // Same join gate as for notifications. Deep-link parameters are only read once the
            // user has joined.
            buildDeepLinkIntents(context, type, newTask)
        } else {
            buildJoinIntents(
                context,
                gateway.data.join_stage,
                gateway.data.is_join_flow_short,
                newTask,
            )
        }

    /**
     * 가입 완료 시 메인, 아니면 가입 단계로 이동하는 Intent 배열 생성.
     */
    fun buildGatewayIntents(
        context: Context,
        gateway: GatewayResponse,
        newTask: Boolean,
    ): Array<Intent> =
        if (gateway.data.join_stage.is_join) {
            // A joined user gets a one-element array holding just the main screen.
            IntentArrayUtil.toArray(listOf(MainActivity.createIntent(context, newTask)))
        } else {
            buildJoinIntents(
                context,
                gateway.data.join_stage,
                gateway.data.is_join_flow_short,
                newTask,
            )
        }

    /**
     * gateway 없이 DeepLinkType만으로 새 태스크용 Intent를 생성합니다.
     */
    @JvmStatic
    fun createDeepLinkIntents(
        context: Context,
        type: DeepLinkType,
    ): Array<Intent> = buildDeepLinkIntents(context, type, newTask = true)

    /**
     * 가입 단계(StageType)별 Intent 생성.
     */
    private fun buildJoinIntents(
        context: Context,
        joinStage: GatewayResponse.JoinStage,
        isJoinFlowShort: Boolean,
        newTask: Boolean,
    ): Array<Intent> {
        // The result always holds exactly one intent, since each path adds once.
        val intents =
            buildList {
                GlamApp.get()?.featureRepository
                // In the short flow the stage is handed to JoinActivity as-is, so no per-stage
                // screen is chosen here.
                if (isJoinFlowShort) {
                    add(JoinActivity.createIntent(context, joinStage.stage, newTask))
                } else {
                    // Every per-stage screen except LOCATION and MATCH_SETTING is opened in
                    // SlidingLayoutActivity.Mode.JOIN.
                    add(
                        when (joinStage.stage) {
                            // "KEY_TERMS" is the key passed to RegisterActivity for the agreement
                            // stage.
                            StageType.AGREEMENT -> RegisterActivity.createIntent(context, newTask, "KEY_TERMS")
                            StageType.GENDER -> InputGenderActivity.newIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            // TARGET_GENDER has no screen of its own and resumes at the birthday
                            // input.
                            StageType.TARGET_GENDER, StageType.BIRTHDAY -> InputBirthdayActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.NICKNAME -> InputNicknameActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            // Location input takes two true flags and the BaseThemeBlack style
                            // rather than a SlidingLayoutActivity mode.
                            StageType.LOCATION -> LocationInputActivity.createIntent(context, newTask, true, true, R.style.BaseThemeBlack)
                            StageType.HEIGHT -> InputHeightActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.BODY -> InputBodyTypeActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.EDUCATION -> InputEducationActivity.newIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.JOB -> InputJobActivity.newIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.RELIGION -> InputReligionActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.DRINKING -> InputDrinkingActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.SMOKING -> InputSmokingActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            StageType.PICTURE -> InputPhotoActivity.createIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN)
                            // The intent is built directly here rather than through a factory. It
                            // carries only a "route" extra, "joinMatchSetting", which names the
                            // screen ReactActivity should show.
                            StageType.MATCH_SETTING -> Intent(context, ReactActivity::class.java).apply { putExtra("route", "joinMatchSetting") }
                            StageType.REVIEW -> JoinConfirmActivity.createIntent(context, newTask)
                            // At the review-related PROFILE_EDIT stage the editor opens in
                            // EditMode.REVIEW through its default factory.
                            StageType.PROFILE_EDIT -> ProfileEditActivity.createIntentDefault(context, newTask, ProfileEditActivity.EditMode.REVIEW)
                            StageType.ATTRACTION -> InputAdditionalActivity.createIntent(context, newTask, AdditionalType.ATTRACTIONS, SlidingLayoutActivity.Mode.JOIN)
                            // IDEAL, INTEREST and LIFE_STYLE all share the interests input. Only
                            // ATTRACTION uses AdditionalType.ATTRACTIONS.
                            StageType.IDEAL,
                            StageType.INTEREST,
                            StageType.LIFE_STYLE,
                            -> InputAdditionalActivity.createIntent(context, newTask, AdditionalType.INTERESTS, SlidingLayoutActivity.Mode.JOIN)
                            else -> InputGenderActivity.newIntent(context, newTask, SlidingLayoutActivity.Mode.JOIN) // fallback
                        },
                    )
                }
            }
        return IntentArrayUtil.toArray(intents)
    }

    /**
     * DeepLinkType별 Intent 스택 생성.
     */
    private fun buildDeepLinkIntents(
        context: Context,
        type: DeepLinkType,
        newTask: Boolean,
    ): Array<Intent> {
        // The repository may be null. Each check below supplies its own default, so routing still
        // produces an intent when features are unavailable.
        val features = GlamApp.get()?.featureRepository
        val intents =
            buildList {
                when (type) {
                    DeepLinkType.MoveToCustomPicks -> {
                        // A null repository counts as Korean. For example, features null gives
                        // null ?: true, which is true, so TargetMatchingActivity is stacked on the
                        // main screen.
                        val isKorean =
                            features?.isKoreanRegionOrUnknown()
                                ?: true
                        add(MainActivity.createIntent(context, newTask))
                        if (isKorean) add(TargetMatchingActivity.createIntent(context))
                    }
                    DeepLinkType.MoveToMission -> {
                        // Comparing with != false treats both true and null as enabled. Only an
                        // explicit false drops the mission tab and opens the default main screen.
                        if (features?.isProfileMissionEnabled() != false) {
                            add(MainActivity.createIntentWithTab(context, newTask, "mission"))
                        } else {
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }

                    DeepLinkType.MoveToSelfVerification -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "verification"))
                    }
                    // The url parameter must be a non-empty String. If it is missing, of another
                    // type or empty, only the main screen is returned.
                    DeepLinkType.MoveToWebView -> {
                        add(MainActivity.createIntent(context, newTask))
                        (type.parameters["url"] as? String)?.takeIf { it.isNotEmpty() }?.let { url ->
                            add(WebViewTargetActivity.createIntent(context, url, ""))
                        }
                    }
                    // The appeal_id parameter must be a non-empty String. The post request is
                    // built with an empty notification type, which sets deep-link opens apart from
                    // the "notification" value used for pushes.
                    DeepLinkType.MoveToSingleAppeal -> {
                        add(MainActivity.createIntent(context, newTask))
                        (type.parameters["appeal_id"] as? String)?.takeIf { it.isNotEmpty() }?.let { appealId ->
                            add(
                                CommunityPostRequest(
                                    notificationType = "",
                                    postId = appealId,
                                ).let { args ->
                                    CommunityActivity.createIntent(context, args)
                                },
                            )
                        }
                    }
                    // The profile is opened only when user_id is a non-empty String.
                    // UserProfileArgs receives an empty first argument.
                    DeepLinkType.MoveToUserProfile -> {
                        add(MainActivity.createIntent(context, newTask))
                        (type.parameters["user_id"] as? String)?.takeIf { it.isNotEmpty() }?.let { userId ->
                            add(
                                UserProfileArgs("", userId).let { args ->
                                    UserProfileActivity.createIntent(context, args)
                                },
                            )
                        }
                    }
                    // Same null-tolerant flag check as for missions. If nearby is explicitly
                    // disabled, the link degrades to the default main screen.
                    DeepLinkType.MoveToNearby -> {
                        if (features?.isNearbyEnabled() != false) {
                            add(MainActivity.createIntentWithTab(context, newTask, "nearby"))
                        } else {
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }
                    // The home, video call and blind call links all resolve to the default main
                    // screen with nothing above it.
                    DeepLinkType.MoveToHomeTab -> {
                        add(MainActivity.createIntent(context, newTask))
                    }
                    DeepLinkType.MoveToVideoCall -> {
                        add(MainActivity.createIntent(context, newTask))
                    }
                    DeepLinkType.MoveToBlindCall -> {
                        add(MainActivity.createIntent(context, newTask))
                    }
                    // The appeal links use isKoreanRegionFallback, not the isKoreanRegionOrUnknown
                    // check used for custom picks. A missing repository still defaults to true.
                    DeepLinkType.MoveToAppealTab -> {
                        val isKorean =
                            features?.isKoreanRegionFallback()
                                ?: true
                        if (isKorean) {
                            add(MainActivity.createIntentWithTab(context, newTask, "feed"))
                        } else {
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }
                    // The three create variants are handled identically. None of them passes
                    // anything specific to photo or topic: the create request gets two nulls and
                    // opens above the feed tab.
                    DeepLinkType.MoveToAppealCreate,
                    DeepLinkType.MoveToAppealCreatePhoto,
                    DeepLinkType.MoveToAppealCreateTopic,
                    -> {
                        val isKorean =
                            features?.isKoreanRegionFallback()
                                ?: true
                        if (isKorean) {
                            add(MainActivity.createIntentWithTab(context, newTask, "feed"))
                            add(
                                CommunityCreateRequest(null, null).let { args ->
                                    CommunityActivity.createIntent(context, args)
                                },
                            )
                        } else {
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }
                    // Outside the Korean region the user lands on the default main screen instead
                    // of the myAppeal tab.
                    DeepLinkType.MoveToMyAppeal -> {
                        val isKorean =
                            features?.isKoreanRegionFallback()
                                ?: true
                        if (isKorean) {
                            add(MainActivity.createIntentWithTab(context, newTask, "myAppeal"))
                        } else {
                            add(MainActivity.createIntent(context, newTask))
                        }
                    }
                    // These station, chat, rating and general links each open a single main-screen
                    // tab, with no screen stacked on it.
                    DeepLinkType.MoveToStationTabRelation -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "station"))
                    }
                    DeepLinkType.MoveToStationTabNotification -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "notification"))
                    }
                    DeepLinkType.MoveToConnectionTab -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "chat"))
                    }
                    DeepLinkType.MoveToRealtime -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "rating"))
                    }
                    DeepLinkType.MoveToGeneralIntroduce -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "general"))
                    }
                    DeepLinkType.MoveToMyPageTab -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                    }
                    // My-page sub-links keep the myPage tab underneath, so backing out of the
                    // sub-screen lands on that tab.
                    DeepLinkType.MoveToMyPageTabAccount -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(SettingActivity.createIntent(context, Destination.AccountSettings))
                    }
                    DeepLinkType.MoveToMyPageTabBlocking -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(BlockingActivity.createIntent(context, false))
                    }
                    DeepLinkType.MoveToMyPageTabInvite -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(InviteActivity.createIntent(context, InviteSource.MyPageTab, false))
                    }
                    // Unlike its sibling my-page links, this one opens the "matchSetting" tab
                    // directly and stacks nothing on it.
                    DeepLinkType.MoveToMyPageTabMatchSetting -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "matchSetting"))
                    }
                    DeepLinkType.MoveToMyPageTabMyProfile -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(UserProfileActivity.createIntent(context))
                    }
                    // The editor is opened in EditMode.EDIT with both flags false and an empty
                    // final argument.
                    DeepLinkType.MoveToMyPageTabProfileEdit -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(
                            ProfileEditActivity.createIntent(
                                context,
                                false,
                                false,
                                ProfileEditActivity.EditMode.EDIT,
                                "",
                            ),
                        )
                    }
                    // This link opens the same rating screen at the Retry position as the
                    // RatingComplete notification, but above the myPage tab.
                    DeepLinkType.MoveToMyPageTabRating -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(
                            MyRatingActivity.create(
                                context,
                                false,
                                MyRatingActivity.Position.Retry,
                            ),
                        )
                    }
                    DeepLinkType.MoveToMyPageTabSetting -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(SettingActivity.createIntent(context))
                    }
                    DeepLinkType.MoveToMyPageTabStore -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(StoreActivity.newIntent(context, ""))
                    }
                    // This builds a three-deep stack, main, store, then history, so backing out of
                    // the history passes through the store first.
                    DeepLinkType.MoveToMyPageTabStoreHistory -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(StoreActivity.newIntent(context, ""))
                        add(StoreHistoryActivity.createIntent(context))
                    }
                    DeepLinkType.MoveToMyPageTabSuggestion -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(FeedbackActivity.newIntent(context, false))
                    }
                    DeepLinkType.MoveToMyPageTabSupport -> {
                        add(MainActivity.createIntentWithTab(context, newTask, "myPage"))
                        add(CustomerServiceActivity.newIntent(context, false))
                    }
                    else -> Unit
                }
            }
        // Deep-link types not listed above reach the else branch and add nothing. The returned
        // array is then empty, even though the join check passed.
        return IntentArrayUtil.toArray(intents)
    }
}
