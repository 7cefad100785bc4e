/* Stand-in for card-stack-view's CardStackState (not served by any registry): which card is on top. */
package com.yuyakaido.android.cardstackview;

public class CardStackState {
    public int topPosition = 0;

    public void resetPosition() {
        topPosition = 0;
    }
}
