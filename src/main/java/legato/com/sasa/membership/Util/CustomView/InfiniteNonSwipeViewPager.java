/*
 * Turns off paging by the user by overriding both touch entry points.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes: its pages change only through setCurrentItem.
 */
public class InfiniteNonSwipeViewPager extends ViewPager {

    public InfiniteNonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the pager consumes no touch, so a drag never moves the page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because it never intercepts, child views keep every gesture, horizontal drags included.
        return false;
    }
}
