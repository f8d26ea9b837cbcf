// Stand-in for the waitingdots library (not served): a TextView whose dots ("", ".", "..",
// "...") cycle while it runs, to show that something is loading.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DotsTextView extends AppCompatTextView {
    private static final long STEP_MS = 400;
    private int dots;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 4;
            setText("...".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!running) {
            running = true;
            post(step);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
