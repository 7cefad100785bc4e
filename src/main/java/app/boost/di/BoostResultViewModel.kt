/*
 * Holds a list of boost result profiles and the RecyclerView adapter that shows them as cards. The
 * view model keeps one mutable list of Introduce entries. refresh fills that list from
 * BoostRepository in three groups. The like, accept, delete and remove calls change entries in
 * place and republish the same list through introducesLiveData. Single-shot events and errorState
 * carry one-off signals to the screen, and unhandled failures in the like, accept and delete calls
 * are logged and become a network error alert. The adapter copies whatever list it is given and
 * builds either a skeleton holder or a matching card holder for each entry, passing the view model
 * to every holder.
 */
package app.boost.di

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.boost.BoostRepository
import app.boost.BoostResourceStore
import bottomsheet.LikeSender
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.convert
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.feature.FeatureRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import swipe.CardSwipe
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import app.databinding.MatchingListCardBinding
import app.ext.createInflater
import app.ext.inflateItemView
import app.matching.card.IntroHintViewHolder
import app.matching.card.MatchingCardViewHolder
import app.recycler.BaseViewHolder
import com.jallelor.cupist.R

class BoostResultViewModel(
    val boostRepository: BoostRepository,
    val boostResourceStore: BoostResourceStore,
    private val profileRepository: ProfileDataSource,
    val likeManager: ActivityLikeManager,
    private val preferenceManager: PrefManager,
    private val featureRepository: FeatureRepository
) : ViewModel(), LikeSender {

    /**
     * The key passed in is the CoroutineExceptionHandler companion object, which is the Key that
     * coroutine contexts use to look up an exception handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = BoostErrorHandler(CoroutineExceptionHandler)
    /**
     * This is the single backing list. Every publish hands this same ArrayList instance to
     * introducesLiveData, so observers see one shared object rather than a snapshot.
     */
    private val introduces: ArrayList<Introduce> = ArrayList()
    internal val introducesLiveData: MutableLiveData<ArrayList<Introduce>> = MutableLiveData()

    // Visible only while the list is empty
    val itemsVisibility = Transformations.map(introducesLiveData) { if (it.isEmpty()) View.VISIBLE else View.GONE }

    /**
     * This is read once, when the view model is constructed. Later changes in the profile
     * repository are not picked up here.
     */
    var pictureCount: Int = profileRepository.visiblePictureCount
    /**
     * This exposes likeManager's own LiveData, so the screen observes the shared free like count
     * directly.
     */
    val freeCountLiveData = likeManager.freeLikeCountLiveData

    internal val likeEvent = SingleLiveEvent<Introduce>()
    internal val refreshEvent = SingleLiveEvent<Unit>()
    internal val introduceEvent = SingleLiveEvent<Introduce>()
    internal val passEvent = SingleLiveEvent<Introduce>()

    internal val swipeEvent = SingleLiveEvent<Pair<Introduce, CardSwipe.SwipeDirection>>()
    val errorState = MutableLiveData<Event<MessageDialog>>()

    /**
     * refresh sends this value as boostId on every fetch. It is internal and mutable so that it
     * can be set before refresh runs.
     */
    internal var cursor = ""

    /**
     * indexOf matches by equals, so an equal but newer copy takes the old slot. If there is no
     * match, the list is left as it is but is still republished, which makes observers redraw.
     */
    fun replaceIntroduce(item: Introduce) {
        val index = introduces.indexOf(item)
        if (index != -1) introduces[index] = item
        introducesLiveData.value = introduces
    }

    /**
     * Launching on viewModelScope posts errorState from the main dispatcher, so this can be called
     * from any catch block.
     */
    private fun handleError(t: Throwable) = viewModelScope.launch {
        t.printStackTrace()
        AppLogger.logException(t)
        errorState.value = Event(boostResourceStore.networkErrorAlert())
    }

    /**
     * If selroVia is null, the entry keeps its current selroVia value. Only true or false
     * overwrite it.
     */
    private fun updateRelation(
        relation: Int,
        introduce: Introduce,
        selroVia: Boolean? = null
    ) = viewModelScope.launch {
        introduce.relation = relation
        introduce.selroVia = selroVia ?: introduce.selroVia
        replaceIntroduce(introduce)
    }

    fun publishIntroduces() {
        introducesLiveData.value = introduces
    }

    fun emitRefreshDone() {
        refreshEvent.call()
    }

    fun emitLikeIntroduce(introduce: Introduce) {
        likeEvent.value = introduce
    }

    fun emitPassIntroduce(introduce: Introduce) {
        passEvent.value = introduce
    }

    /**
     * Runs on Main so the list changes and publishes happen on the main thread. Only the fetch
     * moves to IO.
     */
    fun refresh() = viewModelScope.launch(Dispatchers.Main) {
        try {
            if (introduces.isEmpty()) {
                // A placeholder entry is shown only when there is nothing on screen yet. A refresh
                // of a list that already has entries keeps the old cards until the response
                // arrives.
                introduces.add(Introduce.createSkeleton(1))
                publishIntroduces()
            }
            val boostResults = withContext(Dispatchers.IO) {
                boostRepository.fetchResult(boostId = cursor)
            } ?: throw Exception("results response is null")

            // The list is cleared only after a successful fetch. The groups are then appended in a
            // fixed order: like, then highRating, then visit. For example, 2 likes and 1 visit
            // give positions 0–1 for likes and position 2 for the visit.
            introduces.clear()
            boostResults.data?.let {
                if (!it.like.isNullOrEmpty()) {
                    introduces.addAll(
                        it.like!!.map { user ->
                            user.convert("profile_boost_result", 1).apply {
                                // The title and the boost label get the same resource, so each
                                // group's entries carry their group header.
                                titleText = boostResourceStore.receivedLikesTitleRes
                                boostLabel = boostResourceStore.receivedLikesTitleRes
                            }
                        }
                    )
                }
                if (!it.highRating.isNullOrEmpty()) {
                    introduces.addAll(
                        it.highRating!!.map { user ->
                            user.convert("profile_boost_result", 1).apply {
                                titleText = boostResourceStore.highRatedHeaderRes
                                boostLabel = boostResourceStore.highRatedHeaderRes
                            }
                        }
                    )
                }
                if (!it.visit.isNullOrEmpty()) {
                    introduces.addAll(
                        it.visit!!.map { user ->
                            user.convert("profile_boost_result", 1).apply {
                                titleText = boostResourceStore.profileListTitleRes
                                boostLabel = boostResourceStore.profileListTitleRes
                            }
                        }
                    )
                }
            }
            publishIntroduces()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * The entry leaves the backing list at once, but observers are notified only after 500 ms. Any
     * other publish during that wait will already show the list without it.
     */
    fun removeItem(item: Introduce) = viewModelScope.launch {
        introduces.remove(item)
        delay(500)
        publishIntroduces()
    }

    /**
     * Uses the first entry with this userId. If no entry has it, nothing happens. Otherwise this
     * launches a second coroutine with its own delay.
     */
    fun removeItem(userId: String) = viewModelScope.launch {
        introduces.find { it.userId == userId }?.let {
            removeItem(it)
        }
    }

    fun runSyncLikeFreeCount() = viewModelScope.launch {
        try {
            // A LiveData with no value yet counts as 0. A sync that returns null also gives 0.
            val previousCount = likeManager.freeLikeCountLiveData.value ?: 0
            val freeCount = likeManager.syncFreeLikeInfo()?.data?.remain_free_count ?: 0

            // The list is republished only when the count changes, for example from 3 to 2. The
            // same count gives no redraw.
            if (previousCount != freeCount) {
                publishIntroduces()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * If the result is false, nothing is changed. ALREADY_DONE is treated as success and gives
     * relation 1, while ALREADY_CONNECTED gives relation 7.
     */
    fun sendSelroVia(likeRequest: LikeRequest, item: Introduce) = viewModelScope.launch {
        try {
            val result = likeManager.sendSelroVia(likeRequest, "list", item.statisticsUser)
            if (result) {
                updateRelation(1, item, likeRequest.isSpecial)
            }
        } catch (e: RequestResultException) {
            when (e.errorType) {
                ErrorType.ALREADY_DONE -> updateRelation(1, item, likeRequest.isSpecial)
                ErrorType.ALREADY_CONNECTED -> updateRelation(7, item, likeRequest.isSpecial)
                else -> handleError(e)
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Changes the found entry in place and then publishes it. If no entry has this userId, the
     * call returns silently without publishing.
     */
    fun updateRelation(
        relation: Int,
        userId: String,
        selroVia: Boolean?
    ) = viewModelScope.launch {
        val selected = introduces.find { it.userId == userId } ?: return@launch
        selected.apply {
            this.relation = relation
            this.selroVia = selroVia ?: this.selroVia
        }
        replaceIntroduce(selected)
    }

    override fun sendLike(
        likeRequest: LikeRequest,
        introduce: Introduce?,
        button: GlamConsumeButton?,
        onResult: ((Boolean) -> Unit)?
    ) {
        // If introduce is null, nothing is sent and onResult is never called. onResult is also
        // skipped when the call throws.
        viewModelScope.launch(Dispatchers.Main) {
            introduce?.let {
                try {
                    // The lambda sets the button to CONSUMING only when likeManager invokes it.
                    val result = likeManager.sendLike(likeRequest, "list", it.statisticsUser) {
                        button?.state = GlamConsumeButton.ButtonState.CONSUMING
                    }
                    if (result) {
                        updateRelation(1, it, likeRequest.isSpecial)
                    } else {
                        // On a false result the unchanged entry is republished, so the card
                        // redraws from its current state.
                        replaceIntroduce(it)
                    }
                    onResult?.invoke(result)
                } catch (e: RequestResultException) {
                    when (e.errorType) {
                        ErrorType.ALREADY_DONE -> updateRelation(1, it, likeRequest.isSpecial)
                        ErrorType.ALREADY_CONNECTED -> updateRelation(7, it, likeRequest.isSpecial)
                        else -> handleError(e)
                    }
                } catch (e: Exception) {
                    handleError(e)
                }
            }
        }
    }

    fun acceptLike(item: Introduce) = viewModelScope.launch {
        try {
            // The item's selroVia is converted to a plain Boolean here, so a null value is sent as
            // false.
            val like = ReceivedLike(
                item.userId,
                item.receivedLikePath,
                item.selroVia == true,
                "others",
                item.pagerPosition
            )
            val acceptedLike = likeManager.acceptLike(like, item.statisticsUser)
            // If acceptLike returns null, any stored channel URL is overwritten with null.
            item.chatChannelUrl = acceptedLike?.chatChannelUrl
            // No selroVia is passed, so the entry keeps its current selroVia value.
            updateRelation(7, item)
        } catch (e: RequestResultException) {
            when (e.errorType) {
                // Both error types end at relation 7. Here selroVia is forced to true or false,
                // and a null value becomes false.
                ErrorType.ALREADY_DONE -> updateRelation(7, item, item.selroVia == true)
                ErrorType.ALREADY_CONNECTED -> updateRelation(7, item, item.selroVia == true)
                else -> handleError(e)
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    fun deleteIntroduction(userId: String) = viewModelScope.launch {
        val target = introduces.find { it.userId == userId } ?: return@launch
        try {
            // target.boostActionId is sent on IO. Only a non-null response emits a left swipe for
            // the card. This method does not remove the entry from the list.
            val response = withContext(Dispatchers.IO) { boostRepository.performAction(target.boostActionId) }
            response?.let {
                swipeEvent.value = Pair(target, CardSwipe.SwipeDirection.LEFT)
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * As an exception handler, this only prints the stack trace. It posts no error state.
     */
    class BoostErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

}

/**
 * The boost result cards: a skeleton card (type 10) while the first load runs, else one matching
 * card per profile. setItems replaces the list; the caller notifies the change.
 */
class BoostResultAdapter(
    private val viewModel: BoostResultViewModel,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<BaseViewHolder<Introduce>>() {

    /**
     * The adapter keeps its own copy, so later changes to the view model's list reach the adapter
     * only through setItems.
     */
    private val items = ArrayList<Introduce>()

    fun setItems(introduces: List<Introduce>) {
        items.clear()
        items.addAll(introduces)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Introduce> {
        return when (viewType) {
            // Every other view type, including -1, falls through to a matching card holder.
            10 -> IntroHintViewHolder(inflateItemView(R.layout.matching_list_card_skeleton, parent), viewModel)
            else -> {
                val binding = MatchingListCardBinding.inflate(createInflater(parent), parent, false)
                MatchingCardViewHolder(binding, viewModel, imageLoader)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * A position outside the list gives -1 instead of throwing.
     */
    override fun getItemViewType(position: Int): Int = items.getOrNull(position)?.type ?: -1

    override fun onBindViewHolder(holder: BaseViewHolder<Introduce>, position: Int) {
        holder.setData(items[position])
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<Introduce>) {
        // Lets the holder react when its view leaves the window, separately from recycling.
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseViewHolder<Introduce>) {
        // The holder's data is cleared before the holder is reused for another position.
        holder.clearData()
    }
}
