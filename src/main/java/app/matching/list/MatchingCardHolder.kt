/*
 * Binds one full matching card: a swipeable photo pager with a page indicator, an info panel,
 * overlays for deleted, liked or special-liked states, a bonus badge, a picture tutorial and two
 * tooltips. Listeners are wired once in init and act on the currently bound item through the view
 * model. bind resets every overlay and tooltip before it applies new data, and recycle clears the
 * pager and the info panel. The relation state decides which action buttons show, and the tutorial
 * tooltips appear only when canShowTutorial allows them.
 */
package app.matching.list

import android.view.View
import app.common.util.ImageLoader
import app.databinding.MatchingListCardBinding
import app.ext.BubbleViewAnimations
import app.ext.hideWithFade
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.mainImage
import com.jallelor.cupist.profile.data.RelationUtils
import app.recycler.BaseViewHolder
import matching.main.MainMatchingViewModel

class MatchingCardHolder(
    val binding: MatchingListCardBinding,
    val viewModel: MainMatchingViewModel,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Introduce>(binding.root) {

    init {
        binding.matchingCardPagerView.setOnEditProfileListener { viewModel.sendRejectEvent() }
        binding.matchingCardInfoView.setOnClickListener(::onCardClick)
        binding.matchingCardPagerView.imageLoader = imageLoader

        // This is passed as a property reference, so the pager reads the view model's count each
        // time it needs it, not a value fixed at construction.
        binding.matchingCardPagerView.visiblePictureCount = this::visiblePictureCount
        binding.indicator.setRecyclerView(binding.matchingCardPagerView)

        // -1 is skipped as no snapped page; otherwise the page is saved on the item so that a
        // later bind reopens it through showPictures, and the info panel shows the matching
        // section.
        binding.matchingCardPagerView.setOnSnapListener { position ->
            if (position != -1) {
                item?.pagerPosition = position
                binding.matchingCardInfoView.showSection(position)
            }
        }

        binding.buttonDeleteIntroduce.setOnClickListener(::onUserClick)
        binding.buttonSendLike.setOnClickListener(::onActionClick)
        // buttonSendLike goes to onActionClick and buttonSendCrush goes to onLikeClick, so the
        // handler names do not follow the button names.
        binding.buttonSendCrush.setOnClickListener(::onLikeClick)
        binding.toolTipLike.setOnClickListener(::onLikeTooltipClick)
        binding.toolTipSelroVia.setOnClickListener(::onSelroViaTooltipClick)

        binding.tutorial.imageLoader = imageLoader
        binding.tutorial.setOnClickListener(::onTutorialClick)
    }

    private fun onCardClick(view: View) {
        item?.let { viewModel.openProfile(it) }
    }

    private fun onTutorialClick(view: View) {
        binding.tutorial.hideWithFade(150L)
        // Clearing the flag keeps the tutorial from coming back on the next bind and lets
        // canShowTutorial pass again.
        item?.isPictureTutorial = false
    }

    private val visiblePictureCount: Int
        get() = viewModel.getVisiblePictureCount()

    private fun onUserClick(view: View) {
        item?.let { viewModel.deleteIntroduction(it.userId) }
    }

    private fun onActionClick(view: View) {
        item?.let { viewModel.sendIntroduce(it) }
    }

    private fun onLikeClick(view: View) {
        item?.also {
            // Only two relation states act: the none state sends a request built from the id, the
            // name, the main image and the like-path code, and the accept state accepts the
            // existing like. Any other state does nothing.
            if (RelationUtils.isNoneLikeState(it.relation)) {
                viewModel.sendSelroVia(
                    LikeRequest.createSelroVia(
                        it.userId,
                        it.name,
                        it.mainImage,
                        false,
                        "",
                        it.likePath.code
                    ), it
                )
            } else if (RelationUtils.isAcceptLikeState(it.relation)) {
                viewModel.acceptLike(it)
            }
        }
    }

    private fun onLikeTooltipClick(view: View) {
        BubbleViewAnimations.hideWithAnimation(binding.toolTipLike)
    }

    private fun onSelroViaTooltipClick(view: View) {
        BubbleViewAnimations.hideWithAnimation(binding.toolTipSelroVia)
    }

    /**
     * The send buttons start as visible, then change by relation: the none state shows all three
     * buttons, the isBelteNexState state hides all three, and every other state, including
     * connected and disconnected, keeps only the delete button. The tooltip text is refreshed from
     * the like manager on each call.
     */
    fun updateRelationButtons(data: Introduce) {
        val relation = data.relation
        val specialCount = selroViaCount
        val already = data.selroVia

        binding.buttonSendLike.visibility = View.VISIBLE
        binding.buttonSendCrush.visibility = View.VISIBLE
        binding.toolTipSelroVia.text = viewModel.getLikeManager().getSelroViaInfo().getSelroViaTooltipText()

        if (RelationUtils.isNoneLikeState(relation)) {
            binding.buttonDeleteIntroduce.visibility = View.VISIBLE
            binding.buttonSendLike.visibility = View.VISIBLE
            binding.buttonSendCrush.visibility = View.VISIBLE
            binding.buttonSendLike.visibility = View.VISIBLE
        }
        else if (RelationUtils.isBelteNexState(relation)) {
            binding.buttonDeleteIntroduce.visibility = View.GONE
            binding.buttonSendCrush.visibility = View.GONE
            binding.buttonSendLike.visibility = View.GONE
        }
        else if (RelationUtils.isConnectedState(relation)) {
            binding.buttonDeleteIntroduce.visibility = View.VISIBLE
            binding.buttonSendCrush.visibility = View.GONE
            binding.buttonSendLike.visibility = View.GONE
        }
        else if (RelationUtils.isDisconnectedState(relation)) {
            binding.buttonDeleteIntroduce.visibility = View.VISIBLE
            binding.buttonSendCrush.visibility = View.GONE
            binding.buttonSendLike.visibility = View.GONE
        } else {
            binding.buttonDeleteIntroduce.visibility = View.VISIBLE
            binding.buttonSendCrush.visibility = View.GONE
            binding.buttonSendLike.visibility = View.GONE
        }
    }

    /**
     * This returns early while a tooltip or the picture tutorial is showing, or when the bound
     * item is not in the none relation; a null item goes to isNoneLikeState as null. States other
     * than Like and SelroVia are ignored.
     */
    fun showTutorial(tutorialState: MainMatchingViewModel.TutorialState) {
        if (!canShowTutorial()) {
            return
        }

        val introduce = item

        if (RelationUtils.isNoneLikeState(introduce?.relation)) {
            when (tutorialState) {
                MainMatchingViewModel.TutorialState.Like -> {
                    binding.toolTipLike.setText(R.string.home_today_tutorial_tooltip_like)
                    BubbleViewAnimations.showWithAnimation(binding.toolTipLike)
                    viewModel.markTutorialSeen(tutorialState)
                }

                MainMatchingViewModel.TutorialState.SelroVia -> {
                    BubbleViewAnimations.showWithAnimation(binding.toolTipSelroVia)
                    viewModel.markTutorialSeen(tutorialState)
                }

                else -> {
                }
            }
        }
    }

    private val selroViaCount: Int
        get() {
            // The free count comes from the view model's observable value and falls back to 0
            // while that value is null.
            val count = viewModel.getFreeCount().value
            return count ?: 0
        }

    /**
     * The pager and the info panel are cleared before the base recycle, so a reused holder does
     * not show the previous person's pictures.
     */
    override fun recycle() {
        binding.matchingCardPagerView.clearPictures()
        binding.matchingCardInfoView.clearItem()
        super.recycle()
    }

    /**
     * Overlays and tooltips are reset first because holders are reused. At most one overlay image
     * is then shown: deleted comes first, otherwise relation 1 shows the like overlay unless
     * selroVia is true, which shows the crush overlay. For example, relation 1 with a null
     * selroVia shows the like overlay, because null != true.
     */
    override fun bind(data: Introduce) {
        binding.matchingCardInfoView.setActionsVisible(true)
        binding.matchingCardInfoView.setBadgeVisible(true)
        binding.layoutOverlay.visibility = View.GONE
        binding.imageLikeOverlay.visibility = View.GONE
        binding.imageDeleteOverlay.visibility = View.GONE
        binding.imageCrushOverlay.visibility = View.GONE

        if (data.isDeleted) {
            binding.imageDeleteOverlay.setVisibility(View.VISIBLE)
            binding.layoutOverlay.setVisibility(View.VISIBLE)
        } else if (data.relation == 1 && data.selroVia != true) {
            binding.imageLikeOverlay.visibility = View.VISIBLE
            binding.layoutOverlay.visibility = View.VISIBLE
        } else if (data.relation == 1 && data.selroVia == true) {
            binding.imageCrushOverlay.visibility = View.VISIBLE
            binding.layoutOverlay.visibility = View.VISIBLE
        }
        binding.imageBonus.visibility = if (data.isBonus) View.VISIBLE else View.GONE

        binding.matchingCardPagerView.visibilityAddPhotoButton = View.VISIBLE

        updateRelationButtons(data)

        // This restores the page that the snap listener saved on the item.
        binding.matchingCardPagerView.showPictures(data.images, data.pagerPosition)
        binding.matchingCardInfoView.setItem(data)
        binding.matchingCardInfoView.imageLoader = imageLoader

        binding.toolTipLike.visibility = View.GONE
        binding.toolTipSelroVia.visibility = View.GONE

        if (data.isPictureTutorial) {
            binding.tutorial.setVisibility(View.VISIBLE)
            // images[0] is read directly, so the picture tutorial needs at least one image.
            binding.tutorial.setImageUrl(data.images[0])
        } else {
            binding.tutorial.setVisibility(View.GONE)
        }
    }

    /**
     * Returns true only when neither tooltip is visible and the bound item has no pending picture
     * tutorial; a null item counts as having no tutorial.
     */
    fun canShowTutorial(): Boolean {
        return binding.toolTipLike.getVisibility() != View.VISIBLE &&
            binding.toolTipSelroVia.getVisibility() != View.VISIBLE &&
            item?.isPictureTutorial != true
    }
}
