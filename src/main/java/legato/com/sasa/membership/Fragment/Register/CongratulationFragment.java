/*
 * Runs the last registration screen: it shows a waiting animation while the new member account is
 * created, switches to a success message, then opens the profile screen. onCreateView reads the
 * step type, styles the views with applyStyle, shows the loading state and calls
 * submitRegistration at once. A successful create shows the success state and loads member
 * details. Whatever that second call returns, scheduleNavigation waits three seconds and
 * navigateToProfile replaces the whole task. The host context is cast to CongratulationActivity
 * throughout, so the fragment only works inside that activity.
 */
package legato.com.sasa.membership.Fragment.Register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Activity.CongratulationActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;

import me.grantland.widget.AutofitTextView;

import pl.tajchert.waitingdots.DotsTextView;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppUtils;

public class CongratulationFragment extends BaseFragment {
  View rootView;
  @BindView(R.id.loading_text)
  TextView title;

  @BindView(R.id.cong_title)
  TextView cong_title;

  @BindView(R.id.sasa_member)
  AutofitTextView sasa_member;

  @BindView(R.id.dots)
  DotsTextView dotsTextView;

  @BindView(R.id.cong_root_rl)
  RelativeLayout cong_root_rl;

  @BindView(R.id.flower_pink)
  ImageView flower_pink;

  @BindView(R.id.sasa_img)
  ImageView sasa_img;

  @BindView(R.id.loading_rl)
  RelativeLayout loading_rl;

