/*
 * Shows one store passed in as a Parcelable Shop extra: name, phone line, address, hours text and
 * an optional image. Tapping the phone number opens the dialer and tapping the address opens
 * MapDetailActivity, each also sending an analytics event with the store id. The toolbar's right
 * icon opens TutorialCardActivity for a logged-in member and the login screen otherwise.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hk.com.sasa.membership.R;

import legato.com.sasa.membership.Model.Store;

import app.analytics.AnalyticsHelper;
import app.common.AppLog;
import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.common.ToolbarManager;

public class ShopDetailActivity extends AppleLoginBaseActivity {
    private static final String TAG = AppLog.tagForClass(ShopDetailActivity.class);
    private Store shop;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.text_shop_name)
    TextView textShopName;

    @BindView(R.id.text_phone_num)
    TextView textPhoneNum;
    @BindView(R.id.text_address)
    TextView textAddress;

    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * bind the store with shop.
     */
    private void bindShop() {
        textShopName.setText(shop.getName());
        // The shown line is '+', the area code, a space and getAddressCn; onClickPhoneNum dials
        // the same parts without the space.
        textPhoneNum.setText("+" + shop.getAreaCode() + " " + shop.getAddressCn());
        textAddress.setText(shop.getAddress());
        // getAddressZh fills the shop_business_hour format string.
        textTime.setText(getString(R.string.shop_business_hour, shop.getAddressZh()));
        // A null or empty getBusinessHour decides the image case: without it the image and its
        // progress bar are both removed from layout rather than left blank.
        if (!AppUtils.isNullOrEmpty(shop.getBusinessHour()))
            ImageLoader.loadImage(context, shop.getBusinessHour(), imgShop, progressBar);
        else {
            progressBar.setVisibility(View.GONE);
            imgShop.setVisibility(View.GONE);

        }

    }




    /**
     * open the login page.
     */
    public void openLogin(){
        // The extras FRAGMENTTYPE 1 and fromMore go to LoginRegisterActivity, and request code 99
        // marks the result coming back.
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", true);
        AppUtils.startActivityForResultNoAnim(intent, context, 99);
    }

    /**
     * go to map detail page.
     */
    @OnClick(R.id.address_rl)
    public void OnClickAddress() {
        Intent intent = new Intent(this, MapDetailActivity.class);
        AnalyticsHelper.trackFullScreenMap(context, shop.getStoreId());
        intent.putExtra("Shop", shop);
        startActivity(intent);
    }

    @OnClick(R.id.text_phone_num)
    public void onClickPhoneNum() {
        AnalyticsHelper.trackPhoneCall(context, shop.getStoreId());
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Example: area code 852 and value 12345678 give tel:+85212345678; ACTION_DIAL only fills
        // the dialer, so no call permission is needed.
        intent.setData(Uri.parse("tel:" + "+" + shop.getAreaCode() + shop.getAddressCn()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);


        ToolbarManager toolbarHelper = ToolbarManager.getInstance(this,getSupportActionBar(),toolbar);
        toolbarHelper.applyBlackStyle().showTitleWithRightIcon(context.getString(R.string.menu_location),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login state is checked at tap time, so logging in through openLogin
                        // changes what the next tap does.
                        if (AppPreferences.isLoggedIn(context)) {
                            Intent intent = new Intent(ShopDetailActivity.this, TutorialCardActivity.class);
                            startActivity(intent);
                        } else {
                            openLogin();
                        }

                    }
                });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            shop = extras.getParcelable("Shop");
        }
        // Without a Shop extra the views keep their layout defaults.
        if (shop != null)
            bindShop();
    }
}
