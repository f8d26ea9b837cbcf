/*
 * Shows one inbox message's title, date and HTML body. The message is taken either as a Parcelable
 * "inbox" extra or, failing that, fetched by "recordId": an ad-hoc push load runs, then the
 * message is read back from the local MembershipDatabase. If the message is still missing after
 * the load, a toast is shown and the screen closes. onCreate sets up the views and toolbar before
 * readIntent, then shows or loads the message.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import database.MembershipDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Model.InboxMessage;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import html.HtmlImageGetter;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.DateHelper;
import app.common.ToolbarManager;

public class InboxDetailActivity extends AppleLoginBaseActivity {
    private static final String TAG = AppLog.tagForClass(InboxDetailActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_inbox_detail_title)
    TextView inboxDetailTitle;

    @BindView(R.id.text_inbox_detail_date_time)
    TextView inboxDetailDateTime;

    @BindView(R.id.text_inbox_detail_body)
    HtmlTextView inboxDetailBody;

    private InboxMessage inbox;
    private int recordId;

    /**
     * The callback ignores its result and error arguments. Success is judged only by whether the
     * database now holds a row for recordId.
     */
    private void loadInbox() {
        if (inbox == null) {
            AppUtils.showProgress(context);
            ApiClient.getInstance(context).loadAdHocPush(recordId, new ApiCallback() {
                @Override
                public void onResult(int requestType, int result, String error) {
                    AppUtils.hideProgress();
                    inbox = MembershipDatabase.getInstance(context).getInboxDetail(recordId);
                    if (inbox != null) {
                        showInbox();
                    } else {
                        AppUtils.showToast(context,getString(R.string.inbox_not_available));
                        finish();
                    }
                }
            });
        }
    }

    /**
     * recordId stays 0 when the extra is absent, and inbox stays null when "inbox" is absent.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey("inbox")) {
                inbox = bundle.getParcelable("inbox");
            }
            if (bundle.containsKey("recordId")) {
                recordId = bundle.getInt("recordId");
            }
        }
    }

    private void showInbox() {
        inboxDetailTitle.setText(inbox.getTitle());
        // The date string passes through stripSecondsSuffix before display. HtmlImageGetter is
        // bound to the body view so images in the HTML load into it.
        inboxDetailDateTime.setText(DateHelper.stripSecondsSuffix(inbox.getDate()));
        inboxDetailBody.setHtml(inbox.getDesc(), new HtmlImageGetter(inboxDetailBody));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_detail_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ToolbarManager.getInstance(this, getSupportActionBar(), toolbar)
                .applyBlackStyle()
                .showTitleWithBack(context.getString(R.string.more_inbox), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // readIntent must run before the null check, since it is the only place inbox and recordId
        // are set from the launch.
        readIntent();
        if (inbox == null) {
            loadInbox();
        } else {
            showInbox();
        }
    }
}
