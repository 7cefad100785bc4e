/*
 * Returns the same send icon drawable for every path, including null, so the icon never changes
 * with the path.
 */
package app.chat.room

import androidx.arch.core.util.Function
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.LikePath

/**
 * 라이크 경로 아이콘 변환
 */
class LikePathIconMapper: Function<@kotlin.jvm.JvmSuppressWildcards LikePath, Int> {

    override fun apply(path: LikePath?): Int {
        return R.drawable.ic_send_black
    }

}
