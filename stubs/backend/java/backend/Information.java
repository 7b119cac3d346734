package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The applicant's basic information (10014 load, 10015 save) and contacts (10016 load, 10017
 * save). Saving each sets the user's "more" or "contact" flag that 10005 reports.
 */
class Information {
    private static final String[] LIVE = {"annualEarning", "indivedu", "indivmarital", "pptyinfo", "positionopt",
            "liveProvince", "liveCity", "liveDistrict", "liveDistrictid", "liveAddress"};
    /** needed unless the social identity is free-lance (positionopt "30") */
    private static final String[] WORK = {"workCompany", "workProvince", "workCity", "workDistrict", "workDistrictid", "workAddress"};
    private static final String[] SCHOOL = {"schoolTitle", "schoolStartDate"};
    private static final Map<String, String> RELATIONS = new HashMap<>();

    static {
        String[] relations = {"1", "夫妻", "2", "父母", "3", "子女", "6", "朋友", "7", "同事", "8", "同学", "12", "其他", "21", "课程顾问"};
        for (int i = 0; i < relations.length; i += 2) {
            RELATIONS.put(relations[i], relations[i + 1]);
        }
    }

    Information(Backend backend) {
        backend.api("10014", (request, body) -> backend.user(request.getString("userId")).getJSONObject("information"));
        backend.api("10015", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONObject information = new JSONObject(true);
            copy(request, information, LIVE, true);
            copy(request, information, WORK, !"30".equals(request.getString("positionopt")));
            copy(request, information, SCHOOL, false);
            user.put("information", information);
            user.put("more", true);
            return null;
        });
        backend.api("10016", (request, body) -> backend.user(request.getString("userId")).getJSONArray("contacts"));
        backend.api("10017", (request, body) -> {
            JSONObject user = backend.user(request.getString("userId"));
            JSONArray given = request.containsKey("contactInfo") ? request.getJSONArray("contactInfo") : new JSONArray();
            JSONArray contacts = new JSONArray();
            Set<String> phones = new HashSet<>();
            for (int i = 0; i < given.size(); i++) {
                JSONObject contact = given.getJSONObject(i);
                String rank = contact.getString("rank");
                String name = contact.getString("name");
                String phone = contact.getString("phone");
                boolean blank = name == null || name.isEmpty() || phone == null || phone.isEmpty();
                if (blank && "3".equals(rank)) {
                    continue; // the course counsellor is optional
                }
                if (blank || !RELATIONS.containsKey(contact.getString("relationType"))) {
                    throw new Backend.Refused("请填写完整信息");
                }
                if (phone.equals(user.getString("phone"))) {
                    throw new Backend.Refused("所填号码不能和登录号码一致");
                }
                if (!phones.add(phone)) {
                    throw new Backend.Refused("所填号码不能一致");
                }
                JSONObject saved = new JSONObject(true);
                saved.put("rank", rank);
                saved.put("name", name);
                saved.put("phone", phone);
                saved.put("relationType", contact.getString("relationType"));
                saved.put("relationTypeStr", RELATIONS.get(contact.getString("relationType")));
                contacts.add(saved);
            }
            contacts.sort(Comparator.comparing(contact -> ((JSONObject) contact).getString("rank")));
            if (contacts.size() < 2 || !"1".equals(contacts.getJSONObject(0).getString("rank"))
                    || !"2".equals(contacts.getJSONObject(1).getString("rank"))) {
                throw new Backend.Refused("请填写完整信息");
            }
            user.put("contacts", contacts);
            user.put("contact", true);
            return null;
        });
    }

    /** Copies the given fields; a required one that is missing refuses the whole save. */
    private static void copy(JSONObject from, JSONObject to, String[] keys, boolean required) {
        for (String key : keys) {
            String value = from.getString(key);
            if (value != null && !value.isEmpty()) {
                to.put(key, value);
            } else if (required) {
                throw new Backend.Refused("请填写完整信息");
            }
        }
    }
}
