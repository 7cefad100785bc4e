/*
 * Fragment base that injects itself through Dagger when attached and then serves as the injector
 * for nested fragments. It also exposes a shared coroutine exception handler that logs and prints
 * each uncaught error, and it offers empty setup hooks for subclasses to override.
 */
package app.base2

import android.content.Context
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.logging.AppLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseFragment :
  app.base.BaseFragment(),
  HasAndroidInjector {

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun onAttach(context: Context) {
    // Injecting before super.onAttach fills the fields before any parent attach logic or nested
    // fragment can read them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  private val errorHandler: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      AppLogger.logException(exception)
      exception.printStackTrace()
    }

  /**
   * Coroutines launched without this handler do not get this logging.
   */
  fun getErrorHandler() = errorHandler

  /** Steps a screen runs from onViewCreated (views, listeners, first load); nothing to do here. */
  protected open fun bindViews() {}

  protected open fun bindListeners() {}

  protected open fun loadData() {}
}
