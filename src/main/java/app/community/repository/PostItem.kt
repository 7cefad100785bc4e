/*
 * Describes one row of a community feed list, with viewType choosing the row kind: 0 is a post, 1
 * an ad slot, 2 a banner and 99 a paging meta row. The companion factories build the non-post
 * kinds and leave every other field at its default. Post rows are built through the constructor,
 * whose hide flags can be changed after creation. equals checks every constructor field, while
 * hashCode depends only on the row kind and, for posts, on the post id.
 */
package app.community.repository

import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.CommunityBanner

/**
 * The defaults describe a plain post row with the header more button and the bottom divider
 * hidden, and the count, up and comment controls shown.
 */
class PostItem(
    val viewType: Int = 0,
    var post: Post = Post(),
    var isHideMoreButtonOfHeader: Boolean = true,
    var isHideCountTextOfPost: Boolean = false,
    var isHideUpButtonOfPost: Boolean = false,
    var isHideCommentButtonOfPost: Boolean = false,
    var isHideBottomDividerOfPost: Boolean = true,
    val isHideCommentCountTextFromRemoteConfig: Boolean = false,
    val adPosition: Int = 0,
    private val hashTagList: List<HashTag> = arrayListOf(),
    val banner: CommunityBanner = CommunityBanner(),
    val meta: PagingMeta? = null
) {
    companion object {
        /**
         * Builds an ad row that carries only its adPosition, with the post, banner and meta left
         * at their defaults.
         */
        fun createAdItem(adPosition: Int): PostItem {
            return PostItem(
                viewType = 1, adPosition = adPosition
            )
        }

        fun createBannerItem(data: CommunityBanner): PostItem {
            return PostItem(
                viewType = 2,
                banner = data,
            )
        }

        /**
         * Builds a meta row that carries the paging meta; isViewTypeMeta recognizes it by the same
         * 99 code.
         */
        fun createMetaItem(meta: PagingMeta): PostItem {
            return PostItem(
                viewType = 99,
                meta = meta
            )
        }
    }

    val isViewTypeMeta: Boolean
        get() = viewType == 99

    /** Like isHideUpButtonOfPost, for the down button of a post row. */
    var isHideDownButtonOfPost: Boolean = false

    override fun hashCode(): Int {
        // Posts hash by id, banners share one fixed hash
        return when(viewType) {
            2 -> 862925777
            // Post rows hash by post.id alone, so rows for the same post share a hash even when
            // their hide flags differ.
            0 -> post.id.hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * Compares viewType, post, every constructor hide flag, adPosition, the private hashTagList,
     * banner and meta; isHideDownButtonOfPost is declared in the body and is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostItem) return false
        if (viewType != other.viewType) return false
        if (post != other.post) return false
        if (isHideMoreButtonOfHeader != other.isHideMoreButtonOfHeader) return false
        if (isHideCountTextOfPost != other.isHideCountTextOfPost) return false
        if (isHideUpButtonOfPost != other.isHideUpButtonOfPost) return false
        if (isHideCommentButtonOfPost != other.isHideCommentButtonOfPost) return false
        if (isHideBottomDividerOfPost != other.isHideBottomDividerOfPost) return false
        if (isHideCommentCountTextFromRemoteConfig != other.isHideCommentCountTextFromRemoteConfig) return false
        if (adPosition != other.adPosition) return false
        if (hashTagList != other.hashTagList) return false
        if (banner != other.banner) return false
        if (meta != other.meta) return false

        return true
    }

    /**
     * Prints every constructor field, including the private hashTagList, but leaves out
     * isHideDownButtonOfPost.
     */
    override fun toString(): String {
        return "PostItem(viewType=$viewType, post=$post, isHideMoreButtonOfHeader=$isHideMoreButtonOfHeader, " +
                "isHideCountTextOfPost=$isHideCountTextOfPost, isHideUpButtonOfPost=$isHideUpButtonOfPost, " +
                "isHideCommentButtonOfPost=$isHideCommentButtonOfPost, isHideBottomDividerOfPost=$isHideBottomDividerOfPost, " +
                "isHideCommentCountTextFromRemoteConfig=$isHideCommentCountTextFromRemoteConfig, adPosition=$adPosition, " +
                "hashTagList=$hashTagList, banner=$banner, meta=$meta)"
    }
}
