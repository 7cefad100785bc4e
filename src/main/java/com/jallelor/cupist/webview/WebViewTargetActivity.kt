/*
 * Opens the URL and title passed through createIntent in a full-screen WebView, keeps link
 * navigation inside it, and lets back retrace its history.
 */
package com.jallelor.cupist.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity

/**
 * Shows a web page with a title; links the page opens stay in this screen, and back walks back
 * through them before closing it.
 */
class WebViewTargetActivity : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra becomes an empty title.
        title = intent.getStringExtra(KEY_TITLE).orEmpty()
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient makes followed links load in this WebView instead of being
            // handed to another app.
            webViewClient = WebViewClient()
        }
        setContentView(webView)
        // Without a URL extra nothing is loaded and the view stays blank.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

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
