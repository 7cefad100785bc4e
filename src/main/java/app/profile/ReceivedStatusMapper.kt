package app.profile

import androidx.arch.core.util.Function

class ReceivedStatusMapper<I, O> : Function<UserProfileViewModel.PostState?, Int> {
    // 0 = View.VISIBLE, 8 = View.GONE
    override fun apply(postState: UserProfileViewModel.PostState?): Int {
        // A null state falls to else, so only RECEIVED shows the view.
        return when (postState) {
            UserProfileViewModel.PostState.RECEIVED -> 0
            else -> 8
        }
    }
}
