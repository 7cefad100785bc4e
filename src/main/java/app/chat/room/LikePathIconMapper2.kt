package app.chat.room

import androidx.arch.core.util.Function
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.LikePath

class LikePathIconMapper2 : Function<LikePath?, Int> {
    override fun apply(input: LikePath?): Int {
        // Null input or any other path falls to else, giving 0 meaning no icon.
        return when (input) {
            LikePath.Nearby -> R.drawable.ic_connection_nearby
            LikePath.BlindCall -> R.drawable.ic_blind_call_16x16
            else -> 0
        }
    }
}
