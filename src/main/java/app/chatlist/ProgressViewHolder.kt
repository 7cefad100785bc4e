/*
 * Loading row at the end of the list. Binding it starts the spinner and asks the view model for
 * the next page, and clear() stops the spinner.
 */
package app.chatlist

import android.view.View
import app.chatlist.viewmodel.ChatRoomListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.ChatRoom
import com.pnikosis.materialishprogress.ProgressWheel

class ProgressViewHolder(private val view: View, private val viewModel: ChatRoomListViewModel): ChatRoomViewHolder(view) {
    private val progressWheel = itemView.findViewById<ProgressWheel>(R.id.progress)!!

    override fun onBind(item: ChatRoom) {
        progressWheel.spin()
        viewModel.loadNextPage()
    }

    override fun clear() {
        // super.clear() drops the stored room, so the next bind loads another page.
        super.clear()

        progressWheel.stopSpinning()
    }
}
