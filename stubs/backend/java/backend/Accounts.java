package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Users and their account: SMS codes (10032) and logging in with one (10036), resetting the
 * payment password with one (10031), account figures (10037), and the newest version with the
 * package it serves (10047). The SMS gateway's stand-in prints each code in the server log and
 * keeps the phone's inbox at GET /stub/sms?phone=..., which answers the last code sent to it.
 * Phones are outside the lender, so the inboxes are one per JVM (other areas text and check codes
 * through text/check); a new stand-in starts with them empty.
 */
class Accounts {
    private final Backend backend;
    /** last code sent, by phone */
    private static final Map<String, String> inbox = Collections.synchronizedMap(new HashMap<>());
    private static final Random random = new Random();

    Accounts(Backend backend) {
        this.backend = backend;
        inbox.clear();
        backend.api("10032", (request, body) -> {
            text(request.getString("phone"));
            return null;
        });
        backend.api("10036", (request, body) -> {
            String phone = request.getString("phone");
            check(phone, request.getString("code"));
            JSONObject data = new JSONObject(true);
            data.put("userId", backend.userByPhone(phone).getString("userId"));
            return data;
        });
        backend.page("/stub/sms", exchange -> {
            String code = inbox.get(Backend.query(exchange, "phone"));
            Backend.send(exchange, code == null ? 404 : 200, "text/plain",
                    code == null ? new byte[0] : code.getBytes(StandardCharsets.UTF_8));
        });
        backend.api("10031", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            String password = request.getString("password");
            if (password == null || !password.matches("\\d{6}")) {
                throw new Backend.Refused("支付密码须为6位数字");
            }
            check(user.getString("phone"), request.getString("code"));
            Orders.setPayPassword(user, password);
            return null;
        });
        backend.api("10037", (request, body) -> figures(request.getString("userid")));
        backend.api("10047", (request, body) -> version());
        backend.page("/package/", exchange -> Backend.send(exchange, 200, "application/vnd.android.package-archive",
                new byte[Integer.parseInt(backend.setting("package.size"))]));
    }

    /** Texts a new code to that phone, or refuses a number that is none. */
    static void text(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Backend.Refused("手机号码不存在，请核对后重新输入");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        inbox.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
    }

    /** Refuses unless code is the last one texted to that phone, which it then uses up. */
    static void check(String phone, String code) {
        if (phone == null || code == null || !code.equals(inbox.get(phone))) {
            throw new Backend.Refused("验证码错误，请重新输入");
        }
        inbox.remove(phone);
    }

    private JSONObject figures(String userId) {
        JSONObject user = backend.user(userId);
        double quota = Double.parseDouble(backend.setting("quota"));
        double owed = 0;
        double repayNow = 0;
        for (JSONObject order : backend.orders.values()) {
            if (userId.equals(order.getString("userId"))) {
                owed += Orders.unpaidPrincipal(order);
                repayNow += Orders.nextDue(order);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("phone", user.getString("phone"));
        data.put("repayMoney", repayNow);
        data.put("quota", quota);
        data.put("availableQuota", quota - owed);
        return data;
    }

    private JSONObject version() {
        JSONObject data = new JSONObject(true);
        data.put("code", backend.setting("version.code"));
        data.put("address", backend.address() + "package/huifintech.apk");
        return data;
    }
}
