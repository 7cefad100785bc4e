/*
 * Shows the sign-up terms screen: it turns each term row into a partly clickable link that opens
 * that term's web page, and asks for confirmation before sign-up is cancelled. onCreateView
 * inflates the binding and connects the view model. onViewCreated then sets rootView, subscribes
 * to the view model's events and attaches listeners, and rootView must be set before
 * initClickListeners reads from it. The cancel icon and the back button both show the same dialog,
 * whose positive button calls viewModel.logout(). When the logout event fires, the user goes to
 * LoginActivity and the host activity finishes.
 */
package com.jallelor.cupist.register.ui.terms

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import app.terms.TermType

import app.base2.BaseFragment

import bottomsheet.MessageDialog

import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.ui.input.gender.InputGenderActivity

import app.databinding.RegisterTermsFragmentBinding

import javax.inject.Inject

import app.ui.layout.SlidingLayoutActivity

import app.links.WebLink

import app.logging.AppLogger

import register.RegisterViewModelModule


import app.statistics.StatisticsFacade

import terms.TermsViewModel

// BaseFragment를 상속받습니다.
class TermsFragment : BaseFragment() {

    // Binding 설정
    lateinit var fragmentBinding: RegisterTermsFragmentBinding

    /**
     * The viewModels delegate is lazy and calls this factory on first access, so injection must
     * happen before viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: RegisterViewModelModule.RegisterViewModelFactory

    // 해당 Fragment에서 사용할 ViewModel 입니다.
    val viewModel: TermsViewModel by viewModels { viewModelFactory }

    /**
     * 약관 동의 화면에서 취소 버튼을 클릭하면 동작합니다.
     */
    private fun onCancelSignUpClicked(view: View) {
        // The view argument is not used; this shows the same dialog as the back-press handler.
        showConfirmDialog(
            /* title= */ resources.getString(R.string.sign_up_popup_cancel_sign_up_title),
            /* message= */ resources.getString(R.string.sign_up_popup_cancel_sign_up_subtitle),
            /* leftButtonRes= */ R.string.button_no,
            /* rightButtonRes= */ R.string.button_yes
        )
    }

    /**
     * 주어진 웹 링크를 WebView 안에서 표시합니다.
     */
    private fun openWebPage(link: WebLink) {
        val intent = Intent(context, ReactActivity::class.java)
        // "route", "args", "title" and "uri" are the keys ReactActivity receives; renaming any of
        // them changes what arrives there.
        intent.putExtra("route", "webView")
        val bundle =
            bundleOf(
                "title" to link.getTitle(resources),
                "uri" to link.getUrl()
            )
        intent.putExtra("args", bundle)
        startActivity(intent)
    }

    /**
     * viewModel의 logoutEvent가 발생하면 동작하며 LoginActivity로 이동합니다.
     */
    private fun navigateToLogin(unit: Unit?){
        // The two boolean flags are passed straight to the login factory. Finishing the host
        // activity after starting login takes the sign-up screen off the back stack.
        val newIntent = LoginActivity.factory.buildIntent(context,
            true,
            false)

        startActivity(newIntent)
        requireActivity().finish()
    }

