/*
 * Recognises horizontal drags, quick flicks and taps on a banner view, and reports them through
 * overridable onSwipeLeft, onSwipeRight and onClick hooks. A down event records the start point
 * and the view's width and x. Each move slides the view with the finger and checks whether it has
 * travelled far enough, or fast enough, to count as a swipe. A release snaps the view back and
 * reports a tap if the finger barely moved.
 */
package io.selvedex.sdk.inapp;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import io.selvedex.sdk.R;

public class SwipeTouchListener implements View.OnTouchListener {
    public int lastX = 0;
    public int downX = 0;
    public int downY = 0;
    /**
     * View x at touch down; swipe distance is measured from here.
     */
    public int startX = 0;
    public boolean swipingLeft = false;
    public boolean swipingRight = false;
    /**
     * View width captured at touch down, used for the swipe thresholds and to restore the width on
     * release.
     */
    public int viewWidth;

    public SwipeTouchListener(Activity activity) {
        super();
        activity.getResources().getDimension(
            R.dimen.InAppMessage_SlideUp_Portrait_BaseLayout_Margins
        );
    }

    public void onSwipeLeft(MotionEvent e) {}
    public void onSwipeRight(MotionEvent e) {}
    public void onClick() {}

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        boolean propagate = true;

        // Raw coordinates are relative to the screen, so they are not affected by the view moving
        // under the finger.
        int xLoc = (int)motionEvent.getRawX();
        int yLoc = (int)motionEvent.getRawY();

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                viewWidth = view.getWidth();

                lastX     = xLoc;
                downX     = xLoc;
                downY     = yLoc;
                startX    = (int) view.getX();
                break;

            case MotionEvent.ACTION_UP:
                if (swipingLeft) {
                    view.setX(0);
                    swipingLeft = false;
                }

                if (swipingRight) {
                    view.setX(0);
                    view.getLayoutParams().width = viewWidth; // Reset the banner size override
                    view.requestLayout();
                    swipingRight = false;
                }

                // A tap is a release within 10 pixels of the down point on both axes, for example
                // a down at (100,200) and an up at (106,195).
                if (Math.abs(downX - xLoc) <= 10 && Math.abs(downY - yLoc) <= 10)
                    onClick();
                break;

            case MotionEvent.ACTION_MOVE:
                int currentX = (int) view.getX();

                if(lastX > xLoc) {
                    if (!swipingLeft) {
                        // Start of swipe left
                        swipingLeft = true;
                    }

                    if (view.getWidth() < viewWidth) {
                        // xLoc - lastX is negative here, so the width grows by the distance moved.
                        view.getLayoutParams().width = view.getWidth() - (xLoc - lastX);
                        view.requestLayout();
                    } else {
                        // A left swipe fires past half the width, or past a tenth within 100 ms of
                        // touch down; with a width of 1000, a 120-pixel move after 80 ms counts as
                        // a flick.
                        int delta = startX - currentX;
                        if(delta > viewWidth /2) {
                            onSwipeLeft(motionEvent);
                            return true;
                        } else if (delta > viewWidth /10 && motionEvent.getEventTime() - motionEvent.getDownTime() < 100) {
                            onSwipeLeft(motionEvent);
                            return true;
                        }
                    }

                    view.setX(view.getX()+(xLoc-lastX));
                } else {
                    if (!swipingRight) {
                        // Start of swipe right
                        swipingRight = true;
                    }

                    // The distance is absolute, so travel in either direction counts toward a
                    // right swipe.
                    if (Math.abs(startX - currentX) > (viewWidth / 2)) {
                        onSwipeRight(motionEvent);
                        return true;
                    } else if (Math.abs(startX - currentX) > (viewWidth / 10) && motionEvent.getEventTime() - motionEvent.getDownTime() < 100) {
                        onSwipeRight(motionEvent);
                        return true;
                    }

                    view.setX(view.getX()+(xLoc-lastX));
                    view.requestLayout();
                }

                lastX = xLoc;
                break;
        }

        return propagate;
    }
}
