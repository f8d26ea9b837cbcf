/*
 * Shows the signed-in member's card, taken from the user summary in MembershipDatabase: name,
 * grouped card number, expiry date and a QR code of the member id. When the stored summary has no
 * member id, it fetches member details through ApiClient and binds after re-reading the database
 * on success. While the screen is visible it forces screen brightness to full. It undoes the
 * override on stop and forces it again on the next resume. Grade M2 switches the card to an
 * alternate set of artwork.
 */
package legato.com.sasa.membership.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Model.MemberProfile;

import com.google.zxing.BarcodeFormat;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.BrightnessUtils;

/**
 * Activity that displays the member card
 */
public class TutorialCardActivity extends AppleLoginBaseActivity {
	private static final String TAG = AppLog.tagForClass(TutorialCardActivity.class);

	@BindView(R.id.bg_tutorial_card) RelativeLayout bg_tutorial_card;
	@BindView(R.id.img_icon) ImageView img_icon;
	@BindView(R.id.img_sasa_logo) ImageView img_sasa_logo;
	@BindView(R.id.bg_boc_top) ImageView bg_boc_top;
	@BindView(R.id.close_container) LinearLayout linearLayoutCloseContainer;
	@BindView(R.id.img_close) ImageView imgClose;
	@BindView(R.id.text_card) TextView textCardType;
	@BindView(R.id.text_name) TextView userName;
	@BindView(R.id.text_card_num) TextView cardNum;
	@BindView(R.id.text_vip_card_expire) TextView textExpireDate;
	@BindView(R.id.img_barcode) ImageView barcode;

	/**
	 * Filled in onCreate or in the loadCard callback before bindCard reads it.
	 */
	@NonNull private MemberProfile memberCard;
	/**
	 * Brightness is forced to full on the first resume after creation or after each stop.
	 */
	private boolean brightnessPending = true;

	@OnClick(R.id.close_container)
	public void onCloseContainerClick() {
		onBackPressed();
	}

	@OnClick(R.id.img_close)
	public void onCloseImgClick() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_card_activity);
		ButterKnife.bind(this);
		// From API 21 the status bar is translucent and transparent, so the layout can draw behind
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		// load the stored member profile from the database
		MembershipDatabase db = MembershipDatabase.getInstance(context);
		this.memberCard = db.getUserSummary();
		// A summary with an empty member id counts as missing and triggers a network load.
		if (memberCard != null && !AppUtils.isNullOrEmpty(memberCard.getMemberId())) {
			bindCard();
		} else {
			loadCard();
		}
	}

	@Override @SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request 101 reapplies full brightness once writing system settings is
		// allowed.
		if (requestCode == 101 && Settings.System.canWrite(this)) {
			BrightnessUtils.setBrightness(this, 1.0F);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		AppLog.info(TAG, "OnReSUME brightness");
        AnalyticsHelper.trackScreenView(context, "VIP card");
		// Brightness is forced once per visible period, so a resume without a stop in between does
		// not force it again.
		if (brightnessPending) {
			BrightnessUtils.setBrightness(this, 1.0F);
			brightnessPending = false;
		}
	}

	@Override protected void onStop() {
		super.onStop();
        AnalyticsHelper.trackScreen(context, "VIP card", false);
		// -1.0F is passed only when BrightnessUtils reports an override, and the flag is then
		// rearmed for the next resume.
		if (BrightnessUtils.isBrightnessOverridden(this)) {
			BrightnessUtils.setBrightness(this, -1.0F);
		}
		brightnessPending = true;
	}

	/**
	 * Load the data into the page. It assumes that the memberCard object has been previously
	 * initialized, either directly or by loadCard.
	 */
	private void bindCard() {
		String cardText;

		// Both VIP and BOC members get the VIP label.
		if (memberCard.isVip() || memberCard.isBoc())   {
			cardText = getString(R.string.member_card_vip_text);
		} else {
			cardText = getString(R.string.member_card_normal_text);
		}
		textCardType.setText(cardText);
		userName.setText(memberCard.getName());
		cardNum.setText(formatCardNumber(memberCard.getMemberId()));
		// The literal string "null" is treated like a missing date, and the view is made
		// INVISIBLE, which keeps its layout space.
		if (AppUtils.isNullOrEmpty(memberCard.getExpiryDate())
			|| memberCard.getExpiryDate().equals("null")) {

			textExpireDate.setVisibility(View.INVISIBLE);
		} else {
			String text = getString(R.string.member_card_expiry_date, memberCard.getExpiryDate());
			textExpireDate.setText(text);
		}
		// measure(0, 0) uses unspecified specs to get a size before layout, and loadImage uses
		// that size for the QR bitmap.
		barcode.measure(0, 0);
		barcode.setImageBitmap(AppUtils.loadImage(context, memberCard.getMemberId(), barcode.getMeasuredWidth(), barcode.getMeasuredHeight(), BarcodeFormat.QR_CODE));
		barcode.setVisibility(View.VISIBLE);

        // Grade M2 replaces the logo, background, head icon and close icon, and hides the expiry
        // date even when one is present.
        if(memberCard.getGrade().equals("M2")) {
            img_sasa_logo.setVisibility(View.INVISIBLE);
			bg_tutorial_card.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_boc_card_bottom));
            img_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_boc_card_head));
			imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_boc_card_cross));
            bg_boc_top.setVisibility(View.VISIBLE);
            textExpireDate.setVisibility(View.INVISIBLE);
        }
	}

	public void loadCard() {
		AppUtils.showProgress(context);
		ApiCallback cb = new ApiCallback() {
			@Override public void onResult(int requestType, int code, String data) {
				AppUtils.hideProgress();
				// On any other code only the progress indicator is hidden, and the card stays
				// unbound.
				if (code == 1) {
					MembershipDatabase db = MembershipDatabase.getInstance(context);
					memberCard = db.getUserSummary();
					bindCard();
				}
			}
		};
		ApiClient.getInstance(context).loadMemberDetail(cb);
	}

	/**
	 * Format the card number as 1234 1234 1234 1234, 4 at a time.
	 */
	public String formatCardNumber(String cardNumber) {
		StringBuffer s = new StringBuffer();
		if (!AppUtils.isNullOrEmpty(cardNumber)) {
			s.append(cardNumber.substring(0, 4) + " ");
			s.append(cardNumber.substring(4, 8) + " ");
			s.append(cardNumber.substring(8, 12) + " ");
			s.append(cardNumber.substring(12, cardNumber.length()));
		}
		return s.toString();
	}
}
