/*
 * Shows the member's available coupons from the local membership database in a list and sends each
 * tap either to a verification dialog or to the coupon detail screen. onViewCreated builds the
 * adapter over the shared coupons list, then refresh reloads the member and refills that list from
 * the database. A flagged coupon tapped by a member who is not social-bound opens a dialog whose
 * positive button opens the profile screen. Any other tap logs analytics and starts the detail
 * activity through couponLauncher, and a RESULT_OK coming back calls the CouponUpdateListener
 * passed to newInstance.
 */
package legato.com.sasa.membership.Fragment.eCoupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import app.analytics.AnalyticsHelper;
import app.common.AppUtils;
import database.MembershipDatabase;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Adapter.AvailableCouponAdapter;
import legato.com.sasa.membership.Model.Coupon;
import legato.com.sasa.membership.Model.MemberProfile;

public class AvailableCouponFragment extends BaseFragment implements eCouponListFragment.Refreshable{
    View rootView;

    AvailableCouponAdapter adapter;
    MemberProfile member;
    /**
     * setupRecyclerView hands this same list object to the adapter, and reloadCoupons clears and
     * refills it in place.
     */
    ArrayList<Coupon> coupons = new ArrayList<>();
    /**
     * Set only in newInstance and kept outside the arguments Bundle, so it is null for an instance
     * built through the no-argument constructor; the launcher callback checks for that.
     */
    private CouponUpdateListener listener;

    @BindView(R.id.recycler)
    RecyclerView rv;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; only RESULT_OK notifies the listener, and a cancel or any other
     * code does nothing.
     */
    ActivityResultLauncher<Intent> couponLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(Activity.RESULT_OK == result.getResultCode()) {
                        if(listener != null)
                            listener.onCouponsUpdated();
                    }
                }
            });

    public AvailableCouponFragment() {
    }

    /**
     * Leaves member null when the database holds no user, and setupRecyclerView then builds no
     * adapter.
     */
    private void loadMember() {
        member = MembershipDatabase.getInstance(context).getUser();
    }

    /**
     * Positive-button handler of the verification dialog: opens the profile screen, then closes
     * the dialog.
     */
    private void onVerifyDialogClick(DialogInterface dialog, int which) {
        openPersonalProfile();
        dialog.dismiss();
    }

    /**
     * Clicks come from the adapter, which setupRecyclerView builds only after loadMember found a
     * member; member is read here without a null check.
     */
    private void onCouponClicked(Coupon coupon) {
        boolean isSocialBound = member.isSocialBound();

        //if coupon is flagged to be locked by social bound condition
        if (coupon.isFlagged() && !isSocialBound) {
            // The negative button gets a null listener.
            AppUtils.showTitledDialog(
                    context,
                    context.getString(R.string.coupon_verify_popup_title),
                    context.getString(R.string.coupon_verify_popup_desc),
                    this::onVerifyDialogClick,
                    null,
                    context.getString(R.string.coupon_verify_popup_ok), context.getString(R.string.coupon_verify_popup_cancel));
        } else {
            AnalyticsHelper.trackCouponClick(context, coupon.getCouponAssignmentId(), "Coupon");

            Intent intent = new Intent(context, eCouponDetailActivity.class);
            // The detail screen receives two ids: the list id under "CouponID" and the assignment
            // id under "CouponAssignID".
            intent.putExtra("CouponID", coupon.getCouponAssignmentListId());
            intent.putExtra("CouponAssignID", coupon.getCouponAssignmentId());

            // Launching through couponLauncher instead of startActivity is what routes the detail
            // screen's result to the callback above.
            couponLauncher.launch(intent);
        }
    }

    /**
     * The arguments Bundle stays empty; the listener is stored directly on the instance.
     */
    public static AvailableCouponFragment newInstance(CouponUpdateListener listener) {
        Bundle args = new Bundle();
        AvailableCouponFragment fragment = new AvailableCouponFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The result goes to the hosting MainActivity under request code 98, not to this fragment, and
     * the cast means any other host throws ClassCastException.
     */
    private void openPersonalProfile() {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra("directToPersonalProfile", true);


        ((MainActivity) context).startActivityForResult(intent, 98);
    }

    @Override
    public void refresh() {
        // Skips the reload while detached or while the activity is finishing, since reloadCoupons
        // needs context.
        Activity activity = getActivity();
        if(activity != null && !activity.isFinishing()) {
            reloadCoupons();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.available_coupon_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        refresh();
    }

    /**
     * Rereads the member, then refills the list; with an adapter it pushes the list and redraws,
     * without one it retries setupRecyclerView, which succeeds once a member exists.
     */
    public void reloadCoupons() {
        loadMember();
        coupons.clear();
        coupons.addAll(MembershipDatabase.getInstance(context).getAvailableCoupons());

        if(adapter != null && coupons != null) {
            adapter.setCoupons(coupons);
            adapter.notifyDataSetChanged();
        }else if (adapter == null) {
            if(coupons == null)
                coupons = new ArrayList<>();

            setupRecyclerView();
        }
    }

    /**
     * Showing logs a screen view and hiding reports the screen as left; before attach context is
     * null and both are skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            if(context != null)
                AnalyticsHelper.trackScreenView(context, "Coupon list");
        } else {
            if(context != null)
                AnalyticsHelper.trackScreen(context, "Coupon list", false);
        }
    }

    /**
     * Each call with a member builds a new adapter that replaces the previous one; with no member
     * the adapter stays null and the next reloadCoupons tries again.
     */
    public void setupRecyclerView() {
        loadMember();
        if(member != null) {
            adapter = new AvailableCouponAdapter(coupons, coupon -> onCouponClicked(coupon));

            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setAdapter(adapter);
        }
    }

    /**
     * Called after the detail screen returns RESULT_OK; eCouponListFragment passes its loadCoupons
     * here.
     */
    public interface CouponUpdateListener {
        void onCouponsUpdated();
    }

}
