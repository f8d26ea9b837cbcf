/*
 * Shows the inbox screen, a RecyclerView of messages read from the local database once a server
 * inbox request has returned. onCreateView binds the views, builds the adapter over the shared
 * messages list and then calls loadMessages. setUserVisibleHint sets the title again and reloads
 * each time the fragment becomes visible. The adapter holds the same list object that the callback
 * clears and refills, so setupRecyclerView must run before any load, because the callback calls
 * adapter.notifyDataSetChanged.
 */
package legato.com.sasa.membership.Fragment.More;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;

import container.ContainerFragment;

import database.MembershipDatabase;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Adapter.InboxAdapter;
import legato.com.sasa.membership.Model.InboxMessage;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;

public class InboxFragment extends BaseFragment {
    private static final String logTag = AppLog.tagForClass(InboxFragment.class);
    @BindView(R.id.recycler)
    RecyclerView rv;
    private View rootView;
    /**
     * InboxAdapter is given this exact list instance. Change it in place and never reassign it, or
     * the adapter would keep drawing the old list.
     */
    private List<InboxMessage> messages = new ArrayList<>();
    private InboxAdapter adapter;

    private void loadMessages() {
        AppUtils.showProgress(context);
        // The current login flag goes with the request. The callback ignores statusCode, status
        // and message, so the list is rebuilt from the database whatever the outcome.
        ApiClient.getInstance(context).loadInbox(AppPreferences.isLoggedIn(context), new ApiCallback() {
            @Override
            public void onResult(int statusCode, int status, String message) {
                AppUtils.hideProgress();
                messages.clear();
                // Reads the stored inbox rows with the arguments false and 0, then orders them by
                // InboxMessage's natural ordering before the redraw.
                messages.addAll(MembershipDatabase.getInstance(context).getInboxItems(false, 0));
                Collections.sort(messages);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new InboxAdapter(context, getHostFragmentManager(), messages);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);

    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Relies on the parent being a ContainerFragment. Any other parent throws
        // ClassCastException, and no parent gives a NullPointerException on the call.
        return ((ContainerFragment) getParentFragment()).getHostFragmentManager();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inbox_fragment, container, false);
        ButterKnife.bind(this, rootView);
        ((MainActivity) context).showTitleWithBack(context.getString(R.string.more_inbox));
        setupRecyclerView();
        loadMessages();
        // Logs the size the list has at this moment, which is before onResult refills it whenever
        // the request completes later.
        AppLog.info(logTag, "The list size " + Integer.toString(messages.size()));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // On every stop, reports the "Inbox" screen to analytics with the flag false.
        AnalyticsHelper.trackScreen(context, "Inbox", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it. Each switch to visible fetches again, so
        // the inbox can load both here and in onCreateView.
        if (getUserVisibleHint()) {
            ((MainActivity) context).showTitleWithBack(context.getString(R.string.more_inbox));
            AppLog.info(logTag,"ABC");
            AnalyticsHelper.trackScreenView(context, "Inbox");
            loadMessages();
        }
    }

}
