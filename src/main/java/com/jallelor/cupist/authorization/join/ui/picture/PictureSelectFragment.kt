/*
 * Lets the member fill six photo slots from the device gallery, reorder them and open one in the
 * crop editor. The gallery list comes from PhotoSelectViewModel and the slots from
 * PhotoSelectHandler, and both are scoped to the activity. A selection in the gallery toggles a
 * slot through the handler, and the handler's editPhotoItems redraws the slot grid. Its
 * finishEvent hands over to JoinConfirmActivity, and the storage permission results are routed
 * through PictureSelectPermissions.
 */
package com.jallelor.cupist.authorization.join.ui.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageDialog
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.databinding.PartialPhotoBinding
import app.databinding.BrabeRoSelectFragmentBinding
import app.photo.di.AuthViewModelModule
import app.photo.di.GalleryAdapter
import app.photo.di.PhotoSelectViewModel
import com.facebook.login.LoginManager
import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggablePoint
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.DraggableView
import com.jallelor.cupist.opensources.com.miao.freesizedraggablelayout.FreeSizeDraggableLayout
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import app.brabero.nav.BrabeRoSelectFragmentDirections
import com.jallelor.cupist.authorization.join.JoinConfirmActivity
import photo.di.PhotoSelectHandler

/**
 * The join's photo step (join_browser, after the nickname): the six slots and the device gallery under
 * them, as in the picture graph's PictureSelectFragment; the button uploads the slots and completes the
 * sign-up, which goes on to the join review.
 */
