/*
 * Stand-in for com.yuyakaido.android.cardstackview.CardStackView (card-stack-view), which no registry
 * serves. Only what the app uses is here: the list view that the received-likes layout inflates.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
