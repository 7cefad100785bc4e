/*
 * Contract for sending a like, with an optional introduce, button and result callback taking a
 * Boolean.
 */
package bottomsheet

import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.GlamConsumeButton

interface LikeSender {
    fun sendLike(likeRequest: LikeRequest, introduce: Introduce?, button: GlamConsumeButton?, callback: ((Boolean) -> Unit)?)
}
