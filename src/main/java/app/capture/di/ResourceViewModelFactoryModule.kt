/*
 * Builds a ViewModelProvider.Factory that passes the given Resources to the single view model type
 * it can create.
 */
package app.capture.di

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CameraViewModel

class ResourceViewModelFactoryModule {
    fun createFactory(resources: Resources): ResourceViewModelFactory {
        return ResourceViewModelFactory(
            resources = resources
        )
    }
    class ResourceViewModelFactory(
        private val resources: Resources
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                // isAssignableFrom matches when CameraViewModel or one of its supertypes is
                // requested, and any other class throws IllegalArgumentException.
                modelClass.isAssignableFrom(CameraViewModel::class.java) -> CameraViewModel(
                    resources
                ) as T
                else -> throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
