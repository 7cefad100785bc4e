package app.profile.unfilled

import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.mypage.data.UnfilledInfo
import com.jallelor.cupist.profile.data.ProfileDataSource
import java.util.Arrays
import java.util.Random

class UnfilledInfoHelper(
        private val dataManager: DataManager,
        private val profileRepository: ProfileDataSource
) {
    fun unfilledInfo(type: String): UnfilledInfo? {
        // Matching ignores case, so "school" and "SCHOOL" give the same entry; unknown types give
        // null.
        return when (type.toUpperCase()) {
            "MESSAGE" -> {
                UnfilledInfo("MESSAGE",
                        titleRes = R.string.more_input_profile_self_introduction_title,
                        stepRes = R.string.more_input_profile_step_self_introduction
                )
            }
            "ATTRACTIONS" -> {
                UnfilledInfo("ATTRACTIONS",
                        titleRes = R.string.more_input_profile_attractions_title,
                        stepRes = R.string.more_input_profile_step_attractions
                ).also {
                    val list = selectableAttractions().map { it.desc }
                    // Always adds exactly three params so the format string gets three args; with
                    // only one attraction, the list is its desc plus "" and "".
                    it.formatParams.add(list.getOrNull(0) ?: "")
                    it.formatParams.add(list.getOrNull(1) ?: "")
                    it.formatParams.add(list.getOrNull(2) ?: "")
                }
            }
            "SCHOOL" -> {
                UnfilledInfo("SCHOOL",
                        titleRes = R.string.more_input_profile_school_title,
                        stepRes = R.string.more_input_profile_step_school,
                        btmBtnRes = R.string.button_enter,
                        hintRes = R.string.school,
                        stepHelpRes = R.string.more_input_profile_step_school,
                        maxLengthRes = R.integer.const_text_limit_school
                )
            }
            "EDUCATION" -> {
                // A stepRes of 0 means no step text resource for this entry.
                UnfilledInfo("EDUCATION",
                        titleRes = R.string.more_input_profile_education_title,
                        stepRes = 0
                )
            }
            "COMPANY" -> {
                UnfilledInfo("COMPANY",
                        titleRes = R.string.more_input_profile_company_title,
                        stepRes = R.string.more_input_profile_step_company,
                        btmBtnRes = R.string.button_enter,
                        hintRes = R.string.company,
                        stepHelpRes = R.string.more_input_profile_step_company,
                        maxLengthRes = R.integer.const_text_limit_company
                )
            }
            "SELF_PHOTO_VERIFICATION" -> {
                UnfilledInfo("SELF_PHOTO_VERIFICATION",
                        titleRes = R.string.more_onboarding_verify_picture_text_title,
                        stepRes = R.string.more_onboarding_verify_picture_text_subtitle,
                        btmBtnRes = R.string.verification_picture_intro_button_text
                )
            }
            else -> null
        }
    }

    /**
     * Falls back to MALE when the own gender is unknown, so the list is never built from a null
     * gender.
     */
    fun selectableAttractions(): List<AdditionalAttractionType> = Arrays.asList(*AdditionalAttractionType.getSelectableTypes(
            dataManager.getMineGender() ?: GenderType.MALE
    ))

    /**
     * Unlike unfilledInfo, this match is case sensitive; any other type still sends a request with
     * no field set.
     */
    fun updateProfileField(type: String, value: String) {
        profileRepository.editUser(
                UserRequest().apply {
                    when (type) {
                        "MESSAGE" -> message = value
                        "EDUCATION" -> education = value
                        "COMPANY" -> company = value
                        "SCHOOL" -> school = value
                    }
                }
        )
    }

    /**
     * The type argument is not read; value replaces the whole attractions list.
     */
    fun updateAttractions(type: String, value: List<String>) {
        profileRepository.editUser(
                UserRequest().apply {
                    attractions = value
                }
        )
    }

    /**
     * The seed is fixed, so the start value is the same on every run; each call returns the value
     * after decrementing.
     */
    private var counter = Random(5L).nextInt() - 5
    fun decrementCounter() = --counter
}