    /**
     * TextView의 일부 텍스트에 클릭 리스너를 붙이는 메서드입니다.
     * " 동의" 부분 이후의 텍스트를 제외하고 나머지 텍스트에만 클릭 이벤트를 설정합니다.
     */
    private fun setTermsLink(view: TextView, term: TermType) {
        // For text like "서비스 이용약관 동의 (필수)", indexOf(" 동의") returns the position of the space, so
        // the span covers only the term name before it.
        val fullText = view.text.toString()

        // 클릭할 텍스트 범위를 설정합니다. " 동의" 부분 이전까지 적용합니다.
        var endIndex = fullText.indexOf(" 동의")
        if (endIndex == -1) {
            // 만약 '동의' 텍스트가 없으면 전체 텍스트에 적용
            endIndex = fullText.length
        }

        // SpannableString을 생성하고 필요한 부분에 ClickableSpan을 설정합니다.
        val spannableString = SpannableString(fullText)

        // If setSpan throws, the exception is logged and the plain text is still assigned, so the
        // row shows but cannot be tapped.
        try {
            spannableString.setSpan(
                TermsClickableSpan(term, this),
                0,  // 텍스트 시작 위치
                endIndex,  // " 동의" 전까지
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // 텍스트뷰에 링크 움직임을 설정하고 스타일링된 텍스트를 설정합니다.
        view.movementMethod = LinkMovementMethod()
        view.text = spannableString
    }

    /**
     * Holds the fragment so a tap can call its private openWebPage. Each span is created per row
     * with a fixed TermType.
     */
    private class TermsClickableSpan(
        private val term: TermType,
        private val fragment: TermsFragment
    ) : ClickableSpan() {
        /**
         * Each known TermType maps to exactly one WebLink; any other value does nothing when
         * tapped.
         */
        override fun onClick(widget: View) {
            // 실제 동작을 여기서 처리합니다.
            when (term) {
                TermType.Service -> fragment.openWebPage(WebLink.TermsOfUse)
                TermType.Privacy -> fragment.openWebPage(WebLink.AgreementPrivacyOfUse)
                TermType.Sensitive -> fragment.openWebPage(WebLink.SensitiveInformationOfUse)
                TermType.Location -> fragment.openWebPage(WebLink.LocationOfUse)
                TermType.Marketing -> fragment.openWebPage(WebLink.AgreementMarketingOfUse)
                else -> {
                    // 추가적인 타입이 있다면 여기에 처리 로직을 추가
                }
            }
        }

        /**
         * super is not called, so the default link colour is not applied; the span keeps the
         * TextView's own colour and only adds an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            // 텍스트에 밑줄을 추가하여 하이퍼링크처럼 표시합니다.
            ds.isUnderlineText = true
        }
    }

    /**
     * 뒤로가기 버튼을 클릭 했을 때 관련된 메서드를 등록합니다.
     */
    protected fun initClickListeners(){
        // 등록된 View Id 값에 클릭 리스너를 달아주기 위해서 사용함
        rootView.findViewById<ImageView>(R.id.imageCancel)!!
            .setOnClickListener{ onCancelSignUpClicked(it) }

        // The !! makes a layout without this id fail with an exception while the view is being set
        // up.
        rootView.findViewById<TextView>(R.id.textServiceTerms)!!
            .apply { setTermsLink(this, TermType.Service) }

        rootView.findViewById<TextView>(R.id.textPrivacyTerms)!!
            .apply { setTermsLink(this, TermType.Privacy) }

        rootView.findViewById<TextView>(R.id.textLocationTerms)!!
            .apply { setTermsLink(this, TermType.Location) }

        rootView.findViewById<TextView>(R.id.textSensitiveTerms)!!
            .apply { setTermsLink(this, TermType.Sensitive) }

        rootView.findViewById<TextView>(R.id.textMarketingTerms)!!
            .apply { setTermsLink(this, TermType.Marketing) }

        // 뒤로가기 동작을 설정합니다.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is bound to viewLifecycleOwner and enabled from the start, so while the
            // view exists, back never leaves the screen directly; it always shows the cancel
            // dialog first.
            override fun handleOnBackPressed() {
                showConfirmDialog(
                    /* title= */ resources.getString(R.string.sign_up_popup_cancel_sign_up_title),
                    /* message= */ resources.getString(R.string.sign_up_popup_cancel_sign_up_subtitle),
                    /* leftButtonRes= */ R.string.button_no,
                    /* rightButtonRes= */ R.string.button_yes
                )
            }
        })
    }

    fun showConfirmDialog(
        title: String,
        message: String,
        @StringRes leftButtonRes: Int,
        @StringRes rightButtonRes: Int,
    ) {

        // Button labels are resolved from resource ids, while title and message arrive as already
        // resolved strings.
        val negative = getString(leftButtonRes)
        val positive = getString(rightButtonRes)

        MessageDialog().run {
            setTexts(title, message, negative, positive)
            setButtonListener(object : MessageDialog.ButtonListener {
                override fun onPositive() {
                    // Only the positive choice starts logout; the negative listener performs no
                    // action of its own.
                    viewModel.logout()
                }

                override fun onNegative() {
                }
            })
            // The dialog is shown in the child fragment manager, so it belongs to this fragment.
            show(this@TermsFragment.childFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super is ignored; the binding root returned below is the view that is
        // used.
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = RegisterTermsFragmentBinding.inflate(inflater, null, false).apply {
            viewModel = this@TermsFragment.viewModel
            // Setting a lifecycle owner lets the layout's bindings observe view model data.
            lifecycleOwner = this@TermsFragment
        }

        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()

        // An empty string is sent when no join method is stored.
        val accountType: String = PrefManager.getInstance()
            .getString(PrefManager.KEY.STR_JOIN_METHOD,"")

        // This runs on every resume, so returning from a term's web page logs the view event
        // again.
        StatisticsFacade.newEventBuilder()
            .sendWithBundle(
                "view_privacy_policy",
                bundleOf("account_type" to accountType)
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BaseFragment의 rootView를 초기화합니다.
        rootView = fragmentBinding.root

        // Observers are registered before the listeners, so events triggered from the UI already
        // have a subscriber.
        observeViewModel()
        initViews()
        initClickListeners()
    }

    protected fun observeViewModel() {
        // Gender input is started without finishing this activity, so back from there returns to
        // the terms screen.
        viewModel.navigateEvent.observe(viewLifecycleOwner, this::navigateToGenderInput)
        viewModel.logoutEvent.observe(viewLifecycleOwner, this::navigateToLogin)
    }

    private fun navigateToGenderInput(unit: Unit?) {
        startActivity(
            InputGenderActivity.newIntent(
                context,
                /* clearTop= */ false,
                SlidingLayoutActivity.Mode.JOIN
            )
        )
    }

    /**
     * Only delegates to the base class; the binding is kept after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
