/*
 * Shows a member's accumulated spending against a fixed target of 300. Below the target it shows
 * the amount spent, the remainder and a circular progress bar. At or above the target it hides
 * those and shows a "full" view with the total. onCreateView reads the profile from the "userObj"
 * argument and loads the body text from MembershipDatabase under "AS_BOC" or "AS", chosen by
 * isBoc. Only then does it call updateViews, so both fields are set before any view is filled.
 * Without a profile, the views keep their layout defaults.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import html.HtmlImageGetter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsHelper;

import app.common.AppLog;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import database.MembershipDatabase;

import hk.com.sasa.membership.R;

import java.util.Locale;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Model.SupportContent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AccountSpendingFragment extends BaseFragment {

    public static AccountSpendingFragment newInstance(MemberProfile user) {
        Bundle arg = new Bundle();
        arg.putParcelable("userObj", user);

        AccountSpendingFragment fragment = new AccountSpendingFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    private static final String logTag = AppLog.tagForClass(AccountSpendingFragment.class);
    private View rootView;
    @BindView(R.id.circularProgressBar)
    ProgressBar circular_progress;
    @BindView(R.id.text_user_spend)
    TextView text_user_spend;
    @BindView(R.id.text_target_spend)
    TextView text_target_spend;
    @BindView(R.id.imgView_circle_full)
    ImageView imgView_circle_full;
    @BindView(R.id.text_circle_full)
    TextView text_circle_full;
    @BindView(R.id.text_body_full_circle)
    HtmlTextView text_body_full;
    @BindView(R.id.text_body_progress_circle)
    HtmlTextView text_body_progress;
    @BindView(R.id.imageView_Container)
    RelativeLayout relativeLayoutImg;
    private MemberProfile user;
    private SupportContent spendingInfo;


    /**
     * Once the target is met this returns 100. Otherwise it floors spent/300 as a percentage: 150
     * gives 50, and 299 gives 99 (99.67 rounded down).
     */
    private int getProgressPercent() {
        if (isTargetReached()) {
            return 100;
        } else {
            double spent = getSpentAmount();
            return (int) Math.floor((spent / 300.0) * 100.0);
        }
    }

    /**
     * Every threshold in this class uses this int cast of getAccumulatedSpending, with 0 when no
     * profile is set.
     */
    private int getSpentAmount() {
        int result = 0;
        if (user != null) {
            result = (int) user.getAccumulatedSpending();
        }

        return result;
    }

    private void updateProgress(int percent) {
        // keep a visible sliver when something was spent but the percentage rounds down to 0
        if (percent == 0 && getSpentAmount() > 0) {
            // For example, spending 2 gives floor(0.67) = 0, so 1 is shown instead.
            circular_progress.setProgress(1);
        } else {
            circular_progress.setProgress(percent);
        }
    }

    /**
     * Called only after user is set. Each branch hides the other branch's views and loads
     * spendingInfo's HTML content into its own body view.
     */
    private void updateViews() {
        if (isTargetReached()) {
            circular_progress.setVisibility(View.GONE);
            text_user_spend.setVisibility(View.GONE);
            text_target_spend.setVisibility(View.GONE);
            text_body_progress.setVisibility(View.GONE);

            // This figure is the raw getAccumulatedSpending value, not the int from
            // getSpentAmount.
            text_circle_full.setText(getString(R.string.dollor_sign, String.valueOf(user.getAccumulatedSpending())));
            text_body_full.setHtml(spendingInfo.getContent(), new HtmlImageGetter(text_body_full));
        } else {
            imgView_circle_full.setVisibility(View.GONE);
            text_circle_full.setVisibility(View.GONE);
            text_body_full.setVisibility(View.GONE);

            int spent = getSpentAmount();
            text_user_spend.setText(getString(R.string.dollor_sign, String.format(Locale.ENGLISH, "%d", spent)));
            // The remainder is 300 minus the int spend; for example, 120 spent shows 180.
            text_target_spend.setText(getString(R.string.accumulated_spend_remainder,
                    String.format(Locale.ENGLISH, "%d", (300 - spent))));
            updateProgress(getProgressPercent());
            text_body_progress.setHtml(spendingInfo.getContent(), new HtmlImageGetter(text_body_progress));
        }

        // For grade M2 the remainder text becomes INVISIBLE, which keeps its layout space. This
        // runs after either branch, so when the target is reached it also replaces the GONE set
        // above.
        if (user.getGrade().equals("M2")) {
            text_target_spend.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isTargetReached() {
        // Exactly 300 counts as reached.
        return getSpentAmount() >= 300;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.account_spend_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MyProfileActivity) mContext).selectMenu(2);

        if (getArguments() != null) {
            user = getArguments().getParcelable("userObj");
        }

        if (user != null) {
            if (user.isBoc()) {
                spendingInfo = MembershipDatabase.getInstance(mContext).getSupportive("AS_BOC");
            } else {
                spendingInfo = MembershipDatabase.getInstance(mContext).getSupportive("AS");
            }

            updateViews();
        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop and a visible hint each send their own analytics call under the same screen name.
        AnalyticsHelper.trackScreen(mContext, "Accumulated spending", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {

            AnalyticsHelper.trackScreenView(mContext, "Accumulated spending");
        }

    }


}
