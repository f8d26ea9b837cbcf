/*
 * Runs fragment transactions and detail-screen navigation for whichever activity last asked for
 * the shared navigator. getInstance keeps a single object but swaps in the caller's context and
 * FragmentManager each time, so every call acts on the most recent caller. Fragments are pushed
 * under a tag that also names their back-stack entry, which lets the back and pop helpers find the
 * new top entry by name, cast it to BaseFragment and call onBackStackResume. Inbox and push taps
 * are tracked with AnalyticsHelper and then routed by a numeric type to an activity or to
 * MainActivity.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hk.com.sasa.membership.R;

import app.analytics.AnalyticsHelper;
import base.BaseFragment;
import legato.com.sasa.membership.Activity.InboxDetailActivity;
import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.NewsPromotionDetailActivity;
import legato.com.sasa.membership.Activity.eCouponDetailActivity;
import legato.com.sasa.membership.Fragment.Login.VerificationFragment;
import legato.com.sasa.membership.Fragment.Register.BocCardFragment;
import legato.com.sasa.membership.Fragment.Register.ScanVIPCardFragment;
import legato.com.sasa.membership.Fragment.Register.UserRegistrationFragment;
import legato.com.sasa.membership.Model.InboxMessage;

// Purpose: Centralize fragment transactions and push-navigation helpers with context reset.
public class FragmentNavigator {
    /**
     * Single shared navigator; its context and fragmentManager are overwritten by each getInstance
     * call.
     */
    private static FragmentNavigator instance;
    private FragmentManager fragmentManager;
    private Context context;

    /**
     * Initiate Context and FragmentManager
     */
    public FragmentNavigator(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Get FragmentNavigator instance
     *
     * @return FragmentNavigatorInstance
     */
    public static FragmentNavigator getInstance(Context context, FragmentManager fragmentManager) {
        // Callers should fetch through here before navigating, or the navigator can still hold an
        // earlier caller's context and manager.
        if (instance == null) {
            instance = new FragmentNavigator(context, fragmentManager);
        } else {
            instance.setFragmentManager(fragmentManager);
            instance.setContext(context);
        }
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replacing view with another Fragment object
     *
     * @param container     Frame Layout
     * @param fragment      Fragment that we want to show
     * @param fragmentTag   Tag the the fragment transaction
     * @param transitionTag Transition Animation type
     * @param addToBackStack Flag indicating whether the fragment transaction should be added to the back stack.
     */
    public void replaceFragment(int container, Fragment fragment, String fragmentTag, int transitionTag, boolean addToBackStack) {
        AppUtils.hideKeyboard(context);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations must be set before replace, because a transaction applies custom animations
        // only to operations added after the call.
        applyTransition(transaction, transitionTag);
        transaction.replace(container, fragment, fragmentTag);
        if (addToBackStack) {
            // The back-stack entry is named with the fragment tag; goBack and getTopBaseFragment
            // rely on this match to find the fragment again.
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
    }

    /**
     * Adding another view with Fragment object
     *
     * @param container     Frame Layout
     * @param fragment      Fragment that we want to add
     * @param fragmentTag   Tag the the fragment transaction
     * @param transitionTag Transition Animation type
     * @param addToBackStack Flag indicating whether the fragment transaction should be added to the back stack.
     */
    public void addFragment(int container, Fragment fragment, String fragmentTag, int transitionTag, boolean addToBackStack) {
        AppUtils.hideKeyboard(context);
        // A null fragment makes this a no-op apart from hiding the keyboard.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            applyTransition(transaction, transitionTag);
            transaction.add(container, fragment, fragmentTag);
            if (addToBackStack) {
                transaction.addToBackStack(fragmentTag);
            }
            transaction.commit();
        }
    }

    public void openDetail(int type, int recordId, boolean fromInbox) {
        startDetailActivity(type, recordId, fromInbox, null, null);
    }

    /**
     * Type 0 opens the inbox detail, 1 the e-coupon detail and 2 the news/promotion detail; type 3
     * starts no activity and instead passes 2 and the record ID to
     * MainActivity.notifyLandingFragment. Other types do nothing. The context must be an Activity,
     * and a MainActivity for type 3, or the casts throw ClassCastException.
     */
    public void startDetailActivity(int type, int recordId, boolean fromInbox, String expiryDate, String startDate) {
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(context, InboxDetailActivity.class);
                intent.putExtra("recordId", recordId);
                break;
            case 1:
                intent = new Intent(context, eCouponDetailActivity.class);
                intent.putExtra("CouponAssignID", recordId);
                intent.putExtra("FromInbox", fromInbox);
                // Dates are forwarded only when both are non-empty, so a single date on its own is
                // dropped.
                if (!AppUtils.isNullOrEmpty(expiryDate) && !AppUtils.isNullOrEmpty(startDate)) {
                    intent.putExtra("ExpiryDate", expiryDate);
                    intent.putExtra("StartDate", startDate);
                }
                break;
            case 2:
                intent = new Intent(context, NewsPromotionDetailActivity.class);
                intent.putExtra("id", recordId);
                break;
            case 3:
                ((MainActivity)context).notifyLandingFragment(2,recordId);
                break;
        }
        if (intent != null) {
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Each known type is tracked with the source "Inbox" before its detail opens with fromInbox
     * true; a type outside 0 to 3 is neither tracked nor opened.
     */
    public void openInboxMessage(InboxMessage message) {

        // Track Click
        switch (message.getType()) {
            case 0:
                AnalyticsHelper.trackAdhocClick(context, message.getRecordId(), "Inbox");
                // Open Detail
                openDetail(message.getType(), message.getRecordId(),true);
                break;
            case 1:
                AnalyticsHelper.trackCouponClick(context, message.getRecordId(), "Inbox");
                // Open Detail
                openDetail(message.getType(), message.getRecordId(),true);
                break;
            case 2:
                AnalyticsHelper.trackNewsClick(context, message.getRecordId(), "Inbox");
                // Open Detail
                openDetail(message.getType(), message.getRecordId(),true);
                break;
            case 3:
                AnalyticsHelper.trackCampaignClick(context, message.getRecordId(), "Inbox");
                // Open Detail
                openDetail(message.getType(), message.getRecordId(),true);
                break;
        }

    }

    public void openPushDetail(int type, int recordId) {
        openPushDetailWithDates(type, recordId, null, null);
    }

    /**
     * Tracks the tap with source "Push Notification". Only coupons, type 1, carry the expiry and
     * start dates; other types open with null dates, which startDetailActivity does not use for
     * them. An unknown type is not tracked and opens nothing.
     */
    public void openPushDetailWithDates(int type, int recordId, String expiryDate, String startDate) {
        // Track Click
        switch (type) {
            case 0:
                AnalyticsHelper.trackAdhocClick(context, recordId, "Push Notification");
                break;
            case 1:
                AnalyticsHelper.trackCouponClick(context, recordId, "Push Notification");
                break;
            case 2:
                AnalyticsHelper.trackNewsClick(context, recordId, "Push Notification");
                break;
            case 3:
                AnalyticsHelper.trackCampaignClick(context, recordId, "Push Notification");
                break;
        }
        if (type == 1) {
            startDetailActivity(type, recordId, false, expiryDate, startDate);
        } else {
            openDetail(type, recordId, false);
        }
    }

    /**
     * Looks up by tag in the current manager, so it sees only fragments of the activity that last
     * called getInstance.
     */
    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns null when the stack is empty or no fragment uses the top entry's name as its tag; a
     * top fragment that is not a BaseFragment makes the cast throw ClassCastException.
     */
    public BaseFragment getTopBaseFragment() {
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            BaseFragment topFragment = (BaseFragment) fragmentManager.findFragmentByTag(backEntry.getName());
            if (topFragment != null) {
                return topFragment;
            }
        }
        return null;
    }

    public void goBack() {
        AppUtils.hideKeyboard(context);
        // Pops synchronously, so the count and top entry read next already reflect the pop.
        fragmentManager.popBackStackImmediate();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }
    }

    public void navigateToBocCard() {
        AppUtils.hideKeyboard(context);
        // Flag 0 pops every entry above the one named after BocCardFragment's class and keeps that
        // entry, which works only if that fragment was pushed with its class name as tag. A
        // throwaway instance just supplies the class name.
        this.fragmentManager.popBackStackImmediate(new BocCardFragment().getClass().getName(), 0);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }
    }

    public void navigateToVerification() {
        AppUtils.hideKeyboard(context);
        // Same non-inclusive pop as navigateToBocCard, aimed at the entry named after
        // VerificationFragment's class, then the new top is resumed.
        this.fragmentManager.popBackStackImmediate(new VerificationFragment().getClass().getName(), 0);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }
    }

    public void navigateToScanVipCard() {
        AppUtils.hideKeyboard(context);
        // Same pattern for ScanVIPCardFragment: entries above its named entry are popped, and the
        // one left on top is resumed.
        this.fragmentManager.popBackStackImmediate(new ScanVIPCardFragment().getClass().getName(), 0);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }
    }

    public void popToRoot() {
        int count = fragmentManager.getBackStackEntryCount();

        // Walks from the top down to index 1, popping each entry inclusively by ID, so only entry
        // 0 survives; with three entries, indices 2 and then 1 are popped.
        for (int i = count - 1; i >= 1; i--)
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(i).getId(), 1);

        // Checks the count taken before popping; when it was positive, entry 0 is still present,
        // so looking up the new top is safe.
        if (count > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }


    }

    public void popToRegistration() {
        AppUtils.hideKeyboard(context);
        int count = fragmentManager.getBackStackEntryCount();
        // Pops the top until the entry at index i is the one named after UserRegistrationFragment;
        // each pass removes the current top, so i always points at the top. Stack [A, Reg, B, C]
        // pops C and B and stops at Reg; entry 0 is never checked or popped.
        for (int i = count - 1; i > 0; i--) {
            String currentStackName = fragmentManager.getBackStackEntryAt(i).getName();
            if (currentStackName.equalsIgnoreCase(new UserRegistrationFragment().getClass().getName()))
                break;
            else
                fragmentManager.popBackStackImmediate();
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            int index = fragmentManager.getBackStackEntryCount() - 1;
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(index);
            String tag = backEntry.getName();
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragment.onBackStackResume();
            }
        }
    }

    /**
     * Returns true when no entry at index 1 or above is named after UserRegistrationFragment;
     * otherwise the lowest such entry decides, since the downward loop keeps overwriting result.
     * For [A, Reg, B] the match at index 1 is not the last index, 2, so the result is false.
     */
    public boolean isRegistrationAtTop() {
        int count = fragmentManager.getBackStackEntryCount();
        boolean result = true;
        for (int i = count - 1; i > 0; i--) {
            String currentStackName = fragmentManager.getBackStackEntryAt(i).getName();
            if (currentStackName.equalsIgnoreCase(new UserRegistrationFragment().getClass().getName()))
                result = i == count - 1;
        }
        return result;
    }

    /**
     * Apply transition animation
     *
     * @param transaction Fragment Transaction
     * @param tag         Animation tag
     */
    public void applyTransition(FragmentTransaction transaction, int tag) {
        // Tag 0 slides vertically: enter from the bottom, exit to the top, and the reverse on pop.
        if (tag == 0) {
            transaction.setCustomAnimations(R.anim.fragment_bottom_slide_in,
                    R.anim.fragment_top_slide_out,
                    R.anim.fragment_top_slide_in,
                    R.anim.fragment_bottom_slide_out);

        } else if (tag == 1) {
            // Tag 1 slides horizontally: enter from the right, exit to the left, reversed on pop.
            transaction.setCustomAnimations(R.anim.fragment_right_slide_in,
                    R.anim.fragment_left_slide_out,
                    R.anim.fragment_left_slide_in,
                    R.anim.fragment_right_slide_out);
        }
        else if (tag == 2){
            // Fade sets only enter and exit, so pops run with no custom animation.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (tag == 4){
            // Tag 4 enters from the right and also exits to the right; any other tag, such as 3,
            // leaves the transaction without custom animations.
            transaction.setCustomAnimations(R.anim.fragment_right_slide_in,
                    R.anim.fragment_right_slide_out,
                    R.anim.fragment_left_slide_in,
                    R.anim.fragment_left_slide_out);
        }
    }

}
