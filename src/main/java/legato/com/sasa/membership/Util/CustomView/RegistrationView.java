/*
 * A compound form view that inflates the user_info layout, binds its child views with ButterKnife
 * and mirrors a Registration model into name, phone, password, email, birthday, title, country and
 * region inputs. Callers hand over the model through setRegistration, which copies its area code,
 * country, district, gender and birthday into working fields. They then call refreshView to build
 * the spinners and fill the inputs, and one of the show/hide password row methods to choose which
 * stars are visible. Spinner picks, text edits and the birthday picker update the working fields
 * and call notifyListener, which reports isFormComplete. getRegistrationData writes the current
 * inputs back into that same Registration object.
 */
package legato.com.sasa.membership.Util.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import database.MembershipDatabase;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import hk.com.sasa.membership.R;

import java.util.ArrayList;

import adapter.CountryCodeAdapter;
import app.common.AppUtils;
import app.common.DateHelper;
import filter.PasswordInputFilter;
import legato.com.sasa.membership.Model.District;
import legato.com.sasa.membership.Model.Region;
import legato.com.sasa.membership.Model.Registration;
import listener.DateSelectListener;
import listener.RegistrationViewListener;

/**
 * Star icons act as required markers as well as decoration: isFormComplete treats a field as
 * required only while its star is visible, so the star-hiding helpers decide validation too.
 */
public class RegistrationView extends LinearLayout {
    @BindView(R.id.title_spinner)
    CustomSpinner mSpinnerTitle;

    @BindView(R.id.root_name)
    RelativeLayout mRootName;
    @BindView(R.id.name_edit)
    EditText mEditName;
    @BindView(R.id.star_name)
    ImageView mStarName;
    @BindView(R.id.root_title)
    RelativeLayout mRootTitle;
    @BindView(R.id.root_phone)
    RelativeLayout mRootPhone;
    @BindView(R.id.phone_edit)
    EditText mEditPhone;
    @BindView(R.id.star_phone)
    ImageView mStarPhone;
    @BindView(R.id.root_password)
    RelativeLayout mRootPassword;
    @BindView(R.id.edit_pwd)
    EditText mEditPassword;
    @BindView(R.id.right_arrow_pwd)
    CheckBox mCheckBoxEye;
    @BindView(R.id.star_pwd)
    ImageView mStarPassword;
    @BindView(R.id.code_spinner)
    CustomSpinner mSpinnerCode;

    @BindArray(R.array.country_code)
    String[] mCountryCodeList;
    @BindArray(R.array.select_country_code)
    String[] mSelectCountryCodeList;

    @BindView(R.id.star_title)
    ImageView mStarTitle;
    @BindArray(R.array.title)
    String[] mTitleList;
    @BindArray(R.array.boctitle)
    String[] mBocTitleList;
    @BindView(R.id.country_spinner)
    CustomSpinner mSpinnerCountry;
    @BindView(R.id.star_country)
    ImageView mStarCountry;
    @BindView(R.id.region_spinner)
    CustomSpinner mSpinnerRegion;
    @BindView(R.id.star_region)
    ImageView mStarRegion;
    @BindView(R.id.email_edit)
    EditText mEditEmail;
    @BindView(R.id.star_email)
    ImageView mStarEmail;
    @BindView(R.id.root_region)
    RelativeLayout mRootRegion;
    @BindView(R.id.root_country)
    RelativeLayout mRootCountry;
    @BindView(R.id.root_birthday)
    RelativeLayout mRootBirthday;
    @BindView(R.id.root_email)
    RelativeLayout mRootEmail;
    @BindView(R.id.star_birthday)
    ImageView mStarBirthday;
    @BindView(R.id.birthday_text)
    TextView mTextBirthday;

    @BindView(R.id.right_arrow_phone)
    ImageView mImgPhoneVerify;
    @BindView(R.id.right_arrow_email)
    ImageView mImgArrowEmail;
    @BindView(R.id.right_arrow_name)
    ImageView mImgArrowName;
    @BindView(R.id.right_arrow_title)
    ImageView mImgArrowTitle;
    @BindView(R.id.right_arrow_country)
    ImageView mImgArrowCountry;
    @BindView(R.id.right_arrow_region)
    ImageView mImgArrowRegion;
    @BindView(R.id.right_arrow_birthday)
    ImageView mImgArrowBirthday;

    @BindView(R.id.down_arrow)
    ImageView mDownArrow;

