/*
 * Shows and edits the signed-in member's personal profile: name, email, phone, birthday, title,
 * region, district and promotion opt-in. On view creation it asks the API for member details, then
 * reads the user and the region list back from the local database and calls refreshUi to fill the
 * form. Edits are kept in working fields, and writeToUser copies them into the user object before
 * an update request. Back navigation goes through hasChanges and may offer a save dialog first.
 * The "disableAll" argument makes the form read-only, and refreshUi applies it again after every
 * rebind.
 */
package legato.com.sasa.membership.Fragment.MyProfile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import database.MembershipDatabase;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseFragment;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import legato.com.sasa.membership.Activity.LoginRegisterActivity;
import legato.com.sasa.membership.Activity.MyProfileActivity;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Model.MemberProfile;
import legato.com.sasa.membership.Util.CustomView.NumberRow;

import app.common.DateHelper;
import app.common.AppLog;
import app.common.AppUtils;
import app.common.AppDialogFragment;
import app.common.FragmentNavigator;

import app.api.ApiCallback;
import app.api.ApiClient;

import listener.PhoneNumberCallback;

import adapter.CountryCodeAdapter;

import app.analytics.AnalyticsHelper;

public class PersonalInfoFragment extends BaseFragment {

    private static final String TAG = "PersonalInfoFragment";
    private View rootView;

    /**
     * Read in onCreate from the "afterLogin" argument, defaulting to false; it decides where
     * logout leads.
     */
    boolean afterLogin;

    @BindView(R.id.name_edit)
    EditText name_edit;

    @BindView(R.id.email_edit_text)
    EditText email_edit;

    @BindView(R.id.code_spinner)
    Spinner code_spinner;

    @BindView(R.id.phone_edit)
    TextView phone_edit;

    @BindView(R.id.edit_phone_rl)
    RelativeLayout edit_phone_rl;

    @BindView(R.id.birthday_text)
    TextView birthday_text;

    @BindView(R.id.region_spinner)
    Spinner region_spinner;


    @BindView(R.id.district_spinner)
    Spinner district_spinner;

    @BindView(R.id.title_spinner)
    Spinner sex_spinner;

    @BindArray(R.array.title)
    String[] mTitleList;

    @BindArray(R.array.boctitle)
    String[] mBocTitleList;

    @BindView(R.id.sub_bottom_container)
    View mLogoutGroup;

    @BindView(R.id.img_tick)
    ImageView imgTick;

    @BindView(R.id.right_arrow_phone)
    ImageView mImgMobileVerify;
    @BindView(R.id.btn_password_change)
    Button btn_password_change;

    @BindView(R.id.btn_logout)
    Button btn_logout;

    @BindView(R.id.right_arrow_country)
    View countryArrowIv;

    @BindView(R.id.right_arrow_region)
    View regionArrowIv;

    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;

    @BindView(R.id.title_rl)
    RelativeLayout title_rl;

    @BindView(R.id.text_promote)
    TextView textPromotion;


    @BindView(R.id.title_underline)
    View title_underline;

    /**
     * Null until onUserLoaded finds a stored user, so most methods assume the load has finished.
     */
    private MemberProfile user;

    private String[] countryCodes;
    private String[] countryCodeValues;

    /**
     * Working copies of the profile values, filled by loadFromUser, changed by the pickers and
     * spinners, and written back by writeToUser.
     */
    private int countryCode;
    /**
     * Longest phone number the input filter accepts: 8 digits by default, 11 when a phone change
     * picks country code 86.
     */
    private int phoneMaxLength = 8;
    private int birthMonth;
    private long phoneNumber;
    private int birthDay;
    private int regionId;
    private int districtId;
    /**
     * Holds the spinner position after loadFromUser, then the gender code once the title spinner's
     * listener runs.
     */
    private int titleIndex;
    /**
     * 0 when the promotion tick is shown and 1 when it is not, matching the rule updateTitle uses
     * when it reads the flag.
     */
    private int promotionFlag;
    private boolean isTicked;

