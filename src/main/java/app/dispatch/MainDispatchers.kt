package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

public object MainDispatchers {

    @JvmField
    val mainDispatcher: HandlerDispatcher? = runCatching {
        ModuleProvider(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates a [Handler] on [looper]. When [async] is set, an asynchronous handler is
     * obtained through reflection, falling back to a plain handler if that is not available.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async && Build.VERSION.SDK_INT >= 28) {
            // API 28 and later expose the static createAsync, so the reflective call passes null
            // as its receiver.
            val method: Method = Handler::class.java!!.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else if (async) {
            // Only a missing (Looper, Callback, boolean) constructor falls back to a synchronous
            // handler; other reflection errors propagate.
            try {
                val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, async)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        } else {
            Handler(looper)
        }

    }
}
