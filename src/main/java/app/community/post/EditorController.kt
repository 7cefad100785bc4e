/*
 * Backs the post editor screen as a ViewModel: it holds the draft text, image, community type,
 * comment setting and exposure setting as LiveData, and submits them as a new or edited post.
 * Setting appealId drives the rest: a non-empty id loads that post through currentAppeal, and each
 * draft field and each "changed" flag is derived from it. The post button is enabled only when
 * something differs from the loaded post and the form is not empty. Text edits flow from
 * onArticleTextChanged through trackHashTag and the currentHashTagWord setter into
 * updateHashTagMatch, which shows recommended tags or starts a delayed hashtag search. Results and
 * failures leave through single-use events and errorEvent, which the screen observes.
 */
package app.community.post

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.ResourceProvider
import com.bumptech.glide.Glide
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.HashTagWord
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.iplocation.data.CurrentRegion
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import app.base.GlideRequestBuilder as ImageRequest
import app.base.MessageDialog
import app.feature.FeatureRepository
import app.feed.CreateRestrictErrorData
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import glam.photo.ImageSource
import app.statistics.StatisticsFacade
import com.bumptech.glide.request.target.SimpleTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import java.util.regex.Pattern

/**
 * 게시글 생성을 제어하는 업무를 담당하는 컨트롤러
 */
