/*
 * Checks the home tab of the main screen reached by the full start: its list shows two items, and
 * each refresh turns the spinner on and then off again once the backend answers or fails. The
 * items already shown stay through both refreshes.
 */
package legato.com.sasa.membership.Fragment.HomePage;

import static legato.com.sasa.membership.Activity.StartApp.fragment;
import static legato.com.sasa.membership.Activity.StartApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MembershipBackend;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.StartApp;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule backend = StartApp.backend();

    @Test
    public void landingNewsShowAndEveryRefreshEndsItsSpinner() throws Exception {
        Activity main = StartApp.followStart(false);
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.recycler);
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.refresh);
        // Two items after the start, compared again after each refresh to show that refreshing
        // neither doubles nor empties the list.
        assertEquals(2, list.getAdapter().getItemCount());

        home.onRefresh();
        assertTrue(refresh.isRefreshing());
        // About a second of main-looper time lets the backend's answer arrive and end the refresh.
        idle(100);
        assertFalse(refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());

        // With the backend stopped, the refresh call fails; the spinner must still stop and the
        // two items already shown must stay.
        MembershipBackend.stop();
        home.onRefresh();
        idle(100);
        assertFalse(refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
