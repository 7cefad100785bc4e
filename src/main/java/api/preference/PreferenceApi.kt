package api.preference

import com.jallelor.cupist.matching.data.request.PreferenceRequest
import com.jallelor.cupist.matching.setting.data.remote.PreferenceResponse
import gm.b_2
import jm.a_2
import jm.f_2
import jm.p_2

interface PreferenceApi {

    @f_2("/api/potato/preference/v6")
    fun getPreference(): b_2<PreferenceResponse>

    /**
     * Uses the same path as getPreference, and both calls return a PreferenceResponse.
     */
    @p_2("/api/potato/preference/v6")
    fun updatePreference(
        @a_2 requestBody: PreferenceRequest
    ): b_2<PreferenceResponse>

}
