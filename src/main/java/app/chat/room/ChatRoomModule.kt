/*
 * Builds the parts of the chat room screen from the activity and its view model: the message
 * adapter, the data binding that becomes the activity's content view, the list's layout manager
 * and a ProfileHub. Each function is a static factory with no shared state, so they can be called
 * in any order.
 */
package app.chat.room

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util.ImageLoader
import app.databinding.DetailBaseBinding
import app.popup.ProfileHub
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource

abstract class ChatRoomModule {

    companion object ChatRoomFactory {

        @JvmStatic
        fun createAdapter(activity: ChatRoomActivity, viewModel: ChatRoomViewModel, imageLoader: ImageLoader): ChatMessageAdapter {
            // The adapter is built over the view model's messages list. Stable ids stay off, so
            // RecyclerView does not match items by item id across updates.
            return ChatMessageAdapter(viewModel.messages, viewModel, imageLoader).also {
                it.setHasStableIds(false)
                it.observeLifecycle(activity)
            }
        }

        @JvmStatic
        fun createBinding(activity: ChatRoomActivity, viewModel: ChatRoomViewModel, imageLoader: ImageLoader): DetailBaseBinding {
            // Inflates chat_room_activity and sets it as the activity's content view, so calling
            // this twice inflates the layout again.
            val binding = DataBindingUtil.setContentView<DetailBaseBinding>(activity, R.layout.chat_room_activity)
            binding.setProfile(viewModel)
            binding.setViewModel(imageLoader)
            // A lifecycle owner lets LiveData used in binding expressions update the views while
            // the activity is active.
            binding.lifecycleOwner = activity
            return binding
        }

        @JvmStatic
        fun createLayoutManager(activity: ChatRoomActivity, viewModel: ChatRoomViewModel): LinearLayoutManager {
            // isPagingEnabled is read only once, when the manager is created. When it is true,
            // item 0 is drawn at the bottom.
            return LinearLayoutManager(activity).also { it.reverseLayout = viewModel.isPagingEnabled() }
        }

        @JvmStatic
        fun createChatHandler(activity: ChatRoomActivity, chatRepository: ChatDataSource, profileRepository: ProfileDataSource, preferenceManager: PrefManager): ProfileHub {
            return ProfileHub(activity, chatRepository, profileRepository, preferenceManager)
        }

    }

}