class PictureSelectFragment : BaseFragment() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: AuthViewModelModule.AuthViewModelFactory

    /** Both live in the activity, so the editor reads the same slots. */
    val galleryViewModel: PhotoSelectViewModel by activityViewModels { viewModelFactory }
    /**
     * The handler owns the slots' state and their order, and the view calls into it.
     */
    val photoHandler: PhotoSelectHandler by activityViewModels { viewModelFactory }

    lateinit var binding: BrabeRoSelectFragmentBinding
    private lateinit var galleryAdapter: GalleryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BrabeRoSelectFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(galleryViewModel)
        binding.setPresenter(photoHandler)
        binding.lifecycleOwner = viewLifecycleOwner
        rootView = binding.root
        setupBase()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the currently selected photos, so the gallery can mark them.
        galleryAdapter = GalleryAdapter(galleryViewModel.getSelectedPhotos(), galleryViewModel, imageLoader)
        binding.recyclerView.adapter = galleryAdapter
        // The grid has four columns, and every cell takes one span unless getSpanSize widens it.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // album headers (type 3) take the whole row
                override fun getSpanSize(position: Int): Int = if (galleryAdapter.getItemViewType(position) == 3) 4 else 1
            }
        }
        // The slot area is three units wide and two high, which matches the six slots laid out by
        // showSlots.
        binding.draggableLayout.setUnitWidthNum(3)
        binding.draggableLayout.setUnitHeightNum(2)
        binding.draggableLayout.setFreeSizeDraggableLayoutListener(object : FreeSizeDraggableLayout.FreeSizeDraggableLayoutListener {
            // After a drag, the layout passes the new order of the slots as an int array, which
            // the handler applies.
            override fun onDragged(ints: IntArray) = photoHandler.reorderPhotos(ints)
        })
        observeViewModels()
        // The observers are attached before initialize, so the first slot list it publishes is
        // drawn.
        photoHandler.initialize()
        PictureSelectPermissions.requestStoragePermissions(this)
    }

    private fun observeViewModels() {
        galleryViewModel.getPhotoSelectedEvent().observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                // A gallery pick adds or removes that photo in the slots; the adapter is refreshed
                // so its marks follow.
                photoHandler.togglePhoto(it)
                galleryAdapter.notifyDataSetChanged()
            }
        })
        galleryViewModel.getCompleteEvent().observe(viewLifecycleOwner, Observer { event ->
            // No Facebook photo permission yet: ask for it.
            event.getContentIfNotHandled()?.let {
                LoginManager.getInstance().logInWithReadPermissions(this, FacebookRepository.PERMISSION_LIST_USER_PHOTOS.toList())
            }
        })
        galleryViewModel.getErrorEvent().observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { showSubmitDialog(getString(it.first), it.second.orEmpty()) }
        })
        galleryViewModel.getLoading().observe(viewLifecycleOwner, Observer { loading ->
            if (loading == true) showProgress(true) else resetLoadingState()
        })
        photoHandler.editPhotoItems.observe(viewLifecycleOwner, Observer { showSlots(it) })
        photoHandler.finishEvent.observe(viewLifecycleOwner, Observer {
            // Finishing this activity after starting the review keeps Back from returning to the
            // photo step.
            startActivity(JoinConfirmActivity.createIntent(requireContext(), false))
            requireActivity().finish()
        })
        photoHandler.navigateMainEvent.observe(viewLifecycleOwner, Observer {
            findNavController().navigate(BrabeRoSelectFragmentDirections.actionJoinNicknameFragment())
        })
    }

    /** The slots in two rows of three; the first is the main photo and must be filled. */
    private fun showSlots(photos: Array<EditPhotoItem?>) {
        // Slot i sits in column i % 3 and row i / 3, so slot 4 is column 1, row 1; each slot is
        // 1×1, and the last argument tells whether it holds a photo.
        val views = photos.mapIndexed { i, photo ->
            DraggableView(DraggablePoint(i % 3, i / 3, i), 1, 1, slotView(photo, i == 0), photo != null)
        }
        binding.draggableLayout.setList(views)
    }

    private fun slotView(photo: EditPhotoItem?, required: Boolean): View {
        // Each slot inflates its own view without a parent; setList places it in the layout.
        val slot = PartialPhotoBinding.inflate(layoutInflater)
        if (photo == null) {
            // An empty slot shows the "required" marker only for the first slot.
            slot.layoutPhotoRequire.visibility = if (required) View.VISIBLE else View.GONE
            return slot.root
        }
        slot.layoutPhotoRequire.visibility = View.GONE
        // A cropped bitmap is shown first; otherwise type 0 loads the path as it is, and any other
        // type is expanded with ImageUrlHelper.toFullUrl.
        if (photo.cropBitmap != null) imageLoader.load(slot.imagePhoto, photo.cropBitmap)
        else imageLoader.load(slot.imagePhoto, if (photo.type == 0) photo.path else ImageUrlHelper.toFullUrl(photo.path))
        // An unconfirmed photo shows the warning icon; the icon is made INVISIBLE rather than
        // GONE, so it keeps its space.
        slot.imagePhotoWarning.visibility = if (photo.confirm) View.INVISIBLE else View.VISIBLE
        slot.layoutSelected.visibility = if (photo.selecting) View.VISIBLE else View.GONE
        slot.imagePhotoDelete.setOnClickListener {
            // Removing a photo also refreshes the gallery so that its mark disappears.
            photoHandler.removePhoto(photo)
            galleryAdapter.notifyDataSetChanged()
        }
        // The editor opens on the photo's own index rather than on its position in the array.
        slot.root.setOnClickListener { openEditor(photo.index) }
        return slot.root
    }

    private fun openEditor(position: Int) {
        // The handler syncs its items before the editor opens.
        photoHandler.syncItems()
        findNavController().navigate(BrabeRoSelectFragmentDirections.actionBrabeRoEditorFragment(position))
    }

    fun selectPicture() {
        galleryViewModel.loadFolders(requireActivity())
    }

    fun onStoragePermissionDenied() {
        // A denial is shown as a toggle warning through the handler's messageEvent, not as a
        // dialog here.
        photoHandler.messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.popup_storage_permission_subtitle)
    }

    fun onStoragePermissionNeverAskAgain() {
        showSettingsDialogRes(R.string.popup_storage_permission_title, R.string.popup_storage_permission_subtitle)
    }

    fun showStorageRationale(request: PermissionRequest) {
        // Continuing with the rationale proceeds with the system request, and the other button
        // cancels it.
        showSubmitDialogRes(R.string.popup_storage_permission_title, R.string.popup_storage_permission_subtitle)
            .setButtonListener(object : bottomsheet.MessageDialog.ButtonListener {
                override fun onPositive() = request.proceed()
                override fun onNegative() = request.cancel()
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to PictureSelectPermissions, which chooses the callback that matches the
        // request code.
        PictureSelectPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
