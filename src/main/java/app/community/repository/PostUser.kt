/*
 * Holds the profile shown for a post's author, with value equality over all seven fields; the
 * private postId still takes part in equals, hashCode and toString.
 */
package app.community.repository

class PostUser(
    val id: String = "",
    val picturePath: String = "",
    val nickname: String = "",
    val age: Int = 0,
    val address: String = "",
    val job: String = "",
    private val postId: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostUser) return false
        if (id != other.id) return false
        if (picturePath != other.picturePath) return false
        if (nickname != other.nickname) return false
        if (age != other.age) return false
        if (address != other.address) return false
        if (job != other.job) return false
        if (postId != other.postId) return false
        return true
    }

    /**
     * Folds each field in declaration order with the 31-multiplier scheme, covering exactly the
     * fields equals checks, so users that are equal under equals hash alike; age enters as its raw
     * Int.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + picturePath.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + age
        result = 31 * result + address.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + postId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostUser(id=$id, picturePath=$picturePath, nickname=$nickname, age=$age, address=$address, job=$job, postId=$postId)"
    }
}
