/*
 * Collects two required contacts and an optional course advisor, checks them, and sends them
 * through ContactInfoPresenter. onCreate runs init, which binds the views and input filters, and
 * then initData, which reads the stored user id and login phone and fills the two picker option
 * lists. When the screen is opened in an edit mode (UltimatelyActivity true, or
 * BasicInformationActivity "true"), it asks the presenter for the saved contacts. The presenter's
 * callbacks post messages to the handler: message 2 fills the form from the saved contacts, and
 * message 1 finishes or navigates after a successful submit. initData calls contactInfoPresenter,
 * which is assigned only in getPresenter, so getPresenter must have run first.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.OptionBean;
import com.example.hxx.huifintech.bean.req.ThreeShootReq;
import com.example.hxx.huifintech.bean.res.ChangeLinkmanRes;
import com.example.hxx.huifintech.bean.res.ThreeShootRes;
import com.example.hxx.huifintech.mvp.presenter.ContactInfoPresenter;
import com.example.hxx.huifintech.mvp.viewinf.ThreeShootViewInf;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 完善信息类
@Route(path = "/app/ThreeShootActivity")
public class ThreeShootActivity extends UIPageActivity implements ThreeShootViewInf {

    private ImageView stepImg;
    private Button threeSubmit;
    private RelativeLayout relationshipLayout;
    private RelativeLayout friendRelationshipLayout;
    private EditText counselorNameTxt, friendNameTxt, nameTxt, counselorPhoneTxt, friendPhoneTxt, phoneTxt;
    private TextView relationshipTxt, friendRelationshipTxt; // 关系来源
    /**
     * relationshipId and friendRelationshipId are set only by the pickers. phone falls back to
     * "phoneNull" when nothing is stored. basicInformationActivityStr is null when the intent has
     * no such extra.
     */
    private String userId, friendRelationshipId, relationshipId, phone, basicInformationActivityStr;
    /**
     * Read from the intent in initData; when true, the screen works in edit mode and submits
     * through restsGoSubmit.
     */
    private boolean isUltimatelyActivity;

    private ArrayList<OptionBean> optionsFamilySelfItem = new ArrayList<>(); // 家庭关系第一联系人选项item
    private ArrayList<OptionBean> optionsFamilyFriendItem = new ArrayList<>(); // 家庭关系第二联系人选项item

    private ContactInfoPresenter contactInfoPresenter;
    /**
     * Assigned only by setContactInfoData with a non-empty list. The handler's fill step and
     * restsGoSubmit read it by rank.
     */
    private List<ChangeLinkmanRes.DataBean> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_information));
        // The layout must be set before init, because init looks up views in it.
        setContentViewItem(R.layout.activity_three_shoot);

        init();
    }

    private void init() {
        // 课程顾问
        counselorNameTxt = findViewById(R.id.counselor_name_txt);
        counselorPhoneTxt = findViewById(R.id.counselor_phone_txt);

        stepImg = findViewById(R.id.step_img);
        threeSubmit = findViewById(R.id.three_submit);
        // Clicks on the submit button and both relationship rows are routed to onClick in this
        // class.
        threeSubmit.setOnClickListener(this);

        // 第一联系人
        relationshipLayout = findViewById(R.id.relationship_layout);

        relationshipTxt = findViewById(R.id.relationship_txt);
        nameTxt = findViewById(R.id.name_txt);
        setEditTextInputSpeChat(nameTxt);                                              // 解决姓名不能输入空格
        phoneTxt = findViewById(R.id.phone_txt);
        // 第二联系人
        friendNameTxt = findViewById(R.id.friend_name_txt);
        setEditTextInputSpeChat(friendNameTxt);                                        // 解决姓名不能输入空格
        friendPhoneTxt = findViewById(R.id.friend_phone_txt);
        // Tapping the first relationship row opens the first-contact picker instead of free text
        // entry.
        relationshipLayout.setOnClickListener(this);

        friendRelationshipLayout = findViewById(R.id.friend_relationship_layout);
        friendRelationshipTxt = findViewById(R.id.friend_relationship_txt);
        friendRelationshipLayout.setOnClickListener(this);

        initData();
    }

    // 初始化
    private void initData() {
        // When no id is stored, the literal "userNull" is what gets sent to the presenter.
        userId = getContext().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userNull");
        // "phoneNull" is the sentinel that onClick tests before comparing entered numbers with the
        // login phone.
        phone = getSharedPreferences("phoneTxt", MODE_PRIVATE).getString("phoneTxt", "phoneNull");
        // Both lists are filled once per activity here, so each picker reuses the same items on
        // every open.
        getOptionFamilyFriendData();
        getOptionFamilySelfData();

        isUltimatelyActivity = getIntent().getBooleanExtra("UltimatelyActivity", false);
        // Edit mode: hides the step image, relabels the button as submit and loads the saved
        // contacts to prefill the form.
        if (isUltimatelyActivity) {
            stepImg.setVisibility(View.GONE);
            threeSubmit.setText(getString(R.string.submit));
            contactInfoPresenter.getContactInfoData(this, userId);
        }

        basicInformationActivityStr = getIntent().getStringExtra("BasicInformationActivity");
        if (basicInformationActivityStr != null) {
            // Only the exact value "true" loads the saved contacts. Any other non-null value just
            // relabels the screen, and submitting then goes through goSubmit.
            if (basicInformationActivityStr.equals("true")) {
                stepImg.setVisibility(View.GONE);
                threeSubmit.setText(getString(R.string.submit));
                contactInfoPresenter.getContactInfoData(this, userId);
            } else {
                stepImg.setVisibility(View.GONE);
                threeSubmit.setText(getString(R.string.submit));
            }

        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relationship_layout: //第一联系人家庭关系来源
                keyboardClose();
                initOptionFamilySelf();
                break;
            case R.id.friend_relationship_layout: // 第二联系人家庭关系来源
                keyboardClose();
                initOptionFamilyFriend();
                break;
            case R.id.three_submit:
                // All six contact fields must be non-blank after trimming. Relationship texts can
                // only be filled by a picker or by the edit-mode prefill.
                if (relationshipTxt.getText().toString().trim().length() > 0
                        && nameTxt.getText().toString().trim().length() > 0
                        && phoneTxt.getText().toString().trim().length() > 0
                        && friendRelationshipTxt.getText().toString().trim().length() > 0
                        && friendNameTxt.getText().toString().trim().length() > 0
                        && friendPhoneTxt.getText().toString().trim().length() > 0) {

                    // && binds tighter than ||, so this is true when exactly one of the advisor
                    // name and advisor phone is filled; both filled or both empty passes.
                    if (!counselorNameTxt.getText().toString().trim().equals("")
                            && counselorPhoneTxt.getText().toString().trim().equals("")
                            || counselorNameTxt.getText().toString().trim().equals("")
                            && !counselorPhoneTxt.getText().toString().trim().equals("")) {
                        ToastUtil.showShort(getContext(), "课程顾问名字和号码需同时填写");
                    } else if (!phone.equals("phoneNull")
                            && (phoneTxt.getText().toString().trim().equals(phone.trim())
                            || friendPhoneTxt.getText().toString().trim().equals(phone.trim())
                            || counselorPhoneTxt.getText().toString().trim().equals(phone.trim()))
                            && !phoneTxt.getText().toString().trim().equals(friendPhoneTxt.getText().toString().trim())
                            && !phoneTxt.getText().toString().trim().equals(counselorPhoneTxt.getText().toString().trim())
                            && !friendPhoneTxt.getText().toString().trim().equals(counselorPhoneTxt.getText().toString().trim())) {
                        // Fires only if the login phone is known, at least one entered number
                        // equals it, and all three numbers differ from each other. If numbers also
                        // collide, the next branch reports that instead. A blank advisor phone
                        // never matches a required, non-blank contact phone.
                        ToastUtil.showShort(getContext(), "所填号码不能和登录号码一致");
                    } else if (phoneTxt.getText().toString().trim().equals(friendPhoneTxt.getText().toString().trim())
                            || phoneTxt.getText().toString().trim().equals(counselorPhoneTxt.getText().toString().trim())
                            || friendPhoneTxt.getText().toString().trim().equals(counselorPhoneTxt.getText().toString().trim())) {
                        // Any two equal numbers are rejected. For example, first and second
                        // contact both 13800000000 shows this message.
                        ToastUtil.showShort(getContext(), "所填号码不能一致");
                    } else {
                        // Both edit modes submit through restsGoSubmit; everything else goes
                        // through goSubmit.
                        if (isUltimatelyActivity) {
                            restsGoSubmit();
                        } else if (basicInformationActivityStr != null) {
                            if (basicInformationActivityStr.equals("true")) {
                                restsGoSubmit();
                            } else {
                                goSubmit();
                            }
                        } else {
                            goSubmit();
                        }

                    }

                } else {
                    // Shown when any required field is blank after trimming.
                    ToastUtil.showShort(getContext(), "请填写完整信息");
                }

                break;
        }
    }

    /**
     * Builds rank 1 and rank 2 entries with every space removed from names and phones, adds a rank
     * 3 advisor entry only if both advisor fields are filled, then submits. Outside edit mode the
     * relationship texts can only come from the pickers, so both relation ids are set by the time
     * the non-blank check passes.
     */
    private void goSubmit() {
        List<ThreeShootReq.ContactInfoBean> dataList = new ArrayList<>();
        final ThreeShootReq.ContactInfoBean contactInfoBean1 = new ThreeShootReq.ContactInfoBean();
        final ThreeShootReq.ContactInfoBean contactInfoBean2 = new ThreeShootReq.ContactInfoBean();

        contactInfoBean1.setRank("1");
        contactInfoBean1.setName(nameTxt.getText().toString().replaceAll(" ", ""));
        contactInfoBean1.setRelationType(relationshipId);
        contactInfoBean1.setPhone(phoneTxt.getText().toString().replaceAll(" ", ""));
        dataList.add(contactInfoBean1);

        contactInfoBean2.setRank("2");
        contactInfoBean2.setName(friendNameTxt.getText().toString().replaceAll(" ", ""));
        contactInfoBean2.setRelationType(friendRelationshipId);
        contactInfoBean2.setPhone(friendPhoneTxt.getText().toString().replaceAll(" ", ""));
        dataList.add(contactInfoBean2);

        if (!counselorNameTxt.getText().toString().trim().equals("")
                && !counselorPhoneTxt.getText().toString().trim().equals("")) {
            final ThreeShootReq.ContactInfoBean contactInfoBean3 = new ThreeShootReq.ContactInfoBean();
            contactInfoBean3.setRank("3");
            contactInfoBean3.setName(counselorNameTxt.getText().toString().replaceAll(" ", ""));
            // The advisor entry always carries relation type "21". This value is not in either
            // picker list.
            contactInfoBean3.setRelationType("21");
            contactInfoBean3.setPhone(counselorPhoneTxt.getText().toString().replaceAll(" ", ""));
            dataList.add(contactInfoBean3);
        }

        contactInfoPresenter.getSubmitData(this, userId, "1001", dataList);
    }

    /**
     * Edit-mode submit. It always sends three entries, including an advisor entry with empty name
     * and phone when those fields are blank. A relation id chosen in this session wins; otherwise
     * the relation type is copied from the loaded contact of the same rank.
     */
    private void restsGoSubmit() {
        List<ThreeShootReq.ContactInfoBean> dataList = new ArrayList<>();
        final ThreeShootReq.ContactInfoBean contactInfoBean1 = new ThreeShootReq.ContactInfoBean();
        final ThreeShootReq.ContactInfoBean contactInfoBean2 = new ThreeShootReq.ContactInfoBean();
        final ThreeShootReq.ContactInfoBean contactInfoBean3 = new ThreeShootReq.ContactInfoBean();

        contactInfoBean1.setRank("1");
        contactInfoBean1.setName(nameTxt.getText().toString().replaceAll(" ", ""));
        if (TextUtil.noEmpty(relationshipId)) {
            contactInfoBean1.setRelationType(relationshipId);
        } else {
            // The prefill sets only the relationship text, not the id, so this scan recovers the
            // saved type. If several entries share rank "1", the last one wins.
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getRank().equals("1")) {
                    contactInfoBean1.setRelationType(contactList.get(i).getRelationType());
                }
            }
        }

        contactInfoBean1.setPhone(phoneTxt.getText().toString().replaceAll(" ", ""));
        dataList.add(contactInfoBean1);

        contactInfoBean2.setRank("2");
        contactInfoBean2.setName(friendNameTxt.getText().toString().replaceAll(" ", ""));
        if (TextUtil.noEmpty(friendRelationshipId)) {
            contactInfoBean2.setRelationType(friendRelationshipId);
        } else {
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getRank().equals("2")) {
                    contactInfoBean2.setRelationType(contactList.get(i).getRelationType());
                }
            }
        }
        contactInfoBean2.setPhone(friendPhoneTxt.getText().toString().replaceAll(" ", ""));
        dataList.add(contactInfoBean2);

        // Unlike goSubmit, rank 3 is added unconditionally, so a missing advisor is sent as an
        // entry with empty fields.
        contactInfoBean3.setRank("3");
        contactInfoBean3.setName(counselorNameTxt.getText().toString().replaceAll(" ", ""));
        contactInfoBean3.setRelationType("21");
        contactInfoBean3.setPhone(counselorPhoneTxt.getText().toString().replaceAll(" ", ""));
        dataList.add(contactInfoBean3);

        contactInfoPresenter.getSubmitData(this, userId, "1001", dataList);
    }

    // 第一联系人家庭关系选项
    private void initOptionFamilySelf() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsFamilySelfItem.get(options1).getPickerViewText();
                relationshipTxt.setText(tx);
                // Keeps the option id, which becomes the relation type on submit. The displayed
                // text is only for the user.
                relationshipId = optionsFamilySelfItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.relationship))   //标题文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)            //设置滚轮文字大小
                .build();

        pvOptions.setPicker(optionsFamilySelfItem);
        pvOptions.show();
    }

    // 第二联系人家庭关系选项
    private void initOptionFamilyFriend() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsFamilyFriendItem.get(options1).getPickerViewText();
                friendRelationshipTxt.setText(tx);
                friendRelationshipId = optionsFamilyFriendItem.get(options1).getId();
            }
        }).setTitleText(getString(R.string.relationship))   //标题文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)            //设置滚轮文字大小
                .build();

        pvOptions.setPicker(optionsFamilyFriendItem);
        pvOptions.show();
    }

    // 获取所有家庭关系参数数据
    private void getOptionFamilySelfData() { // 第一联系人
        // The first argument of each option is the id sent as the relation type. The first contact
        // is limited to these three family options.
        optionsFamilySelfItem.add(new OptionBean("1", "夫妻", "描述部分", "其他数据"));
        optionsFamilySelfItem.add(new OptionBean("2", "父母", "描述部分", "其他数据"));
        optionsFamilySelfItem.add(new OptionBean("3", "子女", "描述部分", "其他数据"));
    }

    private void getOptionFamilyFriendData() { // 第二联系人
        // The second contact gets a separate set of options with ids 6, 7, 8 and 12.
        optionsFamilyFriendItem.add(new OptionBean("6", "朋友", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("7", "同事", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("8", "同学", "描述部分", "其他数据"));
        optionsFamilyFriendItem.add(new OptionBean("12", "其他", "描述部分", "其他数据"));
    }


    /**
     * The filter rejects an inserted chunk if it contains any listed punctuation mark, or if it is
     * exactly one space or one newline; returning "" drops the insert, and null keeps it. A pasted
     * "a b" is kept because it is not exactly " ". setFilters replaces any filters the EditText
     * already had, such as a length limit from the layout.
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                else if (source.toString().contentEquals(" ")) return "";
                else if (source.toString().contentEquals("\n")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    // 关闭键盘
    private void keyboardClose() {
        // peekDecorView returns null if the window has no decor view yet; in that case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The base list is filled by super, and this presenter is appended. This is the only place
        // contactInfoPresenter gets assigned.
        super.getPresenter();
        contactInfoPresenter = new ContactInfoPresenter();
        basePresenterList.add(contactInfoPresenter);
        return basePresenterList;
    }

    @Override
    public void setContactInfoData(List<ChangeLinkmanRes.DataBean> data) {
        // A null or empty result leaves contactList unchanged, and no fill message is sent.
        if (data != null) {
            if (data.size() > 0) {
                contactList = data;
                // The views are filled in the handler instead of here.
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setContactInfoSubmitData(ThreeShootRes res) {
        if (res != null) {
            // A null response is ignored, so the screen stays open with no message.
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://提交
                    // Any non-null BasicInformationActivity extra, whatever its value, or edit
                    // mode just closes the screen. Only the plain flow moves on to the
                    // UltimatelyActivity route.
                    if (basicInformationActivityStr != null) {
                        finish();
                    } else if (isUltimatelyActivity) {
                        finish();
                    } else {
                        ARouter.getInstance().build("/app/UltimatelyActivity").navigation(getContext());
                    }
                    break;
                case 2://复合修改
                    // Fills fields by rank: ranks 1 and 2 get relationship text, name and phone,
                    // and rank 3 gets name and phone only. Relation ids are left unset, which is
                    // why restsGoSubmit falls back to contactList.
                    for (int i = 0; i < contactList.size(); i++) {
                        if (contactList.get(i).getRank().equals("1")) {
                            relationshipTxt.setText(contactList.get(i).getRelationTypeStr());
                            nameTxt.setText(contactList.get(i).getName());
                            phoneTxt.setText(contactList.get(i).getPhone());
                        }
                        if (contactList.get(i).getRank().equals("2")) {
                            friendRelationshipTxt.setText(contactList.get(i).getRelationTypeStr());
                            friendNameTxt.setText(contactList.get(i).getName());
                            friendPhoneTxt.setText(contactList.get(i).getPhone());
                        }
                        if (contactList.get(i).getRank().equals("3")) {
                            counselorNameTxt.setText(contactList.get(i).getName());
                            counselorPhoneTxt.setText(contactList.get(i).getPhone());
                        }
                    }
                    break;
            }
        }
    };
}
