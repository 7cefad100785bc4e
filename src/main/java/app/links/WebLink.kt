/*
 * Lists the web pages the app can open, and each entry overrides getUrl to build its own address.
 * Some entries return a fixed URL. Several pick a Korean or English page from the default locale.
 * OpenSource prepends a base URL from the app's constant data source, and GuideLine chooses a page
 * by region. getUrl reads the locale or app state at call time, so the result can differ between
 * calls for the same entry. getTitle turns the optional title resource into text.
 */
package app.links

import android.content.res.Resources
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import java.util.Locale

enum class WebLink(private val titleStringRes: Int) {

    /**
     * OpenSource and GuideLine are the only entries with a real title resource; every other entry
     * passes 0, so its getTitle returns an empty string.
     */
    OpenSource(R.string.more_customer_service_program_information_open_source_top_bar_title) {
        // If the app instance or its constant data source is null, the hard-coded fallback base is
        // used instead; the path is appended in both cases.
        override fun getUrl() = (GlamApp.instance.get()?.constantDataSource?.let { it.webBaseUrl } ?: "http://api.example:9040") +
                "/open_source_info/a"
    },
    TermsOfUse(0) {
        override fun getUrl(): String {
            return Locale.getDefault().let { locale ->
                when (locale) {
                    // when compares locales with equals, so ko-KR matches KOREA and plain ko
                    // matches KOREAN. Any other Korean locale, such as one with another country or
                    // a script, falls through to the English page.
                    Locale.KOREA, Locale.KOREAN -> {
                        "https://docs.example/terms-ko"
                    }

                    else -> {
                        "https://docs.example/terms-en"
                    }
                }
            }
        }
    },

    Privacy(0) {
        override fun getUrl(): String {
            return Locale.getDefault().let { locale ->
                when (locale) {
                    // Same locale rule as TermsOfUse: only exactly ko-KR or ko gets the Korean
                    // page.
                    Locale.KOREA, Locale.KOREAN -> {
                        "https://docs.example/privacy-ko"
                    }

                    else -> {
                        "https://docs.example/privacy-en"
                    }
                }
            }
        }
    },

    LocationOfUse(0) {
        override fun getUrl(): String {
            return "https://docs.example/location"
        }
    },

    GuideLine(R.string.web_profile_guideline_top_bar_title) {
        override fun getUrl(): String {
            // The region comes from the last IP-based region, then the profile's current region,
            // then "KR". For example, with no IP region and a profile region of "JP", the Japanese
            // page is returned. Matching is exact and case-sensitive, so any other value,
            // including lowercase "kr", gets the global page.
            return (GlamApp.instance.get()?.ipLocationDataSource?.getLastCurrentRegion()?.region
                ?: GlamApp.instance.get()?.profileDataSource?.myCurrentRegion ?: "KR")
                .let { region ->
                    when (region) {
                        "KR" -> {
                            "https://guide.example/kr"
                        }

                        "JP" -> {
                            "https://guide.example/jp"
                        }

                        else -> {
                            "https://guide.example/global"
                        }
                    }
                }
        }
    },

    AgreementPrivacyOfUse(0) {
        override fun getUrl(): String {
            return "https://docs.example/agreement-privacy"
        }
    },

    SensitiveInformationOfUse(0) {
        override fun getUrl(): String {
            return "https://docs.example/sensitive-information"
        }
    },

    AgreementMarketingOfUse(0) {
        override fun getUrl(): String {
            return "https://docs.example/agreement-marketing"
        }
    },

    SafetyCenter(0) {
        override fun getUrl() : String {
            return Locale.getDefault().let { locale ->
                when (locale) {
                    // Same locale rule as TermsOfUse: only exactly ko-KR or ko gets the Korean
                    // page.
                    Locale.KOREA, Locale.KOREAN -> {
                        "https://safety.example/ko"
                    }

                    else -> {
                        "https://safety.example/en"
                    }
                }
            }

        }
    },

    ConversationGuideLine(0) {
        override fun getUrl(): String {
            return Locale.getDefault().let { locale ->
                when (locale) {
                    // Same locale rule as TermsOfUse: only exactly ko-KR or ko gets the Korean
                    // page.
                    Locale.KOREA, Locale.KOREAN -> {
                        "https://safety.example/ko/guide/conversation"
                    }

                    else -> {
                        "https://safety.example/en/guide/conversation"
                    }
                }
            }
        }
    },

    LiveGuideLine(0) {
        override fun getUrl(): String {
            return Locale.getDefault().let { locale ->
                when (locale) {
                    Locale.KOREA, Locale.KOREAN -> {
                        "https://safety.example/ko/guide/service"
                    }

                    else -> {
                        "https://safety.example/en/guide/service"
                    }
                }
            }
        }
    },

    SendStory(0) {
        override fun getUrl() :String {
            return "https://docs.google.com/forms/d/e/FORM_ID/viewform"
        }
    };

    /**
     * Abstract, so every entry must supply its own URL; there is no shared default.
     */
    abstract fun getUrl(): String

    // A title resource of 0 means the entry has no title
    fun getTitle(resource: Resources): String {
        // Checking for 0 first avoids asking Resources to resolve an id that cannot exist.
        return if (titleStringRes == 0) "" else resource.getString(titleStringRes)
    }
}
