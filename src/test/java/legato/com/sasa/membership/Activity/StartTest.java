/*
 * Follows a new user from the launcher through the splash video, the tutorial and the login
 * screen, closed as a guest, to the main screen. Then checks that the main screen is MainActivity
 * with its five landing tabs showing, the first titled with the home menu string.
 */
package legato.com.sasa.membership.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.com.sasa.membership.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    @Test
    public void launcherLeadsToMainScreenWithItsTabs() throws Exception {
        Activity main = StartApp.followStart(false);
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.landing_tabs);
        assertTrue(tabs.isShown());
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.menu_home), tabs.getTabAt(0).getText().toString());
    }
}
