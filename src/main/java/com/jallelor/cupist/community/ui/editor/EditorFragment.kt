/*
 * Runs the post editor screen and turns the LiveData events of an activity-scoped EditorController
 * into navigation, dialogs, keyboard changes and edits of the text field. onCreateView builds the
 * binding and the search adapter, then registers the observers. onViewCreated wires the view
 * listeners and, only on the controller's first use, seeds it from the navigation arguments before
 * saved state is restored. Hashtag suggestions flow from the controller's list into the adapter,
 * and a tapped suggestion replaces the word being typed. Back presses go to the controller, and
 * its close event ends in cancelPost, which asks before discarding a dirty form.
 */
package com.jallelor.cupist.community.ui.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base2.BaseFragment
import app.common.util.EmojiFilter
import app.common.util.ImageLoader
import app.common.util.LengthFilter
import app.community.post.EditorController
import app.community.post.EditorFragmentArgs
import app.community.post.EditorFragmentDirections
import app.community.repository.ResourceProvider
import app.databinding.CommunityEditorFragmentBinding
import app.ext.FragmentUtils
import app.infosheet.InfoBottomSheetFragment
import app.search.di.SearchAdapter
import app.ui.main.ViewModelModule
import selection.BottomSheetItem
import bottomsheet.SelectionDialog
import app.base.GlideUtils
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.ui.widget.GlamSelectionWordEditText
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest

class EditorFragment : BaseFragment()

{
    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var resource: ResourceProvider

    lateinit var fragmentBinding: CommunityEditorFragmentBinding


    lateinit var searchAdapter: SearchAdapter

    /**
     * Scoped to the activity, so the draft and its flags outlive this fragment's view while the
     * gallery or settings screens are shown, and EditorSettingFragment works on the same instance.
     */
    val viewModel: EditorController by activityViewModels {
        viewModelFactory
    }

    private val editorArgs: EditorFragmentArgs by navArgs()




