/*
 * Hosts the single-field profile editor and builds its launch intent. createIntent stores a type
 * string and four Int values under fixed keys, and ProfileInputFragment reads them back from this
 * activity's intent. onCreate sets the content layout, then runs initBase before init.
 */
package com.jallelor.cupist.profile.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import com.jallelor.cupist.R

class ProfileInputActivity: BaseActivity() {
    companion object {
        /**
         * title, editorTitle and editorHint are used as string resource ids, and maxLength as an
         * integer resource id or 0.
         */
        fun createIntent(
            context: Context,
            type: String,
            title: Int,
            editorTitle: Int,
            editorHint: Int,
            maxLength: Int
        ): Intent {
            return Intent(context, ProfileInputActivity::class.java).apply {
                putExtra("KEY_TYPE", type)
                putExtra("KEY_TITLE", title)
                putExtra("KEY_EDITOR_TITLE", editorTitle)
                putExtra("KEY_EDITOR_HINT", editorHint)
                putExtra("KEY_MAX_LENGTH", maxLength)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.profile_input_activity)
        initBase()
        init()
    }
}
