/*
 * Drives the e-coupon detail screen the way a member reaches it. couponTab opens the coupon tab
 * for a member, and coupon(main, id) returns that coupon's row. detail() takes the activity that
 * was started next and lays it out. The tests open the same coupon from the list, through
 * FragmentNavigator and from a push. They redeem a single-use coupon with the slider and an
 * unlimited one with its button, decoding each shown barcode with ZXing's Code39Reader. They also
 * check the slider's release threshold and the standalone landscape barcode screen.
 */
package legato.com.sasa.membership.Activity;

import static legato.com.sasa.membership.Activity.StartApp.idle;
import static legato.com.sasa.membership.Activity.StartApp.next;
import static legato.com.sasa.membership.Fragment.eCoupon.CouponTabTest.coupon;
import static legato.com.sasa.membership.Fragment.eCoupon.CouponTabTest.couponTab;
import static legato.com.sasa.membership.Fragment.eCoupon.CouponTabTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.FragmentNavigator;
import hk.com.sasa.membership.R;
import legato.com.sasa.membership.Util.CustomView.CustomSeekbar;

@RunWith(RobolectricTestRunner.class)
public class ECouponDetailTest {

    /**
     * The backend rule provides the member and coupons 11 and 12 that the tests open.
     */
    @Rule
    public final TestRule backend = StartApp.backend();

    /** Lays the view out at a phone's width. */
    static <T extends View> T laidOut(T view) {
        // Exactly 720 px wide and up to 1280 px tall, so the content sets the height. This gives
        // release() a real slider width to work from.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    static eCouponDetailActivity detail(Activity from) throws Exception {
        // The started activity is laid out before any of its views are read.
        Activity detail = next(from, false);
        laidOut(detail.getWindow().getDecorView());
        return (eCouponDetailActivity) detail;
    }

