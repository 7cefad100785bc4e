/*
 * Builds an activity-scoped MessageViewModel with its four dependencies through the lifecycle
 * ViewModelProvider. createViewModel wraps the dependencies in MessageViewModelProvider, and the
 * provider calls create only when the activity holds no instance yet.
 */
package app.chat.di

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource

class MessageViewModelFactory {

    class MessageViewModelProvider(
            private val resources: Resources,
            private val messageRepository: MessageDataSource,
            private val profileRepository: ProfileDataSource,
            private val prefManager: PrefManager
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a MessageViewModel, so the unchecked cast holds
         * only when MessageViewModel is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MessageViewModel(resources, messageRepository, profileRepository, prefManager) as T
        }
    }

    fun createViewModel(activity: AppCompatActivity, resources: Resources, messageRepository: MessageDataSource, profileRepository: ProfileDataSource, prefManager: PrefManager): MessageViewModel {
        // If the activity already holds a MessageViewModel, that instance is returned and the
        // dependencies passed here go unused.
        return ViewModelProviders.of(activity, MessageViewModelProvider(resources, messageRepository, profileRepository, prefManager)).get(MessageViewModel::class.java)
    }
}
