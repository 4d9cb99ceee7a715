/*
 * Every touch goes to a GestureDetector, which calls onFling when a fling ends. A fling counts
 * only when its horizontal travel exceeds its vertical travel and both the distance and the
 * horizontal speed pass their thresholds. Subclasses override onSwipeLeft or onSwipeRight, which
 * do nothing here.
 */
package animal.emotion.stickers.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeLeft or onSwipeRight on a mainly horizontal fling. The touch is not consumed, so
 * the view still scrolls and takes taps.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum horizontal travel in pixels, compared strictly: a travel of exactly 100 is not a
     * swipe.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum horizontal speed, in the pixels per second the detector reports, also compared
     * strictly.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The starting event can be null when the detector did not see the down event, and
                // then no direction can be measured.
                if (e1 == null) {
                    return false;
                }
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // Example: a move from x 250 to x 50 at a steady y of 100 gives diffX -200 and
                // diffY 0, so it passes if the speed is above 100 and counts as a left swipe.
                if (Math.abs(diffX) <= Math.abs(diffY) || Math.abs(diffX) <= SWIPE_THRESHOLD
                        || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
                    return false;
                }
                if (diffX > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning false lets the view go on with its own scrolling and clicks.
        return false;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
