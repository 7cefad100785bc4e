/*
 * Stand-in for com.yuyakaido.android.cardstackview.CardStackView (card-stack-view), which no registry
 * serves. Only what the app uses is here: the list view that the received-likes layout inflates, and the swipe of
 * its top card (through its CardStackLayoutManager).
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Swipes the top card away as the layout manager's swipe setting says. */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }
}
