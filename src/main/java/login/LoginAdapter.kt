/*
 * Maps each SignInMethod to a title string and an icon, and binds one button row per method. The
 * list arrives through ListAdapter.submitList and is diffed with DIFF. The click listener is kept
 * in a field that each bound row's click reads at tap time.
 */
package login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoginButtonViewBinding
import auth.signin.SignInMethod
import com.jallelor.cupist.R

/**
 * The sign-in buttons of the login screen and of LoginOptionDialog: one row a method, in the
 * order given; a tap on a row reports its method to the listener.
 */
class LoginAdapter : ListAdapter<SignInMethod, LoginAdapter.ViewHolder>(DIFF) {
    private var onSignInMethodClick: ((SignInMethod) -> Unit)? = null

    fun setOnSignInMethodClick(listener: (SignInMethod) -> Unit) {
        onSignInMethodClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LoginButtonViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val method = getItem(position)
        // The when is an expression, so every SignInMethod must have a branch; a new method will
        // not compile until it gets one.
        val (title, icon) = when (method) {
            SignInMethod.Phone -> R.string.start_continue_phone_button_title to R.drawable.profile_authorization_phone
            SignInMethod.Facebook -> R.string.start_continue_facebook_button_title to R.drawable.ic_facebook_facebookblue_24x24
            // Google has icon 0, and setImageResource(0) leaves the left image empty.
            SignInMethod.Google -> R.string.start_continue_google_button_title to 0
            SignInMethod.Email -> R.string.start_continue_email_button_title to R.drawable.profile_authorization_email
        }
        holder.binding.textTitle.setText(title)
        holder.binding.imageLeft.setImageResource(icon)
        holder.binding.rootView.setOnClickListener { onSignInMethodClick?.invoke(method) }
    }

    class ViewHolder(val binding: LoginButtonViewBinding) : RecyclerView.ViewHolder(binding.rootView)

    companion object {
        /**
         * Both checks compare by equality, so resubmitting the same methods in the same order
         * changes no row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<SignInMethod>() {
            override fun areItemsTheSame(oldItem: SignInMethod, newItem: SignInMethod) = oldItem == newItem
            override fun areContentsTheSame(oldItem: SignInMethod, newItem: SignInMethod) = oldItem == newItem
        }
    }
}
