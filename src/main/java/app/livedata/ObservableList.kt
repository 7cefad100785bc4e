package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * LiveData<List> 를 대체하여 개별 변경사항을 알릴 수 있는 MutableList 입니다.
 * 아래의 이벤트 발생 목록을 observe 등록하여 UI 갱신 등으로 사용합니다.
 * 1. 다 지워지거나, 교체될 때
 * 2. 특정 인덱스나 한 번에 여러개 데이터가 추가됬을 때
 * 3. 특정 인덱스나 한 번에 여러 개 변경되었을 때
 * 4. 특정 인덱스가 한 개만 지워졌을 때
 */
open class ObservableList<E>: MutableList<E> {

    /**
     * Every mutation sets LiveData values directly, so this list must only be changed on the main
     * thread.
     */
    private val items = arrayListOf<E>()
    private val clearedEvent = MutableLiveData<Unit>()
    private val setIndexEvent = MutableLiveData<Int>()
    private val rangeChangedEvent = MutableLiveData<Pair<Int, Int>>()
    private val insertedIndexEvent = MutableLiveData<Int>()
    private val rangeInsertedEvent = MutableLiveData<Pair<Int, Int>>()
    private val removedIndexEvent = MutableLiveData<Int>()
    /**
     * Sent again after every mutation, even when emptiness did not change.
     */
    private val emptyEvent = MutableLiveData<Boolean>()

    override val size: Int
        get() = items.size

    /**
     * true 를 반환하지만 중복된 항목도 추가할 수 있으므로 주의하세요.
     * insertedIndexEvent 으로 이벤트를 발생시킵니다.
     */
    override fun add(element: E): Boolean {
        return items.add(element)
            .also {
                // After the append, lastIndex is the new element's position; for example, 3 items
                // become 4 and index 3 is sent.
                insertedIndexEvent.value = items.lastIndex
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * insertedIndexEvent 으로 이벤트를 발생시킵니다.
     */
    override fun add(index: Int, element: E) = items.add(index, element)
        .also {
            insertedIndexEvent.value = index
            emptyEvent.value = items.isEmpty()
        }

    /**
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun clear() {
        items.clear()
        clearedEvent.value = Unit
        emptyEvent.value = items.isEmpty()
    }

    /**
     * 변경된 항목이 한 개 이상 존재하면 clearedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun remove(element: E): Boolean {
        return items.remove(element).also {
            // Sent only when an element was actually removed; observers get a full refresh, not an
            // index.
            if (it) clearedEvent.value = Unit
            emptyEvent.value = items.isEmpty()
        }
    }

    /**
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    fun removeWhere(predicate: (E) -> Boolean) =
        items.removeAll(predicate)
            .also {
                // Sent even when nothing matched the predicate.
                clearedEvent.value = Unit
                emptyEvent.value = items.isEmpty()
            }

    /**
     * 이벤트 발생 이유 구분을 위해, 필요하다면 [removedIndexEvent] 를 사용하세요.
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun removeAt(index: Int) = items.removeAt(index)
        .also {
            // Sends a full refresh, not removedIndexEvent.
            clearedEvent.value = Unit
            emptyEvent.value = items.isEmpty()
        }

    /**
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        return items.removeAll(elements)
            .also {
                clearedEvent.value = Unit
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        return items.retainAll(elements)
            .also {
                clearedEvent.value = Unit
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * setIndexEvent 으로 이벤트를 발생시킵니다.
     */
    override fun set(index: Int, element: E): E {
        return items.set(index, element)
            .also {
                setIndexEvent.value = index
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * 변경 사항이 있다면 removedIndexEvent 으로 이벤트를 발생시킵니다.
     */
    fun removeElement(element: E): Boolean {
        // The index is taken before removal, because the element is gone afterwards; both calls
        // act on the first equal element.
        val index = items.indexOf(element)
        return items.remove(element)
            .also {
                if (it) removedIndexEvent.value = index
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * 변경 사항이 있다면 setIndexEvent 으로 이벤트를 발생시킵니다.
     */
    fun replaceElement(element: E) {
        // Finds the first equal item by equals and swaps in the given instance; when nothing is
        // equal (index -1), nothing happens.
        val index = items.indexOf(element)
        if (index >= 0) set(index, element)
    }

    /**
     * 기존 items를 완전히 지우고, 새로운 걸로 교체합니다.
     * clearedEvent 으로 이벤트를 발생시킵니다.
     */
    fun resetItems(list: List<E>?) {
        items.clear()
        // A null list leaves this list empty; clearedEvent is still sent.
        list?.let(items::addAll)
        clearedEvent.value = Unit
        emptyEvent.value = items.isEmpty()
    }

    /**
     * 다시 알림, rangeChangedEvent 를 사용합니다.
     */
    fun notifyRangeChanged(start: Int, end: Int) {
        // start and end are passed on as given; nothing here checks them against size.
        rangeChangedEvent.value = start to end
        emptyEvent.value = items.isEmpty()
    }

    /**
     * 다시 알림, clearedEvent 를 사용합니다.
     */
    fun notifyCleared() {
        clearedEvent.value = Unit
        emptyEvent.value = items.isEmpty()
    }

    fun getClearedEvent(): LiveData<Unit> = clearedEvent

    fun getSetIndexEvent(): LiveData<Int> = setIndexEvent

    fun getRangeChangedEvent(): LiveData<Pair<Int, Int>> = rangeChangedEvent

    fun getInsertedIndexEvent(): LiveData<Int> = insertedIndexEvent

    fun getRangeInsertedEvent(): LiveData<Pair<Int, Int>> = rangeInsertedEvent

    fun getRemovedIndexEvent(): LiveData<Int> = removedIndexEvent

    fun getEmptyEvent(): LiveData<Boolean> = emptyEvent

    /**
     * Returns the backing list itself, so changes made through it send no events; the same holds
     * for the iterators and subList below.
     */
    fun getItems(): ArrayList<E> = items

    override fun listIterator(): MutableListIterator<E> = items.listIterator()

    override fun listIterator(index: Int): MutableListIterator<E> = items.listIterator(index)

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> = items.subList(fromIndex, toIndex)

    /**
     * rangeInsertedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun addAll(index: Int, elements: Collection<E>): Boolean {
        return items.addAll(index, elements)
            .also {
                // The pair is (start index, count); for example, inserting 2 items at 5 sends (5,
                // 2).
                if (it) rangeInsertedEvent.value = (index to elements.size)
                emptyEvent.value = items.isEmpty()
            }
    }

    /**
     * rangeInsertedEvent 으로 이벤트를 발생시킵니다.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        // The old size is where the new range starts; for example, 4 items plus 3 sends (4, 3).
        val beforeSize = items.size
        return items.addAll(elements)
            .also {
                if (it) rangeInsertedEvent.value = (beforeSize to elements.size)
                emptyEvent.value = items.isEmpty()
            }
    }

    override fun contains(element: E) = items.contains(element)

    override fun containsAll(elements: Collection<E>) = items.containsAll(elements)

    override fun get(index: Int): E = items[index]

    override fun indexOf(element: E): Int = items.indexOf(element)

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): MutableIterator<E> = items.iterator()

    override fun lastIndexOf(element: E): Int = items.lastIndexOf(element)

}
