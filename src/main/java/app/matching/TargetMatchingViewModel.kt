/*
 * Builds the target matching list from the current user's gender and exposes one-shot events for
 * codes, sources and refresh requests. loadTargetMatching picks three banner target types for the
 * gender and asks the repository for that gender's list. buildItems then rebuilds items as a
 * banner, an additional entry and one entry per type. A missing gender posts a null code and
 * leaves items untouched. The list is the same ObservableList instance the adapter reads, so it is
 * changed in place rather than replaced.
 */
package app.matching

import androidx.lifecycle.ViewModel
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.feature.FeatureRepository
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.MatchTargetType
import com.jallelor.cupist.matching.data.TargetMatchingItem
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource

class TargetMatchingViewModel(
    private val repository: MatchingDataSource,
    val profileRepository: ProfileDataSource,
    private val preferenceManager: PrefManager,
    private val featureRepository: FeatureRepository
) : ViewModel() {
    val items = ObservableList<TargetMatchingItem>()

    val codeEvent = SingleLiveEvent<Int?>()
    val sourceEvent = SingleLiveEvent<Pair<String, MatchTargetType>>()
    val refreshEvent = SingleLiveEvent<Unit>()

    fun loadTargetMatching() {

        val target = GenderType.getMeGenderType(true)

        // With no known gender, the list is not rebuilt; instead a null code is posted to
        // observers.
        if (target == null) {
            clearCode()
            return
        }

        when (target) {
            GenderType.MALE -> {
                // The first banner entry, followed by two other female target types for a male
                // user.
                val targetMe = MatchTargetType.F_DIAMOND
                val targetItems = arrayOf(
                    targetMe,
                    MatchTargetType.F_VOLUME,
                    MatchTargetType.F_SLIM
                )
                buildItems(repository.getTargetMatchingList(target), targetItems)
            }
            GenderType.FEMALE -> {
                // For a female user the banner holds male target types, in the same three-entry
                // shape.
                val targetMe = MatchTargetType.M_HIGH
                val targetItems = arrayOf(
                    targetMe,
                    MatchTargetType.M_DIAMOND,
                    MatchTargetType.M_RIPPED
                )
                buildItems(repository.getTargetMatchingList(target), targetItems)
            }
            else -> {
                // No-op for other gender types
            }
        }
    }


    private fun buildItems(
        items: List<MatchTargetType>?,
        bannerItems: Array<MatchTargetType>?
    ) {
        // If the repository returns null, the existing list is left as it was rather than cleared.
        if (items != null && bannerItems != null) {
            // Cleared first, so repeated loads do not stack duplicate banners and items.
            this.items.clear()
            // Fixed order: banner at index 0, additional entry at index 1, then repository types;
            // with four returned types the list holds six items.
            this.items.add(TargetMatchingItem.createBanner(bannerItems.toList()))
            this.items.add(TargetMatchingItem.createAdditional())
            items.forEach {
                this.items.add(TargetMatchingItem.createItem(it))
            }
        }
    }

    fun postCode(code: Int?) {
        // setValue must run on the main thread.
        codeEvent.setValue(code)
    }

    fun triggerRefresh() {
        refreshEvent.call()
    }

    /**
     * Posting null tells observers there is no code, as done when the gender is unknown.
     */
    fun clearCode() = postCode(null)

    fun postSource(source: String, type: MatchTargetType) {
        sourceEvent.setValue(Pair(source, type))
    }
}
