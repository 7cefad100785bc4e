/* Stand-in for card-stack-view's StackFrom (not served by any registry): the side the cards behind the top one show at. */
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, TopAndLeft, TopAndRight, Bottom, BottomAndLeft, BottomAndRight, Left, Right
}
