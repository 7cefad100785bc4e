package app.feed

import app.community.repository.PagingMeta

/**
 * Pagination 정보를 가지고 있는 응답 구조입니다.
 */
data class PagingResponse<out T>(
        val data: T,
        val meta: PagingMeta
)
