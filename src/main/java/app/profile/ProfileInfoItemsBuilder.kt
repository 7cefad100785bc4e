/*
 * Builds the list of info chips for a profile in a fixed order: education, school, height, body
 * type, drinking, smoking, religion, then character. A chip is added only when its value passes
 * the blank check. For example, a profile with height "170", school "" and every other field null
 * yields one Height chip.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile
import profile.chip.UserProfileInfoChipData
import profile.chip.ProfileChipType

class ProfileInfoItemsBuilder : Function<UserProfile, ArrayList<UserProfileInfoChipData>> {
    /**
     * Each call builds a new list, so an empty result means no field passed its check.
     */
    override fun apply(input: UserProfile?) = ArrayList<UserProfileInfoChipData>().apply {
        input!!.run {
            // let skips null values and isNotBlank skips empty or whitespace-only ones, so " "
            // adds no chip.
            education?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.Education, it))
            }
            school?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.School, it))
            }
            if (height.isNotBlank())
                add(UserProfileInfoChipData(ProfileChipType.Height, height.orEmpty()))
            bodyType?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.BodyType, it))
            }
            drinking?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.Drinking, it))
            }
            smoking?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.Smoking, it))
            }
            religion?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.Religion, it))
            }
            character?.let {
                if (it.isNotBlank())
                    add(UserProfileInfoChipData(ProfileChipType.Character, it))
            }
        }
    }
}
