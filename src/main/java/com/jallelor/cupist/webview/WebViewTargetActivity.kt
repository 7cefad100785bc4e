package com.jallelor.cupist.webview

import android.content.Context
import android.content.Intent
import app.base2.BaseActivity

/**
 * Shows a web page with a title. Only its entry point is here yet; the part that owns it adds the
 * screen.
 */
class WebViewTargetActivity : BaseActivity() {

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_TITLE = "KEY_TITLE"

        @JvmStatic
        fun createIntent(context: Context, url: String, title: String): Intent =
            Intent(context, WebViewTargetActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
    }
}
