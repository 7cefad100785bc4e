package app.profile.viewmodel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import invite.InviteViewModel
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.user.UserDataSource

class ViewModelFactoryProvider {
    /**
     * Hands the same resources, user source and prefs to each view model it makes.
     */
    fun createFactory(resources :Resources, userRepository : UserDataSource, prefManager : PrefManager): ProfileViewModelFactory {
        return ProfileViewModelFactory(resources, userRepository,prefManager)
    }
    class ProfileViewModelFactory (private val resources :Resources, private val  userRepository : UserDataSource,private val prefManager : PrefManager): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every requested class gets an InviteViewModel; the unchecked cast fails at the
            // call site if any other type is asked for.
            return InviteViewModel(resources,userRepository,prefManager) as T
        }
    }
}
