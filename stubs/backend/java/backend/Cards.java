package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Bank cards: the user's cards (10033), one per disbursed order, the order's own card when it
 * was changed, else the card the user's identity was given with. Changing an order's card: 10034
 * texts a code to the new card's reserved phone and answers the channel's requestno, 10035 with
 * that requestno and the code binds the new card to the order.
 */
class Cards {
    /** card changes waiting for their code, by requestno: {userId, orderId, cardNum, phone} */
    private final Map<String, JSONObject> changes = new HashMap<>();

    Cards(Backend backend) {
        backend.api("10033", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONArray cards = new JSONArray();
            for (JSONObject order : backend.orders.values()) {
                if (user.getString("userId").equals(order.getString("userId")) && order.containsKey("stages")) {
                    JSONObject card = new JSONObject(true);
                    card.put("cardName", order.containsKey("bankName") ? order.getString("bankName") : user.getString("bankName"));
                    card.put("cardNo", order.containsKey("bankCard") ? order.getString("bankCard") : user.getString("bankCard"));
                    card.put("eduName", order.getString("eduName"));
                    card.put("coursewareName", order.getString("coursewareName"));
                    card.put("stagesCount", order.get("stagesCount"));
                    card.put("orderId", order.getString("courseOrderId"));
                    card.put("channelId", order.getString("channelId"));
                    cards.add(card);
                }
            }
            return cards;
        });
        backend.api("10034", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            String userId = backend.user(request.getString("userId")).getString("userId");
            if (!userId.equals(order.getString("userId")) || !order.containsKey("stages")) {
                throw new Backend.Refused("该订单没有绑定银行卡");
            }
            String card = request.getString("cardNum");
            if (card == null || !card.matches("\\d{16,19}")) {
                throw new Backend.Refused("银行卡号有误");
            }
            Accounts.text(request.getString("linkPhone"));
            JSONObject change = new JSONObject(true);
            change.put("userId", userId);
            change.put("orderId", order.getString("courseOrderId"));
            change.put("cardNum", card);
            change.put("phone", request.getString("linkPhone"));
            String requestno = backend.newId();
            changes.put(requestno, change);
            JSONObject data = new JSONObject(true);
            data.put("requestno", requestno);
            return data;
        });
        backend.api("10035", (request, body) -> {
            JSONObject change = changes.get(request.getString("requestno"));
            if (change == null) {
                throw new Backend.Refused("请先获取验证码");
            }
            for (String key : change.keySet()) {
                if (!change.getString(key).equals(request.getString(key))) {
                    throw new Backend.Refused("银行卡信息与获取验证码时不一致，请重新获取验证码");
                }
            }
            Accounts.check(change.getString("phone"), request.getString("code"));
            changes.remove(request.getString("requestno"));
            String card = change.getString("cardNum");
            JSONObject order = backend.order(change.getString("orderId"));
            order.put("bankCard", card);
            order.put("bankName", backend.settings.getProperty("bank." + card.substring(0, 6), backend.setting("bank.other")));
            order.put("bankPhone", change.getString("phone"));
            return null;
        });
    }
}
