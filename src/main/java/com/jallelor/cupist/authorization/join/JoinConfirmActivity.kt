/*
 * Shows the join review in a single fragment container. The fragment is created and added only on
 * a first creation, and createIntent can make this screen the root of a new task.
 */
package com.jallelor.cupist.authorization.join

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.databinding.JoinConfirmBinding
import com.jallelor.cupist.R

/**
 * The join review screen: hosts JoinConfirmFragment, which shows the review state of the member's
 * profile.
 */
class JoinConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = JoinConfirmBinding.inflate(layoutInflater)
        // The root view takes the container id that replace targets.
        binding.root.id = R.id.joinConfirmFragmentContainer
        setContentView(binding.root)

        // A restored activity gets its fragment back from the fragment manager. The fragment is
        // created by name, as a layout's android:name would create it.
        if (savedInstanceState == null) {
            // instantiate throws if no class has this name.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, FRAGMENT_CLASS)
            supportFragmentManager.beginTransaction()
                .replace(R.id.joinConfirmFragmentContainer, fragment)
                .commit()
        }
    }

    companion object {
        private const val FRAGMENT_CLASS = "com.jallelor.cupist.authorization.join.JoinConfirmFragment"

        @JvmStatic
        fun createIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, JoinConfirmActivity::class.java).apply {
                // The review screen replaces the whole task, so Back does not return to the join.
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
