/*
 * Single-fragment host: the sent_like_activity layout supplies sent_like_container, and onCreate
 * places a BelteNexFragment in it.
 */
package com.jallelor.cupist.station.sent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

/**
 * The likes the member has sent: hosts BelteNexFragment.
 */
class BelteNexActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sent_like_activity)
        // Adds the fragment only when the container is empty. After a recreation the restored
        // fragment is kept instead of a duplicate being added.
        if (supportFragmentManager.findFragmentById(R.id.sent_like_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.sent_like_container, BelteNexFragment()).commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, BelteNexActivity::class.java)
    }
}
