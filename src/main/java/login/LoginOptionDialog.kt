/*
 * Builds a one-column list of sign-in buttons inside a bottom sheet. create stores the methods in
 * the fragment's arguments and the listener in a plain field. onCreateView reads the methods back,
 * fills a LoginAdapter and routes each tap through the listener before dismissing.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.LoginDialogFragmentBinding
import auth.signin.SignInMethod
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The "other ways to log in" sheet of the login screen: lists the given sign-in methods; a tap
 * reports the method to the listener and closes the sheet.
 */
class LoginOptionDialog : BottomSheetDialogFragment() {
    private var listener: ((SignInMethod) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginDialogFragmentBinding.inflate(inflater, container, false)
        val adapter = LoginAdapter()
        // A null listener is skipped, and the sheet still closes.
        adapter.setOnSignInMethodClick { method ->
            listener?.invoke(method)
            dismiss()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // requireArguments throws when the sheet was made without create; a missing list reaches
        // submitList as null and shows no rows.
        adapter.submitList(requireArguments().getParcelableArrayList<SignInMethod>(KEY_METHODS))
        return binding.root
    }

    companion object {
        private const val KEY_METHODS = "KEY_METHODS"

        fun create(methods: ArrayList<SignInMethod>, listener: (SignInMethod) -> Unit): LoginOptionDialog =
            LoginOptionDialog().apply {
                arguments = Bundle().apply { putParcelableArrayList(KEY_METHODS, methods) }
                this.listener = listener
            }
    }
}
