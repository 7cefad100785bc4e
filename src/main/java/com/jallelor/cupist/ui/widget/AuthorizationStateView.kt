/*
 * Renders a user's account verifications as overlapping icons followed by a text label listing
 * them. Each setVerifications call removes all children and rebuilds them, and null or an empty
 * list hides the view. The keys "email", "facebook" and "phone" each add an icon and a localized
 * name, joined by ", ", and the full list goes into the profile_account_verification_value format
 * string. Any other key gets an empty ImageView and adds no name, but a separator is still added
 * if it is not last.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jallelor.cupist.R
import app.ext.FloatDpConverter
import app.ext.IntDpConverter

class AuthorizationStateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setVerifications(verifications: List<String>?) {
        // Clearing first keeps repeated calls from stacking old icons and labels.
        removeAllViews()
        if (verifications.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        val size = verifications.size
        // Icon offset used only for the label's margin below.
        val scrollDistance = FloatDpConverter.dpToPx(21.5f)
        val padding = IntDpConverter.dpToPx(14)
        var verificationsString = ""
        for (i in 0 until size) {
            val verification = verifications[i]
            val imageView = ImageView(context)
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Icons overlap, each shifted further from the start
            params.marginStart = i * padding
            // Each icon starts 14dp further in: index 0 at 0, index 2 at 28dp.
            imageView.layoutParams = params
            when (verification) {
                "email" -> {
                    imageView.setImageResource(R.drawable.profile_authorization_email)
                    verificationsString += resources.getString(R.string.email)
                }
                "facebook" -> {
                    imageView.setImageResource(R.drawable.profile_authorization_fb)
                    verificationsString += resources.getString(R.string.facebook)
                }
                "phone" -> {
                    imageView.setImageResource(R.drawable.profile_authorization_phone)
                    verificationsString += resources.getString(R.string.mobile_number)
                }
            }

            // For ["email", "phone"] the text is the email name plus ", " after index 0, then the
            // mobile name is added and the whole string is passed to the format resource at index
            // 1.
            verificationsString = if (i == size - 1) {
                resources.getString(R.string.profile_account_verification_value, verificationsString)
            } else {
                verificationsString + ", "
            }
            // Inserting at index 0 puts each new icon beneath the earlier ones, so the first
            // verification is drawn on top.
            addView(imageView, 0)
        }

        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Label starts right after the last icon
        params.marginStart = (size - 1) * padding + scrollDistance + IntDpConverter.dpToPx(6)
        params.gravity = Gravity.CENTER_VERTICAL

        val textview = TextView(context)
        textview.setTextColor(textview.resources.getColor(R.color.guide_gray_4))
        textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textview.gravity = Gravity.CENTER_VERTICAL
        textview.layoutParams = params
        textview.text = verificationsString
        // Added last, so the label is drawn above the icons.
        addView(textview)
    }
}
