/*
 * Clears the user's introduction-disabled setting and returns the repository's Boolean result.
 */
package matching.main

class ActiveIntroductionEnabler(private val viewModel: MainMatchingViewModel) {
    suspend operator fun invoke(): Boolean =
        viewModel.getSettingRepository().setUserIntroduceDisable(false)
}
