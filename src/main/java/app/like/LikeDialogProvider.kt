package app.like

import androidx.appcompat.app.AppCompatActivity
import app.common.util.ImageLoader
import app.selroVia.dialogs.SelroViaEmptyDialog
import app.selroVia.dialogs.SelroViaMessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.data.source.LikeDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import store.popup.GemPurchaseLikeDialog
import store.popup.GemPurchaseSelroViaDialog
import store.purchasegem.dialog.PurchaseGemButtonSheet
import kotlin.coroutines.resume

/**
 * Shows like-related dialogs and turns their outcome into a suspend Boolean. True means go on with
 * sending, and false means stop.
 */
class LikeDialogProvider(
    val activity: AppCompatActivity,
    val imageLoader: ImageLoader,
    private val likeRepository: LikeDataSource,
    val profileRepository: ProfileDataSource
) {
    var likeDialog: GemPurchaseLikeDialog? = null
    var messageDialog: SelroViaMessageDialog? = null
    var freeLikeDialog: SelroViaEmptyDialog? = null

    fun dismissAll() {
        // 다이얼로그가 화면에 있는지 체크해서 끄기
        likeDialog?.let { if (it.isShowing) it.dismiss() }
        // SelroViaMessageDialog is a fragment, so whether it is showing is checked through its
        // inner dialog.
        messageDialog?.let { if (it.dialog?.isShowing == true) it.dismiss() }
        freeLikeDialog?.let { if (it.isShowing) it.dismiss() }

        // 참조 변수도 확실히 비워줍니다.
        likeDialog = null
        messageDialog = null
        freeLikeDialog = null
    }


    /**
     * Plays the closing feedback on each open dialog and waits 800 ms for each, then dismisses all
     * of them. Returns true if either dialog was present. With both present, the total wait is
     * 1600 ms.
     */
    suspend fun finishDialogs(): Boolean {
        var result = false

        messageDialog?.let {
            it.setSendButtonConsuming()

            // 0.8초 대기 후 닫기
            delay(800L) // kotlinx.coroutines.delay 사용

            result = true
        }
        freeLikeDialog?.let {
            it.startAnimating()
            delay(800L)
            result = true
        }
        // Dismissing can fire the dismiss listeners. Their isActive guards stop an already-resumed
        // continuation from being resumed again.
        dismissAll()
        return result
    }

    /**
     * Every resume in this function and in showPurchaseGemSheet passes false. The dialogs
     * themselves handle any purchase.
     */
    suspend fun showLikeDialog(likeRequest: LikeRequest, data: FreeCountResponse): Boolean {
        return suspendCancellableCoroutine { continuation ->
            var gemUsageType : StatisticsUsageType? =null
            // 0: 남성, 1: 여성
            when (profileRepository.getMyGender()) {
                0 -> gemUsageType = StatisticsUsageType.m_special_like
                1 -> gemUsageType = StatisticsUsageType.f_special_like
            }
            // 무료 좋아요 이벤트 정보 체크
            val category = data.data?.event_info?.category
            // Only whether the event category is non-null picks the dialog. No counts in data are
            // read here.
            if (likeRequest.isSpecial) {
                if (category != null) {
                    // 무료 좋아요 있음 - 바로 결제
                    GemPurchaseSelroViaDialog(
                        activity,
                        imageLoader,
                        likeRequest.nickname,
                        likeRequest.photoPath,
                        data,
                        gemUsageType
                    ).show()

                    // 여기서 false 반환
                    if (continuation.isActive) continuation.resume(false)
                } else {
                    // 스페셜 무료 좋아요가 없을 경우 - 결제를 통한 전송 재개
                    val resources = activity.resources
                    val title = resources.getString(
                        R.string.profile_popup_not_enough_gem_special_like_title,
                        likeRequest.nickname
                    )
                    val subtitle =
                        resources.getString(R.string.profile_popup_not_enough_gem_special_like_subtitle)
                    showPurchaseGemSheet(
                        continuation,
                        title,
                        subtitle,
                        likeRequest.nickname,
                        likeRequest.photoPath,
                        gemUsageType
                    )
                }
            } else {
                // 보통 좋아요 로직
                if (category != null) {
                    // 1. 무료 횟수 있음 -> [좋아요 다이얼로그] 출력
                    val dialog = GemPurchaseLikeDialog(
                        activity,
                        imageLoader,
                        likeRequest.nickname,
                        likeRequest.photoPath,
                        data,
                        gemUsageType
                    )

                    // 변수에 할당하여 나중에 dismiss할 수 있게 함
                    likeDialog = dialog

                    // 중요: 결제 과정 중간에 사용자가 뒤로가기를 누르거나 다이얼로그가 사라지면 resume(false)해야 함
                    dialog.setOnDismissListener {
                        // 다이얼로그 참조 해제
                        likeDialog = null
                        // The continuation may already have been resumed, so this guard prevents a
                        // second resume.
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }

                    dialog.show()
                } else {
                    // 2. 무료 횟수 소진 -> [보석 결제 시트] 출력
                    val resources = activity.resources
                    val title =
                        resources.getString(R.string.popup_exhausted_free_like_title, likeRequest.nickname)
                    val subtitle =
                        resources.getString(R.string.popup_exhausted_free_like_subtitle)
                    showPurchaseGemSheet(
                        continuation,
                        title,
                        subtitle,
                        likeRequest.nickname,
                        likeRequest.photoPath,
                        gemUsageType
                    )
                }
            }
        }
    }

    // 보석 결제 시트 호출 헬퍼
    fun showPurchaseGemSheet(
        cont: CancellableContinuation<Boolean>,
        title: String?,
        subtitle: String?,
        nickname: String,
        profilePath: String,
        gemUsageType: StatisticsUsageType?
    ) {
        // The continuation stays suspended until one of the callbacks of the sheet fires.
        val purchaseGemButtonSheet = PurchaseGemButtonSheet(imageLoader)
        purchaseGemButtonSheet.setTextsAndUsage(title, subtitle,gemUsageType)
        purchaseGemButtonSheet.setProfile(nickname, profilePath)
        purchaseGemButtonSheet.setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
            override fun onClose() {
                // 사용자가 결제 창에서 닫기 버튼을 누른 경우
                // 앞으로 넘어가더라도 결제 로직(API)은 타면 안 되므로 false 전달
                cont.resume(false)
            }
        })

        purchaseGemButtonSheet.setDismissCallback(object : PurchaseGemButtonSheet.DismissCallback {
            override fun onDismiss() {
                // Close may already have resumed cont, so dismiss resumes it only if it is still
                // pending.
                if (!cont.isCompleted) {
                    cont.resume(false)
                }
            }
        })
        purchaseGemButtonSheet.show(activity.supportFragmentManager, "PurchaseGemBottomSheetDialogFragment")
    }

    /**
     * Returns true only when the like button is pressed. Any other way of closing the dialog
     * yields false.
     */
    suspend fun showExhaustedFreeLikeDialog(likeRequest: LikeRequest): Boolean {
        return suspendCancellableCoroutine { continuation ->
            // 1. 위에서 선언한 freeLikeDialog 변수에 new 인스턴스 대입
            val dialog = SelroViaEmptyDialog(activity)
            // The dialog is stored so that finishDialogs can animate it and dismissAll can close
            // it.
            freeLikeDialog = dialog

            // 2. 콜백 연결
            // true: 로직 수행
            dialog.onLike = {
                if (continuation.isActive) continuation.resume(true)
            }

            // 3. [중요] 닫힘 처리
            // 강제로 dismiss() 하거나, 유저가 백버튼/리스너에 의해 닫히면 여기가 호출됨
            dialog.setOnDismissListener {
                // 만약 다이얼로그가 닫히는데 continuation이 아직 대기 중이라면?
                // 그것은 '확인' 버튼을 눌러서 닫힌 경우가 아님 (취소/닫기의 영역)
                // 따라서 false를 반환하여 로직을 막는다.
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }

            // 4. 화면에 표시
            dialog.show()
        }
    }
    /**
     * Resumes true on send and false on dismiss. Whichever comes first decides the result.
     */
    suspend fun showSelroViaMessageDialog(likeRequest: LikeRequest, theme: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val dialog = SelroViaMessageDialog.newInstance(likeRequest.userId, likeRequest.nickname, theme)

            // 변수에 할당 (나중에 dismiss 하기 위해)
            messageDialog = dialog

            // 콜백 연결
            dialog.onSendClick = {
                if (continuation.isActive) continuation.resume(true)
            }

            dialog.onDismissListener = {
                if (continuation.isActive) continuation.resume(false)
            }

            // 화면 표시
            dialog.show(activity.supportFragmentManager, "SelroViaMessageDialogFragment")
            activity.supportFragmentManager.executePendingTransactions()
        }
    }
}
