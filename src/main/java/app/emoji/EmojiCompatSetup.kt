/*
 * Starts EmojiCompat for the whole process with a downloadable emoji font requested from the
 * Google Play services font provider and checked against the certificate array resource. The
 * config replaces every emoji, not only unsupported ones, and turns on the span indicator.
 */
package app.emoji

import android.content.Context
import androidx.core.provider.FontRequest
import com.jallelor.cupist.R
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

object EmojiCompatSetup {
    @JvmStatic
    fun initEmojiCompat(context: Context) {
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        EmojiCompat.init(
            FontRequestEmojiCompatConfig(context, request)
                .setReplaceAll(true)
                .setEmojiSpanIndicatorEnabled(true)
                .setEmojiSpanIndicatorColor(0)
                .registerInitCallback(object : EmojiCompat.InitCallback() {})
        )
    }
}
