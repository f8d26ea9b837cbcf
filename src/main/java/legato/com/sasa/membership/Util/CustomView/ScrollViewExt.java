/*
 * Behaves as a ScrollView but, after the base class has handled a scroll, reports itself with the
 * new and old horizontal and vertical offsets to the listener given to setScrollViewListener;
 * while no listener is set, or after null is passed, scroll changes go unreported.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import listener.ScrollListener;

public class ScrollViewExt extends ScrollView
{

    private ScrollListener scrollListener = null;
    
    public ScrollViewExt(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!= null)
            this.scrollListener.onScrollChanged(this, l, t, oldl, oldt);

    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {

        this.scrollListener = scrollViewListener;

    }
}
