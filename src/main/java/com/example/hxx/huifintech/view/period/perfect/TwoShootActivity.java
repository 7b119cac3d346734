/*
 * Collects a user's personal, home-area, company and (for a "学生家长" status) school details through
 * option pickers, then submits them through TwoShootPresenter. initData fills the fixed option
 * lists and the province/city/district lists parsed from "city.json", reads the user id and status
 * from SharedPreferences, and, when the intent asks for it, requests the saved data. Presenter
 * callbacks reach the screen through the Handler: message 2 copies the saved DataBean into the
 * views, and message 1 runs after a submit to finish or move on. On submit, isComplete validates
 * the visible fields, then judgmentSubmission picks either submitData or restsSubmitData.
 * restsSubmitData falls back to the saved values for anything not picked again.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.OptionBean;
import com.example.hxx.huifintech.bean.ProvinceCityBean;
import com.example.hxx.huifintech.bean.res.ChangeInformationRes;
import com.example.hxx.huifintech.bean.res.TwoShootRes;
import com.example.hxx.huifintech.mvp.presenter.TwoShootPresenter;
import com.example.hxx.huifintech.mvp.viewinf.TwoShootViewInf;
import com.example.hxx.huifintech.util.GetJsonDataUtil;
import com.example.hxx.huifintech.util.ProvinceCityDataUtil;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered with ARouter under this path; the same router is used in the Handler to open
 * "/app/ThreeShootActivity" as the next step.
 */
@Route(path = "/app/TwoShootActivity")
public class TwoShootActivity extends UIPageActivity implements TwoShootViewInf {

    private Button twoSubmit;
    private ImageView stepImg;
    private RelativeLayout areaLayout;//所在地区
    private RelativeLayout householdIncomeLayout;//家庭年收入
    private RelativeLayout degreeEducationLayout;//学历学位
    private RelativeLayout maritalStatusLayout;//婚姻状况
    private RelativeLayout housingConditionsLayout;//住房状况
    private RelativeLayout timeEnrollmentLayout;//入学时间
    private RelativeLayout socialIdentityLayout;//工作单位--社会身份
    private LinearLayout informationChildrenLayout;//针对学生家长标题信息
    private LinearLayout corporateInformationLayout;//社会身份（公司信息）
    private TextView areaTxt;
    private TextView householdIncomeTxt;//家庭年收入
    private TextView degreeEducationTxt;//学历学位
    private TextView maritalStatusTxt;//婚姻状况
    private TextView housingConditionsTxt;//住房状况
    private TextView timeEnrollmentTxt;//入学时间
    private TextView socialIdentityTxt;//社会身份
    private EditText detailedAddressTxt;//详细住址
    private EditText schoolNameTxt;//学校名字
    private EditText companyNameTxt;//公司名称
    private EditText detailedAddressCompanyTxt;//详细地址
    private RelativeLayout areaCompanyLayout;
    private TextView areaCompanyTxt;

    /**
     * Three index-aligned picker lists. Entry i of options1Items is a province,
     * options2Items.get(i) holds its city names, and options3Items.get(i).get(j) holds the
     * district names of city j. The pickers read all three with the same indices.
     */
    private ArrayList<ProvinceCityBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Read from the "UltimatelyActivity" intent extra, false when absent. When true, saved data is
     * loaded, the step image is hidden, and a successful submit finishes the screen.
     */
    private boolean isUltimatelyActivity;// 是否为最后一步页面
    private String userId;
    private TwoShootPresenter twoShootPresenter;
    /**
     * Each OptionBean pairs an id with the label the picker shows. The id is what gets submitted,
     * except for income, where the label text itself is sent.
     */
    private ArrayList<OptionBean> optionsIncomeItem = new ArrayList<>();//家庭年收入
    private ArrayList<OptionBean> optionsEducationItem = new ArrayList<>();//学历学位
    private ArrayList<OptionBean> optionsMarriageItem = new ArrayList<>();//婚姻状况
    private ArrayList<OptionBean> optionsHousingItem = new ArrayList<>();//住房状况
    private ArrayList<OptionBean> optionsSocialIdentityItem = new ArrayList<>();//社会身份
    /**
     * Null until the matching picker is used. restsSubmitData treats null or empty as "not picked"
     * and falls back to dataBean.
     */
    private String degreeEducationId;
    private String maritalStatusId;
    private String housingConditionsId;
    private String socialIdentityId;
    /**
     * Starts as an empty bean so restsSubmitData can read it before any load, and is replaced by
     * setBasicInformationData. isComplete may blank its work-area fields.
     */
    private ChangeInformationRes.DataBean dataBean = new ChangeInformationRes.DataBean();
    /**
     * Null when the "BasicInformationActivity" extra is absent. Only the exact value "true"
     * triggers a load of saved data and the fallback submit path.
     */
    private String basicInformationActivityStr;
    private String currentStatus;
    private ProvinceCityDataUtil proCityData;
    private TimePickerView pickerView;
    /**
     * Names and ids of the picked home and company areas, written only by the picker callbacks.
     * isComplete resets the company ones to "" when the company section is hidden.
     */
    private String personageProvinceStr;
    private String personageCityStr;
    private String personageDistrictStr;
    private String companyProvinceStr;
    private String companyCityStr;
    private String companyDistrictStr;
    private String personageProvinceId;
    private String personageCityId;
    private String personageDistrictId;
    private String companyProvinceId;
    private String companyCityId;
    private String companyDistrictId;

