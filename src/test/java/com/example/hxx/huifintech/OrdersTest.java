/*
 * Robolectric tests that drive the order screens against the backend reached through AppTest. Each
 * test logs a user in and puts orders straight into backend.orders, or moves them through the
 * staff URL, before calling orders(), which opens the list from the personal centre. The tests
 * then click through list rows, order details, agreements, the camera, the payment password,
 * document supplements and bills. Assertions read both the views and the same JSONObjects the
 * backend keeps, so a status the app changes through the backend shows up in the test's local
 * order variable.
 */
package com.example.hxx.huifintech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.SetPaymentPasswordActivity;
import com.example.hxx.huifintech.view.mine.bill.BillDetailsActivity;
import com.example.hxx.huifintech.view.mine.order.OperateSuccessfullyActivity;
import com.example.hxx.huifintech.view.mine.order.OrderActivity;
import com.example.hxx.huifintech.view.mine.order.OrderDetailsActivity;
import com.example.hxx.huifintech.view.mine.order.OrderMyBillActivity;
import com.example.hxx.huifintech.view.period.HTMLActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;
import com.example.hxx.huifintech.view.period.perfect.center.PersonalPhotoActivity;

import java.io.OutputStream;
import java.net.URL;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {

    /**
     * Keypad button ids indexed by digit, so KEYS[d] is the key for digit d; type() depends on
     * this order running from key 0 to key 9.
     */
    private static final int[] KEYS = {R.id.password_view_key_0, R.id.password_view_key_1, R.id.password_view_key_2,
            R.id.password_view_key_3, R.id.password_view_key_4, R.id.password_view_key_5, R.id.password_view_key_6,
            R.id.password_view_key_7, R.id.password_view_key_8, R.id.password_view_key_9};

    /**
     * The tall w400dp-h1200dp screen lets at least six of the seven rows be laid out as
     * RecyclerView children. The seventh, status 21, is checked by binding it into the first row's
     * holder. Position 0 is then bound back, so the later click on child 3 still meets the
     * original rows.
     */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void eachStatusShowsItsStampAndButtons_offlineOrderShowsTheQrThatSavesToTheGallery() throws Exception {
        String userId = logIn("13900000001");
        // Seven orders, in the order the row assertions expect: 0; 0 moved by staff to 2; 3 with
        // isRemit 4; 3 with isRemit 6 and channelId 1; 4; 1 moved to 14; and 21.
        order(userId, "0");
        staff(order(userId, "0"), "2");
        // The put lands on the object kept in backend.orders, so the list is served isRemit 4 for
        // this order without any further call.
        order(userId, "3").put("isRemit", "4");
        JSONObject offline = order(userId, "3");
        offline.put("isRemit", "6");
        offline.put("channelId", "1");
        order(userId, "4");
        staff(order(userId, "1"), "14");
        order(userId, "21").put("isRemit", "4");

        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The adapter must hold all seven items while only six children are required, since the
        // seventh may lie below the visible area.
        waitFor("orders", () -> rows.getChildCount() >= 6 && rows.getAdapter().getItemCount() == 7);
        assertEquals("雅思培训", ((TextView) rows.getChildAt(0).findViewById(R.id.course_title)).getText().toString());
        assertEquals("12000.00", ((TextView) rows.getChildAt(0).findViewById(R.id.borrow_money_left)).getText().toString());
        // Only the status 0 and status 2 rows show the cancel button; the status 3 and isRemit 4
        // row shows its button disabled.
        assertRow(rows.getChildAt(0), R.drawable.applying, "继续申请", true, true);
        assertRow(rows.getChildAt(1), R.drawable.examine_pass, "确认分期", true, true);
        assertRow(rows.getChildAt(2), R.drawable.in_the_iending, "查看账单", false, false);
        assertRow(rows.getChildAt(3), R.drawable.in_the_payment, "查看账单", true, false);
        assertRow(rows.getChildAt(4), R.drawable.canceled, null, false, false);
        assertRow(rows.getChildAt(5), R.drawable.supplement_data, "补充资料", true, false);
        // The status 21 row may not be laid out, so row 0's holder is rebound to position 6; a
        // status with no matching branch must leave the stamp null and the button hidden.
        RecyclerView.ViewHolder recycled = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().bindViewHolder(recycled, 6);
        assertNull("no stamp for a status no branch knows", recycled.itemView.findViewById(R.id.state).getBackground());
        assertFalse(recycled.itemView.findViewById(R.id.order_btn).isShown());
        // Binding position 0 again makes the reused holder show the first order before anything
        // else reads it.
        rows.getAdapter().bindViewHolder(recycled, 0);

        // Row 3 is the status 3, isRemit 6, channelId 1 order; its enabled button opens a dialog
        // in the list instead of another page.
        rows.getChildAt(3).findViewById(R.id.order_btn).performClick();
        assertTrue(shown(list, R.id.dialog_content));
        // red_btn saves the dialog's picture: the toast confirms it, the dialog closes, and
        // exactly one insert into MediaStore's external images table is recorded by the shadow
        // content resolver.
        click(list, R.id.red_btn);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(list, R.id.dialog_content));
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /**
     * A user with no orders gets the no-data layout. After storage is denied, a fresh
     * OrderActivity goes through refuse(), and the latest toast must be the hint to enable storage
     * in the permission settings.
     */
    @Test
    public void noOrdersShowsTheNoDataView_aRefusedStorageIsToldNotAskedAgain() {
        logIn("13900000002");
        OrderActivity list = orders();
        waitFor("no data", () -> shown(list, R.id.no_data_layout));

        // The denial is set on the application before the second launch, so the new OrderActivity
        // sees the permissions missing from its start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        refuse(launch(OrderActivity.class));
        assertEquals("请至权限中心打开本应用的存储访问权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Cancels the status 0 order from its row and the status 1 order from its details page; each
     * cancel goes through confirm_btn in the latest AlertDialog.
     */
    @Test
    public void cancelFromTheListAndFromTheDetails() {
        String userId = logIn("13900000003");
        JSONObject applying = order(userId, "0");
        JSONObject inReview = order(userId, "1");

        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 2);
        // Row 0 is the status 0 order; once the backend sets it to 4, the adapter drops it and one
        // item remains.
        rows.getChildAt(0).findViewById(R.id.cancel_btn).performClick();
        confirmDialog();
        waitFor("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", applying.getString("status"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // Adapter position 0 now holds the status 1 order, so its button opens the details page.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_btn).performClick();
        OrderDetailsActivity details = follow(list, OrderDetailsActivity.class);
        assertFalse("no agreements while under review", shown(details, R.id.protocol_layout));
        // Under review the repayment date is a fixed placeholder text; the approved order in the
        // next test shows a day of the month instead.
        assertEquals("以实际日期为准", text(details, R.id.repayment_date_txt));
        click(details, R.id.cancellation_order_btn);
        confirmDialog();
        // Cancelling from the details page finishes it and starts MainActivity with succeed 3.
        // inReview is the backend's own object, so its status already reads 4.
        waitFor("back to the main screen", details::isFinishing);
        assertEquals("4", inReview.getString("status"));
        Intent main = nextStarted(details);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("succeed", 0));
    }

    /**
     * Takes one status 2 order to a confirmed loan, and the steps must run in this order. The
     * agreement box and an agreement photo enable the loan button. The first press, with no
     * payment password, opens the setting page, and only later presses show the keypad.
     */
    @Test
    public void approvedOrder_agreementsPhotoPaymentPasswordAndConfirmingTheLoan() throws Exception {
        String userId = logIn("13900000004");
        JSONObject order = order(userId, "0");
        staff(order, "2");

        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.order_btn).performClick();
        OrderDetailsActivity details = follow(list, OrderDetailsActivity.class);
        ViewGroup agreements = details.findViewById(R.id.agreement_layout);
        // The figures are read only after both agreement rows have been added.
        waitFor("agreements", () -> agreements.getChildCount() == 2);
        assertEquals("雅思培训", text(details, R.id.course_name_txt));
        assertEquals("¥12000.00", text(details, R.id.applied_amount_txt));
        assertEquals("共12期", text(details, R.id.periods_txt));
        // 12000 over 12 periods gives 1000.00 per period.
        assertEquals("¥1000.00(最终以实际金额为准)", text(details, R.id.periods_debt_txt));
        // The repayment day is today's day of the month, so this expectation follows the clock
        // rather than a fixed date.
        assertEquals("每月" + LocalDate.now().getDayOfMonth() + "日", text(details, R.id.repayment_date_txt));

        // The test waits for the next started activity before following it to HTMLActivity; the
        // loaded HTML must name this order's id, course and amount.
        agreements.getChildAt(0).performClick();
        waitFor("agreement text", () -> shadowOf(details).peekNextStartedActivity() != null);
        HTMLActivity agreement = follow(details, HTMLActivity.class);
        String html = shadowOf((WebView) agreement.findViewById(R.id.content_txt)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(order.getString("courseOrderId")) && html.contains("雅思培训") && html.contains("12000.00"));

        // Ticking the agreement box alone leaves the loan button disabled until a photo has been
        // uploaded.
        click(details, R.id.element_check_layout);
        assertFalse("no photo yet", details.findViewById(R.id.loan_application_btn).isEnabled());
        // First try with the camera denied, which must give the CAMERA_REFUSED toast; then the
        // permission is granted and the shot repeated.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(details, R.id.photograph_img);
        refuse(details);
        assertEquals(CAMERA_REFUSED, ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(details, R.id.photograph_img);
        Intent camera = nextStarted(details);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries a content Uri in EXTRA_OUTPUT. The test plays the camera by
        // writing a 400 by 300 JPEG at quality 90 there, then returns RESULT_OK with no data
        // Intent.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("photo uploaded", () -> details.findViewById(R.id.loan_application_btn).isEnabled());
        assertNoPhotoLeft();
        // The uploaded picture ends up in the backend user's photos under XIEYI_FACADE1.
        assertTrue(backend.users.get(userId).getJSONObject("photos").containsKey("XIEYI_FACADE1"));

        // With no payment password yet, the loan button opens SetPaymentPasswordActivity rather
        // than the keypad.
        click(details, R.id.loan_application_btn);
        waitFor("password setting page", () -> shadowOf(details).peekNextStartedActivity() != null);
        SetPaymentPasswordActivity setting = follow(details, SetPaymentPasswordActivity.class);
        // Mismatched entries and five-digit entries must leave the page open; only two equal
        // six-digit entries finish it.
        setPassword(setting, "123456", "654321");
        setPassword(setting, "12345", "12345");
        assertFalse("unequal or short ones send nothing", setting.isFinishing());
        setPassword(setting, "123456", "123456");
        waitFor("password set", setting::isFinishing);
        // The backend keeps payPassword in the user record, and it must not contain the typed
        // digits.
        String stored = backend.users.get(userId).getString("payPassword");
        assertFalse("stored hashed", stored.contains("123456"));

        // A wrong password, 111111, brings the error toast, hides the keypad again and leaves the
        // order at status 2.
        click(details, R.id.loan_application_btn);
        waitFor("password pad", () -> shown(details, R.id.pwd_view));
        assertFalse(shown(details, R.id.layout));
        type(details, "111111");
        waitFor("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(details, R.id.pwd_view));
        assertEquals("2", order.getString("status"));

        // The right password confirms the loan: status 3, isRemit 6 and twelve stages, the first
        // due one month from today in ISO form.
        click(details, R.id.loan_application_btn);
        waitFor("password pad", () -> shown(details, R.id.pwd_view));
        type(details, "123456");
        waitFor("loan confirmed", details::isFinishing);
        assertEquals("确认借款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order.getString("status"));
        assertEquals("6", order.getString("isRemit"));
        assertEquals(12, order.getJSONArray("stages").size());
        assertEquals(LocalDate.now().plusMonths(1).toString(), order.getJSONArray("stages").getJSONObject(0).getString("repaymentDay"));
        // The success page's return button starts an intent with succeed 3, the same code the
        // details page sends after a cancel.
        OperateSuccessfullyActivity success = follow(details, OperateSuccessfullyActivity.class);
        click(success, R.id.returns_center_btn);
        assertEquals(3, nextStarted(success).getIntExtra("succeed", 0));
    }

    /**
     * The photo is started on one OrderDetailsActivity, and its result goes to the instance that
     * recreate() builds; the upload must still reach the backend.
     */
    @Test
    public void anAgreementPhotoTakenWhileThePageIsRecreatedStillUploads() throws Exception {
        String userId = logIn("13900000008");
        staff(order(userId, "0"), "2");
        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.order_btn).performClick();
        // Built with its own ActivityController from the started intent, so the test can drive
        // recreate() itself.
        ActivityController<OrderDetailsActivity> page = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(list)).setup();
        click(page.get(), R.id.photograph_img);
        page.recreate();
        // After recreate(), page.get() returns the new instance, which is the one given the camera
        // result.
        camera(page.get(), null);
        waitFor("photo uploaded", () -> backend.users.get(userId).containsKey("photos"));
        assertTrue(backend.users.get(userId).getJSONObject("photos").containsKey("XIEYI_FACADE1"));
    }

    /**
     * The button of a status 0 order starts UltimatelyActivity, passing the order id as
     * orderAdapter_orderId.
     */
    @Test
    public void continuingAnApplyingOrderOpensTheCompletionPageWithItsId() throws Exception {
        String userId = logIn("13900000005");
        JSONObject order = order(userId, "0");
        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.order_btn).performClick();
        idle();
        Intent started = nextStarted(list);
        assertEquals(UltimatelyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(order.getString("courseOrderId"), started.getStringExtra("orderAdapter_orderId"));
    }

    /**
     * A status 14 order whose user already has every photo key except IDACRD_REVERSE. Submitting
     * is refused until the reverse side is shot. The first agreement picture is then retaken, and
     * submitting moves the order back to 1.
     */
    @Test
    public void anOrderAskingForDocuments_opensThePhotosPage_retakingTheAgreementAndSubmittingPutsItUnderReview() throws Exception {
        String userId = logIn("13900000007");
        JSONObject order = order(userId, "1");
        staff(order, "14");
        // XIEYI_FACADE2 is built from jpeg("2"), apart from the others, so the sameAs check below
        // can tell the two agreement views apart.
        String stored = Base64.encodeToString(jpeg(null), Base64.DEFAULT);
        JSONObject photos = new JSONObject(true).fluentPut("HANDHELD_ID", stored).fluentPut("IDCARD_FACADE", stored)
                .fluentPut("XIEYI_FACADE1", stored).fluentPut("XIEYI_FACADE2", Base64.encodeToString(jpeg("2"), Base64.DEFAULT));
        // photos is the object the backend reads and updates, which lets the test wait for its
        // XIEYI_FACADE1 value to change.
        backend.users.get(userId).put("photos", photos);

        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 1);
        assertEquals("补充资料", text(list, R.id.order_btn));
        click(list, R.id.order_btn);
        PersonalPhotoActivity page = follow(list, PersonalPhotoActivity.class);
        assertTrue(page.getIntent().getBooleanExtra("orderActivity", false));
        assertEquals(order.getString("courseOrderId"), page.getIntent().getStringExtra("orderId"));
        ViewGroup agreements = page.findViewById(R.id.agency_agreement_total_layout);
        // The agreement layout must hold four children, and the pictures checked sit at 0 and 2.
        waitFor("stored photos", () -> shown(page, R.id.holding_identity_card_txt)
                && shown(page, R.id.holding_identity_card_front_txt) && agreements.getChildCount() == 4);
        assertFalse("each agreement shows its own picture", ((BitmapDrawable) ((ImageView) agreements.getChildAt(0)).getDrawable())
                .getBitmap().sameAs(((BitmapDrawable) ((ImageView) agreements.getChildAt(2)).getDrawable()).getBitmap()));
        assertFalse(shown(page, R.id.holding_identity_card_reverse_txt));
        assertNotNull(((ImageView) agreements.getChildAt(0)).getDrawable());
        assertEquals("提交", text(page, R.id.next_shoot));

        // Without the reverse side, submitting shows the upload-all toast, keeps the page open and
        // leaves status 14.
        click(page, R.id.next_shoot);
        assertEquals(app.getString(R.string.please_upload_all_pictures), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals("14", order.getString("status"));

        click(page, R.id.holding_identity_card_reverse_layout);
        camera(page, null);
        click(agreements.getChildAt(0));
        camera(page, "agreement");
        // The wait ends once the backend value differs from stored, which is when the retaken
        // agreement has arrived.
        waitFor("agreement uploaded", () -> !stored.equals(photos.getString("XIEYI_FACADE1")));
        click(page, R.id.next_shoot);
        waitFor("documents supplied", page::isFinishing);
        assertEquals("1", order.getString("status"));
        // The reverse side is stored under the key spelled IDACRD_REVERSE.
        assertTrue(photos.containsKey("IDACRD_REVERSE"));
    }

    /**
     * Stage 1 is paid a month back, stage 2 is unpaid and ten days past its day, and stage 3 is
     * unpaid and due in twenty days. The dates are relative to today, so the overdue case holds on
     * any run date.
     */
    @Test
    public void anOrdersBills_unpaidStagesOpenTheirDetails_paidOnesOnTheOtherTab() throws Exception {
        String userId = logIn("13900000006");
        JSONObject order = order(userId, "3");
        order.put("isRemit", "6");
        order.put("stages", JSON.parseArray("[{repaymentStages:1,capitalMoney:1000,serviceFee:60,planId:'p1',paid:true,repaymentDay:'"
                + LocalDate.now().minusMonths(1) + "'},{repaymentStages:2,capitalMoney:1000,serviceFee:60,planId:'p2',paid:false,repaymentDay:'"
                + LocalDate.now().minusDays(10) + "'},{repaymentStages:3,capitalMoney:1000,serviceFee:60,planId:'p3',paid:false,repaymentDay:'"
                + LocalDate.now().plusDays(20) + "'}]"));

        OrderActivity list = orders();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("orders", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.order_btn).performClick();
        ActivityController<OrderMyBillActivity> page = Robolectric.buildActivity(OrderMyBillActivity.class, nextStarted(list)).setup();
        OrderMyBillActivity bills = page.get();
        ListView unpaid = bills.findViewById(R.id.list_view);
        // Only the two unpaid stages are listed, stage 2 first.
        waitFor("unpaid stages", () -> unpaid.getChildCount() == 2);
        View overdue = unpaid.getChildAt(0);
        assertEquals("第2期", ((TextView) overdue.findViewById(R.id.periods_red_txt)).getText().toString());
        // Stage 2 must show 1065.30, above its 1000 + 60 = 1060.00, and carry the overdue stamp.
        // Stage 3 shows exactly 1060.00 and no stamp.
        assertEquals("1065.30", ((TextView) overdue.findViewById(R.id.periods_repayment_txt)).getText().toString());
        assertEquals(R.drawable.overdue, shadowOf(overdue.findViewById(R.id.state).getBackground()).getCreatedFromResId());
        assertEquals("1060.00", ((TextView) unpaid.getChildAt(1).findViewById(R.id.periods_repayment_txt)).getText().toString());
        assertNull(unpaid.getChildAt(1).findViewById(R.id.state).getBackground());
        overdue.performClick();
        BillDetailsActivity stage = follow(bills, BillDetailsActivity.class);
        waitFor("the stage to pay", () -> text(stage, R.id.repayment_period_txt).equals("第2期"));
        assertTrue(shown(stage, R.id.state_img));

        // The paid tab adds a second fragment whose list holds only stage 1.
        click(bills, R.id.bill_has_also_btn);
        waitFor("paid stages", () -> paidList(bills).getChildCount() == 1);
        assertEquals("第1期", ((TextView) paidList(bills).getChildAt(0).findViewById(R.id.periods_red_txt)).getText().toString());

        // After a stop and restart cycle the activity must keep only the unpaid fragment and list
        // its two rows again; paidList would then have no index 1.
        page.pause().stop().restart().start().resume();
        assertEquals("back on the unpaid tab alone", 1, bills.getSupportFragmentManager().getFragments().size());
        waitFor("unpaid stages again", () -> ((ListView) bills.findViewById(R.id.list_view)).getChildCount() == 2);
    }

    /**
     * Index 1 exists only after the paid tab has been opened, making its fragment the second in
     * the manager.
     */
    private static ListView paidList(OrderMyBillActivity bills) {
        return bills.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
    }

    /** The user's orders, from the personal centre, with camera and storage allowed. */
    private OrderActivity orders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The order row of MainActivity's personal centre tab is what starts the OrderActivity
        // returned here.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.personal_center);
        click(main, R.id.order_layout);
        return follow(main, OrderActivity.class);
    }

    /** An order of that user in that status, as the application (10004) leaves it. */
    private JSONObject order(String userId, String status) {
        // Every order shares one course, priced 15000, with a loan of 12000 over 12 stages and
        // channelId 2. Tests change fields such as channelId or isRemit on the returned object.
        JSONObject order = JSON.parseObject("{eduId:'1',eduName:'新东方',eduAddress:'北京市海淀区',coursewareId:'11',"
                + "coursewareName:'雅思培训',coursewarePrice:15000,loanAmount:12000,stagesCount:'12',channelId:'2'}");
        // A fresh id for each call keeps several orders of one user apart in backend.orders.
        order.put("courseOrderId", backend.newId());
        order.put("userId", userId);
        order.put("status", status);
        backend.orders.put(order.getString("courseOrderId"), order);
        return order;
    }

    /** The lender's staff moving the order. */
    private void staff(JSONObject order, String status) throws Exception {
        // Hitting the backend's staff URL moves the order; the assertion checks that this very
        // object changed, since the tests keep reading it.
        new URL(backend.address() + "staff/order?orderId=" + order.getString("courseOrderId") + "&status=" + status).openStream().close();
        assertEquals(status, order.getString("status"));
    }

    /**
     * stamp is the resource id the state view's background must come from. button null means
     * order_btn is hidden; otherwise its text and enabled flag are checked. cancel is whether
     * cancel_btn shows.
     */
    private static void assertRow(View row, int stamp, String button, boolean enabled, boolean cancel) {
        assertEquals(stamp, shadowOf(row.findViewById(R.id.state).getBackground()).getCreatedFromResId());
        View orderBtn = row.findViewById(R.id.order_btn);
        assertEquals(button != null, orderBtn.isShown());
        if (button != null) {
            assertEquals(button, ((TextView) orderBtn).getText().toString());
            assertEquals(enabled, orderBtn.isEnabled());
        }
        assertEquals(cancel, row.findViewById(R.id.cancel_btn).isShown());
    }

    /**
     * Only the latest AlertDialog is pressed, so this must follow the click that opened the
     * dialog.
     */
    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        idle();
    }

    /**
     * The caller decides from isFinishing whether the pair was accepted.
     */
    private static void setPassword(SetPaymentPasswordActivity setting, String password, String again) {
        ((EditText) setting.findViewById(R.id.set_password_edit)).setText(password);
        ((EditText) setting.findViewById(R.id.confirm_password_edit)).setText(again);
        click(setting, R.id.accomplish_btn);
    }

    /**
     * Each character indexes KEYS by digit - '0', e.g. '5' - '0' = 5; a character other than a
     * digit falls outside the array and throws.
     */
    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, KEYS[digit - '0']);
        }
    }
}