    /** Lifts a finger off the slider at this share of its track. */
    static void release(View slider, float share) {
        // The touch x is the left padding plus share of the track between the paddings. At width
        // 720 with zero padding, 0.95 gives 684.
        float x = slider.getPaddingLeft() + share * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight());
        // A lone ACTION_UP at y 1, with down time, event time and meta state all 0.
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Reads the Code-39 barcode an image view shows. */
    static String code39(View image) throws Exception {
        // The view must hold a BitmapDrawable. Its pixels are copied row by row with the bitmap
        // width as the stride.
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer reduces the luminance to black and white for the one-dimensional reader.
        // decode throws if no Code-39 symbol is found, which fails the test.
        return new Code39Reader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void detailShowsTheCouponFromTheListAnInboxMessageAndAPush() throws Exception {
        Activity main = couponTab("91234567");
        coupon(main, 11).performClick();
        eCouponDetailActivity detail = detail(main);
        assertEquals("$50 off", detail.text_coupon_title.getText().toString());
        assertEquals("One use per member.", detail.textTC.getText().toString().trim());
        // One ImageSpan in the first five characters: the reminder begins with an icon.
        assertEquals(1, ((Spanned) detail.timeReminder.getText()).getSpans(0, 5, ImageSpan.class).length);
        // Assignment 11 shows template 1's one picture: Coupon.getCouponTemplateId holds the template id.
        assertEquals(1, detail.mPager.getAdapter().getCount());
        assertTrue(detail.pageIndicator.isShown() && detail.shimmer_view_container.isShimmerStarted());

        // openDetail with id 11 reaches the same coupon as tapping row 11.
        FragmentNavigator.getInstance(main, ((AppCompatActivity) main).getSupportFragmentManager()).openDetail(1, 11, true);
        assertEquals("$50 off", detail(main).text_coupon_title.getText().toString());

        // A push of type 1 opens coupon 12. The expiry line takes the date parts of the push's
        // start and expire extras, for example "2021-01-02" from "2021-01-02 00:00:00".
        detail = detail(StartApp.launch(new Intent().putExtra("PUSH", true).putExtra("type", 1)
                .putExtra("value", 12).putExtra("expire", "2031-01-31 23:59:59").putExtra("start", "2021-01-02 00:00:00")));
        assertEquals("Free sample", detail.text_coupon_title.getText().toString());
        assertEquals(detail.getString(R.string.coupon_expire_date, "2021-01-02", "2031-01-31"), detail.textCouponExpireDate.getText().toString());
    }

    @Test
    public void redeemBySlidingOrByButtonShowsTheBarcodeAndASecondRedeemIsRefused() throws Exception {
        Activity main = couponTab("91234567");
        coupon(main, 11).performClick();
        eCouponDetailActivity single = detail(main);
        // Releasing at the very end of the track redeems the single-use coupon and opens the
        // barcode dialog.
        release(single.seekbar, 1f);
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ((TextView) dialog.findViewById(R.id.text_barcode)).getText().toString();
        // The decoded barcode must equal the code printed beside it.
        assertEquals(code, code39(dialog.findViewById(R.id.img_barcode)));
        // Two seconds later the timer text starts with "04:5", so it is counting down within its
        // last five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((TextView) dialog.findViewById(R.id.text_timer)).getText().toString().startsWith("04:5"));
        // Hands the detail's result back to the list screen, as if it had returned, and the list
        // then shows the used coupon with its date.
        shadowOf(main).receiveResult(single.getIntent(), shadowOf(single).getResultCode(), null);
        idle(100);
        assertTrue(rows(main, true).matches("\\$50 off \\d{4}-\\d\\d-\\d\\d;Free sample .*"));
        assertEquals("tap;tap;soon;", rows(main, false));

        coupon(main, 12).performClick();
        eCouponDetailActivity unlimited = detail(main);
        assertTrue(unlimited.btnUnlimitedCoupon.isShown());
        unlimited.btnUnlimitedCoupon.performClick();
        idle(100);
        dialog = ShadowDialog.getLatestDialog();
        // The unlimited coupon's dialog opens without the limited coupon's container.
        assertTrue(dialog.isShowing() && !dialog.findViewById(R.id.limited_coupon_container).isShown());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After dismissal and two seconds the button is still shown. The second press brings the
        // "used" toast and hides the button.
        assertTrue(unlimited.btnUnlimitedCoupon.isShown());
        unlimited.btnUnlimitedCoupon.performClick();
        idle(100);
        assertEquals("This coupon has been used.", ShadowToast.getTextOfLatestToast());
        assertFalse(unlimited.btnUnlimitedCoupon.isShown());
    }

    @Test
    public void sliderUnlocksOnlyWhenReleasedInTheLastTwentiethOfItsTrack() {
        // A standalone slider built with no attributes and laid out at 720 px.
        CustomSeekbar slider = laidOut(new CustomSeekbar(RuntimeEnvironment.getApplication(), null));
        int[] unlocks = {0};
        slider.setOnUnlockListener(() -> unlocks[0]++);
        // Released at 94% of the track, nothing happens. At 95% the progress jumps to the maximum
        // and exactly one unlock is reported.
        release(slider, 0.94f);
        assertEquals(0, slider.getProgress());
        assertEquals(0, unlocks[0]);
        release(slider, 0.95f);
        assertEquals(slider.getMax(), slider.getProgress());
        assertEquals(1, unlocks[0]);
    }

    /** Nothing in the app opens this screen (README); started on its own it shows its fixed Code-39 barcode in landscape. */
    @Test
    public void landscapeBarcodeShowsItsBarcode() throws Exception {
        Activity screen = Robolectric.buildActivity(LandscapeBarcode.class).setup().get();
        // The orientation is read from the activity's manifest entry, not from the running window.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0).screenOrientation);
        assertEquals("12345678912345678912", code39(screen.findViewById(R.id.barcode)));
    }
}