class EditorController(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    val preferenceManager: PrefManager,
    private val featureRepository: FeatureRepository,
    private val profileRepository: ProfileDataSource,
    val ipLocationRepository: IpLocationDataSource
) : ViewModel() {

    /**
     * Derived from appealId by editMode. Create submits through createAppeal and fires
     * createEvent; Edit submits through editAppeal and then closes the screen.
     */
    private enum class EditMode { Create, Edit }

    /**
     * Set to true by handleAppeal once a submit succeeds, which makes isDirty false from then on;
     * clearForm resets it.
     */
    private var appealLoaded = false
    var isDirtyFlag: Boolean = false
    var currentCommunityType: CommunityType? = null

    /**
     * Holds the running hashtag search so restartHashTagSearch can cancel it before starting
     * another, which means only the newest term's results reach hashTagsList.
     */
    private var searchJob: Job? = null
    private var requestJob: Job? = null

    /**
     * Catches failures of the coroutines that add it to their context, namely the post loader in
     * currentAppeal and hashtag searches. It turns each failure into the default error dialog
     * through handleError.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    private val myGender: Int = profileRepository.myGender

    /**
     * A fixed back-arrow item whose click raises closeEvent through onBackClicked.
     */
    val actionbar: LiveData<GlamNewActionbar.BarItem> by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(
            GlamNewActionbar.IconItem(resource.resources, R.drawable.ic_arrow_back_black_op90_24x24) { onBackClicked() })
    }

    /**
     * Lazy because its sources are declared further down; an eager build would call addSource with
     * properties that are not yet assigned. Every change to any source builds a new post button
     * item. For example, editing a loaded post and toggling only comments gives commentChanged
     * true, so with text present the button is enabled.
     */
    val actionbarMediator: MediatorLiveData<GlamNewActionbar.ActionbarState> by lazy {
        MediatorLiveData<GlamNewActionbar.ActionbarState>().apply {
            // 변경 사항이 있고 작성 내용이 비어있지 않을 때만 등록 버튼을 활성화한다
            fun updatePostButton() {
                val commentChanged = commentEnabledChanged.value ?: false
                val imageChanged = attachmentChanged.value ?: false
                val textChanged = articleChanged.value ?: false
                val typeChanged = communityTypeChanged.value ?: false
                // isFormEmpty counts as empty until it has a value, so the button starts disabled.
                val isEmpty = isFormEmpty.value ?: true
                val item =
                    GlamNewActionbar.TextItem(resource.resources, R.string.button_post) {
                        // Hides the keyboard before submitting; requestEdit itself ignores the tap
                        // while an earlier request is still loading.
                        keyboardVisibilityEvent.value = false
                        requestJob = requestEdit()
                    }
                item.setEnabled((commentChanged || imageChanged || textChanged || typeChanged) && !isEmpty)
                value = item
            }
            addSource(commentEnabledChanged) { updatePostButton() }
            addSource(attachmentChanged) { updatePostButton() }
            addSource(articleChanged) { updatePostButton() }
            addSource(isFormEmpty) { updatePostButton() }
            addSource(communityTypeChanged) { updatePostButton() }
        }
    }

    /**
     * 0 while the view is at the top of the scroll and 1 once it is scrolled; written by
     * scrollChangeListener.
     */
    val scrollAlpha: MutableLiveData<Float> by lazy { MutableLiveData<Float>(0f) }
    val closeEvent = SingleLiveEvent<Unit>()

    // region 게시글 생성 (에디터 공통)
    val hashTags: LiveData<List<HashTag>> by lazy {
        // Every emission of recommended tags hides the suggestion panel. A failed load emits an
        // empty list instead of propagating the error, which leaves tagViewVisibility at GONE.
        repository.getRecommendHashTags()
            .onEach { hashTagSuggestionVisibility.value = View.GONE }
            .catch { emit(emptyList()) }
            .asLiveData(viewModelScope.coroutineContext + Dispatchers.Main)
    }
    /**
     * Wraps each hashtag name in a Tag for TagView, keeping positions aligned with hashTags so
     * tagClickListener can index back into it.
     */
    val tagList: LiveData<List<Tag>> = hashTags.map { tags -> tags.map { Tag(it.name) } }
    /**
     * The position from TagView indexes hashTags directly. postValue delivers the click event from
     * whichever thread the listener runs on.
     */
    val tagClickListener = TagView.OnTagClickListener { _, position ->
        hashTags.value?.get(position)?.let { hashTagClickEvent.postValue(it) }
    }
    val hashTagClickEvent = SingleLiveEvent<HashTag>()

    /**
     * Lazy because hashTagSuggestionVisibility is declared later. A missing suggestion value
     * counts as GONE, so the tags show as soon as any are loaded.
     */
    val tagViewVisibility: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            // 해시태그 추천 목록이 보이지 않을 때만 태그 목록을 보여준다
            fun updateTagVisibility() {
                val tags = tagList.value ?: ArrayList()
                val suggestionVisibility = hashTagSuggestionVisibility.value ?: View.GONE
                value = if (tags.isNotEmpty() && suggestionVisibility == View.GONE) View.VISIBLE else View.GONE
            }
            addSource(tagList) { updateTagVisibility() }
            addSource(hashTagSuggestionVisibility) { updateTagVisibility() }
        }
    }
    val feedCreateWarningEvent = SingleLiveEvent<Unit>()

    /**
     * Backs the suggestion panel. The list is changed in place and then reassigned to itself,
     * because changing the list's contents alone does not notify observers.
     */
    val hashTagsList: MutableLiveData<MutableList<HashTag>> =
        MutableLiveData<MutableList<HashTag>>().apply { value = ArrayList() }
    /**
     * Tags picked by the user, sent with the next submit and cleared in requestEdit's finally
     * block whether the request succeeded or failed.
     */
    val selectedHashTags = mutableSetOf<HashTag>()

    /**
     * editText 내에서 변경된 텍스트 및 커서 위치를 반영한다.
     * 커서 위치에 따라 작성중인 해시태그가 달라지기 때문.
     */
    var currentHashTagWord = HashTagWord()
        set(value) {
            field = value
            // Only assigning a new word, as trackHashTag does, re-runs matching. Changing start or
            // current on the existing object bypasses this setter.
            updateHashTagMatch()
        }
    /**
     * The span a chosen suggestion should replace. showSuggestions sets it from the current word's
     * start, and updateHashTagMatch sets it to the matched tag without its '#'. Only this class
     * can reassign it.
     */
    var pendingHashTagWord = HashTagWord()
        private set

    /**
     * VISIBLE while the suggestion panel is open. Written by updateHashTagMatch, showSuggestions
     * and each emission of hashTags.
     */
    val hashTagSuggestionVisibility = MutableLiveData<Int>()

    // 현재 작성중인 게시글 정보
    val appealId = MutableLiveData<String>()
    /**
     * A non-empty id loads that post. Null emissions are dropped, the content is shown on the
     * first post, and a flow that ends with an error goes to handleError. An empty id resets
     * exposure to All and yields a null post, which puts every dependent field in create mode.
     */
    val currentAppeal: LiveData<Post> = appealId.switchMap { id ->
        if (id.isNotEmpty()) {
            repository.getPost(id).filterNotNull()
                .onEach { contentVisibility.value = View.VISIBLE }
                .onCompletion { cause -> if (cause != null) handleError(cause) }
                .asLiveData(viewModelScope.coroutineContext + Dispatchers.Main + exceptionHandler)
        } else {
            exposureSetting.value = ExposureSetting.All
            MutableLiveData<Post>(null)
        }
    }

    /**
     * Keeps its current value when the post is null, so a type chosen in create mode survives. A
     * loaded post overwrites it with the post's type.
     */
    val selectedCommunityType: MediatorLiveData<CommunityType> = MediatorLiveData<CommunityType>().apply {
        addSource(currentAppeal) { post: Post? ->
            value = if (post != null) post.type else value
        }
    }
    /**
     * In create mode, compares against currentCommunityType as set by the screen; in edit mode,
     * compares against the loaded post's type.
     */
    val communityTypeChanged: LiveData<Boolean> = selectedCommunityType.map { type ->
        if (currentAppeal.value == null) {
            currentCommunityType != type
        } else {
            currentAppeal.value?.type != type
        }
    }
    val hintText: LiveData<String> = currentAppeal.map { resource.articleHint }
    /**
     * Builds the editable text from a loaded post. For example, topic "Hi" and body "there" give
     * "Hi\nthere ", and an empty topic with body "there" gives "there ". A null post keeps the
     * current text, or "" if there is none.
     */
    val article: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(currentAppeal) { post: Post? ->
            value = if (post != null) {
                if (post.topic.isNotEmpty()) {
                    post.topic + "\n" + post.body + " "
                } else if (post.body.isNotEmpty()) {
                    post.body + " "
                } else {
                    post.body
                }
            } else {
                value ?: ""
            }
        }
    }
    /**
     * Compared with the text built from the loaded post, or with "" in create mode, so any typed
     * text counts as a change when creating.
     */
    val articleChanged: LiveData<Boolean> = article.map { text ->
        val appeal = currentAppeal.value
        // Must build the same string as article's handler above; otherwise an unedited loaded post
        // would count as changed.
        val original = if (appeal == null) {
            ""
        } else if (appeal.topic.isNotEmpty()) {
            appeal.topic + "\n" + appeal.body + " "
        } else if (appeal.body.isNotEmpty()) {
            appeal.body + " "
        } else {
            appeal.body
        }
        original != text
    }
    /**
     * A loaded post with an attachment path becomes a path-based ImageSource carrying its
     * attachment id. A post without a path, or a null post, clears the image. Gallery picks later
     * replace it through onPhotoSelected.
     */
    val selectedImage: MediatorLiveData<ImageSource> = MediatorLiveData<ImageSource>().apply {
        addSource(currentAppeal) { post: Post? ->
            value = if (post != null && post.attachment.safePath.isNotEmpty()) {
                ImageSource(path = post.attachment.safePath, attachmentId = post.attachment.safeId)
            } else {
                null
            }
        }
    }
    /**
     * Lazy because its sources are read at build time. The image preview shows only for the Appeal
     * type with an image selected.
     */
    val imageVisibility: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            fun updateImageVisibility() {
                val image = selectedImage.value
                val type = selectedCommunityType.value
                value = if (image == null) {
                    View.GONE
                } else {
                    when (type) {
                        CommunityType.Appeal -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
            addSource(selectedImage) { updateImageVisibility() }
            addSource(selectedCommunityType) { updateImageVisibility() }
        }
    }
    /**
     * The attachment button shows only for Appeal with no image. As a result, the button and the
     * image preview are never visible together.
     */
    val attachmentVisibility: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            fun updateAttachmentVisibility() {
                val image = selectedImage.value
                val type = selectedCommunityType.value
                value = when (type) {
                    CommunityType.Appeal -> if (image == null) View.VISIBLE else View.GONE
                    else -> View.GONE
                }
            }
            addSource(selectedImage) { updateAttachmentVisibility() }
            addSource(selectedCommunityType) { updateAttachmentVisibility() }
        }
    }
    /**
     * A bitmap from the gallery always counts as a change. With no bitmap, the image counts as
     * changed only when the loaded post had an attachment path and the image is now null, meaning
     * it was removed. A path-based image loaded from the post counts as unchanged.
     */
    val attachmentChanged: LiveData<Boolean> = selectedImage.map { image ->
        if (image?.getBitmap() == null) {
            !currentAppeal.value?.attachment?.safePath.isNullOrEmpty() && image == null
        } else {
            true
        }
    }
    // 본문과 이미지가 모두 비어있는지 여부
    val isFormEmpty: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // The text is trimmed, so whitespace-only text such as " \n " with no image counts as
        // empty.
        fun updateFormEmpty() {
            val text = article.value?.trim()
            val image = selectedImage.value
            val communityType = selectedCommunityType.value
            value = text.isNullOrEmpty() && image == null
        }
        addSource(article) { updateFormEmpty() }
        addSource(selectedImage) { updateFormEmpty() }
        addSource(selectedCommunityType) { updateFormEmpty() }
    }
    val exposureSetting: MediatorLiveData<ExposureSetting> = MediatorLiveData<ExposureSetting>().apply {
        addSource(currentAppeal) { post: Post? ->
            value = post?.exposureSetting ?: ExposureSetting.All
        }
    }
    /**
     * Only a loaded post sets this. A null post leaves the current value, which clearForm resets
     * to true.
     */
    val enabledToComment: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(currentAppeal) { post: Post? ->
            if (post != null) {
                value = post.isCommentEnabled
            }
        }
    }
    /**
     * In create mode the default is enabled, so turning comments off counts as a change. In edit
     * mode, any difference from the loaded post counts.
     */
    val commentEnabledChanged: LiveData<Boolean> = enabledToComment.map { enabled ->
        val appeal = currentAppeal.value
        if (appeal == null) {
            enabled != true
        } else {
            enabled != appeal.isCommentEnabled
        }
    }
    /**
     * Set to VISIBLE when the loaded post first arrives.
     */
    val contentVisibility: MutableLiveData<Int> = MutableLiveData()
    val scrollVisibility: MutableLiveData<Int> = MutableLiveData()
    val errorEvent: MutableLiveData<Event<MessageDialog>> by lazy { MutableLiveData<Event<MessageDialog>>() }
    /**
     * True while requestEdit runs; requestEdit reads it to ignore a second submit.
     */
    private val loadingState = MutableLiveData<Boolean>()
    // endregion

    val createEvent = SingleLiveEvent<Post>()
    val keyboardVisibilityEvent = SingleLiveEvent<Boolean>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val confirmEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()
    val hashTagButtonEvent = SingleLiveEvent<Unit>()
    val galleryEvent = SingleLiveEvent<Unit>()

    // Called by EditorFragment: whether its nav arguments were applied (the controller is activity scoped)
    // and the permission guide shown before the storage request.
    private var initialized = false
    fun isInitialized() = initialized
    fun setInitialized(value: Boolean) {
        initialized = value
    }
    val permissionGuideVisibility = MutableLiveData<Int>()

    var postPath: String = ""
    var postButtonHashTag: String = ""

    /**
     * Any offset below the top gives full alpha.
     */
    val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        scrollAlpha.value = if (scrollY > 0) 1f else 0f
    }
    /**
     * Shows the scroll indicator only when the laid-out view can scroll in either direction.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        val scrollable = view.canScrollVertically(-1) || view.canScrollVertically(1)
        scrollVisibility.value = if (scrollable) View.VISIBLE else View.GONE
    }

    val loading: LiveData<Boolean>
        get() = loadingState

    /**
     * Recomputed on every read, so clearing appealId switches back to Create.
     */
    private val editMode: EditMode
        get() = if (appealId.value.isNullOrEmpty()) EditMode.Create else EditMode.Edit

    /**
     * False after a successful submit regardless of the change flags. Flags that are not yet set
     * count as unchanged.
     */
    val isDirty: Boolean
        get() = !appealLoaded && (articleChanged.value == true
            || attachmentChanged.value == true
            || commentEnabledChanged.value == true
            || communityTypeChanged.value == true)

    fun onArticleTextChanged(data: CharSequence, start: Int, before: Int, count: Int) {
        article.value = data.toString()
        val text = article.value ?: ""
        // When the text ends in a newline, tracking is skipped and currentHashTagWord keeps its
        // previous word.
        if (text.isNotEmpty() && text[text.length - 1] == '\n') {
            return
        }
        // Changes the existing word in place, which does not trigger matching. trackHashTag then
        // replaces the whole word, which does.
        currentHashTagWord.start = start
        trackHashTag()
    }

    /**
     * Only the id and the text are saved; the image, type and settings are not saved.
     */
    fun saveInstanceState(outState: Bundle) {
        outState.run {
            putString(KEY_SAVED_INSTANCE_STATE_APPEAL_ID, appealId.value ?: "")
            putString(KEY_SAVED_INSTANCE_STATE_ARTICLE, article.value ?: "")
        }
    }

    fun clearForm() {
        // Clearing the id switches back to create mode and a null post; the next editor applies its
        // own arguments.
        initialized = false
        appealId.value = ""
        article.value = ""
        selectedImage.value = null
        appealLoaded = false
        isDirtyFlag = false
        // Restores the create-mode defaults: comments on and exposure All.
        enabledToComment.value = true
        exposureSetting.value = ExposureSetting.All
    }

    fun restoreInstanceState(bundle: Bundle?) {
        bundle?.run {
            // Restoring a non-empty id reloads that post through currentAppeal.
            appealId.value = this.getString(KEY_SAVED_INSTANCE_STATE_APPEAL_ID, "")
            article.value = this.getString(KEY_SAVED_INSTANCE_STATE_ARTICLE, "")
        }
    }

    fun showSuggestions() {
        // Copies the recommended list so later in-place edits of hashTagsList leave hashTags
        // untouched. Does nothing until recommendations have loaded. For example, a word "#"
        // starting at 3 gives a pending span from 3 to 4.
        val list = hashTags.value?.toMutableList() ?: ArrayList()
        if (list.isNotEmpty()) {
            hashTagSuggestionVisibility.value = View.VISIBLE
            pendingHashTagWord = HashTagWord(
                start = currentHashTagWord.start,
                end = currentHashTagWord.start + (currentHashTagWord.inputWord?.length ?: 0))
            hashTagsList.value = list
        }
    }

    fun addSelectedHashTag(id: String?, name: String) {
        val hashTag = HashTag(id, name)
        // Builds a new HashTag from the given id and name for the next submit.
        selectedHashTags.add(hashTag)
    }

    fun onBackClicked() {
        closeEvent.value = Unit
    }

    fun requestRefresh() {
        refreshEvent.value = Unit
    }

    fun requestConfirm() {
        confirmEvent.value = Unit
    }

    fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Only the selection start is kept, as the cursor used by trackHashTag and
        // updateHashTagMatch. Changing it in place does not re-run matching.
        currentHashTagWord.current = selStart
    }

    fun showError(message: String) = showError(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, message))

    fun showError(message: MessageDialog) {
        errorEvent.value = Event(message)
    }

    fun clearSelectedImage() {
        selectedImage.value = null
    }

    fun loadPhoto(request: ImageRequest<Bitmap>) {
        // Glide loads the request into this target, and the ready bitmap becomes the selected
        // image.
        request.into(object : ImageTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: ImageTransition<in Bitmap>?) {
                onPhotoSelected(bitmap)
            }
        })
    }

    fun onPhotoSelected(photo: Bitmap) {
        selectedImage.value = ImageSource(photo)
    }

    fun setCommunityType(type: CommunityType) {
        selectedCommunityType.value = type
    }

    fun setCommentEnabled(enabled: Boolean) {
        enabledToComment.value = enabled
    }

    /**
     * 등록/수정 결과 수신
     *
     * @param post 등록한 게시글 정보
     */
    private fun handleAppeal(post: Post) {
        // Runs on the main coroutine of requestEdit after a non-null result. Marking the appeal as
        // loaded makes isDirty false, so leaving the screen afterwards is not treated as
        // discarding changes.
        requestJob = null
        appealLoaded = true
        when (editMode) {
            EditMode.Create -> createEvent.value = post
            EditMode.Edit -> onBackClicked()
        }
    }

    private fun requestEdit(): Job =
        viewModelScope.launch(Dispatchers.Main) {
            // Ignores a second tap while a request is loading.
            if (loadingState.value == true) return@launch
            try {
                loadingState.value = true
                // Decided once, so the same branch picks the repository call and whether
                // statistics are logged.
                val isCreate = appealId.value.isNullOrEmpty()
                val post = withContext(Dispatchers.IO) {
                    if (isCreate) {
                        repository.createAppeal(
                            article.value.orEmpty(),
                            selectedCommunityType.value,
                            selectedImage.value,
                            exposureSetting.value ?: ExposureSetting.All,
                            enabledToComment.value ?: true,
                            selectedHashTags.toList())
                    } else {
                        repository.editAppeal(
                            appealId.value.orEmpty(),
                            article.value.orEmpty(),
                            selectedCommunityType.value,
                            selectedImage.value,
                            exposureSetting.value ?: ExposureSetting.All,
                            enabledToComment.value ?: true,
                            selectedHashTags.toList())
                    }
                }
                if (post == null) {
                    // A null result is treated as a failure: it falls into the generic Exception
                    // branch, which logs the exception and shows the default dialog.
                    throw NullPointerException()
                }
                if (isCreate) {
                    StatisticsFacade.logEventWithBundle(
                        "post_appeal", bundleOf(
                            "post_path" to postPath,
                            "post_button_hashtag" to postButtonHashTag,
                            "appeal_id" to post.id,
                            "appeal_type" to post.type,
                            "is_enabled_to_comment" to post.isCommentEnabled,
                            "is_with_topic" to post.topic.isNotEmpty(),
                            "is_with_hashtag" to post.hashTags.isNotEmpty(),
                            "num_of_hashtags" to post.hashTags.size
                        )
                    )
                }
                handleAppeal(post)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // Clears Glide's memory cache to release bitmaps before showing the error.
                Glide.get(GlamApp.appContext).clearMemory()
                showError(resource.defaultMessage)
            } catch (e: ApiException) {
                e.printStackTrace()
                val error = e.errorResponse?.status
                if (error != null) {
                    // A posting restriction error carries the remaining time, which goes into the
                    // dialog message. Other statuses get the default message.
                    if (error is CreateRestrictErrorData) {
                        showError(resource.getDialogMessage(error.remainTimeMillis))
                    } else {
                        showError(resource.defaultMessage)
                    }
                } else {
                    showError(resource.defaultMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
                showError(resource.defaultMessage)
            } finally {
                // Runs on success and failure alike, so a failed submit also drops the picked
                // tags.
                requestJob = null
                selectedHashTags.clear()
            }
            // Reached after success and after every caught failure, which re-enables submits.
            loadingState.value = false
        }

    // 커서 위치에 해당하는 단어를 찾아 작성중인 해시태그 정보로 반영한다
    private fun trackHashTag(): Job =
        viewModelScope.launch {
            // Waits 40 ms, then reads the latest text and cursor.
            delay(40L)

            val textValue = article.value ?: ""
            val cursorPosition = currentHashTagWord.current
            val strings = textValue.split(" ").toTypedArray()
            var word = ""
            var start = 0
            var end = 0
            var startIndex = 0
            var found = false
            // Walks space-separated and then newline-separated pieces, adding each piece's length
            // plus one separator. It stops at the first piece that ends after the cursor. For
            // example, with "hi #tag" and the cursor at 6, "hi" reaches 3, which is not past 6, so
            // it is skipped; "#tag" reaches 8, so start is 3, end is 6 and the word is "#tag".
            for (element in strings) {
                val split = element.split("\n").toTypedArray()
                for (s in split) {
                    val currentIndex = startIndex + s.length + 1
                    if (currentIndex <= cursorPosition) {
                        startIndex = currentIndex
                        continue
                    }
                    start = textValue.indexOf(s, startIndex)
                    // end is the index of the word's last character, so it is inclusive.
                    end = s.length + start - 1
                    word = s
                    found = true
                    break
                }
                if (found) {
                    break
                }
            }
            // Assigning through the setter runs updateHashTagMatch with the new word.
            currentHashTagWord = HashTagWord(inputWord = word, start = start, end = end, current = cursorPosition)
        }

    /**
     * No word, or a word without '#', hides the suggestions. A word that is just "#" shows the
     * recommended tags.
     */
    private fun updateHashTagMatch() {
        var inputWord = currentHashTagWord.inputWord
        if (inputWord == null) {
            inputWord = ""
        }
        val textValue = article.value ?: ""
        if (inputWord.isEmpty()) {
            hashTagSuggestionVisibility.value = View.GONE
        } else if (inputWord.contains("#")) {
            if (inputWord.length >= 2) {
                // Finds each '#' followed by a run of characters outside whitespace and the listed
                // ranges.
                val matcher = Pattern.compile("#[^\\s\\x20-\\x2F\\x3A-\\x40\\x5B-\\x5E\\x60\\x7B-\\xFF]+").matcher(inputWord)
                var visibility = View.GONE
                matching@ while (matcher.find()) {
                    if (matcher.group() != null) {
                        val hashTagString = matcher.group()
                        var endIndex = 0
                        while (true) {
                            val beginIndex = textValue.indexOf(hashTagString, endIndex)
                            if (beginIndex == -1) break
                            val cursorPosition = currentHashTagWord.current
                            endIndex = hashTagString.length + beginIndex
                            // The range is inclusive, so a cursor right after the tag still
                            // matches. For example, "#tag" at 3 in "hi #tag" spans 3 to 7, so a
                            // cursor at 7 sets the pending word to "tag" from 3 to 7 and starts a
                            // search for "#tag".
                            if (cursorPosition in beginIndex..endIndex) {
                                pendingHashTagWord = HashTagWord(
                                    inputWord = matcher.group().substring(1),
                                    start = beginIndex,
                                    end = endIndex)
                                restartHashTagSearch(matcher.group())
                                visibility = View.VISIBLE
                                break@matching
                            }
                        }
                    }
                }
                if (visibility == View.VISIBLE) {
                    hashTagSuggestionVisibility.value = visibility
                    return
                }
                // When no occurrence of a match contains the cursor, the recommended tags are
                // shown instead.
                showSuggestions()
                return
            }
            showSuggestions()
        } else {
            hashTagSuggestionVisibility.value = View.GONE
        }
    }

    /**
     * Cancelling first means a slower earlier search can't overwrite newer results.
     */
    private fun restartHashTagSearch(term: String) {
        searchJob?.cancel()
        searchJob = searchHashTagInternal(term)
    }

    private fun searchHashTagInternal(word: String): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // Immediately shows a single entry built from resource.getName for the term while the
            // search waits.
            hashTagsList.value?.clear()
            hashTagsList.value?.add(HashTag.createWithText(resource.getName(word)))
            hashTagsList.value = hashTagsList.value
            // Waits 800 ms before querying; typing another tag within that time cancels this
            // search before any network call.
            delay(800L)
            val tag = word.substring(1)
            val hashTags = withContext(Dispatchers.IO) { repository.searchHashTag(tag)?.nonNullData?.toMutableList() }
            if (!hashTags.isNullOrEmpty()) {
                hashTagsList.value = hashTags
            } else {
                // With no results, appends an entry for the typed tag with a null id.
                hashTagsList.value?.add(HashTag.create(null, tag))
            }
            hashTagsList.value = hashTagsList.value
            // Removes every entry whose type is 0, then reassigns the list to notify observers
            // again.
            hashTagsList.value?.removeAll { it.type == 0 }
            hashTagsList.value = hashTagsList.value
        }
    }

    fun checkOpenFeedCreateWarningDialog(): Job =
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (preferenceManager.getBoolean(PrefManager.KEY.BL_SEEN_FEED_CREATE_WARNING)
                    || editMode != EditMode.Create) {
                    return@launch
                }
                val currentRegion: CurrentRegion = withContext(Dispatchers.IO) {
                    ipLocationRepository.getCurrentRegion()
                }
                if (currentRegion.region == "KR") {
                    // The flag is stored before the event fires, so the warning is shown at most
                    // once.
                    preferenceManager.putBoolean(PrefManager.KEY.BL_SEEN_FEED_CREATE_WARNING, true)
                    feedCreateWarningEvent.call()
                }
            } catch (e: Exception) {
                // Failures, including the region lookup, are only printed; no dialog is shown.
                e.printStackTrace()
            }
        }

    /**
     * 네트워크 통신중 발생한 에러 처리
     *
     * @param throwable 발생한 에러
     */
    fun handleError(throwable: Throwable): Job {
        // Switches to the main thread because errorEvent is set with value, and callers such as
        // the coroutine exception handler may run elsewhere.
        return viewModelScope.launch(Dispatchers.Main) {
            throwable.printStackTrace()
            showError(resource.defaultMessage)
        }
    }

    companion object {
        /**
         * Bundle keys shared by saveInstanceState and restoreInstanceState.
         */
        private const val KEY_SAVED_INSTANCE_STATE_APPEAL_ID = "KEY_SAVED_INSTANCE_STATE_APPEAL_ID"
        private const val KEY_SAVED_INSTANCE_STATE_ARTICLE = "KEY_SAVED_INSTANCE_STATE_ARTICLE"
    }
}
