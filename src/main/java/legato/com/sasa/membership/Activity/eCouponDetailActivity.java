/*
 * Shows one coupon's details and lets the member redeem it, either by tapping a button or by
 * sliding a custom seek bar. onCreate reads the coupon ids, the inbox flag and the date strings
 * from intent extras, then calls fetchCouponDetail. That method refreshes the coupon through the
 * API and, on success, runs loadCoupon, which reads the coupon and the user from the local
 * database. A flagged coupon held by an unbound user leads to a verify-profile dialog; any other
 * coupon goes on to setupCoupon, which fills the views. Redeeming goes through verifyCoupon, whose
 * callback gets the coupon code and shows a barcode dialog with brightness raised, and brightness
 * is reset when the dialog closes.
 */
package legato.com.sasa.membership.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rd.PageIndicatorView;

import hk.com.sasa.membership.R;

import java.util.List;

import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Model.Notification;
import legato.com.sasa.membership.Util.CustomView.CustomSeekbar;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import html.HtmlImageGetter;

import database.MembershipDatabase;
import database.ArrayUtil;

import app.common.AppDialogFragment;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.BrightnessUtils;
import app.common.DateHelper;
import app.common.ToolbarManager;

import app.api.ApiCallback;
import app.api.ApiClient;

import adapter.CouponPagerAdapter;

import app.analytics.AnalyticsHelper;

public class eCouponDetailActivity extends AppleLoginBaseActivity implements CustomSeekbar.OnUnlockListener, AppDialogFragment.DismissCallback {

    private static final String TAG = AppLog.tagForClass(eCouponDetailActivity.class);

