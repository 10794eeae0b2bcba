/*
 * Collects string key constants used elsewhere in the app, grouped into user and login details,
 * tracking settings, the location send interval, a reporting-data JSON entry, and the company logo
 * and URL keys. Only the key values are defined here; where each key is stored or sent is decided
 * by the code that uses it.
 */
package com.quareto.lastmile.internal;

public class Constant {

    public final static String appdata = "appdata";

    public final static String userId = "user_id";
    public final static String companyId = "company_id";
    public final static String companyType = "company_type";
    public final static String gcmId = "gcm_id";
    public final static String mobileNo = "mobile_no";
    public final static String pwd = "pwd";
    public final static String userName = "userName";

    public final static String trackingon = "trackingon";
    public final static String trackingfrom = "trackingfrom";
    public final static String trackingto = "trackingto";
    public final static String trackingdistance = "trackingdistance";

    public final static String sendLocationAfterInMinsKey = "sendLocationAfterInMins";
    public static final String reportingDataJson = "reporting_data_json";

    public static final String companyLogo = "company_logo";
    public static final String checklist_url = "checklist_url";
    public static final String payment_url = "payment_url";
    public static final String visit_url = "visit_url";


}
