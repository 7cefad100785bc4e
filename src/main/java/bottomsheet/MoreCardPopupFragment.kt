/*
 * Prompt sheet for requesting one more default batch of cards. onCreateView sets a fixed title and
 * body and a point cost that depends on the user's gender. On confirm, applyAction calls the
 * default match-more endpoint, and each outcome reports back to the listener and then dismisses
 * the sheet. A server error passes its ErrorType on, while exceptions and network failures are
 * reported as UNDEFINED.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.ErrorCodeResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.api.glam.GlamApiMatch
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.UsagePointType
import com.google.gson.JsonObject
import retrofit2.Call
import selection.ActionType

class MoreCardPopupFragment(applyType: ActionType? = null) : ApplyPromptFragment(applyType) {
    private val applyType2 = applyType

    /**
     * This uses the same callback handling as MatchTargetPopupFragment, but the request carries no
     * target code.
     */
    override fun applyAction() {
        DataManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM).create(GlamApiMatch::class.java)
            .matchMoreDefault()
            .enqueue(RemoteCallback(null, object: RemoteCallback.RemoteCallbackListener<JsonObject> {
                override fun onSuccess(call: Call<JsonObject>?, `object`: JsonObject?) {
                    notifyButtonClicked(binding.consumeButton)
                    this@MoreCardPopupFragment.dismiss()
                }

                // notifyError runs before dismiss, so a POINT_NOT_ENOUGH error still starts the
                // store event lookup, which reports back through the listener.
                override fun onError(errorCode: ErrorCodeResponse) {
                    notifyError(errorCode.error)
                    this@MoreCardPopupFragment.dismiss()
                }

                override fun onException(e: Exception) {
                    notifyError(ErrorType.UNDEFINED)
                    this@MoreCardPopupFragment.dismiss()
                }

                override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                    notifyError(ErrorType.UNDEFINED)
                    this@MoreCardPopupFragment.dismiss()
                }
            }))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(getString(R.string.custom_introduction_hometab_more_picks))
        setBody(getString(R.string.introduction_popup_one_more_introduce_subtitle))
        // Only FEMALE uses MORE_CARD_F; any other value from getMeGenderType, including none
        // matched, falls to MORE_CARD_M.
        setSpendingPoint(when(GenderType.getMeGenderType()) {
            GenderType.FEMALE ->
                PrefManager.getInstance().getSpendingPoint(UsagePointType.MORE_CARD_F)
            else ->
                PrefManager.getInstance().getSpendingPoint(UsagePointType.MORE_CARD_M)
        })
        // The free count is always 0, so the prompt never offers a free use here.
        setFreeCount(0)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
