/*
 * Robolectric tests of the basic-information step (TwoShootActivity), the contacts step
 * (ThreeShootActivity) and the BasicInformationActivity page that reopens them. Each test logs in,
 * fills rows with pick and type, submits, and compares the JSON the backend stored against WORKER
 * or CONTACTS, rewritten by string replacement for the expected variant. pick drives the app's own
 * picker dialogs by walking their view tree, so every choice must be a label those dialogs
 * actually display. The comparisons are on toJSONString output, so the constants and the stored
 * objects must keep the same field order.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.BasicInformationActivity;
import com.example.hxx.huifintech.view.period.perfect.ThreeShootActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationTest extends AppTest {
    /**
     * Login phone, also used in the contacts test as the number a contact may not equal.
     */
    private static final String PHONE = "13800000006";
    /**
     * Stored information expected for a worker, in stored key order; the "work" fields come last
     * so that replaceAll(",\"work.*", "}") cuts them all off when no company is kept.
     */
    private static final String WORKER = "{\"annualEarning\":\"10万-20万\",\"indivedu\":\"10\",\"indivmarital\":\"20\","
            + "\"pptyinfo\":\"50\",\"positionopt\":\"10\",\"liveProvince\":\"广东省\",\"liveCity\":\"深圳市\","
            + "\"liveDistrict\":\"南山区\",\"liveDistrictid\":\"440000,440300,440305\",\"liveAddress\":\"科技园1号\","
            + "\"workCompany\":\"惠学科技\",\"workProvince\":\"湖北省\",\"workCity\":\"武汉市\",\"workDistrict\":\"洪山区\","
            + "\"workDistrictid\":\"420000,420100,420111\",\"workAddress\":\"光谷1号\"}";
    /**
     * Stored contacts expected for the two required contacts, ranks 1 and 2; a counsellor, when
     * given, is appended as rank 3.
     */
    private static final String CONTACTS = "[{\"rank\":\"1\",\"name\":\"张三\",\"phone\":\"13900000001\",\"relationType\":\"2\",\"relationTypeStr\":\"父母\"},"
            + "{\"rank\":\"2\",\"name\":\"李四\",\"phone\":\"13900000002\",\"relationType\":\"7\",\"relationTypeStr\":\"同事\"}]";

    /** Logged in with the order and the status the application flow leaves. */
    /** Home address, income, education, marriage and housing, as in WORKER. */
    private void pickHomeAndFamily(TwoShootActivity two) {
        // The area picker has three columns, and the region ids in WORKER ("440000,440300,440305")
        // come from these picked names, not from typed text.
        pick(two, R.id.area_layout, "广东省", "深圳市", "南山区");
        type(two, R.id.detailed_address_txt, "科技园1号");
        pick(two, R.id.household_income_layout, "10万-20万");
        pick(two, R.id.degree_education_layout, "本科");
        pick(two, R.id.marital_status_layout, "已婚");
        pick(two, R.id.housing_conditions_layout, "租房");
    }

    /**
     * Logs in and writes the order id and the applicant status the flow would have stored; the
     * status decides which fields are required, e.g. "学生家长" must also give a school.
     */
    private JSONObject inFlow(String status) {
        JSONObject user = backend.users.get(logIn(PHONE));
        prefs("process_piece_orderId").edit().putString("orderId", "9001").commit();
        prefs("current_status").edit().putString("current_status", status).commit();
        return user;
    }

    @Test
    public void basicInformationStep_picksEveryField_parentMustGiveSchool_savesAndOpensContacts() {
        JSONObject user = inFlow("学生家长");
        TwoShootActivity two = launch(TwoShootActivity.class);
        pickHomeAndFamily(two);
        pick(two, R.id.social_identity_layout, "在职人员");
        pick(two, R.id.area_company_layout, "湖北省", "武汉市", "洪山区");
        assertEquals("广东省深圳市南山区 本科 已婚 租房 湖北省武汉市洪山区", text(two, R.id.area_txt) + " "
                + text(two, R.id.degree_education_txt) + " " + text(two, R.id.marital_status_txt) + " "
                + text(two, R.id.housing_conditions_txt) + " " + text(two, R.id.area_company_txt));
        // Switching the identity to "自由职业" hides the company section; the company area picked
        // before is then not stored.
        pick(two, R.id.social_identity_layout, "自由职业");
        assertFalse(shown(two, R.id.corporate_information_layout));

        // For this status, submitting without a school name and an enrolment date is refused with
        // the incomplete-information toast.
        click(two, R.id.two_submit);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(two, R.id.school_name_txt, "实验小学");
        // The enrolment row opens a DatePicker, so pick splits "2018-09-01" and sets the date
        // instead of turning NumberPickers.
        pick(two, R.id.time_enrollment_layout, "2018-09-01");
        click(two, R.id.two_submit);
        waitFor("contacts step", () -> shadowOf(two).peekNextStartedActivity() != null);
        // The expected JSON is WORKER with its work fields cut, positionopt "10" turned into "30"
        // for freelance, and the school title and start date added before the closing brace.
        assertEquals(WORKER.replaceAll(",\"work.*", "}").replace("\"positionopt\":\"10\"", "\"positionopt\":\"30\"")
                        .replace("}", ",\"schoolTitle\":\"实验小学\",\"schoolStartDate\":\"2018-09-01\"}"),
                user.getJSONObject("information").toJSONString());
        // The "more" flag is what the information page reads to show this step as done, as the
        // last test seeds it.
        assertTrue(user.getBooleanValue("more"));
        follow(two, ThreeShootActivity.class);
    }

    @Test
    public void fromTheCompletionPageWithNothingSaved_thePickedFieldsAreSaved() {
        JSONObject user = inFlow("学生");
        // Opened from the completion page, submit finishes the step instead of starting the
        // contacts step.
        TwoShootActivity two = launch(TwoShootActivity.class, new Intent(app, TwoShootActivity.class).putExtra("UltimatelyActivity", true));
        pickHomeAndFamily(two);
        pick(two, R.id.social_identity_layout, "自由职业");
        click(two, R.id.two_submit);
        waitFor("back to the completion page", two::isFinishing);
        assertEquals(WORKER.replaceAll(",\"work.*", "}").replace("\"positionopt\":\"10\"", "\"positionopt\":\"30\""),
                user.getJSONObject("information").toJSONString());
    }

    @Test
    public void contactsStep_refusesHalfCounsellorLoginPhoneAndEqualPhones_savesAndOpensCompletion() {
        JSONObject user = inFlow("学生");
        ThreeShootActivity three = launch(ThreeShootActivity.class);
        pick(three, R.id.relationship_layout, "父母");
        type(three, R.id.name_txt, "张三");
        // The first contact is given the login phone on purpose, to reach the login-number check
        // once the counsellor fields are complete.
        type(three, R.id.phone_txt, PHONE);
        pick(three, R.id.friend_relationship_layout, "同事");
        type(three, R.id.friend_name_txt, "李四");
        type(three, R.id.friend_phone_txt, "13900000002");
        type(three, R.id.counselor_name_txt, "王老师");
        // The checks run in this order: a counsellor name without a phone, then a number equal to
        // the login phone, then two equal numbers; each refusal stops before the next check.
        click(three, R.id.three_submit);
        assertEquals("课程顾问名字和号码需同时填写", ShadowToast.getTextOfLatestToast());
        type(three, R.id.counselor_phone_txt, "13900000003");
        click(three, R.id.three_submit);
        assertEquals("所填号码不能和登录号码一致", ShadowToast.getTextOfLatestToast());
        // The first contact now has the counsellor's number, which triggers the equal-numbers
        // refusal.
        type(three, R.id.phone_txt, "13900000003");
        click(three, R.id.three_submit);
        assertEquals("所填号码不能一致", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions reached the backend.
        assertFalse(user.containsKey("contacts"));

        type(three, R.id.phone_txt, "13900000001");
        click(three, R.id.three_submit);
        waitFor("completion page", () -> shadowOf(three).peekNextStartedActivity() != null);
        follow(three, UltimatelyActivity.class);
        // The counsellor is stored as a third contact with rank "3" and relation type "21".
        assertEquals(CONTACTS.replace("]", ",{\"rank\":\"3\",\"name\":\"王老师\",\"phone\":\"13900000003\","
                + "\"relationType\":\"21\",\"relationTypeStr\":\"课程顾问\"}]"), user.getJSONArray("contacts").toJSONString());
        assertTrue(user.getBooleanValue("contact"));
    }

    @Test
    public void basicInformationPage_showsDoneParts_rowsOpenStepsFilled_submitReturnsToIt() {
        // Seeds both parts and their done flags, so the page can show both steps as complete.
        JSONObject user = backend.users.get(logIn(PHONE));
        user.put("information", JSON.parseObject(WORKER));
        user.put("more", true);
        user.put("contacts", JSON.parseArray(CONTACTS));
        user.put("contact", true);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        click(main, R.id.basic_information_layout);
        BasicInformationActivity page = follow(main, BasicInformationActivity.class);
        waitFor("done parts", () -> shown(page, R.id.essential_information_img) && shown(page, R.id.contact_information_img));

        click(page, R.id.essential_information_layout);
        TwoShootActivity two = follow(page, TwoShootActivity.class);
        // Opened from the page, the step fills its rows from the saved information, with the area
        // names joined without separators.
        waitFor("saved information", () -> text(two, R.id.area_txt).equals("广东省深圳市南山区"));
        assertEquals("已婚 湖北省武汉市洪山区", text(two, R.id.marital_status_txt) + " " + text(two, R.id.area_company_txt));
        // Picking "未婚" turns indivmarital "20" into "10"; the rest of WORKER, work fields
        // included, is stored again unchanged.
        pick(two, R.id.marital_status_layout, "未婚");
        click(two, R.id.two_submit);
        waitFor("back to the page", two::isFinishing);
        assertEquals(WORKER.replace("\"indivmarital\":\"20\"", "\"indivmarital\":\"10\""),
                user.getJSONObject("information").toJSONString());

        click(page, R.id.contact_information_layout);
        ThreeShootActivity three = follow(page, ThreeShootActivity.class);
        waitFor("saved contacts", () -> text(three, R.id.friend_name_txt).equals("李四"));
        assertEquals("父母 同事", text(three, R.id.relationship_txt) + " " + text(three, R.id.friend_relationship_txt));
        type(three, R.id.friend_name_txt, "王五");
        click(three, R.id.three_submit);
        waitFor("back to the page", three::isFinishing);
        // Only the friend's name changes, and no counsellor is added because none was given.
        assertEquals(CONTACTS.replace("李四", "王五"), user.getJSONArray("contacts").toJSONString());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens the picker of that row, turns each column (or the date) to the choice and confirms. */
    private static void pick(Activity activity, int row, String... choice) {
        // Opens the row's picker, then reads the latest dialog's whole view tree in one pass.
        click(activity, row);
        List<View> views = new ArrayList<>();
        // Views are collected depth-first, so NumberPickers are met left to right and use the
        // choices in that order.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int column = 0;
        View confirm = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) view;
                // The position of the label among the displayed values is used as the value, which
                // holds only for pickers whose minimum is 0; a label not found gives -1.
                int value = Arrays.asList(picker.getDisplayedValues()).indexOf(choice[column++]);
                picker.setValue(value);
                // setValue does not notify the listener, so it is called here by hand, letting
                // columns that depend on this one update before they are read.
                NumberPicker.OnValueChangeListener turned = shadowOf(picker).getOnValueChangeListener();
                if (turned != null) {
                    turned.onValueChange(picker, 0, value);
                }
            } else if (view instanceof DatePicker) {
                // The date string's month is one-based and DatePicker's is zero-based, hence the
                // minus one: "2018-09-01" sets month 8.
                String[] day = choice[0].split("-");
                ((DatePicker) view).updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
            } else if (view instanceof TextView && ((TextView) view).getText().toString().equals("确定")) {
                // The confirm control is found by its label "确定"; if none is found, confirm stays
                // null and performClick throws.
                confirm = view;
            }
        }
        confirm.performClick();
        // Lets what the confirmation posted run before the caller reads the row's text.
        idle();
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        // Recursion stops at pickers, so a DatePicker's inner spinners are not counted as columns
        // and no inner view is taken for the confirm control.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker) && !(view instanceof DatePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
