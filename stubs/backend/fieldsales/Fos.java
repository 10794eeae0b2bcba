/*
 * Stand-in backend, FOS area: the uploads of the FOS forms (collection_apiashok, createRetailor,
 * selling_apiashok, expense_apiashok, service_esclation_api), their bulk syncs (all_api_bulk,
 * sellingbulk) and the masters a FOS or branch user loads at start (myappdata).
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class Fos {

    /** Bulk column names and the names the single uploads give the same fields, in pairs. */
    private static final String[] COLLECTION = {"data_id", "app_data_id", "collection_date", "date_of_collection",
            "remark", "remarks", "table_id", "tableid"};
    private static final String[] EXPENSE = {"data_id", "app_data_id", "expence_date", "date_of_expense",
            "travel_exp", "travel_expense", "food_exp", "food_expense", "other", "others", "remark", "remarks",
            "table_id", "tableid"};
    private static final String[] SELLING = {"data_id", "data_field_id", "selling_date", "date_sold",
            "color_name", "color_id", "invoice", "invoice_no", "server_update_id", "tableid"};
    private static final String[] RETAILER = {"data_id", "app_data_id", "name", "retailer_name", "email", "email_id",
            "other", "other_state", "contact_mobile", "contact_per_mob", "contact_mail", "contact_per_email",
            "tableId", "tableid"};

    /** The fields each form asks for before it sends a record (its validation), by kind. */
    private static final Map<String, String[]> REQUIRED = new HashMap<String, String[]>();

    static {
        REQUIRED.put("collection", new String[]{"retailer_id", "amount", "invoice_no"});
        REQUIRED.put("retailer", new String[]{"retailer_name", "mobile_no", "email_id", "state_name", "city_name"});
        REQUIRED.put("selling", new String[]{"modal_id", "quantity", "invoice_no", "retailer_id"});
        REQUIRED.put("expense", new String[]{"travel_expense"});
        REQUIRED.put("escalation", new String[]{"fimei"});
    }

    static void register(final Backend backend) {
        backend.on("/webapi/collection_apiashok.php",
                form -> keep(backend, "collection", form.get("user_details_id"), form, "tableid"));
        backend.on("/webapi/createRetailor.php", form -> keep(backend, "retailer", form.get("user_id"), form, "tableid"));
        backend.on("/webapi/selling_apiashok.php",
                form -> keep(backend, "selling", form.get("user_details_id"), form, "tableid"));
        backend.on("/webapi/expense_apiashok.php",
                form -> keep(backend, "expense", form.get("user_details_id"), form, "tableid"));
        backend.on("/webapi/service_esclation_api.php",
                form -> keep(backend, "escalation", form.get("user_details_id"), form, "server_id"));
        backend.on("/webapi/all_api_bulk.php", form -> bulkFirst(backend, new JSONObject(form.get("bulk_first"))));
        backend.on("/webapi/sellingbulk.php", form -> bulkSell(backend, new JSONObject(form.get("bulk_sell"))));
        backend.on("/webapi/myappdata.php", form -> appData(backend, form));
    }

    /**
     * Stores a record of a known user, or updates the user's record whose server id it carries
     * under idKey; answers that server id as plain text, or "fail" for an unknown user, a field the
     * form requires left empty, or a server id that names none of the user's records.
     */
    static String keep(Backend backend, String kind, String userId, Map<String, String> fields, String idKey)
            throws JSONException {
        if (backend.user(userId) == null || Requests.missing(new JSONObject(fields), REQUIRED.get(kind)) != null) {
            return "fail";
        }
        String serverId = fields.get(idKey) == null ? "" : fields.get(idKey).trim();
        if (serverId.isEmpty()) {
            return String.valueOf(backend.add(kind, new JSONObject(fields).put("user_id", userId)));
        }
        JSONObject record = backend.find(kind, "serverid", serverId);
        if (record == null || !userId.equals(record.optString("user_id"))) {
            return "fail";
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            record.put(field.getKey(), field.getValue());
        }
        return record.optString("serverid");
    }

    /**
     * Attendance, collections and expenses sent together; answers the rows taken, each with its
     * server id. A row refused is left out, so the app keeps it for the next sync.
     */
    static String bulkFirst(Backend backend, JSONObject bulk) throws JSONException {
        String userId = bulk.getString("user_id");
        if (backend.user(userId) == null) {
            return "fail";
        }
        JSONArray attendance = new JSONArray();
        for (Map<String, String> row : rows(bulk.getJSONObject("attendancestring"), "dat_time", "attendance_date")) {
            row.put("user_details_id", userId);
            if (new JSONObject(Accounts.attendance(backend, row)).getInt("api_status") == 1) {
                attendance.put(new JSONObject().put("app_data_id", row.get("data_id")));
            }
        }
        return new JSONObject().put("WholeData", new JSONObject().put("attendance", attendance)
                .put("collection", keepAll(backend, "collection", userId, bulk.getJSONObject("collection"),
                        "app_data_id", "tableid", COLLECTION))
                .put("expense", keepAll(backend, "expense", userId, bulk.getJSONObject("expence"),
                        "app_data_id", "tableid", EXPENSE))).toString();
    }

    /** Phones sold, created retailers and service escalations sent together. */
    static String bulkSell(Backend backend, JSONObject bulk) throws JSONException {
        String userId = bulk.getString("user_id");
        if (backend.user(userId) == null) {
            return "fail";
        }
        return new JSONObject().put("WholeData", new JSONObject()
                .put("selling", keepAll(backend, "selling", userId, bulk.getJSONObject("selling_bulk"),
                        "data_field_id", "tableid", SELLING))
                .put("CreatedRetailor", keepAll(backend, "retailer", userId, bulk.getJSONObject("create_retailer_bulk"),
                        "app_data_id", "tableid", RETAILER))
                .put("Service_escalation", keepAll(backend, "escalation", userId, bulk.getJSONObject("esclation_bulk"),
                        "dataid", "server_id"))).toString();
    }

    private static JSONArray keepAll(Backend backend, String kind, String userId, JSONObject columns, String dataKey,
                                     String idKey, String... names) throws JSONException {
        JSONArray kept = new JSONArray();
        for (Map<String, String> row : rows(columns, names)) {
            String serverId = keep(backend, kind, userId, row, idKey);
            if (!serverId.equals("fail")) {
                kept.put(new JSONObject().put("app_data_id", row.get(dataKey)).put("id", serverId));
            }
        }
        return kept;
    }

    /** The records of parallel column arrays (index i of each is record i), with the columns renamed in pairs. */
    private static List<Map<String, String>> rows(JSONObject columns, String... names) throws JSONException {
        Map<String, String> renamed = new HashMap<String, String>();
        for (int i = 0; i < names.length; i += 2) {
            renamed.put(names[i], names[i + 1]);
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Iterator<String> keys = columns.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray column = columns.getJSONArray(key);
            for (int i = 0; i < column.length(); i++) {
                if (rows.size() <= i) {
                    rows.add(new HashMap<String, String>());
                }
                rows.get(i).put(renamed.containsKey(key) ? renamed.get(key) : key, column.getString(i));
            }
        }
        return rows;
    }

    /**
     * The masters of the user's type: for a FOS user ("6") the retailers (seeded and created) and the
     * models with their colours; for a branch user ("4") the distributors of the branch with their
     * micro distributors, retailers and FOS, each FOS with the totals of what they uploaded.
     */
    static String appData(Backend backend, Map<String, String> form) throws JSONException {
        JSONObject user = backend.user(form.get("user_id"));
        if (user == null) {
            return "fail";
        }
        JSONObject reply = new JSONObject();
        if ("6".equals(user.optString("user-type"))) {
            JSONArray retailers = new JSONArray();
            for (JSONObject retailer : Backend.each(backend.list("retailers"))) {
                retailers.put(new JSONObject().put("id", retailer.getString("id")).put("Retailorname", retailer.getString("name")));
            }
            for (JSONObject retailer : Backend.each(backend.list("retailer"))) {
                retailers.put(new JSONObject().put("id", retailer.optString("serverid"))
                        .put("Retailorname", retailer.optString("retailer_name")));
            }
            JSONArray models = new JSONArray();
            for (JSONObject model : Backend.each(backend.list("models"))) {
                models.put(new JSONObject().put("Modelid", model.getString("id")).put("Modelname", model.getString("name"))
                        .put("Modelcolors", model.getJSONArray("colors")));
            }
            reply.put("Retailor_info", retailers).put("Model_info", models);
        } else if ("4".equals(user.optString("user-type"))) {
            JSONArray distributors = new JSONArray();
            for (JSONObject distributor : Backend.each(backend.list("distributors"))) {
                if (!user.getString("id").equals(distributor.optString("branch_id"))) {
                    continue;
                }
                JSONArray micro = new JSONArray();
                for (JSONObject one : Backend.each(distributor.getJSONArray("micro_distributors"))) {
                    micro.put(contact(one, one.getString("address")));
                }
                JSONArray retailers = new JSONArray();
                for (JSONObject retailer : Backend.each(backend.list("retailers"))) {
                    if (distributor.getString("id").equals(retailer.optString("distributor_id"))) {
                        retailers.put(contact(retailer, retailer.getString("address")));
                    }
                }
                JSONArray fos = new JSONArray();
                for (int i = 0; i < distributor.getJSONArray("fos").length(); i++) {
                    JSONObject member = backend.user(distributor.getJSONArray("fos").getString(i));
                    String id = member.getString("id");
                    fos.put(contact(member, member.optString("entity"))
                            .put("Total Collection", total(backend, "collection", id, "amount"))
                            .put("Total Expenses", total(backend, "expense", id,
                                    "travel_expense", "food_expense", "lodge_expense", "others"))
                            .put("Total Sell", total(backend, "selling", id, "quantity")));
                }
                distributors.put(contact(distributor, distributor.getString("address"))
                        .put("Distributor", distributor.getString("name"))
                        .put("Micro-Distributor", micro).put("Retailor", retailers).put("FOS", fos));
            }
            reply.put("distributor_info", distributors);
        }
        return reply.toString();
    }

    private static JSONObject contact(JSONObject person, String address) throws JSONException {
        return new JSONObject().put("id", person.getString("id")).put("Name", person.getString("name"))
                .put("Mobile", person.optString("mobile")).put("Email", person.optString("email"))
                .put("Address", address);
    }

    /** The sum of the numeric fields of a user's records of one kind. */
    private static String total(Backend backend, String kind, String userId, String... keys) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject record : Backend.each(backend.list(kind))) {
            for (String key : keys) {
                String value = record.optString(key);
                if (userId.equals(record.optString("user_id")) && value.matches("[0-9]+(\\.[0-9]+)?")) {
                    total = total.add(new BigDecimal(value));
                }
            }
        }
        return total.stripTrailingZeros().toPlainString();
    }
}
