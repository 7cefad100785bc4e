/*
 * Shows a four-column photo picker grid that is filled by an injected adapter and reacts to the
 * injected view model's LiveData. Observers are attached in onCreateView. The grid is configured
 * and folder loading started in onActivityCreated. A completion event starts a Facebook
 * photo-permission login, whose result comes back through onActivityResult to the view model, and
 * the view model's selected photos are cleared when the fragment is destroyed.
 */
package com.jallelor.cupist.photo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base2.BaseFragment
import app.databinding.SpinnerRecyclerBinding
import app.livedata.Event
import app.photo.di.GalleryAdapter
import app.photo.di.PhotoSelectViewModel
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.facebook.login.LoginManager
import javax.inject.Inject

class GalleryFragment : BaseFragment() {

    lateinit var fragmentBinding: SpinnerRecyclerBinding

    @Inject lateinit var galleryAdapter: GalleryAdapter

    @Inject lateinit var galleryViewModel: PhotoSelectViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootView = fragmentBinding.root
        initViews()
        setupRecycler()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the view model, including the one from the Facebook login
        // started by requestReadPermissions.
        galleryViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        with(galleryViewModel) {
            // Empties the selection kept in the view model when this fragment is destroyed, so
            // picks made here are not left in it.
            getSelectedPhotos().clear()
        }
    }

    private fun requestReadPermissions(fragment: GalleryFragment, event: Event<Unit>?) {
        // Acts only when the event still yields content, then asks LoginManager for the
        // user-photos read permission with this fragment as the caller, so the login result
        // arrives in onActivityResult.
        event?.getContentIfNotHandled()?.let {
            LoginManager.getInstance()
            .logInWithReadPermissions(fragment, FacebookRepository.PERMISSION_LIST_USER_PHOTOS.toList())
        }
    }

    private fun handleLoadingState(it: GalleryFragment, isLoading: Boolean?) {
        // A null value matches neither branch and leaves the progress display as it is.
        when {
            isLoading == true -> it.showProgress(true)
            isLoading == false -> it.resetLoadingState()
        }
    }

    protected fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed.
        galleryViewModel.getCompleteEvent().observe(viewLifecycleOwner, Observer {
            requestReadPermissions(this, it)
        })
        galleryViewModel.getLoading().observe(viewLifecycleOwner, Observer {
            handleLoadingState(this, it)
        })
    }

    protected fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            adapter = galleryAdapter
            // Four columns: with the lookup below, ordinary items take one cell each, so four fit
            // in a row, while a type 3 item uses all four cells and sits alone on its row.
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // items of view type 3 take the whole row
                        return when (galleryAdapter.getItemViewType(position)) {
                            3 -> 4
                            else -> 1
                        }
                    }
                }
            }
        }
        // Folder loading starts only after the adapter and layout manager are set, and it receives
        // the hosting activity.
        galleryViewModel.loadFolders(requireActivity())
    }

    companion object GalleryCompanion
}