    /**
     * Lets presenter callbacks hand work to the looper of the thread that built the activity,
     * where the views are touched. Message 1 follows a submit response and message 2 follows
     * loaded saved data.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Opened to edit saved data, or as the last step, the screen just closes.
                // Otherwise it routes to the next step without calling finish, so it stays on the
                // back stack.
                case 1: {
                    if (basicInformationActivityStr != null) {
                        finish();
                        return;
                    }
                    if (isUltimatelyActivity) {
                        finish();
                        return;
                    }
                    ARouter.getInstance().build("/app/ThreeShootActivity").navigation(getContext());
                }
                break;
                // Copies saved values into the views. Each value is written only when present, so
                // empty saved fields keep whatever the user already entered.
                case 2: {
                    // The area text is shown only when all three names exist, concatenated with no
                    // separator, the same way the area pickers build it.
                    if (TextUtil.noEmpty(dataBean.getLiveProvince()) && TextUtil.noEmpty(dataBean.getLiveCity()) && TextUtil.noEmpty(dataBean.getLiveDistrict())) {
                        areaTxt.setText(dataBean.getLiveProvince() + dataBean.getLiveCity() + dataBean.getLiveDistrict());
                    }
                    if (TextUtil.noEmpty(dataBean.getLiveAddress())) {
                        detailedAddressTxt.setText(dataBean.getLiveAddress());
                    }
                    if (TextUtil.noEmpty(dataBean.getAnnualEarning())) {
                        householdIncomeTxt.setText(dataBean.getAnnualEarning());
                    }

                    // Maps a saved id back to its label by scanning the option list. An id with no
                    // match, or a missing id, leaves the label unchanged.
                    for (int i = 0; i < optionsEducationItem.size(); i++) {
                        if (TextUtil.noEmpty(dataBean.getIndivedu()) && dataBean.getIndivedu().equals(optionsEducationItem.get(i).getId())) {
                            degreeEducationTxt.setText(optionsEducationItem.get(i).getPickerViewText());
                        }
                    }

                    for (int i = 0; i < optionsMarriageItem.size(); i++) {
                        if (TextUtil.noEmpty(dataBean.getIndivmarital()) && dataBean.getIndivmarital().equals(optionsMarriageItem.get(i).getId())) {
                            maritalStatusTxt.setText(optionsMarriageItem.get(i).getPickerViewText());
                        }
                    }

                    for (int i = 0; i < optionsHousingItem.size(); i++) {
                        if (TextUtil.noEmpty(dataBean.getPptyinfo()) && dataBean.getPptyinfo().equals(optionsHousingItem.get(i).getId())) {
                            housingConditionsTxt.setText(optionsHousingItem.get(i).getPickerViewText());
                        }
                    }

                    // A non-"自由职业" identity shows the company section. A "自由职业" match leaves its
                    // visibility as it already was.
                    for (int i = 0; i < optionsSocialIdentityItem.size(); i++) {
                        if (TextUtil.noEmpty(dataBean.getPositionopt()) && dataBean.getPositionopt().equals(optionsSocialIdentityItem.get(i).getId())) {
                            socialIdentityTxt.setText(optionsSocialIdentityItem.get(i).getPickerViewText());
                            if (!optionsSocialIdentityItem.get(i).getPickerViewText().equals("自由职业"))
                                corporateInformationLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TextUtil.noEmpty(dataBean.getWorkCompany())) {
                        companyNameTxt.setText(dataBean.getWorkCompany());
                    }
                    if (TextUtil.noEmpty(dataBean.getWorkProvince()) && TextUtil.noEmpty(dataBean.getWorkCity()) && TextUtil.noEmpty(dataBean.getWorkDistrict())) {
                        areaCompanyTxt.setText(dataBean.getWorkProvince() + dataBean.getWorkCity() + dataBean.getWorkDistrict());
                    }
                    if (TextUtil.noEmpty(dataBean.getWorkAddress())) {
                        detailedAddressCompanyTxt.setText(dataBean.getWorkAddress());
                    }

                    // As the last step, the school block shows only for the "学生家长" status. Its two
                    // fields are filled only when both the school title and the start date were
                    // saved, otherwise both stay as they are.
                    if (isUltimatelyActivity) {
                        switch (currentStatus) {
                            case "学生家长": {
                                informationChildrenLayout.setVisibility(View.VISIBLE);
                                if (TextUtil.noEmpty(dataBean.getSchoolTitle()) && TextUtil.noEmpty(dataBean.getSchoolStartDate())) {
                                    schoolNameTxt.setText(dataBean.getSchoolTitle());//学校名字
                                    timeEnrollmentTxt.setText(dataBean.getSchoolStartDate());//入学时间
                                }
                            }
                            break;
                            default: {
                                informationChildrenLayout.setVisibility(View.GONE);
                            }
                            break;
                        }
                    } else {
                        // When opened from the information screen, the school block is shown only
                        // if both school values were saved, regardless of currentStatus.
                        if (basicInformationActivityStr != null) {
                            if (TextUtil.noEmpty(dataBean.getSchoolTitle()) && TextUtil.noEmpty(dataBean.getSchoolStartDate())) {
                                informationChildrenLayout.setVisibility(View.VISIBLE);
                                schoolNameTxt.setText(dataBean.getSchoolTitle());//学校名字
                                timeEnrollmentTxt.setText(dataBean.getSchoolStartDate());//入学时间
                            } else {
                                informationChildrenLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        // The layout must be set before init, because init looks up every view by id.
        setContentViewItem(R.layout.activity_two_shoot);
        init();
    }

    /**
     * Income has no id field of its own. The picker only sets the label, and that text, stripped
     * of spaces, is what gets submitted.
     */
    private void getOptionsIncomeData() {
        optionsIncomeItem.add(new OptionBean("0", "10万以下", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("1", "10万-20万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("2", "20万-30万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("3", "30万-50万", "描述部分", "其他数据"));
        optionsIncomeItem.add(new OptionBean("4", "50万以上", "描述部分", "其他数据"));
    }

    private void getSocialIdentityData() {
        optionsSocialIdentityItem.add(new OptionBean("10", "在职人员", "描述部分", "其他数据"));
        optionsSocialIdentityItem.add(new OptionBean("30", "自由职业", "描述部分", "其他数据"));
    }

    private void getOptionEducationData() {
        optionsEducationItem.add(new OptionBean("00", "硕士及以上", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("10", "本科", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("20", "大专", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("30", "高中、中专", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("40", "初中以及下", "描述部分", "其他数据"));
        optionsEducationItem.add(new OptionBean("50", "未知", "描述部分", "其他数据"));
    }

    private void getOptionMarriageData() {
        optionsMarriageItem.add(new OptionBean("10", "未婚", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("20", "已婚", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("40", "离异", "描述部分", "其他数据"));
        optionsMarriageItem.add(new OptionBean("90", "其他", "描述部分", "其他数据"));
    }

    private void getOptionHousingData() {
        optionsHousingItem.add(new OptionBean("00", "自置商品房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("10", "自购现无贷款", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("20", "自购现有贷款", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("30", "亲属住房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("40", "自建房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("50", "租房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("60", "福利住房", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("70", "小产权", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("80", "集体宿舍", "描述部分", "其他数据"));
        optionsHousingItem.add(new OptionBean("99", "其他", "描述部分", "其他数据"));
    }

    /**
     * Binds each view and routes its clicks to this activity's onClick. initData runs last because
     * it changes the visibility and text of views found here.
     */
    private void init() {
        stepImg = (ImageView) findViewById(R.id.step_img);
        twoSubmit = (Button) findViewById(R.id.two_submit);
        areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
        householdIncomeLayout = (RelativeLayout) findViewById(R.id.household_income_layout);
        householdIncomeLayout.setOnClickListener(this);

        householdIncomeTxt = (TextView) findViewById(R.id.household_income_txt);
        degreeEducationLayout = (RelativeLayout) findViewById(R.id.degree_education_layout);
        degreeEducationLayout.setOnClickListener(this);

        degreeEducationTxt = (TextView) findViewById(R.id.degree_education_txt);
        maritalStatusLayout = (RelativeLayout) findViewById(R.id.marital_status_layout);
        maritalStatusLayout.setOnClickListener(this);

        maritalStatusTxt = (TextView) findViewById(R.id.marital_status_txt);
        housingConditionsLayout = (RelativeLayout) findViewById(R.id.housing_conditions_layout);
        housingConditionsLayout.setOnClickListener(this);

        areaCompanyLayout = (RelativeLayout) findViewById(R.id.area_company_layout);
        areaCompanyLayout.setOnClickListener(this);

        areaCompanyTxt = (TextView) findViewById(R.id.area_company_txt);
        housingConditionsTxt = (TextView) findViewById(R.id.housing_conditions_txt);
        areaTxt = (TextView) findViewById(R.id.area_txt);

        timeEnrollmentLayout = (RelativeLayout) findViewById(R.id.time_enrollment_layout);
        timeEnrollmentLayout.setOnClickListener(this);

        timeEnrollmentTxt = (TextView) findViewById(R.id.time_enrollment_txt);
        socialIdentityTxt = (TextView) findViewById(R.id.social_identity_txt);
        detailedAddressTxt = (EditText) findViewById(R.id.detailed_address_txt);
        schoolNameTxt = (EditText) findViewById(R.id.school_name_txt);
        companyNameTxt = (EditText) findViewById(R.id.company_name_txt);
        detailedAddressCompanyTxt = (EditText) findViewById(R.id.detailed_address_company_txt);
        socialIdentityLayout = (RelativeLayout) findViewById(R.id.social_identity_layout);
        socialIdentityLayout.setOnClickListener(this);
        informationChildrenLayout = (LinearLayout) findViewById(R.id.information_children_layout);
        corporateInformationLayout = (LinearLayout) findViewById(R.id.corporate_information_layout);
        areaLayout.setOnClickListener(this);
        twoSubmit.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Falls back to "userNull" when no user id was stored, and that value is then sent with
        // every request.
        SharedPreferences spLogin = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = spLogin.getString("userId", "userNull");
        getOptionsIncomeData();
        getOptionEducationData();
        getOptionMarriageData();
        getOptionHousingData();
        getSocialIdentityData();

        // The default "current_status_null" keeps currentStatus non-null, so the switch statements
        // and the equals call in onClick cannot fail on it.
        SharedPreferences spCurrent = getContext().getSharedPreferences("current_status", MODE_PRIVATE);
        currentStatus = spCurrent.getString("current_status", "current_status_null");

        switch (currentStatus) {
            case "学生家长": {
                informationChildrenLayout.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }
        // proCityData must exist before initJsonData parses "city.json" with it.
        if (proCityData == null) {
            proCityData = new ProvinceCityDataUtil(getContext());
        }
        initJsonData();
        initYear();

        // twoShootPresenter is assigned only in getPresenter, so that method must already have run
        // when either load request below is made.
        isUltimatelyActivity = getIntent().getBooleanExtra("UltimatelyActivity", false);
        if (isUltimatelyActivity) {
            stepImg.setVisibility(View.GONE);
            twoSubmit.setText(getString(R.string.submit));
            twoShootPresenter.getBasicInformationData(this, "4", "1001", userId);
        }
        basicInformationActivityStr = getIntent().getStringExtra("BasicInformationActivity");
        // Any non-null value hides the step image and relabels the button. Only "true" also
        // requests the saved data, so other values submit through submitData with no fallback.
        if (basicInformationActivityStr != null) {
            if (basicInformationActivityStr.equals("true")) {
                stepImg.setVisibility(View.GONE);
                twoSubmit.setText(getString(R.string.submit));
                twoShootPresenter.getBasicInformationData(this, "4", "1001", userId);
            } else {
                stepImg.setVisibility(View.GONE);
                twoSubmit.setText(getString(R.string.submit));
            }
        }
    }

    private void initOptionIncome() {
        // A new picker is built on each click. Picking index n sets the label to the n-th income
        // text and nothing else.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = optionsIncomeItem.get(options1).getPickerViewText();
                householdIncomeTxt.setText(text);
            }
        }).setTitleText(getString(R.string.household_income)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        optionsPickerView.setPicker(optionsIncomeItem);
        optionsPickerView.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.household_income_layout: {
                keyboardClose();
                initOptionIncome();
            }
            break;
            case R.id.area_layout: {
                keyboardClose();
                showPersonagePickerView();
            }
            break;

            case R.id.degree_education_layout: {
                keyboardClose();
                initOptionEducation();
            }
            break;

            case R.id.marital_status_layout: {
                keyboardClose();
                initOptionMarriage();
            }
            break;

            case R.id.housing_conditions_layout: {
                keyboardClose();
                initOptionHousing();
            }
            break;
            case R.id.area_company_layout: {
                keyboardClose();
                showCompanyPickerView();
            }
            break;

            case R.id.time_enrollment_layout: {
                keyboardClose();
                // pickerView is built once in initYear during initData, so it is ready before any
                // click arrives.
                pickerView.show();
            }
            break;

            case R.id.social_identity_layout: {
                keyboardClose();
                initSocialIdentity();
            }
            break;

            case R.id.two_submit: {
                // The two school fields are extra required fields only when the status is "学生家长"
                // and the school block is visible. Because of short-circuiting, isComplete, and
                // its clearing of company data, runs only after both school fields are filled.
                if (currentStatus.equals("学生家长") && informationChildrenLayout.getVisibility() == View.VISIBLE) {
                    if (schoolNameTxt.getText().toString().trim().length() > 0 && timeEnrollmentTxt.getText().toString().trim().length() > 0 && isComplete()) {
                        judgmentSubmission();
                    } else {
                        ToastUtil.showShort(getContext(), R.string.please_fill_in_all_information);
                    }
                } else {
                    if (isComplete()) {
                        judgmentSubmission();
                    } else {
                        ToastUtil.showShort(getContext(), R.string.please_fill_in_all_information);
                    }
                }
            }
            break;
        }
    }

    /**
     * Sends only what was picked on this screen. The company id list is left out when no company
     * area is picked (free-lance), so "null,null,null" or ",," is never sent.
     */
    private void submitData() {
        // Spaces are removed everywhere in the typed text, not just at the ends. The home ids are
        // joined as "province,city,district", so ids P, C and D become "P,C,D". Unpicked option
        // ids go through as they are.
        twoShootPresenter.getSubmitData(this, userId, "", "", householdIncomeTxt.getText().toString().replaceAll(" ", ""), "1001", degreeEducationId, maritalStatusId, housingConditionsId, socialIdentityId, personageProvinceStr, personageCityStr, personageDistrictStr, personageProvinceId + "," + personageCityId + "," + personageDistrictId, detailedAddressTxt.getText().toString().replaceAll(" ", ""), companyNameTxt.getText().toString().replaceAll(" ", ""), companyProvinceStr, companyCityStr, companyDistrictStr, TextUtil.noEmpty(companyProvinceId) ? companyProvinceId + "," + companyCityId + "," + companyDistrictId : "", detailedAddressCompanyTxt.getText().toString().replaceAll(" ", ""), schoolNameTxt.getText().toString().replaceAll(" ", ""), timeEnrollmentTxt.getText().toString().replaceAll(" ", ""));
    }

    /**
     * Used when saved data was loaded first, through the "UltimatelyActivity" flag or
     * "BasicInformationActivity" equal to "true". Each field the user did not pick again on this
     * screen falls back to the value held in dataBean, as set by setBasicInformationData; until
     * saved data has loaded, or when none was saved, dataBean is empty and such a field is left out.
     * An empty string counts as not picked, the same as null.
     */
    private void restsSubmitData() {
        // Each picked value wins whenever it is non-empty. For example, if only marital status was
        // picked again, its new id is sent while education, housing and identity come from the
        // saved bean.
        String DegreeEducationValue;
        if (!TextUtil.noEmpty(degreeEducationId)) {
            DegreeEducationValue = dataBean.getIndivedu();
        } else {
            DegreeEducationValue = degreeEducationId;
        }

        String MaritalStatusValue;
        if (!TextUtil.noEmpty(maritalStatusId)) {
            MaritalStatusValue = dataBean.getIndivmarital();
        } else {
            MaritalStatusValue = maritalStatusId;
        }

        String HousingConditionsValue;
        if (!TextUtil.noEmpty(housingConditionsId)) {
            HousingConditionsValue = dataBean.getPptyinfo();
        } else {
            HousingConditionsValue = housingConditionsId;
        }

        String SocialIdentityValue;
        if (!TextUtil.noEmpty(socialIdentityId)) {
            SocialIdentityValue = dataBean.getPositionopt();
        } else {
            SocialIdentityValue = socialIdentityId;
        }
        //家庭住址
        String PersonageProvinceValue;
        if (!TextUtil.noEmpty(personageProvinceStr)) {
            PersonageProvinceValue = dataBean.getLiveProvince();
        } else {
            PersonageProvinceValue = personageProvinceStr;
        }

        String PersonageCityValue;
        if (!TextUtil.noEmpty(personageCityStr)) {
            PersonageCityValue = dataBean.getLiveCity();
        } else {
            PersonageCityValue = personageCityStr;
        }

        String PersonageDistrictValue;
        if (!TextUtil.noEmpty(personageDistrictStr)) {
            PersonageDistrictValue = dataBean.getLiveDistrict();
        } else {
            PersonageDistrictValue = personageDistrictStr;
        }

        // The id list is built from the new picks only when all three ids are non-empty. Otherwise
        // the whole saved district-id string is sent, even if the names above were newly picked.
        String PersonageidsValue;
        if (TextUtil.noEmpty(personageProvinceId) && TextUtil.noEmpty(personageCityId) && TextUtil.noEmpty(personageDistrictId)) {
            PersonageidsValue = personageProvinceId + "," + personageCityId + "," + personageDistrictId;
        } else {
            PersonageidsValue = dataBean.getLiveDistrictid();
        }
        //公司所在地
        String companyProvinceValue;
        if (!TextUtil.noEmpty(companyProvinceStr)) {
            companyProvinceValue = dataBean.getWorkProvince();
        } else {
            companyProvinceValue = companyProvinceStr;
        }

        String companyCityValue;
        if (!TextUtil.noEmpty(companyCityStr)) {
            companyCityValue = dataBean.getWorkCity();
        } else {
            companyCityValue = companyCityStr;
        }

        String companyDistrictValue;
        if (!TextUtil.noEmpty(companyDistrictStr)) {
            companyDistrictValue = dataBean.getWorkDistrict();
        } else {
            companyDistrictValue = companyDistrictStr;
        }

        // After isComplete blanks the company ids and the saved work fields for a hidden company
        // section, this falls back to the blanked saved value "".
        String companyIdsValue;
        if (TextUtil.noEmpty(companyProvinceId) && TextUtil.noEmpty(companyCityId) && TextUtil.noEmpty(companyDistrictId)) {
            companyIdsValue = companyProvinceId + "," + companyCityId + "," + companyDistrictId;
        } else {
            companyIdsValue = dataBean.getWorkDistrictid();
        }

        // The income, addresses, company name and school fields are always read from the views,
        // with no fallback, since message 2 already copied the saved values into them.
        twoShootPresenter.getSubmitData(this, userId, "", "", householdIncomeTxt.getText().toString().replaceAll(" ", ""), "1001", DegreeEducationValue, MaritalStatusValue, HousingConditionsValue, SocialIdentityValue, PersonageProvinceValue, PersonageCityValue, PersonageDistrictValue, PersonageidsValue, detailedAddressTxt.getText().toString().replaceAll(" ", ""), companyNameTxt.getText().toString().replaceAll(" ", ""), companyProvinceValue, companyCityValue, companyDistrictValue, companyIdsValue, detailedAddressCompanyTxt.getText().toString().replaceAll(" ", ""), schoolNameTxt.getText().toString().replaceAll(" ", ""), timeEnrollmentTxt.getText().toString().replaceAll(" ", ""));
    }

    private void initYear() {
        // Built with the library defaults. A pick writes the formatted date into the enrollment
        // field.
        pickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeEnrollmentTxt.setText(getTime(date));
            }
        }).build();
    }

    private String getTime(Date date) {
        // Formats with the default locale and time zone as four-digit year, two-digit month and
        // two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public void initJsonData() {
        // Parses the bundled province/city/district JSON. options1Items is replaced, but
        // options2Items and options3Items are appended to, so this runs once per activity to keep
        // the three lists index-aligned.
        String JsonData = new GetJsonDataUtil().getJson(getContext(), "city.json");
        ArrayList<ProvinceCityBean> jsonBean = proCityData.parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            for (int j = 0; j < jsonBean.get(i).getCitiesDtos().size(); j++) {
                String CityName = jsonBean.get(i).getCitiesDtos().get(j).getCity();
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with no districts gets a single "" entry, so the third wheel still has
                // one row. For a province whose second city has no districts, its options3Items
                // entry looks like [[d1, d2], [""]].
                if (jsonBean.get(i).getCitiesDtos().get(j).getAreasDtos() == null || jsonBean.get(i).getCitiesDtos().get(j).getAreasDtos().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int k = 0; k < jsonBean.get(i).getCitiesDtos().get(j).getAreasDtos().size(); k++) {
                        String AreaName = jsonBean.get(i).getCitiesDtos().get(j).getAreasDtos().get(k).getArea();
                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    public void showPersonagePickerView() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Names are read from the string lists built by initJsonData. For the blank
                // district row the text ends with "", so only the province and city names show.
                String ProvinceCityArea = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                areaTxt.setText(ProvinceCityArea);
                personageProvinceStr = options1Items.get(options1).getPickerViewText();
                personageCityStr = options2Items.get(options1).get(options2);
                personageDistrictStr = options3Items.get(options1).get(options2).get(options3);
                personageProvinceId = options1Items.get(options1).getProvinceid();
                // The ids come from the parsed beans and not from the string lists, so the beans
                // and the lists must stay in step. A city without districts shows only the blank
                // placeholder of initJsonData, which has no district id.
                personageCityId = options1Items.get(options1).getCitiesDtos().get(options2).getCityid();
                List<ProvinceCityBean.AreasDtosBean> areas = options1Items.get(options1).getCitiesDtos().get(options2).getAreasDtos();
                personageDistrictId = areas == null || areas.isEmpty() ? "" : areas.get(options3).getAreaid();
            }
        }).setTitleText(getString(R.string.city_selection)).setContentTextSize(20).build();

        optionsPickerView.setPicker(options1Items, options2Items, options3Items);
        optionsPickerView.show();
    }

    public void showCompanyPickerView() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same lookup as the home-area picker, but writes the company text and the company
                // name and id fields. Those are later cleared by isComplete if the company section
                // is hidden.
                String ProvinceCityArea = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                areaCompanyTxt.setText(ProvinceCityArea);
                companyProvinceStr = options1Items.get(options1).getPickerViewText();
                companyCityStr = options2Items.get(options1).get(options2);
                companyDistrictStr = options3Items.get(options1).get(options2).get(options3);
                companyProvinceId = options1Items.get(options1).getProvinceid();
                companyCityId = options1Items.get(options1).getCitiesDtos().get(options2).getCityid();
                List<ProvinceCityBean.AreasDtosBean> areas = options1Items.get(options1).getCitiesDtos().get(options2).getAreasDtos();
                companyDistrictId = areas == null || areas.isEmpty() ? "" : areas.get(options3).getAreaid();
            }
        }).setTitleText(getString(R.string.city_selection)).setContentTextSize(20).build();

        optionsPickerView.setPicker(options1Items, options2Items, options3Items);
        optionsPickerView.show();
    }

    private void initOptionEducation() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = optionsEducationItem.get(options1).getPickerViewText();
                degreeEducationTxt.setText(text);
                degreeEducationId = optionsEducationItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.degree_education)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        optionsPickerView.setPicker(optionsEducationItem);
        optionsPickerView.show();
    }

