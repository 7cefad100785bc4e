/*
 * Starts a boost through the boost repository and returns its untyped result.
 */
package matching.main

class BoostStarter(private val viewModel: MainMatchingViewModel) {
    suspend operator fun invoke(): Any? = viewModel.getBoostRepository().start()
}
