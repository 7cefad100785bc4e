/*
 * Backs a post editor screen. post() runs requestEdit, which strips hashtags from the text,
 * encodes the selected image and sends a create or edit request, with the loading flag set around
 * it. searchHashTagInternal fills recommendHashTagList, and recommendTags turns that list into
 * styled Tag chips. Coroutines launched with exceptionHandler send their failures to handleError,
 * which logs the error, clears loading and shows an error message.
 */
package editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag
import app.ext.applyTouchStyle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.Event
import app.logging.AppLogger
import app.community.repository.Post
import app.common.util.HashTagParser

class EditorViewModel : ViewModel() {

    val markerReceptionLevel by lazy { MutableLiveData(0f) }

    val releaseQueue by lazy { MutableLiveData<Event<MessageDialog>>() }

    private val recommendHashTagList by lazy { MutableLiveData<List<HashTag>>() }

    // Every failure inside the launched coroutines ends up in handleError
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        handleError(e)
    }

    /**
     * This mapping reruns each time recommendHashTagList is set. For example, a HashTag named cat
     * becomes a styled Tag with the text #cat.
     */
    val recommendTags = recommendHashTagList.map { hashTags ->
        hashTags.map { Tag("#" + it.name).applyTouchStyle() }
    }

    /**
     * The region lookup runs on IO, and onChecked is then called back on the main thread. If the
     * lookup throws, onChecked is skipped and handleError runs instead.
     */
    fun checkOpenFeedCreateWarningDialog(onChecked: (CurrentRegion) -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            val currentRegion = withContext(Dispatchers.IO) {
                ipLocationDataSource.getCurrentRegion()
            }
            onChecked(currentRegion)
        }
    }

    /**
     * This launch has no exceptionHandler attached. It runs on viewModelScope's main dispatcher,
     * which lets loading.setValue be called directly.
     */
    fun handleError(e: Throwable) {
        viewModelScope.launch {
            AppLogger.log(e)
            e.printStackTrace()
            loading.setValue(false)
            showMessage(resource.getErrorMessage())
        }
    }

    fun post(isNew: Boolean) {
        viewModelScope.launch(exceptionHandler) {
            // onCompletion runs after success, failure or cancellation, so loading.setValue(false)
            // always follows loading.setValue(true).
            requestEdit(isNew)
                .onStart { loading.setValue(true) }
                .onCompletion { loading.setValue(false) }
                .collect()
        }
    }

    /**
     * Any upstream error is swallowed and shows up as a single empty list. recommendHashTagCount
     * is reset to 0 on every new collection, before any results arrive.
     */
    fun recommendHashTags(): Flow<List<HashTag>> =
        repository.recommendHashTags()
            .onStart { recommendHashTagCount.setValue(0) }
            .catch { emit(ArrayList()) }

    /**
     * The flow emits exactly one Post, and all the work inside it runs on IO.
     */
    private fun requestEdit(isNew: Boolean): Flow<Post> = flow {
        emit(withContext(Dispatchers.IO) {
            val content = HashTagParser.removeHashTags(articleText.value, hashTags)
            val tags = EditorParts.toHashTagList(hashTags)
            // When these values are unset, commenting defaults to enabled and exposure defaults to
            // All. createParts receives the inverted flag, so an unset value is passed as false.
            val enabledComment = enabledToComment.value ?: true
            val bitmap = selectedImage.value?.bitmap
            val exposure = exposureSetting.value ?: ExposureSetting.All

            // Photo and thumbnail are encoded in parallel
            val photoJob = CoroutineScope(Dispatchers.IO).async {
                bitmap?.let { EditorParts.createPhotoPart(it) }
            }
            val thumbnailJob = CoroutineScope(Dispatchers.IO).async {
                bitmap?.let { EditorParts.createThumbnailPart(it) }
            }
            // With no bitmap selected, both jobs finish with null, so the request carries a null
            // photo and a null thumbnail.
            val photo = photoJob.await()
            val thumbnail = thumbnailJob.await()

            val parts = EditorParts.createParts(
                selectedImage.value?.path,
                content.trim(),
                !enabledComment,
                exposure
            )
            if (isNew) {
                repository.createPost(photo, thumbnail, parts, tags)
            } else {
                repository.editPost(appealId.value ?: "", photo, thumbnail, parts, tags)
            }
        })
    }

    private fun searchHashTagInternal(keyword: String) {
        viewModelScope.launch(exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                repository.searchHashTags(keyword)?.hashTags
            }
            // A null response becomes an empty list. Entries whose type is 1 are dropped before
            // the list is published.
            val result = response?.toMutableList() ?: mutableListOf()
            result.removeAll { it.type == 1 }
            recommendHashTagList.setValue(result)
        }
    }
}
