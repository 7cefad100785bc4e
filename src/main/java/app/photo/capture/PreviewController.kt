/*
 * Holds the capture screen's state: it fetches the example pose image URL for the current mode,
 * decodes a captured photo into a downsampled, rotated bitmap, and uploads the photo as a
 * multipart part. Results reach the screen through one-shot events and LiveData fields. A shared
 * loadingState flag makes submitPicture and createPictureBitmap ignore calls made while either is
 * still running. lorreVikMode must be set before fetchPosePicture or submitPicture runs. In Self
 * mode, the fetch also stores submitId, which the later upload sends.
 */
package app.photo.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.StringRes
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import camera.RotationHelper
import com.jallelor.cupist.R
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import app.base.MessageDialog
import app.common.util.ImageUrlHelper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import repository.VerificationCenterRepository
import verification.VerificationStatus

/**
 * 控制器
 * 處理 Bitmap 轉換等操作
 */
class PreviewController(lorreVikRepository: VerificationCenterRepository) : ViewModel() {

    // Mode
    var lorreVikMode: LorreVikMode? = null

    // Repository
    private val repository = lorreVikRepository

    // Exception handler
    private val exceptionHandler = createCaptureExceptionHandler()

    /**
     * Carries the decoded, rotated photo produced by createPictureBitmap.
     */
    val bitmapEvent = SingleLiveEvent<Bitmap>()

    /**
     * Fires after a successful upload in Admin mode.
     */
    val selfSubmitEvent = SingleLiveEvent<Unit>()

    /**
     * Carries the uploaded file's path after a successful upload in Self mode.
     */
    val imagePathEvent = SingleLiveEvent<String>()

    /**
     * Raised through showError when a fetch returns nothing, the photo status is Approve or Block,
     * or no mode is set.
     */
    val errorEvent = SingleLiveEvent<Unit>()

    /**
     * Raised once a fetch has stored the example image URL in descriptionText.
     */
    val retryEvent = SingleLiveEvent<Unit>()

    /**
     * Holds the dialog for an upload failure or a capture-decoding failure.
     */
    val toggleState: MutableLiveData<MessageDialog> = MutableLiveData()

    /**
     * Raised when the self verification photo is still in the Wait state.
     */
    val confirmEvent = SingleLiveEvent<Unit>()

    /**
     * Set by createPictureBitmap on a background thread. Reading it before the first call throws.
     */
    lateinit var imageFilePath: String

    /**
     * True while an upload or decode is running. It is read and written on Main, so the guard
     * checks do not race each other.
     */
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Built from the rotation degree in createPictureBitmap before decodeBitmap uses it.
     */
    private lateinit var bitmapTransformation: Matrix

    private val maxBitmapDimension = 1024

    /**
     * These options are shared, and decodeBitmap overwrites inSampleSize before every decode.
     */
    private val decodeOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = false

