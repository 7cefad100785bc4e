/*
 * Adapts a list of UnfilledInfo entries into cards. Entries whose type is "EDUCATION" use a layout
 * with an education picker, and all other entries use a generic layout. Both holders share a base
 * that sets visibility from isFinished and isDone, and whose ignore button informs both view
 * models. Generic cards call selectInfo on ProfileOnBoardingViewModel, while education cards call
 * updateInfo and then processNext. setItems replaces the list without notifying the adapter, so
 * the caller has to trigger the refresh.
 */
package app.di.factory

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.hide
import app.ext.inflateItemView
import app.ext.show
import app.profile.unfilled.ProfileOnBoardingViewModel
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.EducationType
import com.jallelor.cupist.mypage.data.UnfilledInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.recycler.BaseViewHolder

class UnfilledInfoAdapter(
    private val profileOnBoardingViewModel: ProfileOnBoardingViewModel,
    private val myPageViewModel: MyPageViewModel
) : RecyclerView.Adapter<BaseViewHolder<UnfilledInfo>>() {

    /**
     * setItems replaces this list as a whole, and getData hands out the same list for position
     * lookups by the snap listener.
     */
    private var items: List<UnfilledInfo> = mutableListOf()

    // 1: education item layout, 0: default item layout
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "EDUCATION" -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<UnfilledInfo> {
        // Any view type other than 1 falls back to the generic holder.
        return if (viewType == 1) {
            EducationViewHolder(inflateItemView(R.layout.my_page_unfilled_info_education_view, parent))
        } else {
            ItemViewHolder(inflateItemView(R.layout.my_page_unfilled_info_view, parent))
        }
    }

    fun setItems(data: List<UnfilledInfo>?) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = data ?: ArrayList()
    }

    fun getData(): List<UnfilledInfo> {
        return items
    }

    fun getMyPageViewModel(): MyPageViewModel {
        return myPageViewModel
    }
    fun getOnBoardingViewModel(): ProfileOnBoardingViewModel {
        return profileOnBoardingViewModel
    }

    override fun onBindViewHolder(holder: BaseViewHolder<UnfilledInfo>, position: Int) {
        holder.setData(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the type string's hash, so two entries with the same type share an id.
        // RecyclerView uses these ids only if setHasStableIds(true) is called.
        return items[position].type.hashCode().toLong()
    }

    /**
     * Open so that both concrete holders extend it. Being inner gives it access to the adapter's
     * view-model getters.
     */
    open inner class UnfilledInfoViewHolder(view: View) : BaseViewHolder<UnfilledInfo>(view) {
        /**
         * Both item layouts must contain these five ids; a missing one makes the !! throw when the
         * holder is created.
         */
        private val titleText: TextView = view.findViewById<TextView>(R.id.textTitle)!!
        private val ignoreButton: View = view.findViewById<View>(R.id.buttonIgnore)!!
        private val doneText: TextView = view.findViewById<TextView>(R.id.textDone)!!
        private val finishedImage: View = view.findViewById<View>(R.id.imageFinished)!!
        private val finishedText: View = view.findViewById<View>(R.id.textFinished)!!

        init {
            ignoreButton.setOnClickListener {
                // data is nullable, so a click with no bound entry is ignored. Otherwise the
                // entry's type is reported as ignored to both view models.
                data?.let {
                    getOnBoardingViewModel().ignoreUnfilledInfo(it.type)
                    getMyPageViewModel().ignoreUnfilledInfo(it.type)
                }
            }
        }

        /**
         * Three states. Finished shows only the finished image and text. Done shows the completion
         * title and the coach text from the onboarding view model. Otherwise the entry's title and
         * ignore button show. Every branch sets all five views, so a recycled holder keeps no
         * earlier state.
         */
        override fun bind(data: UnfilledInfo) {
            if (data.isFinished) {
                titleText.hide()
                doneText.hide()
                ignoreButton.hide()
                finishedImage.show()
                finishedText.show()
            } else {
                if (data.isDone) {
                    titleText.setText(R.string.more_input_profile_complete)
                    doneText.setText(getOnBoardingViewModel().getCoachTextRes())
                    ignoreButton.hide()
                    doneText.show()
                } else {
                    titleText.setText(data.title)
                    ignoreButton.show()
                    doneText.hide()
                }
                titleText.show()
                finishedImage.hide()
                finishedText.hide()
            }
        }
    }

    inner class EducationViewHolder(view: View) : UnfilledInfoViewHolder(view) {
        private val educationLayout: View = view.findViewById<View>(R.id.layoutEducation)!!
        private val highSchoolButton: TextView = view.findViewById<TextView>(R.id.buttonHighSchool)!!
        private val collegeButton: TextView = view.findViewById<TextView>(R.id.buttonCollege)!!
        private val universityButton: TextView = view.findViewById<TextView>(R.id.buttonUniversity)!!
        private val masterButton: TextView = view.findViewById<TextView>(R.id.buttonMaster)!!
        private val doctorButton: TextView = view.findViewById<TextView>(R.id.buttonDoctor)!!
        private val etcButton: TextView = view.findViewById<TextView>(R.id.buttonEtc)!!

        /**
         * Each button marks itself and sends its EducationType code. The let only blocks clicks
         * when nothing is bound, and its data parameter is unused.
         */
        init {
            highSchoolButton.setOnClickListener {
                data?.let { data ->
                    selectButton(highSchoolButton)
                    updateInfo(EducationType.HIGH_SCHOOL.code)
                }
            }
            collegeButton.setOnClickListener {
                data?.let { data ->
                    selectButton(collegeButton)
                    updateInfo(EducationType.COLLEGE.code)
                }
            }
            universityButton.setOnClickListener {
                data?.let { data ->
                    selectButton(universityButton)
                    updateInfo(EducationType.UNIVERSITY.code)
                }
            }
            masterButton.setOnClickListener {
                data?.let { data ->
                    selectButton(masterButton)
                    updateInfo(EducationType.MASTER.code)
                }
            }
            doctorButton.setOnClickListener {
                data?.let { data ->
                    selectButton(doctorButton)
                    updateInfo(EducationType.DOCTOR.code)
                }
            }
            etcButton.setOnClickListener {
                data?.let { data ->
                    selectButton(etcButton)
                    updateInfo(EducationType.ETC.code)
                }
            }
        }

        /**
         * Disables all six buttons so that only one choice is sent per bind. The picked button
         * stays selected and bold until the next bind.
         */
        private fun selectButton(view: TextView) {
            highSchoolButton.isEnabled = false
            collegeButton.isEnabled = false
            universityButton.isEnabled = false
            masterButton.isEnabled = false
            doctorButton.isEnabled = false
            etcButton.isEnabled = false
            view.isSelected = true
            view.setTypeface(null, Typeface.BOLD)
        }

        /**
         * Undoes selectButton by making all six buttons normal, enabled and unselected. The picker
         * shows only while the entry is neither finished nor done.
         */
        override fun bind(data: UnfilledInfo) {
            super.bind(data)
            highSchoolButton.setTypeface(null, Typeface.NORMAL)
            collegeButton.setTypeface(null, Typeface.NORMAL)
            universityButton.setTypeface(null, Typeface.NORMAL)
            masterButton.setTypeface(null, Typeface.NORMAL)
            doctorButton.setTypeface(null, Typeface.NORMAL)
            etcButton.setTypeface(null, Typeface.NORMAL)
            highSchoolButton.isEnabled = true
            collegeButton.isEnabled = true
            universityButton.isEnabled = true
            masterButton.isEnabled = true
            doctorButton.isEnabled = true
            etcButton.isEnabled = true
            highSchoolButton.isSelected = false
            collegeButton.isSelected = false
            universityButton.isSelected = false
            masterButton.isSelected = false
            doctorButton.isSelected = false
            etcButton.isSelected = false
            if (!data.isFinished && !data.isDone) {
                educationLayout.show()
            } else {
                educationLayout.hide()
            }
        }

        private fun updateInfo(code: String) {
            // The coroutine runs on the main thread in a fresh scope that is not tied to the
            // holder or the view, so it continues if the view is recycled.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    getOnBoardingViewModel().updateInfo("EDUCATION", code)
                    // Waits 400 ms after updateInfo succeeds before calling processNext, which
                    // keeps the chosen button visible in the meantime.
                    delay(400)
                    getOnBoardingViewModel().processNext("EDUCATION")
                } catch (e: Throwable) {
                    data?.let { data ->
                        bind(data)
                    }
                    getMyPageViewModel().postError(e)
                }
            }
        }
    }

    inner class ItemViewHolder(view: View) : UnfilledInfoViewHolder(view) {
        private val descriptionText: TextView = view.findViewById<TextView>(R.id.textDescription)!!
        private val enterButton: TextView = view.findViewById<TextView>(R.id.buttonEnter)!!

        init {
            // The enter button and the whole card both call selectInfo with the bound entry.
            enterButton.setOnClickListener {
                data?.let {
                    getOnBoardingViewModel().selectInfo(it)
                }
            }
            itemView.setOnClickListener {
                data?.let {
                    getOnBoardingViewModel().selectInfo(it)
                }
            }
        }

        override fun bind(data: UnfilledInfo) {
            super.bind(data)
            // The button text is set in every state, even when the button is about to be hidden.
            enterButton.setText(data.button)
            if (!data.isFinished && !data.isDone) {
                descriptionText.show()
                enterButton.show()
                // description is a string resource id formatted with formatParams spread as
                // varargs, e.g. params ["3"] fill a %1$s placeholder.
                descriptionText.text = descriptionText.resources.getString(data.description, *data.formatParams.toTypedArray())
            } else {
                descriptionText.hide()
                enterButton.hide()
            }
        }
    }
}