    /**
     * Digit limit applied to the phone field by applyPhoneFilter; the code spinner sets it to 8
     * for positions 0 and 1 and to 11 for position 2.
     */
    int maxPhoneLength = 8;
    /**
     * Stays true until the code spinner's first selection callback, which keeps the prefilled
     * phone text; it is never set back to true, so every later callback clears the phone field.
     */
    boolean firstCodeSelection = true;

    Registration registration;
    Context context;
    RegistrationViewListener listener;


    /**
     * Working copies of the model, filled by loadFromRegistration and by the spinner listeners and
     * copied back by getRegistrationData. The default 852 maps to code spinner index 0, and a
     * countryId of 0 makes setupRegionSpinner use the model's country instead.
     */
    int areaCode = 852, countryId = 0, districtId = 0;
    /**
     * An empty gender fails isFormComplete while the title star is visible and the model is not
     * BOC.
     */
    String gender = "", birthday = "";

    ArrayList<District> regions;
    ArrayList<Region> countries;
    CountryCodeAdapter codeAdapter;
    ArrayAdapter<District> regionAdapter;
    ArrayAdapter<String> titleAdapter;
    ArrayAdapter<Region> countryAdapter;

    /**
     * Children are bound here, but no field holds data until setRegistration and then refreshView
     * or a password row method run.
     */
    public RegistrationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegistrationView, 0, 0);
        this.context = context;
        a.recycle();

        // Runs after context is stored because initView uses it to get the layout inflater.
        initView();
    }

    private void updatePhoneVerify() {
        if (registration.isMobileVerified())
            showPhoneVerify();
        else
            hidePhoneVerify();
    }

    /**
     * Editable mode locks name, birthday and phone when the model already has a value for them;
     * email is copied without locking.
     */
    private void fillEditableFields() {
        updateName(true);
        updateBirthday(true);
        updatePhone(true);
        fillEmail();
    }

    /**
     * Same steps as fillEditableFields; the password-hiding methods call this one.
     */
    private void fillEditableFieldsForReset() {
        updateName(true);
        updateBirthday(true);
        updatePhone(true);
        fillEmail();
    }

    /**
     * The phone filter is applied last so it uses whatever maxPhoneLength the code spinner has
     * set.
     */
    private void bindAllFields() {
        fillEditableFields();
        setupPasswordField();
        applyPhoneFilter();
    }

    /**
     * setFilters replaces the whole filter array, so this is re-run whenever maxPhoneLength
     * changes; for example, picking code position 2 rebuilds it with an 11-character limit.
     */
    private void applyPhoneFilter() {
        mEditPhone.setFilters(new InputFilter[]{NumberRow.NUMBER_FILTER,
                new InputFilter.LengthFilter(maxPhoneLength)});
    }

    /**
     * Selects from the model's values, not the working fields, and needs regions and countries
     * loaded by setupSpinners first. An id that is not found selects index 0, and the title choice
     * here is replaced later by setupTitleSpinner.
     */
    private void selectSpinnerValues() {
        mSpinnerTitle.setSelection(registration.wGender(false));
        mSpinnerCountry.setSelection(findCountryIndex(registration.getCountry()));
        mSpinnerRegion.setSelection(findRegionIndex(registration.getDistrict()));
    }

    /**
     * The layout is attached to this LinearLayout. An empty Registration is created so that
     * helpers reading isBOC have a model before setRegistration is called.
     */
    private void initView() {
        ButterKnife.bind(this, ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.user_info, this, true));
        registration = new Registration();
    }

    /**
     * Linear scan that returns the last index whose id matches, or 0 when nothing matches or the
     * list is empty; for ids [3, 5, 7], id 5 gives 1 and id 9 gives 0.
     */
    private int findRegionIndex(int id) {
        int index = 0;
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getId() == id) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Same last-match-or-0 scan as findRegionIndex, over the country list.
     */
    private int findCountryIndex(int id) {
        int index = 0;
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == id) {
                index = i;
            }
        }
        return index;
    }

    /**
     * With every star gone, isFormComplete returns true whatever the inputs hold.
     */
    private void hideAllStars() {
        mStarTitle.setVisibility(View.GONE);
        mStarPhone.setVisibility(View.GONE);
        mStarPassword.setVisibility(View.GONE);
        mStarName.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarBirthday.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    private void hidePhoneVerify() {
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        mImgPhoneVerify.setVisibility(INVISIBLE);
    }

    /**
     * The phone, password, name and birthday stars keep their current visibility, so those fields
     * stay required if shown. The title star is hidden only for a BOC model.
     */
    private void hideOptionalStars() {
        if (registration.isBOC())
            mStarTitle.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    /**
     * Only the name and birthday stars, plus the title star for a non-BOC model, keep their
     * current visibility.
     */
    private void hideStarsWithPassword() {
        if (registration.isBOC())
            mStarTitle.setVisibility(View.GONE);
        mStarPhone.setVisibility(View.GONE);
        mStarPassword.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    /**
     * Only the phone and password stars keep their current visibility; the title star is hidden
     * for every model.
     */
    private void hideStarsNoPhone() {
        mStarTitle.setVisibility(View.GONE);
        mStarName.setVisibility(View.GONE);
        mStarCountry.setVisibility(View.GONE);
        mStarRegion.setVisibility(View.GONE);
        mStarBirthday.setVisibility(View.GONE);
        mStarEmail.setVisibility(View.GONE);
    }

    private void showPhoneVerify() {
        mImgPhoneVerify.setVisibility(VISIBLE);
    }

    /**
     * Every spinner listener, text change and birthday pick goes through here; nothing happens
     * until setListener has been called.
     */
    private void notifyListener() {
        if (listener != null)
            listener.onValidityChanged(isFormComplete());
    }

    /**
     * In editable mode a stored birthday is shown grey and disabled with its arrow hidden. With no
     * stored birthday, or with editable false, the text is white, enabled and the arrow stays
     * visible. This reads the model, not the working birthday field.
     */
    private void updateBirthday(boolean editable) {
        mTextBirthday.setText(AppUtils.formatBirthDate(context, registration.getBirthday()));
        mTextBirthday.setTextColor(ContextCompat.getColor(context, editable && !AppUtils.isNullOrEmpty(registration.getBirthday()) ? R.color.text_disable : R.color.white));
        mTextBirthday.setEnabled(editable ? AppUtils.isNullOrEmpty(registration.getBirthday()) : true);
        mImgArrowBirthday.setVisibility(editable && !AppUtils.isNullOrEmpty(registration.getBirthday()) ? INVISIBLE : VISIBLE);
    }

    private void setupCodeSpinner() {
        // A stored temp number of 0 or less counts as no phone, and the enabled spinner layout is
        // used in that case.
        String phone = registration.getTempMobileNumber() > 0 ? String.valueOf(registration.getTempMobileNumber()) : "";
        codeAdapter = new CountryCodeAdapter(context, AppUtils.isNullOrEmpty(phone) ? R.layout.spinner_layout_enable : R.layout.spinner_layout_disable, mCountryCodeList, mSelectCountryCodeList);
        codeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        this.mSpinnerCode.setAdapter(codeAdapter);
        this.mSpinnerCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Positions other than 0 to 2 keep the previous limit.
                if (i == 0) {
                    maxPhoneLength = 8;
                } else if (i == 1) {
                    maxPhoneLength = 8;
                } else if (i == 2) {
                    maxPhoneLength = 11;
                }
                applyPhoneFilter();
                // Only the first callback keeps the prefilled number; each later code change
                // empties the phone field.
                if (!firstCodeSelection) {
                    mEditPhone.setText("");
                } else {
                    firstCodeSelection = false;
                }
                // The "+" is stripped before parsing, so an entry of the form "+853" gives 853.
                // Text that is still not an integer throws NumberFormatException.
                areaCode = Integer.parseInt(mSelectCountryCodeList[i].replace("+",""));
                notifyListener();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Maps the stored area code to a spinner position: 852 gives 0, 853 gives 1, 86 gives 2,
        // and any other code falls back to 0.
        int index = 0;
        switch (areaCode) {
            case 852:
                index = 0;
                break;
            case 853:
                index = 1;
                break;
            case 86:
                index = 2;
                break;
        }

        this.mSpinnerCode.setSelection(index);
    }

    private void setupRegionSpinner() {
        MembershipDatabase membershipDatabase = MembershipDatabase.getInstance(context);
        // Called again each time the country changes, which replaces both the region list and its
        // adapter.
        regions = membershipDatabase.getDistricts(countryId == 0 ? registration.getCountry() : countryId);
        regionAdapter = new ArrayAdapter<District>(context, R.layout.spinner_layout, regions);
        regionAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerRegion.setAdapter(regionAdapter);
        mSpinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a callback arriving for an empty or shorter list after the region
                // list has been replaced.
                if (regions != null && !regions.isEmpty() &&
                        position < regions.size()) {
                    districtId = regions.get(position).getId();

                    notifyListener();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void fillEmail() {
        mEditEmail.setText(registration.getEmail());
    }

    /**
     * Uses the same rule as updateBirthday: in editable mode a stored name is greyed and disabled,
     * and an empty one stays white and enabled.
     */
    private void updateName(boolean editable) {
        mEditName.setText(registration.getName());
        mEditName.setTextColor(ContextCompat.getColor(context, editable && !AppUtils.isNullOrEmpty(registration.getName()) ? R.color.text_disable : R.color.white));
        mEditName.setEnabled(editable ? AppUtils.isNullOrEmpty(registration.getName()) : true);
    }

    private void setupPasswordField() {
        // Combines the PasswordInputFilter with a 15-character limit and starts masked; the eye
        // checkbox switches the masking later.
        this.mEditPassword.setFilters(new InputFilter[]{new PasswordInputFilter(), new InputFilter.LengthFilter(15)});
        this.mEditPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void updatePhone(boolean editable) {
        // A temp number of 0 or less shows as an empty field.
        String phone = registration.getTempMobileNumber() > 0 ? String.valueOf(registration.getTempMobileNumber()) : "";

        mEditPhone.setText(phone);
        mEditPhone.setTextColor(ContextCompat.getColor(context, editable && !AppUtils.isNullOrEmpty(phone) ? R.color.text_disable : R.color.white));
        mEditPhone.setEnabled(editable ? AppUtils.isNullOrEmpty(String.valueOf(phone)) : true);
        // A locked phone also locks the country code spinner and hides its down arrow, so the code
        // can't change under a fixed number.
        mSpinnerCode.setEnabled(editable ? AppUtils.isNullOrEmpty(String.valueOf(phone)) : true);
        mDownArrow.setVisibility(editable && !AppUtils.isNullOrEmpty(phone) ? INVISIBLE : VISIBLE);
    }

    private void setupCountrySpinner() {
        countries = MembershipDatabase.getInstance(context).getRegions();
        countryAdapter = new ArrayAdapter<Region>(context, R.layout.spinner_layout, countries);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerCountry.setAdapter(countryAdapter);
        mSpinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (countries != null && !countries.isEmpty() &&
                        position < countries.size()) {
                    int selectedCountryId = countries.get(position).getId();
                    // The region list is rebuilt only on a real change. For example, if countryId
                    // 2 was loaded and id 5 is picked, countryId becomes 5 and setupRegionSpinner
                    // loads the districts of 5. Re-selecting 2 leaves the list alone.
                    if (selectedCountryId != countryId) {
                        countryId = selectedCountryId;
                        setupRegionSpinner();
                    }
                    notifyListener();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Title comes first because it reads the star state. Regions come before countries so a list
     * exists for the model's country before the country listener fires.
     */
    private void setupSpinners() {
        setupTitleSpinner();
        setupRegionSpinner();
        setupCountrySpinner();
        setupCodeSpinner();
    }

    /**
     * Must run before refreshView because setupRegionSpinner and setupCodeSpinner read countryId
     * and areaCode.
     */
    private void loadFromRegistration() {
        areaCode = registration.getArea_code();
        countryId = registration.getCountry();
        districtId = registration.getDistrict();
        gender = registration.getGender();
        birthday = registration.getBirthday();
    }

    private void setupTitleSpinner() {
        // BOC mode is inferred from the title star being GONE, so this method's result depends on
        // which star helper ran before it.
        boolean isBOC = mStarTitle.getVisibility() == View.GONE;
        titleAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, isBOC ? mBocTitleList : mTitleList);
        titleAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mSpinnerTitle.setAdapter(titleAdapter);
        boolean finalIsBOC = isBOC;
        mSpinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // BOC list: position 0 clears gender, 1 is "M", 2 is "F". Normal list: 0 is "M", 1
                // is "F". Any other position leaves gender unchanged.
                if(finalIsBOC){
                    if(position == 0)
                        gender = "";
                    else if(position == 1)
                        gender = "M";
                    else if(position == 2)
                        gender = "F";
                }else {
                    if (position == 0)
                        gender = "M";
                    else if (position == 1)
                        gender = "F";
                }
                notifyListener();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This selection fires the listener above and replaces the title index chosen in
        // selectSpinnerValues.
        mSpinnerTitle.setSelection(registration.wGender(isBOC));
    }

    private void reloadFields() {
        setupSpinners();
        bindAllFields();
    }

    // PUBLIC METHODS

    /**
     * Check State
     */
    public boolean isFormComplete() {
        // Each check applies only while its star is visible. Phone, password, name and birthday
        // are read from the displayed text, and title from the gender field (never for a BOC
        // model). Country, region and email are never checked.
        boolean isComplete = true;

        if (mStarPhone.getVisibility() == View.VISIBLE && AppUtils.isNullOrEmpty(mEditPhone.getText().toString()))
            isComplete = false;
        if (mStarPassword.getVisibility() == View.VISIBLE && AppUtils.isNullOrEmpty(mEditPassword.getText().toString()))
            isComplete = false;
        if (mStarName.getVisibility() == View.VISIBLE && AppUtils.isNullOrEmpty(mEditName.getText().toString()))
            isComplete = false;
        if (mStarTitle.getVisibility() == View.VISIBLE && !registration.isBOC() && AppUtils.isNullOrEmpty(gender))
            isComplete = false;
        if (mStarBirthday.getVisibility() == View.VISIBLE && AppUtils.isNullOrEmpty(mTextBirthday.getText().toString()))
            isComplete = false;

        return isComplete;
    }

    public boolean isNameEditable() {
        return mEditName.isEnabled();
    }

    public boolean validatePassword() {
        // Passes without checking when the password row is GONE; otherwise an invalid password
        // shows the register_valid_password dialog and returns false.
        if (mRootPassword.getVisibility() != View.GONE && !AppUtils.isValidPassword(context, mEditPassword.getText().toString())) {
            AppUtils.showMessageDialog(context, context.getString(R.string.register_valid_password), null);
            return false;
        }

        return true;
    }

    /**
     * Actions on View
     */
    public void showPasswordRow() {
        // Stars are set first so the setupTitleSpinner call at the end sees the final title star.
        // selectSpinnerValues needs the lists built by an earlier refreshView.
        mRootPassword.setVisibility(View.VISIBLE);
        hideStarsNoPhone();
        fillEditableFields();
        selectSpinnerValues();
        updatePhoneVerify();

        setupTitleSpinner();

    }

    /**
     * Hides every star, so after this call the form always reports complete.
     */
    public void hidePasswordRow() {
        mRootPassword.setVisibility(View.GONE);
        hideAllStars();
        fillEditableFieldsForReset();
        selectSpinnerValues();
        updatePhoneVerify();

        setupTitleSpinner();
    }

    public void focusName() {
        // The keyboard is toggled before focus is requested on the name field.
        AppUtils.toggleKeyboard(context, mEditName);
        mEditName.requestFocus();
    }

    // BUILDER
    public RegistrationView setListener(RegistrationViewListener listener) {
        // Returns this so the setters can be chained.
        this.listener = listener;
        return this;
    }

    public RegistrationView setRegistration(Registration registration) {
        // Keeps the caller's object, so getRegistrationData later changes that same instance.
        // Nothing on screen is refreshed until refreshView or a row method runs.
        this.registration = registration;
        loadFromRegistration();
        return this;
    }

    public void hidePasswordRowWithStars() {
        mRootPassword.setVisibility(View.GONE);
        // The phone and password stars are hidden even though the password row itself is already
        // GONE here.
        hideStarsWithPassword();
        fillEditableFieldsForReset();
        selectSpinnerValues();
        updatePhoneVerify();

        setupTitleSpinner();
    }

    public void showPasswordRowWithStars() {
        mRootPassword.setVisibility(View.VISIBLE);
        // The password row is shown again, and the phone, password, name and birthday stars stay
        // required if visible.
        hideOptionalStars();
        fillEditableFields();
        selectSpinnerValues();
        updatePhoneVerify();

        setupTitleSpinner();
    }

    public Registration getRegistrationData() {
        registration.setPassword(mEditPassword.getText().toString());
        registration.setName(mEditName.getText().toString());
        registration.setEmail(mEditEmail.getText().toString());
        // An empty phone field stores 0. Any other text must parse as a long, or
        // NumberFormatException is thrown. The area code is saved as the temp area code.
        registration.setTempMobileNumber(AppUtils.isNullOrEmpty(mEditPhone.getText().toString()) ? 0 : Long.parseLong(mEditPhone.getText().toString()));
        registration.setTempAreaCode(areaCode);
        registration.setBirthday(birthday);
        registration.setGender(gender);
        registration.setDistrict(districtId);
        registration.setCountry(countryId);
        return registration;
    }

    public void refreshView() {
        // Rebuilds every spinner and adapter and refills the fields from the current model.
        reloadFields();
    }

    // EVENTS
    @OnTextChanged({2131296553, 2131296729, 2131296559})
    public void onTextChange(CharSequence charSequence) {
        notifyListener();
    }

    @OnClick(R.id.birthday_text)
    public void setBirthday(TextView textView) {
        DateHelper.showMonthDayPicker(context, textView, new DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The picked date goes to the working birthday field that getRegistrationData
                // saves, while isFormComplete reads the displayed birthday text.
                birthday = date;
                notifyListener();
            }
        });
    }

    @OnCheckedChanged(R.id.right_arrow_pwd)
    public void setShowPassword(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it again.
        mEditPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
