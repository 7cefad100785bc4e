/*
 * Shows a dialog offering a paid retry of the ratings on a photo and sends the retry request when
 * the main button is pressed. onCreate must set the layout before views and content, and
 * onPrimaryClick reports the outcome through the inherited success or error handling.
 */
package app.popup

import android.app.Activity
import android.os.Bundle
import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.api.glam.GlamApiUserRating
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.UsagePointType
import com.google.gson.JsonObject
import de.hdodenhof.circleimageview.CircleImageView
import app.di2.ResourceIds
import retrofit2.Call
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper

class RetryRatingPopup(
    activity: Activity,
    private val imageLoader: ImageLoader,
    private val photoPath: String,
    freeCount: Int,
    listener: GuideDialog.GuideListener<JsonObject>
) : GuideDialog(activity) {

    init {
        setTitleRes(R.string.profile_tier_popup_retry_get_ratings_title)
        setSubtitleRes(R.string.profile_tier_popup_retry_get_ratings_subtitle)
        setFreeStockCount(freeCount)
        setListener(listener)
    }

    override fun refreshContent() {
        super.refreshContent()

        // The cost starts as the male retry price and is replaced by the female price only when
        // genderType is FEMALE; any other value keeps the male price.
        var usagePoint = PrefManager.getInstance().getSpendingPoint(UsagePointType.RETRY_RATING_M)
        if (genderType == GenderType.FEMALE) {
            usagePoint = PrefManager.getInstance().getSpendingPoint(UsagePointType.RETRY_RATING_F)
        }
        // Both label arguments get the same string.
        setupButtonLabels(
            hostActivity.getString(R.string.profile_tier_popup_retry_get_ratings_main_button),
            hostActivity.getString(R.string.profile_tier_popup_retry_get_ratings_main_button),
            usagePoint
        )

        // The !! throws if the current layout has no image_top view, so this needs
        // setContentLayout to have run first.
        imageLoader.load(findViewById<CircleImageView>(R.id.image_top)!!, ImageUrlHelper.toFullUrl(photoPath))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before refreshContent, which looks up image_top in it.
        setContentLayout(R.layout.dialog_consume_rerating)
        setupViews()
        refreshContent()
    }

    /**
     * A fresh Retrofit service is built on each click and the call runs asynchronously, so the
     * dialog learns the result only through the callback below.
     */
    override fun onPrimaryClick() {
        val api = DataManager.getInstance()
            .buildRetrofit(ApiManager.HOST.GLAM)
            .create(GlamApiUserRating::class.java)

        val call = api.retryRating("me")
        call.enqueue(RemoteCallback(
            null,
            object : RemoteCallback.RemoteCallbackListener<JsonObject> {
                override fun onSuccess(call: Call<JsonObject>, body: JsonObject) {
                    notifySuccess(body)
                }

                override fun onError(errorCode: ErrorCodeResponse) {
                    handleConsumeError(errorCode.error)
                }

                // Exceptions and network failures both map to ErrorType.UNDEFINED; only server
                // error codes keep their specific type.
                override fun onException(e: Exception) {
                    handleConsumeError(ErrorType.UNDEFINED)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    handleConsumeError(ErrorType.UNDEFINED)
                }
            }
        ))
    }

    override fun setupViews() {
        super.setupViews()
    }

    override fun setContentLayout(layoutId: Int) {
        super.setContentLayout(layoutId)
    }
}
