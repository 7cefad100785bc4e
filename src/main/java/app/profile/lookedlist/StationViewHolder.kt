/*
 * Renders one Station as a list row and turns taps on it into ListViewModel calls. bindStation
 * fills in the photo, name, age and icons. It also builds a subtitle whose content depends on
 * nearby, blindCall and categoryType, then passes pageIndex to onCountChanged. onStationBound
 * switches between four layouts by pageIndex: 0 is the profile, 1 is the hidden state with
 * restore, 2 is connection with chat, and 3 is not found. Every click first calls
 * setSelectedState(true), which writes the item's visible flag; onStationBound later reads that
 * flag to pick the unread background.
 */
package app.profile.lookedlist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.common.util.LayoutDirectionHelper
import app.common.util.TimeFormatter
import app.ext.ConsumeButtonStates
import app.ext.toArabicComma
import app.station.ui.ListViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.station.data.Station
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.jallelor.cupist.ui.widget.GuideChatTextView
import java.util.Locale

/**
 * [Station] 1件ぶんを表示するViewHolder
 *
 * - ページ種別（0〜3）に応じて表示するViewを切り替える
 */
class StationViewHolder(
    view: View,
    private val viewModel: ListViewModel,
    private val imageLoader: ImageLoader,
) : BaseStationViewHolder(view) {
    /**
     * Kept for reading resources and for checking layout direction when ordering the subtitle
     * parts.
     */
    private val rootView: View = view
    private val layoutContent: ConstraintLayout = view.findViewById(R.id.layoutContent)!!
    private val imagePhoto: ImageView = view.findViewById(R.id.imagePhoto)!!
    private val whiteAlpha: View = view.findViewById(R.id.whiteAlpha)!!
    private val textNickname: TextView = view.findViewById(R.id.textNickname)!!
    private val textAge: TextView = view.findViewById(R.id.textAge)!!
    private val textJobAndAddress: TextView = view.findViewById(R.id.textJobAndAddress)!!
    /**
     * On page type 0 it follows buttonAction's visibility; page types 1 to 3 leave it as the
     * previous bind set it.
     */
    private val positionButton: View = view.findViewById(R.id.positionButton)!!
    private val buttonAction: GlamConsumeButton = view.findViewById(R.id.buttonAction)!!
    private val buttonDelete: TextView = view.findViewById(R.id.buttonDelete)!!
    private val textLikeMessage: GuideChatTextView = view.findViewById(R.id.textLikeMessage)!!
    private val textDelete: TextView = view.findViewById(R.id.textDelete)!!
    private val buttonDeleteReturn: TextView = view.findViewById(R.id.buttonDeleteReturn)!!
    /**
     * Visible only for page type 3; page types 0, 1 and 2 hide it.
     */
    private val textNotFound: TextView = view.findViewById(R.id.textNotFound)!!
    private val textConnection: TextView = view.findViewById(R.id.textConnection)!!
    private val buttonChat: TextView = view.findViewById(R.id.buttonChat)!!
    private val textDDay: TextView = view.findViewById(R.id.textDDay)!!
    /**
     * Visible for page type 0 and hidden for page types 1 to 3.
     */
    private val layoutIcon: ViewGroup = view.findViewById(R.id.layoutIcon)!!
    private val iconBoost: View = view.findViewById(R.id.iconBoost)!!
    private val iconSelroVia: View = view.findViewById(R.id.iconSelroVia)!!
    private val iconVerification: View = view.findViewById(R.id.iconVerification)!!
    /**
     * Shown whenever the item is unrated, and hidden once it is rated.
     */
    private val iconLock: View = view.findViewById(R.id.iconLock)!!

    init {
        setHolderEnabled(true)

        itemView.apply {
            // A tap on the whole row marks it read, then forwards only for page types 0 and 2,
            // choosing the rated or the unrated handler. For page types 1 and 3, or any other
            // value, the tap only changes the read state.
            setOnClickListener { view ->
                // 選択表示
                setSelectedState(true)
                getItem()?.also { item ->
                    when (item.pageIndex) {
                        // --------------------
                        // ポジティブな場合の処理
                        // --------------------
                        0,
                        2,
                        -> {
                            if (item.rated) {
                                viewModel.onRatedItemClick(item)
                            } else {
                                viewModel.onUnratedItemClick(item)
                            }
                        }
                    }
                }
            }
        }

        // 非表示ボタン
        buttonDelete.setOnClickListener { view ->
            // 選択表示
            setSelectedState(true)
            // The hide button passes this holder to the view model along with the item.
            getItem()?.let { item ->
                viewModel.onDeleteClick(item, this@StationViewHolder)
            }
        }

        // いいねボタン
        buttonAction.setOnClickListener { view ->
            setSelectedState(true)
            // Branches on categoryType. "like_from" goes to onMatchClick, and the two score
            // categories send a like. Those two requests differ only in the LikePath code:
            // HighRated for score_from and HighRating for score_to. Any other category only marks
            // the row read.
            getItem()?.let { item ->
                // --------------------
                // Like処理
                // --------------------
                if (item.categoryType == "like_from") {
                    viewModel.onMatchClick(item, this@StationViewHolder)
                }

                // --------------------
                // 高評価(FROM)処理
                // --------------------
                else if (item.categoryType == "score_from") {
                    val id = item.safeId
                    val nickname = item.safeNickname
                    val pictureUrl = item.pictureUrl
                    // 無料判定
                    val isFree = (viewModel.likeFreeCount.value ?: 0) > 0
                    // The like is sent as free when likeFreeCount is above zero; a null count is
                    // treated as 0, so the like is sent as not free. buttonAction and buttonDelete
                    // are passed along with the item.
                    viewModel.sendLike(
                        LikeRequest.createLike(
                            id,
                            nickname,
                            pictureUrl,
                            true,
                            isFree,
                            LikePath.HighRated.code,
                        ),
                        item,
                        buttonAction,
                        buttonDelete,
                    )
                }

                // --------------------
                // 高評価(TO)処理
                // --------------------
                else if (item.categoryType == "score_to") {
                    val id = item.safeId
                    val nickname = item.safeNickname
                    val pictureUrl = item.pictureUrl
                    // 無料判定
                    val isFree = (viewModel.likeFreeCount.value ?: 0) > 0
                    // This is the same request as the score_from branch except for the path code.
                    viewModel.sendLike(
                        LikeRequest.createLike(
                            id,
                            nickname,
                            pictureUrl,
                            true,
                            isFree,
                            LikePath.HighRating.code,
                        ),
                        item,
                        buttonAction,
                        buttonDelete,
                    )
                }
            }
        }

        // 元にもどすボタン
        buttonDeleteReturn.setOnClickListener { view ->
            // 選択表示
            setSelectedState(true)
            // Restore passes the holder along with the item, the same way the hide button does.
            getItem()?.let { item ->
                viewModel.onRestoreClick(item, this@StationViewHolder)
            }
        }

        // マッチしたボタン
        buttonChat.setOnClickListener { view ->
            setSelectedState(true)
            // The chat button forwards only the item.
            getItem()?.let { item ->
                viewModel.onChatClick(item)
            }
        }
    }

    /**
     * アイテムに応じて内容を変更
     *
     * @param item
     */
    override fun bindStation(item: Station) {
        // 既読の背景描画
        setSelectedState(item.visible)

        // 写真
        imageLoader.load(imagePhoto, ImageUrlHelper.toImageUrl(item.pictureUrl))

        // ニックネーム
        textNickname.text = item.safeNickname

        // 年齢
        textAge.text = ", ${item.ageValue}".toArabicComma()

        // 未評価の場合はロックアイコン
        iconLock.visibility = if (!item.rated) View.VISIBLE else View.GONE

        // 写真認証
        iconVerification.visibility =
            if (item.defaultVerification.photo.isVerified) View.VISIBLE else View.GONE

        // カウントダウン
        buttonAction.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Shows bodyText when it is non-empty. Otherwise the label is hidden and its text cleared,
        // so a reused row shows no stale countdown.
        if (item.bodyText.isNotEmpty()) {
            textDDay.visibility = View.VISIBLE
            textDDay.text = item.bodyText
        } else {
            textDDay.visibility = View.GONE
            textDDay.text = ""
        }
        // Resets the hide-button label on every bind. onStationBound sets it again and switches it
        // to the deletion label for score_to on page type 0.
        buttonDelete.setText(R.string.home_today_button_overflow_not_interested)

        // Chooses one of three subtitle cases in order: nearby first, then blindCall, then the
        // rest. An item that is both nearby and a blind call shows the nearby form.
        val station = item
        // 近くのユーザーの場合
        if (station.nearby) {
            val nearText = textJobAndAddress.resources.getText(R.string.nearby)
            // Stays empty when either coordinate is NaN or exactly 0.0; the subtitle is then the
            // nearby text joined by " · " to an empty string. Otherwise the distance is measured
            // from the user position stored as latitude and longitude floats in PrefManager.
            var distanceText = ""

            // 座標が取れた場合、その位置から距離表示
            if (!station.latValue.isNaN() &&
                !station.lonValue.isNaN() &&
                station.latValue != 0.0 &&
                station.lonValue != 0.0
            ) {
                // ログインユーザーの位置と相手の座標との距離(m)を取得
                val distance =
                    TimeFormatter.distanceMeters(
                        PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LAT).toDouble(),
                        PrefManager.getInstance().getFloat(PrefManager.KEY.FLOAT_USER_LON).toDouble(),
                        station.latValue,
                        station.lonValue,
                    )

                // アメリカの場合は距離単位がマイルとなる
                if (Locale.getDefault().country == Locale.US.country) {
                    // 0.1mile未満の場合は0.1mi.とする
                    distanceText =
                        when {
                            // The US locale uses miles at 1609 m per mile. Under 161 m it shows
                            // the fixed "0.1mi." string. For example, 3218 m gives 3218/1609 =
                            // 2.0, shown as "2.0mi.". From 16090 m (10 miles) on it shows whole
                            // miles, so 20000 m gives 12.43, shown as "12mi.".
                            distance < 161 -> {
                                // 0.1mi.
                                textJobAndAddress.resources.getString(
                                    R.string.nearby_main_list_far_section_header_title,
                                    "0.1mi.",
                                )
                            }

                            distance < 16090 -> {
                                // X.X mi
                                String.format("%.1fmi.", distance / 1609f)
                            }

                            else -> {
                                // X mi
                                String.format("%.0fmi.", distance / 1609f)
                            }
                        }
                } else {
                    // 300m未満の場合は 100m に統一
                    distanceText =
                        when {
                            // Other locales use metres. Under 300 m it shows the fixed "100m"
                            // string, and under 1000 m it steps down to tens (an integer 345 gives
                            // 34, then 340m). Under 10000 m it shows one-decimal km (2500 gives
                            // "2.5km"). Beyond that, %.0f rounds to whole km, so 12400 gives
                            // "12km" and 12600 gives "13km".
                            distance < 300 -> {
                                // Xm以内
                                textJobAndAddress.resources.getString(
                                    R.string.nearby_main_list_far_section_header_title,
                                    "100m",
                                )
                            }

                            distance < 1000 -> {
                                // 10m単位で切り捨て (例: 345m → 340m)
                                ((distance / 10) * 10).toString() + "m"
                            }

                            distance < 10000 -> {
                                // X.Xkm
                                String.format("%.1fkm", distance / 1000f)
                            }

                            else -> {
                                // Xkm
                                String.format("%.0fkm", distance / 1000f)
                            }
                        }
                }
            }
            // In right-to-left layouts the distance is placed before the nearby text; in
            // left-to-right layouts it is "<nearby> · 340m".
            textJobAndAddress.text =
                if (LayoutDirectionHelper.isRtl(rootView)) {
                    "$distanceText · $nearText"
                } else {
                    "$nearText · $distanceText"
                }
            // TextViewの左にアイコンを追加
            val drawableRes = R.drawable.ic_connection_nearby
            // Puts the nearby icon at the start side of the text with its intrinsic size.
            textJobAndAddress.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
        // ブラインドコールの場合、表示文言を上書き
        else if (item.blindCall) {
            // Starts with the blind-call text and adds the formatted call time only when likeDate
            // is non-null, joined by " · ". Without a date the subtitle is just the blind-call
            // text.
            val callText = ArrayList<String>()
            callText.add(textJobAndAddress.resources.getString(R.string.blind_call))
            // 通話時刻が取れた場合、追加
            if (station.likeDate != null) {
                val date =
                    textJobAndAddress.resources.getString(
                        R.string.blind_call_call_at,
                        station.likeDate,
                    )
                callText.add(date)
            }
            textJobAndAddress.text = callText.joinToString(" · ")
            // TextViewの左にアイコンを追加
            val drawableRes = R.drawable.ic_blind_call_16x16_mini
            textJobAndAddress.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        } else {
            // 高評価(FROM)の場合は「高評価からの評価」を表示
            if (item.categoryType == "score_from") {
                // score_from replaces the whole subtitle with a fixed string, so distance and job
                // are not shown for it.
                textJobAndAddress.setText(R.string.profile_tag_alert_high_rated_from)
            } else {
                // 距離
                var distanceText =
                    DistanceFormatter.formatDistance(
                        rootView.resources,
                        station.distanceValue,
                    )

                // 職業
                if (station.safeJob.isNotEmpty()) {
                    // Joins job and distance with job first in left-to-right layouts and last in
                    // right-to-left ones. An empty job leaves only the formatted distance.
                    distanceText =
                        if (LayoutDirectionHelper.isRtl(rootView)) {
                            "$distanceText · ${station.safeJob}"
                        } else {
                            "${station.safeJob} · $distanceText"
                        }
                }

                // Holders are reused, so an icon set by an earlier nearby or blind-call bind would
                // otherwise stay on this row.
                textJobAndAddress.text = distanceText
                // TextViewの左のアイコンを解除
                textJobAndAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // マッチボタン
        buttonChat.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
        // Applies the default match styling. On page type 0, onStationBound restyles this button
        // for the score categories through ConsumeButtonStates.
        buttonAction.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
        buttonAction.setText(R.string.station_button_match)

        // ブーストアイコン表示
        iconBoost.visibility = if (item.boosted) View.VISIBLE else View.GONE

        // スペシャルいいね
        iconSelroVia.visibility = if (item.liked) View.VISIBLE else View.GONE

        // 伝言メッセージを設定
        textLikeMessage.text = item.likeText

        // ページ種別を設定
        onCountChanged(item.pageIndex)
    }

    /**
     * ページ種別に応じて各Viewの表示を切り替える
     *
     * @param data
     */
    override fun onStationBound(data: Station) {
        // 親クラスの処理
        super.onStationBound(data)

        // Reads pageIndex, likeText and categoryType once. Each case then sets the visibility of
        // the content views, and a pageIndex outside 0 to 3 leaves every view as the previous bind
        // left it.
        val itemType = data.pageIndex
        val likeText = data.likeText
        val categoryType = data.categoryType

        // Sets the default label, which the page type 0 case may replace.
        buttonDelete.setText(R.string.home_today_button_overflow_not_interested)
        when (itemType) {
            0 -> {
                // Page type 0 is the full profile row on the readable background, with the white
                // overlay hidden.
                layoutContent.setBackgroundResource(R.drawable.guide_bg_readable_list_item)
                whiteAlpha.visibility = View.GONE

                textNickname.visibility = View.VISIBLE
                textAge.visibility = View.VISIBLE
                textJobAndAddress.visibility = View.VISIBLE
                // The action and hide buttons appear only for like_from, score_from and score_to.
                // Any other category hides both, since buttonDelete copies buttonAction's
                // visibility.
                buttonAction.visibility = if (categoryType == "like_from" || categoryType == "score_from" || categoryType == "score_to") View.VISIBLE else View.GONE
                buttonDelete.visibility = buttonAction.visibility
                buttonDelete.setText(
                    if (categoryType == "score_to") {
                        R.string.button_deletion
                    } else {
                        R.string.home_today_button_overflow_not_interested
                    },
                )
                // The message line appears only for like_from items whose likeText is non-empty.
                textLikeMessage.visibility =
                    if (likeText.isNotEmpty() && categoryType == "like_from") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                textDelete.visibility = View.GONE
                buttonDeleteReturn.visibility = View.GONE

                textNotFound.visibility = View.GONE
                textConnection.visibility = View.GONE
                buttonChat.visibility = View.GONE
                // Reads buttonAction's visibility after it was set above, so the two always match
                // on this page type.
                positionButton.visibility =
                    if (buttonAction.visibility ==
                        View.VISIBLE
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                layoutIcon.visibility = View.VISIBLE

                // カテゴリ別にいいねボタンを設定
                when (categoryType) {
                    "like_from" -> {
                        // Both branches apply the same background and label, so the nearby flag
                        // does not change the button here.
                        if (data.nearby) {
                            buttonAction.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
                            buttonAction.setText(R.string.station_button_match)
                        } else {
                            buttonAction.setBackgroundResource(R.drawable.guide_btn_corner_glampink)
                            buttonAction.setText(R.string.station_button_match)
                        }
                    }
                    "score_from", "score_to" -> {
                        buttonAction.setBackgroundResource(R.drawable.guide_btn_corner_glampink)

                        // Sets the button's state from the free like count, with null taken as 0.
                        // The same count decides isFree when the button is clicked.
                        ConsumeButtonStates.setLikeButton(buttonAction, viewModel.likeFreeCount.value ?: 0)
                    }
                }
            }
            1 -> {
                // Page type 1 hides all profile content under the overlay and shows the delete
                // text with the restore button, whose handler calls onRestoreClick.
                layoutContent.setBackgroundResource(R.drawable.guide_bg_list_item_normal)
                whiteAlpha.visibility = View.VISIBLE

                textNickname.visibility = View.GONE
                textAge.visibility = View.GONE
                textJobAndAddress.visibility = View.GONE
                buttonAction.visibility = View.GONE
                buttonDelete.visibility = View.GONE
                textLikeMessage.visibility = View.GONE

                textDelete.visibility = View.VISIBLE
                buttonDeleteReturn.visibility = View.VISIBLE
                textNotFound.visibility = View.GONE

                textConnection.visibility = View.GONE
                buttonChat.visibility = View.GONE
                layoutIcon.visibility = View.GONE
            }

            2 -> {
                // Page type 2 shows only the connection text and chat button over the overlay. A
                // tap on the row itself still reaches the rated or unrated handler.
                layoutContent.setBackgroundResource(R.drawable.guide_bg_list_item_normal)
                whiteAlpha.visibility = View.VISIBLE

                textNickname.visibility = View.GONE
                textAge.visibility = View.GONE
                textJobAndAddress.visibility = View.GONE
                buttonAction.visibility = View.GONE
                buttonDelete.visibility = View.GONE
                textLikeMessage.visibility = View.GONE

                textDelete.visibility = View.GONE
                buttonDeleteReturn.visibility = View.GONE
                textNotFound.visibility = View.GONE

                textConnection.visibility = View.VISIBLE
                buttonChat.visibility = View.VISIBLE
                layoutIcon.visibility = View.GONE
            }

            3 -> {
                // Page type 3 shows only the not-found text over the overlay.
                layoutContent.setBackgroundResource(R.drawable.guide_bg_list_item_normal)
                whiteAlpha.visibility = View.VISIBLE

                textNickname.visibility = View.GONE
                textAge.visibility = View.GONE
                textJobAndAddress.visibility = View.GONE
                buttonAction.visibility = View.GONE
                buttonDelete.visibility = View.GONE
                textLikeMessage.visibility = View.GONE

                textDelete.visibility = View.GONE
                buttonDeleteReturn.visibility = View.GONE
                textNotFound.visibility = View.VISIBLE

                textConnection.visibility = View.GONE
                buttonChat.visibility = View.GONE
                layoutIcon.visibility = View.GONE
            }
        }

        // 未読の背景設定
        if (!data.visible) {
            // Unread items override whatever background the page case set, on every page type.
            layoutContent.setBackgroundResource(R.drawable.guide_station_unread)
        }
    }

    override fun recycle() {
        // Clearing the bitmap keeps a reused row from showing the previous photo until the new one
        // is loaded.
        super.recycle()

        // 画像をクリア
        imagePhoto.setImageBitmap(null)
    }
    // ----------------------------------------------------------------------
    // Other
    // ----------------------------------------------------------------------

    /**
     * 既読状態を設定
     *
     * @param isVisible true:既読 false:未読
     */
    fun setSelectedState(isVisible: Boolean) {
        // Writes the flag onto the bound item, if one exists, so onStationBound can read it later.
        // The layout is selected when the item is unread; bindStation passes item.visible, which
        // keeps the two in step.
        getItem()?.let {
            it.visible = isVisible
        }

        layoutContent.isSelected = !isVisible
    }
}
