package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * What the applicant has supplied: the completion state (10005). A user's "identity", "more",
 * "contact" and "mobile" flags are set by the interfaces that save each part.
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
    }
}
