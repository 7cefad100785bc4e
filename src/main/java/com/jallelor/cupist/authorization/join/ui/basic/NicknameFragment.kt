/*
 * Runs the nickname step of sign-up. Input filters and a text listener check what is typed, and
 * only an acceptable nickname is written into viewModel.nickname, with null meaning none.
 * Observers echo the view model's nickname back into the field and show helper messages from
 * messageEvent. They also navigate forward or back on navigateEvent and backEvent, hiding the
 * keyboard first. A back press goes through viewModel.triggerBack instead of popping directly.
 * Views and listeners are set up before the field is focused and viewModel.init is called.
 */
package com.jallelor.cupist.authorization.join.ui.basic

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import com.jallelor.cupist.R
import com.jallelor.cupist.ui.widget.GuideTextFieldTransparentView
import app.databinding.JoinNicknameFragmentBinding
import app.join.di.RepositoryViewModelFactoryModule
import app.ext.FragmentUtils
import gender.NicknameFragmentDirections
import app.gender.NicknameViewModel
import javax.inject.Inject
import app.statistics.StatisticsFacade
import app.common.util.TimeFormatter

class NicknameFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: RepositoryViewModelFactoryModule.AuthViewModelFactory

    /**
     * Scoped to this fragment's store through the provider classes; the injected factory is read
     * on first access, which happens in onCreateView.
     */
    val viewModel by createViewModelLazy(
        NicknameViewModel::class, NicknameViewModelStoreProvider(NicknameFragmentProvider(this)),
        factoryProducer = { viewModelFactory }
    )

    lateinit var binding: JoinNicknameFragmentBinding

    override fun initViews() {
        super.initViews()

        // Duplicates are dropped and the rest sorted, so the subtitle shows the three
        // alphabetically first distinct samples; the array needs at least three distinct entries
        // or the indexing below throws.
        val sampleList = listOf(*resources.getStringArray(R.array.nickname_sample_list))
        val sampleSet = ArrayList<String>(sampleList).toSet()
        val sampleNickNames = sampleSet.sorted()

        val description = resources.getString(R.string.sign_up_nickname_subtitle,
                sampleNickNames[0], sampleNickNames[1], sampleNickNames[2])
        binding.textTitle.setText(description)

        // Makes the keyboard offer Next, which the editor action listener below turns into a
        // button click.
        binding.editNickname.setImeOptions(EditorInfo.IME_ACTION_NEXT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val v = JoinNicknameFragmentBinding.inflate(inflater, container, false)
        v.viewModel = viewModel
        v.host = this
        v.lifecycleOwner = viewLifecycleOwner
        this.binding = v
        rootView = v.root

        return v.root
    }

    override fun onResume() {
        super.onResume()
        StatisticsFacade.logEvent("view_signup_nickname")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupListeners runs before focusInput, so the observers exist by the time focusInput
        // calls viewModel.init.
        initViews()
        setupListeners()

        focusInput()
    }

    protected fun focusInput() {
        val editText = binding.editNickname.editText
        editText.requestFocus()

        FragmentUtils.showKeyboard(this, editText)

        // trigger loading nickname
        viewModel.init()
    }

    protected fun setupListeners() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // handle back button's click listener
                viewModel.triggerBack()
            }
        })

        // Input passes through these filters in order. The length cap is one above the limit
        // checked in onTextChanged2, so if the filter caps length at its argument, text can reach
        // limit plus one and show the limit helper. The regex filter accepts only word characters,
        // spaces and the other listed characters, and reports to showInvalidNicknameHelper.
        binding.editNickname.editText.filters =
            arrayOf(TimeFormatter.createDisabledFilter(),
                TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_nickname) + 1, null),
                TimeFormatter.createRegexFilter(binding.editNickname.editText, "^[\\w | \\u232b]*$", this::showInvalidNicknameHelper)
            )

        binding.editNickname.setOnGlamEditTextListener(object : GuideTextFieldTransparentView.TextFieldListener {
            // Loaded once per listener; entries are compared by exact match with the lowercased
            // nickname, so only lowercase entries can match.
            private val blockList: List<String> = ArrayList(listOf(*resources.getStringArray(R.array.nickname_block_list)))

            override fun onTextChanged2() {
                val nickname = binding.editNickname.text

                val limitSize = resources.getInteger(R.integer.const_text_limit_nickname)
                // Each branch leaves viewModel.nickname as either the accepted text or null. With
                // a limit of 10, an 11-character entry sets the limit helper and null. "Admin"
                // becomes null when the block list holds "admin". Anything else is published as
                // typed, keeping its case.
                if (nickname.length > 0) {
                    if (nickname.length > limitSize) {
                        binding.editNickname.setHelperText(resources.getString(R.string.limit_text_count, limitSize))
                        viewModel.nickname.value = null
                    } else {
                        val match = nickname.toLowerCase()
                        if (!blockList.contains(match)) {
                            viewModel.nickname.value = nickname
                        } else {
                            binding.editNickname.setHelperText(R.string.textfield_nickname_unavailable)
                            viewModel.nickname.value = null
                        }
                    }
                } else {
                    viewModel.nickname.value = null
                }
            }

            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent) {
            }

            override fun onTimeout() {
            }

            override fun onBackPressed() {
            }
        })

        binding.editNickname.editText.setOnEditorActionListener(OnEditorActionListener { textView: TextView?, i: Int, keyEvent: KeyEvent? ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                // Consumes the Next action so the IME does not move focus; the next button is
                // clicked only while it is enabled.
                if (binding.button.isEnabled()) binding.button.callOnClick()

                return@OnEditorActionListener true
            }

            // Other actions are not consumed and keep their default handling.
            return@OnEditorActionListener false
        })

        // listeners
        viewModel.nickname.observe(viewLifecycleOwner, Observer<String?> { nickname ->
            nickname?.let {
                // onTextChanged2 writes into viewModel.nickname, and that value arrives here; the
                // inequality check keeps the echo from setting identical text back into the field.
                // Null values are skipped, so rejected input stays visible.
                if (binding.editNickname.text != it) {
                    binding.editNickname.setText(it)
                }
            }
        })

        viewModel.messageEvent.observe(viewLifecycleOwner, Observer<Int?> { message -> message?.let { this.showHelperText(it) } })

        viewModel.navigateEvent.observe(viewLifecycleOwner, Observer<Unit?> { onNavigateEvent -> this.navigateToNextStep(onNavigateEvent) })
        viewModel.backEvent.observe(viewLifecycleOwner, Observer<Unit?> { onBackEvent -> this.navigateToPreviousStep(onBackEvent) })
    }

    private fun showInvalidNicknameHelper(hasInvalidText: Boolean) {
        if (!hasInvalidText) binding.editNickname.setHelperText(R.string.helper_text_invalid_nickname)
    }

    private fun showHelperText(message: Int) {

        binding.editNickname.setHelperText(message)
    }

    private fun navigateToNextStep(onNavigateEvent: Unit?) {
        // The keyboard opened in focusInput is hidden before leaving.
        FragmentUtils.hideKeyboard(this)

        findNavController()
                .navigate(NicknameFragmentDirections.toNextStep())
    }

    private fun navigateToPreviousStep(onBackEvent: Unit?) {
        FragmentUtils.hideKeyboard(this)
        findNavController()
                .navigate(NicknameFragmentDirections.toPreviousStep())
    }
}
