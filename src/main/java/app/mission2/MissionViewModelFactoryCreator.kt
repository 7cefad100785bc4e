/*
 * Builds a ViewModelProvider.Factory that passes the resources, the mission repository and the
 * preference manager into each MissionViewModel it creates. The factory supports only that one
 * view model type.
 */
package app.mission2

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.mission.MissionRepository
import com.jallelor.cupist.data.local.PrefManager

class MissionViewModelFactoryCreator {
    fun createFactory(resources: Resources, mission: MissionRepository, prefManager: PrefManager): MissionViewModelFactory {
        return MissionViewModelFactory(resources, mission, prefManager)
    }

    class MissionViewModelFactory(
            private val resources: Resources,
            private val mission: MissionRepository,
            private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts requests for a supertype of MissionViewModel; any
            // other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(MissionViewModel::class.java)) {
                return MissionViewModel(resources, mission, prefManager) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
