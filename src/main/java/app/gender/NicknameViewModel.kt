/*
 * Drives a nickname entry screen: init prefills the field from the stored profile, and confirm
 * checks the entered name remotely and then saves it together with the next join stage. Both run
 * as coroutines on the main thread, so LiveData values can be set directly, and they move blocking
 * repository calls onto the IO dispatcher. The nickname LiveData is the shared state: the button
 * flag is derived from it, confirm reads it, and both init and a rejected confirm overwrite it.
 * Results reach the view only through the progress value and the one-shot message, warning,
 * navigate and back events.
 */
package app.gender

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.model.glam.response.ResultResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.validation.ValidationDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NicknameViewModel(
    val profileRepository : ProfileDataSource,
    val validationRepository : ValidationDataSource,
    private val joinRepository : JoinDataSource,
    private val statisticsRepository : StatisticsCallback
) : ViewModel(){

    /**
     * 닉네임
     */
    val nickname : MutableLiveData<String> = MutableLiveData()

    /**
     * 버튼 활성화
     */
    val nicknameValid : LiveData<Boolean> = nickname.map{
        // Only a null or empty string disables the button; the check does not trim, so "" gives
        // false but " " gives true.
        !it.isNullOrEmpty()
    }

    /**
     * progress
     */
    val progressVisibility : MutableLiveData<Int> = MutableLiveData()

    /**
     * 메시지 표출하기
     */
    val messageEvent : SingleLiveEvent<Int?> = SingleLiveEvent<Int?>()

    /**
     * 다음으로 가기
     */
    val navigateEvent : SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()

    /**
     * 이전으로 가기
     */
    val backEvent : SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()

    /**
     * 경고 메시지 보여주기
     */
    val warningEvent : SingleLiveEvent<MessageDialog> = SingleLiveEvent<MessageDialog>()

    /**
     * 로드를 하고 있는 경우를 체크한다.
     */
    var isLoading = false

    /**
     * 확인
     */
    fun confirm() : Job {
        // isLoading makes a second confirm do nothing while one is running, for example after a
        // double tap; the returned Job lets the caller wait for or cancel the work.
        return viewModelScope.launch(Dispatchers.Main) {

            // 로딩 확인
            if(isLoading.not()){

                // 로딩 표시하기
                isLoading = true

                // progress 보이기
                progressVisibility.value = View.VISIBLE

                // An unset field is sent as an empty string so the validator always receives a
                // non-null value.
                val inputNickname = nickname.value?:""

                // 닉네임을 체크한다.
                val isValid = suspendCoroutine<Boolean> { continuation ->
                    validationRepository.validateNickname(
                        inputNickname,
                        object : LoadDataCallBack<ResultResponse?> {
                            override fun onDataLoaded(data: ResultResponse?) {
                                // The callback becomes a suspending result: the name counts as
                                // valid only when a response arrives and its result is exactly
                                // true, so a null response or null result counts as unavailable.
                                continuation.resume(data?.result == true)
                            }

                            override fun onDataNotAvailable(error: ErrorType) {
                                // A failed lookup is handled like a taken name, so the user sees
                                // the unavailable message, not the network warning.
                                continuation.resume(false)
                            }
                        })
                }

                // 확인
                if(isValid){
                    try {

                        val user = withContext(Dispatchers.IO){
                            // 유저 요청 값
                            val userRequest = UserRequest().also {
                                it.nickname = inputNickname
                                // The same request saves the nickname and moves the join stage on
                                // to the picture step.
                                it.join_stage = StageType.PICTURE.code
                            }
                            // 유저 정보 수정
                            profileRepository.editUser(userRequest)
                        }

                        // A null user from editUser is reported with the same network warning as a
                        // thrown exception.
                        if(user != null){
                            // 다음 페이지로 이동
                            navigateEvent.sendNull()

                        }else{
                            warningEvent.value = MessageDialog(
                                type = MessageDialog.MessageType.TOGGLE_WARNING,
                                message = R.string.tag_alert_network_error
                            )
                        }

                    }catch (error : Exception){
                        // Catching here lets the code below still hide the progress and clear
                        // isLoading after a failed save.
                        error.printStackTrace()
                        AppLogger.logException(error)
                        warningEvent.value = MessageDialog(
                            type = MessageDialog.MessageType.TOGGLE_WARNING,
                            message = R.string.tag_alert_network_error
                        )
                    }
                }else{
                    // Clearing the field also turns nicknameValid false, so the button stays
                    // disabled until a new name is typed.
                    messageEvent.value = R.string.textfield_nickname_unavailable
                    nickname.value = null
                }

                // progress 숨기기
                progressVisibility.value = View.GONE
                // 로딩 해제하기
                isLoading = false
            }
        }
    }

    /**
     * 이전으로 가기
     */
    fun triggerBack(){
        backEvent.sendNull()
    }

    /**
     * 닉네임을 불러온다.
     */
    fun init() : Job {
        // This load does not check or set isLoading, so it can overlap a running confirm.
        return viewModelScope.launch(Dispatchers.Main) {
            // 유저 정보를 불러오기
            progressVisibility.value = View.VISIBLE

            // 닉네임을 가져온다.
            val nickname = try {
                withContext(Dispatchers.IO){
                    // A missing profile yields null here, the same as a failed read.
                    profileRepository.myProfile?.nickname
                }
            }catch (error : Exception){
                error.printStackTrace()
                AppLogger.logException(error)
                null
            }

            // The qualifier is needed because the local nickname shadows the property; a null
            // result empties the field and disables the button.
            this@NicknameViewModel.nickname.value = nickname

            progressVisibility.value = View.GONE
        }
    }

}
