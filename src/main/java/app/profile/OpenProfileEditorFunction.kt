/*
 * Callable that asks the view model to open the profile editor.
 */
package app.profile

class OpenProfileEditorFunction(private val viewModel: UserProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.openProfileEditor()
    } // invoke
}
