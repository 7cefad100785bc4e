package app.ext

import android.view.View
import com.jallelor.cupist.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 뷰를 완전히 불투명하게 하고 보이게 한다.
 */
fun View.show() {
    animate().cancel()
    setTag(R.id.target_visibility, View.VISIBLE)
    alpha = 1f
    visibility = View.VISIBLE
}

/**
 * 뷰를 바로 감춘다. (visibility는 GONE이 된다.)
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * 주어진 시간동안 서서히 감추고 호출된다. (visibility는 GONE으로 끝난다.)
 *
 * @param duration 애니메이션 시간
 */
fun View.hide(duration: Long): Job = CoroutineScope(Dispatchers.Main).launch {
    // The tag records the latest intended visibility, so a show() or new hide() during the delay
    // can override this one.
    setTag(R.id.target_visibility, View.GONE)

    animate().setDuration(duration).alpha(0f)

    withContext(Dispatchers.Default) {
        // The extra 100 ms lets the alpha animation finish before visibility flips.
        delay(duration + 100)
    }

    // Only hides if the target is still GONE. A caller that sets a different tag cancels the final
    // hide.
    if (getTag(R.id.target_visibility) == View.GONE) {
        this@hide.visibility = View.GONE
    }
}
