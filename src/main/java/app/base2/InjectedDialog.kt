/*
 * Dialog base that Dagger injects on attach and gives a transparent, untitled window. It
 * subscribes to two event buses for different spans of its life. The create-to-destroy bus is
 * registered in onCreateView and dropped in onDestroyView, while the resume-to-pause bus is held
 * only between onResume and onPause. NotificationEvent messages arrive on the main thread, and
 * each notification or refund result they carry is shown inside this dialog through the app's
 * local cache store.
 */
package app.base2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.logging.AppLogger
import app.notification.model.NotificationEvent
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.data.eventBus.EventBusUtils
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class InjectedDialog :
  DialogFragment(),
  HasAndroidInjector {

  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The parent's view is kept as the result. The window changes below are skipped when the
    // dialog or its window is null.
    val result = super.onCreateView(inflater, container, savedInstanceState)
    dialog?.window?.let { window ->
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // This is paired with the unregister in onDestroyView, so this bus reaches the dialog for as
    // long as its view exists.
    EventBusUtils.register(EventBusUtils.getFromCreateToDestoryEventBus(), this)
    return result
  }

  override fun onDestroyView() {
    super.onDestroyView()
    EventBusUtils.unregister(EventBusUtils.getFromCreateToDestoryEventBus(), this)
  }

  override fun onPause() {
    super.onPause()
    // This is paired with the register in onResume, so this bus delivers only while the dialog is
    // resumed.
    EventBusUtils.unregister(EventBusUtils.getFromResumeToPauseEventBus(), this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  open fun onReceiveEventBusMessage(event: NotificationEvent?) {
    // Either field may be null. An event that carries both shows the notification first and then
    // the refund result, and a null event shows nothing.
    val notification = event?.notification
    val refundResult = event?.refundResult

    if (notification != null) {
      // If GlamApp.get() or its localCacheStore is null, the notification is quietly not shown.
      GlamApp.get()?.localCacheStore?.showInFragment(this, notification)
    }

    if (refundResult != null) {
      GlamApp.get()?.localCacheStore?.showRefundResultInFragment(this, refundResult)
    }
  }

  override fun onResume() {
    super.onResume()
    EventBusUtils.register(EventBusUtils.getFromResumeToPauseEventBus(), this)
  }

  private val errorHandler: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      AppLogger.logException(exception)
      exception.printStackTrace()
    }

  fun getErrorHandler() = errorHandler
}
