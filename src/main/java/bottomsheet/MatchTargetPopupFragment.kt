/*
 * Prompt sheet for requesting another introduction of a given MatchTargetType. The target type
 * must be set before the view is created, because onCreateView fills the title and point cost from
 * it. On confirm, applyAction sends the type's code to the match API. Every outcome dismisses the
 * sheet: success reports the click, and each failure path reports an ErrorType through
 * notifyError.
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
import com.jallelor.cupist.data.types.MatchTargetType
import com.google.gson.JsonObject
import retrofit2.Call
import app.ext.ConsumeButtonStates
import selection.ActionType

class MatchTargetPopupFragment(applyType: ActionType? = null) : ApplyPromptFragment(applyType) {
    /**
     * lateinit: if setMatchTargetType is not called before onCreateView, reading it there throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _matchTargetType: MatchTargetType
    private val applyType3 = applyType

    fun setMatchTargetType(matchTargetType: MatchTargetType) {
        _matchTargetType = matchTargetType
    }

    /**
     * A new Retrofit client is built on each confirm, and the request runs asynchronously through
     * enqueue.
     */
    override fun applyAction() {
        DataManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
            .create(GlamApiMatch::class.java)
            .matchMoreType(this._matchTargetType.code)
            .enqueue(RemoteCallback(null, object : RemoteCallback.RemoteCallbackListener<JsonObject> {
                override fun onSuccess(call: Call<JsonObject>?, `object`: JsonObject?) {
                    notifyButtonClicked(binding.consumeButton)
                    this@MatchTargetPopupFragment.dismiss()
                }

                // Server errors pass their own ErrorType, so POINT_NOT_ENOUGH leads to the store
                // event lookup in notifyError.
                override fun onError(errorCode: ErrorCodeResponse) {
                    notifyError(errorCode.error)
                    this@MatchTargetPopupFragment.dismiss()
                }

                // Exceptions and transport failures both collapse to UNDEFINED, which reaches the
                // listener with null event info.
                override fun onException(e: Exception) {
                    notifyError(ErrorType.UNDEFINED)
                    this@MatchTargetPopupFragment.dismiss()
                }

                override fun onFailure(call: Call<JsonObject>?, t: Throwable?) {
                    notifyError(ErrorType.UNDEFINED)
                    this@MatchTargetPopupFragment.dismiss()
                }
            }))
    }

    /**
     * The texts are set before calling super so that they are in place when the base onViewCreated
     * reads them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(_matchTargetType.desc)
        setBody(getString(R.string.introduction_popup_one_more_introduce_subtitle))
        // The point cost comes from the stored preferences for this target type; the free count is
        // always 0.
        setSpendingPoint(PrefManager.getInstance().getSpendingPoint(_matchTargetType))
        setFreeCount(0)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so this type-specific style replaces any style the base picked from
        // applyType.
        ConsumeButtonStates.setIntroduceButtonForType(binding.consumeButton, _matchTargetType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
