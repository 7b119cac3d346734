package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

/**
 * Course orders: the order list (10028), cancelling (10029), the agreements (10002, 10006),
 * the payment password (10038 set, 10023 set?, 10024 verify), confirming the loan (10030) and
 * one order's stage bills (10022). An order is kept with the keys the app reads (courseOrderId,
 * userId, eduName, coursewareName, loanAmount, stagesCount, status, isRemit, channelId, ...) and,
 * once the loan is disbursed, its "stages": one bill a month
 * {repaymentStages, capitalMoney, serviceFee, repaymentDay, planId, paid} and, once repaid, "repaid"
 * (Bills).
 * The stub-only page /staff/order?orderId=..&status=1|2|14 moves an order as the lender's staff
 * would: under review, approved, asking for documents.
 */
class Orders {

    private static final List<String> CANCELLABLE = Arrays.asList("0", "1", "13", "2");
    /** statuses of an order still with the lender's staff */
    private static final List<String> IN_REVIEW = Arrays.asList("0", "1", "13", "2", "14");

    private final Backend backend;
    private final JSONArray agreements;

    Orders(Backend backend) {
        this.backend = backend;
        try (InputStream in = Orders.class.getResourceAsStream("/agreements.json")) {
            agreements = JSON.parseArray(new String(Backend.read(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("agreements.json", e);
        }
        backend.api("10028", (request, body) -> {
            String userId = backend.user(request.getString("userId")).getString("userId");
            JSONArray list = new JSONArray();
            for (JSONObject order : backend.orders.values()) {
                if (userId.equals(order.getString("userId"))) {
                    JSONObject shown = new JSONObject(true);
                    shown.putAll(order);
                    shown.remove("stages");
                    shown.remove("answers");
                    list.add(shown);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("courseOrderList", list);
            return data;
        });
        backend.api("10029", (request, body) -> {
            JSONObject order = own(request.getString("userId"), request.getString("orderId"));
            if (!CANCELLABLE.contains(order.getString("status"))) {
                throw new Backend.Refused("该订单不能取消");
            }
            order.put("status", "4");
            return null;
        });
        backend.api("10002", (request, body) -> {
            own(request.getString("userId"), request.getString("courseOrderId"));
            JSONArray list = new JSONArray();
            for (JSONObject agreement : agreements.toJavaList(JSONObject.class)) {
                JSONObject shown = new JSONObject(true);
                shown.put("id", agreement.getString("id"));
                shown.put("name", agreement.getString("name"));
                list.add(shown);
            }
            return list;
        });
        // 10006 answers the agreement's HTML in "text" beside the envelope, not in data.
        backend.api("10006", (request, body) -> new Backend.Beside().fluentPut("text", agreement(request)));
        backend.api("10038", (request, body) -> {
            String password = request.getString("password");
            if (password == null || !password.matches("\\d{6}")) {
                throw new Backend.Refused("支付密码须为6位数字");
            }
            if (!password.equals(request.getString("repassword"))) {
                throw new Backend.Refused("两次输入的密码不一致");
            }
            setPayPassword(backend.user(request.getString("userId")), password);
            return null;
        });
        backend.api("10023", (request, body) -> {
            JSONObject data = new JSONObject(true);
            data.put("isPwdNull", !backend.user(request.getString("userId")).containsKey("payPassword"));
            return data;
        });
        backend.api("10024", (request, body) -> {
            checkPayPassword(backend.user(request.getString("userId")), request.getString("password"));
            return null;
        });
        backend.api("10030", (request, body) -> {
            JSONObject order = own(request.getString("userId"), request.getString("courseOrderId"));
            if (!"2".equals(order.getString("status"))) {
                throw new Backend.Refused("订单未审核通过，不能确认借款");
            }
            checkPayPassword(backend.user(request.getString("userId")), request.getString("password"));
            order.put("status", "3");
            order.put("isRemit", "6");
            order.put("channelId", "2");
            order.put("stages", makeStages(backend, order, LocalDate.now()));
            return null;
        });
        backend.api("10022", (request, body) -> {
            JSONObject order = own(request.getString("userId"), request.getString("courseOrderId"));
            JSONArray bills = bills(backend, order, "2".equals(request.getString("type")));
            if (bills.isEmpty()) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("courseOrderId", order.getString("courseOrderId"));
            data.put("stagesCount", order.getString("stagesCount"));
            data.put("coursewareName", order.getString("coursewareName"));
            data.put("eduName", order.getString("eduName"));
            data.put("stagesBillList", bills);
            return data;
        });
        backend.page("/staff/order", exchange -> {
            JSONObject order = backend.orders.get(Backend.query(exchange, "orderId"));
            String status = Backend.query(exchange, "status");
            boolean moved = order != null && IN_REVIEW.contains(order.getString("status"))
                    && Arrays.asList("1", "2", "14").contains(status);
            if (moved) {
                order.put("status", status);
            }
            Backend.send(exchange, moved ? 200 : 400, "text/plain", (moved ? "ok" : "no such move").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The order of that id when it is the user's, or a refusal. */
    private JSONObject own(String userId, String orderId) {
        JSONObject order = backend.order(orderId);
        if (!backend.user(userId).getString("userId").equals(order.getString("userId"))) {
            throw new Backend.Refused("订单不存在");
        }
        return order;
    }

    /** The agreement's HTML from agreements.json, with the order's figures filled in. */
    private String agreement(JSONObject request) {
        JSONObject order = own(request.getString("userId"), request.getString("courseOrderId"));
        for (JSONObject agreement : agreements.toJavaList(JSONObject.class)) {
            if (agreement.getString("id").equals(request.getString("protocolId"))) {
                return agreement.getString("text")
                        .replace("{courseOrderId}", order.getString("courseOrderId"))
                        .replace("{eduName}", order.getString("eduName"))
                        .replace("{coursewareName}", order.getString("coursewareName"))
                        .replace("{loanAmount}", money(order.getDoubleValue("loanAmount")).toPlainString())
                        .replace("{stagesCount}", order.getString("stagesCount"))
                        .replace("{serviceFee}", serviceFee(backend, order).toPlainString())
                        .replace("{date}", LocalDate.now().toString());
            }
        }
        throw new Backend.Refused("协议不存在");
    }

    /** Stores the six-digit payment password hashed: SHA-256 of its MD5 hex, which is what the app sends to verify. */
    static void setPayPassword(JSONObject user, String digits) {
        user.put("payPassword", hex("SHA-256", hex("MD5", digits)));
    }

    /** Refuses unless md5 (the MD5 hex of the PIN, as the app sends it) is the user's payment password. */
    static void checkPayPassword(JSONObject user, String md5) {
        if (md5 == null || !hex("SHA-256", md5.toLowerCase()).equals(user.getString("payPassword"))) {
            throw new Backend.Refused("支付密码错误");
        }
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    /** Service fee of each stage: the loan amount times the monthly rate in the settings. */
    static BigDecimal serviceFee(Backend backend, JSONObject order) {
        return money(order.getDoubleValue("loanAmount") * Double.parseDouble(backend.setting("service.rate")));
    }

    /**
     * The order's stage bills, one a month from that day: the principal split evenly (the last
     * stage takes the cents left over), the service fee, the due day, a unique planId, unpaid.
     */
    static JSONArray makeStages(Backend backend, JSONObject order, LocalDate from) {
        int count = order.getIntValue("stagesCount");
        BigDecimal loan = money(order.getDoubleValue("loanAmount"));
        BigDecimal each = loan.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        JSONArray stages = new JSONArray();
        for (int k = 1; k <= count; k++) {
            JSONObject stage = new JSONObject(true);
            stage.put("repaymentStages", k);
            stage.put("capitalMoney", k < count ? each : loan.subtract(each.multiply(BigDecimal.valueOf(count - 1))));
            stage.put("serviceFee", serviceFee(backend, order));
            stage.put("repaymentDay", from.plusMonths(k).toString());
            stage.put("planId", backend.newId());
            stage.put("paid", false);
            stages.add(stage);
        }
        return stages;
    }

    /** Whole days an unpaid stage is past its due day, 0 when it is not. */
    static long daysOverdue(JSONObject stage) {
        long days = ChronoUnit.DAYS.between(LocalDate.parse(stage.getString("repaymentDay")), LocalDate.now());
        return stage.getBooleanValue("paid") || days < 0 ? 0 : days;
    }

    /** Late fee of a stage: per day overdue, the stage's principal and service times the daily rate in the settings. */
    static BigDecimal lateFee(Backend backend, JSONObject stage) {
        double due = stage.getDoubleValue("capitalMoney") + stage.getDoubleValue("serviceFee");
        return money(due * daysOverdue(stage) * Double.parseDouble(backend.setting("late.fee.rate")));
    }

    /**
     * A stage as the app reads a stage bill (BillDetailsRes / NowadaysRes StagesBillListBean); a
     * repaid one answers what its repayment charged and the day it was paid.
     */
    static JSONObject bill(Backend backend, JSONObject order, JSONObject stage) {
        BigDecimal lateFee = lateFee(backend, stage);
        JSONObject bill = new JSONObject(true);
        bill.put("channelId", order.getString("channelId"));
        bill.put("planId", stage.getString("planId"));
        bill.put("repaymentStages", stage.getIntValue("repaymentStages"));
        bill.put("repaymentDay", stage.getString("repaymentDay"));
        bill.put("capitalMoney", money(stage.getDoubleValue("capitalMoney")).toPlainString());
        bill.put("serviceFee", stage.getBigDecimal("serviceFee"));
        bill.put("lateFee", lateFee);
        bill.put("repaymentAmount", lateFee.add(stage.getBigDecimal("capitalMoney")).add(stage.getBigDecimal("serviceFee")));
        bill.put("isOverdue", daysOverdue(stage) > 0 ? 1 : 0);
        if (stage.containsKey("repaid")) {
            bill.putAll(stage.getJSONObject("repaid"));
        }
        return bill;
    }

    /** The order's unpaid (paid false) or paid stage bills, in stage order. */
    static JSONArray bills(Backend backend, JSONObject order, boolean paid) {
        JSONArray bills = new JSONArray();
        for (JSONObject stage : stages(order)) {
            if (stage.getBooleanValue("paid") == paid) {
                bills.add(bill(backend, order, stage));
            }
        }
        return bills;
    }

    /** Principal of the order's stages not yet repaid. */
    static double unpaidPrincipal(JSONObject order) {
        double sum = 0;
        for (JSONObject stage : stages(order)) {
            if (!stage.getBooleanValue("paid")) {
                sum += stage.getDoubleValue("capitalMoney");
            }
        }
        return sum;
    }

    /** Principal and service of the earliest stage not yet repaid, 0 when there is none. */
    static double nextDue(JSONObject order) {
        for (JSONObject stage : stages(order)) {
            if (!stage.getBooleanValue("paid")) {
                return stage.getDoubleValue("capitalMoney") + stage.getDoubleValue("serviceFee");
            }
        }
        return 0;
    }

    static java.util.List<JSONObject> stages(JSONObject order) {
        JSONArray stages = order.getJSONArray("stages");
        return stages == null ? new JSONArray().toJavaList(JSONObject.class) : stages.toJavaList(JSONObject.class);
    }
}