    private void initSocialIdentity() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = optionsSocialIdentityItem.get(options1).getPickerViewText();

                // The company section is shown for any identity other than "自由职业" and hidden for
                // it. This visibility decides which fields isComplete requires.
                boolean isFreelance = text.trim().equals("自由职业");
                if (!isFreelance)
                    corporateInformationLayout.setVisibility(View.VISIBLE);
                else
                    corporateInformationLayout.setVisibility(View.GONE);

                socialIdentityTxt.setText(text);
                // The id is kept for submission, while the label only drives the display and the
                // visibility check above.
                socialIdentityId = optionsSocialIdentityItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.social_identity)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        optionsPickerView.setPicker(optionsSocialIdentityItem);
        optionsPickerView.show();
    }

    private void initOptionMarriage() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = optionsMarriageItem.get(options1).getPickerViewText();
                maritalStatusTxt.setText(text);
                maritalStatusId = optionsMarriageItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.marital_status)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        optionsPickerView.setPicker(optionsMarriageItem);
        optionsPickerView.show();
    }

    private void initOptionHousing() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = optionsHousingItem.get(options1).getPickerViewText();
                housingConditionsTxt.setText(text);
                housingConditionsId = optionsHousingItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.housing_conditions)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        optionsPickerView.setPicker(optionsHousingItem);
        optionsPickerView.show();
    }

    private void keyboardClose() {
        // peekDecorView returns null before the window's decor exists, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private boolean isComplete() {
        // A hidden company section means company data is not wanted. After the personal fields
        // pass, the company texts, names, ids and saved work-area fields are blanked before
        // returning true, so no company values are submitted.
        if (corporateInformationLayout.getVisibility() == View.GONE) {
            if (areaTxt.getText().toString().trim().length() > 0
                    && detailedAddressTxt.getText().toString().trim().length() > 0
                    && householdIncomeTxt.getText().toString().trim().length() > 0
                    && degreeEducationTxt.getText().toString().trim().length() > 0
                    && maritalStatusTxt.getText().toString().trim().length() > 0
                    && housingConditionsTxt.getText().toString().trim().length() > 0
                    && socialIdentityTxt.getText().toString().trim().length() > 0) {

                companyNameTxt.setText("");
                areaCompanyTxt.setText("");
                detailedAddressCompanyTxt.setText("");
                // Only non-empty values are overwritten, so a field never picked stays null.
                // Either way TextUtil.noEmpty is false afterwards, which makes submitData send ""
                // for the company id list.
                if (TextUtil.noEmpty(companyProvinceStr)) {
                    companyProvinceStr = "";
                }
                if (TextUtil.noEmpty(companyCityStr)) {
                    companyCityStr = "";
                }
                if (TextUtil.noEmpty(companyDistrictStr)) {
                    companyDistrictStr = "";
                }
                if (TextUtil.noEmpty(companyProvinceId)) {
                    companyProvinceId = "";
                }
                if (TextUtil.noEmpty(companyCityId)) {
                    companyCityId = "";
                }
                if (TextUtil.noEmpty(companyDistrictId)) {
                    companyDistrictId = "";
                }
                if (dataBean != null) {
                    dataBean.setWorkProvince("");
                    dataBean.setWorkCity("");
                    dataBean.setWorkDistrict("");
                    dataBean.setWorkDistrictid("");
                }
                return true;
            } else {
                return false;
            }
        }

        // With the company section shown, the three company fields are also required. Each field
        // counts as filled only if it has non-space characters after trimming.
        return areaTxt.getText().toString().trim().length() > 0
                && detailedAddressTxt.getText().toString().trim().length() > 0
                && householdIncomeTxt.getText().toString().trim().length() > 0
                && degreeEducationTxt.getText().toString().trim().length() > 0
                && maritalStatusTxt.getText().toString().trim().length() > 0
                && housingConditionsTxt.getText().toString().trim().length() > 0
                && socialIdentityTxt.getText().toString().trim().length() > 0
                && companyNameTxt.getText().toString().trim().length() > 0
                && areaCompanyTxt.getText().toString().trim().length() > 0
                && detailedAddressCompanyTxt.getText().toString().trim().length() > 0;
    }

    private void judgmentSubmission() {
        // restsSubmitData is used exactly when initData requested the saved data, since the
        // fallback values come from that load. Every other case sends only this screen's picks.
        if (isUltimatelyActivity) {
            restsSubmitData();
        } else {
            if (basicInformationActivityStr != null) {
                if (basicInformationActivityStr.equals("true")) {
                    restsSubmitData();
                } else {
                    submitData();
                }
            } else {
                submitData();
            }
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The base list is filled by super.getPresenter, and the presenter made here is added to
        // it so the base page manages it with the others. twoShootPresenter must be set before
        // initData uses it.
        super.getPresenter();
        twoShootPresenter = new TwoShootPresenter();
        basePresenterList.add(twoShootPresenter);
        return basePresenterList;
    }

    @Override
    public void setBasicInformationData(ChangeInformationRes.DataBean dataBean) {
        // A null response is ignored and the previous bean is kept. Otherwise the view update is
        // posted as message 2 rather than done here.
        if (dataBean != null) {
            this.dataBean = dataBean;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setSubmitData(TwoShootRes data) {
        // Only a non-null response posts message 1, so a null reply neither closes the screen nor
        // moves to the next step.
        if (data != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
