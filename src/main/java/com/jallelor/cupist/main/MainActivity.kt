/*
 * Hosts the main tabs in one activity. Each tab's fragment is created by class name on first
 * selection and added with the tab's name as its tag; after that it is only shown or hidden, so
 * tabs keep their state while others show. The starting tab comes from saved state, then the
 * intent's KEY_TAB extra, then Home. Later intents, MainTabBus changes and tab-bar taps all go
 * through selectTab. onCreate also observes the view model's one-off events to open other screens
 * and show administrator messages, then starts the view model's startup loads.
 */
package com.jallelor.cupist.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base2.BaseActivity
import app.databinding.MainActivityBinding
import app.common.util.ImageLoader
import app.dialog2.MessageDialog
import app.inject.fragments.MainActivityViewModel
import app.inject.fragments.MainPagerViewModelModule
import app.inject.fragments.MainTabBus
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.PreparedCredential
import com.jallelor.cupist.main.data.MainTab
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.ui.regulation.RegulationPhotoActivity
import com.jallelor.cupist.verification.phone.ForcePhoneRegisterActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import react.ReactPackage2

/**
 * The tab host the app opens for a member who has finished joining: Home, Discovery, Station,
 * Chat and My Page. Each tab shows its fragment; a tab whose fragment class is not in the app
 * stays empty. Tapping the shown tab again sends a reselect through MainTabBus, and
 * MainTabBus.emitChange switches tabs from elsewhere in the app.
 */
class MainActivity : BaseActivity() {

    /** Set by the main screen's members injector (MainActivityInjectors). */
    @Inject
    lateinit var eventTracker: ReactPackage2

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: MainPagerViewModelModule.MainPagerViewModelFactory

    /**
     * Built lazily from the injected factory, so injection must finish before the first access in
     * onCreate.
     */
    private val viewModel: MainActivityViewModel by viewModels { viewModelFactory }

