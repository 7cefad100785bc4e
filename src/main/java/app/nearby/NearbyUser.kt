/*
 * Row model for the nearby list. One class covers real users as well as the header, skeleton and
 * empty placeholder rows, and viewType tells them apart. Equality and hashing use only userId and
 * name, so changing selected, rank, relation or the other mutable fields never changes a row's
 * identity.
 */
package app.nearby

import com.jallelor.cupist.statistics.data.StatisticsUser

class NearbyUser(
    val userId: String = "",
    val name: String = "",
    val age: Int = 0,
    val gender: String = "",
    val profilePath1: String = "",
    val profilePath2: String = "",
    val distance: Int = 300,
    val thoroughfare: String = "",
    val activityStatus: String = "",
    var relation: Int? = 0,
    var likePath: String? = null,
    var isSelroVia: Boolean = false,
    var chatChannelUrl: String? = null,
    val viewType: ViewType = ViewType.Item,
    val isPhotoVerified: Boolean = false
) {
    var selected = false
    var rank: Int = 0
    /** The reason sent when this user is reported from the nearby list. */
    var reportReason: String = ""

    enum class ViewType {
        Header, Item, Skeleton, Empty
    }

    /**
     * Rows with the same userId and name are equal even when their other fields differ. This means
     * the empty and skeleton rows, which both keep the default empty id and name, are equal to
     * each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NearbyUser

        if (userId != other.userId) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    fun toStatisticsUser(): StatisticsUser {
        // Distance is divided by 1000 into a float, so the default 300 becomes 0.3.
        return StatisticsUser(userId, age, gender, distance / 1000f)
    }

    companion object {
        fun createEmpty(): NearbyUser {
            return NearbyUser(viewType = ViewType.Empty)
        }

        fun createHeader(): NearbyUser {
            return NearbyUser(userId = "HEADER_ID", name = "HEADER_NAME", viewType = ViewType.Header)
        }

        fun createSkeleton(): NearbyUser {
            return NearbyUser(viewType = ViewType.Skeleton)
        }
    }
}
