/*
 * Shows a single text field whose type, labels, hint and length limit come from the hosting
 * activity's intent extras. onCreateView reads those extras into fields, and onActivityCreated
 * then runs setupBase and setupViews, which read those fields, so the order matters. On done, the
 * text is saved through viewModel.updateInfo(type, text), processNext(type) is called and the
 * activity finishes. The back button closes the screen without saving or asking. Views are looked
 * up with findViewById on rootView each time they are used, not cached.
 */
package com.jallelor.cupist.profile.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.MessageDialog
import app.common.util.KeyboardUtils
import app.profile.unfilled.ProfileOnBoardingViewModel
import com.jallelor.cupist.R.id as ResourceIds
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GuideTextFieldView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileInputFragment : BaseFragment() {
    /**
     * Must be assigned before done is tapped, since reading an unassigned lateinit throws.
     */
    lateinit var viewModel: ProfileOnBoardingViewModel

    protected open fun onViewInflated() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.profile_input_fragment, container, false)
        // Empty hook that runs right after the layout is inflated.
        onViewInflated()

        // When the activity has no extras, type becomes "" and title, editorTitle and editorHint
        // become 0.
        val extras = activity?.intent?.extras
        type = extras?.getString("KEY_TYPE") ?: ""
        // Bundle.getInt also returns 0 for a key that is absent.
        title = extras?.getInt("KEY_TITLE") ?: 0
        editorTitle = extras?.getInt("KEY_EDITOR_TITLE") ?: 0
        editorHint = extras?.getInt("KEY_EDITOR_HINT") ?: 0
        extras?.getInt("KEY_MAX_LENGTH")?.let {
            // The extra is an integer resource id, not a length, so 0 falls back to 30 and any
            // other value is looked up with resources.getInteger.
            maxLength = if (it == 0) 30 else resources.getInteger(it)
        }
        // This covers missing extras, where the let block is skipped, and a resource whose value
        // is 0, so maxLength is never 0 after this line.
        if (maxLength == 0) maxLength = 30

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupBase()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    protected fun setupViews() {
        // Closes without confirmation and without saving anything typed.
        rootView.findViewById<ImageView>(ResourceIds.buttonBack)!!.setOnClickListener {
            rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.clearFocus()
            KeyboardUtils.hideKeyboard(
                activity,
                rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText
            )
            activity?.finish()
        }
        // setText with an Int treats editorTitle and title as string resource ids.
        rootView.findViewById<TextView>(ResourceIds.textEditorTitle)!!.setText(editorTitle)
        rootView.findViewById<TextView>(ResourceIds.textTitle)!!.setText(title)
        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.setHintText(editorHint)
        rootView.findViewById<Button>(ResourceIds.buttonDone)!!.setOnClickListener {
            rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.clearFocus()
            KeyboardUtils.hideKeyboard(
                activity,
                rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText
            )
            // The coroutine runs on the main thread, so it can read the field and show dialogs
            // directly.
            CoroutineScope(Dispatchers.Main).launch {
                showProgress(true)
                try {
                    viewModel.updateInfo(
                        type,
                        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.text
                    )
                    resetLoadingState()
                    // Here processNext runs before finish is called.
                    viewModel.processNext(type)
                    activity?.finish()
                } catch (e: Exception) {
                    // On any exception, the loading state is cleared and a warning is shown while
                    // the screen stays open for a retry.
                    resetLoadingState()
                    showTagMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING,
                        R.string.tag_alert_sending_error
                    ))
                }
            }
        }

        // Gives the keyboard a done key, and onEditorAction below only hides the keyboard for it
        // without saving.
        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!
            .setOnGlamEditTextListener(object : GuideTextFieldView.TextChangeListener {
                @SuppressLint("SetTextI18n")
                override fun onTextChanged() {
                    val message =
                        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.text.toString().trim()
                            .toString()
                    val length = message.length
                    // With the default limit of 30, a 31-character trimmed text disables done and
                    // shows the warning again on each change while it stays over the limit.
                    if (length > maxLength) {
                        rootView.findViewById<Button>(ResourceIds.buttonDone)!!.isEnabled = false
                        showTagMessage(
                            MessageDialog(
                                MessageDialog.MessageType.TOGGLE_WARNING,
                                resources.getString(R.string.limit_text_count, maxLength)
                            )
                        )
                    } else {
                        // Within the limit, text made only of spaces trims to empty and keeps done
                        // disabled.
                        rootView.findViewById<Button>(ResourceIds.buttonDone)!!.isEnabled = message.length > 0
                    }
                }

                override fun onTextIdle() {
                }

                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) {
                    // Other IME actions are ignored.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!
                            .clearFocus()
                        KeyboardUtils.hideKeyboard(
                            activity,
                            rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText
                        )
                    }
                }

                override fun onBackPressed() {
                }
            })
        rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText.requestFocus()
        KeyboardUtils.showKeyboard(
            activity,
            rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText
        )
        // The initial state counts any existing text before trimming, and later edits go through
        // the trimmed check in onTextChanged.
        rootView.findViewById<Button>(ResourceIds.buttonDone)!!.isEnabled =
            rootView.findViewById<GuideTextFieldView>(ResourceIds.editInput)!!.editText.text.toString().length > 0
    }

    /**
     * Always assigned in onCreateView, with "" as the fallback, so it can be read once the view
     * exists.
     */
    lateinit var type: String
    private var title: Int = 0
    private var editorTitle: Int = 0
    private var editorHint: Int = 0
    /**
     * Readable from outside but set only in onCreateView, and it is 0 until then.
     */
    var maxLength: Int = 0
        private set

    companion object
}
