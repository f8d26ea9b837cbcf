/*
 * Callback that reports a ScrollViewExt's new and previous scroll offsets.
 */
package listener;

import legato.com.sasa.membership.Util.CustomView.ScrollViewExt;

public interface ScrollListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
