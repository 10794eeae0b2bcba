/*
 * Builds server endpoint addresses once, during class initialization, by joining the base address
 * in globUrl with a fixed path. Most of them end in a question mark so query text can follow. All
 * fields are public, static and non-final, so any of them can be reassigned at run time.
 */
package com.valberen.fos.server;

public class UrlConfig {

    /** The server; the system property "fieldsales.server" points the app at another one. */
    public static String globUrl = System.getProperty("fieldsales.server", "https://fieldsales.example");
    /**
     * Computed from globUrl only during class initialization, so assigning globUrl later leaves
     * this and every other derived address unchanged. globUrl has to stay declared above them,
     * since a forward reference here would not compile.
     */
    public static String baseWebURL = globUrl + "/";
    /**
     * A fixed value, not built from globUrl, so pointing the app at another server leaves it as it
     * is.
     */
    public static String apifolder = "Yuho";

    public static String loginApi = globUrl + "/webapi/login_api.php?";
    public static String attendanceApi = globUrl + "/webapi/attendance_api.php?";
    public static String attendanceApiUpadted = globUrl + "/webapi/attendance_api_updated.php?";
    public static String collectionApi = globUrl + "/webapi/collection_apiashok.php?";
    public static String mCreateRetetailerApi = globUrl + "/webapi/createRetailor.php?";
    public static String mSellingApi = globUrl + "/webapi/selling_apiashok.php?";
    public static String ExpenseApi = globUrl + "/webapi/expense_apiashok.php?";

    public static String mBulk1 = globUrl + "/webapi/all_api_bulk.php?";
    public static String mBulk2 = globUrl + "/webapi/sellingbulk.php?";

    public static String mServiceEsclationApi = globUrl + "/webapi/service_esclation_api.php?";
    public static String mMyAppData = globUrl+ "/webapi/myappdata.php?";
    public static String SendMyLocation=globUrl + "/webapi/settechlocation.php?";
    public static String SendMyleaveRequest=globUrl + "/webapi/leave_api.php?";
    public static String SendMyPriceDropRequest=globUrl + "/webapi/pricedrop_api.php?";
    public static String SendBookaSale=globUrl + "/webapi/book_a_sale_api.php?";
    public static String SendFeedback=globUrl + "/webapi/feedback.php?";
    public static String SendRequirement=globUrl + "/webapi/require.php?";
    public static String SendTakeStock=globUrl + "/webapi/take_stock_api_test.php?";
    public static String SendNewVisit=globUrl + "/webapi/newvisit.php?";
    public static String SendNewClaim=globUrl + "/webapi/claim.php?";

    public static String SendApprovalStatus=globUrl + "/webapi/approve.php?";
    public static String GetMyAppData=globUrl + "/webapi/GetMyAppData.php?";

    /**
     * Unlike most neighbours this address has no trailing question mark, so anything appended goes
     * straight after ".php".
     */
    public static String FeedbackResult = globUrl + "/survey/addresult.php";
    public static String GetMyReportingData = globUrl + "/webapi/GetmyReportingdata.php?";


    public static String GetMyPJPScheduleData=globUrl + "/webapi/PJP_api.php?";
    public static String ChangeStatusJPSchedule=globUrl + "/webapi/pjp_status_change_api.php?";
    public static String NotVisitedJPSchedule=globUrl + "/webapi/pjp_report_update_api.php?";

    public static String GetMyStockData = globUrl + "/webapi/GetMyStock.php?";
    public static String GetMyStockDataAfterClearData = globUrl + "/webapi/GetMyUnsold_Stock.php?";
    public static String downloadMyReportsApi = globUrl + "/webapi/DownloadMyReportApi.php?";


    public static String returnStockApi = globUrl + "/webapi/Stock_Return_Api.php?";
    public static String changePassword = globUrl + "/webapi/changepassword.php?";
    public static String sendAppInfo = globUrl + "/webapi/User_App_info_Api.php?";

}
