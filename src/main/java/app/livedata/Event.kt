package app.livedata

/**
 * 하나의 이벤트를 일회성으로 사용할 수 있도록 도와주는 객체입니다.
 * LiveData의 전달은 유지하되, 사용은 단발성으로 제한할 때 사용합니다.
 * observer에서 메시지 사용시 [getContentIfNotHandled]로 사용가능하며, 단순히 이벤트만 호출시 [markAsHandled]를 사용하세요.
 * 이벤트 종류마다 각각 고유의 Event를 발생시켜야 합니다.
 */
open class Event<out T>(private val content: T) {

    private var handled = false

    /**
     * 이미 사용된 메시지를 제거하고 UI 등에 최신 정보만 보낼 때 사용합니다.
     * @return 두번째 호출부터는 null을 반환합니다.
     */
    fun getContentIfNotHandled(): T? = if (handled) null
    else {
        // The flag is set before the content is returned, so only the first call gets it; later
        // calls, and any call after markAsHandled, get null.
        handled = true
        content
    }

    /**
     * 이벤트를 처리하고 다시 사용되지 않게 합니다. 이벤트 값은 사용하지 않을 때 사용합니다.
     */
    fun markAsHandled() {
        handled = true
    }

}
