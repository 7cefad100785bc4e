/*
 * Loads the verification state for the current mode and turns it into either a landing screen to
 * show or a finish event. load launches on the main dispatcher, fetches on IO through the
 * repository call that matches mode, maps the response to a LorreVikLanding, and posts it to
 * landing; when nothing maps, finishEvent fires instead. mode must be set before load, or the
 * result is a finish. Exceptions are printed and logged, and neither output changes.
 */
package app.verification.landing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import repository.VerificationCenterRepository
import verification.VerificationStatus
import com.jallelor.cupist.verification.center.data.VerificationResponse
import com.jallelor.cupist.verification.photo.data.AdminLorreVikData
import com.jallelor.cupist.verification.photo.data.LorreVikLanding
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LandingViewModel(private val lorreVikRepository: VerificationCenterRepository) : ViewModel() {
    /**
     * Must be set before load; null, or any value other than Admin and Self, skips the fetch and
     * so leads to finish.
     */
    var mode: LorreVikMode? = null
    /**
     * Written only from load on the main dispatcher; observers get the mapped landing state.
     */
    val landing = MutableLiveData<LorreVikLanding>()
    /**
     * Sent by finish, which load also calls when the response maps to no landing.
     */
    val finishEvent = SingleLiveEvent<Unit>()

    /**
     * Returns the Job so callers can cancel or wait for it; each call starts a separate,
     * independent load.
     */
    fun load(): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            val resultData = try {
                // Repository calls run off the main thread; the two branches return different
                // types, which the when below tells apart.
                val result = withContext(Dispatchers.IO) {
                    when (mode) {
                        LorreVikMode.Admin -> {
                            lorreVikRepository.getAdminVerification()
                        }

                        LorreVikMode.Self -> {
                            lorreVikRepository.fetchVerification()
                        }

                        else -> null
                    }
                }
                // Dispatch on the runtime type of the result; any other type, including null, maps
                // to no landing.
                when (result) {
                    is AdminLorreVikData -> {
                        val state = result.state

                        // Admin statuses map as follows: Request stays Request, Decline stays
                        // Decline, and Wait becomes Examine; any other status gives null and leads
                        // to finish.
                        when (state) {
                            VerificationStatus.Request -> {
                                LorreVikLanding.Request
                            }

                            VerificationStatus.Decline -> {
                                LorreVikLanding.Decline
                            }

                            VerificationStatus.Wait -> {
                                LorreVikLanding.Examine
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    is VerificationResponse -> {
                        val state = result.data.selfVerificationsOrDefault
                            .photo.stateEnum

                        // For Self, a missing state, Decline, or ApproveCancel all show Request so
                        // the user can start again; any other status, such as Wait, leads to
                        // finish.
                        when (state) {
                            null -> {
                                LorreVikLanding.Request
                            }

                            VerificationStatus.Decline -> {
                                LorreVikLanding.Request
                            }

                            VerificationStatus.ApproveCancel -> {
                                LorreVikLanding.Request
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    else -> {
                        null
                    }
                }
            } catch (e: Exception) {
                // A failure is both printed and sent to AppLogger.
                e.printStackTrace()
                AppLogger.logException(e)

                // Exits the coroutine early, so landing stays unchanged and no finish event is
                // sent.
                return@launch
            }

            // For example, mode Admin with status Wait posts Examine, while mode null posts
            // nothing and calls finish.
            if (resultData != null) {
                landing.value = resultData
            } else {
                finish()
            }
        }
    }

    fun finish() {
        // finishEvent is Unit-typed, so it carries no data; observers only react to the signal.
        finishEvent.sendNull()
    }
}
