package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Users and their account: SMS codes (10032) and logging in with one (10036), account figures
 * (10037), and the newest version with the package it serves (10047). The SMS gateway's stand-in
 * prints each code in the server log and keeps the phone's inbox at GET /stub/sms?phone=..., which
 * answers the last code sent to it.
 */
class Accounts {
    private final Backend backend;
    /** last code sent, by phone */
    private final Map<String, String> inbox = new HashMap<>();
    private final Random random = new Random();

    Accounts(Backend backend) {
        this.backend = backend;
        backend.api("10032", (request, body) -> {
            String phone = request.getString("phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new Backend.Refused("手机号码不存在，请核对后重新输入");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            inbox.put(phone, code);
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return null;
        });
        backend.api("10036", (request, body) -> {
            String phone = request.getString("phone");
            String code = request.getString("code");
            if (code == null || !code.equals(inbox.get(phone))) {
                throw new Backend.Refused("验证码错误，请重新输入");
            }
            inbox.remove(phone);
            JSONObject data = new JSONObject(true);
            data.put("userId", backend.userByPhone(phone).getString("userId"));
            return data;
        });
        backend.page("/stub/sms", exchange -> {
            String code = inbox.get(Backend.query(exchange, "phone"));
            Backend.send(exchange, code == null ? 404 : 200, "text/plain",
                    code == null ? new byte[0] : code.getBytes(StandardCharsets.UTF_8));
        });
        backend.api("10037", (request, body) -> figures(request.getString("userid")));
        backend.api("10047", (request, body) -> version());
        backend.page("/package/", exchange -> Backend.send(exchange, 200, "application/vnd.android.package-archive",
                new byte[Integer.parseInt(backend.setting("package.size"))]));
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
