/*
 * Stand-in for card-stack-view's CardStackLayoutManager (not served by any registry): lays out the top card and the
 * ones behind it (visibleCount in all), each behind the other by translationInterval toward stackFrom; a swipe moves the
 * top card away (the listener hears it swiped and disappeared, the next one appeared).
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private final CardStackState state = new CardStackState();

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State rvState) {
        detachAndScrapAttachedViews(recycler);
        int count = rvState.getItemCount();
        if (state.topPosition > count) state.topPosition = count;
        float step = setting.translationInterval * context.getResources().getDisplayMetrics().density;
        int last = Math.min(count, state.topPosition + setting.visibleCount) - 1;
        // The cards behind are added first, so the top card is drawn over them.
        for (int position = last; position >= state.topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int behind = position - state.topPosition;
            // Cards behind are only shifted here; the library also scales each one down by its
            // scale interval.
            card.setTranslationX(behind * step * horizontal());
            card.setTranslationY(behind * step * vertical());
        }
    }

    private int horizontal() {
        switch (setting.stackFrom) {
            case Left: case TopAndLeft: case BottomAndLeft: return -1;
            case Right: case TopAndRight: case BottomAndRight: return 1;
            default: return 0;
        }
    }

    private int vertical() {
        switch (setting.stackFrom) {
            case Top: case TopAndLeft: case TopAndRight: return -1;
            case Bottom: case BottomAndLeft: case BottomAndRight: return 1;
            default: return 0;
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        state.topPosition = position;
        requestLayout();
    }

    /** Moves the top card away in the set swipe's direction. */
    void swipe() {
        // The card leaves at once, with no drag gesture and no animation: the swipe setting's
        // duration and interpolator go unused, unlike the library, which animates the swipe.
        if (state.topPosition >= getItemCount()) return;
        View top = findViewByPosition(state.topPosition);
        int gone = state.topPosition;
        state.topPosition++;
        listener.onCardSwiped(setting.swipeAnimationSetting.direction);
        if (top != null) listener.onCardDisappeared(top, gone);
        requestLayout();
        if (state.topPosition < getItemCount()) {
            View next = findViewByPosition(state.topPosition);
            if (next != null) listener.onCardAppeared(next, state.topPosition);
        }
    }

    public void setVisibleCount(int visibleCount) {
        setting.visibleCount = visibleCount;
    }

    public void setStackFrom(StackFrom stackFrom) {
        setting.stackFrom = stackFrom;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }

    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    public CardStackState getCardStackState() {
        return state;
    }

    public int getTopPosition() {
        return state.topPosition;
    }
}
