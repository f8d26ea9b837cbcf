/*
 * Drives a custom Toolbar layout: it hides every child view, then shows a set chosen by a numeric
 * type code and wires the given click listeners. One static instance is created by getInstance;
 * later calls only swap its context, action bar and toolbar through reset, so each screen should
 * call getInstance with its own views before using the fluent show and style methods. Every show
 * method goes through configureToolbar with a fixed type code. The style methods change the
 * toolbar background and, on API 21 and above, the status bar color through the Activity's window.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import hk.com.sasa.membership.R;

public class ToolbarManager {
    /**
     * Must be an Activity context, because the status bar is changed through its window; it is
     * replaced on each reset.
     */
    Context context;
    ActionBar actionBar;
    Toolbar toolbar;
    /**
     * Shared across screens; it keeps references to the last screen's context and views until the
     * next getInstance call replaces them.
     */
    static ToolbarManager instance;

    public ToolbarManager(Context context, ActionBar ab, Toolbar toolbar) {
        this.context = context;
        this.actionBar = ab;
        this.toolbar = toolbar;
    }

    /**
     * The first call builds the instance; later calls reuse it and rebind it to the given screen,
     * so the returned object always works on the latest arguments.
     */
    public static ToolbarManager getInstance(Context context, ActionBar ab, Toolbar toolbar) {
        if (instance == null) instance = new ToolbarManager(context, ab, toolbar);
        else instance.reset(context, ab, toolbar);
        return instance;
    }

    /**
     * Window.setStatusBarColor exists only from API 21, so older devices keep their default status
     * bar.
     */
    private void applyStatusBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(ContextCompat.getColor(context, colorResId));
        }
    }

    /**
     * Only type 2 reads rightIconRsrc. The toolbar layout must contain every view id looked up
     * below, or the visibility calls fail on a null view.
     */
    private void configureToolbar(final int type,
                                  int rightIconRsrc, View rightView,
                                  String titleText, View langTabView,
                                  View.OnClickListener leftButtonListener,
                                  View.OnClickListener rightButtonListener) {
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.title);
        ImageView ivLogo = (ImageView) toolbar.findViewById(hk.com.sasa.membership.R.id.sasa_logo);
        ImageView leftButton = toolbar.findViewById(hk.com.sasa.membership.R.id.img_left);
        ImageView rightIcon = toolbar.findViewById(hk.com.sasa.membership.R.id.img_right);
        ImageView imgClose = toolbar.findViewById(hk.com.sasa.membership.R.id.login_close);
        TextView rightText = toolbar.findViewById(hk.com.sasa.membership.R.id.text_right);
        RelativeLayout langRl = toolbar.findViewById(hk.com.sasa.membership.R.id.lang_rl);
        RelativeLayout buttonGroup = toolbar.findViewById(hk.com.sasa.membership.R.id.button_group);

        // Hide all elements by default
        tvTitle.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        langRl.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        imgClose.setVisibility(View.GONE);
        // The button group listener is cleared because only type 7 sets it; otherwise a filter
        // listener from an earlier screen would stay on the reused toolbar.
        buttonGroup.setOnClickListener(null);

        switch (type) {
            // Type 1 keeps whatever drawable the left button already has; with no listener, a
            // placeholder click shows a toast.
            case 1: // Back button only
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(leftButtonListener != null ?
                        leftButtonListener :
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showToast(context, "Clicked Back");
                            }
                        });
                break;

            // Used by showTitleWithRightIcon with the card icon and by showTitleWithShare with the
            // share icon; a null listener leaves the button without an action.
            case 2: // Back + Title + Custom right button (card or share)
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
                leftButton.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.back_arrow));
                rightIcon.setImageDrawable(ContextCompat.getDrawable(context, rightIconRsrc));
                leftButton.setOnClickListener(leftButtonListener);
                rightIcon.setOnClickListener(rightButtonListener);
                break;

            // A null or empty title shows the logo in place of text; the left and right icons are
            // fixed to the account and card drawables.
            case 3: // Account title with logo/title + my account icon + card icon
                if (AppUtils.isNullOrEmpty(titleText)) {
                    ivLogo.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(titleText);
                    tvTitle.setVisibility(View.VISIBLE);
                }
                leftButton.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.myaccount_icon));
                rightIcon.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.card_icon));
                leftButton.setOnClickListener(leftButtonListener);
                rightIcon.setOnClickListener(rightButtonListener);
                break;

            case 4: // Back button + Title (no right button)
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.back_arrow));
                leftButton.setOnClickListener(leftButtonListener);
                break;

            // Null listeners are replaced with no-op ones here, unlike the other types.
            case 5: // lang_rl + close button (login_close)
                langRl.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);
                imgClose.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.black_cross));
                langRl.setOnClickListener(leftButtonListener != null ?
                        leftButtonListener :
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {}
                        });
                imgClose.setOnClickListener(rightButtonListener != null ?
                        rightButtonListener :
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {}
                        });
                break;

            case 6: // Back + Title + Text button (SAVE)
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.back_arrow));
                leftButton.setOnClickListener(leftButtonListener);
                rightText.setVisibility(View.VISIBLE);
                // The button label comes from a string resource, not from the caller.
                rightText.setText(context.getString(hk.com.sasa.membership.R.string.personal_information_reminder_dialog_save));
                rightText.setOnClickListener(rightButtonListener);
                break;

            case 7: // Back + Title + Filter icon (VIP FILTER)
                leftButton.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
                leftButton.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.back_arrow));
                rightIcon.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setImageDrawable(ContextCompat.getDrawable(context, hk.com.sasa.membership.R.drawable.filter_icon));
                rightText.setText(context.getString(hk.com.sasa.membership.R.string.vipproduct_filter));
                // The icon is made non-clickable so that taps on it fall through to the button
                // group, which carries the right listener for the whole icon-and-text area.
                rightIcon.setOnClickListener(null);
                rightIcon.setClickable(false);
                leftButton.setOnClickListener(leftButtonListener);
                buttonGroup.setOnClickListener(rightButtonListener);
                break;

            // An unknown type code leaves every element hidden.
            default:
                break;
        }
    }

    // Simplified convenience methods
    public ToolbarManager showBack(@Nullable View.OnClickListener leftListener) {
        configureToolbar(1, 0, null, null, null, leftListener, null);
        return this;
    }

    public ToolbarManager showTitleWithBack(String title, @Nullable View.OnClickListener leftListener) {
        configureToolbar(4, 0, null, title, null, leftListener, null);
        return this;
    }

    public ToolbarManager showTitleWithRightIcon(String title, @Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(2, hk.com.sasa.membership.R.drawable.card_icon, null, title, null, leftListener, rightListener);
        return this;
    }

    public ToolbarManager showTitleWithTextAction(String title, @Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(6, 0, null, title, null, leftListener, rightListener);
        return this;
    }

    public ToolbarManager showCloseButtons(@Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(5, 0, null, null, null, leftListener, rightListener);
        return this;
    }

    public ToolbarManager showAccountTitle(String title, @Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(3, 0, null, title, null, leftListener, rightListener);
        return this;
    }

    public ToolbarManager showFilterTitle(String title, @Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(7, 0, null, title, null, leftListener, rightListener);
        return this;
    }

    public ToolbarManager showTitleWithShare(String title, @Nullable View.OnClickListener leftListener, @Nullable View.OnClickListener rightListener) {
        configureToolbar(2, hk.com.sasa.membership.R.drawable.share_icon, null, title, null, leftListener, rightListener);
        return this;
    }

    /**
     * Turns off the ActionBar's own title so that only the toolbar's title view shows, then
     * applies the black background and black status bar.
     */
    public ToolbarManager applyBlackStyle() {
        actionBar.setDisplayShowTitleEnabled(false);
        setToolbarBackground(hk.com.sasa.membership.R.drawable.black_background);
        applyStatusBarColor(hk.com.sasa.membership.R.color.black);
        return this;
    }

    /**
     * Rebinds to another screen without touching the old views; the next show call configures the
     * new toolbar.
     */
    public void reset(Context context, ActionBar ab, Toolbar toolbar) {
        this.context = context;
        this.actionBar = ab;
        this.toolbar = toolbar;
    }

    public ToolbarManager setToolbarBackground(int drawableRsrc) {
        toolbar.setBackground(ContextCompat.getDrawable(context, drawableRsrc));
        return this;
    }

    /**
     * Takes a color resource id, not a color value, and has no effect below API 21.
     */
    public ToolbarManager setStatusBarColor(int colorResId) {
        applyStatusBarColor(colorResId);
        return this;
    }
}