  boolean isNormalOrBoc;
  int stepType;
  /**
   * Holds the same value as stepType, read from the same "stepType" argument; every styling,
   * analytics and navigation choice in this class tests this field.
   */
  int currentStep;
  boolean fromMore;
  boolean fromLogout;
  /**
   * Opens MyProfileActivity marked as arriving after login, then finishes the host activity.
   * "TYPE" is 0 for step 1 and 1 for any other step, so step 3 sends 1.
   */
  private void navigateToProfile() {
    Intent intent = new Intent(context, MyProfileActivity.class);
    intent.putExtra("TYPE", currentStep != 1 ? 1:0);
    intent.putExtra("afterLogin", true);
    if(fromMore) {
      if(fromLogout) {
        // These flags start the profile screen as the root of a fresh task, clearing the
        // registration screens beneath it without a transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        ((CongratulationActivity)context).finish();
      } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        ((CongratulationActivity)context).finish();
      }
    } else {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      context.startActivity(intent);
      ((CongratulationActivity)context).finish();
    }
  }

  /**
   * Puts the arguments in a Bundle so they survive fragment recreation; the keys must match the
   * ones onCreateView reads back.
   */
  public static CongratulationFragment newInstance(int stepType, boolean fromMore, boolean fromLogout) {
    Bundle args = new Bundle();
    args.putInt("stepType", stepType);
    args.putBoolean("fromMore", fromMore);
    args.putBoolean("fromLogout", fromLogout);
    CongratulationFragment fragment = new CongratulationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called once the account is created: it stops and hides the dots, swaps the heading to the
   * congratulation text and reveals the titles that showLoadingState hid.
   */
  public void showSuccessState() {
    dotsTextView.stop();
    dotsTextView.setVisibility(View.GONE);
    title.setText(context.getString(R.string.congratulation_customer));
    cong_title.setVisibility(View.VISIBLE);
    // Step 1 shows no membership line; every other step shows the label set in applyStyle.
    if(currentStep == 1) {
      sasa_member.setVisibility(View.GONE);
    } else {
      sasa_member.setVisibility(View.VISIBLE);
    }
    // Chooses the screen-view label: step 3 logs BOC, step 2 logs VIP, and any other value logs
    // Member, including 0 when no arguments were given.
    if(currentStep == 3) {
      AnalyticsHelper.trackScreenView(context, "Registration Success page (BOC)");
    } else if(currentStep == 2) {
      AnalyticsHelper.trackScreenView(context, "Registration Success page (VIP)");
    } else {
      AnalyticsHelper.trackScreenView(context, "Registration Success page (Member)");
    }
  }

  /**
   * Starts the dots animation and hides the titles with INVISIBLE rather than GONE, so they keep
   * their space and the layout does not jump when showSuccessState reveals them.
   */
  public void showLoadingState() {
    dotsTextView.start();
    title.setText(context.getString(R.string.congratulation_please_wait));
    cong_title.setVisibility(View.INVISIBLE);
    sasa_member.setVisibility(View.INVISIBLE);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.congratulation_fragment, container, false);
    ButterKnife.bind(this, rootView);
    // Without arguments the step stays 0, which styles like any step other than 1 and logs as
    // Member.
    Bundle bundle = getArguments();
    if(bundle != null) {
      stepType =  bundle.getInt("stepType");
      currentStep = bundle.getInt("stepType");
      isNormalOrBoc = stepType == 1 || stepType == 3;
      fromMore = bundle.getBoolean("fromMore");
      fromLogout = bundle.getBoolean("fromLogout");
    }
    // These calls run after ButterKnife.bind because each one touches the bound views; the
    // registration request starts as soon as the view is created.
    applyStyle();
    showLoadingState();
    submitRegistration();
    return rootView;
  }

  public void submitRegistration(){
    // Account fields come from the host activity, and the result code picks the path: 1 succeeds,
    // 10 and 13 report failure to the activity before closing it, and any other code just closes
    // it.
    ApiClient.getInstance(context).createMember(((CongratulationActivity)context).buildAccountFields(), new ApiCallback() {
      @Override
      public void onResult(int requestId, int result, String data) {
        if(result == 1) {
          showSuccessState();
          // Member details are fetched after creation; the callback ignores its result and always
          // schedules the move to the profile.
          ApiClient.getInstance(context).loadMemberDetail(new ApiCallback(){

            @Override
            public void onResult(int requestId, int result, String data) {
              scheduleNavigation();
            }
          });
        } else if(result == 10 || result == 13){
          ((CongratulationActivity)context).finishWithFailure();
          ((Activity)context).finish();
        } else {
          ((Activity) context).finish();
        }
      }
    });
  }

  /**
   * Posts navigateToProfile 3000 ms later on the Looper of the calling thread, so the success
   * message stays visible for three seconds.
   */
  public void scheduleNavigation() {
    new Handler().postDelayed(()->
            navigateToProfile()
    , 3000);
  }

  /**
   * Sets colours, typeface, texts and images for the step: step 1 gets black text and the plain
   * membership heading, while any other step gets pink bold text and the congratulation heading.
   */
  public void applyStyle() {
    title.setTextColor(
                currentStep == 1 ? ContextCompat.getColor(context, R.color.black) :
                        ContextCompat.getColor(context, R.color.pink));
    dotsTextView.setTextColor(
                currentStep == 1 ? ContextCompat.getColor(context, R.color.black) :
                        ContextCompat.getColor(context, R.color.pink));
    cong_title.setTypeface(
            currentStep == 1 ? Typeface.DEFAULT :  Typeface.DEFAULT_BOLD);
    cong_title.setTextColor(
            currentStep == 1 ? ContextCompat.getColor(context, R.color.black) :
                    ContextCompat.getColor(context, R.color.pink));
    cong_title.setText(
            currentStep == 1 ? context.getString(R.string.congratulation_normal_membership) :
                    context.getString(R.string.congratulation_congratulation));
    sasa_member.setText(getString(R.string.congratulation_membership));

    // Step 3 repeats the pink styling and adds its own card image and membership label,
    // overwriting the default label set just above.
    if(currentStep == 3) {
      sasa_img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.boc_card));
      title.setTextColor(ContextCompat.getColor(context, R.color.pink));
      dotsTextView.setTextColor(ContextCompat.getColor(context, R.color.pink));
      cong_title.setTypeface(Typeface.DEFAULT_BOLD);
      cong_title.setTextColor(ContextCompat.getColor(context, R.color.pink));
      cong_title.setText(context.getString(R.string.congratulation_congratulation));
      sasa_member.setText(getString(R.string.congratulation_boc_membership));
    }

    // Step 1 uses a white background, shows the flower instead of the card image and re-anchors
    // the title and loading row around the flower.
    if(currentStep == 1) {
      cong_root_rl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
      flower_pink.setVisibility(View.VISIBLE);
      sasa_img.setVisibility(View.INVISIBLE);
      // New LayoutParams replace every rule the view had, so cong_title is now placed only above
      // the flower and centred.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ABOVE, R.id.flower_pink);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      cong_title.setLayoutParams(params);

      params = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      // The loading row sits 10 dp above cong_title; dpToPx converts that value for the device
      // density.
      params.setMargins(0,0,0, AppUtils.dpToPx(10));
      params.addRule(RelativeLayout.ABOVE, R.id.cong_title);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      loading_rl.setLayoutParams(params);
    }
  }
}
