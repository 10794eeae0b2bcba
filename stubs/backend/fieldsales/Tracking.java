/*
 * Stand-in backend, live tracking: settechlocation.php keeps each fix the app sends for the user
 * ("locations") and answers with the user's tracking settings held in "users".
 */
package fieldsales;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class Tracking {

    private static final String[] FIELDS = {"lat", "lon", "datetime", "speed", "distancetravelled",
            "distanceSinceLastPos", "provider", "gpsDistance"};

    static void register(final Backend backend) {
        backend.on("/webapi/settechlocation.php", form -> location(backend, form));
    }

    /**
     * Keeps the fix under the user's id (a lat or lon that is no number fails); replies whether
     * tracking is still on for the user and after how many minutes the next fix is due.
     */
    static String location(Backend backend, Map<String, String> form) throws JSONException {
        JSONObject user = backend.user(form.get("techid"));
        if (user == null) {
            return new JSONObject().put("api_status", 0).put("msg", "Unknown user").toString();
        }
        Double.parseDouble(form.get("lat"));
        Double.parseDouble(form.get("lon"));
        JSONObject fix = new JSONObject().put("user_id", user.getString("id"));
        for (String key : FIELDS) {
            fix.put(key, form.get(key));
        }
        backend.add("locations", fix);
        return new JSONObject().put("api_status", 1).put("istracking", user.getInt("trackingon"))
                .put("SendAfter", user.getInt("send_after")).toString();
    }
}
