package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Bank cards: the user's cards (10033), one per disbursed order, the order's own card when it
 * was changed, else the card the user's identity was given with.
 */
class Cards {

    Cards(Backend backend) {
        backend.api("10033", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONArray cards = new JSONArray();
            for (JSONObject order : backend.orders.values()) {
                if (user.getString("userId").equals(order.getString("userId")) && order.containsKey("stages")) {
                    JSONObject card = new JSONObject(true);
                    card.put("bankName", user.getString("bankName"));
                    card.put("bankCard", order.containsKey("bankCard") ? order.getString("bankCard") : user.getString("bankCard"));
                    card.put("coursewareName", order.getString("coursewareName"));
                    card.put("stagesCount", order.get("stagesCount"));
                    card.put("orderId", order.getString("courseOrderId"));
                    card.put("channelId", order.getString("channelId"));
                    cards.add(card);
                }
            }
            return cards;
        });
    }
}
