/*
 * Links a RecyclerView adapter to an ObservableList so the list's LiveData change events become
 * the matching notify calls. Only one LifecycleOwner holds the subscriptions at a time, and no
 * events reach the adapter until observeLifecycle is called with an owner.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * ObservableList를 사용하며 LiveData 이벤트를 자동 연동하는 어댑터입니다.
 */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(private val list: ObservableList<T>): RecyclerView.Adapter<VH>() {

    private var lifecycleOwner: LifecycleOwner? = null

    private var offset = 0

    fun getList() = list

    /**
     * 이전 lifecycleOwner 의 옵저버를 해제하고, 새 lifecycleOwner 로 리스트 이벤트를 구독합니다.
     */
    open fun observeLifecycle(lifecycleOwner: LifecycleOwner?) {
        // Detaches the previous owner's observers first, so switching owners does not leave two
        // observers both notifying for the same event.
        this@BaseListAdapter.lifecycleOwner?.let { old ->
            list.getClearedEvent().removeObservers(old)
            list.getInsertedIndexEvent().removeObservers(old)
            list.getRangeInsertedEvent().removeObservers(old)
            list.getSetIndexEvent().removeObservers(old)
            list.getRemovedIndexEvent().removeObservers(old)
        }
        this@BaseListAdapter.lifecycleOwner = lifecycleOwner
        // A null owner only detaches, and the adapter then receives no further list notifications.
        if (lifecycleOwner == null) return
        // Clear, remove and reset operations in the list all signal here and redraw every row.
        list.getClearedEvent().observe(lifecycleOwner) { notifyDataSetChanged() }
        list.getInsertedIndexEvent().observe(lifecycleOwner) { it?.let { notifyItemInserted(it + offset) } }
        list.getRangeInsertedEvent().observe(lifecycleOwner) { it?.let { notifyItemRangeInserted(it.first + offset, it.second + offset) } }
        list.getSetIndexEvent().observe(lifecycleOwner) { it?.let { notifyItemChanged(it + offset) } }
        list.getRangeChangedEvent().observe(lifecycleOwner) { it?.let { notifyItemRangeChanged(it.first, it.second) } }
        list.getRemovedIndexEvent().observe(lifecycleOwner) { it?.let { notifyItemRemoved(it) } }
        onLifecycleAttached(lifecycleOwner)
    }

    open fun onLifecycleAttached(lifecycleOwner: LifecycleOwner) {}

}
