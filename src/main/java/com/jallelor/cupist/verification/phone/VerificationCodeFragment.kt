/*
 * Drives entry of the SMS verification code against a PhoneVerificationViewModel shared through
 * the activity's ViewModelStore. Changes to verificationCode are observed, and reaching six
 * characters triggers validateVerificationCode. The resulting verificationSucceeded value either
 * navigates to the success screen or tints the inputs and shakes them. A timeout event navigates
 * to the failure screen, and the countdown text opens help. onViewCreated wires click listeners,
 * then observers, then initScreen, which resets a previous failure and starts the code timeout.
 */
package com.jallelor.cupist.verification.phone

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import app.databinding.VerificationCodeBinding
import app.ext.dpToPx
import app.ext.hideKeyboard
import app.ext.showKeyboard
import app.statistics.StatisticsFacade
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider
import app.verification.phone.VerificationCodeFragmentDirections
import javax.inject.Inject

class VerificationCodeFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SmsViewModelFactoryProvider.SmsViewModelFactory

    val viewModel: PhoneVerificationViewModel by createViewModelLazy(
        PhoneVerificationViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { viewModelFactory }
    )
    /**
     * Set in onCreateView; initViews and the observers read it, so they must run after the view is
     * inflated.
     */
    lateinit var binding: VerificationCodeBinding
    /** 초기화 **/
    override fun initViews() {
        super.initViews()

        binding.imageView.setOnClickListener {
            // Leaving is blocked while isLoading is set, so the user cannot navigate away during a
            // validation request.
            if (!viewModel.isLoading.get()) {
                findNavController().navigateUp()
            }
        }
        // Each display field shares this listener, so tapping any of them opens the keyboard for
        // the single input editCode.
        val showKeyboardListener = View.OnClickListener {
            showKeyboard(binding.editCode)
        }
        binding.textPhone.setOnClickListener(showKeyboardListener)
        binding.textCode1.setOnClickListener(showKeyboardListener)
        binding.textCode2.setOnClickListener(showKeyboardListener)
        binding.textCode3.setOnClickListener(showKeyboardListener)
        binding.textCode4.setOnClickListener(showKeyboardListener)
        binding.textAction.setOnClickListener(showKeyboardListener)

        binding.textCountdown.setOnClickListener {
            hideKeyboard()
            val direction = VerificationCodeFragmentDirections.toPhoneVerificationHelp()
            findNavController().navigate(direction)

            StatisticsFacade.newEventBuilder()
                .send("click_phone_verification_code_help_link_button")
        }
    }

    /** 뷰 생성 **/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Binding the view model with this fragment as lifecycle owner lets layout expressions
        // follow its LiveData.
        binding = VerificationCodeBinding.inflate(layoutInflater, container, false).apply {
            setViewModel(this@VerificationCodeFragment.viewModel)
            lifecycleOwner = this@VerificationCodeFragment
        }
        rootView = binding.root

        return binding.root
    }

    /** 화면보임 **/
    override fun onResume() {
        super.onResume()

        StatisticsFacade.logEvent("view_phone_verification_code")
    }

    /** 뷰 생성 후 **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeViewModel()
        initScreen()
    }

    protected fun initScreen() {
        // Tied to viewLifecycleOwner, so the callback is dropped with the view, and recreating the
        // view does not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!viewModel.isLoading.get()) {
                        findNavController().navigateUp()
                    }
                }
            }
        )

        // Coming back after a failed attempt clears both the failure state and the code, so the
        // screen starts fresh.
        if (viewModel.verificationSucceeded.value == false) {
            viewModel.verificationSucceeded.value = null
            viewModel.verificationCode.value = ""
        }

        if (viewModel.verificationSucceeded.value != true) {
            showKeyboard(binding.editCode)
        }

        // Runs on every view creation, including when returning from the help screen.
        viewModel.startVerificationCodeTimeout()
    }

    /** 뷰모델 옵저빙 **/
    protected fun observeViewModel() {
        // Only a non-null result from getContentIfNotHandled navigates, so a timeout that was
        // already handled is not acted on twice.
        viewModel.timeoutEvent.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                hideKeyboard()

                val direction = VerificationCodeFragmentDirections.toPhoneVerificationFail()
                findNavController().navigate(direction)
            }
        }

        // Null means there is no result yet and changes nothing; true navigates, and false shows
        // the error state.
        viewModel.verificationSucceeded.observe(viewLifecycleOwner) { succeeded ->
            if (succeeded == true) {
                val direction = VerificationCodeFragmentDirections.toPhoneVerificationSuccess()
                findNavController().navigate(direction)
            } else if (succeeded == false) {
                val textColorInt = Color.parseColor("#0DEF3F3F")
                binding.textPhone.backgroundTintList = ColorStateList.valueOf(textColorInt)
                binding.textCode1.backgroundTintList = ColorStateList.valueOf(textColorInt)
                binding.textCode2.backgroundTintList = ColorStateList.valueOf(textColorInt)
                binding.textCode3.backgroundTintList = ColorStateList.valueOf(textColorInt)
                binding.textCode4.backgroundTintList = ColorStateList.valueOf(textColorInt)
                binding.textAction.backgroundTintList = ColorStateList.valueOf(textColorInt)

                // 실패 시 애니메이션
                val valueAnimator = ValueAnimator.ofFloat(0f, -1f, 0f, 1f, 0f, -1f, 0f)
                val animationOffset = 8.dpToPx()
                valueAnimator.duration = 500
                valueAnimator.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    binding.layoutInput?.translationX = value * animationOffset
                }
                valueAnimator.start()
            }
        }
        viewModel.verificationCode.observe(viewLifecycleOwner) {
            // Any non-empty input after a failure returns verificationSucceeded to null and
            // removes the error tints.
            if (it.isNotEmpty() && viewModel.verificationSucceeded.value == false) {
                viewModel.verificationSucceeded.value = null
                binding.textPhone.backgroundTintList = null
                binding.textCode1.backgroundTintList = null
                binding.textCode2.backgroundTintList = null
                binding.textCode3.backgroundTintList = null
                binding.textCode4.backgroundTintList = null
                binding.textAction.backgroundTintList = null
            }

            // Validation runs only at exactly six characters: five characters waits for more
            // input, and seven does not validate.
            if (it.length == 6) {
                viewModel.validateVerificationCode(it)
            }
        }
        viewModel.clearCodeEvent.observe(viewLifecycleOwner) {
            // A handled or null event sets null text on editCode.
            binding.editCode.setText(it?.getContentIfNotHandled())
        }
    }

    /** 뷰 제거전 **/
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
