/*
 * End-to-end tests of the loan application path: finding an institution, choosing a course,
 * entering an amount, picking stages, and submitting the order that leads to the ID photo step.
 * The tests drive the real activities against the Backend and then check both the screens and the
 * orders the Backend stores. Scanning an order QR code is played through a synthetic camera photo,
 * and the scanner's result is handed back to the main screen by hand. The private helpers fix the
 * order of steps the screens need: typing an amount produces the stage choices only after the
 * answers arrive, and submit is complete only once the next step has been started.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.period.CaptureActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.period.perfect.CourseSelectActivity;
import com.example.hxx.huifintech.view.period.perfect.SearchActivity;
import com.example.hxx.huifintech.view.period.perfect.ShootActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ApplyLoanTest extends AppTest {

    @Test
    public void searchLoadsFiltersByNameOrAddress_andApplyingStoresTheInstitution() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.search_layout);
        SearchActivity search = follow(main, SearchActivity.class);
        // The search field is shown only after the institution list has loaded, so filtering
        // before that point would count nothing.
        waitFor("institutions", () -> shown(search, R.id.search_edit));
        EditText edit = search.findViewById(R.id.search_edit);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The search matches the address: this text matches two institutions. The next text
        // matches one by its name.
        edit.setText("北京市");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        edit.setText("编程");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("启航编程学院", ((TextView) row.findViewById(R.id.organization_name)).getText().toString());
        // performClick is called directly because the row is laid out off-window by row, where the
        // on-screen checks of click would fail.
        row.findViewById(R.id.search_apply).performClick();
        // The chosen institution's id is stored before the course page starts, because that page
        // reads it from these preferences.
        assertEquals("102", prefs("eduId").getString("eduId", null));
        follow(search, CourseSelectActivity.class);
    }

    @Test
    public void aQueryComingBackWhileTheInstitutionsFailToLoad_showsTheFailure() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        waitFor("institutions", () -> shown(controller.get(), R.id.search_edit));
        ((EditText) controller.get().findViewById(R.id.search_edit)).setText("北京市");
        // The failure is installed only after the first load has succeeded. Only the reload that
        // follows the recreate hits it.
        backend.api("10000", (request, body) -> {
            throw new Backend.Refused("系统繁忙");
        });
        // the screen turns: the page is made again, its typed query comes back, the institutions do not
        SearchActivity search = controller.recreate().get();
        // The restored query is applied while the reload fails, and the failure must still reach
        // the user as a toast.
        waitFor("failure", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京市", text(search, R.id.search_edit));
    }

    @Test
    public void coursesOfTheInstitutionShow_applyingAsksForLoginFirst() {
        // The course page finds its institution through this preference, just as it does after a
        // search.
        prefs("eduId").edit().putString("eduId", "101").commit();
        CourseSelectActivity courses = launch(CourseSelectActivity.class);
        RecyclerView list = courses.findViewById(R.id.recycler_view);
        waitFor("courses", () -> list.getAdapter() != null);
        // The i_see_btn button is tapped before the title is read.
        click(courses, R.id.i_see_btn);
        assertEquals("博学英语培训学校", text(courses, R.id.school_title));
        // The third course has no figure in its price field; it shows this text instead.
        assertEquals("咨询学校", ((TextView) row(list, 2).findViewById(R.id.price_integer)).getText().toString());

        row(list, 0).findViewById(R.id.course_btn).performClick();
        // With no login, the course button opens login and carries the course along, so that login
        // can continue to the application.
        Intent started = nextStarted(courses);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Bundle course = started.getBundleExtra("CourseSelect");
        assertTrue(course.getBoolean("ApplyLoanActivity"));
        assertEquals("1011", course.getString("coursewareId"));

        // After logIn stores the session, the same button must open the application directly, with
        // the course price as the turnover.
        logIn("13800000041");
        row(list, 0).findViewById(R.id.course_btn).performClick();
        ApplyLoanActivity apply = follow(courses, ApplyLoanActivity.class);
        assertEquals("12000.00", text(apply, R.id.turnover_amount_txt));
    }

    @Test
    public void applicationShowsStagesAndPlan_submitMakesTheOrderAndOpensTheIdStep() {
        String userId = logIn("13800000042");
        // The course bundle holds only the id and the price, the same two keys the course page
        // passes on.
        ApplyLoanActivity apply = apply(new Intent().putExtra("CourseSelect", course("1012", "4800.00")));
        // An amount of 1000 against a price of 4800.00 offers two stage choices. The second one
        // gives a 6-row plan.
        RadioGroup stages = type(apply, "1000");
        assertEquals(2, stages.getChildCount());
        stages.getChildAt(1).performClick();
        ListView plan = apply.findViewById(R.id.installment_list);
        waitFor("plan", () -> plan.getAdapter() != null);
        assertEquals(6, plan.getAdapter().getCount());
        View last = plan.getAdapter().getView(5, null, plan);
        // 1000.00 does not divide evenly over 6 stages. The last row carries 166.70, and each
        // stage has a 5.00 fee.
        assertEquals("166.70", ((TextView) last.findViewById(R.id.principal)).getText().toString());
        assertEquals("5.00", ((TextView) last.findViewById(R.id.service_charge)).getText().toString());

        click(apply, R.id.submit_btn);
        // Submitting with no identity chosen is refused with the apply_incomplete message, and no
        // order is made.
        assertEquals(app.getString(R.string.apply_incomplete), ShadowToast.getTextOfLatestToast());
        click(apply, R.id.parent_radio);
        String orderId = submit(apply);
        // The order is read back from the Backend, so these checks cover what the app actually
        // sent.
        JSONObject order = backend.order(orderId);
        assertEquals(userId, order.getString("userId"));
        assertEquals("博学英语培训学校", order.getString("eduName"));
        assertEquals("英语口语班", order.getString("coursewareName"));
        assertEquals("1000.00", order.getString("loanAmount"));
        assertEquals("6", order.getString("stagesCount"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals("学生家长", prefs("current_status").getString("current_status", null));
    }

    @Test
    public void anAmountAboveThePriceOrNotAboveZeroShowsTheMessage_aPriceToAskHasNoBound() {
        logIn("13800000043");
        ApplyLoanActivity apply = apply(new Intent().putExtra("CourseSelect", course("1011", "12000.00")));
        RadioGroup stages = apply.findViewById(R.id.stages_group);
        ((EditText) apply.findViewById(R.id.loan_amount_edit)).setText("12000.01");
        waitFor("refusal", () -> "借款金额不能超过课程价格12000.00元".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.loan_amount_edit)).setText("0");
        waitFor("refusal", () -> "借款金额需大于0元".equals(ShadowToast.getTextOfLatestToast()));
        // A refused amount leaves the stage group empty.
        assertEquals(0, stages.getChildCount());

        // A course priced 0.00 is one whose price must be asked, so 50000 is accepted and offers
        // four stage choices.
        ApplyLoanActivity ask = apply(new Intent().putExtra("CourseSelect", course("1013", "0.00")));
        assertEquals(4, type(ask, "50000").getChildCount());
    }

    @Test
    public void aScannedOrderCodeLogsInAndUpdatesThatOrder_anotherUsersOrderIsRefused_aPhotoWithoutACodeCancels() throws Exception {
        // Granting the permissions up front keeps the scanner from asking for them, so the camera
        // starts at once.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String userId = backend.userByPhone("13800000044").getString("userId");
        // The order is put straight into the Backend's map, owned by the user of this phone, with
        // status 0.
        JSONObject order = new JSONObject().fluentPut("courseOrderId", backend.newId()).fluentPut("userId", userId).fluentPut("status", 0);
        backend.orders.put(order.getString("courseOrderId"), order);

        LoginActivity login = follow(scan(order.getString("courseOrderId")), LoginActivity.class);
        // A scan made while logged out goes through login, and the order id rides along as extras.
        assertTrue(login.getIntent().getBooleanExtra("captureActivity", false));
        assertEquals(order.getString("courseOrderId"), login.getIntent().getStringExtra("captureActivity_orderId"));
        logInWith(login, "13800000044");
        ApplyLoanActivity apply = follow(login, ApplyLoanActivity.class);
        type(apply, "2000").getChildAt(3).performClick();
        click(apply, R.id.student_radio);
        // Submitting a scanned order returns the same id and adds no new order. The order is
        // updated in place with the amount, 12 stages and the identity.
        assertEquals(order.getString("courseOrderId"), submit(apply));
        assertEquals(1, backend.orders.size());
        assertEquals("2000.00 12 学生本人", order.getString("loanAmount") + " " + order.getString("stagesCount") + " "
                + order.getString("identityInfo"));

        JSONObject another = new JSONObject().fluentPut("courseOrderId", backend.newId())
                .fluentPut("userId", backend.userByPhone("13800000045").getString("userId")).fluentPut("status", 0);
        backend.orders.put(another.getString("courseOrderId"), another);
        // This scan happens while logged in as the first user, so the order belongs to someone
        // else.
        ApplyLoanActivity refused = follow(scan(another.getString("courseOrderId")), ApplyLoanActivity.class);
        type(refused, "2000").getChildAt(0).performClick();
        click(refused, R.id.student_radio);
        click(refused, R.id.submit_btn);
        waitFor("refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The order still has only its three original keys, so the refused submit left it
        // unchanged.
        assertEquals(3, another.size());
        assertNull(nextStarted(refused));

        CaptureActivity blank = launch(CaptureActivity.class);
        // A photo with no QR code makes the scanner finish with RESULT_CANCELED.
        camera(blank, null);
        assertTrue(blank.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
    }

    /** Scans the code from the home tab; the scanner's answer goes back to the main screen. */
    private MainActivity scan(String code) throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.sweep_qrcode);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // 11002 is the request code the main screen uses for the scanner, so the result below is
        // matched to it.
        assertEquals(11002, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        CaptureActivity capture = launch(CaptureActivity.class, scan.intent);
        camera(capture, code);
        assertTrue(capture.isFinishing());
        // Robolectric does not carry results between activities on its own, so the scanner's code
        // and intent are handed to the main screen here.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return main;
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080 by 1920 so that it makes view holders. A
        // position that does not fit in that height has no holder, and the line below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bundle course(String coursewareId, String price) {
        Bundle course = new Bundle();
        course.putString("coursewareId", coursewareId);
        course.putString("coursewarePrice", price);
        return course;
    }

    private ApplyLoanActivity apply(Intent intent) {
        // setClass points an intent that has only extras at the application page.
        return launch(ApplyLoanActivity.class, intent.setClass(app, ApplyLoanActivity.class));
    }

    /** Types the amount key by key and waits for its stage choices and the later keys' answers. */
    private RadioGroup type(ApplyLoanActivity apply, String amount) {
        // Each digit is appended on its own, so the watcher runs once per key. For "1000" it sees
        // 1, 10, 100 and then 1000.
        for (char key : amount.toCharArray()) {
            ((EditText) apply.findViewById(R.id.loan_amount_edit)).append(String.valueOf(key));
        }
        RadioGroup stages = apply.findViewById(R.id.stages_group);
        // The stage choices can come from an earlier key's answer, so a further 300 ms is drained
        // to let the last key's answer replace them.
        waitFor("stage choices", () -> stages.getChildCount() > 0);
        long end = System.currentTimeMillis() + 300;
        waitFor("the other keys' answers", () -> System.currentTimeMillis() > end);
        return stages;
    }

    /** Submits, waits for the ID step to be opened and returns the order id then stored. */
    private String submit(ApplyLoanActivity apply) {
        click(apply, R.id.submit_btn);
        // A one-element array lets the lambda keep the intent it took off the queue.
        Intent[] started = new Intent[1];
        waitFor("ID step", () -> (started[0] = nextStarted(apply)) != null);
        assertEquals(ShootActivity.class.getName(), started[0].getComponent().getClassName());
        // The order id is read from where the application page stores it for the ID step.
        return prefs("process_piece_orderId").getString("orderId", null);
    }
}
