/*
 * Each test creates other members on the shared test server with member, signs in the viewer
 * through TestApi, opens the other member's profile with open and waits until it has loaded, then
 * taps views and polls with TestApi.await until a server record (ProfileRoutes, MatchingRoutes,
 * SettingsRoutes) or a started intent shows the result. Dialogs are reached through
 * ShadowDialog.getLatestDialog and started screens through TestApi.nextStarted, so checks are made
 * on the intent, not on an opened screen. The viewer signs in after member, so the profile's calls
 * use the viewer's session.
 */
package com.jallelor.cupist.profile

// Another member's profile, opened as the app's deep link opens it, against the test run's API stand-in: the
// like, the menu (report, block), a locked related member's unlock for gems, a matched member's chat and the school chip's icon.

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.MatchingRoutes
import api.ChatRoutes
import api.ProfileRoutes
import api.StoreRoutes
import api.SettingsRoutes
import app.dialog.SelectionDialog
import app.feature.FeatureKey
import app.profile.ProfileInfoItemsBuilder
import app.profile.UserProfileArgs
import bottomsheet.ConsumeLikeDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity
import com.jallelor.cupist.user.data.remote.UserApi
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import profile.chip.ProfileChipType
import profile.chip.ProfileChipView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    private val server = TestApi.server

    /**
     * Collects the text of each TextView in the subtree; ViewGroups recurse into their children
     * and any other view adds nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * A random sign-in name per call, so members never collide on the shared server; joined is set
     * before the profile is opened.
     */
    private fun member(nickname: String) =
        server.users.create("other-${UUID.randomUUID()}@example.com", "secret").apply { joined = true; this.nickname = nickname }

    /** The profile of [other] as the deep link opens it (IntentRouter's glam://user/{id} builds this intent), once loaded. */
    private fun open(other: api.UserStore.User): UserProfileFragment {
        // The args carry only the other member's id; the profile is then loaded from the server.
        val intent = UserProfileActivity.createIntent(RuntimeEnvironment.getApplication(), UserProfileArgs("", other.id))
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        // The profile fragment sits in a nav host inside the activity's primary navigation
        // fragment, and counts only once its state holds this member's id.
        return TestApi.await {
            (activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UserProfileFragment)
                ?.takeIf { it.viewModel.userProfileState.value?.id == other.id }
        }!!
    }

    /** Taps the row [text] of the list dialog on screen. */
    private fun choose(text: String) {
        // The newest dialog must be a SelectionDialog or the cast throws; the list is measured
        // with UNSPECIFIED specs and laid out at 1080 by 1920 so its rows exist before the search,
        // and first() throws if no row holds the text.
        val list = (ShadowDialog.getLatestDialog() as SelectionDialog).findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
    }

    @Test
    fun theMenuOpensTheReportScreenAndBlocksTheMember() {
        val other = member("Sora")
        val me = TestApi.signIn()
        val fragment = open(other)
        val activity = fragment.requireActivity()

        fragment.fragmentBinding.buttonMore.performClick()
        // Waits for the menu dialog before choosing from it.
        TestApi.await { ShadowDialog.getLatestDialog() as? SelectionDialog }
        choose(activity.getString(R.string.button_report))
        val report = TestApi.nextStarted(activity)!!
        assertEquals(ReportDialogActivity::class.java.name, report.component?.className)
        // The report screen is given the member's id as the userId extra.
        assertEquals(other.id, report.getStringExtra("userId"))

        fragment.fragmentBinding.buttonMore.performClick()
        // Waits for a dialog that is showing, since the first menu has closed.
        TestApi.await { (ShadowDialog.getLatestDialog() as? SelectionDialog)?.takeIf { it.isShowing } }
        choose(activity.getString(R.string.profile_more_menu_block_user))
        // The confirm dialog that opens after the block entry; its buttonPrimary confirms the
        // block.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPrimary)!!.performClick()
        assertNotNull(TestApi.await { SettingsRoutes.state(server).blocks.firstOrNull { it.blocker == me.id && it.target == other.id } })
        // Blocking the member closes the profile.
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
    }

    @Test
    fun aLockedRelatedMemberUnlocksForGemsAndAMatchedMembersButtonOpensTheChat() {
        val other = member("Sora").apply { gender = "F" }
        val visitor = member("Hana")
        // Records the visitor on other's profile with an empty value; that visitor is the related
        // member expected in the first row below.
        ProfileRoutes.record(other).visitors[visitor.id] = ""
        val me = TestApi.signIn { gender = "M" }
        // Connects other and the viewer in a chat, making them a match, so the profile shows its
        // chat button.
        ChatRoutes.connect(other, me)
        // the related members show where the server's app parameters enable nearby
        PrefManager.getInstance().putBoolean(FeatureKey.Nearby.preferenceKey, true)
        val fragment = open(other)
        val related = fragment.fragmentBinding.recyclerView
        // Lays out the related list on each poll until its first position has a holder.
        val row = TestApi.await { related.measure(0, 0); related.layout(0, 0, 1080, 1920); related.findViewHolderForAdapterPosition(0) }!!

        // too few gems: the purchase offer
        row.itemView.findViewById<View>(R.id.buttonOpenProfile)!!.performClick()
        // With no gems yet, the tap opens the gem purchase sheet, found by its tag.
        assertNotNull(TestApi.await { fragment.childFragmentManager.findFragmentByTag("PurchaseGemBottomSheetDialogFragment") })
        // Exactly the unlock cost, so the second tap can pay.
        StoreRoutes.wallet(me).credit("test", ProfileRoutes.UNLOCK_COST)
        row.itemView.findViewById<View>(R.id.buttonOpenProfile)!!.performClick()
        // The unlock is recorded on the viewer's record, keyed by the visitor's id.
        assertTrue(TestApi.await { (visitor.id in ProfileRoutes.record(me).unlocked).takeIf { it } } == true)
        // After unlocking, the row opens the visitor's profile in another UserProfileActivity.
        assertEquals(UserProfileActivity::class.java.name, TestApi.nextStarted(fragment.requireActivity())?.component?.className)

        // Collects Buttons outside any RecyclerView, so the related list's buttons are left out;
        // single() then requires exactly one.
        fun buttons(v: View): List<View> = when (v) {
            is RecyclerView -> emptyList()
            is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
            else -> listOfNotNull(v as? Button)
        }
        buttons(fragment.fragmentBinding.root).single().performClick()
        assertEquals(ChatRoomActivity::class.java.name, TestApi.nextStarted(fragment.requireActivity())?.component?.className)
    }

    @Test
    fun theProfileShowsTheMemberRecordsTheVisitAndSendsALike() {
        // A random suffix makes the nickname unique, so finding it among the texts proves this
        // member's profile rendered.
        val nickname = "Other${UUID.randomUUID().toString().take(6)}"
        val other = member(nickname)
        val me = TestApi.signIn()
        val fragment = open(other)

        assertEquals(nickname, TestApi.await { texts(fragment.fragmentBinding.root).firstOrNull { it == nickname } })
        // Opening the profile alone records the viewer as a visitor.
        assertTrue(TestApi.await { ProfileRoutes.record(other).visitors.containsKey(me.id).takeIf { it } } == true)

        // buttonShare opens the like sheet, found by its tag.
        fragment.fragmentBinding.buttonShare.performClick()
        val sheet = TestApi.await { fragment.childFragmentManager.findFragmentByTag("openSendLikeBottomSheetEvent") as? ConsumeLikeDialog }!!
        sheet.binding.sendButton.performClick()
        // The like is stored from the viewer to the member.
        assertTrue(TestApi.await { MatchingRoutes.likes.any { it.from == me.id && it.to == other.id }.takeIf { it } } == true)
    }

    @Test
    fun aMembersSchoolChipShowsTheSchoolIcon() {
        val other = member("Hana")
        // The school answer the chip below is built from.
        ProfileRoutes.record(other).answers["school"] = "Hanyang University"
        TestApi.signIn()
        val fragment = open(other)

        // A chip made apart from the screen, filled from the loaded profile state, so its icon can
        // be read directly.
        val chip = ProfileChipView(fragment.requireContext())
        // first() throws if the built items hold no School chip.
        chip.setData(ProfileInfoItemsBuilder().apply(fragment.viewModel.userProfileState.value).first { it.type == ProfileChipType.School })

        // Checks the resource id the icon drawable was created from.
        assertEquals(R.drawable.ic_profile_chip_school, shadowOf(chip.binding.iconView.drawable).createdFromResId)
    }

    @Test
    fun aVisitSentWithoutAPathIsRecorded() {
        val other = member("Yuna")
        val me = TestApi.signIn()

        // Calls the API directly with only the member's id, and no path, as the signed-in viewer.
        GlamApiBuilder().createMoshi(UserApi::class.java).postProfileVisitor(other.id).execute()

        // The visit is stored under the viewer's id, and the assertion requires its value to be
        // the empty string.
        assertEquals("", ProfileRoutes.record(other).visitors[me.id])
    }
}
