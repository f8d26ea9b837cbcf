/*
 * Computes pixel sizes and scroll targets for a row of indicator items described by a PagerConfig.
 * measureSize picks measureWidth or measureHeight by orientation. Along the main axis the size
 * comes from offsetOf, the running offset up to a position; across it the size comes from
 * itemThickness. Each is increased by the config's x or y offset. resolveScrollTarget maps a pager
 * page and fraction to a clamped position and weight, updating the config's selected position
 * along the way.
 */
package app.layout;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mode.EdgeMode;
import config.Orientation;
import config.PagerConfig;

public class LayoutUtils {

    public static int measureSize(@Nullable PagerConfig config, int pos) {
        if (config == null) {
            return 0;
        }
        return (config.getOrientation() == Orientation.HORIZONTAL) ?
                measureWidth(config, pos) : measureHeight(config, pos);
    }

    /**
     * Each item adds marginLeft/2 + lineWidth before the check and lineWidth + marginRight +
     * marginLeft/2 after it, so sel lands mid-item. Example: lineWidth 4, marginLeft 6,
     * marginRight 2: sel 0 gives 3+4 = 7, and sel 1 gives 7+4+2+3+3+4 = 23. If sel lies outside
     * 0..count-1, the full length is returned, plus 2*lineWidth in DROP mode.
     */
    private static int offsetOf(@NonNull PagerConfig config, int sel) {
        final int count = config.getCount();
        final int lineWidth = config.getLineWidth();
        final int marginLeft = config.getMarginLeft();
        final int marginRight = config.getMarginRight();

        int cursor = 0;
        for (int i = 0; i < count; ++i) {
            cursor += marginLeft / 2 + lineWidth;
            if (sel == i) {
                return cursor;
            } else {
                cursor += lineWidth + marginRight + marginLeft / 2;
            }
        }

        if (config.getEdgeMode() == EdgeMode.DROP) {
            cursor += 2 * lineWidth;
        }
        return cursor;
    }

    public static Pair<Integer,Float> resolveScrollTarget(@NonNull PagerConfig config, int page, float relOffset, boolean allowScroll) {
        final int count = config.getCount();
        int pos = config.getSelectedPosition();
        // With allowScroll the page is mirrored, so count 5 and page 1 give 3; the result is then
        // clamped to 0..count-1.
        final int target = allowScroll ? (count - 1 - page) : page;
        final int rsel;
        if (target < 0) {
            rsel = 0;
        } else if (target > (count - 1)) {
            rsel = count - 1;
        } else {
            rsel = target;
        }

        // With allowScroll the two tests together cover every pos, so the selection is always set
        // to rsel. Otherwise it moves only when rsel is ahead of pos or at least two behind it.
        if (
                (rsel > pos) ||
                        (allowScroll ? (rsel - 1 < pos) : (rsel + 1 < pos))
        ) {
            config.setSelectedPosition(rsel);
            pos = rsel;
        }

        final int dest;
        final float offs;
        // With a non-zero fraction on the selected position, the target is the neighbour (rsel-1
        // mirrored, rsel+1 otherwise) weighted by relOffset. Otherwise it is rsel weighted by
        // 1-relOffset. Example: unmirrored, rsel 2 selected, relOffset 0.3 gives (3, 0.3). The
        // weight is then clamped to 0..1.
        if ((rsel == pos) && (relOffset != 0.0f)) {
            dest = allowScroll ? (rsel - 1) : (rsel + 1);
            offs = relOffset;
        } else {
            dest = rsel;
            offs = 1.0f - relOffset;
        }

        final Float weight;
        if (offs > 1.0f) {
            weight = (float)1.0;
        } else if (offs < 0.0f) {
            weight = (float)0.0;
        } else {
            weight = offs;
        }

        return new Pair<>(dest, weight);
    }

    /**
     * DROP mode reserves three line widths across the axis, matching the extra 2*lineWidth
     * offsetOf adds at the end of the row.
     */
    private static int itemThickness(@NonNull PagerConfig config) {
        final int lineWidth = config.getLineWidth();
        return (config.getEdgeMode() == EdgeMode.DROP) ?
                3 * lineWidth : lineWidth;
    }

    public static int measureWidth(@Nullable PagerConfig config, int pos) {
        if (config == null) {
            return 0;
        }
        final int width;
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            width = offsetOf(config, pos) + config.getOffsetX();
        } else {
            width = itemThickness(config) + config.getOffsetX();
        }
        return width;
    }

    public static int measureHeight(@Nullable PagerConfig config, int pos) {
        if (config == null) {
            return 0;
        }
        final int height;
        if (config.getOrientation() == Orientation.HORIZONTAL) {
            height = itemThickness(config) + config.getOffsetY();
        } else {
            height = offsetOf(config, pos) + config.getOffsetY();
        }
        return height;
    }
}