    protected fun observeViewModel() {
        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            Observer {
                cancelPost()
            }
        )
        viewModel.createEvent.observe(
            viewLifecycleOwner,
            Observer {
                    // Opens the single-post screen for the created post with "editor" as its
                    // source, clearing the shared form first so a later editor visit starts empty.
                    post ->
                    val action = EditorFragmentDirections.actionEditorFragmentToSingleFragment(
                        "editor", post.id
                    )
                    viewModel.clearForm()
                    findNavController().navigate(action)
            }
        )
        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer {
                    // The value is a nullable Boolean, so null matches neither branch and leaves
                    // the progress state unchanged.
                    if (it == true) {
                        showProgress(true)
                    } else if (it == false) {
                        resetLoadingState()
                    }
            }
        )
        viewModel.confirmEvent.observe(
            viewLifecycleOwner,
            Observer {
                    StoragePermissionHelper.requestStoragePermission(this)
            }
        )
        viewModel.keyboardVisibilityEvent.observe(
            viewLifecycleOwner,
            Observer { visible ->
                    when (visible) {
                        true -> {
                            FragmentUtils.showKeyboard(this, fragmentBinding.editText)
                        }
                        else -> {
                            FragmentUtils.hideKeyboard(this)
                        }
                    }
            }
        )
        // 자동완성 기능
        viewModel.hashTagsList.observe(
            viewLifecycleOwner
        ) {
            updateSearchResults(it)
        }

        viewModel.hashTagButtonEvent.observe(
            viewLifecycleOwner,
            Observer {
                insertHashTagPrefix()
            }
        )


        viewModel.galleryEvent.observe(
            viewLifecycleOwner,
            Observer {
                navigateToGallery()
            }
        )

        // 검색어 클릭 참조
        searchAdapter.setListener(object : SearchAdapter.Listener {
            override fun onItemClick(id: String?, name: String) {

                // Holds the start and end offsets of the hashtag word being typed, and is read
                // before the text is changed.
                val dispose = viewModel.pendingHashTagWord
                try {
                    viewModel.hashTagSuggestionVisibility.value = View.GONE
                    viewModel.addSelectedHashTag(id, name)
                    // Example: text "hi #ca" with a pending range of 3..6 and the name "cat"
                    // becomes "hi " and then "hi #cat ", and the cursor goes to 3 + 3 + 2 = 8, the
                    // end of the inserted tag (the 2 counts '#' and the trailing space).
                    fragmentBinding.editText.setText(
                        fragmentBinding.editText.text.replace(
                            dispose.start,
                            dispose.end,
                            ""
                        )
                    )

                    fragmentBinding.editText.text.insert(dispose.start, "#$name ")

                    fragmentBinding.editText.setSelection(
                        dispose.start.plus(name.length).plus(2)
                    )

                } catch (exception: Exception) {
                    // An out-of-range offset throws here, and it is only printed, so the text
                    // keeps whatever edits were already made.
                    exception.printStackTrace()
                }
            }
        })

        // Registered only before onViewCreated marks the controller initialized, so on a fresh
        // editor it catches the article set from the arguments, moves the cursor to the end once,
        // and then unregisters so later edits don't move the cursor.
        if (!viewModel.isInitialized()) {
            viewModel.article.observe(
                viewLifecycleOwner,
                object : Observer<String?> {
                    override fun onChanged(text: String?) {
                        val mText = fragmentBinding.editText
                        if (mText.text.isNotEmpty()) {
                            mText.setSelection(mText.text.length)
                            //set 한번만 하도록.
                            viewModel.article.removeObserver(this) // this == observer
                        }
                    }
                }
            )
        }

        viewModel.hashTagClickEvent.observe(
            viewLifecycleOwner,
            Observer {
                // Unlike a suggestion tap, a clicked tag is appended at the end of the text
                // instead of replacing the word being typed.
                appendSelectedHashTag(it)
            }
        )
        viewModel.feedCreateWarningEvent.observe(
            viewLifecycleOwner,
            Observer {
                // 법적 대응 대화 상자 표시
                showLegalResponseWarning()
            }
        )
    }

    private fun navigateToGallery() {
        val direction = EditorFragmentDirections.actionEditorFragmentToGalleryFragment()
        // The keyboard is hidden before navigating so it does not stay open over the gallery
        // screen.
        FragmentUtils.hideKeyboard(this)
        findNavController().navigate(direction)
    }

    protected fun setupViews() {
        // The layout and scroll listeners belong to the controller, which receives the scroll
        // view's changes directly.
        fragmentBinding.scrollView
            .addOnLayoutChangeListener(viewModel.layoutChangeListener)
        fragmentBinding.scrollView
            .setOnScrollChangeListener(viewModel.scrollChangeListener)
        // The emoji filter gets the resource's maximum length and a callback that shows the
        // controller's limit message as an error.
        fragmentBinding.editText.filters = arrayOf(
            LengthFilter(),
            EmojiFilter(resource.maxLength()) {
                viewModel.showError(
                    viewModel.resource.limitText()
                )
            }
        )

        // Enabled from the start and tied to the view lifecycle, so back presses go to the
        // controller while this view exists and the callback is removed with it.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackClicked()
                }
            }
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                onBackPressedCallback
            )

        fragmentBinding.recyclerView.adapter = searchAdapter
        fragmentBinding.recyclerView.hasFixedSize()

        // A key that reaches the field before the IME, such as back while the keyboard is open,
        // hides the suggestion list.
        fragmentBinding.editText.setOnKeyPreImeListener(
            this::onPreImeKeyPressed
        )
    }

    private fun updateSearchResults(list: List<HashTag>) {
        searchAdapter.setItems(list)
    }

    fun navigateToEditorSettings() {
        val action = EditorFragmentDirections.actionEditorFragmentToEditorSettingFragment()
        FragmentUtils.hideKeyboard(this)
        findNavController().navigate(action)
    }

    // Shows the permission guide before the request goes on.
    fun onShowRationale(request: PermissionRequest) {
        // The request proceeds right away, so the guide is shown together with the system prompt
        // rather than waiting for the user.
        viewModel.permissionGuideVisibility.value = View.VISIBLE
        request.proceed()
    }

    private fun appendSelectedHashTag(hashTag: HashTag) {
        // A null name is registered as an empty string.
        viewModel.addSelectedHashTag(hashTag.id, hashTag.name.orEmpty())

        fragmentBinding.editText.append("#${hashTag.name} ")
        // The cursor is moved to the new end so typing continues after the tag.
        fragmentBinding.editText.setSelection(fragmentBinding.editText.length())
    }

    private fun insertHashTagPrefix() {
        val text: GlamSelectionWordEditText = fragmentBinding.editText
        // Inserts at the controller's current position without moving the selection, then opens
        // the keyboard on the field.
        text.getText().insert(viewModel.currentHashTagWord.current, " #")

        FragmentUtils.showKeyboard(
            this,
            text
        )
    }

    /**
     * On pre ime key pressed.
     */
    private fun onPreImeKeyPressed() {
        viewModel.hashTagSuggestionVisibility.value = View.GONE
    }

    private fun showLegalResponseWarning() {
        val message = getString(R.string.feed_legal_response_bottom_sheet_title)
        val subMessage = getString(R.string.feed_legal_response_bottom_sheet_body)
        val warningDialogFragment = InfoBottomSheetFragment().apply {
            title = message
            subtitle = subMessage
        }
        warningDialogFragment.show(
            childFragmentManager,
            "WarningDialogFragment"
        )
    }

    private fun cancelPost() {
        // A clean form is discarded without asking, while a dirty one needs the "Y" choice in the
        // sheet.
        if (viewModel.isDirty) {
            val yesAndNo = arrayOf(
                BottomSheetItem("Y", resources.getString(R.string.button_yes)),
                BottomSheetItem("N", resources.getString(R.string.button_no))
            )
            val actions = listOf(*yesAndNo)
            val message = resources.getString(R.string.popup_cancel_post_title)
            val selectionFragment = SelectionDialog().apply {
                setData(
                    message,
                    null,
                    actions
                )
                setListener(object : SelectionDialog.SelectListener {
                    override fun onSelected(position: Int) {
                        // Choices are matched by their code rather than their label, and any
                        // choice other than "Y" leaves the form and the back stack as they are.
                        val action = actions[position]
                        if (action.code == "Y") {
                            viewModel.clearForm()
                            // Resolved from the dialog, which was shown in this fragment's child
                            // manager, so the lookup walks up to the editor's navigation
                            // controller.
                            this@apply.findNavController().popBackStack()
                        }
                    }
                })
            }
            selectionFragment.show(
                childFragmentManager,
                "SimpleListBottomSheetDialogFragment"
            )
        } else {
            viewModel.clearForm()
            findNavController().popBackStack()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
        // Inflated with no parent and attached to nothing, so the returned root is the view handed
        // to the fragment.
        fragmentBinding = CommunityEditorFragmentBinding.inflate(
            inflater,
            null,
            false
        ).apply {
            // The binding's presenter variable gets the controller, and its viewModel variable
            // gets the image loader.
            setPresenter(this@EditorFragment.viewModel)
            setViewModel(this@EditorFragment.imageLoader)
            // The view lifecycle owns the binding here.
            this.lifecycleOwner = this@EditorFragment.viewLifecycleOwner
        }
        // Must be created before observeViewModel, which sets the listener on it.
        searchAdapter = SearchAdapter()
        // Stored for the base fragment.
        rootView = fragmentBinding.root
        observeViewModel()
        return fragmentBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller writes its own state after the base class has saved its state.
        viewModel.saveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        initViews()
        setupViews()

        // The controller is shared with the activity, so this seeding runs only on the first view
        // of the editor and not when the user returns from the gallery or settings screens.
        if (!viewModel.isInitialized()) {

            viewModel.setInitialized(true)

            // A missing post id is stored as an empty string rather than null.
            viewModel.appealId.setValue(editorArgs.postId ?: (""))

            editorArgs.data?.let {
                viewModel.article.setValue(it.article)
                if (it.imagePath.isNotEmpty()) {
                    // Only a non-empty path is loaded, as a bitmap request that the controller
                    // runs.
                    val glideRequests = GlideUtils.glideWith(context).asBitmap()
                    val glideRequest = glideRequests.load(it.imagePath)
                    viewModel.loadPhoto(glideRequest)
                }
                viewModel.currentCommunityType = it.type
                viewModel.setCommunityType(it.type)
                viewModel.postPath = it.source
                viewModel.postButtonHashTag = it.getFromButtonHashTagText()
            }
        }

        // Checked on every view creation, and the warning sheet opens through
        // feedCreateWarningEvent.
        viewModel.checkOpenFeedCreateWarningDialog()

        //restore instance state
        viewModel.restoreInstanceState(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }
}
