package appeal.ui

import android.view.View
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.community.repository.PostItem
import app.databinding.CommunityListPostGridItemBinding
import config.FeatureConfig

/**
 * 어필 목록/요약 영역(CommunityListPostGridItemBinding)을 바인딩한다.
 *
 * 요약 텍스트/썸네일/본문 줄수 등을 데이터에 맞춰 적용한다.
 */
fun CommunityListPostGridItemBinding.bindSummary(
    data: PostItem,
    imageLoader: ImageLoader
) {
    // The warning icon marks restricted posts. The summary still shows their content.
    imageWarning.visibility = if (data.post.isRestricted) View.VISIBLE else View.GONE
    // An attachment replaces the author picture, topic and body entirely.
    imagePicture.visibility = if (data.post.attachment.safePath.isNotEmpty()) View.GONE else View.VISIBLE
    textTopic.visibility = if (data.post.attachment.safePath.isNotEmpty() || data.post.topic.isEmpty()) View.GONE else View.VISIBLE
    textBody.visibility = if (data.post.attachment.safePath.isNotEmpty()) View.GONE else View.VISIBLE
    // The body gets 2 lines, or 1 when a topic line takes the first slot.
    textBody.maxLines = if (textTopic.visibility == View.VISIBLE) 1 else 2

    if (data.post.attachment.safePath.isNotEmpty()) {
        // The thumbnail comes from the small path. Without an attachment the bitmap is cleared so a recycled
        // view shows no stale image.
        imageLoader.loadThumbnail(imageAttachment, ImageUrlHelper.toUrl(data.post.attachment.safePathSmall))
    } else {
        imageAttachment.setImageBitmap(null)
    }

    imageLoader.load(imagePicture, ImageUrlHelper.toUrl(data.post.author.picturePath))
    textTopic.text = data.post.topic
    textBody.text = data.post.body

    textDebugId.visibility = if (FeatureConfig.isActive) View.VISIBLE else View.GONE
    textDebugId.text = data.post.id
}

/**
 * Callers name this file as a class (AppealSummaryBinder.bindSummary(binding, ...)); the member
 * hands over to the extension function above.
 */
object AppealSummaryBinder {
    @JvmStatic
    fun bindSummary(binding: CommunityListPostGridItemBinding, data: PostItem, imageLoader: ImageLoader) =
        binding.bindSummary(data, imageLoader)
}
