package app.listener;

import com.bugsnag.android.StateEvent;

/**
 * Receives {@link StateEvent} state changes.
 */
public  interface StateChangeListener {

  /**
   * Implementations receive the StateEvent passed for a single state change.
   */
  void onStateChange(StateEvent state);
}
