package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Users and their account: account figures (10037), and the newest version with the package it
 * serves (10047).
 */
class Accounts {
    private final Backend backend;

    Accounts(Backend backend) {
        this.backend = backend;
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
