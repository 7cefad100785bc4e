/*
 * Backs a photo editing screen of up to six slots: it loads the user's pending and approved
 * pictures into photoList and lets the UI remove, toggle, reorder, select and swap them. On
 * confirm, each item not yet uploaded becomes a square full-size file and a small file, which are
 * sent as a multipart upload or edit. photoList holds the state; the slot array, selection mode
 * and visibility values are derived from it, so every mutator reassigns photoList.value to notify
 * observers. photosByIndex keeps items pushed out of a slot so removal can restore them.
 * initialize sets uploadMode, which confirm uses to choose the endpoint and part names, so it has
 * to run before confirm.
 */
package photo.di

import purchase.logException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.SparseArray
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.JoinDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.data.remote.ApiManager
import com.jallelor.cupist.data.remote.RemoteCallback
import com.jallelor.cupist.data.remote.api.glam.GlamApiStore
import com.jallelor.cupist.data.remote.exception.RemoteApiException
import com.jallelor.cupist.data.source.login.GatewayLoadDataCallBack
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.data.StatisticsCallback
import com.jallelor.cupist.statistics.data.StatisticsConversion
import com.jallelor.cupist.ui.input.photo.item.AttachmentPhotoItem
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem
import com.jallelor.cupist.ui.input.photo.item.FacebookPhotoItem
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.base.MessageDialog
import app.feature.FeatureRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import okhttp3.MultipartBody
import app.statistics.StatisticsFacade
import glam.photo.PhotoUploader
import app.common.util.ImageFiles
import app.common.util.ImageUrlHelper
import app.common.util.MultipartFiles
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The repositories are used only from coroutines or callbacks started here; profile, upload and
 * join calls run on Dispatchers.IO, and loginRepository is driven through a callback.
 */
