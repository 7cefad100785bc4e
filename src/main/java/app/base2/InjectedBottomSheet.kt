/*
 * Bottom-sheet dialog base that Dagger injects when it is attached. It then acts as the injector
 * for child fragments. It also provides a coroutine exception handler that logs and prints each
 * uncaught error.
 */
package app.base2

import android.content.Context
import app.logging.AppLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class InjectedBottomSheet :
  BottomSheetDialogFragment(),
  HasAndroidInjector {

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun onAttach(context: Context) {
    // This call precedes super.onAttach so that injected fields exist before the sheet's own
    // attach work runs.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  private val errorHandler: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      AppLogger.logException(exception)
      exception.printStackTrace()
    }

  fun getErrorHandler() = errorHandler
}
