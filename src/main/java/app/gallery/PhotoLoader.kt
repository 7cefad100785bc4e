/*
 * Loads photos for an activity and delivers them through a callback.
 */
package app.gallery

import androidx.fragment.app.FragmentActivity

interface PhotoLoader {
    fun load(activity: FragmentActivity, callBack: PhotoLoadCallback)
}
