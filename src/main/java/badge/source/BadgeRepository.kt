/*
 * Contract for reading, adjusting, clearing and fetching badge counts per badge type, exposed as
 * observable LiveData.
 */
package badge.source

import androidx.lifecycle.MutableLiveData
import app.badge.BadgeType

interface BadgeRepository {
    fun getBadgeCount(type: BadgeType): MutableLiveData<Int>
    fun addBadgeCount(type: BadgeType, count: Int)
    fun clearBadge(type: BadgeType, eventBannerId: String? = null)
    fun requestBadge(type: BadgeType)
}
