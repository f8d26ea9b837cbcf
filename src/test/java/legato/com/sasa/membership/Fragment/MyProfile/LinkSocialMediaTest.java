package legato.com.sasa.membership.Fragment.MyProfile;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MembershipBackend;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Activity.StartApp;
import legato.com.sasa.membership.Fragment.Register.SocialRegistrationTest;

@RunWith(RobolectricTestRunner.class)
public class LinkSocialMediaTest {

    @Before
    public void setUp() throws Exception {
        StartApp.startBackendStandIn();
    }

    @After
    public void tearDown() {
        MembershipBackend.stop();
    }

    /** Google's sign-in screen answers with the account; member/update links it, member detail shows it. */
    @Test
    public void googleAccountIsLinkedAndShown() throws Exception {
        Activity profile = MyProfileTest.openProfile(StartApp.followStart(false), "91234567");
        profile.findViewById(R.id.btn_social_media).performClick();
        idle(20);
        profile.findViewById(R.id.btn_three).performClick();
        SocialRegistrationTest.googleAnswers(profile, "Lee G");
        View linked = null;
        for (int i = 0; i < 300 && (linked == null || !linked.isShown()); i++) {
            idle(1);
            linked = profile.findViewById(R.id.rl_social_media);
        }
        assertEquals("Logged in as Lee G", MyProfileTest.text(profile, R.id.tv_already_logged_in));
    }
}
