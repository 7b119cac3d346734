package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * What the applicant has supplied: the completion state (10005), the photos (10011 stores, 10010
 * gives their addresses, served back as JPEG under /photo/), the ID data (10048), the saved
 * identity (10049), the bank-card identity (10050), the identity information (10012 loads, 10013
 * saves), the carrier-certification page (10018) and an order's supplied documents (10009).
 * A user's "identity", "more", "contact" and "mobile" flags are set by the interfaces that save
 * each part; the identity keys are "name", "idNum", "address", "idNumValidDateEnd" (10048) and
 * "bankCard", "bankName", "bankPhone" (10050); 10013 saves the same keys.
 * 10045/10046 stand in for card recognition, which is outside the lender: the card's fields are
 * read from a QR code on the photo (a JSON object: name, id_card_number, address / valid_date /
 * number) and answered as the recognition service does, the list beside the envelope.
 */
class Profile {

    Profile(Backend backend) {
        backend.api("10005", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONObject data = new JSONObject(true);
            data.put("identity", user.getBooleanValue("identity"));
            data.put("more", user.getBooleanValue("more"));
            data.put("contact", user.getBooleanValue("contact"));
            data.put("mobile", user.getBooleanValue("mobile"));
            data.put("isNotNeedMoblieAuth", false);
            return data;
        });
        backend.api("10011", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            String type = request.getString("imagetype");
            photos(user).put("XIEYI_FACADE".equals(type) ? type + request.getString("num") : type, request.getString("file"));
            return null;
        });
        backend.api("10010", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            if (photos(user).isEmpty()) {
                return null;
            }
            JSONObject filePath = new JSONObject(true);
            JSONArray agreements = new JSONArray();
            for (String key : photos(user).keySet()) {
                String url = backend.address() + "photo/" + user.getString("userId") + "/" + key;
                if (key.startsWith("XIEYI_FACADE")) {
                    agreements.add(Collections.singletonMap("url", url));
                } else {
                    filePath.put(key, url);
                }
            }
            filePath.put("XIEYI_FACADE", agreements);
            return Collections.singletonMap("filePath", filePath);
        });
        backend.page("/photo/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            JSONObject user = backend.users.get(path[2]);
            String photo = user == null ? null : photos(user).getString(path[3]);
            if (photo == null) {
                Backend.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                Backend.send(exchange, 200, "image/jpeg", Base64.getMimeDecoder().decode(photo));
            }
        });
        recognition(backend, "10045", "cards");
        recognition(backend, "10046", "bank_cards");
        backend.api("10048", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            user.put("name", request.getString("username"));
            user.put("idNum", request.getString("idno"));
            user.put("address", request.getString("address"));
            user.put("idNumValidDateEnd", request.getString("validateEnd"));
            user.put("identity", user.containsKey("bankCard"));
            return null;
        });
        backend.api("10049", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"name", "idNum", "address", "idNumValidDateEnd", "bankCard"}) {
                data.put(key, user.getString(key));
            }
            data.put("phone", user.containsKey("bankPhone") ? user.getString("bankPhone") : user.getString("phone"));
            return data;
        });
        backend.api("10050", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            bankCard(backend, user, request);
            user.put("identity", user.containsKey("idNum"));
            return null;
        });
        backend.api("10012", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONObject data = new JSONObject(true);
            data.put("name", user.getString("name"));
            data.put("idNum", user.getString("idNum"));
            data.put("idNumValidDate", user.getString("idNumValidDateEnd"));
            data.put("cardNum", user.getString("bankCard"));
            data.put("phone", user.containsKey("bankPhone") ? user.getString("bankPhone") : user.getString("phone"));
            return data;
        });
        backend.api("10013", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            bankCard(backend, user, request);
            user.put("name", request.getString("name"));
            user.put("idNum", request.getString("idNum"));
            user.put("idNumValidDateEnd", request.getString("idNumValidDate"));
            user.put("identity", true);
            return null;
        });
        backend.api("10018", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            try {
                return Collections.singletonMap("redirectUrl", backend.address() + "carrier?userId=" + user.getString("userId")
                        + "&returnUrl=" + URLEncoder.encode(request.getString("returnUrl"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
        // A plain stand-in for the carrier's own certification page, which is outside the lender:
        // opening it certifies the user's phone and sends the browser on to the return address.
        backend.page("/carrier", exchange -> {
            backend.users.get(Backend.query(exchange, "userId")).put("mobile", true);
            exchange.getResponseHeaders().add("Location", Backend.query(exchange, "returnUrl"));
            Backend.send(exchange, 302, "text/plain", new byte[0]);
        });
        backend.api("10009", (request, body) -> {
            JSONObject order = backend.order(request.getString("orderId"));
            order.put("documentsSupplied", true);
            if (order.getIntValue("status") == 14) {
                order.put("status", 1);
            }
            return null;
        });
    }

    /** Keeps the bank card of a 10050 or 10013 request (cardNum, phone) with the card's bank. */
    private static void bankCard(Backend backend, JSONObject user, JSONObject request) {
        String card = request.getString("cardNum");
        if (card == null || !card.matches("\\d{16,19}")) {
            throw new Backend.Refused("银行卡号有误");
        }
        user.put("bankCard", card);
        user.put("bankName", backend.settings.getProperty("bank." + card.substring(0, 6), backend.setting("bank.other")));
        user.put("bankPhone", request.getString("phone"));
    }

    /** The user's photos by imagetype (agreement photos by XIEYI_FACADE and their num), as Base64 JPEG. */
    private static JSONObject photos(JSONObject user) {
        if (!user.containsKey("photos")) {
            user.put("photos", new JSONObject(true));
        }
        return user.getJSONObject("photos");
    }

    /** A recognition code: the body is the Base64 photo; a photo without a readable code answers success false. */
    private static void recognition(Backend backend, String code, String list) {
        backend.api(code, (request, body) -> {
            JSONObject card = card(body);
            if (card == null) {
                throw new Backend.Refused("");
            }
            return new Backend.Beside().fluentPut(list, Collections.singletonList(card));
        });
    }

    /** The fields of the QR code on the photo, or null when it holds none. */
    private static JSONObject card(String base64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
            int width = image.getWidth();
            int height = image.getHeight();
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, image.getRGB(0, 0, width, height, null, 0, width));
            return JSON.parseObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (Exception e) {
            return null;
        }
    }
}
