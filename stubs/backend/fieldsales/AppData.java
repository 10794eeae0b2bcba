/*
 * Stand-in backend, the app data of a user (GetMyAppData.php): the features the user has, the
 * product models and whether new stock waits for the user.
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class AppData {

    static void register(final Backend backend) {
        backend.on("/webapi/GetMyAppData.php", form -> appData(backend, form));
    }

    /**
     * The user's tile codes ("Features", held on the user) with the feature flags that follow from
     * them, tracking from the user's setting, one model per colour, and stock_Status "0" while
     * units sent to the user wait to be acknowledged.
     */
    static String appData(Backend backend, Map<String, String> form) throws JSONException {
        JSONObject user = backend.user(form.get("userid"));
        if (user == null) {
            return new JSONObject().put("api_status", "0").put("msg", "Unknown user").toString();
        }
        JSONArray features = user.has("features") ? user.getJSONArray("features") : new JSONArray();
        JSONObject reply = new JSONObject().put("api_status", "1").put("Features", features);
        reply.put("Attendance", flag(features, 1));
        reply.put("Leave", flag(features, 2));
        reply.put("Booksale", flag(features, 3));
        reply.put("Takestock", flag(features, 4));
        reply.put("ReturnStock", flag(features, 4));
        reply.put("Claim", flag(features, 5));
        reply.put("Tracking", user.optInt("trackingon") == 1 ? "1" : "0");
        reply.put("Models", models(backend));
        boolean waiting = false;
        JSONArray units = backend.list("stock_units");
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            waiting |= user.getString("id").equals(unit.optString("user_id")) && "assigned".equals(unit.optString("state"));
        }
        reply.put("stock_Status", waiting ? "0" : "1");
        reply.put("MyLeaves", Requests.decisions(backend, user, "leave", form.get("leave_server_id")));
        reply.put("MyClaims", Requests.decisions(backend, user, "claim", form.get("claim_server_id")));
        reply.put("PendingApprovals", Team.pending(backend, user.getString("id")));
        return reply.toString();
    }

    private static String flag(JSONArray features, int code) throws JSONException {
        for (int i = 0; i < features.length(); i++) {
            if (features.getInt(i) == code) {
                return "1";
            }
        }
        return "0";
    }

    private static JSONArray models(Backend backend) throws JSONException {
        JSONArray models = new JSONArray();
        JSONArray held = backend.list("models");
        for (int i = 0; i < held.length(); i++) {
            JSONObject model = held.getJSONObject(i);
            JSONArray colors = model.getJSONArray("colors");
            for (int j = 0; j < colors.length(); j++) {
                models.put(new JSONObject().put("ModelId", model.getString("id")).put("Name", model.getString("name"))
                        .put("Color", colors.getString(j)).put("SKU", model.getString("sku"))
                        .put("MOP", model.getString("mop")).put("Tech_specs", model.getString("specs")));
            }
        }
        return models;
    }
}
