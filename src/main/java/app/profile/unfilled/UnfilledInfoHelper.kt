/*
 * Turns a profile field type string into an UnfilledInfo holding string, integer and button
 * resource ids for prompting that field. It also sends edits back through the repository. For
 * ATTRACTIONS the prompt text is filled from the attraction types the current user can pick, which
 * depend on the gender held by DataManager. The update methods each build a fresh UserRequest, set
 * one property and hand it to profileRepository.editUser. A seeded counter lives alongside and is
 * only changed through decrementCounter.
 */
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
        // The type is upper-cased before matching, so "message" and "Message" both select MESSAGE;
        // any unmatched type returns null.
        return when (type.toUpperCase()) {
            "MESSAGE" -> {
                UnfilledInfo("MESSAGE",
                        title = R.string.more_input_profile_self_introduction_title,
                        description = R.string.more_input_profile_step_self_introduction
                )
            }
            "ATTRACTIONS" -> {
                UnfilledInfo("ATTRACTIONS",
                        title = R.string.more_input_profile_attractions_title,
                        description = R.string.more_input_profile_step_attractions
                ).also {
                    // Exactly three format params are always added; missing entries become empty
                    // strings, so with two selectable attractions the params are desc0, desc1 and
                    // "".
                    val list = selectableAttractions().map { it.desc }
                    it.formatParams.add(list.getOrNull(0) ?: "")
                    it.formatParams.add(list.getOrNull(1) ?: "")
                    it.formatParams.add(list.getOrNull(2) ?: "")
                }
            }
            "SCHOOL" -> {
                UnfilledInfo("SCHOOL",
                        title = R.string.more_input_profile_school_title,
                        description = R.string.more_input_profile_step_school,
                        button = R.string.button_enter,
                        editorHint = R.string.school,
                        editorTitle = R.string.more_input_profile_step_school,
                        maxLength = R.integer.const_text_limit_school
                )
            }
            "EDUCATION" -> {
                UnfilledInfo("EDUCATION",
                        title = R.string.more_input_profile_education_title,
                        description = 0
                )
            }
            "COMPANY" -> {
                UnfilledInfo("COMPANY",
                        title = R.string.more_input_profile_company_title,
                        description = R.string.more_input_profile_step_company,
                        button = R.string.button_enter,
                        editorHint = R.string.company,
                        editorTitle = R.string.more_input_profile_step_company,
                        maxLength = R.integer.const_text_limit_company
                )
            }
            "SELF_PHOTO_VERIFICATION" -> {
                UnfilledInfo("SELF_PHOTO_VERIFICATION",
                        title = R.string.more_onboarding_verify_picture_text_title,
                        description = R.string.more_onboarding_verify_picture_text_subtitle,
                        button = R.string.verification_picture_intro_button_text
                )
            }
            else -> null
        }
    }

    /**
     * When no gender is stored, MALE is used; the spread array is wrapped by Arrays.asList into a
     * fixed-size list.
     */
    fun selectableAttractions(): List<AdditionalAttractionType> = Arrays.asList(*AdditionalAttractionType.getSelectableTypes(
            dataManager.getMineGender() ?: GenderType.MALE
    ))

    /**
     * Matching here is case-sensitive, unlike unfilledInfo, and any other type, such as
     * ATTRACTIONS, still sends a request without this block setting any field.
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
     * The type argument is not read; the given list is placed as the request's attractions.
     */
    fun updateAttractions(type: String, value: List<String>) {
        profileRepository.editUser(
                UserRequest().apply {
                    attractions = value
                }
        )
    }

    /**
     * The Random is seeded with a constant, so the starting value is the same on every run;
     * decrementCounter lowers it by one and returns the new value.
     */
    private var counter = Random(5L).nextInt() - 5
    fun decrementCounter() = --counter
}
