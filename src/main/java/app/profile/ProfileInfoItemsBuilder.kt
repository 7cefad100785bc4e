package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.profile.data.UserProfile
import profile.chip.ProfileChipData
import profile.chip.ProfileChipType

class ProfileInfoItemsBuilder : Function<UserProfile, ArrayList<ProfileChipData>> {
    /**
     * Chips follow a fixed order: education, school, height, body type, drinking, smoking,
     * religion, character.
     */
    override fun apply(input: UserProfile?) = ArrayList<ProfileChipData>().apply {
        // Throws on a null profile.
        input!!.run {
            education?.let {
                // Null or blank values add no chip, so the result may be empty.
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.Education, it))
            }
            school?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.School, it))
            }
            // Height is read as non-null here, so it needs no let guard.
            if (height.isNotBlank())
                add(ProfileChipData(ProfileChipType.Height, height.orEmpty()))
            bodyType?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.BodyType, it))
            }
            drinking?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.Drinking, it))
            }
            smoking?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.Smoking, it))
            }
            religion?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.Religion, it))
            }
            character?.let {
                if (it.isNotBlank())
                    add(ProfileChipData(ProfileChipType.Character, it))
            }
        }
    }
}
