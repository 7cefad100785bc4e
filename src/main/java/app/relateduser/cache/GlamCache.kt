/*
 * Keeps related-user lists for up to 50 user ids, evicting in least-recently-used order.
 */
package app.relateduser.cache

import android.util.LruCache
import com.jallelor.cupist.profile.data.remote.RelatedUser
import javax.inject.Singleton

@Singleton
class GlamCache {

    private val cache = LruCache<String, ArrayList<RelatedUser>>(50)

    // Drops the given user from every cached related-user list
    fun removeUser(userId: String) {
        // The snapshot copies only the map, so removal edits the cached lists themselves,
        // including any list a caller has put or got.
        cache.snapshot().values.forEach() {
            it.removeAll {
                it.userId == userId
            }
        }
    }

    fun getRelatedUsers(userId: String) = cache.get(userId)

    fun putRelatedUsers(userId: String, list: ArrayList<RelatedUser>) {
        cache.put(userId, list)
    }

}
