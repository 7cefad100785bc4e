/*
 * Does the same injection and error-handler setup as BaseActivity, but on top of the
 * purchase-capable activity base. Fields are injected before the parent's onCreate, and this
 * activity then serves as the injector for child objects.
 */
package app.base2

import android.os.Bundle
import app.logging.AppLogger
import com.jallelor.cupist.ui.BaseWithPurchaseActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseActivity2 :
  BaseWithPurchaseActivity(),
  HasAndroidInjector {

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  /**
   * This is built once per activity, so every coroutine that is given it through getErrorHandler
   * reports to the same logger.
   */
  private val errorHandler: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      AppLogger.logException(exception)
      exception.printStackTrace()
    }

  fun getErrorHandler() = errorHandler
}
