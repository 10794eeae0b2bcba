/*
 * Stand-in backend, requests: the sync-queue endpoints for leave (leave_api.php), feedback
 * (feedback.php), new-retailer requirements (require.php), customer visits (newvisit.php) and
 * claims (claim.php). Each keeps the JSON the app sent; leave, claim and requirement records keep
 * the "status" 0 they were sent with until a manager decides on them.
 */
package fieldsales;

import org.json.JSONArray;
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
