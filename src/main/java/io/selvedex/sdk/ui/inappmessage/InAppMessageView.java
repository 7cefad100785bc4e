/*
 * Full-screen in-app message root that turns the back key into a KEY_DOWN_KEYCODE_BACK action sent
 * through ActionRouter, and holds the close listener given to setInAppMessageViewListener.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.inapp.ActionRouter;
import io.selvedex.sdk.r.CloseListener;

import java.lang.ref.WeakReference;

/**
 * In-App-Message View
 */
public class InAppMessageView extends RelativeLayout {
  public CloseListener listener;
  public WeakReference<CloseListener> listenerReference;

  public InAppMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CloseListener getInAppMessageViewListener() {
    // Requires setInAppMessageViewListener to have run first; until then listenerReference is null
    // and this call throws.
    return this.listenerReference.get();
  }

  // Back button handler
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean InTouchMode = isInTouchMode();

    // In touch mode every key goes through normal dispatch. Otherwise a back key is consumed here.
    // The event's action is not checked, so both its down and up events dispatch.
    if (InTouchMode) {
      return super.dispatchKeyEvent(event);
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      ActionRouter.Holder.instance.dispatch(InAppMessageAction.KEY_DOWN_KEYCODE_BACK);
      return true;
    }

    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      ActionRouter.Holder.instance.dispatch(InAppMessageAction.KEY_DOWN_KEYCODE_BACK);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void setInAppMessageViewListener(CloseListener listener) {
    this.listener = listener;
    this.listenerReference = new WeakReference<>(listener);
  }
}
