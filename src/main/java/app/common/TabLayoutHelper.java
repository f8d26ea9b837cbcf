/*
 * Restyles the tabs of a Material TabLayout by reaching into it through reflection. adjustTabStrip
 * reads the private "slidingTabIndicator" field, which holds the LinearLayout of tab views, and
 * rewrites each child's padding and layout params. If the field is absent or unreadable it only
 * logs, and the tabs keep their look. It changes only the children present at call time, so it
 * must run after the tabs are added.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutHelper {

    private static final String TAG = AppLog.tagForClass(AppUtils.class);

    // Removes tab padding and gives every tab an equal weight with 50dp side margins
    public static void adjustTabStrip(TabLayout tabLayout)  {
        Class<?> tabLayout2 = tabLayout.getClass();
        Field tabStrip = null;
        LinearLayout mTabStrip = null;

        try {
            tabStrip = tabLayout2.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            if (tabStrip!=null){
                mTabStrip = (LinearLayout) tabStrip.get(tabLayout);

                AppLog.info(TAG, "TabStip is not null");
            }


            if (mTabStrip!=null){

                AppLog.info(TAG, "Layout is not null");

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    tabView.setPadding(0, 0, 0, 0);

                    // Zero width with weight 1 splits the strip evenly among the tabs, and the
                    // 50dp start and end margins come out of each tab's share.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,1);
                    layoutParams.setMarginStart(AppUtils.dpToPx(50));
                    layoutParams.setMarginEnd(AppUtils.dpToPx(50));

                    tabView.setLayoutParams(layoutParams);
                    tabView.invalidate();



                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

}