    private ArrayList<Region> regions;
    private ArrayList<District> districts;

    private CountryCodeAdapter countryCodeAdapter;
    private ArrayAdapter<Region> regionAdapter;
    private ArrayAdapter<District> districtAdapter;
    private ArrayAdapter<String> titleAdapter;
    private int unusedCounter = 0;


    private boolean sexInitialSelection = true;
    /**
     * Set by writeToUser and cleared only by a successful save from the toolbar; hasChanges treats
     * it as pending changes.
     */
    boolean saved = false;
    boolean pendingFlag = false;
    /**
     * Set right after the district selection so the listener can tell its first call from later
     * user picks.
     */
    boolean districtInitializing = false;


    public PersonalInfoFragment() {
    }

    private void goBack() {
        // Pops this fragment through the hosting MyProfileActivity's fragment manager; the context
        // must be that activity.
        FragmentNavigator.getInstance(context, ((MyProfileActivity) context).getProfileFragmentManager()).goBack();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the host never runs its own back handling; handleBack decides
        // whether to leave.
        handleBack();
        return true;
    }


    private void onBackClick(View v) {
        handleBack();
    }

    private void onSaveClick(View v) {
        // true means: stay on this screen and rebind it after a successful save, rather than
        // navigating back.
        saveUserInfo(true);
    }


    private void onSaveDialogConfirm(DialogInterface dialog, int which) {
        // false means: navigate back once the update succeeds.
        saveUserInfo(false);
    }

    private void toggleTick() {
        if (!isTicked) {
            imgTick.setImageResource(R.drawable.black_circle_white_tick);
            isTicked = true;
        } else if (isTicked) {
            imgTick.setImageResource(R.drawable.black_circle);
            isTicked = false;
        }
        // Ticked maps to 0 and unticked to 1, e.g. ticking an unticked box sets promotionFlag to
        // 0.
        promotionFlag = isTicked ? 0 : 1;
    }

    /**
     * Compares the form and working fields with the user object. If user is null, only the saved
     * flag counts.
     */
    private boolean hasChanges() {
        boolean hasChanges = false;
        if (user != null) {
            if (!name_edit.getText().toString().equals(user.getName()))
                hasChanges = true;
            if (!email_edit.getText().toString().equals(user.getEmail()))
                hasChanges = true;

            // The remaining checks use working fields rather than views, so they see only values
            // the listeners and pickers have already stored.
            if (user.getAreaCode() != countryCode)
                hasChanges = true;
            if (user.getMobileNo() != phoneNumber)
                hasChanges = true;
            if (user.getBirthMonth() != birthMonth)
                hasChanges = true;
            if (user.getBirthDay() != birthDay)
                hasChanges = true;
            if (user.getDistrict() != districtId)
                hasChanges = true;
            if (user.getRegion() != regionId)
                hasChanges = true;
            if (user.getGender() != titleIndex)
                hasChanges = true;
            if (user.getReceivePromotion() != promotionFlag)
                hasChanges = true;
        }
        // After writeToUser the user object already holds the edited values and the field checks
        // find no difference, so this flag keeps reporting a change until a save succeeds.
        if (this.saved)
            hasChanges = true;

        return hasChanges;
    }

    private void saveUserInfo(final boolean save) {
        // Copies the form into user before validation, so user holds the edits even if validation
        // or the request fails.
        writeToUser();

        // The second argument is true when the name field is disabled, which bindUserInfo does
        // whenever the member already has a name.
        if (user.validateProfile(context, !name_edit.isEnabled())) {
            AppUtils.showProgress(context);
            ApiClient.getInstance(context).updateMember(user, new ApiCallback() {
                @Override
                public void onResult(int httpStatus, int responseCode, String result) {
                    AppUtils.hideProgress();
                    // Only response code 1 counts as success. Any other result just hides the
                    // progress, leaving saved true so a later back press asks again.
                    if (responseCode == 1) {
                        if (save) {
                            saved = false;
                            refreshUi();
                        } else {
                            goBack();
                        }
                    }
                }
            });
        }
    }

