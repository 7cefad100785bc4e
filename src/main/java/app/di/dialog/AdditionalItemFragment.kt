/*
 * Shows a wrap-around list of selectable tag views and lets the user add custom tags through an
 * inline text field, keeping the view model's selected codes in step with what is selected on
 * screen. Changes to the view model's items trigger renderAdditionalItems, which rebuilds every
 * tag. Clicks, Enter and the field's own back press change selection directly in the views. After
 * each such change, getSelectedTags reads the selection back from the layout and pushes it to
 * selectedCodes. The listener and back-handler setup read fragmentBinding and viewLifecycleOwner,
 * so they only work after onCreateView has run. The backPressEnabled flag links closing the field
 * to the activity back handler.
 */
package app.di.dialog

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.base.MessageDialog
import app.common.util.KeyboardUtils
import app.common.util.TimeFormatter
import app.databinding.ProfileInputAdditionalBinding
import app.ext.dp2Px
import app.ext.hide
import app.ext.show
import app.profile.ProfileViewModelProvider
import app.base2.BaseFragment
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.google.android.flexbox.FlexboxLayout

abstract class AdditionalItemFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read, since the lazy viewModels delegate calls
     * this factory on first access.
     */
    lateinit var viewModelFactory: ProfileViewModelProvider.ProfileViewModelFactory
    val viewModel by viewModels<InputAdditionalViewModel> { viewModelFactory }
    lateinit var fragmentBinding: ProfileInputAdditionalBinding
    /**
     * When false, the next activity back press only sets it back to true instead of calling
     * viewModel.onNext; submitCustomInput clears it after closing the input field.
     */
    var backPressEnabled = true
    /** The inflated root; the subclasses return it from their onCreateView. */
    var dataBindingRoot: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        fragmentBinding = ProfileInputAdditionalBinding.inflate(inflater, null, false)
        dataBindingRoot = fragmentBinding.root

        // Returning null gives the fragment no view of its own unless an override returns
        // dataBindingRoot.
        return null
    }

    protected open fun setupListeners() {
        // 아이템 목록 변화가 생길 경우 Tag 목록을 업데이트
        viewModel.items.observe(viewLifecycleOwner) { items ->
            renderAdditionalItems(items)
        }
        // 편집창 Focus Control
        viewModel.pendingFlag.observe(viewLifecycleOwner) { hasFocus ->
            applyInputFocus(hasFocus)
        }
        // 편집창 열기
        fragmentBinding.textView.setOnClickListener { openCustomInput() }
        // 글자수 제한 필터 생성
        val filters =
            arrayOfNulls<InputFilter>(1)
        // The limit is read from a resource; the callback receives the maximum and posts a warning
        // quoting it.
        filters[0] = TimeFormatter.createLengthFilter(
            resources.getInteger(R.integer.const_text_limit_additional)
        ) { max ->
            viewModel.postMessage(
                MessageDialog(
                    MessageDialog.MessageType.TOGGLE_WARNING,
                    resources.getString(
                        R.string.limit_text_count,
                        max)
                )
            )
        }
        fragmentBinding.editText.setFilters(filters)
        // 엔터 잡히면 입력 완료 처리
        fragmentBinding.editText.setOnEditorActionListener { _, _, _ ->
            submitCustomInput(false)
            // Returning true marks every editor action as handled, so no default action follows
            // Enter.
            true
        }
        // 백버튼 감지되면 입력창 닫기
        fragmentBinding.editText.setOnBackPressListener {
            // Passing true closes the field and hides the keyboard even when text was entered, and
            // suppresses the limit warning.
            submitCustomInput(true)
        }
        // 글자 변화시 추가칸 글자크기 조절
        fragmentBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Looks the custom field up by id on every keystroke so long typed text shrinks to
                // fit the row.
                refitTextSize(requireView().findViewById(R.id.editTextCustom)!!)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /** Builds a new selectable tag TextView. */
    private fun createTagView(): TextView {
        val tag = LayoutInflater.from(activity)
            .inflate(R.layout.text_box_attraction, null) as TextView
        tag.layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            tag.resources.getDimension(R.dimen.guide_btn_height_b).toInt(),
        )
        tag.setOnClickListener(tagClickListener)
        return tag
    }

    private val tagClickListener = View.OnClickListener { v ->
        if (!v.isSelected) {
            // Deselecting is always allowed; selecting is refused with a warning once more than 20
            // tags are already selected.
            if (getSelectedCount() > 20) {
                viewModel.postMessage(
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_WARNING,
                        resources.getString(R.string.limit_select_count, 20)
                    )
                )
            } else v.isSelected = true
        } else {
            v.isSelected = false
        }
        // Republished after every click, including a refused one, from what the layout now shows.
        viewModel.selectedCodes.setValue(getSelectedTags())
    }

    private fun applyInputFocus(hasFocus: Boolean?) {
        // A null flag is treated like false and hides the keyboard.
        if (hasFocus == true) {
            KeyboardUtils.showKeyboard(activity, fragmentBinding.editText)
        } else {
            fragmentBinding.editText.clearFocus()
            KeyboardUtils.hideKeyboard(activity, fragmentBinding.editText)
        }
    }

    /** Let the user type a custom tag. */
    private fun openCustomInput() {
        fragmentBinding.textView.hide()
        fragmentBinding.editText.show()
        fragmentBinding.editText.setText("")
        fragmentBinding.editText.requestFocus()
        KeyboardUtils.showKeyboard(activity, requireView().findViewById(R.id.editTextCustom))
    }

    /** Finish user input and add it as a new tag. */
    private fun submitCustomInput(hideKeyboardOnly: Boolean) {
        // Trimmed, so input of only spaces counts as empty and just closes the field.
        val content = fragmentBinding.editText.text.toString().trim().toString()
        // The limit is checked before duplicates, so while over the limit even an existing tag is
        // not reselected.
        if (getSelectedCount() > 20) {
            // 선택할 수 있는 버튼개수를 초과한 경우
            if (!hideKeyboardOnly) {
                viewModel.postMessage(
                    MessageDialog(
                        MessageDialog.MessageType.TOGGLE_WARNING,
                        resources.getString(R.string.limit_select_count, 20)
                    )
                )
            }
        } else if (content.isNotEmpty() && !selectExistingTag(content)) {
            // Add new tag only when no duplicate
            val newTag = createTagView().apply {
                text = content
                isSelected = true
                // The typed text itself is stored as the key, so getSelectedTags reports it as a
                // code.
                setTag(R.id.profile_additional_tag_key, content)
            }
            // Index 0 puts the new tag first, which is why the next lines refit child 0.
            fragmentBinding.flexboxLayout.addView(newTag, 0)
            // 사이즈 조절 및 선택 아이템 리스트 업데이트
            val tag = requireView().findViewById<FlexboxLayout>(R.id.layoutAttraction)!!.getChildAt(0) as TextView
            refitTextSize(tag)
            viewModel.selectedCodes.setValue(getSelectedTags())
        }
        // Clear user's typing
        fragmentBinding.editText.setText("")
        // After Enter with text the field stays open for another tag; it closes only on empty
        // input or on the field's back press.
        if (content.isEmpty() || hideKeyboardOnly) {
            fragmentBinding.editText.clearFocus()
            fragmentBinding.textView.show()
            fragmentBinding.editText.hide()
            KeyboardUtils.hideKeyboard(activity, requireView().findViewById(R.id.editTextCustom))
            // Makes the activity back handler absorb the next back press instead of leaving the
            // screen.
            backPressEnabled = false
        }
    }

    private fun getSelectedTags(): MutableList<String> {
        val out = mutableListOf<String>()
        for (i in 0 until requireView().findViewById<FlexboxLayout>(R.id.layoutAttraction)!!.childCount) {
            val tag = requireView().findViewById<FlexboxLayout>(R.id.layoutAttraction)!!.getChildAt(i) as TextView
            if (tag.isSelected) {
                // Item tags carry their code under this key; a view without a string key falls
                // back to its visible text.
                out.add(tag.getTag(R.id.profile_additional_tag_key) as? String ?: tag.text.toString())
            }
        }
        return out
    }

    private fun getSelectedCount(): Int {
        return getSelectedTags().size
    }

    private fun refitTextSize(target: TextView) {
        val bounds = Rect()
        // 패딩의 크기만큼 값을 빼줌
        val maxWidth = GlamApp.screenWidth - (24.dp2Px().plus(32.dp2Px()))
        var currentSize = 16f
        do {
            // Post-decrement applies the size before lowering it, so tries run 16, 15, 14 and so
            // on until the measured text width is at most maxWidth.
            target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentSize--)
            target.paint.getTextBounds(target.text.toString(), 0, target.text.length, bounds)
        } while (bounds.width() > maxWidth)
    }

    private fun selectExistingTag(text: String): Boolean {
        for (i in 0 until requireView().findViewById<FlexboxLayout>(R.id.layoutAttraction)!!.childCount) {
            val tag = requireView().findViewById<FlexboxLayout>(R.id.layoutAttraction)!!.getChildAt(i) as TextView
            // Compares against the shown text, which for item tags is desc rather than code, so
            // typing a description reselects that item.
            if (tag.text == text) {
                tag.isSelected = true
                viewModel.selectedCodes.setValue(getSelectedTags())
                return true
            }
        }
        return false
    }

    /** Sync UI tag state with ViewModel's `items`. */
    private fun renderAdditionalItems(items: List<AdditionalItem>) {
        // Clears everything first, so a typed tag that is not among items disappears on the next
        // update.
        fragmentBinding.flexboxLayout.removeAllViews()
        items.forEach { item ->
            if (item.isUse || item.selected) {
                val tag = createTagView().apply {
                    text = item.desc
                    isSelected = item.selected
                    setTag(R.id.profile_additional_tag_key, item.code)
                }
                fragmentBinding.flexboxLayout.addView(tag)
            }
        }
    }

    /** Back‑button handling: close input → exit screen. */
    protected open fun setupBackHandler() {
        // viewModel refresh
        viewModel.refresh()
        // onBackPressedCallback 정의
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first back press after the input closes only re-arms the flag; later presses
                // hand control to viewModel.onNext.
                if (backPressEnabled) {
                    // 뒤로가기 버튼 노멀루틴 및 편집창 잠금 인경우
                    viewModel.onNext()
                } else {
                    // 첫 뒤로가기 버튼
                    backPressEnabled = true
                }
            }
        }
        // addCallback 등록
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
