package app.modules

import com.bugsnag.android.BackgroundTaskService
import com.bugsnag.android.TaskType

/**
 * A base class that allows for lazy initialization of expensive components.
 */
internal abstract class LazyModule {
    private val lazyInitializers = mutableListOf<Lazy<*>>()

    fun <T> lazy(initializer: () -> T): kotlin.Lazy<T> {
        val lazyValue = kotlin.lazy { initializer() }
        // Kept so initialize can force every registered value.
        lazyInitializers.add(lazyValue)
        return lazyValue
    }

    /**
     * Initializes the components.
     */
    fun initialize(bgTaskService: BackgroundTaskService, taskType: TaskType) {
        // get blocks the caller until all values are computed. Any failure from submitting or
        // running the task is swallowed.
        runCatching {
            bgTaskService.submitTask(taskType, Runnable {
                lazyInitializers.forEach { it.value }
            }).get()
        }
    }
}
