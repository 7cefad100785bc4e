/* Stand-in for card-stack-view's CardStackSetting (not served by any registry): how the stack is drawn. */
package com.yuyakaido.android.cardstackview;

public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None;
    public int visibleCount = 3;
    /** The offset (dp) between a card and the one behind it. */
    public float translationInterval = 8.0f;
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
}