        // Only scale if the source is big enough. This code is just trying to fit
        // a image into a certain width.
        if (max(outHeight, outWidth) > maxBitmapDimension) {

            // Sample down so that neither side exceeds maxBitmapDimension.
            inSampleSize = max(outWidth / maxBitmapDimension + 1, outHeight / maxBitmapDimension + 1)
        }
    }

    /**
     * Holds the example image URL. Starting empty keeps visibility at GONE until a fetch stores a
     * path.
     */
    val descriptionText = MutableLiveData<String>().apply {
        value = ""
    }

    val subtitleRes = MutableLiveData<Int>()

    /** The example picture's card shows once its URL is known. */
    val visibility: LiveData<Int> = descriptionText.map { if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }

    /** The capture screen's close button: the screen observes this and leaves. */
    val closeEvent = SingleLiveEvent<Unit>()

    fun finish() {
        closeEvent.call()
    }

    /**
     * 自拍驗證取得的 ID
     */
    var submitId = ""
        /**
         * Only getSelfPosePicture sets this, from the photo's orderValue, so the Self fetch should
         * run before submitPicture.
         */
        private set

    /**
     * 取得自拍範例圖片的 URL
     */
    private suspend fun getSelfPosePicture() {
        // The network call runs on IO. The state is then handled back on the caller's context,
        // where the LiveData values are set.
        val response = withContext(Dispatchers.IO) { repository.fetchVerification() }
        if (response != null) {
            when (response.data.selfVerificationsOrDefault.photo.stateEnum) {
                VerificationStatus.Wait -> confirmEvent.value = Unit
                VerificationStatus.Approve, VerificationStatus.Block -> {
                    showError()
                }
                else -> {
                    // Any other status counts as ready for capture, so the order ID and the
                    // example image path are stored.
                    submitId = response.data.selfVerificationsOrDefault.photo.orderValue.toString()
                    descriptionText.value = response.data.selfVerificationsOrDefault.photo.normalizedImagePath

                    retryEvent.sendNull()
                }
            }
        } else {
            showError()
        }
    }

    /**
     * 讀取檔案為 ByteArray
     */
    private fun readFileBytes(path: String): ByteArray {
        val file = File(path)
        val inputStream = BufferedInputStream(FileInputStream(file))
        // The buffer is sized from available(), and a single read call fills it.
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return buffer
    }

    /**
     * 將圖片檔案轉換為 Bitmap 並套用 bitmapTransformation
     */
    private fun decodeBitmap(buffer: ByteArray, offset: Int, length: Int): Bitmap {
        // This first pass reads only the image dimensions and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(buffer, offset, length, bounds)
        // Sample factor: for a 3000x4000 source, max(3000/1024+1, 4000/1024+1) = max(3, 4) = 4,
        // giving a bitmap of about 750x1000. Images of 1024 or less on both sides use factor 1.
        decodeOptions.inSampleSize = if (max(bounds.outHeight, bounds.outWidth) > maxBitmapDimension) {
            max(bounds.outWidth / maxBitmapDimension + 1, bounds.outHeight / maxBitmapDimension + 1)
        } else {
            1
        }
        val bitmap = BitmapFactory.decodeByteArray(buffer, offset, length, decodeOptions)
        val width = bitmap.width
        val height = bitmap.height
        // Applies the rotation matrix to the whole bitmap, with filtering on for smoother
        // resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, bitmapTransformation, true)
    }

    /**
     * 取得管理員自拍例圖的 URL
     */
    private suspend fun getAdminPosePicture() {
        val data = withContext(Dispatchers.IO) { repository.getAdminVerification() }
        // A relative path becomes a full URL. A null response or null path leaves this empty,
        // which leads to showError.
        val path = data?.requestImagePath?.let { ImageUrlHelper.toFullUrl(it) }.orEmpty()
        if (path.isNotEmpty()) {
            descriptionText.value = path
            retryEvent.sendNull()
        } else {
            showError()
        }
    }

    /**
     * 依驗證模式取得範例圖片
     */
    suspend fun fetchPosePicture() {
        // A null or unknown mode has no example image, so the error event is raised.
        when (lorreVikMode) {
            LorreVikMode.Admin -> {
                getAdminPosePicture()
            }
            LorreVikMode.Self -> {
                getSelfPosePicture()
            }
            else -> {
                showError()
            }
        }
    }

    /**
     * 顯示提醒訊息
     */
    private fun emitToggle(@StringRes id: Int) {
        // Shows a confirm-style dialog with the given string resource.
        toggleState.value = MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, id)
    }

    /**
     * 顯示提醒訊息 - 例外
     */
    fun showError() {
        errorEvent.sendNull()
    }

    /**
     * 上傳圖片
     */
    fun submitPicture(imagePath: String): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Skips the call if an upload or decode is already running.
        if (loadingState.value == true) return@launch
        runCatching {
            loadingState.value = true
            val file = File(imagePath)
            val filePart = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val multipartBody: MultipartBody.Part =
                MultipartBody.Part.createFormData(
                    if (lorreVikMode == LorreVikMode.Self) { "submit_value" } else { "picture" },
                    file.name,
                    filePart
                )

            // Any mode other than Admin or Self yields null, which onSuccess reports as a network
            // error.
            withContext(Dispatchers.IO){
                when (lorreVikMode) {
                    LorreVikMode.Admin -> {
                        repository.submitAdminPicture(multipartBody)
                    }
                    LorreVikMode.Self -> {
                        repository.submitSelfPicture(submitId, multipartBody)
                    }
                    else -> {
                        null
                    }
                }
            }
        }.onSuccess {
            // A null response means the upload did not go through, so the network error dialog is
            // shown.
            if (it != null) {
                when (lorreVikMode) {
                    LorreVikMode.Self -> {
                        imagePathEvent.value = imagePath
                    }
                    LorreVikMode.Admin -> {
                        selfSubmitEvent.sendNull()
                    }
                    else -> { }
                }
            } else {
                emitToggle(R.string.popup_network_error_subtitle)
            }
        }.onFailure {
            it.printStackTrace()
            AppLogger.logException(it)
            emitToggle(R.string.popup_network_error_subtitle)
        }

        // runCatching catches every failure, so this reset always runs after the upload attempt.
        loadingState.value = false
    }
    /**
     * 建立自拍 Bitmap
     */
    fun createPictureBitmap(filePath: String, degree: Int): Job = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        // Uses the same guard as submitPicture, because both calls share loadingState.
        if (loadingState.value == true) return@launch
        runCatching {
            loadingState.value = true

            // File reading and decoding run on Default, and both lateinit fields are written there
            // before decodeBitmap reads them.
            withContext(Dispatchers.Default) {
                imageFilePath = filePath

                bitmapTransformation = RotationHelper.toMatrix(degree)

                val readBuffer = readFileBytes(filePath)

                decodeBitmap(readBuffer, 0, readBuffer.size)
            }
        }.onSuccess { bitmap ->
            bitmapEvent.value = bitmap
        }.onFailure {
            it.printStackTrace()
            AppLogger.logException(it)
            // A read or decode failure shows the capture alert instead of the network error.
            emitToggle(R.string.identify_verification_capture_alert)
        }

        // Resets the flag on both the success and the failure path.
        loadingState.value = false
    }
}
