/*
 * Screen that shows the community layout, takes an optional Landing from its launch intent and
 * forwards block-user events to a message channel. Callers build the intent with createIntent,
 * which stores the Landing under a private key. onCreate reads the Landing back once and then
 * blanks the extra. The base-class setup, loading timer and init steps run before the Landing is
 * read, so they see it as null.
 */
package com.jallelor.cupist.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.base2.BaseActivity
import app.message.MessageChannels
import com.jallelor.cupist.R
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import landing.Landing
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityActivity : BaseActivity() {

    companion object Launcher {

        private const val KEY_LANDING = "KEY_LANDING"

        fun createIntent(context: Context, landing: Landing): Intent =
            Intent(context, CommunityActivity::class.java).apply {
                putExtra(KEY_LANDING, landing)
            }

    }

    lateinit var channelManager: MessageChannels
    var landing: Landing? = null

    var handled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_activity)
        onSetup()
        createLoadingTimer()
        init()

        intent.extras?.let {
            // The safe cast leaves landing null when the extra holds some other Parcelable.
            landing = it.getParcelable<Parcelable>(KEY_LANDING) as? Landing
        }
        // Blanking the extra stops a later read of the same intent, such as after the activity is
        // recreated, from getting the Landing again.
        clearLandingExtra()
    }

    private fun clearLandingExtra() {
        intent.putExtra(KEY_LANDING, null as Parcelable?)
    }

    override fun createLoadingTimer() {
        super.createLoadingTimer()
    }

    override fun init() {
        super.init()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBusMessage(message: EventBusBlockUserMessage) {
        // channelManager is lateinit, so it must be assigned before any event arrives or this line
        // throws.
        channelManager.idChannel.emit(message.userId)
    }

}
