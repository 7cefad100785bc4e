/*
 * A LinearLayout that inflates the profile info chip layout into itself when it is constructed. It
 * sizes itself so two chips share the screen width. setData then shows an icon chosen by chip type
 * and the data's text. Because init runs from the constructor, binding is always assigned before
 * setData can be called.
 */
package profile.chip

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import app.databinding.UserProfileInfoChipBinding
import app.ext.IntDpConverter

class ProfileChipView(
    context: Context
) : LinearLayout(context) {
    /**
     * Assigned only in init; reading it before the constructor finishes would throw.
     */
    lateinit var binding: UserProfileInfoChipBinding

    init {
        init(context)
    }

    fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
        binding = UserProfileInfoChipBinding.inflate(inflater, this, true)
        // Half of the screen width minus 32dp, so two chips fit in a row
        binding.root.minimumWidth = (GlamApp.screenWidth - IntDpConverter.dpToPx(32)) / 2
    }

    fun setData(data: UserProfileInfoChipData) {
        // The branches cover all eight ProfileChipType entries, so a new entry needs its own icon
        // branch here.
        when (data.type) {
            ProfileChipType.Education -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_education)
            }
            ProfileChipType.BodyType -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_bodytype)
            }
            ProfileChipType.Character -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_character)
            }
            ProfileChipType.Smoking -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_smoking)
            }
            ProfileChipType.Drinking -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_drinking)
            }
            ProfileChipType.Height -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_height)
            }
            ProfileChipType.Religion -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_religion)
            }
            ProfileChipType.School -> {
                binding.iconView.setImageResource(R.drawable.ic_profile_chip_school)
            }
        }
        // The text is set on every call, regardless of type.
        binding.valueText.text = data.data
    }
}
