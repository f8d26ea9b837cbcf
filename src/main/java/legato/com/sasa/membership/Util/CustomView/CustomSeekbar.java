package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slide to unlock: released at the end, the bar tells its listener; released anywhere else, it
 * slides back to the start.
 */
public class CustomSeekbar extends AppCompatSeekBar {
    public interface OnUnlockListener {
        void onSeekbarUnlock();
    }

    private OnUnlockListener unlockListener;

    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    public void resetSlider() {
        setProgress(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The last twentieth of the track counts as the end.
            if (getProgress() >= getMax() * 95 / 100) {
                setProgress(getMax());
                if (unlockListener != null) {
                    unlockListener.onSeekbarUnlock();
                }
            } else {
                resetSlider();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            resetSlider();
        }
        return handled;
    }
}
