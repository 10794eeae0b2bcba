/*
 * Stand-in backend, requests: the sync-queue endpoints for leave (leave_api.php), feedback
 * (feedback.php), new-retailer requirements (require.php), customer visits (newvisit.php) and
 * claims (claim.php). Each keeps the JSON the app sent; leave, claim and requirement records keep
 * the "status" 0 they were sent with until a manager decides on them.
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Requests {

    static void register(final Backend backend) {
        backend.queue("/webapi/leave_api.php", "leave", "user_details_id",
                (record, user) -> missing(record, "leave_from", "leave_duration", "reason"));
        backend.queue("/webapi/require.php", "requirement", "user_details_id",
                (record, user) -> missing(record, "business_size", "district"));
        backend.queue("/webapi/newvisit.php", "visit", "user_details_id",
                (record, user) -> missing(record, "datetime", "name", "mobile"));
        backend.queue("/webapi/feedback.php", "feedback", "user_details_id", (record, user) -> {
            String refusal = missing(record, "purpose_type", "master_model_id");
            if (refusal == null && backend.find("models", "id", record.getString("master_model_id")) == null) {
                refusal = "Unknown model";
            }
            return refusal;
        });
        backend.queue("/webapi/claim.php", "claim", "user_details_id", (record, user) -> {
            String refusal = missing(record, "from_date", "to_date", "from_location", "to_location", "claim_id");
            JSONArray items = record.optJSONArray("claim_info");
            if (refusal == null && (items == null || items.length() == 0)) {
                refusal = "No expenses";
            }
            for (int i = 0; refusal == null && i < items.length(); i++) {
                refusal = missing(items.getJSONObject(i), "claim_type", "amount");
                try {
                    Double.parseDouble(items.getJSONObject(i).optString("amount", "0"));
                } catch (NumberFormatException e) {
                    refusal = "Invalid amount";
                }
            }
            return refusal;
        });
    }

    /**
     * The decisions taken on those of the user's records of a kind whose server ids the app asks
     * about (comma separated): {serverid, status, manager, manager_remarks}.
     */
    static JSONArray decisions(Backend backend, JSONObject user, String kind, String serverIds) throws JSONException {
        JSONArray decisions = new JSONArray();
        for (String serverId : (serverIds == null ? "" : serverIds).split(",")) {
            JSONObject record = backend.find(kind, "serverid", serverId.trim());
            if (record != null && record.optString("user_id").equals(user.getString("id"))
                    && !record.optString("status", "0").equals("0")) {
                decisions.put(new JSONObject().put("serverid", record.getInt("serverid"))
                        .put("status", record.getInt("status")).put("manager", record.optString("manager"))
                        .put("manager_remarks", record.optString("manager_remarks")));
            }
        }
        return decisions;
    }

    /** A refusal naming the first of the keys the record lacks or holds empty, or null. */
    static String missing(JSONObject record, String... keys) {
        for (String key : keys) {
            if (record.optString(key).trim().isEmpty()) {
                return "Missing " + key;
            }
        }
        return null;
    }
}
