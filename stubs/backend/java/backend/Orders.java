package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Course orders: the order list (10028). An order is kept with the keys the app reads
 * (courseOrderId, userId, eduName, coursewareName, loanAmount, stagesCount, status, isRemit,
 * channelId, ...) and, once the loan is disbursed, its "stages": one bill a month
 * {repaymentStages, capitalMoney, serviceFee, repaymentDay, planId, paid}.
 */
class Orders {

    Orders(Backend backend) {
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
