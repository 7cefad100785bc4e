package app.review

/**
 * 배너 아이템
 */
data class ReviewBannerItem(
    val writer: String,
    val content: String
)
