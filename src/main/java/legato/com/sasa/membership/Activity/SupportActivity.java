/*
 * Shows one of two screens chosen by the integer type extra. Type 0 shows a language picker, and
 * types 1 to 4 show HTML text loaded from MembershipDatabase by key. In the picker the current
 * language is drawn bold, and the click handlers read that bold state. Tapping the current
 * language therefore does nothing, while tapping another returns it as the changeLang result and
 * finishes.
 */
package legato.com.sasa.membership.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Model.SupportContent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.common.AppLog;
import app.common.LocaleUtils;
import app.common.ToolbarManager;

public class SupportActivity extends AppleLoginBaseActivity {
	private static final String TAG = AppLog.tagForClass(SupportActivity.class);

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.language_setting_container) LinearLayout language_setting_container;
	@BindView(R.id.message_container) ScrollView message_container;
	@BindView(R.id.text_tranditional_chinese) TextView textTraditionalChinese;
	@BindView(R.id.text_simple_chinese) TextView textSimpleChinese;
	@BindView(R.id.text_english) TextView textEnglish;
	@BindView(R.id.message_body) HtmlTextView message_body;

	private String toolbarTitle = "";
	/**
	 * 0 selects the language picker, and it stays 0 when no extras are passed.
	 */
	private int languageType;
	private SupportContent content;

	private void loadContent(String contentKey) {
		this.content = MembershipDatabase.getInstance(context).getSupportive(contentKey);
	}

	/**
	 * Maps the type to a database key, and for type 4 the user grade picks the prefix. For
	 * example, grade M1 gives VIP_ACCOUNT_TNC, M2 gives BOC_ACCOUNT_TNC and any other grade gives
	 * ACCOUNT_TNC. Types outside 1 to 4 return null.
	 */
	private String getContentKey(int languageType) {
		switch (languageType) {
			case 1: { return "DIS"; }
			case 2: { return "PRI"; }
			case 3: { return "TNC"; }
			case 4: {
				MembershipDatabase db = MembershipDatabase.getInstance(context);
				String grade = db.getUserGrade();
				String baseKey = "ACCOUNT_TNC";
				if (grade.equals("M1")) {
					baseKey = "VIP_" + baseKey;
				} else if (grade.equals("M2")) {
					baseKey = "BOC_" + baseKey;
				}

				return baseKey;
			}
		}
		return null;
	}

	private void showContent() {
		message_body.setHtml(content.getContent());
	}

	private void setupView() {
		// Each mode hides the other mode's container.
		if (languageType == 0) {
			message_container.setVisibility(View.GONE);
			updateLanguageChecks();
		} else {
			language_setting_container.setVisibility(View.GONE);
			loadContent(getContentKey(languageType));
			// When loadContent yields null, the message body is left empty.
			if (content != null) {
				showContent();
			}
		}
	}
	private void updateLanguageChecks() {
		// Bolds only the label matching the stored language code. With language en, English is
		// bold and both Chinese labels are normal.
		String language = LocaleUtils.getLanguage(context);
		textTraditionalChinese.setTypeface(Typeface.DEFAULT,
			language.equals("zh-hant") ? Typeface.BOLD : Typeface.NORMAL);
		textSimpleChinese.setTypeface(Typeface.DEFAULT,
			language.equals("zh-hans") ? Typeface.BOLD : Typeface.NORMAL);
		textEnglish.setTypeface(Typeface.DEFAULT,
			language.equals("en") ? Typeface.BOLD : Typeface.NORMAL);
	}


	/**
	 * The caller receives the chosen code under changeLang with RESULT_OK, and each click handler
	 * calls finish afterwards.
	 */
	public void setLanguageResult(String language) {
		Intent result = new Intent();
		result.putExtra("changeLang", language);
		setResult(Activity.RESULT_OK, result);
	}

	@OnClick(R.id.text_tranditional_chinese)
	public void onClickTradChinese() {
		// Bold marks the current language, so re-selecting it neither sets a result nor closes the
		// screen.
		if (textTraditionalChinese.getTypeface().getStyle() != Typeface.BOLD) {
			setLanguageResult("zh-hant");
			finish();
		}
	}

	@OnClick(R.id.text_simple_chinese)
	public void onClickSimpChinese(View view) {
		if (textSimpleChinese.getTypeface().getStyle() != Typeface.BOLD) {
			setLanguageResult("zh-hans");
			finish();
		}
	}

	@OnClick(R.id.text_english)
	public void onClickEng() {
		if (textEnglish.getTypeface().getStyle() != Typeface.BOLD) {
			setLanguageResult("en");
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_activity);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			toolbarTitle = bundle.getString("toolbarTitle");
			languageType = bundle.getInt("type");
		}
		// The toolbar back arrow finishes without setting a result.
		ToolbarManager.getInstance(this, getSupportActionBar(), toolbar)
			.applyBlackStyle()
			.showTitleWithBack(toolbarTitle, new View.OnClickListener() {
				@Override public void onClick(View v) {
					finish();
				}
			});
		// Runs after the extras are read, because languageType decides which container stays
		// visible.
		setupView();
	}
}
