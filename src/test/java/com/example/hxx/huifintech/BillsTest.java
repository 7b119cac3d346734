/*
 * End-to-end tests of bills and repayment: the due and history tabs, a single course's bill and
 * its stages, the details of one stage or of early settlement, and paying with a PIN. Each test
 * first seeds the Backend's orders directly with three 1000 + 60 stages placed relative to today.
 * It then walks the screens from the personal centre, taps the payment pad digit by digit, and
 * finally checks both the pages and the Backend's order map. Some setup, such as the payment
 * password and the SMS code, is done by calling the Backend's addresses directly over HTTP.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.PaymentStatusActivity;
import com.example.hxx.huifintech.view.mine.SetPaymentPasswordActivity;
import com.example.hxx.huifintech.view.mine.bill.BillActivity;
import com.example.hxx.huifintech.view.mine.bill.BillDetailsActivity;
import com.example.hxx.huifintech.view.mine.bill.MyBillActivity;
import com.example.hxx.huifintech.view.mine.bill.PDFActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class BillsTest extends AppTest {

    /**
     * Indexed by digit, so that KEYS[d] is the pad key for d.
     */
    private static final int[] KEYS = {R.id.password_view_key_0, R.id.password_view_key_1, R.id.password_view_key_2,
            R.id.password_view_key_3, R.id.password_view_key_4, R.id.password_view_key_5, R.id.password_view_key_6,
            R.id.password_view_key_7, R.id.password_view_key_8, R.id.password_view_key_9};

    @Test
    public void dueTabListsCoursesWithUnpaidStages_offlineOneShowsTheQr_historyTabListsTheRepaid() {
        String userId = logIn("13700000001");
        // The first stage of this order is marked paid beforehand, so it shows in the history
        // while the order stays in the due list.
        order(userId, "2").getJSONArray("stages").getJSONObject(0).put("paid", true);
        order(userId, "1");

        MainActivity main = personalCentre();
        click(main, R.id.bill_layout);
        // The controller is kept so the lifecycle can be driven below.
        ActivityController<BillActivity> page = Robolectric.buildActivity(BillActivity.class, nextStarted(main)).setup();
        BillActivity bills = page.get();
        ListView due = bills.findViewById(R.id.list_view);
        waitFor("due bills", () -> due.getChildCount() == 2);
        // The row title combines the course name with the stage count taken from the order.
        assertEquals("雅思培训(3期）", ((TextView) due.getChildAt(0).findViewById(R.id.title_txt)).getText().toString());
        assertEquals("新东方", ((TextView) due.getChildAt(0).findViewById(R.id.organization_name_txt)).getText().toString());
        // The second row opens the offline payment QR dialog instead of a new page.
        due.getChildAt(1).performClick();
        assertTrue("offline payment QR", shown(bills, R.id.dialog_content));

        click(bills, R.id.repayment_history);
        // The history tab adds a second fragment, which holds its own list view.
        ListView history = bills.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        waitFor("repaid bills", () -> history.getChildCount() == 1);
        ViewGroup repaidStages = history.getChildAt(0).findViewById(R.id.stages_layout);
        assertEquals(1, repaidStages.getChildCount());
        View repaid = repaidStages.getChildAt(0);
        assertEquals("第1期", ((TextView) repaid.findViewById(R.id.periods_red_txt)).getText().toString());
        // A repaid stage shows its capital plus fee, 1000 + 60 = 1060.00.
        assertEquals("1060.00", ((TextView) repaid.findViewById(R.id.periods_repayment_txt)).getText().toString());
        assertEquals(R.drawable.closed_account, shadowOf(repaid.findViewById(R.id.state).getBackground()).getCreatedFromResId());

        // A stop and restart brings the page back on the due tab, dropping the history fragment.
        page.pause().stop().restart().start().resume();
        assertEquals("back on the due tab alone", 1, bills.getSupportFragmentManager().getFragments().size());
        waitFor("due bills again", () -> ((ListView) bills.findViewById(R.id.list_view)).getChildCount() == 2);
        // A recreate must also come back with only the due tab.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void loggedOutBillRowLogsInAndLandsOnTheBills_noBillsShowsTheNoDataView() throws IOException {
        MainActivity main = personalCentre();
        click(main, R.id.bill_layout);
        // Logged out, the bill entry opens login first, and the bills page follows once login
        // finishes.
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_txt)).setText("13700000002");
        click(login, R.id.code_btn);
        waitFor("countdown", () -> text(login, R.id.code_btn).endsWith("s后重新发送"));
        ((EditText) login.findViewById(R.id.code_txt)).setText(call("stub/sms?phone=13700000002", null));
        click(login, R.id.login_red_btn);
        waitFor("login", login::isFinishing);
        BillActivity bills = follow(login, BillActivity.class);
        // This phone has no orders, so the page shows its no-data view.
        waitFor("no data", () -> shown(bills, R.id.no_data_layout));
    }

    @Test
    public void aCoursesBill_settlementTotalAndStagesOverdueStamped_aStageOpensItsDetails() {
        order(logIn("13700000003"), "2");
        MyBillActivity bill = myBill();
        ListView stages = bill.findViewById(R.id.list_view);
        waitFor("stages and total", () -> stages.getChildCount() == 3 && !text(bill, R.id.amount_also_txt).isEmpty());
        assertEquals("雅思培训", text(bill, R.id.curriculum_txt));
        // The settlement total equals 3000 capital, plus 120 fees, plus 5.30 overdue, plus 30
        // service, which gives 3155.30, as the early settlement test shows.
        assertEquals("3155.30", text(bill, R.id.amount_also_txt));
        assertEquals("第1期", ((TextView) stages.getChildAt(0).findViewById(R.id.periods_red_txt)).getText().toString());
        // Only the first stage, 10 days past its day, carries the overdue stamp. The second has no
        // background at all.
        assertEquals(R.drawable.overdue, shadowOf(stages.getChildAt(0).findViewById(R.id.state).getBackground()).getCreatedFromResId());
        assertNull(stages.getChildAt(1).findViewById(R.id.state).getBackground());

        stages.getChildAt(0).performClick();
        BillDetailsActivity details = follow(bill, BillDetailsActivity.class);
        waitFor("details", () -> !text(details, R.id.repayment_txt).isEmpty());
        assertEquals("1/3期", text(details, R.id.current_state_txt));
        // A single overdue stage is 1000 + 60 + 5.30 = 1065.30.
        assertEquals("1065.30", text(details, R.id.repayment_txt));
        assertEquals("1000.00", text(details, R.id.capital_sum_txt));
        assertEquals("60.00", text(details, R.id.service_charge_txt));
        assertEquals("5.30", text(details, R.id.overdue_commission_txt));
        // The last repayment date is the first stage's day, seeded at 10 days before today.
        assertEquals(LocalDate.now().minusDays(10).toString(), text(details, R.id.last_repayment_date_txt));
        assertEquals("10天", text(details, R.id.days_overdue_txt));
        assertTrue(shown(details, R.id.state_img));
    }

    @Test
    public void repayAStage_setsThePasswordFirst_aWrongOneIsRefused_thenTheStageShowsAsRepaid() {
        String userId = logIn("13700000004");
        JSONObject order = order(userId, "2");
        BillDetailsActivity details = details(myBill(), 0);
        click(details, R.id.immediate_repayment_btn);
        // No password has been set yet, so repaying first opens the password setting page once the
        // check is answered.
        waitFor("password setting page", () -> shadowOf(details).peekNextStartedActivity() != null);
        SetPaymentPasswordActivity setting = follow(details, SetPaymentPasswordActivity.class);
        ((EditText) setting.findViewById(R.id.set_password_edit)).setText("123456");
        ((EditText) setting.findViewById(R.id.confirm_password_edit)).setText("123456");
        click(setting, R.id.accomplish_btn);
        waitFor("password set", setting::isFinishing);

        pay(details, "111111");
        waitFor("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong PIN leaves the stage unpaid in the Backend.
        assertFalse(order.getJSONArray("stages").getJSONObject(0).getBooleanValue("paid"));
        pay(details, "123456");
        waitFor("status page", () -> shadowOf(details).peekNextStartedActivity() != null);
        PaymentStatusActivity status = follow(details, PaymentStatusActivity.class);
        assertEquals("还款成功", text(status, R.id.payment_status));
        assertTrue(order.getJSONArray("stages").getJSONObject(0).getBooleanValue("paid"));

        click(status, R.id.returns_center_btn);
        BillActivity bills = bills(follow(status, MainActivity.class));
        ListView due = bills.findViewById(R.id.list_view);
        // The order still has two unpaid stages, so it stays in the due list.
        waitFor("due bills", () -> due.getChildCount() == 1);
        click(bills, R.id.repayment_history);
        ListView history = bills.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        waitFor("repaid stage", () -> history.getChildCount() == 1);
        View repaid = history.getChildAt(0);
        assertEquals("第1期", ((TextView) repaid.findViewById(R.id.periods_red_txt)).getText().toString());
        // The repaid stage shows what was paid, including the overdue part, with today as its
        // repayment date.
        assertEquals("1065.30", ((TextView) repaid.findViewById(R.id.periods_repayment_txt)).getText().toString());
        assertEquals("还款日" + LocalDate.now(), ((TextView) repaid.findViewById(R.id.finally_repayment_txt)).getText().toString());
    }

    @Test
    public void settleEarly_breakdownPasswordAndTheOrderIsSettled() throws IOException {
        String userId = logIn("13700000005");
        JSONObject order = order(userId, "2");
        // Setting the password through the API makes repaying go straight to the pad.
        setPassword(userId);
        MyBillActivity bill = myBill();
        waitFor("total", () -> !text(bill, R.id.amount_also_txt).isEmpty());
        click(bill, R.id.early_settlement_btn);
        BillDetailsActivity details = follow(bill, BillDetailsActivity.class);
        waitFor("breakdown", () -> shown(details, R.id.all_service_layout));
        assertEquals("3155.30", text(details, R.id.repayment_txt));
        assertEquals("3000.00", text(details, R.id.capital_sum_txt));
        assertEquals("120.00", text(details, R.id.service_charge_txt));
        assertEquals("5.30", text(details, R.id.overdue_commission_txt));
        // Early settlement shows one overall service amount of 30.00 and hides the per-stage day
        // section.
        assertEquals("30.00", text(details, R.id.all_service));
        assertFalse(shown(details, R.id.day_layout));

        pay(details, "123456");
        waitFor("status page", () -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("还款成功", text(follow(details, PaymentStatusActivity.class), R.id.payment_status));
        // Settling early moves the order to status "5" in the Backend.
        assertEquals("5", order.getString("status"));
    }

    @Test
    public void aRefusedPaymentShowsTheServersMessageOnTheStatusPage() throws IOException {
        String userId = logIn("13700000006");
        JSONObject order = order(userId, "2");
        setPassword(userId);
        BillDetailsActivity details = details(myBill(), 1);
        // The stage falls due while the page is open: 10026 no longer pays it.
        order.getJSONArray("stages").getJSONObject(1).put("repaymentDay", LocalDate.now().minusDays(1).toString());
        pay(details, "123456");
        waitFor("status page", () -> shadowOf(details).peekNextStartedActivity() != null);
        PaymentStatusActivity status = follow(details, PaymentStatusActivity.class);
        assertEquals("还款失败", text(status, R.id.payment_status));
        assertEquals("该期账单已逾期，请按逾期账单还款", text(status, R.id.reimbursement_message));
        // The failed payment leaves the second stage unpaid.
        assertFalse(order.getJSONArray("stages").getJSONObject(1).getBooleanValue("paid"));
    }

    @Test
    public void theAgreementPageOpensTheAddressOfItsRoute() {
        MainActivity main = launch(MainActivity.class);
        // The route is built by its path, with the PDF address as the agreementUrl extra.
        ARouter.getInstance().build("/app/PDFActivity").withString("agreementUrl", backend.address() + "agreement.pdf").navigation(main);
        PDFActivity pdf = follow(main, PDFActivity.class);
        assertEquals(backend.address() + "agreement.pdf", shadowOf((WebView) pdf.findViewById(R.id.pdfView)).getLastLoadedUrl());
    }

    /** A disbursed order of that user on that channel: 3 stages of 1000 + 60, the first 10 days overdue. */
    private JSONObject order(String userId, String channelId) {
        // fastjson accepts the unquoted keys and single quotes used here. The status and isRemit
        // values are the ones the bill pages list as due.
        JSONObject order = JSON.parseObject("{eduName:'新东方',coursewareName:'雅思培训',loanAmount:3000,stagesCount:'3',status:'3',isRemit:'6'}");
        order.put("courseOrderId", backend.newId());
        order.put("userId", userId);
        order.put("channelId", channelId);
        // The stages fall 10 days ago, and in 20 and 50 days, so only the first is overdue.
        order.put("stages", JSON.parseArray("[" + stage(1, -10) + "," + stage(2, 20) + "," + stage(3, 50) + "]"));
        backend.orders.put(order.getString("courseOrderId"), order);
        return order;
    }

    private String stage(int k, int days) {
        // Each stage gets a fresh planId from the Backend, so stages never share a plan.
        return "{repaymentStages:" + k + ",capitalMoney:1000,serviceFee:60,paid:false,planId:'" + backend.newId()
                + "',repaymentDay:'" + LocalDate.now().plusDays(days) + "'}";
    }

    private MainActivity personalCentre() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        return main;
    }

    private BillActivity bills(MainActivity main) {
        click(main, R.id.bill_layout);
        return follow(main, BillActivity.class);
    }

    /** The order's bill, from the due list of the personal centre's bills. */
    private MyBillActivity myBill() {
        BillActivity bills = bills(personalCentre());
        ListView due = bills.findViewById(R.id.list_view);
        // myBill expects exactly one due order, so a test that uses it seeds only one.
        waitFor("due bills", () -> due.getChildCount() == 1);
        due.getChildAt(0).performClick();
        return follow(bills, MyBillActivity.class);
    }

    private BillDetailsActivity details(MyBillActivity bill, int stage) {
        ListView stages = bill.findViewById(R.id.list_view);
        // Stage rows are present only after the bill has loaded, and all three are expected.
        waitFor("stages", () -> stages.getChildCount() == 3);
        stages.getChildAt(stage).performClick();
        BillDetailsActivity details = follow(bill, BillDetailsActivity.class);
        waitFor("details", () -> !text(details, R.id.repayment_txt).isEmpty());
        return details;
    }

    /** Repay, then the PIN on the pad. */
    private void pay(Activity details, String digits) {
        click(details, R.id.immediate_repayment_btn);
        // The pad's keys can be tapped only once the pad is shown.
        waitFor("password pad", () -> shown(details, R.id.pwd_view));
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' from the character gives the digit as an index. For example, '7'
            // gives KEYS[7].
            click(details, KEYS[digit - '0']);
        }
    }

    private void setPassword(String userId) throws IOException {
        // The 10038 call sets the same password twice, as the setting page would.
        call("app/10038", "{userId:'" + userId + "',password:'123456',repassword:'123456'}");
    }

    /** A stand-in address called directly: GET, or POST of the body when there is one. */
    private String call(String path, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.address() + path).openConnection();
        if (body != null) {
            // Turning output on makes HttpURLConnection send a POST. Without a body the request
            // stays a GET.
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // An error status from the Backend makes getInputStream throw, so the failed call ends the
        // test with an IOException.
        try (InputStream in = http.getInputStream()) {
            return new String(Backend.read(in), StandardCharsets.UTF_8);
        }
    }
}
