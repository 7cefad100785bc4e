package app.profile

import androidx.arch.core.util.Function

class ReceivedStatusMapper<I, O> : Function<UserProfileViewModel.LikeState?, Int> {
    // 0 = View.VISIBLE, 8 = View.GONE
    override fun apply(postState: UserProfileViewModel.LikeState?): Int {
        // A null state falls to else, so only Received shows the view.
        return when (postState) {
            UserProfileViewModel.LikeState.Received -> 0
            else -> 8
        }
    }
}
