/*
 * Backs the photo picker: it loads device media folders and Facebook albums into one observable
 * list of photo items and exposes folders, loading state and one-shot events. Loading folders goes
 * through repository.pickMedia to onFoldersLoaded, which puts Gallery and Facebook ahead of the
 * other folders and opens Gallery. Later choices arrive through selectFolder() or by writing
 * selectedFolderIndex, whose forever observer routes to the same place. A Facebook folder triggers
 * an album load, while any other folder shows its file paths. Login results reach the callback
 * registered in init through onActivityResult.
 */
package app.photo.di

import android.content.Intent
import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.login2.FacebookAuthorizationManager
import app.base.MessageText
import app.livedata.Event
import app.livedata.ObservableList
import app.di.factories.PhotoRepository
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import com.jallelor.cupist.ui.input.photo.item.FilePhotoItem
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import glam.photo.GlamPhotoFolder
import glam.photo.GlamPhotoResult

class PhotoSelectViewModel(
    private val facebookAuthorizationManager: FacebookAuthorizationManager,
    private val repository: PhotoRepository,
    resources: Resources
) : ViewModel() {

    private val folders = mutableListOf<GlamPhotoFolder>()
    private val foldersLiveData = MutableLiveData<List<GlamPhotoFolder>>()

    /**
     * Replaced wholesale by resetItems() on each folder or album load, and edited in place when an
     * album is expanded.
     */
    private val selectedPhotos = ObservableList<EditPhotoItem>()

    internal val errorEvent = MutableLiveData<Event<Pair<Int, String?>>>()
    private val completeEvent = MutableLiveData<Event<Unit>>()
    internal val photoSelectedEvent = MutableLiveData<Event<EditPhotoItem>>()
    internal val retryEvent = MutableLiveData<Event<Unit>>()

    private val selectedFolderIndex = MutableLiveData<Int>()

    private val galleryLabel: String = resources.getString(R.string.gallery)
    private val facebookLabel: String = resources.getString(R.string.facebook)

    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Kept as a field so onCleared() can remove the same instance, since observeForever has no
     * lifecycle to detach it.
     */
    private val folderIndexObserver = Observer<Int> { index ->
        onFolderIndexChanged(index)
    }

    init {
        selectedFolderIndex.observeForever(folderIndexObserver)

        facebookAuthorizationManager.registerLoginCallback(object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A successful login immediately loads the albums.
                loadFacebookPhotos()
            }

            // A login error resets the photo list and emits the exception message with the
            // Facebook error title; a cancelled login only resets the list.
            override fun onError(error: FacebookException) {
                selectedPhotos.resetItems(null)
                errorEvent.value = Event(
                    Pair(
                        R.string.popup_facebook_exception_title,
                        error.message
                    )
                )
            }

            override fun onCancel() {
                selectedPhotos.resetItems(null)
            }
        })
    }

    fun expandPhoto(target: EditPhotoItem) {
        // Loading stays true until the repository answers through either callback, and both paths
        // clear it before touching the list.
        loadingState.value = true

        repository.loadAlbumPhotos(target, object : PhotoRepository.PhotoExpandCallback {
            override fun onPhotosLoaded(item: EditPhotoItem, result: ArrayList<EditPhotoItem>) {
                loadingState.value = false
                replacePhoto(item, result)
            }

            override fun onPhotosLoadFailed(item: EditPhotoItem) {
                loadingState.value = false
                replacePhoto(item, null)
            }
        })
    }

    // Swaps the item for the expanded photos, or just removes it when there are none
    private fun replacePhoto(original: EditPhotoItem, expanded: List<EditPhotoItem>?) {
        // Example: with [A, B, C], expanding B into [B1, B2] gives [A, B1, B2, C], and a failed
        // expansion gives [A, C]. An item no longer in the list (index -1) leaves the list
        // untouched.
        val index = selectedPhotos.indexOf(original)
        if (index != -1) {
            selectedPhotos.removeAt(index)
            if (expanded != null) {
                selectedPhotos.addAll(index, expanded)
            }
        }
    }

    fun loadFolders(activity: FragmentActivity) {
        // The result arrives in onFoldersLoaded through a function reference.
        repository.pickMedia(activity, ::onFoldersLoaded)
    }

    fun loadFacebookPhotos() {
        loadingState.value = true
        repository.loadAlbums(object : PhotoRepository.PhotoLoadCallback {
            override fun onAlbumsLoaded(result: ArrayList<EditPhotoItem>) {
                loadingState.value = false
                selectedPhotos.resetItems(result)
            }

            override fun onAccessDenied() {
                loadingState.value = false
                // Denied access ends the flow through completeEvent rather than as an error.
                completeEvent.value = Event(Unit)
            }

            override fun onUndefinedError(message: String) {
                loadingState.value = false
                errorEvent.value = Event(
                    Pair(R.string.popup_facebook_exception_title, message)
                )
            }

            override fun onErrorResId(errorCode: Int) {
                loadingState.value = false
                // This failure goes out as a retry alert on the default EventBus instead of
                // through errorEvent.
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageText(R.string.tag_alert_retry))
            }
        })
    }

    fun onPhotoClicked(item: EditPhotoItem) {
        expandPhoto(item)
    }

    fun retry() {
        retryEvent.value = Event(Unit)
    }

    fun selectPhoto(item: EditPhotoItem) {
        photoSelectedEvent.value = Event(item)
    }

    private fun onFoldersLoaded(result: GlamPhotoResult) {
        // Clearing first keeps a repeated load from stacking duplicate folders.
        folders.clear()
        folders.addAll(result.folders)

        // Both special folders are built from the same photo list; selecting Facebook later loads
        // albums instead of showing these photos.
        val gallery = GlamPhotoFolder("gallery", galleryLabel, result.photos.toMutableList())
        val facebook = GlamPhotoFolder("facebook", facebookLabel, result.photos.toMutableList())

        if (folders.size > 1) {
            folders.sortWith(Comparator { o1, o2 -> compareValues(o1.name, o2.name) })
        }

        // Gallery and Facebook always come first, ahead of the sorted folders
        folders.add(0, facebook)
        // Inserting at index 0 twice leaves Gallery at 0 and Facebook at 1.
        folders.add(0, gallery)

        foldersLiveData.value = folders
        // Gallery is opened by default after every folder load.
        selectFolder(gallery)
    }

    fun selectFolder(folder: GlamPhotoFolder) {
        if (folder.id == "facebook") {
            loadFacebookPhotos()
        } else {
            showFolder(folder)
        }
    }

    private fun onFolderIndexChanged(index: Int?) {
        // A null index becomes -1, and getOrNull turns that value, or any out-of-range index, into
        // no action.
        val folder = folders.getOrNull(index ?: -1)
        if (folder != null) {
            selectFolder(folder)
        }
    }

    fun showFolder(folder: GlamPhotoFolder) {
        val photos = folder.photos
            .map { FilePhotoItem(it.getPath()) }

        selectedPhotos.resetItems(photos)
        // Only the Gallery folder logs the load event, along with the number of photos in it.
        if (folder.id == "gallery") {
            StatisticsFacade
                .logEventWithBundle(
                    "complete_load_photo_gallery",
                    bundleOf(
                        "type" to "Sign Up",
                        "photo_count" to folder.photos.size
                    )
                )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the forever observer would outlive the ViewModel.
        selectedFolderIndex.removeObserver(folderIndexObserver)
    }

    fun getErrorEvent(): LiveData<Event<Pair<Int, String?>>> {
        return errorEvent
    }

    fun getFolders(): MutableLiveData<List<GlamPhotoFolder>> {
        return foldersLiveData
    }

    fun getPhotoSelectedEvent(): LiveData<Event<EditPhotoItem>> {
        return photoSelectedEvent
    }

    fun getRetryEvent(): LiveData<Event<Unit>> {
        return retryEvent
    }

    fun getSelectedPhotos(): ObservableList<EditPhotoItem> {
        return selectedPhotos
    }

    fun getCompleteEvent(): LiveData<Event<Unit>> {
        return completeEvent
    }

    fun getSelectedFolderIndex(): MutableLiveData<Int> {
        return selectedFolderIndex
    }

    fun getLoading(): LiveData<Boolean> {
        return loadingState
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookAuthorizationManager.handleActivityResult(requestCode, resultCode, data)
    }
}
