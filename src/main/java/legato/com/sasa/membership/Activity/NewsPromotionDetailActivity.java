package legato.com.sasa.membership.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;

import legato.com.sasa.membership.Fragment.More.Type;

import hk.com.sasa.membership.R;

import java.util.ArrayList;
import java.util.List;

import legato.com.sasa.membership.Model.NewsPromotion;
import legato.com.sasa.membership.Model.Notification;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import html.HtmlImageGetter;

import app.analytics.AnalyticsHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.DateHelper;
import app.common.LocaleUtils;
import app.common.ToolbarManager;

import database.ArrayUtil;
import database.MembershipDatabase;

import adapter.CouponPagerAdapter;

import listener.ShareListener;

import share.ShareHelper;

/**
 * Shows one news or promotion item loaded by id, with a pager of images and an optional leading
 * video.
 */
public class NewsPromotionDetailActivity extends AppleLoginBaseActivity implements ShareListener {

    private static final String logTag = AppLog.tagForClass(NewsPromotionDetailActivity.class);


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.text_date)
    TextView date;
    @BindView(R.id.html_text_msg_body)
    HtmlTextView msgBody;

    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.pageIndicatorView)
    com.rd.PageIndicatorView pageIndicator;

    @BindView(R.id.view_pager_container)
    LinearLayout viewPagerContainer;
    @BindView(R.id.content_container)

    LinearLayout contentLayout;


    private NewsPromotion newsItem;
    private List<Notification> mediaItems = new ArrayList<>();

    /**
     * Stays 0 when the intent has no extras or no "id" key, because Bundle.getInt defaults to 0.
     */
    private int newsId;
    private PagerAdapter pagerAdapter;


    private void readIntentId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsId = extras.getInt("id");
        }
    }

    /**
     * hide the content view.
     */
    private void hideContent() {
        contentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * show the content view.
     */
    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    ShareListener shareListener;

    /**
     * we need to set the pager with media items.
     */
    private void setupPager() {
        // With no media the pager and indicator are removed from layout (GONE), not just hidden.
        if (mediaItems.isEmpty()) {
            viewPagerContainer.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            sizeViewPager();
            // A type of 0 picks the news title and any other value picks the promotion title, the
            // same rule the toolbar uses.
            this.pagerAdapter = new CouponPagerAdapter(newsItem.getId(), getSupportFragmentManager(), mediaItems, newsItem.getType() == 0 ? context.getString(R.string.menu_news) : context.getString(R.string.promotion_title), 1);
            mPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(mPager);
            // The indicator shows only when there are two or more pages.
            pageIndicator.setVisibility(mediaItems.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * set news or promotion detail on the view.
     */
    private void bindNewsDetail() {
        title.setText(newsItem.getTitle());
        AppLog.info(logTag, "date string is " + newsItem.getPublishDate().toString());
        date.setText(DateHelper.getDatePart(newsItem.getPublishDate()));
        msgBody.setHtml(newsItem.getDesc(), new HtmlImageGetter(msgBody));
    }

    /**
     * load the news or promotion detail from server.
     */
    private void loadNewsDetail() {
        // On error code 1 the progress stays up until refreshView or the missing-item branch
        // hides it; any other code hides it at once in the callback.
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).loadNewsPromotion(newsId, new ApiCallback() {
            @Override
            public void onResult(int status,int error, String data) {

                if (error!=1)
                    AppUtils.hideProgress();

                AppLog.info(NewsPromotionDetailActivity.logTag, "The newProdmotion id is " + data);
                // Only code 1 continues, and the item is then read from the local database rather
                // than from the response data.
                if (error == 1) {
                    newsItem = MembershipDatabase.getInstance(context).getNewsPromotion(newsId);
                    if (newsItem != null) {
                        // Content stays hidden while the pager is built and becomes visible again
                        // in refreshView.
                        hideContent();
                        bindNewsDetail();
                        setupToolbar(newsItem.getType() == 0 ? R.string.menu_news : R.string.promotion_title);
                        // Adds to whatever mediaItems already holds; this class never clears the
                        // list.
                        mediaItems.addAll(MembershipDatabase.getInstance(context).getImages(ArrayUtil.combine(new int[]{newsId}, new int[]{35})));
                        addVideoItem();
                    } else {
                        // When there is no local copy, a toast is shown and the screen closes.
                        AppUtils.hideProgress();
                        AppUtils.showToast(context, getString(R.string.news_promotion_not_available));
                        finish();
                    }
                    // The adapter is null until setupPager has run with at least one media item.
                    if (pagerAdapter != null)
                        pagerAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void addVideoItem(){
        if (!AppUtils.isNullOrEmpty(newsItem.getYoukuId())) {
            // The video is inserted at index 0 so it is the first page; both branches end in
            // refreshView.
            mediaItems.add(0, new Notification(ShareHelper.getVideoThumbnail(newsItem.getYoukuId()), Type.VIDEO, newsItem.getYoukuId()));
            refreshView();
        }else{
            refreshView();
        }
    }
    /**
     * setup the toolbar for news promotion.
     *
     * @param key the string resource of the toolbar title.
     */

    private void setupToolbar(int key) {
        ToolbarManager toolbarHelper = ToolbarManager.getInstance(this, getSupportActionBar(), toolbar);
        toolbarHelper.applyBlackStyle().showTitleWithShare(context.getString(key),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newsItem != null) {
                            // The share text is the share message, a line break, then the NEWSLINK
                            // config value, the news id and a language suffix.
                            showCustomIntent(newsItem.getId(), newsItem.getShareMessage() + "\n"+MembershipDatabase.getInstance(context).getConfig("NEWSLINK")+newsId+ LocaleUtils.getLanguageSuffix(NewsPromotionDetailActivity.this), 0, 0,shareListener);

                        }

                    }
                });
    }

    /**
     * size the view pager width to screen width.
     */
    private void sizeViewPager() {
        int screenWidth = AppUtils.getScreenWidth(this);
        // Height is set equal to width for a square pager, e.g. a 1080 px wide screen gives
        // 1080×1080.
        viewPagerContainer.getLayoutParams().height = screenWidth;
        viewPagerContainer.getLayoutParams().width = screenWidth;
        viewPagerContainer.requestLayout();
    }

    private void refreshView() {
        this.setupPager();
        this.showContent();
        AppUtils.hideProgress();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_promotion_detail_activity);
        ButterKnife.bind(this);
        readIntentId();
        setSupportActionBar(toolbar);
        // Generic title until the item loads; loadNewsDetail then sets the news or promotion
        // title.
        setupToolbar(R.string.more_news_promotion);
        // Set before loading so that shares made after the load report back to onShared.
        shareListener=this;
        loadNewsDetail();
    }

    /**
     * Tracks the sharing of this news or promotion.
     *
     * @param key the key passed to the tracking call.
     */
    @Override
    public void onShared(String key) {
        // Nothing is tracked until the item has loaded.
        if(newsItem !=null)
        AnalyticsHelper.trackUrlSharing(context, newsItem.getId(), "News & Promotion",
                    key);
    }

}