    private lateinit var binding: MainActivityBinding
    private var currentTab: MainTab? = null
    /**
     * Looked up on every access; requireNotNull throws if the layout has no mainTabBar.
     */
    private val tabBar: ViewGroup get() = requireNotNull(binding.root.findViewById(R.id.mainTabBar))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The child index equals the tab's ordinal, so the bar's children must be laid out in
        // MainTab declaration order.
        MainTab.values().forEach { tab -> tabBar.getChildAt(tab.ordinal).setOnClickListener { selectTab(tab) } }
        // After a restore the fragment manager already holds the tabs; the shown one is kept.
        val restored = savedInstanceState?.getString(KEY_TAB)?.let(::tabOf)
        // For example, the intent extra "matchSetting" names no tab, so Home opens and its
        // fragment gets "matchSetting" as ARG_KEY_DESTINATION.
        selectTab(restored ?: tabOf(intent.getStringExtra(KEY_TAB)) ?: MainTab.Home)
        // Collected in the activity's lifecycle scope, so changes stop arriving once the activity
        // is destroyed; asking for the tab already shown becomes a reselect.
        lifecycleScope.launch { MainTabBus.onChange().collect { selectTab(it) } }
        // A member whose photo the review replaced is shown the notice that leads to the photo screen.
        viewModel.registeredPhoneEvent.observe(this) { _: Unit? -> startActivity(RegulationPhotoActivity.createIntent(this)) }
        viewModel.messageLiveData.observe(this, ::showMessage)
        viewModel.requestVerificationEvent.observe(this) { _: Unit? -> startActivity(LorreVikActivity.buildIntent(this, LorreVikMode.Admin)) }
        // A member in Korea whom the server's guidance forces to register a phone number.
        viewModel.regionEvent.observe(this) { _: Unit? -> startActivity(Intent(this, ForcePhoneRegisterActivity::class.java)) }
        viewModel.loadMessageWithVerification()
        viewModel.sendStatistics()
        // The free likes left are synced by the pages that show them (Home's matching list, the station list, nearby).
        viewModel.syncLocation()
        viewModel.refreshCurrency()
        viewModel.refreshNotifications()
        viewModel.connectChat()
    }

    /** The administrator's message; its button marks it read, which brings the next one the server holds. */
    private fun showMessage(message: MessageResponse?) {
        message ?: return
        val content = MessageDialog.DialogContent(
            titleText = getString(R.string.popup_admin_warning_title),
            subText = getString(R.string.popup_admin_warning_subtitle),
            bodyText = message.concatMessageValue,
            primaryButtonText = getString(R.string.button_ok),
            primaryButtonListener = { _, _ -> viewModel.readMessage(message.id) },
        )
        MessageDialog(this, content).apply {
            // Not cancelable, so back and outside taps do not dismiss it; that leaves the button,
            // which marks the message read.
            setCancelable(false)
            show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new extra the one createTabFragment reads. An unknown tab name
        // changes nothing, and a tab whose fragment already exists is shown without new arguments.
        setIntent(intent)
        tabOf(intent.getStringExtra(KEY_TAB))?.let(::selectTab)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the enum name is stored; tabOf matches it back ignoring case.
        currentTab?.let { outState.putString(KEY_TAB, it.name) }
    }

    fun getCurrentTab(): MainTab? = currentTab

    /** Shows the tab's fragment (made once, then kept hidden while another tab shows). */
    fun selectTab(tab: MainTab) {
        // Reselecting never rebuilds the fragment; listeners on MainTabBus decide what a reselect
        // does.
        if (tab == currentTab) {
            MainTabBus.emitReselect(tab)
            return
        }
        currentTab = tab
        MainTab.values().forEach { tabBar.getChildAt(it.ordinal).isSelected = it == tab }
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction()
        // Only fragments already added are hidden; tabs never opened have none.
        MainTab.values().filter { it != tab }.mapNotNull { fragments.findFragmentByTag(it.name) }.forEach { transaction.hide(it) }
        val shown = fragments.findFragmentByTag(tab.name)
        if (shown != null) {
            transaction.show(shown)
        } else {
            // If the class can't be instantiated, nothing is added, and the content area shows no
            // fragment for this tab.
            createTabFragment(tab)?.let { transaction.add(R.id.mainTabContent, it, tab.name) }
        }
        // commitNow applies the transaction before returning, so a reselect or findFragmentByTag
        // right after sees the fragment.
        transaction.commitNow()
    }

    /**
     * getValue throws if a tab has no entry in TAB_FRAGMENTS; only a failed instantiation is
     * caught.
     */
    private fun createTabFragment(tab: MainTab): Fragment? = try {
        // The link's tab name ("matchSetting", "myAppeal", ...) is the tab's destination.
        supportFragmentManager.fragmentFactory.instantiate(classLoader, TAB_FRAGMENTS.getValue(tab))
            .apply { arguments = bundleOf("ARG_KEY_DESTINATION" to intent.getStringExtra(KEY_TAB)) }
    } catch (e: Fragment.InstantiationException) {
        // The tab's fragment class is not in the app: the tab stays empty.
        AppLogger.logException(e)
        null
    }

    /**
     * Called by the My Page tab with the sign-in credential it was handed: saved to the device's credential
     * store by the main screen's view model (a resolution the store asks for comes back as request 1003).
     */
    fun saveCredential(credential: PreparedCredential?) {
        credential ?: return
        // The activity is passed along because the resolution the store asks for returns to it.
        viewModel.saveCredentials(this, credential)
    }

    /**
     * Called by the station page when a profile opened from it reports a change (result 5001). The tree holds no
     * first-run dialog, so this shows nothing.
     */
    fun showFirstRunDialog() {
    }

    companion object {
        const val KEY_TAB = "KEY_TAB"

        /** The fragment each tab shows, by class name, so that a tab whose class is not in the app stays empty. */
        private val TAB_FRAGMENTS = mapOf(
            MainTab.Home to "home.HomeFragment",
            MainTab.Discovery to "app.di.injectors.RatingFragment",
            MainTab.Station to "app.station.main.MainStationFragment",
            MainTab.Chat to "app.chatlist.viewmodel.ChatRoomListFragment",
            MainTab.MyPage to "mypage.MyPageFragment",
        )

        /** The tab named in an intent ("home", "station", "chat", "myPage", ...), or null. */
        @JvmStatic
        fun tabOf(name: String?): MainTab? = MainTab.values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        /**
         * With newTask, the main screen starts a new task and every earlier activity is removed.
         */
        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK clears the existing task before this activity starts,
                // so it becomes the task's root.
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

        /**
         * Opens the main screen on the named tab ("station", "chat", "myPage", ...).
         */
        @JvmStatic
        fun createIntentWithTab(context: Context, newTask: Boolean, tab: String): Intent =
            createIntent(context, newTask).putExtra(KEY_TAB, tab)
    }
}
