// Stand-in for the IndexBar library (not served): a vertical bar of section letters. Touching or
// dragging over it reports the letter under the finger to the filter set with setIndexBarFilter;
// the listener set with setOnHeightChangedListener is told the bar's height each time its size
// changes. The member names are the ones its caller uses.
package io.github.brightyoyo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {
    public interface IndexBarFilter {
        void onIndexSelected(float y, int index, String selected);
    }

    public interface OnHeightChangedListener {
        void onPosition(int position);

        void onHeightChanged(float height);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> sections = new ArrayList<>();
    private IndexBarFilter indexBarFilter;
    private OnHeightChangedListener sizeListener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSections(List<String> sections) {
        this.sections = sections;
        requestLayout();
        invalidate();
    }

    public void setIndexBarFilter(IndexBarFilter filter) {
        indexBarFilter = filter;
    }

    public void setOnHeightChangedListener(OnHeightChangedListener listener) {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onHeightChanged(h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (sections.size() * paint.getTextSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / sections.size();
        for (int i = 0; i < sections.size(); i++) {
            canvas.drawText(sections.get(i), getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (sections.isEmpty() || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return true;
        }
        float y = event.getY();
        int index = Math.max(0, Math.min(sections.size() - 1, (int) (y / getHeight() * sections.size())));
        if (indexBarFilter != null) {
            indexBarFilter.onIndexSelected(y, index, sections.get(index));
        }
        return true;
    }
}
