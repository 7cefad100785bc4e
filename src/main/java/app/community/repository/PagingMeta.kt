/*
 * Carries the cursor fields that the community list calls send back to get the next page. The
 * defaults describe a single, final page with no cursors set.
 */
package app.community.repository

/**
 * Paging state of one list page: the cursor the next request sends, and whether more pages remain.
 * Feed lists page by [cursor], the up-list and profile feeds by [nextCursor], comments by
 * [commentCursor]/[lastCreated]; reply groups carry [isNext]/[isPrevious], [cursorId] and [parentId].
 */
data class PagingMeta(
    val cursor: String? = null,
    val lastCreated: String? = null,
    val isLastPage: Boolean = true,
    val nextCursor: String? = null,
    val commentCursor: String? = null,
    val isNext: Boolean = false,
    val isPrevious: Boolean = false,
    val cursorId: String? = null,
    val parentId: String? = null
) {
    /**
     * All four accessors return the same value, the negation of isLastPage. A default-constructed
     * PagingMeta therefore reports no further page.
     */
    val hasNext: Boolean get() = !isLastPage
    val hasMore: Boolean get() = !isLastPage

    fun hasMore(): Boolean = !isLastPage

    fun hasNextPage(): Boolean = !isLastPage
}
