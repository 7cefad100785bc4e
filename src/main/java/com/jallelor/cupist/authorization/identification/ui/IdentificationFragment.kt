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
  val viewModel: IdentificationViewModel by viewModels { viewModelFactory }
  lateinit var binding: IdentificationFragmentBinding
  lateinit var adapter: IdentificationAdapter

  override fun initViews() {
    super.initViews()
    with(binding) {
      with(editIdentification) {
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Pressing Next validates the identification instead of moving focus by itself; returning
        // true consumes the action.
        editText.setOnEditorActionListener { _, actionId, _ ->
          when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
              this@IdentificationFragment.viewModel.validateIdentification()
              true
            }
            else -> false
          }
        }
      }

      with(editPassword) {
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // The password variation only applies together with the text class, hence the combined
        // flags.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.setOnEditorActionListener { _, actionId, _ ->
          when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
              this@IdentificationFragment.viewModel.login(credentialHelper = credentialManager)
              true
            }
            else -> false
          }
        }
      }

      recyclerView.adapter = adapter
      twoRowButton.setOnClickListener { _ ->
        val hasText = this@IdentificationFragment.viewModel.validated.value == true
        if (hasText) {
          this@IdentificationFragment.viewModel.login(credentialHelper = credentialManager)
        } else if (!hasText) {
          this@IdentificationFragment.viewModel.validateIdentification()
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    // Binding needs the view model and a lifecycle owner before LiveData expressions in the layout
    // update.
    binding = IdentificationFragmentBinding.inflate(inflater, container, false).apply {
      viewModel = this@IdentificationFragment.viewModel
      lifecycleOwner = this@IdentificationFragment
    }

    // The adapter is created here because initViews, run from onViewCreated, assigns it to the
    // list.
    adapter = IdentificationAdapter()

    rootView = binding.root
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Views must be set up before observers so adapter and listeners exist when the first values
    // arrive.
    initViews()
    observeViewModel()
    focusIdentificationFieldDelayed()
  }

  protected fun observeViewModel() {
    // Picking a suggestion fills the field and moves the cursor to its end.
    adapter.setOnItemSelectedListener { selectedId ->
      with(binding.editIdentification) {
        setText(selectedId)
        editText.setSelection(selectedId.length)
      }
    }
    viewModel.identification.observe(viewLifecycleOwner) { text ->
      adapter.updateInput(text)
      // An emptied identification sends focus back to that field.
      if (text.isEmpty()) {
        binding.editIdentification.editText.requestFocus()
      }
    }
    viewModel.focusPasswordEvent.observe(viewLifecycleOwner) {
      binding.editPassword.editText.run {
        requestFocus()
        FragmentUtils.showKeyboard(this@IdentificationFragment, this)
      }
    }
    viewModel.hideKeyboardEvent.observe(viewLifecycleOwner) {
      FragmentUtils.hideKeyboard(this@IdentificationFragment)
    }
    viewModel.loading.observe(viewLifecycleOwner) { showProgress ->
      when (showProgress) {
        true -> showLoading(true)
        false -> hideLoading()
      }
    }
  }

  protected fun focusIdentificationFieldDelayed() {
    // Posting defers focus and keyboard until the view is attached and laid out; showing it at
    // once may be ignored.
    Handler().post {
      binding.editIdentification.editText.run {
        requestFocus()
        FragmentUtils.showKeyboard(this@IdentificationFragment, this)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
