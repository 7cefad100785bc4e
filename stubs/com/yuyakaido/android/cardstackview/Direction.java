/* Stand-in for card-stack-view's Direction (not served by any registry): where a card leaves to. */
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
