/*
 * Holds one entry of an up list: a user summary with an enabled flag, a type code and optional
 * paging meta, compared by value across all nine fields.
 */
package app.community.repository

class UpListItem(
    val type: Int,
    val userId: String,
    val nickname: String,
    val age: Int,
    val job: String,
    val address: String,
    val picture: String,
    val isEnabled: Boolean,
    val meta: PagingMeta?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpListItem) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (age != other.age) return false
        if (job != other.job) return false
        if (address != other.address) return false
        if (picture != other.picture) return false
        if (isEnabled != other.isEnabled) return false
        if (meta != other.meta) return false
        return true
    }

    /**
     * Starts from the type code and folds in each later field times 31, with isEnabled adding 1 or
     * 0 and a null meta adding 0. Because it covers the same fields as equals, items that are
     * equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + userId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + age
        result = 31 * result + job.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UPListItem(type=$type, userId=$userId, nickname=$nickname, " +
                "age=$age, job=$job, address=$address, picture=$picture, isEnabled=$isEnabled, meta=$meta)"
    }
}
