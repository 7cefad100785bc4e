package matching.main

import com.jallelor.cupist.matching.data.Introduce

/**
 * Removes one introduction, choosing hide or delete by its type.
 */
class IntroductionDeleter(
    private val introduce: Introduce,
    private val viewModel: MainMatchingViewModel
) {

    // Type 12 entries are only hidden; all others are deleted
    suspend operator fun invoke(): Boolean = when (introduce.type) {
        // Hiding is keyed by user id, while deletion takes the whole introduction.
        12 -> viewModel.getMatchingRepository().hideIntroduction(introduce.userId)
        else -> viewModel.getMatchingRepository().deleteIntroduction(introduce)
    }

}