    private void loadFromUser() {
        countryCode = user.getAreaCode();
        phoneNumber = user.getMobileNo();
        birthMonth = user.getBirthMonth();
        birthDay = user.getBirthDay();
        districtId = user.getDistrict();
        regionId = user.getRegion();
        // Turns the gender code into a title spinner position: 2 gives 0, 0 gives 1 and 1 gives 2.
        titleIndex = user.getGender() == 2 ? 0 : user.getGender() + 1;
        promotionFlag = user.getReceivePromotion();
    }

    private void writeToUser() {
        user.setName(name_edit.getText().toString());
        user.setEmail(email_edit.getText().toString());
        user.setAreaCode(countryCode);
        user.setMobileNo(phoneNumber);
        user.setBirthMonth(birthMonth);
        user.setBirthDay(birthDay);
        user.setDistrict(districtId);
        user.setRegion(regionId);
        user.setReceivePromotion(promotionFlag);
        // Stores titleIndex as the gender, so it holds a code only after the title spinner
        // listener has run.
        user.setGender(titleIndex);

        saved = true;
    }

    private void handleBack() {
        // With changes, a dialog offers save, which updates and then goes back, or back, which
        // leaves without saving.
        if (hasChanges()) {
            AppUtils.showConfirmDialog(context,
                    context.getString(R.string.personal_information_reminder_dialog_content),
                    this::onSaveDialogConfirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            goBack();
                        }
                    },
                    context.getString(R.string.personal_information_reminder_dialog_save),
                    context.getString(R.string.personal_information_reminder_dialog_back));
        } else
            goBack();
    }

    /**
     * "disableAll" is read in onViewCreated and refreshUi to lock the form.
     */
    public static Fragment newInstance(boolean disableAllForm) {
        Bundle bundle = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        bundle.putBoolean("disableAll", disableAllForm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the position of the last district with a matching id, or 0 when none matches or the
     * list is empty.
     */
    public int findDistrictIndex(int districtId) {
        int pos = 0;
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getId() == districtId)
                pos = i;
        }
        return pos;
    }


    /**
     * Same search as findDistrictIndex, over regions: last match wins, and 0 is the fallback.
     */
    public int findRegionIndex(int regionId) {
        int pos = 0;
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getId() == regionId)
                pos = i;
        }
        return pos;
    }


    @OnClick(R.id.btn_logout)
    public void onClickLogout() {
        AppUtils.showProgress(context);
        // The callback does not check the response, so the screen is left whatever the logout
        // result is.
        ApiClient.getInstance(context).logout(new ApiCallback() {
            @Override
            public void onResult(int httpStatus, int responseCode, String result) {
                AppUtils.hideProgress();
                if (!afterLogin) {
                    // Without afterLogin, the activity returns RESULT_OK with a true boolean extra
                    // under key "98" and finishes.
                    Intent intent = new Intent();
                    intent.putExtra("98",true);
                    ((MyProfileActivity)context).setResult(Activity.RESULT_OK,intent);
                    ((MyProfileActivity) context).finish();
                } else {
                    goToLogin();
                }


            }
        });
    }

    /**
     * Starts the login/register screen with flags that clear the current task, so back cannot
     * return to the profile.
     */
    public void goToLogin() {
        Intent intent = new Intent((MyProfileActivity) context, LoginRegisterActivity.class);
        intent.putExtra("FRAGMENTTYPE", 1);
        intent.putExtra("fromMore", false);
        intent.putExtra("fromLogout", true);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task before the login
        // screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((MyProfileActivity) context).startActivity(intent);
    }

    @OnClick(R.id.right_arrow_phone)
    public void changePhoneNumber() {
        AppDialogFragment dialog = new AppDialogFragment();
        dialog.setResultListener(new PhoneNumberCallback() {
            @Override
            public void onResult(int countryCode, long mobileNo, String token) {
                // China's code 86 allows 11 digits and every other code 8. The filter is replaced
                // before the text is set, so the new number is not cut to the old length.
                phoneMaxLength = countryCode == 86 ? 11 : 8;
                updatePhoneFilter();
                phone_edit.setText("");
                // The new number and token are stored, and the number is marked verified, only
                // when a user is loaded; the views are updated either way.
                if (user != null) {
                    PersonalInfoFragment.this.countryCode = countryCode;
                    phoneNumber = mobileNo;
                    user.setMobileToken(token);
                    user.setMobileVerify(1);
                }
                code_spinner.setSelection(AppUtils.phoneCodeToIndex(countryCode));
                phone_edit.setText(String.valueOf(mobileNo));

                //Update UI Here
                code_spinner.setVisibility(View.VISIBLE);

                updateVerifyIcon();
                dialog.dismissDialog();
            }
        });
        // The dialog opens in mode 9, with the current number, only once a user is loaded.
        if (user != null) {
            dialog.showDialog(context, 9);
            dialog.showPhoneChange(user.getAreaCode(), user.getMobileNo());
        }
    }

    @OnClick(R.id.birthday_text)
    public void showDatePicker(View v) {
        // The picker writes the formatted date into birthday_text and passes the string back for
        // parsing.
        DateHelper.showMonthDayPicker(context, birthday_text, (birthday) -> {
            parseBirthday(birthday);
        });
    }


    /**
     * Reads the first two characters as the month and everything from index 3 as the day, e.g.
     * "07-15" gives month 7 and day 15; non-numeric parts throw NumberFormatException.
     */
    private void parseBirthday(String value) {
        String month = value.substring(0, 2);
        String day = value.substring(3);
        birthMonth = Integer.parseInt(month);
        birthDay = Integer.parseInt(day);
    }


    @OnClick(R.id.img_tick)
    public void onClickImageTick() {
        toggleTick();
    }

    @OnClick(R.id.text_promote)
    public void onClickTextPromote() {
        toggleTick();
    }

    @OnClick(R.id.btn_password_change)
    public void onClickPasswordChangeDialog() {
        new AppDialogFragment()
                .showDialog(context, 3);
        Log.d(TAG, "password");
    }

    public void updatePhoneFilter() {
        // Digits only, and at most phoneMaxLength characters.
        phone_edit.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER, new InputFilter.LengthFilter(phoneMaxLength)});
    }

    private void updatePhone() {
        // A mobile number of 0 or less shows as empty and hides the country code spinner.
        String phone = user.getMobileNo() > 0 ? String.valueOf(user.getMobileNo()) : "";
        phone_edit.setText(phone);
        if (AppUtils.isNullOrEmpty(phone)) {
            code_spinner.setVisibility(View.INVISIBLE);
        } else {
            code_spinner.setVisibility(View.VISIBLE);
        }
        updateVerifyIcon();
    }

    private void updateBirthday() {
        // Once both month and day are set, the birthday is shown greyed and locked; otherwise it
        // is cleared and can be picked.
        if (user.getBirthDay() > 0 && user.getBirthMonth() > 0) {

            // Builds an unpadded month-day string such as "7-5" for July 5 and lets DateHelper
            // format it.
            String dateStr = Integer.toString(user.getBirthMonth()) + "-" + Integer.toString(user.getBirthDay());
            birthday_text.setText(DateHelper.formatMonthDayInput(context, dateStr));

            birthday_text.setTextColor(ContextCompat.getColor(context, R.color.text_disable));
            birthday_text.setEnabled(false);
            mRlBirthday.setEnabled(false);
        } else {
            birthday_text.setText("");
            birthday_text.setTextColor(ContextCompat.getColor(context, R.color.black));
            birthday_text.setEnabled(true);
            mRlBirthday.setEnabled(true);
        }
    }

    private void updateVerifyIcon() {
        // Verified numbers get the phone icon and unverified ones the exclamation icon.
        mImgMobileVerify.setImageDrawable(ContextCompat.getDrawable(context,
                user.isMobileVerified() ? R.drawable.ic_phone_verify_black : R.drawable.exclamatiomsymbol));
    }

    private void updatePasswordButton() {
        if (user != null) {
            // The password button is enabled and shown only when the profile allows password
            // changes.
            btn_password_change.setEnabled(user.isAllowChangePassword());
            btn_password_change.setVisibility(user.isAllowChangePassword() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTitle() {
        updatePasswordButton();

        // Ticked exactly when the stored promotion flag is 0, the same rule toggleTick uses.
        isTicked = user.getReceivePromotion() == 0;
        imgTick.setImageResource(isTicked ? R.drawable.black_circle_white_tick : R.drawable.black_circle);

        updatePhoneFilter();
    }

    public void refreshUi() {
        // Working fields are loaded first, because setupTitle selects titleIndex and setupRegion
        // reads regions and the user.
        loadFromUser();

        bindUserInfo();

        updateTitle();

        setupSpinners();

        // Runs after the binding because bindUserInfo and updateBirthday can enable fields again,
        // which would undo the read-only state.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean disable = arguments.getBoolean("disableAll", false);

            if (disable)
                disableEditing();
        }
    }

    private void bindUserInfo() {
        name_edit.setText(user.getName());
        // The name can be edited only while it is empty; an existing name is shown greyed and
        // locked.
        name_edit.setTextColor(ContextCompat.getColor(context, AppUtils.isNullOrEmpty(user.getName()) ? R.color.black : R.color.text_disable));
        name_edit.setEnabled(AppUtils.isNullOrEmpty(user.getName()));
        email_edit.setText(user.getEmail());
        setupTitle();
        updateBirthday();
        updatePhone();
    }

    private void setupTitle() {
        title_rl.setVisibility(View.VISIBLE);
        title_underline.setVisibility(View.VISIBLE);
        // The title can be changed only when the gender code is 2, and only then does it get the
        // black layout; otherwise it is disabled and greyed.
        titleAdapter = new ArrayAdapter<String>(context, user.getGender() == 2 ? R.layout.spinner_layout_black : R.layout.spinner_layout_disable, mBocTitleList);
        titleAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        sex_spinner.setEnabled(user.getGender() == 2);
        sex_spinner.setAdapter(titleAdapter);
        sex_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Maps a spinner position back to a gender code, the reverse of loadFromUser: 0
                // gives 2, 1 gives 0 and 2 gives 1.
                if (position == 0)
                    titleIndex = 2;
                else if (position == 1)
                    titleIndex = 0;
                else if (position == 2)
                    titleIndex = 1;

                if (sexInitialSelection) {
                    sexInitialSelection = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        // Spinners normally report this selection to the listener once layout runs, so titleIndex
        // is converted to a gender code even without a user choice.
        sex_spinner.setSelection(titleIndex);
    }

    public void setupSpinners() {
        setupCountryCode();
        setupRegion();
    }

    private void setupCountryCode() {
        // The display labels and the values come from two parallel resource arrays passed to the
        // same adapter.
        countryCodes = context.getResources().getStringArray(
                R.array.country_code);
        countryCodeValues = context.getResources().getStringArray(
                R.array.select_country_code);
        countryCodeAdapter = new CountryCodeAdapter(context, R.layout.spinner_layout_black, countryCodes,
                countryCodeValues);
        countryCodeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        code_spinner.setAdapter(countryCodeAdapter);
        // The selection comes from the user's stored area code, not the working countryCode.
        code_spinner.setSelection(AppUtils.phoneCodeToIndex(user.getAreaCode()));
    }

    private void setupDistrict() {
        // Queries the database each time the region changes, so the list always belongs to the
        // selected region.
        districts = MembershipDatabase.getInstance(context).getDistricts(regionId);
        districtAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_layout_black_with_padding, districts);
        districtAdapter
                .setDropDownViewResource(R.layout.spinner_item_layout);

        district_spinner.setAdapter(districtAdapter);
        // The user's stored district is selected when found; otherwise the first entry.
        district_spinner.setSelection(findDistrictIndex(user.getDistrict()));
        districtInitializing = true;
        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (districtInitializing) {

                    districtInitializing = false;
                } else {

                    if (user.getDistrict() != districts.get(position).getId()) {


                    }

                }
                // An entry with id 0 is stored as -1; every other id is stored as is, on the first
                // call and on later ones.
                districtId = districts.get(position).getId() == 0 ? -1 : districts.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupRegion() {
        regionAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_layout_black_with_padding, regions);
        regionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        region_spinner.setAdapter(regionAdapter);

        // Selecting here triggers the listener, which loads the districts; nothing else calls
        // setupDistrict.
        region_spinner.setSelection(findRegionIndex(user.getRegion()));
        region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                AppLog.info(TAG, "The selected postion is "
                        + Integer.toString(position));

                if (user.getRegion() > 0
                        && user.getRegion() != regions.get(position)
                        .getId()) {


                }
                // A user with no region yet, 0, takes the selected region straight into the
                // profile object.
                if (user.getRegion() == 0)
                    user.setRegion(regions.get(position).getId());
                // Sets regionId before setupDistrict, which loads districts for that region.
                regionId = regions.get(position).getId();
                setupDistrict();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


    }

    /**
     * The status and response codes are not checked: the form is built from whatever the local
     * database holds after the call.
     */
    private void onUserLoaded(int statusCode, int responseCode, String result) {
        AppUtils.hideProgress();

        // Regions must be loaded before refreshUi, because setupRegion builds its adapter from
        // this list.
        regions = MembershipDatabase.getInstance(context).getRegions();
        user = MembershipDatabase.getInstance(context).getUser();
        // With no stored user the form stays empty and only a log line is written.
        if (user != null) {
            refreshUi();
            AppUtils.hideProgress();
        } else {
            AppLog.info(TAG, "tHE OBJECT IS null");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; with none, afterLogin stays false.
        if (getArguments() != null)
            this.afterLogin = getArguments().getBoolean("afterLogin", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before loadUserInfo, because its callback writes into them.
        rootView = inflater.inflate(R.layout.personal_info_fragment, container, false);

        ButterKnife.bind(this, rootView);


        ((MyProfileActivity) context).setupMenu(4, saveClickListener);

        // The request is sent on every view creation, so the form is rebuilt from fresh data each
        // time.
        loadUserInfo();

        return rootView;
    }

    private void loadUserInfo() {
        AppUtils.showProgress(context);
        ApiClient.getInstance(context).loadMemberDetail(this::onUserLoaded);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.trackScreen(context, "Personal Info", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This first lock runs before the data arrives; refreshUi applies it again after binding.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean disable = arguments.getBoolean("disableAll", false);

            if (disable)
                disableEditing();
        }
    }

    private void disableEditing() {
        ((MyProfileActivity) context).showPersonalInfo();
        // Disables the birthday row, both location spinners, the phone row, the promotion controls
        // and email, and hides the password and logout buttons and the arrows.
        mRlBirthday.setEnabled(false);
        region_spinner.setEnabled(false);
        countryArrowIv.setVisibility(View.GONE);
        district_spinner.setEnabled(false);
        regionArrowIv.setVisibility(View.GONE);
        edit_phone_rl.setEnabled(false);
        imgTick.setEnabled(false);
        textPromotion.setEnabled(false);
        btn_password_change.setVisibility(View.GONE);
        btn_logout.setVisibility(View.GONE);
        email_edit.setEnabled(false);
    }

    /**
     * Delegates to handleBack, so it follows the same unsaved-changes rule as the system back key.
     */
    View.OnClickListener backClickListener = (v) -> {
        onBackClick(v);
    };

    /**
     * Passed to the activity menu in onCreateView; it saves and stays on this screen.
     */
    private View.OnClickListener saveClickListener = (v) -> {
        onSaveClick(v);
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A screen view is tracked each time the fragment becomes visible to the user.
        if (getUserVisibleHint()) {
            AnalyticsHelper.trackScreenView(context, "Personal Info");
        }
    }
}
