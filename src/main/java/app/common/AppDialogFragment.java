/*
 * Builds and shows the app's popups from one fragment: a password change form and its success
 * notice, new phone entry, a coupon barcode with or without a countdown, a terms page that unlocks
 * Agree once read, titled HTML messages, and a phone change flow that ends in code verification. A
 * caller picks a dialog with showDialog or showTypedDialog, which inflate a layout through
 * createDialog into the shared dialog and rootView fields and then run a setup method that finds
 * views and wires listeners. Results leave through PhoneNumberCallback, the two terms button
 * listeners and DismissCallback. The singleton PeriodicTimer is shared state: base setup stops it,
 * and the verification step drives the resend countdown from it.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import adapter.CountryCodeAdapter;

import app.api.ApiCallback;
import app.api.ApiClient;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;

import filter.PasswordInputFilter;

import hk.com.sasa.membership.R;

import html.HtmlImageGetter;

import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Model.MemberAccount;
import legato.com.sasa.membership.Model.Registration;
import legato.com.sasa.membership.Util.CustomView.NumberRow;
import legato.com.sasa.membership.Util.CustomView.ScrollViewExt;

import listener.PhoneNumberCallback;
import listener.ScrollListener;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AppDialogFragment extends DialogFragment {

    private final static String TAG = "u";
    /**
     * Called by the shared dismissListener and by the close button of the message dialog, before
     * the dialog is dismissed.
     */
    public interface DismissCallback {
         void onDismiss();
    }
    private DismissCallback dismissCallback;
    /**
     * The dialog instance.
     */
    private AlertDialog dialog;

    /**
     * The view inflated into the dialog.
     */
    private View rootView;
    /**
     * Handlers for the terms dialog. Disagree is attached when showTermsDialog runs, while Agree
     * is attached later, when the layout or scroll listener finds the text fully shown, so that
     * field is read at that moment.
     */
    private View.OnClickListener disagreeListener;
    private View.OnClickListener agreeListener;
    /**
     * Receives country code, phone number and verify code; the verify code is an empty string when
     * it comes from the plain phone entry dialog.
     */
    PhoneNumberCallback resultListener;
    /**
     * Number and country code last sent for checking in the phone change flow; set when the new
     * number is submitted and reported again when verification succeeds.
     */
    long phoneNumber;
    int countryCode;
    /**
     * Read by showCloseMessage, so it must be set before showDialog type 10.
     */
    public String message;
    String barcode;
    private boolean isLocked = false;
    private boolean isPasswordReset = false;
    /**
     * Stored by showDialog and showTypedDialog; updateResendText casts it to MyProfileActivity, so
     * the phone change flow needs that activity as its context.
     */
    Context context = null;
    /**
     * Allowed digit count for the new phone field: 11 when the spinner entry at position 2 is
     * chosen, 8 otherwise.
     */
    int phoneLength = 8;
    /**
     * Text of the code field before the latest edit, passed together with the new text to the
     * digit row.
     */
    String previousCode = "";
    String verifyCode="";
    /**
     * Resend countdown start: the shown count is this value minus the ticks counted, so after 1
     * tick it reads 30 and at 31 ticks it reaches 0 and the resend button unlocks.
     */
    int countdownSeconds = 31;
    /**
     * Countdown length in minutes for the timed barcode; replaced by setBarcode.
     */
    int timerMinutes = 15;
    public void setDismissCallback(DismissCallback d){
        this.dismissCallback = d;
    }
    /**
     * Replaces any existing filters with digits only, capped at the current phoneLength, so it
     * must be called again after phoneLength changes.
     */
    public void applyPhoneFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(phoneLength)});
    }

    /**
     * Only stores the handlers; the terms dialog attaches them when it wires its buttons.
     */
    public  void setButtonListeners(View.OnClickListener disagreeListener,
                                    View.OnClickListener agreeListener) {
        this.disagreeListener = disagreeListener;
        this.agreeListener = agreeListener;
    }

    public void setMessage(String msg) {
        this.message =msg;
    }

    public void setResultListener(PhoneNumberCallback resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Posts the change through runOnUiThread so it can be called from timer ticks. The resource
     * string is formatted with the seconds; at 0 the text is cut before the first "(" so only the
     * label remains. Disabled state is also shown at half alpha.
     */
    public void updateResendText(final int
                                 seconds,final boolean enabled, final TextView resend_btn) {
        ((MyProfileActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String resendText = context.getString(R.string.registration_resend_verify_code,seconds);
                if (seconds == 0) {
                    resendText = resendText.substring(0, resendText.indexOf("("));
                }
                resend_btn.setAlpha(enabled?1.0f:0.5f);
                resend_btn.setText(resendText);
                resend_btn.setEnabled(enabled);
            }
        });
    }

    /**
     * Upper-cases the code because it is drawn as CODE_39, whose basic character set has no
     * lower-case letters; barcode must not be null.
     */
    public void setBarcode(String barcode, int timerMinutes) {
        this.barcode = barcode.toUpperCase();
        this.timerMinutes = timerMinutes;
    }

    /**
     * Builds a standalone, non-cancelable list dialog from the Invalid_data array without touching
     * the dialog or rootView fields. Item 0 opens an email composer, item 1 opens a second list of
     * numbers to dial, item 2 closes.
     */
    public void showHelpDialog(final Context context) {
        final String[] invalidDate = context.getResources().getStringArray(R.array.Invalid_data);
        ArrayAdapter<String> adapterInvalid = new ArrayAdapter<String>(context, R.layout.month_day, invalidDate);
        AlertDialog.Builder builders = new AlertDialog.Builder(context);
        builders.setCancelable(false);
        builders.setTitle(
                context.getString(R.string.registration_callcs));
        builders.setAdapter(adapterInvalid, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent i = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type limits the chooser to apps that handle email.
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"customer@shop.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "");
                        i.putExtra(Intent.EXTRA_TEXT   , "");
                        ((Activity)context).startActivity(i);
                        break;
                    case 1:
                        // Labels and numbers are parallel arrays: the label at position n dials
                        // the number at the same index of callcs_phone.
                        final String[] CallCNumber = context.getResources().getStringArray(R.array.call_cs);
                        final String[] callNum = context.getResources().getStringArray(R.array.callcs_phone);

                        final ArrayAdapter<String> adapterCallNum = new ArrayAdapter<String>(context, R.layout.month_day, CallCNumber);
                        AlertDialog.Builder builders = new AlertDialog.Builder(context);
                        builders.setCancelable(false);
                        builders.setAdapter(adapterCallNum, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    // Position 3 closes this list instead of dialing.
                                    case 3:
                                        if(AppDialogFragment.this.dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                    default:
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        // ACTION_DIAL with a tel: URI opens the dialer with the
                                        // number filled in; the call is not placed automatically.
                                        intent.setData(Uri.parse("tel:"+ callNum[which]));
                                        ((Activity)context).startActivity(intent);
                                        break;
                                }
                            }

                        });
                        builders.show();


                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }

            }
        });
        builders.show();
    }

    /**
     * Each type inflates a layout, runs its setup and shows the dialog; any other type only stores
     * the context and shows nothing. Types 4 and 10 skip setupBaseDialog, so they keep the default
     * window background and do not stop the shared timer.
     */
    public void showDialog(Context context, int type) {

        this.context = context;
        switch (type) {
            case 3:
                createDialog(context, R.layout.personal_info_password_reset_dialog);
                isPasswordReset = true;
                // setupBaseDialog must come after createDialog, which creates dialog and rootView,
                // and before show, because the no-title window feature cannot be requested once
                // the dialog is shown.
                setupBaseDialog();
                setupPasswordChange(context);
                dialog.show();

                break;
            case 4:
                createDialog(context, R.layout.personal_info_password_reset_success_dialog);
                bindConfirmButton();
                dialog.show();
                break;
            case 6:
                createDialog(context, R.layout.registration_new_phone);
                setupBaseDialog();
                setupPhoneEntry(context);
                dialog.show();
                break;
            case 7:
                createDialog(context, R.layout.ecoupon_coupon_usage_dialog);
                setupBaseDialog();
                // Type 7 shows only the barcode; type 8 below also runs a countdown that closes
                // the dialog when it ends.
                showBarcode();
                dialog.show();
                break;
            case 8:
                createDialog(context, R.layout.ecoupon_coupon_usage_dialog);
                setupBaseDialog();
                showBarcodeTimer(context);
                dialog.show();
                break;
                case 9:
                    // Only inflates and shows this layout; showPhoneChange later works on the
                    // rootView and dialog left here.
                    createDialog(context, R.layout.verify_new_phone_root);
                    setupBaseDialog();
                    dialog.show();
                    break;
            case 10:
                createDialog(context, R.layout.general_dialog_layout);
                showCloseMessage();
                dialog.show();

        }
    }

    /**
     * Type 5 shows message as HTML terms; any other type is used as a string resource id for the
     * title, with message as the HTML body.
     */
    public void showTypedDialog(Context context, int type, String message) {
        this.context = context;
        switch (type) {

            case 5:
                createDialog(context, R.layout.registration_tc);
                showTermsDialog(context, message);
                dialog.show();
                break;
            default:
                createDialog(context, R.layout.message_with_title_dialog);
                setupBaseDialog();
                showMessage(type, message);
                dialog.show();
        }
    }

    private void setupBaseDialog() {
        // Stopping the shared PeriodicTimer halts any resend countdown left running by an earlier
        // dialog.
        PeriodicTimer.getInstance().stop();
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Requires an image_btn view in every layout that goes through this setup; it closes
        // through dismissListener.
        rootView.findViewById(R.id.image_btn).setOnClickListener(dismissListener);
    }

    /**
     * Shared close handler: runs the callback first, then dismisses whichever dialog the field
     * holds at click time.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            dialog.dismiss();
        }
    };

    private void createDialog(Context context, int resourceId) {
        // Each call replaces dialog and rootView; code that captured the old dialog keeps working
        // on that one.
        dialog = new AlertDialog.Builder(context).create();
        rootView = LayoutInflater.from(context).inflate(resourceId, null);

        dialog.setView(rootView);

        // Binds any ButterKnife-annotated members of this fragment to views in the new rootView.
        ButterKnife.bind(this, rootView);
    }




    private void bindConfirmButton() {
        rootView.findViewById(R.id.btn_confirm_msg_after_password_reset).setOnClickListener(dismissListener);
    }

    /**
     * The callback runs only when one is set, and the dialog closes in both branches.
     */
    private void showCloseMessage() {
        TextView messageText = (TextView) rootView.findViewById(R.id.tv_message);
        Button closeButton = (Button) rootView.findViewById(R.id.btn_close);
        messageText.setText(message);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dismissCallback!= null) {
                    dismissCallback.onDismiss();
                    dismissDialog();
                }
                else{
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Both fields accept at most 15 characters through PasswordInputFilter and start masked; the
     * change button starts disabled at half alpha and the watcher below enables it.
     */
    private void setupPasswordChange(Context context) {
        final EditText newPwdText = (EditText) rootView.findViewById(R.id.editext_new_password);
        final EditText oldPwdText = (EditText) rootView.findViewById(R.id.edittext_old_password);
        CheckBox showPwdCheck = (CheckBox) rootView.findViewById(R.id.show_password);
        final Button changeButton = (Button) rootView.findViewById(R.id.btn_password_change);
        changeButton.setAlpha(0.5f);
        changeButton.setEnabled(false);

        newPwdText.setFilters(new InputFilter[]{new PasswordInputFilter(), new InputFilter.LengthFilter(15)});
        newPwdText.setTransformationMethod(new PasswordTransformationMethod());
        oldPwdText.setFilters(new InputFilter[]{new PasswordInputFilter(), new InputFilter.LengthFilter(15)});
        oldPwdText.setTransformationMethod(new PasswordTransformationMethod());

        // One checkbox toggles masking for both fields together.
        showPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                newPwdText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                oldPwdText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        TextWatcher pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both password fields carry this watcher, so the button state is
                // re-checked when either field changes.
                if (!AppUtils.isNullOrEmpty(newPwdText.getText().toString()) && !AppUtils.isNullOrEmpty(oldPwdText.getText().toString())) {
                    changeButton.setAlpha(1.0f);
                    changeButton.setEnabled(true);
                } else {
                    changeButton.setAlpha(0.5f);
                    changeButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        newPwdText.addTextChangedListener(pwdWatcher);
        oldPwdText.addTextChangedListener(pwdWatcher);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: new password format first, then that new differs from old,
                // and only then the request goes out; each failure shows a toast and leaves the
                // form open.
                if (AppUtils.isValidPassword(context, newPwdText.getText().toString())) {

                    if (!newPwdText.getText().toString().equals(oldPwdText.getText().toString())) {
                        AppUtils.showProgress(context);
                        MemberAccount memberAccount = new MemberAccount(oldPwdText.getText().toString(), newPwdText.getText().toString());

                        // errCode 1 is taken as success and closes the dialog; any other code only
                        // hides the progress, so the user can try again.
                        ApiClient.getInstance(context).changePassword(memberAccount, new ApiCallback() {

                            @Override
                            public void onResult(int type, int errCode, String errMsg) {
                                AppUtils.hideProgress();
                                if (errCode == 1) {
                                    dialog.dismiss();
                                }

                            }
                        });

                    } else {
                        AppUtils.showToast(context, context.getString(R.string.new_old_password));
                    }

                } else {
                    AppUtils.showToast(context, context.getString(R.string.register_valid_password));
                }
            }
        });

    }

    /**
     * Draws the barcode like showBarcode and adds a countdown in text_timer. For size, with a 1080
     * px screen and dpToPx(100) returning 300, the image is 780 by 390 px, always half as tall as
     * wide.
     */
    private void showBarcodeTimer(final Context context) {
        TextView timer = (TextView) rootView.findViewById(R.id.text_timer);
        ImageView barcodeView = (ImageView) rootView.findViewById(R.id.img_barcode);
        TextView barcodeTextView = (TextView) rootView.findViewById(R.id.text_barcode);
        if (!AppUtils.isNullOrEmpty(barcode)) {
            int padding = AppUtils.dpToPx(100);
            int targetWidth = AppUtils.getScreenWidth((Activity) context) - padding;
            int targetHeight = targetWidth / 2;
            barcodeTextView.setText(barcode);
            barcodeView.setImageBitmap(AppUtils.loadImageInternal(context, barcode, targetWidth, targetHeight, BarcodeFormat.CODE_39, false));
        }
        // timerMinutes goes through minutesToMillis. The countdown length is whatever that
        // returns, with one tick every 1000 ms.
        long timeInMillisecond = AppUtils.minutesToMillis(timerMinutes);
        // Captured locally because a later createDialog replaces the field; the timer has to close
        // the dialog it was started for.
        final AlertDialog timerDialog = dialog;
        CountDownTimer countDownTimer = new CountDownTimer(timeInMillisecond, 1000) {

            public void onTick(long l) {
                // l is the remaining time in milliseconds, formatted for display.
                timer.setText(DateHelper.formatDuration(l));
            }

            public void onFinish() {
                timerDialog.dismiss();
            }
        }.start();
        // Cancelling here stops the ticks when the user closes the dialog early, so the timer no
        // longer updates a closed view or calls dismiss again at the end.
        timerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                countDownTimer.cancel();
            }
        });
    }

    /**
     * Hides the limited coupon container for the untimed case; a null or empty barcode leaves the
     * image and text as the layout has them.
     */
    private void showBarcode() {
        ImageView barcodeView = (ImageView) rootView.findViewById(R.id.img_barcode);
        TextView barcodeTextView = (TextView) rootView.findViewById(R.id.text_barcode);

        rootView.findViewById(R.id.limited_coupon_container).setVisibility(View.GONE);
        if (!AppUtils.isNullOrEmpty(barcode)) {

            int padding = AppUtils.dpToPx(100);
            int targetWidth = AppUtils.getScreenWidth((Activity) context) - padding;
            int targetHeight = targetWidth / 2;
            barcodeTextView.setText(barcode);
            barcodeView.setImageBitmap(AppUtils.loadImageInternal(context, barcode, targetWidth, targetHeight, BarcodeFormat.CODE_39, false));
        }
    }


    /**
     * Does not call setupBaseDialog, so the shared timer keeps running and no close icon is wired.
     * Agree unlocks either when the HTML fits without scrolling or when the user scrolls exactly
     * to the bottom.
     */
    private void showTermsDialog(Context context, String message) {
        HtmlTextView terms = (HtmlTextView) rootView.findViewById(R.id.text_body);
        terms.setHtml(message, new HtmlImageGetter(terms));

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button agree_btn = (Button) rootView.findViewById(R.id.agree_btn);
        Button disagree_btn = (Button) rootView.findViewById(R.id.disagree_btn);
        // A view keeps only one click listener, so this dismissListener is replaced at the end of
        // the method by disagreeListener.
        rootView.findViewById(R.id.disagree_btn).setOnClickListener(dismissListener);

        final ScrollViewExt scrollViewExt = (ScrollViewExt) rootView.findViewById(R.id.scrollview_text);
        // Global layout can fire many times, for example after HTML images load; the fit check
        // reruns against the current sizes each time.
        scrollViewExt.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = scrollViewExt.getMeasuredHeight();
                        int contentHeight = scrollViewExt.getChildAt(0).getHeight();

                        // Agree is enabled on layout only when the whole text fits without
                        // scrolling.
                        if (contentHeight <= height) {
                            AppLog.info(TAG,"Non Scrollable");
                            agree_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.black_button));
                            agree_btn.setEnabled(true);
                            agree_btn.setOnClickListener(agreeListener);
                        }
                    }
                });
        scrollViewExt.setScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

                // Grabs the last child in the ScrollView, we should ONLY have one child in a ScrollView
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                // diff is the gap between the content bottom and the visible bottom. Example:
                // child bottom 2000, view height 800, scrollY 1200 gives 0, so the end is reached;
                // only an exact 0 counts.
                int diff = (view.getBottom() -
                        (scrollView.getHeight() + scrollView.getScrollY()));

                if (diff == 0) {
                    AppLog.info(TAG,"The button is reached");

                    agree_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.black_button));
                    agree_btn.setEnabled(true);
                    agree_btn.setOnClickListener(agreeListener);
                }

            }
        });
        disagree_btn.setOnClickListener(disagreeListener);
    }

    /**
     * type goes to setText(int), so it must be a string resource id; a null or empty message
     * leaves the layout's body text unchanged.
     */
    private void showMessage(int type, String message) {
        TextView title = (TextView) rootView.findViewById(R.id.text_title);
        HtmlTextView messageText = (HtmlTextView) rootView.findViewById(R.id.text_body);
        title.setText(type);
        if (!TextUtils.isEmpty(message)) {
            messageText.setHtml(message, new HtmlImageGetter(messageText));
        }
    }

    /**
     * The null check covers calls made before any show method has created a dialog.
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Relies on rootView, dialog and context from an earlier show call and shows the dialog itself
     * at the end. Three sections switch in place (current number, new number entry, code
     * verification) with one visible at a time.
     */
    public void showPhoneChange(final int countryCode, final long phoneNumber) {
        final LinearLayout changePhoneLayout = (LinearLayout) rootView.findViewById(R.id.change_phone_number_ll);
        final TextView phone = (TextView) rootView.findViewById(R.id.phone_number);
        final Button changeButton = (Button) rootView.findViewById(R.id.btn_change);
        final LinearLayout enterPhoneLayout = (LinearLayout) rootView.findViewById(R.id.enter_phone_number_ll);
        final Spinner countryCodeSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        final EditText newPhone = (EditText) rootView.findViewById(R.id.edittext_new_phone);
        final Button newPhoneButton = (Button) rootView.findViewById(R.id.btn_new_phone);
        final LinearLayout verifyNewPhoneLayout = (LinearLayout) rootView.findViewById(R.id.verify_phone_number_ll);
        final NumberRow number_row = rootView.findViewById(R.id.number_row);
        final EditText edit_code = rootView.findViewById(R.id.edit_code);
        final Button verify_done = rootView.findViewById(R.id.verify_done);
        final TextView reset_btn = rootView.findViewById(R.id.reset_btn);
        changePhoneLayout.setVisibility(View.VISIBLE);
        enterPhoneLayout.setVisibility(View.GONE);
        verifyNewPhoneLayout.setVisibility(View.GONE);
        AppLog.info(TAG,"The phone num is "+ Long.toString(phoneNumber));
        // Zero or negative values count as no number on file and show the not provided text.
        if (countryCode > 0 && phoneNumber > 0) {
            phone.setText(context.getString(R.string.dialog_phone_num, String.valueOf(countryCode), Long.toString(phoneNumber)));
        } else {
            phone.setText(context.getString(R.string.myprofile_change_phone_not_provide));
        }
        // The spinner, watchers and buttons of the entry section are wired on each click of
        // Change, not when the dialog opens.
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhoneLayout.setVisibility(View.GONE);
                enterPhoneLayout.setVisibility(View.VISIBLE);
                verifyNewPhoneLayout.setVisibility(View.GONE);

                newPhoneButton.setAlpha(0.5f);
                newPhoneButton.setEnabled(false);


                final String[] countryCodes = context.getResources().getStringArray(R.array.country_code);
                final String[] selectCountryCode = context.getResources().getStringArray(R.array.select_country_code);
                ArrayAdapter<String> countryCodeAdapter = new CountryCodeAdapter(context, R.layout.spinner_layout_black, countryCodes, selectCountryCode);
                countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
                countryCodeSpinner.setAdapter(countryCodeAdapter);
                countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                        // The field is cleared before the new length filter applies, since a
                        // length filter does not trim text already entered.
                        if (position == 2) {
                            phoneLength = 11;
                        } else {
                            phoneLength = 8;
                        }
                        newPhone.setText("");
                        applyPhoneFilter(newPhone);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                newPhone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int currentLength = newPhone.getText().toString().length();
                        // Exact match only: with phoneLength 8, seven digits keep the button
                        // disabled and eight enable it.
                        if (currentLength == phoneLength) {
                            newPhoneButton.setAlpha(1.0f);
                            newPhoneButton.setEnabled(true);
                        } else {
                            newPhoneButton.setAlpha(0.5f);
                            newPhoneButton.setEnabled(false);
                        }
                    }
                });
                newPhoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showProgress(context);
                        // Kept in fields so the verify step reports the same number and code that
                        // were checked.
                        AppDialogFragment.this.phoneNumber = Long.parseLong(newPhone.getText().toString());
                        // The spinner position indexes select_country_code, and the country code
                        // is the text after its first "+"; an entry ending in "+123" gives 123.
                        String countryCodeNew = selectCountryCode[countryCodeSpinner.getSelectedItemPosition()].substring(selectCountryCode[countryCodeSpinner.getSelectedItemPosition()].indexOf("+") + 1);
                        AppDialogFragment.this.countryCode = Integer.parseInt(countryCodeNew);
                        final Registration registration = new Registration(AppDialogFragment.this.countryCode, AppDialogFragment.this.phoneNumber, 3);
                        ApiClient.getInstance(context).checkMobileNo(registration.checkPhoneAPIParams(), new ApiCallback() {
                            @Override
                            public void onResult(int type, int errCode, String errMsg) {
                                AppUtils.hideProgress();
                                // errCode 1 moves to verification, 8 opens the help dialog, and
                                // other codes only hide the progress.
                                if (errCode == 1) {
                                    // Cleared so the digit row starts from an empty code.
                                    previousCode = "";
                                    changePhoneLayout.setVisibility(View.GONE);
                                    enterPhoneLayout.setVisibility(View.GONE);
                                    verifyNewPhoneLayout.setVisibility(View.VISIBLE);

                                    // Counts down until the code may be sent again
                                    PeriodicTimer.getInstance().start(1000, new PeriodicTimer.TickListener() {
                                        @Override
                                        public void onTick(int ticksCounted) {
                                            // With a 1000 interval, ticksCounted rises once per
                                            // second; when count reaches 0 the button is enabled
                                            // and the shared timer is stopped.
                                            int count = (countdownSeconds - ticksCounted);
                                            if (count > 0) {
                                                updateResendText(count,false,reset_btn);
                                            } else {
                                                updateResendText(0,true,reset_btn);
                                                PeriodicTimer.getInstance().stop();
                                            }
                                        }
                                    });
                                    edit_code.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // The row receives the previous and current code text;
                                            // previousCode is then updated for the next edit.
                                            number_row.updateDigits(previousCode, s.toString());
                                            previousCode = edit_code.getText().toString();

                                        }
                                    });


                                    // When the flag is on and the response carries text in errMsg,
                                    // that text is put into the code field.
                                    if (FeatureFlags.isEnabled() && !TextUtils.isEmpty(errMsg)) {
                                        edit_code.setText(errMsg);
                                    }
                                    // Resend repeats the same check request without a progress
                                    // indicator; on success it shows a toast and restarts the
                                    // shared timer.
                                    reset_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ApiClient.getInstance(context).checkMobileNo(registration.checkPhoneAPIParams(), new ApiCallback() {
                                                @Override
                                                public void onResult(int type, int errCode, String errMsg) {
                                                    if (errCode == 1) {
                                                        if (FeatureFlags.isEnabled() && !TextUtils.isEmpty(errMsg)) {
                                                            edit_code.setText(errMsg);
                                                        }
                                                        AppUtils.showToast(context,context.getString(R.string.register_resend_verify_code));
                                                        PeriodicTimer.getInstance().restart();
                                                    }
                                                }
                                            });
                                        }
                                    });

                                    verify_done.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.showProgress(context);
                                            // The typed code goes into the same Registration used
                                            // for the check, so the verify request carries the
                                            // checked number and country code.
                                            registration.setVerifyCode(edit_code.getText().toString());
                                            ApiClient.getInstance(context).verifyMobile(registration, new ApiCallback() {
                                                @Override
                                                public void onResult(int type, int errCode, String errMsg) {
                                                    AppUtils.hideProgress();

                                                    if (errCode == 1) {
                                                        // On success, resultListener gets country code,
                                                        // number and the verified code, and the resend
                                                        // countdown stops; the dialog is not dismissed here.
                                                        verifyCode = registration.getVerifyCode();
                                                        if (resultListener != null) {
                                                            resultListener.onResult(AppDialogFragment.this.countryCode, AppDialogFragment.this.phoneNumber, verifyCode);
                                                        }

                                                        PeriodicTimer.getInstance().stop();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                } else if (errCode == 8) {
                                    // A fresh fragment works here because showHelpDialog needs
                                    // only the context and builds its own dialog.
                                    new AppDialogFragment().showHelpDialog(context);
                                }
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Entry without verification: once a full-length number is submitted, resultListener gets the
     * country code and number with an empty verify code, and the dialog closes even when no
     * listener is set.
     */
    private void setupPhoneEntry(Context context) {
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final String[] countryCodes = context.getResources().getStringArray(R.array.country_code);
        final String[] selectCountryCode = context.getResources().getStringArray(R.array.select_country_code);
        final EditText newPhone = (EditText) rootView.findViewById(R.id.edittext_new_phone);
        final Spinner countryCodeSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        final Button newPhoneButton = (Button) rootView.findViewById(R.id.btn_new_phone);
        newPhoneButton.setAlpha(0.5f);
        newPhoneButton.setEnabled(false);

        ArrayAdapter<String> countryCodeAdapter = new CountryCodeAdapter(context, R.layout.spinner_layout_black, countryCodes, selectCountryCode);
        countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        countryCodeSpinner.setAdapter(countryCodeAdapter);
        countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // Same rule as in the phone change flow: position 2 allows 11 digits, the rest 8,
                // and the field is cleared before the new filter applies.
                if (position == 2) {
                    phoneLength = 11;
                } else {
                    phoneLength = 8;
                }
                newPhone.setText("");
                applyPhoneFilter(newPhone);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        newPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly phoneLength digits.
                if (newPhone.getText().toString().length() == phoneLength) {
                    newPhoneButton.setAlpha(1.0f);
                    newPhoneButton.setEnabled(true);
                } else {
                    newPhoneButton.setAlpha(0.5f);
                    newPhoneButton.setEnabled(false);
                }

            }
        });

        newPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    // The spinner position indexes select_country_code; the digits after the first
                    // "+" of that entry are parsed as the country code.
                    resultListener.onResult(Integer.parseInt(selectCountryCode[countryCodeSpinner.getSelectedItemPosition()].
                                    substring(selectCountryCode[countryCodeSpinner.getSelectedItemPosition()].indexOf("+") + 1)),
                            Long.parseLong(newPhone.getText().toString()), "");
                }
                dialog.dismiss();
            }

        });
    }

}
