/*
 * Two-way binding for a NiceSpinner's selected folder index, plus the adapter that fills it with
 * photo folders. The setter pushes an index in, the listener calls InverseBindingListener.onChange
 * on each item selection, and data binding then reads the new value back through getSelectedIndex.
 */
package app.binding

import android.view.View
import android.widget.AdapterView
import androidx.databinding.InverseBindingListener
import com.jallelor.cupist.opensources.org.angmarch.views.NiceSpinner
import glam.photo.GlamPhotoFolder

object SpinnerBindings {

    @JvmStatic
    fun setDataSource(spinner: NiceSpinner, list: List<GlamPhotoFolder>?) {
        // A null or empty list only hides the arrow and attaches nothing, so items from an earlier
        // list stay in the spinner.
        when {
            (list == null || list.isEmpty()) -> spinner.hideArrow()
            else -> {
                spinner.showArrow()
                spinner.attachDataSource(list)
            }
        }
    }

    @JvmStatic
    fun setSelectedIndex(spinner: NiceSpinner, index: Int?) {
        index?.let {
            // Skipping an index that is already selected keeps the two-way cycle from applying the
            // value the getter has just reported.
            if (spinner.selectedIndex != it) spinner.setSelectedIndex(it)
        }
    }

    @JvmStatic
    fun getSelectedIndex(spinner: NiceSpinner): Int {
        return spinner.selectedIndex
    }

    @JvmStatic
    fun setOnItemSelectedListener(spinner: NiceSpinner, listener: InverseBindingListener?) {
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no select action
            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                listener?.onChange()
            }

        })
    }

}
