/*
 * Stand-in backend, stock and sales: the units assigned to each user ("stock_units" in seed.json),
 * fetched by GetMyStock / GetMyUnsold_Stock, acknowledged by take_stock_api_test, sold by
 * book_a_sale_api and taken back by Stock_Return_Api; the stock and sale summary page built from
 * them; and the placeholder model pictures the units' Thumbnail URLs point at.
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Stock {

    /** Unit states in which the unit is still with the user (or on its way) and can be acknowledged, sold or returned. */
    private static final List<String> IN_HAND = Arrays.asList("assigned", "received");

    static void register(final Backend backend) {
        backend.on("/webapi/GetMyStock.php", form -> stock(backend, form.get("userid"), Arrays.asList("assigned")));
        backend.on("/webapi/GetMyUnsold_Stock.php", form -> stock(backend, form.get("userid"), IN_HAND));
        backend.queue("/webapi/take_stock_api_test.php", "stock", "userId", (record, user) -> receipt(backend, record, user));
        backend.queue("/webapi/book_a_sale_api.php", "sale", "userId", (record, user) -> sale(backend, record, user));
        backend.on("/webapi/Stock_Return_Api.php", form -> giveBack(backend, new JSONObject(form.get("params"))));
        backend.on("/webapi/StockSaleSummary.php", form -> summary(backend, form.get("userid")));
        backend.file("/images/", "stubs/backend/images");
    }

    /**
     * The user's units in the given states, grouped by invoice, as TakeStock.LoadModels reads them.
     * An unknown user gets apistatus "0"; so does a user without such units.
     */
    static String stock(Backend backend, String userId, List<String> states) throws JSONException {
        List<JSONObject> units = units(backend, userId, states);
        if (backend.user(userId) == null || units.isEmpty()) {
            return new JSONObject().put("apistatus", "0").toString();
        }
        Map<String, JSONObject> invoices = new LinkedHashMap<String, JSONObject>();
        for (JSONObject unit : units) {
            JSONObject invoice = invoices.get(unit.getString("Invoice_No"));
            if (invoice == null) {
                invoice = new JSONObject().put("Invoice_No", unit.getString("Invoice_No"))
                        .put("Status", unit.getString("state")).put("Model_info", new JSONArray());
                invoices.put(unit.getString("Invoice_No"), invoice);
            }
            JSONObject model = backend.find("models", "id", unit.getString("ModelId"));
            invoice.getJSONArray("Model_info").put(new JSONObject()
                    .put("Id", unit.getString("Id")).put("ModelId", unit.getString("ModelId"))
                    .put("Name", model.getString("name")).put("Color", unit.getString("Color"))
                    .put("SKU", model.getString("sku")).put("MOP", model.getString("mop"))
                    .put("Tech_specs", model.getString("specs"))
                    .put("Thumbnail", backend.url() + "/images/model_" + unit.getString("ModelId") + ".png")
                    .put("IMEI-1", unit.getString("IMEI-1")).put("IMEI-2", unit.getString("IMEI-2")));
        }
        return new JSONObject().put("apistatus", "1")
                .put("Model_info", new JSONArray(invoices.values())).toString();
    }

    /**
     * A receipt: every unit of the user's invoice and model that is still to be acknowledged (or
     * acknowledged before) becomes "received" (confirmation "1") or "not_received" ("2", which
     * needs remarks); units sold or returned meanwhile (the queue sends sales first) stay so.
     * Nothing changes unless each entry names units of the user.
     */
    static String receipt(Backend backend, JSONObject record, JSONObject user) throws JSONException {
        String status = record.optString("confirmation_status");
        if (!status.equals("1") && !status.equals("2")) {
            return "Invalid confirmation status";
        }
        if (status.equals("2") && record.optString("remarks").trim().isEmpty()) {
            return "Please give remarks";
        }
        JSONArray entries = record.optJSONArray("Invoice_array");
        if (entries == null || entries.length() == 0) {
            return "No stock in the receipt";
        }
        List<JSONObject> matched = new ArrayList<JSONObject>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            boolean found = false;
            for (JSONObject unit : units(backend, user.getString("id"), Arrays.asList("assigned", "received", "not_received", "sold", "returned"))) {
                if (unit.getString("Invoice_No").equals(entry.optString("Invoice_id"))
                        && unit.getString("ModelId").equals(entry.optString("serverId"))) {
                    found = true;
                    if (!unit.getString("state").equals("sold") && !unit.getString("state").equals("returned")) {
                        matched.add(unit);
                    }
                }
            }
            if (!found) {
                return "Invoice " + entry.optString("Invoice_id") + " has no such model for you";
            }
        }
        for (JSONObject unit : matched) {
            unit.put("state", status.equals("1") ? "received" : "not_received");
        }
        return null;
    }

    /** A sale: customer name and mobile are needed, and each unit must be one of the user's units in hand; they become "sold". */
    static String sale(Backend backend, JSONObject record, JSONObject user) throws JSONException {
        if (record.optString("CustomerName").trim().isEmpty() || record.optString("CustomerMobile").trim().isEmpty()) {
            return "Customer name and mobile are required";
        }
        JSONArray models = record.optJSONArray("Model_info");
        if (models == null || models.length() == 0) {
            return "No model in the sale";
        }
        List<JSONObject> sold = new ArrayList<JSONObject>();
        for (int i = 0; i < models.length(); i++) {
            JSONObject unit = unit(backend, user.getString("id"), models.getJSONObject(i).optString("modelUniqueId"));
            if (unit == null || sold.contains(unit)) {
                return "Unit " + models.getJSONObject(i).optString("modelUniqueId") + " is not in your stock";
            }
            sold.add(unit);
        }
        for (JSONObject unit : sold) {
            unit.put("state", "sold");
        }
        return null;
    }

    /** A return (direct request, not the queue): the unit in hand becomes "returned" with its reason. */
    static String giveBack(Backend backend, JSONObject request) throws JSONException {
        String msg;
        JSONObject unit = unit(backend, request.optString("user_id"), request.optString("modelUniqueId"));
        if (backend.user(request.optString("user_id")) == null) {
            msg = "Unknown user";
        } else if (request.optString("reason").trim().isEmpty()) {
            msg = "Please give a reason";
        } else if (unit == null) {
            msg = "This unit is not in your stock";
        } else {
            unit.put("state", "returned").put("return_reason", request.getString("reason"));
            return new JSONObject().put("api_status", "1").put("msg", "Stock returned").toString();
        }
        return new JSONObject().put("api_status", "0").put("msg", msg).toString();
    }

    /** The page StockAndSaleSummary shows: per model, the user's units by state, then the sales received from the user. */
    static String summary(Backend backend, String userId) throws JSONException {
        JSONObject user = backend.user(userId);
        if (user == null) {
            return "<html><body><p>Unknown user</p></body></html>";
        }
        String[] states = {"assigned", "received", "not_received", "sold", "returned"};
        StringBuilder page = new StringBuilder("<html><body><h3>Stock and sale summary: ")
                .append(user.getString("name")).append("</h3><table border=\"1\"><tr><th>Model</th>"
                + "<th>To acknowledge</th><th>In hand</th><th>Not received</th><th>Sold</th><th>Returned</th></tr>");
        JSONArray models = backend.list("models");
        for (int m = 0; m < models.length(); m++) {
            JSONObject model = models.getJSONObject(m);
            int[] counts = new int[states.length];
            int total = 0;
            for (JSONObject unit : units(backend, userId, Arrays.asList(states))) {
                if (unit.getString("ModelId").equals(model.getString("id"))) {
                    counts[Arrays.asList(states).indexOf(unit.getString("state"))]++;
                    total++;
                }
            }
            if (total > 0) {
                page.append("<tr><td>").append(model.getString("name")).append("</td>");
                for (int count : counts) {
                    page.append("<td>").append(count).append("</td>");
                }
                page.append("</tr>");
            }
        }
        page.append("</table><h4>Sales</h4><table border=\"1\"><tr><th>Date</th><th>Customer</th><th>Mobile</th><th>Units</th></tr>");
        JSONArray sales = backend.list("sale");
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            if (userId.equals(sale.optString("user_id"))) {
                page.append("<tr><td>").append(sale.optString("sold_date")).append("</td><td>")
                        .append(sale.optString("CustomerName")).append("</td><td>").append(sale.optString("CustomerMobile"))
                        .append("</td><td>").append(sale.getJSONArray("Model_info").length()).append("</td></tr>");
            }
        }
        return page.append("</table></body></html>").toString();
    }

    /** The user's units in the given states, in seed order. */
    private static List<JSONObject> units(Backend backend, String userId, List<String> states) throws JSONException {
        List<JSONObject> units = new ArrayList<JSONObject>();
        JSONArray all = backend.list("stock_units");
        for (int i = 0; i < all.length(); i++) {
            JSONObject unit = all.getJSONObject(i);
            if (unit.getString("user_id").equals(userId) && states.contains(unit.getString("state"))) {
                units.add(unit);
            }
        }
        return units;
    }

    /** The user's unit with that id if it is in hand, else null. */
    private static JSONObject unit(Backend backend, String userId, String unitId) throws JSONException {
        for (JSONObject unit : units(backend, userId, IN_HAND)) {
            if (unit.getString("Id").equals(unitId)) {
                return unit;
            }
        }
        return null;
    }
}
