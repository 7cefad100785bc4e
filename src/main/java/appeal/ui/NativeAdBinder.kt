/*
 * Fills a native ad row for the ad that the repository holds at a post item's adPosition, and
 * hides the row when there is none. bindAd first sizes the media view from the ad's aspect ratio,
 * then picks a path by mediation adapter. Facebook-mediated ads go through bindFacebookAd, which
 * shows a Sponsored label and styles the AdOptionsView; every other ad goes through bindAdContent,
 * which fills the icon, body, rating and button. Both paths hand the ad to
 * rootNativeAd.setNativeAd after setting the asset views.
 */
package appeal.ui

import advertisement.AdvertisementRepository
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.common.util.ImageLoader
import app.community.repository.PostItem
import app.databinding.NativeAdItemBinding
import com.jallelor.cupist.R
import com.facebook.ads.AdOptionsView
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Strings over 33 characters keep their first 29 plus "...", so a 40-character headline becomes 32
 * characters; strings of 33 or fewer pass unchanged.
 */
private fun truncateHeadline(src:String):String {
    return if (src.length > 33) {
        src.substring(0, 29) + "..."
    } else {
        src
    }
}

/**
 * The advertiser name gets a " ･ Sponsored" suffix. A name over 23 characters is cut to 19 plus
 * "...", so a 30-character name becomes its first 19 characters followed by "... ･ Sponsored".
 */
private fun sponsoredLabel(src:String):String {
    return if (src.length > 23) {
        src.substring(0, 19) + "... ･ Sponsored"
    } else {
        "$src ･ Sponsored"
    }
}

private fun bindAdContent(
    binding: NativeAdItemBinding,
    ad: NativeAd,
    imageLoader: ImageLoader
) {
    binding.textSponsored.visibility = View.GONE

    // ヘッドライン
    binding.textHeadline.text = truncateHeadline(ad.headline ?: "")

    // アイコン画像
    if (ad.icon == null) {
        binding.imageIcon.visibility = View.GONE
    } else {
        binding.imageIcon.visibility = View.VISIBLE
        imageLoader.load(binding.imageIcon, ad.icon?.uri?.toString() ?: "")
    }

    // メディア画像があるか
    val choicesVisible = if (ad.images.size > 0) {
        binding.adChoicesMedia.visibility = View.VISIBLE
        binding.adChoicesHeadline.visibility = View.GONE
        true
    } else {
        binding.adChoicesMedia.visibility = View.GONE
        binding.adChoicesHeadline.visibility = View.VISIBLE
        false
    }

    if (choicesVisible) {
        binding.rootNativeAd.adChoicesView = binding.adChoicesMedia
        // Without an icon, the first media image stands in as the icon, which undoes the GONE set
        // above.
        if (ad.icon == null) {
            val image = ad.images[0]
            imageLoader.load(binding.imageIcon, image.uri?.toString() ?: "")
            binding.imageIcon.visibility = View.VISIBLE
        }
    } else {
        binding.rootNativeAd.adChoicesView = binding.adChoicesHeadline
    }

    // コンテンツ
    if (TextUtils.isEmpty(ad.body)) {
        binding.textBody.visibility = View.GONE
    } else {
        binding.textBody.visibility = View.VISIBLE
        binding.textBody.text = ad.body
    }

    // 星評価
    if (ad.starRating == null) {
        binding.ratingBar.visibility = View.GONE
        binding.textStars.visibility = View.GONE
    } else {
        // "%.1f" uses the default locale, so a rating of 4.5 shows as "4.5" or "4,5" depending on
        // the device.
        binding.ratingBar.rating = ad.starRating!!.toFloat()
        binding.textStars.text = String.format("%.1f", ad.starRating!!.toFloat())
        binding.ratingBar.visibility = View.VISIBLE
        binding.textStars.visibility = View.VISIBLE
    }

    // 開始ボタン
    if (ad.callToAction == null) {
        binding.buttonOpen.visibility = View.GONE
    } else {
        binding.buttonOpen.visibility = View.VISIBLE
        if (ad.starRating == null) {
            binding.buttonOpen.setText(R.string.ad_appeal_button_contents)
        } else {
            binding.buttonOpen.setText(R.string.ad_appeal_button_app_install)
        }
    }

    binding.rootNativeAd.setNativeAd(ad)
}

