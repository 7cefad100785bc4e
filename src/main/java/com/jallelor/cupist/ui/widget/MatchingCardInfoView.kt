/*
 * A ConstraintLayout card that inflates a view binding and fills it from an Introduce item. It
 * also decides which flipper child each pager page shows. setItem stores the item and, when it is
 * non-null, runs setItemInternal. That hides the interest slots, rebuilds the page-to-section
 * table, flips to the section for the item's pagerPosition, then writes each group of texts and
 * visibilities. sectionTypes is written by assignSectionTypes and read by showSection, so it must
 * be rebuilt before a page is shown. imageLoader must be assigned before the verification icon is
 * tapped, because the dialog reads it.
 */
package com.jallelor.cupist.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.common.util.DimenUtils
import app.common.util.DistanceFormatter
import app.common.util.ImageLoader
import app.databinding.MatchingCardInfoBinding
import app.ext.hide
import app.ext.toArabicComma
import app.picture.VerificationDialogFactory
import com.jallelor.cupist.R
import com.jallelor.cupist.matching.data.Introduce

class MatchingCardInfoView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object

    private lateinit var binding: MatchingCardInfoBinding

    /**
     * Three views used as numbered interest slots; setInterests fills them by index 0 to 2 in this
     * array's order.
     */
    private lateinit var textInterests: Array<TextView>
    /**
     * Read only when the verification dialog opens; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Kept as given, including null; clearing it leaves the views showing the previous item's
     * content.
     */
    private var item: Introduce? = null

    init {
        // Runs during construction, so binding and textInterests exist before any setter can touch
        // them.
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view makes the inflated layout's contents children of the card itself.
        binding = MatchingCardInfoBinding.inflate(inflater, this, true)
        textInterests =
            arrayOf(binding.textJob, binding.textLocation, binding.textMarriage)
    }

    /**
     * Last flipper child index applied; it starts at 0, so a first request for section 0 does not
     * touch the flipper.
     */
    private var displayedSection = 0
    /**
     * Maps pager page index 0 to 9 to a flipper child index; a page of 10 or more in showSection
     * throws ArrayIndexOutOfBoundsException.
     */
    private val sectionTypes = IntArray(10)

    var showLocation: Boolean = true
    var showDistance: Boolean = true

    /**
     * A null item is stored but nothing is redrawn.
     */
    fun setItem(i: Introduce?) {
        item = i
        if (i != null) {
            setItemInternal(i)
        }
    }


    /**
     * The flipper is only updated when the section for this page differs from the one already
     * shown.
     */
    fun showSection(page: Int) {
        val greet = sectionTypes[page]
        if (greet != displayedSection) {
            binding.flipper.displayedChild = greet
            displayedSection = greet
        }
    }

    fun setActionsVisible(visible: Boolean) {
        binding.imageAvatar.isVisible = visible
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.imageVerified.isVisible = visible
    }

    fun getItem(): Introduce? {
        return item
    }

    fun clearItem() {
        setItem(null)
    }

    private fun setItemInternal(i: Introduce) {
        // Hiding every slot first keeps slots that get no interest for this item from showing the
        // last item's text.
        clearInterests()
        // Must come before showSection, which reads the table filled here.
        assignSectionTypes(i, sectionTypes)
        showSection(i.pagerPosition)
        setNameAndAge(i)
        setCompanyAndJob(i)
        setAddressAndDistance(i)
        setLabel(i)
        setMatchTarget(i.matchTargetIcon, i.matchTargetText)
        setLikeMessage(i)
        setIntroduce(i)
        setBaseInfo(i)
        setInterests(i)
        setVerification(i)

    }

    private fun setVerification(i: Introduce) {
        binding.imageGender.isVisible = i.isPhotoVerified
        try {
            // If the context is not a FragmentActivity the cast throws, the exception is caught,
            // and the icon gets no click listener.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            binding.imageGender.setOnClickListener {
                showVerificationDialog(i, fragmentManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showVerificationDialog(
        i: Introduce,
        fragmentManager: FragmentManager
    ) {
        // Uses the first image, so an item with an empty images list fails only when the icon is
        // tapped.
        VerificationDialogFactory.newInstance(this.imageLoader, i.images[0])
            .show(fragmentManager, "UserVerificationDialogFragment")
    }

    private fun clearInterests() {
        textInterests.forEach { it.hide() }
    }

    private fun setIntroduce(i: Introduce) {
        binding.textName.text = i.message
    }

    private fun setLikeMessage(i: Introduce) {
        binding.textReligion.text = i.likeMessage
    }

    /**
     * The icon argument is not used; only the text decides visibility.
     */
    private fun setMatchTarget(icon: Int?, text: String?) {
        if (text != null && text.isNotEmpty()) {
            binding.textSchool.visibility = View.VISIBLE
            binding.textSchool.text = text
        } else {
            binding.textSchool.visibility = View.GONE
            binding.textSchool.text = ""
        }
    }


    /**
     * Visibility is set to VISIBLE whenever an address is shown, with or without the distance.
     */
    private fun setAddressAndDistance(i: Introduce) {
        // With showLocation off or an empty address the line is hidden; otherwise the address is
        // shown, joined by " · " to the formatted distance when showDistance is on.
        if (showLocation && i.address.isNotEmpty()) {

            if (showDistance) {
                binding.textAge.visibility = View.VISIBLE
                val r = binding.root.resources
                val distanceText = DistanceFormatter.formatDistance(r, i.distance)
                binding.textAge.text = i.address + " · " + distanceText
            } else {
                binding.textAge.visibility = View.VISIBLE
                binding.textAge.text = i.address.toString()
            }
        } else {
            binding.textAge.visibility = View.GONE
        }

    }

    private fun setBaseInfo(i: Introduce) {
        // base
        binding.layoutActions.isVisible = false
        binding.textEducation.isVisible = false
        binding.textHobby.isVisible = false
        binding.textDrinking.isVisible = false

        if (hasBaseInfo(i)) {
            binding.layoutActions.isVisible = true
            // A height of 0 is treated as absent.
            if (i.height != 0) {
                binding.textEducation.text = DimenUtils.formatHeight(i.height)
                binding.textEducation.isVisible = true
            }
            i.school?.let { s ->
                if (s.isNotEmpty()) {
                    binding.textHobby.text = s
                    binding.textHobby.isVisible = true
                }
            }
            i.drinking?.let { c ->
                binding.textDrinking.text = context.getString(c.desc)
                binding.textDrinking.isVisible = true
            }
        }

        // detail
        binding.layoutBasic.isVisible = false
        binding.textIncome.isVisible = false
        binding.textHeight.isVisible = false

        if (hasLifestyleInfo(i)) {
            binding.layoutBasic.isVisible = true
            i.smoking?.let { c ->
                binding.textIncome.text = context.getString(c.desc)
                binding.textIncome.isVisible = true
            }
            i.religion?.let { c ->
                binding.textHeight.text = context.getString(c.desc)
                binding.textHeight.isVisible = true
            }
        }
    }

    /**
     * Also decides whether assignSectionTypes gives this group its own page.
     */
    private fun hasBaseInfo(data: Introduce) =
        data.height != 0 || data.school.isNullOrBlank().not() || data.drinking != null

    private fun hasLifestyleInfo(data: Introduce) = data.smoking != null || data.religion != null

    private fun setCompanyAndJob(i: Introduce) {
        // Both set gives the formatted profile_job_title string; only one set gives that value
        // alone; neither gives an empty, hidden line.
        val text = if (i.job.isNotEmpty() && i.company.isNotEmpty()) {
            binding.textIntro.resources.getString(R.string.profile_job_title, i.company, i.job)
        } else {
            if (i.job.isNotEmpty()) {
                i.job
            } else {
                if (i.company.isNotEmpty()) {
                    i.company
                } else {
                    ""
                }
            }
        }
        binding.textIntro.text = text
        binding.textIntro.isVisible = !(i.job.isEmpty() && i.company.isEmpty())
    }

    private fun setLabel(i: Introduce) {
        binding.textPet.visibility = View.GONE
        binding.textPet.text = ""
    }

    private fun setInterests(i: Introduce) {
        // Only the first three interests are shown; later ones are ignored.
        for (index in 0 until 3) {
            i.interests.getOrNull(index)?.let { interest ->
                val textExercise = textInterests[index]
                textExercise.text = interest
                textExercise.visibility = View.VISIBLE
                ensureEllipsis(textExercise)
            }
        }
    }

    private fun ensureEllipsis(textView: TextView) {
        // A false result means the view had no layout yet, so the check is retried after the next
        // layout pass.
        if (applyEllipsisIfNeeded(textView).not()) {
            // No layout yet; check again once the view has been laid out
            textView.post {
                applyEllipsisIfNeeded(textView)
            }
        }
    }

    /**
     * Returns whether a layout existed; when it did, the view is hidden if its whole text was
     * ellipsized on the last line, meaning nothing readable would show.
     */
    private fun applyEllipsisIfNeeded(textView: TextView): Boolean {
        var hasLayout = false
        textView.run {
            layout?.let { layout ->
                hasLayout = true

                // For example, text of length 8 with an ellipsis count of 8 shows only the
                // ellipsis.
                val ellipsisCount = layout.getEllipsisCount(lineCount - 1)
                if (ellipsisCount == text.length) {
                    hide()
                }
            }
        }
        return hasLayout
    }

    private fun setNameAndAge(i: Introduce) {
        binding.textSign.text = i.name.toString()
        binding.textChildren.text = ", ${i.age}".toArabicComma()
    }

    /**
     * Assigns pages in a fixed order of sections 0 to 5, skipping those without data; each fill
     * also covers every later page, so pages past the last section repeat it.
     */
    private fun assignSectionTypes(
        i: Introduce,
        sectionTypes: IntArray
    ) {
        // Example: selroVia true with a like message, a non-empty message, no base info, lifestyle
        // data and no interests gives pages 0..9 as 0,1,2,4,4,4,4,4,4,4.
        var page = 0
        if (i.selroVia == true) {
            if (i.likeMessage?.isNotEmpty() == true) {
                fillSectionType(sectionTypes, 0, 0)
                page++
            }
        }
        if (i.message.isNotEmpty()) {
            fillSectionType(sectionTypes, page, 1)
            page++
        }
        // Section 2 is always given a page, whatever the item holds.
        fillSectionType(sectionTypes, page, 2)
        page++
        if (hasBaseInfo(i)) {
            fillSectionType(sectionTypes, page, 3)
            page++
        }
        if (hasLifestyleInfo(i)) {
            fillSectionType(sectionTypes, page, 4)
            page++
        }
        if (i.interests.isNotEmpty()) {
            fillSectionType(sectionTypes, page, 5)
        }
    }

    // Sets every entry from the given page onwards to the section type
    private fun fillSectionType(sectionTypes: IntArray, start: Int, type: Int) {
        // A start at or past the array size leaves the array unchanged.
        for (index in start until sectionTypes.size) {
            sectionTypes[index] = type
        }
    }

}
