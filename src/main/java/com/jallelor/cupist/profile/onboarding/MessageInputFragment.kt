/*
 * Shows a multi-line message editor, keeps its done button enabled only while the trimmed text is
 * non-empty and within an integer-resource limit, and saves the text through viewModel.updateInfo
 * under the key "MESSAGE". On success it finishes the host activity and calls processNext; on
 * failure it shows a warning and stays open. The on-screen back button and the system back press
 * both go through handleCancel, which asks for confirmation when text has been typed. onCreateView
 * must run before setupViews, because every listener reads the binding it creates.
 */
package com.jallelor.cupist.profile.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import app.base.MessageDialog
import app.common.util.KeyboardUtils
import app.databinding.MessageInputBinding
import app.dialog.QuestionGuideDialog
import app.ext.IntDpConverter
import app.ext.hide
import app.ext.show
import app.profile.unfilled.ProfileOnBoardingViewModel
import app.base2.BaseFragment
import com.jallelor.cupist.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageInputFragment : BaseFragment() {
    lateinit var binding: MessageInputBinding
    /**
     * Must be assigned before the done button is tapped, since reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProfileOnBoardingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = MessageInputBinding.inflate(inflater, container, false)
        rootView = binding.rootView
        // Empty hook that runs once the binding exists and before the view is returned.
        onBindingReady()
        return rootView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupBase runs first, then setupViews wires the views that the binding already holds.
        setupBase()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected open fun onBindingReady() {
    }

    protected fun setupViews() {
        binding.buttonBack.setOnClickListener {
            handleCancel()
        }

        binding.buttonDone.setOnClickListener {
            binding.editMessage.clearFocus()
            KeyboardUtils.hideKeyboard(activity, binding.editMessage)
            // The coroutine runs on the main thread, so it can touch views and show dialogs
            // directly.
            CoroutineScope(Dispatchers.Main).launch {
                showProgress(true)
                try {
                    // Leading and trailing spaces are dropped, so "  hi  " is saved as "hi".
                    val message = binding.editMessage.text.toString().trim().toString()
                    viewModel.updateInfo("MESSAGE", message)
                    resetLoadingState()
                    // finish only schedules the activity to close, so processNext on the next line
                    // still runs.
                    activity?.finish()
                    viewModel.processNext("MESSAGE")
                } catch (e: Exception) {
                    // Any exception from updateInfo ends up here, and the editor stays open with
                    // its text so the user can retry.
                    resetLoadingState()
                    showTagMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_sending_error))
                }
            }
        }

        binding.editMessage.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the text from the view rather than from s, and reads the limit from
                // resources on every change.
                val message = binding.editMessage.text.toString().trim().toString()
                val limit = resources.getInteger(R.integer.const_text_limit_about_me)
                // The counter shows the trimmed length, so "  ab  " displays "2 ".
                binding.textLimitCount.text = (message.length).toString() + " "
                // If the limit were 10, an 11-character trimmed message would turn the counter
                // red, disable done, and show the warning again on each further change while the
                // text stays over the limit.
                if (message.length > limit) {
                    showTagMessage(
                        MessageDialog(
                            MessageDialog.MessageType.TOGGLE_WARNING,
                            resources.getString(R.string.limit_text_count, limit)
                        )
                    )
                    binding.textLimitCount.setTextColor(resources.getColor(R.color.guide_red))
                    binding.buttonDone.isEnabled = false
                } else {
                    binding.textLimitCount.setTextColor(resources.getColor(R.color.guide_gray_2))
                    // Within the limit, text made only of spaces trims to length 0 and leaves done
                    // disabled.
                    binding.buttonDone.isEnabled = message.length > 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.scrollview.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                // 8 dp is converted to pixels once, when the listener is created.
                private val scrollStep = IntDpConverter.scaleByDensity(8)
                override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // Integer division shows the divider only from two steps down: with a 16 px
                    // step, scrollY 31 gives 1 (hidden) and 32 gives 2 (shown).
                    if (scrollY / scrollStep > 1) binding.divider.show() else binding.divider.hide()
                }
            })

        // Starts disabled, and the text watcher enables it once valid text is entered.
        binding.buttonDone.isEnabled = false
        binding.editMessage.requestFocus()
        KeyboardUtils.showKeyboard(activity,  binding.editMessage)

        // 백버튼 처리
        val callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                handleCancel()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view and system back
        // goes to the same handleCancel as buttonBack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Empty trimmed text closes the screen at once, and anything typed triggers a yes/no
     * confirmation first.
     */
    fun handleCancel() {
        binding.editMessage.clearFocus()
        KeyboardUtils.hideKeyboard(activity, binding.editMessage)
        val message = binding.editMessage.text.toString().trim().toString()
        if (message.length == 0) {
            activity?.finish()
        } else {
            val title = resources.getString(R.string.popup_cancel_post_title)
            showConfirmDialog(title, null, R.string.button_no, R.string.button_yes)
        }
    }

    fun showConfirmDialog(
        title: String,
        subTitle: String?,
        @StringRes cancel_res: Int,
        @StringRes ok_res: Int
    ) {
        QuestionGuideDialog(activity, title, subTitle, cancel_res, ok_res) { v, which ->
            if (which == R.string.button_yes) {
                activity?.finish()
            }
        }.show()
    }
}
