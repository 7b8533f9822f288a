/*
 * Robolectric tests of the pro membership gate, switched by the static Constant.DEFAULT_MEMBERSHIP
 * flag and by the answer the InstamojoPay test hook gives. Page 4 of the pager is the pro page;
 * the drawer's camera item serves as the sign that the pro drawer is shown. A payment runs in a
 * separately built MembershipActivity while the MainActivity started earlier stays alive, and the
 * tests check that this MainActivity updates itself.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.khizar1556.mkvideoplayer.MKPlayerActivity;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import instamojo.library.InstamojoPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /**
     * Both switches are static and outlive the test. freshApp resets the membership flag but not
     * the payment answer, so both are restored here.
     */
    @After
    public void tearDown() {
        Constant.DEFAULT_MEMBERSHIP = true;
        InstamojoPay.answerPaidForTest(false);
    }

    private static boolean drawerHasCamera(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_camera) != null;
    }

    /**
     * The click starts the payment. The idle lets its posted answer and the backend writes that
     * follow it run before the caller asserts.
     */
    private static MembershipActivity payInMembershipActivity() {
        MembershipActivity membership = Robolectric.setupActivity(MembershipActivity.class);
        membership.findViewById(R.id.btn_pro).performClick();
        TestSupport.idle();
        return membership;
    }

    @Test
    public void memberSeesTodaysProVideoAndPlaysIt() {
        // The row is dated today, which is what the pro page looks for.
        Map<String, String> video = TestSupport.today("video_link", "http://videos.invalid/today.mp4");
        video.put("video_name", "Morning talk");
        TestSupport.seed("tblProVideo", video);
        MainActivity activity = TestSupport.startMainActivity();

        View page = TestSupport.page(activity, 4);
        assertEquals("Morning talk", ((TextView) page.findViewById(R.id.txtVideoName)).getText().toString());
        // Tapping the video must open MKPlayerActivity with the video link as the intent's data.
        page.findViewById(R.id.rlmain).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MKPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://videos.invalid/today.mp4", started.getDataString());
    }

    @Test
    public void nonMemberGetsPanelAndUnpaidPaymentLeavesHimNotPro() {
        Constant.DEFAULT_MEMBERSHIP = false;
        MainActivity activity = TestSupport.startMainActivity();

        // For a non-member, page 4 shows the pro panel instead of the video, and the drawer has no
        // camera item.
        View panel = TestSupport.page(activity, 4).findViewById(R.id.rl_pro);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(drawerHasCamera(activity));
        panel.performClick();
        assertEquals(MembershipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the payment hook answering "unpaid", a toast is expected and the stored expiry must
        // stay empty.
        payInMembershipActivity();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment not completed"));
        assertEquals("", AppPreference.getInstance(activity).getExpiredate());
        assertFalse(drawerHasCamera(activity));
    }

    @Test
    public void paidMembershipStoresExpiryAndOpensProDrawer() {
        Constant.DEFAULT_MEMBERSHIP = false;
        InstamojoPay.answerPaidForTest(true);
        // A login row with the same email as the stored user gives the payment a row in tbllogin
        // to write the expiry to.
        TestSupport.seed("tbllogin", LoginTest.loginRow("asha@mail.test", "+12015550123"));
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setuser_email("asha@mail.test");
        MainActivity activity = TestSupport.startMainActivity();
        assertFalse(drawerHasCamera(activity));

        // A paid payment is expected to finish the membership screen.
        assertTrue(payInMembershipActivity().isFinishing());
        // The expiry is computed again here, so it matches only while Constant.getExpiredate gives
        // the same value it gave during the payment.
        String expiry = Constant.getExpiredate();
        assertEquals(expiry, TestSupport.rows("tbllogin").get(0).get("expiredate"));
        assertEquals(expiry, AppPreference.getInstance(activity).getExpiredate());
        // The MainActivity started before the payment must show the pro drawer and the video row
        // without being rebuilt.
        assertTrue(drawerHasCamera(activity));
        assertEquals(View.VISIBLE, TestSupport.page(activity, 4).findViewById(R.id.rlmain).getVisibility());
    }
}
