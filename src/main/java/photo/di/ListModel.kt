package photo.di

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import glam.photo.PhotoUploader
import app.photo.di.CropState

class ListModel(
    private val photoRepository: PhotoUploader
) : ViewModel() {

    // The list contains the wrapper class CropState.
    private val items = MutableLiveData<List<CropState>>(emptyList())
    private val selectedIndex = MutableLiveData<Int>()
    val selectedItem = MutableLiveData<CropState?>()
    val resultEvent = SingleLiveEvent<Unit>()

    // --- LiveData for UI Visibility and Content ---

    val multiItemVisibility = items.map {
        // Shows the multi-item area only when two or more items are loaded. One or none hides it.
        if (it.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * There are six fixed slots. A missing index yields null, and items past index 5 get no slot.
     */
    val item0 = items.map { it.getOrNull(0) }
    val item1 = items.map { it.getOrNull(1) }
    val item2 = items.map { it.getOrNull(2) }
    val item3 = items.map { it.getOrNull(3) }
    val item4 = items.map { it.getOrNull(4) }
    val item5 = items.map { it.getOrNull(5) }


    // --- LiveData for Tab Colors ---

    val tab0Color = selectedIndex.map { if (it == 0) null else Color.parseColor("#999999") }
    /**
     * As with tab0Color, the selected tab gets null and keeps its own colour, while every other
     * tab is greyed.
     */
    val tab1Color = selectedIndex.map { if (it == 1) null else Color.parseColor("#999999") }
    val tab2Color = selectedIndex.map { if (it == 2) null else Color.parseColor("#999999") }
    val tab3Color = selectedIndex.map { if (it == 3) null else Color.parseColor("#999999") }
    val tab4Color = selectedIndex.map { if (it == 4) null else Color.parseColor("#999999") }
    val tab5Color = selectedIndex.map { if (it == 5) null else Color.parseColor("#999999") }

    // --- Methods to Modify Data ---

    /**
     * Sets the visual bitmap for the currently selected item. This does NOT change
     * the original data source until applyCropEdits() is called.
     */
    fun setSelectedBitmap(bitmap: Bitmap) {
        // Only the working copy changes, and dataSource stays untouched until applyCropEdits. With
        // nothing selected the bitmap is dropped.
        selectedItem.value?.croppedBitmap = bitmap
        // Notify observers that the list content has changed.
        items.value = items.value
    }

    /**
     * Persists all changes from the working copies back to the original data sources.
     */
    fun applyCropEdits() {
        items.value?.forEach { item ->
            if (item.hasChanges()) {
                // Update the dataSource (EditPhotoItem) properties when committing.
                item.dataSource.cropBitmap = item.croppedBitmap
                item.dataSource.cropRect = item.cropBound
                item.dataSource.cropRotateDegrees = item.rotateDegree
                // Clears uploaded so the new crop is not taken as already uploaded.
                item.dataSource.uploaded = false
            }
        }
        // Notify that the result can be used
        resultEvent.sendNull()
    }

    // --- Loading and Selection Logic ---

    fun loadItems() {
        val sourceItems = photoRepository.getItems()
        // A null source list becomes an empty list. A photo without a crop rect
        // starts from Rect(0, 0, 0, 0).
        val croppedItems = sourceItems?.map { item ->
            CropState(
                dataSource = item, // Pass the whole original item
                rotateDegree = item.cropRotateDegrees,
                cropBound = item.cropRect ?: Rect(0, 0, 0, 0)
            )
        }
        items.value = croppedItems ?: emptyList()
    }

    fun selectItem(index: Int) {
        items.value?.let {
            // An out-of-range index is ignored, so selectedIndex and selectedItem always change
            // together.
            it.getOrNull(index)?.let { item ->
                selectedIndex.value = index
                selectedItem.value = item
            }
        }
    }

    fun emitResult() {
        // Unlike applyCropEdits, this sends the result without committing any edits.
        resultEvent.sendNull()
    }
}
