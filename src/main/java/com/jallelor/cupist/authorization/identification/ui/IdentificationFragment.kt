/*
 * Screen with two text fields, a suggestion list and a button, which forwards input to
 * IdentificationViewModel. onCreateView inflates the binding and creates the adapter. Then
 * onViewCreated wires the listeners, subscribes to the view model's LiveData and focuses the first
 * field, so initViews and observeViewModel rely on binding and adapter already being set. The
 * first field triggers email validation, while the second field and the button trigger login
 * through the injected CredentialHelper. View-model events then move focus, show or hide the
 * keyboard and toggle the progress indicator.
 */
package com.jallelor.cupist.authorization.identification.ui

import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import app.base2.BaseFragment
import app.auth.credential.CredentialHelper
import app.databinding.IdentificationFragmentBinding
import app.di.providers.IdentificationViewModelModule.IdentificationViewModelFactory as ViewModelFactory
import app.ext.FragmentUtils
import identification.IdentificationAdapter
import com.jallelor.cupist.authorization.identification.ui.IdentificationViewModel
import javax.inject.Inject

class IdentificationFragment : BaseFragment() {
  @Inject lateinit var viewModelFactory: ViewModelFactory
  @Inject lateinit var credentialManager: CredentialHelper
  /**
   * Created lazily on first access through the injected factory, so injection must finish before
   * viewModel is read.
   */
  val viewModel: IdentificationViewModel by viewModels { viewModelFactory }
  lateinit var binding: IdentificationFragmentBinding
  lateinit var adapter: IdentificationAdapter

  override fun initViews() {
    super.initViews()
    with(binding) {
      with(guideField1) {
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Returning true marks the Next action as handled. Any other action returns false and
        // keeps its default behavior.
        editText.setOnEditorActionListener { _, actionId, _ ->
          when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
              this@IdentificationFragment.viewModel.validateEmail()
              true
            }
            else -> false
          }
        }
      }

      with(guideField2) {
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.setOnEditorActionListener { _, actionId, _ ->
          when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
              this@IdentificationFragment.viewModel.login(credentialManager = credentialManager)
              true
            }
            else -> false
          }
        }
      }

      recyclerView.adapter = adapter
      twoRowButton.setOnClickListener { _ ->
        val hasText = this@IdentificationFragment.viewModel.emailValidity.value == true
        if (hasText) {
          this@IdentificationFragment.viewModel.login(credentialManager = credentialManager)
        } else if (!hasText) {
          this@IdentificationFragment.viewModel.validateEmail()
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    binding = IdentificationFragmentBinding.inflate(inflater, container, false).apply {
      // Setting lifecycleOwner lets binding expressions observe the view model's LiveData.
      setViewModel(this@IdentificationFragment.viewModel)
      lifecycleOwner = this@IdentificationFragment
    }

    adapter = IdentificationAdapter()

    rootView = binding.root
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    observeViewModel()
    focusIdentificationFieldDelayed()
  }

  protected fun observeViewModel() {
    // Picking a suggestion writes it into the first field and moves the cursor to its end.
    adapter.setOnItemSelectedListener { selectedId ->
      with(binding.guideField1) {
        setText(selectedId)
        editText.setSelection(selectedId.length)
      }
    }
    viewModel.identificationText.observe(viewLifecycleOwner) { text ->
      adapter.updateInput(text)
      // When the identification text becomes empty, focus returns to the first field.
      if (text.isEmpty()) {
        binding.guideField1.editText.requestFocus()
      }
    }
    // When an existing email is reported, focus and the keyboard move to the password-type second
    // field.
    viewModel.emailExistsEvent.observe(viewLifecycleOwner) {
      binding.guideField2.editText.run {
        requestFocus()
        FragmentUtils.showKeyboard(this@IdentificationFragment, this)
      }
    }
    viewModel.loginStartEvent.observe(viewLifecycleOwner) {
      FragmentUtils.hideKeyboard(this@IdentificationFragment)
    }
    viewModel.loadingState.observe(viewLifecycleOwner) { showProgress ->
      when (showProgress) {
        true -> this@IdentificationFragment.showProgress(true)
        // A false value goes to resetLoadingState rather than to showProgress(false).
        false -> resetLoadingState()
      }
    }
  }

  protected fun focusIdentificationFieldDelayed() {
    // Posting to the current thread's Looper runs the focus and keyboard calls after the ongoing
    // view-creation work finishes.
    Handler().post {
      binding.guideField1.editText.run {
        requestFocus()
        FragmentUtils.showKeyboard(this@IdentificationFragment, this)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