private fun bindFacebookAd(binding: NativeAdItemBinding, ad: NativeAd) {
    binding.textSponsored.visibility = View.VISIBLE
    // Every view's visibility is set here explicitly, so nothing left by an earlier bindAdContent
    // on the same binding carries over; the rating views and both AdChoices holders are always
    // hidden.
    binding.imageIcon.visibility = if (ad.icon == null) View.GONE else View.VISIBLE
    binding.textBody.visibility = if (TextUtils.isEmpty(ad.body)) View.GONE else View.VISIBLE
    binding.ratingBar.visibility = View.GONE
    binding.textStars.visibility = View.GONE
    binding.buttonOpen.visibility = if (ad.callToAction == null) View.GONE else View.VISIBLE
    binding.adChoicesMedia.visibility = View.GONE
    binding.adChoicesHeadline.visibility = View.GONE

    // ヘッドライン
    val headline = if (ad.headline?.isNotEmpty() == true)
        ad.headline
    else
        ad.advertiser
    binding.textHeadline.text = truncateHeadline(headline ?: "")
    binding.textSponsored.text = sponsoredLabel(ad.advertiser ?: "")

    // コンテンツ
    binding.textBody.text = ad.body

    binding.buttonOpen.setText(R.string.ad_appeal_button_contents)

    binding.rootNativeAd.setNativeAd(ad)
    (findViewOfClass(binding.rootNativeAd, AdOptionsView::class.java) as? AdOptionsView)?.let {
        it.setSingleIcon(true)
        it.setIconColor(Color.parseColor("#00ABCA"))
        it.setBackgroundResource(R.color.guide_white_op40)
    }
}

/**
 * Searches the descendants of view depth-first, but not view itself, and returns the first one
 * whose class equals clazz exactly. Subclasses do not match, and a view that is not a ViewGroup
 * returns null.
 */
private fun findViewOfClass(view: View, clazz: Class<*>): View? {
    if (view is ViewGroup) {
        view.children.forEach {
            if (it.javaClass == clazz) {
                return it
            } else {
                val f = findViewOfClass(it, clazz)
                if (f != null) {
                    return f
                }
            }
        }
    }

    return null
}

fun NativeAdItemBinding.bindAd(
    data: PostItem,
    imageLoader: ImageLoader,
    advertisementRepository: AdvertisementRepository
) {
    // A missing entry and an entry without a nativeAd both hide the whole container.
    val ad = advertisementRepository.getAdEntry(data.adPosition)?.nativeAd
    if (ad == null) {
        layoutContainer.visibility = View.GONE
        return
    }

    layoutContainer.visibility = View.VISIBLE

    // 広告種別により表示を変える

    val lp = layoutMediaView.layoutParams
    // layoutMediaView's params must be ConstraintLayout.LayoutParams; this cast sits outside the
    // try below.
    val lpConstraint = lp as ConstraintLayout.LayoutParams
    try {
        // メディアのアスペクト比から高さ基準の比率をセットする
        val a = ad.mediaContent?.aspectRatio ?: 0.0f
        val ratio = if (a <= 0.0f) {
            // aspectRatio が 0 以下の場合は 1:1 とする
            1.0f
        } else {
            a
        }
        // Height follows width. An aspectRatio of 1.5 gives "h,1:0.6666667", a box two thirds as
        // tall as it is wide, while a missing or non-positive ratio gives 1:1.
        lpConstraint.dimensionRatio = "h,1:${1f/ratio}"
    } catch (e:Exception) {
        // 例外時は 1:1
        lpConstraint.dimensionRatio = "h,1:1"
        e.printStackTrace()
    }

    val mediation = ad.responseInfo?.mediationAdapterClassName

    if (mediation == FacebookAdapter::class.java.name) {
        bindFacebookAd(binding = this, ad = ad)
    } else {
        bindAdContent(binding = this, ad = ad, imageLoader = imageLoader)
    }
}

/**
 * Callers name this file as a class (NativeAdBinder.bindAd(binding, ...)); the member hands over
 * to the extension function above.
 */
object NativeAdBinder {
    @JvmStatic
    fun bindAd(
        binding: NativeAdItemBinding,
        data: PostItem,
        imageLoader: ImageLoader,
        advertisementRepository: AdvertisementRepository
    ) = binding.bindAd(data, imageLoader, advertisementRepository)
}
