/*
 * Runs the forced phone-registration screen's two actions on the view-model scope: adding a phone
 * authorization and logging out. Each action launches on the main dispatcher and moves its
 * repository call to the IO dispatcher. Results come back through one-shot events or the warning
 * LiveData that the screen observes.
 */
package app.verification.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authorization.AuthorizationRepository2
import app.base.MessageDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForcePhoneRegisterViewModel(
    val identificationRepository: AuthorizationRepository2,
    val loginRepository: LoginDataSource
) : ViewModel() {
    val logoutSuccess = app.livedata.SingleLiveEvent<Unit>()
    val verifySuccess = app.livedata.SingleLiveEvent<Unit>()
    val warning = MutableLiveData<MessageDialog>()

    /**
     * A false result and any thrown exception both set the same network-error warning, so the
     * screen cannot tell the two apart.
     */
    fun addAuthorization(identification: String, code: Int) = viewModelScope.launch(Dispatchers.Main) {
        try {
            // Only the repository call runs on IO; control returns to Main afterwards, so
            // warning.value can be assigned directly, as setValue requires the main thread.
            val isSuccess = withContext(Dispatchers.IO) {
                identificationRepository.addAuthorization("P00", identification, code)
            }

            if (isSuccess) {
                verifySuccess.sendNull()
            } else {
                warning.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.popup_network_error_subtitle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            warning.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.popup_network_error_subtitle)
        }
    }

    fun logout() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) {
            // The outcome arrives through the callback, so logoutSuccess fires only from
            // onDataLoaded, and the loaded JSON is never read.
            loginRepository.logout(object : LoadDataCallBack<JsonObject> {
                override fun onDataLoaded(jsonObject: JsonObject?) {
                    logoutSuccess.sendNull()
                }
                override fun onDataNotAvailable(error: ErrorType) { }
            })
        }
    }

}
