/*
 * Keeps an activity, chat and profile data sources and a preference manager as private properties
 * set at construction; the body declares nothing else.
 */
package app.popup

import android.app.Activity
import com.jallelor.cupist.chat.data.source.ChatDataSource
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource

class ProfileHub(
    private val activity: Activity,
    private val chatRepository: ChatDataSource,
    private val profileRepository: ProfileDataSource,
    private val preferenceManager: PrefManager
) {

}
