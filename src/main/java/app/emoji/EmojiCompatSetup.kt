package app.emoji

import android.content.Context
import androidx.core.provider.FontRequest
import com.jallelor.cupist.R
import h0.a_2
import h0.e_2

object EmojiCompatSetup {
    @JvmStatic
    fun initEmojiCompat(context: Context) {
        // Downloadable font request; the certificate array lets the fonts provider be verified.
        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // Builder flags and the callback are passed through as they stand; the callback object
        // overrides nothing.
        a_2.f(
            e_2(context, request)
                .d(true)
                .c(true)
                .b(0)
                .a(object : a_2.d_2() {})
        )
    }
}