class PhotoSelectHandler(
    val profileRepository: ProfileDataSource,
    val photoRepository: PhotoUploader,
    val loginRepository: LoginDataSource,
    private val featureRepository: FeatureRepository,
    val joinRepository: JoinDataSource,
    val statisticsRepository: StatisticsCallback
) : ViewModel() {

    companion object {}
    /**
     * Upload is chosen when the profile has no pending pictures, and confirm then posts "pictures"
     * parts with a join stage; Edit posts "picture_pendings" parts together with the approval ids.
     */
    enum class UploadMode {
        Upload,
        Edit
    }
    /**
     * Derived, not stored: Replace holds exactly while at least one item in photoList has
     * selecting set.
     */
    enum class SelectionMode {
        Select,
        Replace
    }

    /**
     * Makes initialize run once per ViewModel; it stays set even if loading fails.
     */
    private var initStarted = false
    var isBusy = false
        private set
    fun setBusy(busy: Boolean) { isBusy = busy }
    /**
     * Nothing in this class adds to the list; whatever it holds is posted as purchased products
     * when confirm completes signup.
     */
    val approvalIds: ArrayList<String> = arrayListOf()
    val spanCount = 1
    val messageEvent = SingleLiveEvent<MessageDialog>()

    val photoList = MutableLiveData<List<EditPhotoItem>>(emptyList())
    /**
     * Spreads the items into a fixed six-slot array by each item's index, leaving empty slots
     * null; every index must lie in 0..5, or the assignment throws. For example, items at indexes
     * 0 and 2 give [a, null, b, null, null, null].
     */
    val editPhotoItems: LiveData<Array<EditPhotoItem?>> = photoList.switchMap { items ->
        liveData {
            val arr = arrayOfNulls<EditPhotoItem>(6)
            items.forEach { arr[it.index] = it }
            emit(arr)
        }
    }
    /**
     * Keyed by slot index; togglePhoto stores the item it pushed out of a slot here, and
     * removePhoto uses that entry to put the item back or hand on its approvalId.
     */
    private val photosByIndex = SparseArray<EditPhotoItem>()

    private val selectionMode: LiveData<SelectionMode> = photoList.map { items ->
        if (items.any { it.selecting }) SelectionMode.Replace else SelectionMode.Select
    }
    /**
     * Reads the mapped LiveData's current value, which is only kept up to date while the mapping
     * has an active observer, such as through the visibility LiveData below.
     */
    val isReplaceMode: Boolean get() = selectionMode.value == SelectionMode.Replace
    val replaceVisibility: LiveData<Int> = selectionMode.map { if (it == SelectionMode.Replace) View.VISIBLE else View.GONE }
    val selectVisibility: LiveData<Int> = selectionMode.map { if (it == SelectionMode.Replace) View.GONE else View.VISIBLE }
    val uploadProgress = MutableLiveData<Float>(0f)
    val loadingVisibility = MutableLiveData<Int>(View.GONE)
    val retryEvent = SingleLiveEvent<Unit>()
    val finishEvent = SingleLiveEvent<Unit>()
    val navigateMainEvent = SingleLiveEvent<Unit>()
    /**
     * Stays Edit until requestPicture has loaded a profile.
     */
    private var uploadMode: UploadMode = UploadMode.Edit

    /**
     * Loads the profile pictures on the main dispatcher, showing the loading view meanwhile; later
     * calls return at once.
     */
    fun initialize() = viewModelScope.launch(Dispatchers.Main) {
        if (initStarted) return@launch
        initStarted = true
        setBusy(true)
        loadingVisibility.value = View.VISIBLE

        // On any failure requestPicture yields an empty list, so the grid is cleared and loading
        // still hides.
        val requestPhotos = requestPicture()
        photoList.value = requestPhotos

        loadingVisibility.value = View.GONE
        setBusy(false)
    }

    /**
     * Builds one item per pending picture, in order: type "image" becomes an AttachmentPhotoItem
     * carrying the picture id, anything else a FacebookPhotoItem. A null profile or empty pending
     * list switches to Upload mode before the loop runs.
     */
    private suspend fun requestPicture(): List<EditPhotoItem> {
        val items = ArrayList<EditPhotoItem>()
        try {
            val profile = withContext(Dispatchers.IO) { profileRepository.getMyProfile() }
            uploadMode = if (profile?.picture_pendings.isNullOrEmpty()) UploadMode.Upload else UploadMode.Edit
            profile?.picture_pendings?.forEachIndexed { index, picture ->
                val item = if (picture.type == "image") {
                    AttachmentPhotoItem(index, picture.path, picture.id)
                } else {
                    FacebookPhotoItem(index, picture.path)
                }
                item.confirm = picture.is_confirm
                items.add(item)
            }
            // Pairs approved pictures with items by position: pictures[i] gives items[i] its
            // approvalId, and isDefault is copied only for confirmed items. Extra approved
            // pictures beyond the pending count are ignored.
            profile?.pictures?.forEachIndexed { index, picture ->
                items.getOrNull(index)?.let {
                    it.approvalId = picture.id
                    if (it.confirm) it.isDefault = picture.is_default
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logException(e)
            return arrayListOf()
        }
        return items
    }

    /**
     * Three cases, decided by the item parked in photosByIndex at the removed slot. With none, the
     * item is dropped and the rest are renumbered 0..n-1; for example, removing index 1 of 0,1,2
     * leaves 0,1. With a parked default item, the list is renumbered and the item now at that slot
     * takes the parked approvalId, or the parked item returns if the slot is empty. Otherwise the
     * parked item is restored into the same slot without renumbering.
     */
    fun removePhoto(item: EditPhotoItem) {
        val index = item.index
        val remove = photosByIndex[index]
        val nextList = photoList.value?.toMutableList() ?: mutableListOf()
        if (remove == null) {
            item.reset()
            nextList.remove(item)
            nextList.forEachIndexed { i, photo -> photo.index = i }
            photoList.value = nextList
        } else {
            if (remove.isDefault) {
                item.reset()
                nextList.remove(item)
                nextList.forEachIndexed { i, photo -> photo.index = i }
                val removeNew = nextList.getOrNull(index)
                if (removeNew != null) {
                    removeNew.approvalId = remove.approvalId
                } else {
                    photosByIndex.remove(index)
                    remove.index = index
                    nextList.add(remove)
                }
                photoList.value = nextList
            } else {
                photosByIndex.remove(index)
                remove.index = index
                nextList.add(remove)
                item.reset()
                nextList.remove(item)
                photoList.value = nextList.sortedBy { it.index }
            }
        }
    }

    /**
     * order[k] becomes the new index of the k-th current item; extra entries are ignored, and
     * items beyond order's length keep their index. For example, [2,0,1] on A,B,C sets A=2, B=0,
     * C=1 and sorts the list to B,C,A.
     */
    fun reorderPhotos(order: IntArray) {
        val current = photoList.value ?: emptyList()
        var idx = 0
        order.forEach { i ->
            current.getOrNull(idx)?.index = i
            idx++
        }
        photoList.value = current.sortedBy { it.index }
    }

    /**
     * Keeps at most one item selecting; reassigning the same list is what makes observers and
     * selectionMode recompute.
     */
    fun selectPhoto(item: EditPhotoItem) {
        val current = photoList.value
        current?.firstOrNull { it.selecting }?.let { it.selecting = false }
        item.selecting = true
        photoList.value = current
    }

    /**
     * Exchanges the slot indexes of the selecting item and the tapped one, then clears the
     * selection. For example, selected at 0 and tapped at 3 end at 3 and 0. With nothing selected,
     * the list is only re-sorted.
     */
    fun swapWithSelected(item: EditPhotoItem) {
        val selected = photoList.value ?: emptyList()
        val moving = selected.firstOrNull { it.selecting }
        if (moving != null) {
            val i = moving.index
            moving.index = item.index
            item.index = i
            moving.selecting = false
        }
        photoList.value = selected.sortedBy { it.index }
    }

    /**
     * Matches items by path; a fresh item inherits its old slot, confirm flag, crop state and
     * approvalId. Items in list with no matching path are not added, and the result keeps the old
     * list's order.
     */
    fun mergePhotoItems(list: List<EditPhotoItem>) {
        val old = photoList.value ?: emptyList()
        val newList = mutableListOf<EditPhotoItem>()
        old.forEach { oldItem ->
            val newItem = list.firstOrNull { it.path == oldItem.path }
            if (newItem != null) {
                newItem.index = oldItem.index
                newItem.confirm = oldItem.confirm
                newItem.cropBitmap = oldItem.cropBitmap
                newItem.cropRect = oldItem.cropRect
                newItem.cropRotateDegrees = oldItem.cropRotateDegrees
                newItem.approvalId = oldItem.approvalId
                newList.add(newItem)
            } else {
                newList.add(oldItem)
            }
        }
        photoList.value = newList
    }

    /**
     * An index above -1 means the item is already in the grid, so tapping removes it. Otherwise
     * the first item, in list order, that is default or selecting gives up its slot and
     * approvalId, gets index -1 and is parked in photosByIndex. The call returns true only when
     * that item was selecting. Failing that, the photo is appended while fewer than six are shown;
     * at six, a limit warning is shown instead.
     */
    fun togglePhoto(item: EditPhotoItem): Boolean {
        if (item.index > -1) {
            removePhoto(item)
            return false
        } else {
            val current = ArrayList(photoList.value ?: emptyList())
            val removeNew = current.firstOrNull { it.isDefault || it.selecting }
            if (removeNew != null) {
                val selected = removeNew.selecting
                val i = removeNew.index
                current.remove(removeNew)
                item.index = i
                item.approvalId = removeNew.approvalId
                current.add(item)
                removeNew.index = -1
                removeNew.selecting = false
                photosByIndex.put(i, removeNew)
                photoList.value = current.sortedBy { it.index }
                return selected
            } else if (current.size < 6) {
                current.add(item)
                current.forEachIndexed { i, photo ->
                    photo.index = i
                    // Renumbering shifts slots, so each item takes the approvalId of whatever item
                    // is parked at its new slot.
                    photosByIndex[i]?.let { next -> photo.approvalId = next.approvalId }
                }
                photoList.value = current
                return false
            } else {
                messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.edit_photos_tag_alert_photos_limited
                )
                return false
            }
        }
    }

    /**
     * Reassigns the list even when nothing was selecting, so observers fire in either case.
     */
    fun clearSelection() {
        val current = photoList.value
        current?.firstOrNull { it.selecting }?.let { it.selecting = false }
        photoList.value = current
    }

    fun onBack() { navigateMainEvent.sendNull() }

    fun dismiss() = finishEvent.sendNull()

    fun navigateToMain() = navigateMainEvent.sendNull()

    /**
     * Waits for the gateway call; all five callbacks resume with Unit, so the result is ignored,
     * and retryEvent fires once it returns. The busy flag clears only after one of the callbacks
     * runs.
     */
    fun navigateMain() = viewModelScope.launch(Dispatchers.Main) {
        if (isBusy) return@launch
        setBusy(true)
        loadingVisibility.value = View.VISIBLE

        try {
            suspendCoroutine<Unit> { con ->
                loginRepository.gateway(object : GatewayLoadDataCallBack<GatewayResponse> {
                    override fun onDataLoaded(response: GatewayResponse) = con.resume(Unit)
                    override fun onDataNotAvailable() = con.resume(Unit)
                    override fun onUserOutException(cause: GatewayResponse) = con.resume(Unit)
                    override fun onUserBlockException(cause: GatewayResponse?) = con.resume(Unit)
                    override fun onUserNeedVerificationException(cause: GatewayResponse) = con.resume(Unit)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logException(e)
        }

        loadingVisibility.value = View.GONE
        retryEvent.sendNull()
        setBusy(false)
    }

    /**
     * Hands the current photoList value to photoRepository.
     */
    fun syncItems() {
        photoRepository.setItems(photoList.value)
    }

    /**
     * Turns the list into multipart parts, sends them, refreshes the list, then either finishes or
     * completes signup; it returns early while another busy operation runs.
     */
    fun confirm(completeSignUp: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        if (isBusy) return@launch
        setBusy(true)
        loadingVisibility.value = View.VISIBLE

        val list = photoList.value ?: emptyList()
        // Position i in these arrays matches list position i; a slot stays null when its item
        // fails, yields no bitmap, or is uploaded but not an AttachmentPhotoItem.
        val picturePath = arrayOfNulls<Any>(list.size)
        val pictureSmallPath = arrayOfNulls<Any>(list.size)

        // The uploaded-image preference is set only when the first item is not the default
        // picture.
        if (list.isNotEmpty() && !list[0].isDefault) {
            PrefManager.getInstance().putBoolean(PrefManager.KEY.BL_IS_USER_IMG_UPLOADED, true)
        }

        list.forEachIndexed { i, it ->
            if (it.uploaded) {
                if (it is AttachmentPhotoItem) {
                    picturePath[i] = it.attachmentId
                    pictureSmallPath[i] = it.attachmentId
                }
                return@forEachIndexed
            }
            try {
                // An existing cropBitmap is used as is; otherwise the image is decoded, then
                // center-cropped to a square.
                val bitmap0 = it.cropBitmap ?: withContext(Dispatchers.IO) {
                    // type 0: local file, otherwise a remote image
                    if (it.type == 0) {
                        val exif = ExifInterface(it.path)
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        // Only the three plain rotations are applied; flipped or transposed EXIF
                        // orientations are treated as 0 degrees.
                        val rotationAngle = when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                            else -> 0f
                        }
                        val matrix = Matrix()
                        matrix.postRotate(rotationAngle)
                        BitmapFactory.decodeFile(it.path, BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 })
                            .let { srcBitmap ->
                                Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true)
                            }
                    } else {
                        // Remote paths are expanded by ImageUrlHelper and read over a
                        // Firebase-instrumented HttpURLConnection.
                        val bitmapUrl = FirebasePerfUrlConnection.instrument(URL(ImageUrlHelper.toFullUrl(it.path)).openConnection()) as HttpURLConnection
                        bitmapUrl.doInput = true
                        bitmapUrl.connect()
                        BitmapFactory.decodeStream(bitmapUrl.inputStream)
                    }
                }?.let {
                    withContext(Dispatchers.Default) {
                        // Takes the largest centered square: for 4000x3000 the x offset is 2000 -
                        // 1500 = 500, giving a 3000x3000 square.
                        if (it.width >= it.height) {
                            Bitmap.createBitmap(it, it.width / 2 - it.height / 2, 0, it.height, it.height)
                        } else {
                            Bitmap.createBitmap(it, 0, it.height / 2 - it.width / 2, it.width, it.width)
                        }
                    }
                }
                // A null bitmap skips this item, leaving its slot null.
                bitmap0 ?: return@forEachIndexed

                val bitmap = withContext(Dispatchers.Default) {
                    // Both sizes come from the same square bitmap, with 1080 and 252 passed as
                    // bounds to scaleBitmap.
                    ImageFiles.scaleBitmap(bitmap0, 1080, 1080)
                }
                val bitmapSmall = withContext(Dispatchers.Default) {
                    ImageFiles.scaleBitmap(bitmap0, 252, 252)
                }

                val file = ImageFiles.newImageFile(GlamApp.appContext)
                val smallFile = ImageFiles.newImageFile(GlamApp.appContext)

                withContext(Dispatchers.IO) {
                    ImageFiles.saveBitmap(bitmap, file)
                    ImageFiles.saveBitmap(bitmapSmall, smallFile)
                }

                picturePath[i] = file
                pictureSmallPath[i] = smallFile

                bitmap.recycle()
                bitmapSmall.recycle()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                app.logging.AppLogger.logException(e)
                Glide.get(GlamApp.appContext).clearMemory()
                messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.edit_photos_tag_alert_upload_failed
                )
            } catch (e: Exception) {
                e.printStackTrace()
                logException(e)
                messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.edit_photos_tag_alert_upload_failed
                )
            }
        }

        // The part names follow uploadMode, as does the repository call below.
        val picturePathName = if (uploadMode == UploadMode.Upload) "pictures" else "picture_pendings"
        val pictureSmallPathName = if (uploadMode == UploadMode.Upload) "picture_small" else "picture_pending_small"
        val picturePathParts = MultipartFiles.mixedParts(picturePath, picturePathName)
        val pictureSmallPathParts = MultipartFiles.mixedParts(pictureSmallPath, pictureSmallPathName)
        val joinStage = MultipartBody.Part.createFormData("join_stage", StageType.REVIEW.code)
        // Only non-null approval ids are sent, so there can be fewer ids than picture slots.
        val ids = MultipartFiles.stringParts(list.mapNotNull { it.approvalId }, "picture_ids")

        try {
            withContext(Dispatchers.IO) {
                if (uploadMode == UploadMode.Upload) {
                    photoRepository.uploadPictures(picturePathParts, pictureSmallPathParts, joinStage)
                } else {
                    photoRepository.editPictures(ids, picturePathParts, pictureSmallPathParts)
                }
            }
            // After a successful send, the list is reloaded from the server, which may also change
            // uploadMode.
            photoList.value = requestPicture()
        } catch (e: RemoteApiException) {
            e.printStackTrace()
            logException(e)
        } catch (e: Exception) {
            e.printStackTrace()
            logException(e)
            messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                R.string.edit_photos_tag_alert_upload_failed
            )
        }

        // This step runs whether or not the upload succeeded.
        if (!completeSignUp) {
            finishEvent.sendNull()
        } else {
            try {
                withContext(Dispatchers.IO) {
                    joinRepository.autoComplete()
                }
                StatisticsFacade.newEventBuilder().logEvent("complete_basic_profile")
                StatisticsFacade.newEventBuilder()
                    .analytics()
                    .logEvent("complete_signup")
                statisticsRepository.logConversion(StatisticsConversion.SignUpComplete)
                // Gender values other than 0 or 1 log no gender-specific conversion.
                val gender = profileRepository.getMyGender()
                // 0: male, 1: female
                if (gender == 0) statisticsRepository.logConversion(StatisticsConversion.SignUpCompleteMale)
                else if(gender == 1) statisticsRepository.logConversion(StatisticsConversion.SignUpCompleteFemale)

                // Sent with enqueue and not awaited; finishEvent fires without waiting for its
                // result.
                ApiManager.getInstance().buildRetrofit(ApiManager.HOST.GLAM)
                    .create(GlamApiStore::class.java)
                    .postPurchasedProducts(approvalIds)
                    .enqueue(RemoteCallback(null))

                finishEvent.sendNull()
            } catch (e: Exception) {
                e.printStackTrace()
                logException(e)
                messageEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                    R.string.edit_photos_tag_alert_upload_failed
                )
            }
        }

        // Reached on every path, so the loading view and busy flag always reset.
        loadingVisibility.value = View.GONE
        setBusy(false)
    }

}
