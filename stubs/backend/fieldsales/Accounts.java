/*
 * Stand-in backend, accounts: login (login_api.php) and attendance (attendance_api_updated.php).
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class Accounts {

    /** A coordinate as the app writes a double: digits, maybe a fraction and an exponent. */
    private static final String NUMBER = "-?[0-9]+(\\.[0-9]+)?([eE]-?[0-9]+)?";

    static void register(final Backend backend) {
        backend.on("/webapi/login_api.php", form -> login(backend, form));
        backend.on("/webapi/attendance_api_updated.php", form -> attendance(backend, form));
    }

    /**
     * "fail" for an unknown mobile or a wrong password, "Unauthorise access" when the account is
     * bound to another device; else the user, the tracking settings and the team below the user.
     */
    static String login(Backend backend, Map<String, String> form) throws JSONException {
        JSONObject user = backend.find("users", "mobile", form.get("mobile"));
        if (user == null || !user.getString("password").equals(form.get("password"))) {
            return "fail";
        }
        String device = form.get("android_id");
        if (device != null && !device.isEmpty()) {
            if (!user.optString("device").isEmpty() && !user.optString("device").equals(device)) {
                return "Unauthorise access";
            }
            user.put("device", device);
        }
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "name", "user-type", "empid", "trackingon", "tracking_from",
                "tracking_to", "distance", "Holiday", "writefile"}) {
            info.put(key, user.opt(key));
        }
        return new JSONObject()
                .put("user_info", new JSONArray().put(info))
                .put("employee_info", team(backend, user.getString("id")))
                .toString();
    }

    /** The users who report to the given one, each with the In and Out times of their last attendance. */
    static JSONArray team(Backend backend, String managerId) throws JSONException {
        JSONArray team = new JSONArray();
        JSONArray users = backend.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!managerId.equals(user.optString("reports_to"))) {
                continue;
            }
            JSONObject member = new JSONObject();
            for (String key : new String[]{"id", "name", "mobile", "role", "entity", "email"}) {
                member.put(key, user.optString(key));
            }
            member.put("intime", lastAttendance(backend, user.getString("id"), "In"));
            member.put("outtime", lastAttendance(backend, user.getString("id"), "Out"));
            member.put("reportingEmployees", team(backend, user.getString("id")));
            team.put(member);
        }
        return team;
    }

    private static String lastAttendance(Backend backend, String userId, String timeStatus) {
        String last = "";
        JSONArray rows = backend.list("attendance");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (userId.equals(row.optString("user_id")) && timeStatus.equals(row.optString("time_status"))
                    && row.optString("attendance_date").compareTo(last) > 0) {
                last = row.optString("attendance_date");
            }
        }
        return last;
    }

    /**
     * Takes attendance either as a "params" JSON with an attendancelist, or as flat form fields.
     * A row already held for the user, date and In/Out keeps its first server id. Nothing is taken
     * when a row lacks its date, In/Out or time, or its lat/lon is not a number.
     */
    static String attendance(Backend backend, Map<String, String> form) throws JSONException {
        JSONArray rows;
        String userId;
        String deviceId;
        if (form.containsKey("params")) {
            JSONObject params = new JSONObject(form.get("params"));
            userId = params.optString("user_details_id");
            deviceId = params.optString("deviceid");
            rows = params.getJSONArray("attendancelist");
        } else {
            userId = form.get("user_details_id");
            deviceId = form.get("deviceid");
            rows = new JSONArray().put(new JSONObject(form));
        }
        if (backend.user(userId) == null) {
            return new JSONObject().put("api_status", "0").put("msg", "Unknown user").toString();
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String refusal = Requests.missing(row, "date1", "time_status", "attendance_date");
            if (refusal == null && !(row.optString("lat").matches(NUMBER) && row.optString("lon").matches(NUMBER))) {
                refusal = "Invalid location";
            }
            if (refusal != null) {
                return new JSONObject().put("api_status", "0").put("msg", refusal).toString();
            }
        }
        int serverId = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject held = held(backend, userId, row.optString("date1"), row.optString("time_status"));
            if (held != null) {
                serverId = held.getInt("serverid");
                continue;
            }
            JSONObject record = new JSONObject();
            for (String key : new String[]{"lat", "lon", "date1", "time_status", "attendance_date", "imgurl"}) {
                record.put(key, row.optString(key));
            }
            record.put("user_id", userId).put("deviceid", deviceId == null ? "" : deviceId);
            serverId = backend.add("attendance", record);
        }
        return new JSONObject().put("api_status", "1").put("serverid", serverId)
                .put("msg", "Attendance marked").toString();
    }

    private static JSONObject held(Backend backend, String userId, String date, String timeStatus) {
        JSONArray rows = backend.list("attendance");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (userId.equals(row.optString("user_id")) && date.equals(row.optString("date1"))
                    && timeStatus.equals(row.optString("time_status"))) {
                return row;
            }
        }
        return null;
    }
}
