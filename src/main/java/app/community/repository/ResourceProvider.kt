/*
 * Reads the community screens' strings and one integer from Resources on every access and caches
 * nothing, so each read follows the current configuration. Many members are aliases of one another
 * (a property and a same-named function, or two names for one lookup), so Kotlin and Java callers
 * can use either form.
 */
package app.community.repository

import android.content.res.Resources
import android.view.View
import com.jallelor.cupist.R
import java.util.concurrent.TimeUnit

/**
 * The community screens' texts, read from the app's resources (provided by RepositoryModule).
 */
class ResourceProvider(val resources: Resources) {

    val appealTitle: String get() = resources.getString(R.string.community_appeal_title)
    val defaultTitle: String get() = resources.getString(R.string.community_default_title)
    val articleHint: String get() = resources.getString(R.string.community_article_hint)
    val backTitle: String get() = resources.getString(R.string.community_back)
    /**
     * defaultMessage and errorMessage read the same string resource.
     */
    val defaultMessage: String get() = resources.getString(R.string.community_error_message)
    val errorMessage: String get() = resources.getString(R.string.community_error_message)
    val title: String get() = resources.getString(R.string.community_recommended_hashtags)

    /**
     * Renamed on the JVM because the resources property already compiles to a getResources()
     * getter, and the two signatures would clash.
     */
    @JvmName("resourcesOf")
    fun getResources(): Resources = resources

    /** The language of the app's current configuration, e.g. "ar" for right-to-left layouts. */
    fun getLanguage(): String = resources.configuration.locale.language

    fun appealTitle(): String = appealTitle

    /** The community part of a screen shows (View.VISIBLE) while the app carries the community texts, else View.GONE. */
    fun getCommunityState(): Int = if (defaultTitle.isEmpty()) View.GONE else View.VISIBLE

    fun defaultTitle(): String = defaultTitle

    fun errorMessage(): String = errorMessage

    /**
     * Renamed for the same reason: the errorMessage property already owns getErrorMessage() on the
     * JVM.
     */
    @JvmName("errorMessageText")
    fun getErrorMessage(): String = errorMessage

    fun blockedMessage(): String = resources.getString(R.string.community_blocked_message)

    fun commentGuideMessage(): String = resources.getString(R.string.community_comment_guide)

    fun reportCompletedMessage(): String = resources.getString(R.string.community_report_completed)

    /**
     * The reason is formatted into the restriction text as its only argument.
     */
    fun restrictedMessage(reason: String): String = resources.getString(R.string.community_restricted_message, reason)

    fun restrictErrorMessage(remainTimeMillis: Long): String = getDialogMessage(remainTimeMillis)

    /** The posting restriction's remaining time, rounded up to whole minutes. */
    fun getDialogMessage(remainTimeMillis: Long): String {
        // Adding one minute less a millisecond rounds up. For example, 90,001 ms becomes 150,000
        // ms, which is 2 minutes, and 120,000 ms stays at 2 minutes. Zero or a negative remainder
        // ends at 0 through coerceAtLeast. The minutes are then split into hours and minutes, so
        // 150 minutes shows as 2 and 30.
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(remainTimeMillis + TimeUnit.MINUTES.toMillis(1) - 1)).coerceAtLeast(0)
        return resources.getString(R.string.community_restrict_message, minutes / 60, minutes % 60)
    }

    /**
     * One leading "#" is removed, so "#tea" and "tea" give the same text.
     */
    fun getName(word: String): String = resources.getString(R.string.community_hashtag_text, word.removePrefix("#"))

    fun hashTagText(keyword: String): String = getName(keyword)

    /**
     * limitText formats this integer into its message.
     */
    fun maxLength(): Int = resources.getInteger(R.integer.community_article_max_length)

    fun limitText(): String = resources.getString(R.string.community_limit_text, maxLength())
}
