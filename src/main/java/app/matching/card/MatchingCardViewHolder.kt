/*
 * Binds an Introduce to a matching card: overlays from the deleted flag and relation, the bonus
 * badge, relation-driven action buttons, the photo pager and the info view. Every listener is
 * wired once in init and reads the holder's current data when it fires, so a recycled holder acts
 * on the item bound last, and a null data makes the click or snap a no-op. The pager's snap
 * listener writes the page back into Introduce.pagerPosition, and bind passes that value to
 * showPictures, so a rebound item reopens on the same picture. onDetached clears the pager and the
 * info view, and a posted resize takes 44dp off the root's measured height.
 */
package app.matching.card

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.boost.di.BoostResultViewModel
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.mainImage
import com.jallelor.cupist.profile.data.RelationUtils
import com.jallelor.cupist.ui.widget.MatchingCardInfoView
import app.databinding.MatchingListCardBinding
import app.ext.IntDpConverter
import app.recycler.BaseViewHolder
import app.common.util.ImageLoader

class MatchingCardViewHolder(
    val binding: MatchingListCardBinding,
    val viewModel: BoostResultViewModel,
    private val imageLoader: ImageLoader
) : BaseViewHolder<Introduce>(binding.getRoot()) {
    /**
     * A null LiveData value, one never set, counts as 0.
     */
    private fun getPendingCount(): Int {
        val number: Number? = viewModel.freeCountLiveData
            .getValue() as Int?
        return if (number != null) number.toInt() else 0
    }

    /**
     * Passed as a function reference in init, so the pager reads viewModel.pictureCount each time
     * it calls it, not a value fixed at construction.
     */
    private fun getVisiblePictureCount(): Int {
        return viewModel.pictureCount
    }

    /**
     * Pictures and the info item are cleared before the base class handles detachment.
     */
    override fun onDetached() {
        binding.matchingCardPagerView.clearPictures()
        binding.matchingCardInfoView.clearItem()
        super.onDetached()
    }

    /**
     * Every overlay is reset to GONE before one is chosen, because holders are recycled and an
     * overlay from the previous item would otherwise stay visible.
     */
    override fun bind(data: Introduce) {
        val res: Resources = binding.getRoot().getResources()
        val matchingCardInfoView: MatchingCardInfoView =
            binding.matchingCardInfoView
        matchingCardInfoView.setActionsVisible(true)
        binding.matchingCardInfoView.setBadgeVisible(true)
        binding.layoutOverlay.setVisibility(View.GONE)
        binding.imageLikeOverlay.setVisibility(View.GONE)
        binding.imageDeleteOverlay.setVisibility(View.GONE)
        binding.imageCrushOverlay.setVisibility(View.GONE)
        // Precedence: deleted shows the delete overlay. Relation 1 with selroVia true shows
        // crush. Relation 1 otherwise, including a null selroVia, shows like. Any other
        // relation shows no overlay.
        if (data.isDeleted) {
            binding.imageDeleteOverlay.setVisibility(View.VISIBLE)
            binding.layoutOverlay.setVisibility(View.VISIBLE)
        } else if (data.relation != 1 || data.selroVia == true) {
            if (data.relation == 1 && data.selroVia == true) {
                binding.imageCrushOverlay.setVisibility(View.VISIBLE)
                binding.layoutOverlay.setVisibility(View.VISIBLE)
            }
        } else {
            binding.imageLikeOverlay.setVisibility(View.VISIBLE)
            binding.layoutOverlay.setVisibility(View.VISIBLE)
        }
        val imageView: ImageView = binding.imageBonus
        val bonus: Boolean = data.isBonus
        imageView.setVisibility(
            when (bonus) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        )
        binding.matchingCardPagerView.visibilityAddPhotoButton = View.VISIBLE
        updateActionButtons(data)
        // pagerPosition holds the last page stored by the snap listener, so rebinding restores
        // that page.
        binding.matchingCardPagerView.showPictures(
            data.images,
            data.pagerPosition
        )
        matchingCardInfoView.setItem(data)
        matchingCardInfoView.imageLoader = imageLoader
        val relation: Int? = data.relation
        // Only relations 3 and 4 show Connect; a null or any other relation hides it.
        binding.buttonConnect
            .setVisibility(
                if (relation == 4 || relation == 3) View.VISIBLE else View.GONE
            )
    }

    /**
     * Like and crush both start VISIBLE, then each branch settles all three buttons. Only the
     * none-like state keeps like and crush, and only the BelteNex state hides delete. Any relation
     * that no RelationUtils check matches, null included, ends with delete visible and like and
     * crush hidden.
     */
    fun updateActionButtons(data: Introduce) {
        val relationType: Int? = data.relation
        getPendingCount()
        val selroVia: Boolean? = data.selroVia
        binding.buttonSendLike.setVisibility(View.VISIBLE)
        binding.buttonSendCrush.setVisibility(View.VISIBLE)
        // The checks run in order, so a relation that satisfies several predicates takes the first
        // matching branch.
        if (RelationUtils.isNoneLikeState(relationType)) {
            binding.buttonSendLike.setVisibility(View.VISIBLE)
            binding.buttonSendCrush.setVisibility(View.VISIBLE)
            binding.buttonSendLike.setVisibility(View.VISIBLE)
            binding.buttonDeleteIntroduce.setVisibility(View.VISIBLE)
        } else if (RelationUtils.isBelteNexState(relationType)) {
            binding.buttonDeleteIntroduce.setVisibility(View.GONE)
            binding.buttonSendCrush.setVisibility(View.GONE)
            binding.buttonSendLike.setVisibility(View.GONE)
        } else if (RelationUtils.isConnectedState(relationType)) {
            binding.buttonDeleteIntroduce.setVisibility(View.VISIBLE)
            binding.buttonSendCrush.setVisibility(View.GONE)
            binding.buttonSendLike.setVisibility(View.GONE)
        } else if (RelationUtils.isDisconnectedState(relationType)) {
            binding.buttonDeleteIntroduce.setVisibility(View.VISIBLE)
            binding.buttonSendCrush.setVisibility(View.GONE)
            binding.buttonSendLike.setVisibility(View.GONE)
        } else {
            binding.buttonDeleteIntroduce.setVisibility(View.VISIBLE)
            binding.buttonSendCrush.setVisibility(View.GONE)
            binding.buttonSendLike.setVisibility(View.GONE)
        }
    }

    // Shrinks the measured card by 44dp
    private fun adjustCardHeight() {
        val layoutParams = binding.getRoot().getLayoutParams()
        val measuredHeight: Int = binding.getRoot().getMeasuredHeight()
        val incomingDpValue: Int = IntDpConverter.dpToPx(44)
        // If the root measures 800px and 44dp converts to 132px, the height set is 668px.
        layoutParams.height = measuredHeight - incomingDpValue
        binding.getRoot().setLayoutParams(layoutParams)
        binding.getRoot().requestLayout()
    }

    init {
        // An edit-profile action in the pager is reported to the view model as emitRefreshDone.
        binding.matchingCardPagerView.setOnEditProfileListener {
            viewModel.emitRefreshDone()
        }
        // Tapping the info view sends the bound item to emitLikeIntroduce.
        binding.matchingCardInfoView.setOnClickListener { view ->
            val data = this.data
            if (data != null) {
                viewModel.emitLikeIntroduce(data)
            }
        }
        binding.matchingCardPagerView.imageLoader = imageLoader
        binding.matchingCardPagerView
            .visiblePictureCount = ::getVisiblePictureCount
        binding.indicator
            .setRecyclerView(binding.matchingCardPagerView)
        binding.matchingCardPagerView
            .setOnSnapListener { p1 ->
                if (p1 != RecyclerView.NO_POSITION) {
                    val data: Introduce? = this.data
                    if (data != null) {
                        // The page is stored on the Introduce object so that it outlives the
                        // holder's reuse.
                        data.pagerPosition = p1
                    }
                    // The info view switches to the section whose index matches the snapped page.
                    binding.matchingCardInfoView
                        .showSection(p1)
                }
            }
        // Deletion is sent by userId only, not with the whole Introduce.
        binding.buttonDeleteIntroduce
            .setOnClickListener { view ->
                val data = this.data
                if (data != null) {
                    viewModel.deleteIntroduction(data.userId)
                }
            }
        binding.buttonSendLike.setOnClickListener { view ->
            val data = this.data
            if (data != null) {
                viewModel.emitPassIntroduce(data)
            }
        }
        binding.buttonConnect.setOnClickListener { view ->
            val data = this.data
            if (data != null) {
                viewModel.acceptLike(data)
            }
        }
        binding.buttonSendCrush.setOnClickListener { view ->
            val data = this.data
            if (data != null) {
                // In the none-like state a LikeRequest is built from the item's id, name, main
                // image and likePath code and sent with sendSelroVia. The accept-like state calls
                // acceptLike instead, and any other relation does nothing.
                if (RelationUtils.isNoneLikeState(data.relation)) {
                    val createSelroVia: LikeRequest =
                        LikeRequest.Companion.createSelroVia(
                            data.userId,
                            data.name,
                            data.mainImage,
                            false,
                            "",
                            data.likePath.code
                        )
                    viewModel.sendSelroVia(createSelroVia, data)
                } else if (RelationUtils.isAcceptLikeState(data.relation)) {
                    viewModel.acceptLike(data)
                }
            }
        }
        // As in IntroHintViewHolder, posting lets adjustCardHeight read the root's measured height
        // after measurement instead of 0.
        binding.getRoot().post {
            adjustCardHeight()
        }
    }
}
