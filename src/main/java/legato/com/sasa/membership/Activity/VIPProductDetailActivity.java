/*
 * onCreate sets up the toolbar, finds the product in the intent or the local database, and then
 * fills the brand, title, price and image views. The price line is a dollar sign, the formatted
 * VIP price and, only when the unit is neither null nor empty, the unit text. The old price shows
 * the suggested price alone.
 */
package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import hk.com.sasa.membership.R;

import app.common.AppPreferences;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.common.ToolbarManager;
import database.MembershipDatabase;
import legato.com.sasa.membership.Model.ProductPromotion;

/**
 * One VIP product: passed whole as "shop", or by promotion id as "id" (deep link). The title is
 * the brand, the description the product, and the original price field holds the VIP price.
 */
public class VIPProductDetailActivity extends AppleLoginBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_product_detail_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // For a logged-in user the right icon opens TutorialCardActivity. Otherwise it opens the
        // login screen with fragment type 1 and the fromMore flag, expecting a result under
        // request code 99.
        ToolbarManager.getInstance(this, getSupportActionBar(), toolbar).applyBlackStyle().showTitleWithRightIcon(
                getIntent().getStringExtra("toolbarTitle"),
                view -> finish(),
                view -> {
                    if (AppPreferences.isLoggedIn(context)) {
                        startActivity(new Intent(this, TutorialCardActivity.class));
                    } else {
                        Intent intent = new Intent(this, LoginRegisterActivity.class);
                        intent.putExtra("FRAGMENTTYPE", 1);
                        intent.putExtra("fromMore", true);
                        AppUtils.startActivityForResultNoAnim(intent, context, 99);
                    }
                });

        ProductPromotion product = getIntent().getParcelableExtra("shop");
        // A deep link carries no parcelable, so the promotion is looked up by its id instead. A
        // missing id reads as 0.
        if (product == null) {
            product = MembershipDatabase.getInstance(context).getPromotion(getIntent().getIntExtra("id", 0));
        }
        // Covers an id with no stored promotion: a toast is shown and the screen closes. The
        // return stops the code below from reading a null product.
        if (product == null) {
            AppUtils.showToast(context, getString(R.string.vip_campaign_not_available));
            finish();
            return;
        }
        ((TextView) findViewById(R.id.brand_name)).setText(product.getBrandName());
        ((TextView) findViewById(R.id.product_title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.price)).setText(getString(R.string.dollor_sign_without_space, AppUtils.formatAmount(product.getVipPrice()))
                + (AppUtils.isNullOrEmpty(product.getUnit()) ? "" : getString(R.string.symbol_unit, product.getUnit())));
        ((TextView) findViewById(R.id.old_price)).setText(getString(R.string.dollor_sign_without_space, AppUtils.formatAmount(product.getSuggestedPrice())));
        // The thumbnail loads into product_img, with the progress bar passed alongside it.
        ImageLoader.loadImage(context, product.getThumbnail(), findViewById(R.id.product_img), (ProgressBar) findViewById(R.id.progressBar));
    }
}
