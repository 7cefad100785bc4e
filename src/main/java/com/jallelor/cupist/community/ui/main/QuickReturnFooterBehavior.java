/*
 * CoordinatorLayout behavior that hides the attached view when content scrolls down and brings it
 * back when it scrolls up. To hide, the view slides down by its own height while fading out.
 * Vertical nested scroll deltas add up in scrollDistance, which resets whenever the direction
 * flips. A total beyond the child's height starts a hide, and any negative total starts a show.
 * footerState records which animation is running, so shouldHide and shouldShow can skip a
 * transition that is already under way or already done.
 */
package com.jallelor.cupist.community.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {
  private static final Interpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

  // 0: idle, 1: hiding, 2: showing
  private int footerState;
  /** scroll 당시 움직인 scroll y for footer quick return */
  private int scrollDistance;

  // =============================================================================================
  // Constructor
  // =============================================================================================

  public QuickReturnFooterBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Idle at start. The child's own visibility then decides the first transition.
    footerState = 0;
  }

  // =============================================================================================
  // Handle
  // =============================================================================================

  private void hideFooter(final View footer) {
    // Stops any running show animation first, so two animators never drive translationY and alpha
    // at the same time.
    footer.animate().cancel();
    footer.animate()
        .translationY(footer.getHeight())
        .setInterpolator(interpolator)
        .alpha(0.0f)
        .setDuration(400L)
        .setListener(new AnimatorListenerAdapter() {
          // Set when this hide is interrupted, for example by showFooter. An interrupted hide then
          // does not make the view INVISIBLE once the show has begun.
          private boolean cancelled = false;

          @Override public void onAnimationStart(Animator animation) {
            footerState = 1;
            cancelled = false;
            // Forces VISIBLE while sliding so the fade can be seen, even if an earlier hide left
            // the view INVISIBLE.
            footer.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationEnd(Animator animation) {
            footerState = 0;
            if (!cancelled) {
              footer.setVisibility(View.INVISIBLE);
            }
          }

          @Override public void onAnimationCancel(Animator animation) {
            cancelled = true;
          }
        });
  }

  private void showFooter(final View footer) {
    footer.animate().cancel();
    footer.animate()
        .translationY(0.0f)
        .setInterpolator(interpolator)
        .alpha(1.0f)
        .setDuration(400L)
        .setListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationStart(Animator animation) {
            footerState = 2;
            footer.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationEnd(Animator animation) {
            footerState = 0;
          }
        });
  }

  /**
   * True when no new hide is needed. A visible view with state 1 is already hiding. A non-visible
   * view that is not showing (state 0 or 1) is already hidden.
   */
  private boolean shouldHide(final View footer) {
    final int visibility = footer.getVisibility();
    if (visibility == View.VISIBLE) {
      return footerState == 1;
    } else {
      return footerState != 2;
    }
  }

  /**
   * Mirror of shouldHide. A non-visible view with state 2 has a show in progress. A visible view
   * that is not hiding is already shown or showing.
   */
  private boolean shouldShow(final View footer) {
    final int visibility = footer.getVisibility();
    if (visibility != View.VISIBLE) {
      return footerState == 2;
    } else {
      return footerState != 1;
    }
  }

  // =============================================================================================
  // Override
  // =============================================================================================

  @Override public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
      View directTargetChild, View target, int nestedScrollAxes) {
    // Accepts only vertical scrolls. Returning false means onNestedPreScroll is not called for
    // this scroll sequence.
    return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
      int dx, int dy, int[] consumed) {
    // Reverse scroll direction
    if ((dy > 0 && scrollDistance < 0) || (dy < 0 && scrollDistance > 0)) {
      scrollDistance = 0;
    }

    scrollDistance += dy;
    // Example: with a 56 px footer, the downward total must exceed 56 before a hide starts.
    // consumed is never written, so the scrolling view still receives the full delta.
    if (scrollDistance > child.getHeight() && !shouldHide(child)) {
      hideFooter(child);
    } else if (scrollDistance < 0 && !shouldShow(child)) {
      showFooter(child);
    }
  }
}
