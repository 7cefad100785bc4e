/*
 * Shows one member's profile and turns what its view model emits into screen actions. onCreateView
 * binds the layout, seeds the view model's userProfileManager from the navigation arguments and
 * subscribes to the events. onStart then requests the member, so every load runs after the target
 * id is set. Those events lead to finishing, the like sheet, the chat room, the menu and report
 * screens, unlocks, or a new profile activity.
 */
package com.jallelor.cupist.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.UserProfileBinding
import app.profile.ProfileViewModelProvider
import app.profile.UserProfileArgs
import app.profile.UserProfileFragmentArgs
import app.profile.UserProfileViewModel
import app.profile.onReportResult
import app.profile.openReportScreen
import app.profile.showReportDialog
import app.profile.showUnlockDialog
import app.profile.unlockProfile
import app.relateduser.RelatedUserAdapter
import bottomsheet.ConsumeLikeDialog
import com.jallelor.cupist.chat.room.ChatRoomActivity
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import kotlinx.coroutines.launch

/**
 * A member's profile (the user_profile_fragment layout bound to UserProfileViewModel): it loads the
 * member the arguments name (the load records the visit), sends a like through the like sheet,
 * opens the chat of a connected member, offers its menu (block, report) and lists its related members. UserProfileActivity hosts it; UserProfileInjectors sets
 * the two injected fields.
 */
class UserProfileFragment : BaseFragment() {

    /**
     * Read lazily by the viewModels delegate on the first access to viewModel, so it must be set
     * before onCreateView touches viewModel.
     */
    lateinit var viewModelFactory: ProfileViewModelProvider.ProfileViewModelFactory

    lateinit var imageLoader: ImageLoader

    /**
     * Scoped to this fragment and created on first access, which happens in onCreateView through
     * viewModelFactory.
     */
    val viewModel: UserProfileViewModel by viewModels { viewModelFactory }

    lateinit var fragmentBinding: UserProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching; the container adds the returned root itself.
        fragmentBinding = UserProfileBinding.inflate(inflater, container, false).apply {
            setViewModel(viewModel)
            setUser(imageLoader)
            lifecycleOwner = this@UserProfileFragment
        }
        rootView = fragmentBinding.root
        setupBase()

        // The arguments name the member; without a user id the profile is my own.
        val args = UserProfileFragmentArgs.fromBundle(requireArguments())
        with(viewModel.userProfileManager) {
            targetUserId = args.userId.ifEmpty { myUserId }
            likePath = args.likePath
            is_blocking_relation = args.isBlockRelation
        }
        // A passed introduction is handed to the view model; without one nothing is applied.
        args.introduce?.let { viewModel.applyIntroduce(it) }

        // Subscriptions are tied to viewLifecycleOwner, so they end with the view and are made
        // afresh for each new view.
        bindEvent()
        return fragmentBinding.root
    }

    /** Every return to the screen reloads the member (and records the visit again on the server). */
    override fun onStart() {
        super.onStart()
        viewModel.requestUser()
        viewModel.trackProfileViewed()
    }

    private fun bindEvent() {
        // The binding wires the like, message, menu and photo buttons to the view model itself.
        fragmentBinding.buttonBack.setOnClickListener { viewModel.close() }
        // Both the back button and any closeEvent finish the whole activity rather than popping
        // only this profile.
        viewModel.closeEvent.observe(viewLifecycleOwner) { activity?.finish() }
        viewModel.likeRequestEvent.observe(viewLifecycleOwner) { showSendLikeSheet(it) }
        viewModel.openChatEvent.observe(viewLifecycleOwner) { openChatRoom(it) }
        // The menu (block, report) and the report screen, as UserProfileDialogFragment opens them.
        viewModel.menuOpenEvent.observe(viewLifecycleOwner) { showReportDialog(viewModel, it) }
        viewModel.openReportEvent.observe(viewLifecycleOwner) { _: Unit? -> openReportScreen(viewModel) }
        // The members related to this one: a locked one's button unlocks it for gems (too few: the
        // purchase offer), an unlocked one's opens its profile.
        fragmentBinding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        fragmentBinding.recyclerView.adapter = RelatedUserAdapter(imageLoader, viewModel)
        // Any change to relatedUsers redraws the whole list. The adapter holds the view model
        // rather than a copy of the list.
        viewModel.relatedUsers.observe(viewLifecycleOwner) { fragmentBinding.recyclerView.adapter?.notifyDataSetChanged() }
        // The unlock suspends, so it runs in a coroutine of the fragment's lifecycleScope and is
        // cancelled when the fragment is destroyed.
        viewModel.relatedUserLikeEvent.observe(viewLifecycleOwner) { lifecycleScope.launch { unlockProfile(it, null, viewModel) } }
        viewModel.pointShortageLive.observe(viewLifecycleOwner) { showUnlockDialog(viewModel, imageLoader, it) }
        viewModel.relatedUserUpdateLive.observe(viewLifecycleOwner) {
            // An opened related member gets a new UserProfileActivity stacked on this one, with
            // source "relevance", rather than a destination inside this graph.
            startActivity(UserProfileActivity.createIntent(requireContext(), UserProfileArgs("relevance", it.userId)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1593 goes to onReportResult; every other request goes to the default
        // handling.
        if (requestCode == 1593) onReportResult(viewModel, resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showSendLikeSheet(request: LikeRequest) {
        // Each like request gets a new sheet. It is shown in the child fragment manager, so it
        // belongs to this fragment.
        ConsumeLikeDialog(imageLoader, viewModel).apply {
            setProfile(request.nickname, request.photoPath)
            setLikeRequest(request)
            show(this@UserProfileFragment.childFragmentManager, "openSendLikeBottomSheetEvent")
        }
    }

    private fun openChatRoom(channelUrl: String) {
        // An empty channel url opens nothing.
        if (channelUrl.isNotEmpty()) {
            // The second argument is true only when this profile was opened with the Nearby like
            // path.
            startActivity(ChatRoomActivity.newIntent(requireContext(), channelUrl,
                viewModel.userProfileManager.likePath == LikePath.Nearby.code))
        }
    }
}
