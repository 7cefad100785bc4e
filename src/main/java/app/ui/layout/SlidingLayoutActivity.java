/*
 * Base activity for screens split into a top and a bottom layout, looked up by fixed ids when
 * content is set. Layout-change listeners on both views call translateBottomLayout, which pushes
 * the bottom layout down whenever the top one overlaps it. The listeners are attached in
 * createLoadingTimer, and only for views setContentLayout already found. The activity also
 * restores a Mode and a reject message id from the intent or saved state, computes a shared
 * available height, and offers helpers for RecyclerView arrow state and width animation.
 */
package app.ui.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.BaseActivity;

import app.common.util.DimenUtils;

public abstract class SlidingLayoutActivity extends BaseActivity {
    protected String rejectMessageId;
    /**
     * Static, so the last requested width is shared by every instance and is the start point of
     * the next animateWidth call, even in a new activity.
     */
    private static int animatedWidth;
    protected ViewGroup topLayout;
    protected ViewGroup bottomLayout;
    /**
     * When false, translateBottomLayout leaves the bottom layout's current translation untouched.
     */
    protected boolean followTopLayout = true;
    /**
     * Static and recomputed in init, so every instance sees the value from the most recent init.
     */
    protected static int availableHeight;
    protected Mode mode;

    public enum Mode {
        JOIN, EDIT
    }

    public enum ArrowState {
        DISABLED, ENABLE_FIRST, ENABLED_MIDDEL, ENABLED_LAST
    }


    protected void translateBottomLayout() {
        if(topLayout == null || bottomLayout == null || !followTopLayout) {
            return;
        }
        // dy is how far the top layout's bottom edge reaches past the bottom layout's top; top
        // bottom 500 and bottom top 450 give dy 50, a 50px push down, while any gap resets it to
        // 0. getTop ignores translation, so repeated calls do not accumulate.
        final int dy = topLayout.getBottom() - bottomLayout.getTop();
        if(dy > 0) {
            bottomLayout.setTranslationY(dy);
        } else {
            bottomLayout.setTranslationY(0);
        }
    }

    protected ArrowState resolveArrowState(LinearLayoutManager manager, RecyclerView.Adapter adapter) {
        if(manager == null || adapter == null) {
            return ArrowState.DISABLED;
        }
        // With 10 items the end is reached when the last fully visible position is 9 or more. With
        // an empty adapter, itemCount-1 is -1, so even a -1 result counts as reached.
        boolean reachedEnd =  (manager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1)
                ? true : false;

        // Whole list visible gives DISABLED and scrolled to the end gives ENABLED_LAST; otherwise
        // first 0, last 4 of 10 gives ENABLE_FIRST and anything further in gives ENABLED_MIDDEL.
        if(reachedEnd) {
            return (manager.findFirstCompletelyVisibleItemPosition() == 0) ? ArrowState.DISABLED
                    : ArrowState.ENABLED_LAST;
        } else {
            return manager.findFirstCompletelyVisibleItemPosition() == 0 ? ArrowState.ENABLE_FIRST
                    : ArrowState.ENABLED_MIDDEL;
        }
    }

    protected void animateWidth(final View target, final int width) {
        if(target == null) {
            return;
        }
        // Runs from the last width passed to animateWidth (0 before any call) to the new width
        // over 200 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(animatedWidth, width);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(target == null) {
                    return;
                }
                // Writes each frame's value into the view's existing layout params and requests
                // layout, so the view must already have layout params.
                target.getLayoutParams().width = value;
                target.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(target == null) {
                    return;
                }
                target.getLayoutParams().width = animatedWidth;
                target.requestLayout();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(target == null) {
                    return;
                }
                // Applies the exact target width once the animation finishes.
                target.getLayoutParams().width = width;
                target.requestLayout();
            }

            // A cancelled animation keeps whatever width the last frame set.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
        // Recorded right after start rather than on end, so a call made mid-animation starts from
        // this target, not the view's current width.
        animatedWidth = width;
    }

    @Override
    protected void createLoadingTimer() {
        // Each call adds another pair of listeners; views still null here get none.
        super.createLoadingTimer();
        if(topLayout != null) {
            topLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    translateBottomLayout();
                }
            });
        }

        if(bottomLayout != null) {
            bottomLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    translateBottomLayout();
                }
            });
        }
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // A null savedState means a fresh launch, so values come from the intent; otherwise the
        // bundle restores them under the keys written in onSaveInstanceState.
        if(savedState == null) {
            Intent i = getIntent();
            mode = (Mode)i.getSerializableExtra("serial_position");
            rejectMessageId = i.getStringExtra("str_reject_message_id");
        } else {
            mode = (Mode)savedState.getSerializable("serial_position");
            rejectMessageId = savedState.getString("str_reject_message_id");
        }
        // A missing extra or saved value falls back to EDIT.
        if(mode == null) {
            mode = Mode.EDIT;
        }
    }

    @Override
    protected void init() {
        super.init();
        // With screen height 1920, an action bar of 168px and dpToPx(32) returning 96, the height
        // is 1920 - 168 - 96 = 1656.
        availableHeight = GlamApp.screenHeight - resources.getDimensionPixelOffset(R.dimen.v2_actionbar_height) - DimenUtils.dpToPx(32.0F);
    }

    @Override
    protected void setContentLayout(int layoutResId) {
        super.setContentLayout(layoutResId);
        // A layout lacking these ids leaves the fields null, which turns translateBottomLayout
        // into a no-op and skips listener setup.
        topLayout = (ViewGroup) findViewById(R.id.layout_top);
        bottomLayout = (ViewGroup) findViewById(R.id.layout_bottom);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same keys onSetup reads, so mode and reject message id survive recreation.
        outState.putSerializable("serial_position", mode);
        outState.putString("str_reject_message_id", rejectMessageId);
        super.onSaveInstanceState(outState);
    }
}
