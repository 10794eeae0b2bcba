/*
 * Stand-in backend, team and reports: the team's work (GetmyReportingdata.php), the requests
 * waiting for the manager (part of GetMyAppData.php) and the manager's decisions (approve.php),
 * the incentive scheme (app/webapi/incentivescheme.php), report links (DownloadMyReportApi.php and
 * the report page it points to) and the PJP beat plan (PJP_api.php, pjp_status_change_api.php,
 * pjp_report_update_api.php). The team's earlier records are seeded under "team_" + kind.
 */
package fieldsales;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Team {

    /** The kinds a decision can be on, by the app's approvalfor: 1 leave, 2 claim, 3 requirement. */
    private static final String[] DECIDED = {null, "leave", "claim", "requirement"};

    /** Report kinds by the app's download_type, with the date each record is filed under and the columns shown. */
    private static final String[][] REPORTS = {
            null,
            {"Attendance", "attendance", "attendance_date", "date1", "time_status", "attendance_date", "lat", "lon"},
            {"Leave", "leave", "leave_from", "leave_from", "leave_duration", "reason", "status", "manager"},
            {"Claim", "claim", "claim_on", "claim_on", "from_date", "to_date", "from_location", "to_location", "status"},
            {"Stock", "stock", "", "confirmation_status", "remarks", "Invoice_array"},
            {"Sale", "sale", "sold_date", "sold_date", "CustomerName", "CustomerMobile", "Model_info"},
            {"Returned Stock", "stock_units", "", "Id", "ModelId", "Color", "IMEI-1", "IMEI-2", "Invoice_No"}};

    static void register(final Backend backend) {
        backend.on("/webapi/GetmyReportingdata.php", form -> reportingData(backend, form.get("userid")));
        backend.queue("/webapi/approve.php", "approval", "userid", (record, manager) -> decide(backend, record, manager));
        backend.on("/app/webapi/incentivescheme.php", form -> incentiveScheme(backend));
        backend.on("/webapi/DownloadMyReportApi.php", form -> reportLink(backend, new JSONObject(form.get("params"))));
        backend.on("/webapi/report.php", form -> report(backend, form));
        backend.on("/webapi/PJP_api.php", form -> schedule(backend, form.get("userid")));
        backend.on("/webapi/pjp_status_change_api.php", form -> visited(backend, form));
        backend.on("/webapi/pjp_report_update_api.php", form -> notVisited(backend, new JSONObject(form.get("params"))));
    }

    /** What the users who report to the caller did, one list per tab, in the keys of the app's beans. */
    static String reportingData(Backend backend, String userId) throws JSONException {
        if (backend.user(userId) == null) {
            return new JSONObject().put("api_status", "0").toString();
        }
        JSONArray visits = new JSONArray();
        JSONArray attendance = new JSONArray();
        JSONArray sales = new JSONArray();
        JSONArray stock = new JSONArray();
        JSONArray requirements = new JSONArray();
        for (JSONObject member : Backend.each(backend.list("users"))) {
            if (!userId.equals(member.optString("reports_to"))) {
                continue;
            }
            String id = member.getString("id");
            for (JSONObject visit : ofUser(backend, "visit", id)) {
                visits.put(who(member, "name").put("nameV", visit.optString("name"))
                        .put("mobileV", visit.optString("mobile")).put("email", visit.optString("email"))
                        .put("address", visit.optString("address")).put("date", visit.optString("datetime"))
                        .put("remarks", visit.optString("remarks")));
            }
            Map<String, JSONObject> days = new TreeMap<String, JSONObject>();
            for (JSONObject row : ofUser(backend, "attendance", id)) {
                JSONObject day = days.get(row.optString("date1"));
                if (day == null) {
                    day = who(member, "visitonameH").put("date", row.optString("date1")).put("inTime", "").put("outTime", "");
                    days.put(row.optString("date1"), day);
                }
                String at = row.optString("attendance_date");
                day.put(row.optString("time_status").equals("In") ? "inTime" : "outTime", at.substring(at.indexOf(' ') + 1));
            }
            for (JSONObject day : days.values()) {
                attendance.put(day);
            }
            for (JSONObject sale : ofUser(backend, "sale", id)) {
                int total = 0;
                for (JSONObject unit : Backend.each(sale.optJSONArray("Model_info"))) {
                    JSONObject model = backend.find("models", "id", unit.optString("serverId"));
                    total += model == null ? 0 : model.optInt("mop");
                }
                sales.put(who(member, "name").put("entity", member.optString("entity"))
                        .put("soldDate", sale.optString("sold_date")).put("total", String.valueOf(total)));
            }
            for (JSONObject receipt : ofUser(backend, "stock", id)) {
                // The app's receipt carries no date, so takenOn stays empty.
                stock.put(who(member, "VisitorName").put("entity", member.optString("entity")).put("takenOn", "")
                        .put("sum", String.valueOf(Backend.each(receipt.optJSONArray("Invoice_array")).size()))
                        .put("items", stockItems(backend, id, receipt)));
            }
            for (JSONObject asked : ofUser(backend, "requirement", id)) {
                requirements.put(who(member, "VisitorName").put("outletName", asked.optString("outlet_name"))
                        .put("retailerName", asked.optString("retailer_name")).put("address", asked.optString("address"))
                        .put("city", asked.optString("city")).put("district", asked.optString("district"))
                        .put("state", asked.optString("state")).put("mobileNo", asked.optString("mobile_no"))
                        .put("businessSize", asked.optString("business_size"))
                        .put("expectedSales", asked.optString("expected_sales")).put("date", asked.optString("datetime")));
            }
        }
        return new JSONObject().put("api_status", "1").put("visits", visits).put("attendance", attendance)
                .put("sales", sales).put("stock", stock).put("requirements", requirements).toString();
    }

    /** A receipt's units by model and colour (the colour of the user's unit of that model on that invoice). */
    private static JSONArray stockItems(Backend backend, String userId, JSONObject receipt) throws JSONException {
        Map<String, JSONObject> items = new TreeMap<String, JSONObject>();
        for (JSONObject line : Backend.each(receipt.optJSONArray("Invoice_array"))) {
            JSONObject model = backend.find("models", "id", line.optString("serverId"));
            String color = "";
            for (JSONObject unit : ofUser(backend, "stock_units", userId)) {
                if (unit.optString("ModelId").equals(line.optString("serverId"))
                        && unit.optString("Invoice_No").equals(line.optString("Invoice_id"))) {
                    color = unit.optString("Color");
                }
            }
            String name = model == null ? line.optString("serverId") : model.optString("name");
            JSONObject item = items.get(name + "/" + color);
            if (item == null) {
                item = new JSONObject().put("model", name).put("color", color).put("quantity", 0);
                items.put(name + "/" + color, item);
            }
            item.put("quantity", item.getInt("quantity") + 1);
        }
        return new JSONArray(items.values());
    }

    /**
     * The leave, claim and requirement requests of the manager's team that wait for a decision
     * (status 0), in the keys of the app's PendingBean (objectType 1 leave, 2 claim, 3 requirement).
     */
    static JSONArray pending(Backend backend, String managerId) throws JSONException {
        JSONArray pending = new JSONArray();
        for (JSONObject member : Backend.each(backend.list("users"))) {
            if (!managerId.equals(member.optString("reports_to"))) {
                continue;
            }
            String id = member.getString("id");
            for (int kind = 1; kind <= 3; kind++) {
                for (JSONObject request : ofUser(backend, DECIDED[kind], id)) {
                    if (request.optInt("status") != 0) {
                        continue;
                    }
                    JSONObject bean = new JSONObject().put("objectType", kind).put("serverId", request.optString("serverid"))
                            .put("userName", member.optString("name")).put("designation", member.optString("role"));
                    if (kind == 1) {
                        bean.put("leave_From", request.optString("leave_from")).put("leave_Duration", request.optString("leave_duration"))
                                .put("leave_Status", "Pending").put("request_date", request.optString("request_date"))
                                .put("leave_Reason", request.optString("reason"));
                    } else if (kind == 2) {
                        JSONArray items = new JSONArray();
                        BigDecimal total = BigDecimal.ZERO;
                        for (JSONObject item : Backend.each(request.optJSONArray("claim_info"))) {
                            items.put(new JSONObject().put("claimType", item.optString("claim_type"))
                                    .put("image_url", item.optString("image_url")).put("claimAmount", item.optString("amount"))
                                    .put("userremarks", item.optString("remarks")));
                            total = total.add(new BigDecimal(item.optString("amount")));
                        }
                        bean.put("claim_on", request.optString("claim_on")).put("from_date", request.optString("from_date"))
                                .put("to_date", request.optString("to_date")).put("from_location", request.optString("from_location"))
                                .put("to_location", request.optString("to_location")).put("total", String.valueOf(total))
                                .put("claimItemList", items);
                    } else {
                        bean.put("outletName", request.optString("outlet_name")).put("retailerName", request.optString("retailer_name"))
                                .put("typeRequirement", request.optString("retailer_type")).put("address", request.optString("address"))
                                .put("district", request.optString("district")).put("city", request.optString("city"))
                                .put("state", request.optString("state")).put("mobileNo", request.optString("mobile_no"))
                                .put("businessSize", request.optString("business_size"))
                                .put("expectedSales", request.optString("expected_sales"));
                    }
                    pending.put(bean);
                }
            }
        }
        return pending;
    }

    /** Records the manager's decision on the team member's leave, claim or requirement still waiting for one. */
    static String decide(Backend backend, JSONObject decision, JSONObject manager) throws JSONException {
        int kind = decision.optInt("approvalfor");
        String status = decision.optString("approvalstatus");
        if (kind < 1 || kind > 3 || !(status.equals("1") || status.equals("2"))) {
            return "Invalid decision";
        }
        JSONObject request = null;
        for (JSONObject held : held(backend, DECIDED[kind])) {
            if (held.optString("serverid").equals(decision.optString("serverid"))) {
                request = held;
            }
        }
        JSONObject member = request == null ? null : backend.user(request.optString("user_id"));
        if (member == null || !manager.getString("id").equals(member.optString("reports_to"))) {
            return "No such request in your team";
        }
        if (request.optInt("status") != 0) {
            return "This request has already been decided";
        }
        request.put("status", status).put("manager", manager.optString("name"))
                .put("manager_remarks", decision.optString("remarks"));
        return null;
    }

    /** The scheme the stand-in holds (the first of "incentive_scheme"), with each slab's model by name. */
    static String incentiveScheme(Backend backend) throws JSONException {
        if (backend.list("incentive_scheme").length() == 0) {
            return new JSONObject().put("api_status", "0").toString();
        }
        JSONObject scheme = new JSONObject(backend.list("incentive_scheme").getJSONObject(0).toString());
        for (JSONObject slab : Backend.each(scheme.getJSONArray("slabs"))) {
            JSONObject model = backend.find("models", "id", slab.optString("model_id"));
            slab.put("model", model == null ? "" : model.optString("name"));
        }
        return scheme.put("api_status", "1").toString();
    }

    /** A link to the user's report of one type over the last one to three months, when it holds any record. */
    static String reportLink(Backend backend, JSONObject params) throws JSONException {
        String user = params.optString("user_id");
        String type = params.optString("download_type");
        String months = params.optString("month_duration_status");
        if (backend.user(user) == null || !type.matches("[1-6]") || !months.matches("[1-3]")) {
            return new JSONObject().put("api_status", "0").put("msg", "Invalid request").toString();
        }
        if (reported(backend, user, type, months).isEmpty()) {
            return new JSONObject().put("api_status", "0").put("msg", "No record found").toString();
        }
        return new JSONObject().put("api_status", "1").put("url", backend.url() + "/webapi/report.php?user_id=" + user
                + "&download_type=" + type + "&month_duration_status=" + months).toString();
    }

    /**
     * The user's records of the report type filed in the period (records that carry no date,
     * such as stock receipts and returned units, are in every period).
     */
    private static List<JSONObject> reported(Backend backend, String user, String type, String months) {
        String[] report = REPORTS[Integer.parseInt(type)];
        String from = LocalDate.now().minusMonths(Integer.parseInt(months)).toString();
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (JSONObject record : ofUser(backend, report[1], user)) {
            String date = record.optString(report[2]);
            if (date.matches("\\d\\d-\\d\\d-\\d{4}")) {
                date = date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
            }
            if ((!report[1].equals("stock_units") || record.optString("state").equals("returned"))
                    && (date.isEmpty() || date.compareTo(from) >= 0)) {
                records.add(record);
            }
        }
        return records;
    }

    /** The report page the link opens: a row per record, a cell per column of the report type. */
    static String report(Backend backend, Map<String, String> form) throws JSONException {
        String[] report = REPORTS[Integer.parseInt(form.get("download_type"))];
        StringBuilder page = new StringBuilder("<html><body><h1>" + report[0] + " report of "
                + backend.user(form.get("user_id")).optString("name") + "</h1><table>");
        for (JSONObject record : reported(backend, form.get("user_id"), form.get("download_type"), form.get("month_duration_status"))) {
            page.append("<tr>");
            for (int i = 3; i < report.length; i++) {
                page.append("<td>").append(record.optString(report[i])).append("</td>");
            }
            page.append("</tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    /**
     * The user's PJP visits grouped by date. A seeded visit is planned a number of days ("day")
     * from today, so the plan always holds past, present and future visits.
     */
    static String schedule(Backend backend, String userId) throws JSONException {
        if (backend.user(userId) == null) {
            return new JSONObject().put("apistatus", "0").toString();
        }
        Map<Integer, JSONArray> days = new TreeMap<Integer, JSONArray>();
        for (JSONObject visit : ofUser(backend, "pjp", userId)) {
            if (!days.containsKey(visit.optInt("day"))) {
                days.put(visit.optInt("day"), new JSONArray());
            }
            JSONObject row = new JSONObject();
            for (String key : new String[]{"Id", "DistributorName", "Location", "MarketName", "TroProQty", "TargetSaleQty", "Status"}) {
                row.put(key, visit.optString(key));
            }
            days.get(visit.optInt("day")).put(row);
        }
        if (days.isEmpty()) {
            return new JSONObject().put("apistatus", "1").put("datastatus", "0").toString();
        }
        JSONArray visitList = new JSONArray();
        for (Map.Entry<Integer, JSONArray> day : days.entrySet()) {
            visitList.put(new JSONObject().put("VisitDate", LocalDate.now().plusDays(day.getKey()).toString())
                    .put("PJPList", day.getValue()));
        }
        return new JSONObject().put("apistatus", "1").put("datastatus", "1")
                .put("MySchedule", new JSONObject().put("VisitList", visitList)).toString();
    }

    /** Marks one of the user's pending visits done (status "1"). */
    static String visited(Backend backend, Map<String, String> form) throws JSONException {
        JSONObject visit = pendingVisit(backend, form.get("userid"), form.get("pjpid"));
        if (visit == null || !"1".equals(form.get("status"))) {
            return new JSONObject().put("apistatus", "0").toString();
        }
        visit.put("Status", "1");
        return new JSONObject().put("apistatus", "1").toString();
    }

    /** Marks one of the user's pending visits not done (status "2") with the reason. */
    static String notVisited(Backend backend, JSONObject params) throws JSONException {
        JSONObject visit = pendingVisit(backend, params.optString("userId"), params.optString("pjpid"));
        if (visit == null || params.optString("remarks").trim().isEmpty()) {
            return new JSONObject().put("api_status", "0").toString();
        }
        visit.put("Status", "2").put("remarks", params.optString("remarks"));
        return new JSONObject().put("api_status", "1").toString();
    }

    private static JSONObject pendingVisit(Backend backend, String userId, String pjpId) {
        for (JSONObject visit : ofUser(backend, "pjp", userId)) {
            if (visit.optString("Id").equals(pjpId) && visit.optString("Status").equals("0")) {
                return visit;
            }
        }
        return null;
    }

    /** A new reply row naming the team member under the bean's key for the name, with the role. */
    private static JSONObject who(JSONObject member, String nameKey) throws JSONException {
        return new JSONObject().put(nameKey, member.optString("name")).put("role", member.optString("role"));
    }

    /**
     * The records of a kind the stand-in holds: those received, then the team's earlier ones the
     * seed holds under "team_" + kind.
     */
    private static List<JSONObject> held(Backend backend, String kind) {
        List<JSONObject> records = Backend.each(backend.list(kind));
        records.addAll(Backend.each(backend.list("team_" + kind)));
        return records;
    }

    private static List<JSONObject> ofUser(Backend backend, String kind, String userId) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (JSONObject record : held(backend, kind)) {
            if (userId != null && userId.equals(record.optString("user_id"))) {
                records.add(record);
            }
        }
        return records;
    }
}
