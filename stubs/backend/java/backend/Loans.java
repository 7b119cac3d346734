package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applying for a loan: institutions (10000) and their courses (10001) from institutions.json, the
 * stage counts a course offers (10008), the instalment plan (10003), the amount check (10007), and
 * the order it makes (10004) or changes (10052).
 */
class Loans {
    private final Backend backend;
    private final JSONArray institutions;
    private final Map<String, JSONObject> courses = new HashMap<>();
    private final Map<String, JSONObject> eduOfCourse = new HashMap<>();

    Loans(Backend backend) {
        this.backend = backend;
        try (InputStream in = Loans.class.getResourceAsStream("/institutions.json")) {
            institutions = JSON.parseArray(new String(Backend.read(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("institutions.json", e);
        }
        for (JSONObject edu : institutions.toJavaList(JSONObject.class)) {
            for (JSONObject course : edu.getJSONArray("coursewareList").toJavaList(JSONObject.class)) {
                courses.put(course.getString("coursewareId"), course);
                eduOfCourse.put(course.getString("coursewareId"), edu);
            }
        }
        backend.api("10000", (request, body) -> {
            JSONArray list = new JSONArray();
            for (JSONObject edu : institutions.toJavaList(JSONObject.class)) {
                JSONObject shown = new JSONObject(true);
                shown.putAll(edu);
                shown.remove("coursewareList");
                list.add(shown);
            }
            JSONObject data = new JSONObject(true);
            data.put("eduList", list);
            return data;
        });
        backend.api("10001", (request, body) -> {
            for (JSONObject edu : institutions.toJavaList(JSONObject.class)) {
                if (edu.getString("eduId").equals(request.getString("eduId"))) {
                    return edu;
                }
            }
            throw new Backend.Refused("机构不存在");
        });
        backend.api("10008", (request, body) -> {
            JSONArray list = new JSONArray();
            for (String count : stages(course(request.getString("coursewareId")))) {
                list.add(new JSONObject().fluentPut("stagesCount", count));
            }
            return new JSONObject().fluentPut("stagesList", list);
        });
        backend.api("10007", (request, body) -> {
            amount(request.getString("loanAmount"), course(request.getString("coursewareId")));
            return null;
        });
        backend.api("10003", (request, body) -> {
            JSONObject course = course(request.getString("coursewareId"));
            BigDecimal amount = amount(request.getString("loanAmount"), course);
            return new JSONObject().fluentPut("eachBillList", plan(backend, amount, count(request, course)));
        });
        backend.api("10004", (request, body) -> {
            JSONObject order = new JSONObject(true);
            order.put("courseOrderId", backend.newId());
            order.put("userId", backend.user(request.getString("userId")).getString("userId"));
            order.put("status", 0);
            order.put("channelId", "2");
            fill(order, request, request.getString("loanAmount"));
            backend.orders.put(order.getString("courseOrderId"), order);
            return new JSONObject().fluentPut("orderId", order.getString("courseOrderId"));
        });
        backend.api("10052", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            if (!order.getString("userId").equals(request.getString("userId"))) {
                throw new Backend.Refused("订单不存在");
            }
            fill(order, request, request.getString("loanamount"));
            return null;
        });
    }

    /**
     * Each stage's principal (the amount shared out, the last stage taking the cents left over) and
     * service charge (the amount times the service.rate setting): {index, eachPrincipal, rateAmount}.
     */
    static JSONArray plan(Backend backend, BigDecimal amount, int count) {
        BigDecimal principal = amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        BigDecimal fee = amount.multiply(new BigDecimal(backend.setting("service.rate"))).setScale(2, RoundingMode.HALF_UP);
        JSONArray plan = new JSONArray();
        for (int i = 1; i <= count; i++) {
            BigDecimal each = i < count ? principal : amount.subtract(principal.multiply(BigDecimal.valueOf(count - 1)));
            plan.add(new JSONObject(true).fluentPut("index", String.valueOf(i))
                    .fluentPut("eachPrincipal", each.toPlainString()).fluentPut("rateAmount", fee.toPlainString()));
        }
        return plan;
    }

    /** The course of that id; null when none is named (an order that came by its id alone). */
    private JSONObject course(String coursewareId) {
        if (coursewareId == null) {
            return null;
        }
        JSONObject course = courses.get(coursewareId);
        if (course == null) {
            throw new Backend.Refused("课程不存在");
        }
        return course;
    }

    /** The stage counts offered: the lender's, up to the course's own stagesCount. */
    private List<String> stages(JSONObject course) {
        List<String> offered = new ArrayList<>();
        for (String count : backend.setting("loan.stages").split(",")) {
            if (course == null || Integer.parseInt(count) <= course.getIntValue("stagesCount")) {
                offered.add(count);
            }
        }
        return offered;
    }

    private int count(JSONObject request, JSONObject course) {
        String count = request.getString("stagesCount");
        if (!stages(course).contains(count)) {
            throw new Backend.Refused("请选择分期期数");
        }
        return Integer.parseInt(count);
    }

    /**
     * The loan amount, refused when it is not above zero or above the course price (a price of 0.00
     * is asked at the school and sets no bound).
     */
    private BigDecimal amount(String text, JSONObject course) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Backend.Refused("请输入正确的借款金额");
        }
        if (amount.signum() <= 0) {
            throw new Backend.Refused("借款金额需大于0元");
        }
        BigDecimal price = course == null ? BigDecimal.ZERO : course.getBigDecimal("coursewarePrice");
        if (price.signum() > 0 && amount.compareTo(price) > 0) {
            throw new Backend.Refused("借款金额不能超过课程价格" + price.toPlainString() + "元");
        }
        return amount;
    }

    /** Puts the course (the one named, else the order's), amount, stage count and identity on the order. */
    private void fill(JSONObject order, JSONObject request, String loanAmount) {
        String coursewareId = request.containsKey("coursewareId") ? request.getString("coursewareId") : order.getString("coursewareId");
        JSONObject course = course(coursewareId);
        BigDecimal amount = amount(loanAmount, course);
        int count = count(request, course);
        if (course != null) {
            JSONObject edu = eduOfCourse.get(coursewareId);
            order.put("eduId", edu.getString("eduId"));
            order.put("eduName", edu.getString("eduName"));
            order.put("eduAddress", edu.getString("eduAddress"));
            order.put("coursewareId", coursewareId);
            order.put("coursewareName", course.getString("coursewareName"));
            order.put("coursewarePrice", course.getString("coursewarePrice"));
        }
        order.put("loanAmount", amount.toPlainString());
        order.put("stagesCount", String.valueOf(count));
        order.put("identityInfo", request.getString("identityInfo"));
    }
}
