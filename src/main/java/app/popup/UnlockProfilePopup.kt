/*
 * Shows a dialog asking the user to pay to view another user's profile, and sends the unlock
 * request when the main button is pressed. The category decides both the price shown and which API
 * is called: "Visitor" has its own price, and a null category switches the request to the general
 * unlock. setContentLayout caches the top image view that refreshContent later loads into, so the
 * order of steps in onCreate matters.
 */
package app.popup

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.user.data.remote.UserApi
import retrofit2.Call
import app.station.di.StationApi
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper

class UnlockProfilePopup(
    activity: Activity,
    private val imageLoader: ImageLoader,
    private val userId: String,
    private val category: String?,
    private val photoPath: String,
    nickname: String,
    subtitle: Int,
    listener: GuideDialog.GuideListener<Any>
) : GuideDialog(activity) {

    /**
     * Set by setContentLayout; stays null until then.
     */
    private var imageView: ImageView? = null

    init {
        // The nickname is the format argument of the title string.
        setTitleText(hostActivity.getString(R.string.popup_unlock_profile_title, nickname))
        setTruncatableText(nickname)
        setMaxLineCount(2)
        setSubtitleRes(subtitle)
        // No free uses are offered for this popup.
        setFreeStockCount(0)
        setListener(listener)
    }

    override fun refreshContent() {
        super.refreshContent()

        // Price trace: category "Visitor" keeps M_PROFILE_VIEW_UNLOCK; any other value, null
        // included, uses UNLOCK_M, or UNLOCK_F when genderType is FEMALE. So a null category shows
        // a gender price even though the click goes to the general unlock.
        var usagePoint = PrefManager.getInstance().getSpendingPoint(UsagePointType.M_PROFILE_VIEW_UNLOCK)
        if (category != "Visitor") {
            usagePoint = PrefManager.getInstance().getSpendingPoint(UsagePointType.UNLOCK_M)
            if (genderType == GenderType.FEMALE) {
                usagePoint = PrefManager.getInstance().getSpendingPoint(UsagePointType.UNLOCK_F)
            }
        }

        setupButtonLabels(
            hostActivity.getString(R.string.button_view_profile),
            hostActivity.getString(R.string.button_view_profile),
            usagePoint
        )

        // The !! throws if setContentLayout has not run or the layout lacks image_top.
        imageLoader.load(imageView!!, ImageUrlHelper.toFullUrl(photoPath))
    }

    override fun setContentLayout(layoutId: Int) {
        super.setContentLayout(layoutId)
        // Caching the view here keeps it in step with whatever layout was last set.
        imageView = findViewById(R.id.image_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.dialog_consume_unlock_profile)
        setupViews()
        refreshContent()
    }

    override fun onPrimaryClick() {
        // Unlock for the given category when one is set, otherwise fall back to the general unlock
        if (category != null) {
            val api = DataManager.getInstance()
                .buildRetrofit(ApiManager.HOST.GLAM)
                .create(UserApi::class.java)

            // Example: category "Visitor" sends unlockUser(userId, "Visitor").
            val call = api.unlockUser(userId, category)
            call.enqueue(RemoteCallback(
                null,
                object : RemoteCallback.RemoteCallbackListener<Any> {
                    override fun onSuccess(call: Call<Any>, body: Any) {
                        notifySuccess(body)
                    }

                    override fun onError(errorCode: ErrorCodeResponse) {
                        handleConsumeError(errorCode.error)
                    }

                    override fun onException(e: Exception) {
                        handleConsumeError(ErrorType.UNDEFINED)
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        handleConsumeError(ErrorType.UNDEFINED)
                    }
                }
            ))
            // Without this return the general unlock below would also be sent.
            return
        }

        val api = DataManager.getInstance()
            .buildRetrofit(ApiManager.HOST.GLAM)
            .create(StationApi::class.java)

        // Only the user id is sent; no category reaches this request.
        val call = api.unlock(userId)
        call.enqueue(RemoteCallback(
            null,
            object : RemoteCallback.RemoteCallbackListener<Any> {
                override fun onSuccess(call: Call<Any>, body: Any) {
                    notifySuccess(body)
                }

                override fun onError(errorCode: ErrorCodeResponse) {
                    handleConsumeError(errorCode.error)
                }

                // As in the category branch, exceptions and network failures both report
                // ErrorType.UNDEFINED.
                override fun onException(e: Exception) {
                    handleConsumeError(ErrorType.UNDEFINED)
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    handleConsumeError(ErrorType.UNDEFINED)
                }
            }
        ))
    }

    override fun setupViews() {
        super.setupViews()
    }
}