    @BindView(R.id.text_coupon_title)
    TextView text_coupon_title;
    @BindView(R.id.text_coupon_description)
    HtmlTextView text_coupon_description;
    @BindView(R.id.text_time_reminder_content)
    TextView text_time_reminder_content;
    @BindView(R.id.text_coupon_date)
    TextView textCouponExpireDate;
    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.scroll_View)
    ScrollView scrollView;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicator;
    @BindView(R.id.btn_tc)
    Button btnTC;
    @BindView(R.id.text_tc)
    HtmlTextView textTC;
    @BindView(R.id.seekbar_slide)
    CustomSeekbar seekbar;
    @BindView(R.id.text_time_reminder)
    TextView timeReminder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_unlimited_coupon)
    Button btnUnlimitedCoupon;
    @BindView(R.id.seekbar_container)
    LinearLayout sneekbarContainer;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.coming_soon_rl)
    RelativeLayout coming_soon_rl;

    /**
     * Pager images loaded in setupCoupon; when this is null or empty, the pager and its indicator
     * are hidden.
     */
    private List<Notification> couponItems;
    private PagerAdapter pagerAdapter;
    private AppDialogFragment usageDialog;
    /**
     * Makes the slide-to-use barcode dialog appear at most once per activity instance, even if the
     * slider unlocks again.
     */
    private boolean firstResult = true;
    /**
     * Tracks whether the terms text is open; onClickTC flips it together with the arrow icon.
     */
    private boolean tcExpanded = false;
    /**
     * True until the first barcode dialog raises brightness to full; later dialogs leave
     * brightness as it is.
     */
    private boolean brightnessBoosted = true;

    /**
     * When above zero, the coupon is looked up by this id and expiry is judged from the coupon's
     * own end date; otherwise the assignment id and the ExpiryDate extra are used. The inbox path
     * overwrites it with the id the server returns.
     */
    int couponId = 0;
    int couponAssignId = 0;
    boolean fromInbox = false;

    Coupon coupon;
    MemberProfile userInfo;

    private void showCouponPages() {
        if (couponItems != null && couponItems.size() > 0) {
            mPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);

            pagerAdapter = new CouponPagerAdapter(coupon.getCouponAssignmentId(), getSupportFragmentManager(), couponItems, getString(R.string.menu_coupon), 3);
            mPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(mPager);
        } else {
            mPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        }
    }

    private void updateButtonVisibility() {
        // Starts from checkExpiry, which also shows an expiry toast, and then treats an invalid
        // coupon as expired too, so either case hides the active control.
        boolean notExpired = checkExpiry();

        if (coupon != null) {
            if (!coupon.isValid())
                notExpired = false;
        }

        // Usage type 1 shows the slider and 0 shows the button. Any other value leaves both views as
        // they were.
        if (coupon.getUsageType() == 1) {
            btnUnlimitedCoupon.setVisibility(View.GONE);
            sneekbarContainer.setVisibility(notExpired ? View.VISIBLE : View.GONE);
            showReminderSpan();
        } else if (coupon.getUsageType() == 0) {
            btnUnlimitedCoupon.setVisibility(notExpired ? View.VISIBLE : View.GONE);
            sneekbarContainer.setVisibility(View.GONE);
        }
    }

    private void showUsageDialog(int type, String barcode) {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        usageDialog = new AppDialogFragment();
        usageDialog.setBarcode(barcode, coupon.getLimit());
        usageDialog.setDismissCallback(this);
        usageDialog.showDialog(this, type);
        // Only the first dialog raises brightness; onDismiss resets it when write-settings
        // permission is granted.
        if (brightnessBoosted) {
            BrightnessUtils.setBrightness(this, 1f);
            brightnessBoosted = false;
        }
    }

    /**
     * An empty start or end date on the coupon falls back to the StartDate or ExpiryDate extra
     * before being reformatted with the given pattern.
     */
    private void bindCouponDetails() {
        text_coupon_title.setText(coupon.getTitle());
        text_coupon_description.setHtml(coupon.getDescription());
        text_time_reminder_content.setText(getString(R.string.coupon_reminder, coupon.getLimit()));
        textTC.setHtml(coupon.getTerms(), new HtmlImageGetter(textTC));
        textCouponExpireDate.setText(getString(R.string.coupon_expire_date,
            DateHelper.toIsoDate("yyyy-MM-dd HH:mm:ss", AppUtils.isNullOrEmpty(coupon.getStartDate()) ? startDate : coupon.getStartDate()),
            DateHelper.toIsoDate("yyyy-MM-dd HH:mm:ss", AppUtils.isNullOrEmpty(coupon.getEndDate()) ? expiryDate : coupon.getEndDate())));
        btnTC.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty code sets an OK result for the calling activity and shows barcode dialog type 7.
     * An empty code means redemption failed, so the controls are recomputed from the coupon's
     * current state.
     */
    private void onCouponUsed(int couponId, int status, String barcode) {
        AnalyticsHelper.trackClickToUse(context, couponAssignId);
        if (!AppUtils.isNullOrEmpty(barcode)) {
            setResult(RESULT_OK);
            showUsageDialog(7, barcode);
        } else {
            updateButtonVisibility();
        }
    }

    /**
     * The slider is reset on every outcome so it can be dragged again. The OK result, dialog type
     * 8 and the hiding of the slider happen only on the first successful code.
     */
    private void onUnlockResult(int couponId, int status, String barcode) {
        AnalyticsHelper.trackSlideToUse(context, couponAssignId);
        if (!AppUtils.isNullOrEmpty(barcode)) {
            if (firstResult) {
                setResult(RESULT_OK);
                showUsageDialog(8, barcode);
                sneekbarContainer.setVisibility(View.GONE);
                firstResult = false;
            }
            seekbar.resetSlider();
        } else {
            seekbar.resetSlider();
            updateButtonVisibility();
        }
    }

    private void showReminderSpan() {
        // The leading placeholder word is covered by the star icon
        String text = "empty " + getString(R.string.ecoupon_coupon_use_reminder);
        Spannable span = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.star_black);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight());

        // Indices 0 to 5 cover the five letters of the placeholder word, which leaves the
        // following space as a gap between the icon and the reminder text.
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        timeReminder.setText(span);
    }

    private void resizePager() {
        // Makes the pager square: on a screen 1080 px wide, both its height and width become 1080.
        int size = AppUtils.getScreenWidth(this);
        mPager.getLayoutParams().height = size;
        mPager.getLayoutParams().width = size;
        mPager.requestLayout();
    }

    private void openProfile() {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("directToPersonalProfile", true);
        // Opened with request code 98 and a flag that sends the profile screen straight to its
        // personal section; loadCoupon calls finish just before this.
        startActivityForResult(intent, 98);
    }

    /**
     * Both paths show progress until the API answers and go on to loadCoupon only when status is
     * 1; any other status leaves the screen without coupon content.
     */
    public void fetchCouponDetail() {
        if (!fromInbox) {
            AppUtils.showProgress(context);
            ApiClient.getInstance(context).getCoupon(couponAssignId, (code, status, message) -> {
                AppUtils.hideProgress();
                if (status == 1) {
                    loadCoupon();
                }
            });
        } else {
            AppUtils.showProgress(context);
            ApiClient.getInstance(context).getCouponByAuth(couponAssignId, (code, status, message) -> {
                AppUtils.hideProgress();
                if (status == 1) {
                    // On the inbox path the message holds the coupon id as text; parseInt throws
                    // if it is not a plain integer.
                    couponId = Integer.parseInt(message);
                    loadCoupon();
                }
            });
        }
    }

    String expiryDate;
    String startDate;

    /**
     * Returns true for a call within 1000 ms of the last recorded tap, and records the time only
     * on taps that pass. Taps at 5000, 5600 and 6100 ms give false, true, false, because 6100 is
     * still measured against 5000.
     */
    public boolean isDoubleTap() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return true;
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    long lastClickTime = 0;

    /**
     * A missing coupon counts as not expired; each expired result shows a toast from here as well
     * as returning false.
     */
    public boolean checkExpiry() {

        if (coupon != null) {
            if (couponId > 0) {
                if (!AppUtils.isFutureDate(coupon.getEndDate())) {
                    AppUtils.showToast(context, getString(R.string.coupon_expiry));
                    return false;
                }
            } else {
                if (!AppUtils.isFutureDate(expiryDate)) {
                    AppUtils.showToast(context, getString(R.string.coupon_expiry));
                    return false;
                }
            }
        }
        return true;
    }

    String couponCode;

    /**
     * The message is parsed as JSON and must contain a data object even on failure. Status 1 reads
     * coupon_code from it; any other status, a parse error or a missing field gives an empty code.
     * A failure whose result message is coupon_used also sets the local coupon status to 3. The
     * callback's third argument is the code, not the raw message.
     */
    public void verifyCoupon(ApiCallback callback) {
        AppUtils.showProgress(context);

        ApiClient.getInstance(context).redeemCoupon(couponAssignId, (code, status, message) -> {
            AppUtils.hideProgress();

            try {
                JSONObject responseObject = new JSONObject(message);
                JSONObject statusObject = responseObject.getJSONObject("data");

                if (status == 1) {
                    couponCode = statusObject.getString("coupon_code");
                } else {
                    if (coupon != null && responseObject.getJSONObject("result").getString("message").equals("coupon_used"))
                        coupon.setStatus(3);

                    couponCode = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                couponCode = "";
            } catch (NullPointerException e) {
                e.printStackTrace();
                couponCode = "";
            }

            callback.onResult(code, status, couponCode);
        });
    }

    public void loadCoupon() {
        userInfo = MembershipDatabase.getInstance(context).getUser();

        // When couponId is above zero, the coupon comes from the assignment list by that id;
        // otherwise it comes from the detail lookup by assignment id. Either way, its status is
        // replaced by the stored status for the assignment id.
        if (couponId > 0) {
            coupon = MembershipDatabase.getInstance(context).getCouponAssignmentList(couponId);
        } else {
            coupon = MembershipDatabase.getInstance(context).getCouponDetail(couponAssignId);
        }

        if (coupon != null) {
            int status = MembershipDatabase.getInstance(context).getCouponAssignmentStatus(couponAssignId);
            coupon.setStatus(status);
        }

        // A flagged coupon needs a socially bound user; otherwise a dialog closes this screen, and
        // confirming it also opens the profile.
        if (coupon != null && coupon.isFlagged() && !userInfo.isSocialBound()) {
            AppUtils.showTitledDialog(context,
                context.getString(R.string.coupon_verify_popup_title),
                context.getString(R.string.coupon_verify_popup_desc),
                (dialog, which) -> {
                    finish();
                    openProfile();
                },
                (dialog, which) -> finish(),
                context.getString(R.string.coupon_verify_popup_ok),
                context.getString(R.string.coupon_verify_popup_cancel));
        } else {
            setupCoupon();
        }
    }

    public void setupCoupon() {
        if (coupon != null) {
            // Non-empty date extras override the coupon's stored dates, so later expiry checks and
            // the date label use the values passed in.
            if (!AppUtils.isNullOrEmpty(expiryDate)) {
                coupon.setEndDate(expiryDate);
            }
            if (!AppUtils.isNullOrEmpty(startDate)) {
                coupon.setStartDate(startDate);
            }

            if (coupon.isUpcoming(context)) {
                coming_soon_rl.setVisibility(View.VISIBLE);
            } else {
                coming_soon_rl.setVisibility(View.GONE);
            }

            // Images are fetched for an id array built from the coupon's template id and a fixed
            // id.
            couponItems = MembershipDatabase.getInstance(context).getImages(ArrayUtil.combine(new int[]{coupon.getCouponTemplateId()}, new int[]{39}));

            // The unlock listener is set only here, after a coupon exists, so the slider cannot
            // start redemption before loading finishes.
            seekbar.setOnUnlockListener(this);
            resizePager();
            showCouponPages();
            updateButtonVisibility();
            bindCouponDetails();
        } else {
            AppUtils.showToast(context, context.getString(R.string.coupon_not_available));
            finish();
        }
    }

    @Override
    public void onDismiss() {
        // Brightness is reset only when write-settings permission is granted; without it, nothing
        // changes.
        if (BrightnessUtils.hasWriteSettingsPermission(this)) {
            BrightnessUtils.setBrightness(this, -1F);
        }
    }

    @Override
    public void onSeekbarUnlock() {
        // An expired coupon never reaches the server; the controls are recomputed instead, which
        // hides the slider.
        if (checkExpiry()) {
            verifyCoupon(this::onUnlockResult);
        } else {
            AppUtils.showToast(context, getString(R.string.coupon_expiry));
            updateButtonVisibility();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings.System.canWrite exists only from API 23, hence the NewApi suppression; request
        // 101 with permission now granted raises brightness to full.
        if (requestCode == 101
            && Settings.System.canWrite(this)) {
            BrightnessUtils.setBrightness(this, 1F);
        }
    }

    @OnClick(R.id.btn_tc)
    public void onClickTC() {
        if (!tcExpanded) {
            textTC.setVisibility(View.VISIBLE);
            btnTC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pink_up_arrow, 0);
            tcExpanded = true;
        } else {
            textTC.setVisibility(View.GONE);
            btnTC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pink_down_arrow, 0);
            tcExpanded = false;
        }
    }

    @OnClick(R.id.btn_unlimited_coupon)
    public void onClickUsageCoupon() {
        // A repeat tap within one second skips redemption and falls to the else branch, which
        // shows a toast only when the coupon has actually expired.
        if (!isDoubleTap() && checkExpiry()) {
            verifyCoupon(this::onCouponUsed);
        } else {
            if (!checkExpiry()) {
                AppUtils.showToast(context, getString(R.string.coupon_expiry));
            }
            updateButtonVisibility();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist; the toolbar setup after
        // it reads context, which the base onCreate has already set.
        setContentView(R.layout.ecoupon_detail_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ToolbarManager.getInstance(this, getSupportActionBar(), toolbar)
            .applyBlackStyle()
            .showTitleWithRightIcon(context.getString(R.string.menu_coupon), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(eCouponDetailActivity.this, TutorialCardActivity.class);
                    startActivity(intent);
                }
            });

        // Missing keys keep the defaults: ids 0, not from inbox and empty dates. With no bundle at
        // all, the dates stay null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            couponId = bundle.getInt("CouponID");
            couponAssignId = bundle.getInt("CouponAssignID");
            fromInbox = bundle.getBoolean("FromInbox", false);
            expiryDate = bundle.getString("ExpiryDate", "");
            startDate = bundle.getString("StartDate", "");
        }

        fetchCouponDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shimmer runs only while the activity is in the foreground, from onResume to onPause.
        shimmer_view_container.stopShimmer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmer_view_container.startShimmer();
    }

}
