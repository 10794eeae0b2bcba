/*
 * Static helpers that send form-encoded POST requests to the app's server endpoints and return the
 * response body as a string, and for some endpoints parse that JSON into local storage. Two
 * transports are used: the Get*, Pending*, ChangeStatus and NotVisited methods build their own
 * DefaultHttpClient per call, while the others go through the static HttpUtility sequence of
 * sendPostRequest, readSingleLineRespone and then disconnect. Login must run before myAppData,
 * because it stores the "login_type" that myAppData branches on, and it also fills TinyDB and
 * static fields of Splash and Home. Failures come back as "", "fail" or "server" depending on the
 * method, and an IOException on the HttpUtility path also clears checkstatus.
 */
package com.valberen.fos.server;

import android.util.Log;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.modal.TeamMember;
import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.modal.BranchFosAllDataDetail;
import com.valberen.fos.modal.BranchFosBasicDetail;
import com.valberen.fos.modal.DataAdapterDetail;
import com.valberen.fos.modal.ModalColorDetail;
import com.valberen.fos.modal.appDataDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerInterface {

	/**
	 * Starts true and is set to false by any HttpUtility-based call that hits an IOException;
	 * nothing in this class sets it back to true.
	 */
	public static boolean checkstatus = true;
	public void ServerInterface() {
	}
	
	//Getting My Stock Data from the server
	public static String GetMyStock(String userid) {
        // Returned when the response has no entity or when any exception is caught, so callers see
        // "" for both an empty reply and a failed request.
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // A new client is built on every call with default parameters, so no connection or cookie
        // state is shared between these requests.
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
        
            HttpPost httppost = new HttpPost(UrlConfig.GetMyStockData);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    // readLine drops line terminators, so a body of several lines is joined into
                    // one string with no separators, which is harmless for JSON but changes any
                    // text that relies on newlines.
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                // Network and read errors end up here and the method falls through to return the
                // empty string.
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	/**
	 * Same request and read pattern as GetMyStock, posting only the userid to the after-clear-data
	 * stock endpoint.
	 */
	public static String GetMyStockAfterClearData(String userid) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.GetMyStockDataAfterClearData);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	//Getting Incentive data from the server
	public static String GetIncentiveData() {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            // Posts with no form entity, so the server receives an empty body; the trailing "?"
            // carries no parameters.
            HttpPost httppost = new HttpPost(UrlConfig.globUrl + "/app/webapi/incentivescheme.php?");
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	
	public static String ChangeStatusPJPSchedule(String userid, String pjpid, String index) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.ChangeStatusJPSchedule);
            // The caller's index argument is sent under the form key "status", not "index".
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            pairs.add(new BasicNameValuePair("userid", userid));
            pairs.add(new BasicNameValuePair("pjpid", pjpid));
            pairs.add(new BasicNameValuePair("status", index));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	
	public static String NotVisitedPJPSchedule(String jsonObjNotVisited) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.NotVisitedJPSchedule);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            // The whole caller-built JSON text travels as the value of a single form field named
            // "params".
            pairs.add(new BasicNameValuePair("params", jsonObjNotVisited));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	//Getting PJP Schedule data from the server
	public static String GetMyPJPSchedule(String userid) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.GetMyPJPScheduleData);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
/**
 * Same single-userid pattern as GetMyPJPSchedule, aimed at the reporting-data endpoint.
 */
public static String GetMyReportingData(String userid) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.GetMyReportingData);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	
	//Getting Pending leave /expense activitiy data from server
	public static String PendingApproveActivity(String userid,String deviceid,String checksum,String leave_server_ID, String claim_server_ID) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.globUrl + "/app/webapi/GetMyAppData.php?");
            // The capacity argument is only a starting size; the list grows to hold all five pairs
            // added below.
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            pairs.add(new BasicNameValuePair("deviceid", deviceid));
            pairs.add(new BasicNameValuePair("leave_server_id", leave_server_ID));
            pairs.add(new BasicNameValuePair("claim_server_id", claim_server_ID));
            pairs.add(new BasicNameValuePair("checksum", checksum));
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	/**
	 * Same five fields as PendingApproveActivity plus gcmid, but posted to UrlConfig.GetMyAppData
	 * instead of the URL built from globUrl.
	 */
	public static String PendingActivity(String userid,String deviceid,String checksum,String leave_server_ID, String claim_server_ID,String gcmid) {
        String str = "";
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpClient httpclient = new DefaultHttpClient(basicHttpParams);
        try {
            HttpPost httppost = new HttpPost(UrlConfig.GetMyAppData);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(1);
            pairs.add(new BasicNameValuePair("userid", userid));
            pairs.add(new BasicNameValuePair("deviceid", deviceid));
            pairs.add(new BasicNameValuePair("leave_server_id", leave_server_ID));
            pairs.add(new BasicNameValuePair("claim_server_id", claim_server_ID));
            pairs.add(new BasicNameValuePair("checksum", checksum));
            pairs.add(new BasicNameValuePair("gcmid", gcmid));
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    String bufferedStrChunk;
                    while((bufferedStrChunk = bufferedReader.readLine()) != null) {
                        stringBuilder.append(bufferedStrChunk);
                    }
                    String json = stringBuilder.toString();
                    return json;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
	//Fetches app data for the logged-in user's type and stores it
	public static String myAppData(String url,Map<String, String> params,
			DatabaseAdapter dataBaseAdapter, TinyDB tDb) {
		// Holds the raw reply on success, or "fail" when JSON parsing or the request fails; for
		// login types other than "6" and "4" the reply is returned unparsed.
		String response;
		ArrayList<appDataDetail> mRetailerData = new ArrayList<appDataDetail>();
		ArrayList<ModalColorDetail> mModalData = new ArrayList<ModalColorDetail>();
		ArrayList<ModalColorDetail> mColorData = new ArrayList<ModalColorDetail>();
		try {
			// The request must be sent before readSingleLineRespone is called, and disconnect at
			// the end closes the shared HttpUtility connection.
			HttpUtility.sendPostRequest(url, params);
			response = HttpUtility.readSingleLineRespone();
			// This value is written by Login, so calling myAppData before a successful Login
			// leaves no meaningful login type to branch on.
			String typeLogin = tDb.getString("login_type");
			if (typeLogin.equals("6")) {
				try {
					JSONObject rootObject = new JSONObject(response);
					JSONArray retailerInfoArray = rootObject
							.optJSONArray("Retailor_info");
					JSONArray modelInfo = rootObject.optJSONArray("Model_info");

					if (retailerInfoArray != null) {
						// getString throws when "id" or "Retailorname" is missing, which jumps to
						// the JSONException handler before the database is touched, so the old
						// stored data survives and "fail" is returned.
						for (int i = 0; i < retailerInfoArray.length(); i++) {
							String retailerId = retailerInfoArray
									.getJSONObject(i).getString("id");
							String retailerName = retailerInfoArray
									.getJSONObject(i).getString("Retailorname");
							mRetailerData.add(new appDataDetail(retailerId,
									retailerName));
						}
					}
					if (modelInfo != null) {
						for (int i = 0; i < modelInfo.length(); i++) {
							// Each model is parsed in its own try, so one bad model is dropped
							// while the ones before and after it are kept.
							try {
								String Modelid = modelInfo.getJSONObject(i)
										.getString("Modelid");
								String Modelname = modelInfo.getJSONObject(i)
										.getString("Modelname");
								// The model record is added only after this lookup succeeds, so a
								// model with no "Modelcolors" array contributes neither a model
								// row nor color rows.
								JSONArray modelColor = modelInfo.getJSONObject(
										i).getJSONArray("Modelcolors");
								ModalColorDetail modalColorDetail = new ModalColorDetail();
								modalColorDetail.setModalId(Modelid);
								modalColorDetail.setModalName(Modelname);
								mModalData.add(modalColorDetail);
								if (modelColor != null) {
									// Colors are flattened into one row each keyed by model id;
									// for example a model with three colors gives one entry in
									// mModalData and three in mColorData.
									for (int j = 0; j < modelColor.length(); j++) {
										String colorName = modelColor
												.getString(j);
										ModalColorDetail modalColorDetail2 = new ModalColorDetail();
										modalColorDetail2.setModalId(Modelid);
										modalColorDetail2
												.setColorName(colorName);
										mColorData.add(modalColorDetail2);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Old rows are deleted only after the whole response has parsed, and then the
					// three lists are inserted, so the stored data is replaced rather than merged.
					dataBaseAdapter.deleteTableRecord();
					dataBaseAdapter.insertMyAppDataRecord(mRetailerData);
					dataBaseAdapter.insertModalRecord(mModalData);
					dataBaseAdapter.insertColorRecord(mColorData);
				} catch (JSONException e) {
					response = "fail";
					e.printStackTrace();
				}
			} else if (typeLogin.equals("4")) {
			
				try {
					JSONObject rootObject = new JSONObject(response);
					// getJSONArray throws when "distributor_info" is missing, which the catch
					// below turns into "fail" without changing branchAllDetailList.
					JSONArray BranchDistributorInfoArray = rootObject
							.getJSONArray("distributor_info");
					// These three lists are allocated once and reused for every distributor; the
					// same list objects are passed to each BranchFosAllDataDetail built below.
					ArrayList<BranchFosBasicDetail> micro_distrbutor_list = new ArrayList<BranchFosBasicDetail>();
					ArrayList<BranchFosBasicDetail> retailor_list = new ArrayList<BranchFosBasicDetail>();
					ArrayList<BranchFosBasicDetail> fos_list = new ArrayList<BranchFosBasicDetail>();
					if (BranchDistributorInfoArray != null) {
						for (int i = 0; i < BranchDistributorInfoArray
								.length(); i++) {
							String distributor_id = BranchDistributorInfoArray
									.getJSONObject(i).getString("id");
							String distributor_name = BranchDistributorInfoArray
									.getJSONObject(i).getString("Distributor");
							String distributor_mobile = BranchDistributorInfoArray
									.getJSONObject(i).getString("Mobile");
							String distributor_email = BranchDistributorInfoArray
									.getJSONObject(i).getString("Email");
							String distributor_address = BranchDistributorInfoArray
									.getJSONObject(i).getString("Address");
							// Emptied at the start of each distributor, before that distributor's
							// sub-arrays are read.
							micro_distrbutor_list.clear();
							retailor_list.clear();
							fos_list.clear();
							// micro distributor data
							try {
								// Each sub-array has its own try, so a missing or malformed
								// "Micro-Distributor" array leaves this list with whatever was
								// read before the error while the retailer and FOS arrays are
								// still read.
								JSONArray micro_dstrb_info_array = BranchDistributorInfoArray
										.getJSONObject(i).getJSONArray(
												"Micro-Distributor");
								for (int k = 0; k < micro_dstrb_info_array
										.length(); k++) {
									JSONObject inner_array_json = micro_dstrb_info_array
											.getJSONObject(k);
									String mDistributor_Id = inner_array_json
											.getString("id");
									// A JSON null id comes back from getString as the text "null",
									// and the first such entry ends the loop; for ids [5, null, 7]
									// only 5 is kept.
									if (mDistributor_Id != null
											&& !mDistributor_Id.equals("null")) {
										String mDistributor_Name = inner_array_json
												.getString("Name");
										String mDistributor_Mobile = inner_array_json
												.getString("Mobile");
										String mDistributor_Email = inner_array_json
												.getString("Email");
										String mDistributor_Address=inner_array_json
												.getString("Address");
										micro_distrbutor_list.add(new BranchFosBasicDetail(mDistributor_Id,
												mDistributor_Name, mDistributor_Mobile, mDistributor_Email,mDistributor_Address));
									} else {
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// retailor data
							try {
								// Same pattern as the micro-distributor block, reading the
								// "Retailor" array with the same five fields.
								JSONArray retailor_info_array = BranchDistributorInfoArray
										.getJSONObject(i).getJSONArray(
												"Retailor");
								for (int k = 0; k < retailor_info_array
										.length(); k++) {
									JSONObject inner_array_json = retailor_info_array
											.getJSONObject(k);
									String mRetailor_Id = inner_array_json
											.getString("id");
									if (mRetailor_Id != null
											&& !mRetailor_Id.equals("null")) {
										String mRetailor_Name = inner_array_json
												.getString("Name");
										String mRetailor_Mobile = inner_array_json
												.getString("Mobile");
										String mRetailor_Email = inner_array_json
												.getString("Email");
										String mRetailor_Address=inner_array_json
												.getString("Address");
										retailor_list.add(new BranchFosBasicDetail(mRetailor_Id,
												mRetailor_Name, mRetailor_Mobile, mRetailor_Email,mRetailor_Address));
									} else {
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// fos data
							try {
								// FOS entries carry three extra fields, the collection, expense
								// and sell totals, which go to the longer BranchFosBasicDetail
								// constructor.
								JSONArray fos_info_array = BranchDistributorInfoArray
										.getJSONObject(i).getJSONArray("FOS");
								// As above, the first entry whose id is null or "null" stops this
								// loop.
								for (int k = 0; k < fos_info_array.length(); k++) {
									JSONObject inner_array_json = fos_info_array
											.getJSONObject(k);
									String fos_Id = inner_array_json
											.getString("id");
									if (fos_Id != null
											&& !fos_Id.equals("null")) {
										String fos_Name = inner_array_json
												.getString("Name");
										String fos_Mobile = inner_array_json
												.getString("Mobile");
										String fos_Email = inner_array_json
												.getString("Email");
										String fos_Address=inner_array_json
												.getString("Address");
										String fos_totalCollection=inner_array_json
												.getString("Total Collection");
										String fos_totalExpence=inner_array_json
												.getString("Total Expenses");
										String fos_totalSell=inner_array_json
												.getString("Total Sell");
										fos_list.add(new BranchFosBasicDetail(fos_Id,
												fos_Name, fos_Mobile, fos_Email,fos_Address,fos_totalCollection,fos_totalExpence,fos_totalSell));
									} else {
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Results are appended to the application-wide list; nothing here
							// clears it first, so each call adds to what earlier calls left, and
							// nothing is written to the database for this login type.
							Splash.mMainApp.branchAllDetailList
									.add(new BranchFosAllDataDetail(
											distributor_id, distributor_name,
											distributor_mobile,
											distributor_email,
											distributor_address,
											micro_distrbutor_list, retailor_list,
											fos_list));
						}
					}
				} catch (Exception e) {
					response = "fail";
					e.printStackTrace();
				}

			}
		} catch (IOException ex) {
			// Failures while sending or reading land here, and disconnect below still runs because
			// both handlers fall through to it.
			checkstatus = false;
			response = "fail";
			ex.printStackTrace();
		}catch(Exception e){
			response = "fail";
			e.printStackTrace();
		}
		HttpUtility.disconnect();
		return response;
	}
	
	//Login calling api
	public static  String Login(Map<String, String> params,DatabaseAdapter dataBaseAdapter,TinyDB tinyDb) {		
		// Holds the raw JSON reply on success, "fail" when the JSON is malformed, or "server" when
		// the request itself or any other step throws.
		String response;		
		try {
			HttpUtility.sendPostRequest(UrlConfig.loginApi, params);			
		    response = HttpUtility.readSingleLineRespone();
			 try {
				if (!response.equals("")) {
				}
				if (!response.equals("fail")) {
				}
		        // Only a non-empty reply other than "fail" is parsed; otherwise that reply is
		        // returned as it came.
		        if(response !=null && !response.equals("") && !response.equals("fail"))
		        {
		        JSONObject rootObject = new JSONObject(response);		        
		        
		        // Only the first element of "user_info" is read; an empty array makes
		        // getJSONObject(0) throw and the method returns "fail".
		        JSONArray userInfo = rootObject.getJSONArray("user_info");
		        
		        String id = userInfo.getJSONObject(0).getString("id");
		        String name = userInfo.getJSONObject(0).getString("name");
		        // The stored user type is what myAppData later compares with "6" and "4".
		        tinyDb.putString("login_type", userInfo.getJSONObject(0).getString("user-type"));
		        String empid = "";
		  
		        // "empid" is optional and stays "" when the key is absent.
		        if(userInfo.getJSONObject(0).has("empid"))
		        	empid= userInfo.getJSONObject(0).getString("empid");
		        tinyDb.putString("user_id", id);
				tinyDb.putString("name", name);
				tinyDb.putString("empid", empid);
			    // A non-numeric id throws NumberFormatException, which is not a JSONException, so
			    // the outer handler returns "server" even though the TinyDB values above were
			    // already written.
			    Home.userId=Integer.parseInt(id);
			    Home.myname = name;
		        Home.myempid = empid;
		        try
		        {
		        	// If any of these six keys is missing or of the wrong type, the fallback below
		        	// overwrites all seven tracking settings, so a partly read set is never kept.
		        	int t1 = userInfo.getJSONObject(0).getInt("trackingon");
		        	Splash.isMyTrackingOn = t1 == 1 ? true:false;
		        	Splash.trackingFrom = userInfo.getJSONObject(0).getString("tracking_from");
			        Splash.trackingTo = userInfo.getJSONObject(0).getString("tracking_to");
			        Splash.sendMyLocationAfterEveryChangeInMeters = userInfo.getJSONObject(0).getInt("distance");
			        Splash.holidayForTracking = userInfo.getJSONObject(0).getString("Holiday");
			        Splash.writeLocationToFile = userInfo.getJSONObject(0).getInt("writefile");
		        }
		        catch(Exception ex)
		        {
		        	Splash.isMyTrackingOn = true;
		        	Splash.sendMyLocationAfterEveryChangeInMeters = 100;//in meter
		        	Splash.trackingFrom = "09:00";
		        	Splash.trackingTo = "18:00";
		        	// sendLocationAfterInMins is assigned only in this fallback; on the normal
		        	// path it keeps whatever value Splash already held and that value is saved
		        	// below.
		        	Splash.sendLocationAfterInMins = 15;//in mins
		        	Splash.writeLocationToFile = 1; 
		        	Splash.holidayForTracking = "";
		        	
		        }
		        // The tracking settings are saved to TinyDB whether they came from the server or
		        // from the fallback defaults.
		        tinyDb.putBoolean("trackingon", Splash.isMyTrackingOn);
		        tinyDb.putInt("trackingdistance", Splash.sendMyLocationAfterEveryChangeInMeters);
	        	tinyDb.putString("trackingfrom", Splash.trackingFrom);
	        	tinyDb.putString("trackingto", Splash.trackingTo);
	        	tinyDb.putInt("sendLocationAfterInMins", Splash.sendLocationAfterInMins);
	        	tinyDb.putString("Holiday", Splash.holidayForTracking);
	        	tinyDb.putInt("writefile", Splash.writeLocationToFile);
	        	
	        	
		        // getJSONArray throws when "employee_info" is missing, giving "fail" after the
		        // user and tracking values were already saved.
		        JSONArray myreportingarray = rootObject.getJSONArray("employee_info");
		        tinyDb.putString("myreporting", myreportingarray.toString());
		        // A new list replaces any earlier team before the recursive loader fills it.
		        Home.m_myTeamMembers = new ArrayList<TeamMember>();
		        LoadMyReportingEmployees(myreportingarray, Home.m_myTeamMembers);
		        }
			 } catch (JSONException e) {
				response = "fail";
				e.printStackTrace();
			 }

		}catch (IOException ex) {
			checkstatus = false;
			response = "server";
			ex.printStackTrace();
		}catch(Exception ex){
			response = "server";
			ex.printStackTrace();
		}
		
		HttpUtility.disconnect();
		return response;

	}
	
	
	
	/**
	 * Walks a JSON array of employees and appends a TeamMember to node for each, recursing into
	 * "reportingEmployees" so the result mirrors the JSON tree; for example a manager with two
	 * reports who each have one report gives one node with two children, each holding one child.
	 */
	public static void LoadMyReportingEmployees(JSONArray arr, ArrayList<TeamMember> node)
	{
		String empid, name, mobile, role, entity;
		JSONObject emp;
		try
		{
		// The single outer try covers the whole loop, so an error on one employee, such as a
		// missing "role" or a non-numeric id, stops processing of the remaining siblings at that
		// level.
		for(int i=0; i<arr.length(); i++)
		{
			emp = arr.getJSONObject(i);
		    empid = emp.getString("id");
			name = emp.getString("name");
			mobile = emp.getString("mobile");
			role = emp.getString("role");
			entity = emp.getString("entity");
			emp.optString("email");
			TeamMember t = new TeamMember(Integer.parseInt(empid), name, mobile, "", role, entity);
			// The in and out times are optional, and a JSON null, which getString returns as
			// "null", is stored as an empty string.
			try{
				 if(emp.has("intime")){
					String intime = emp.getString("intime");
					if(intime == null || intime.equals("null")){
						t.inTime = "";
					}else{
						t.inTime = emp.getString("intime");
					}
				}
				if(emp.has("outtime")){
					String outtime = emp.getString("outtime");
					if(outtime == null || outtime.equals("null")){
						t.outTime = "";
					}else{
						t.outTime = emp.getString("outtime");
					}
				}
			}catch(Exception ex){
				
			}
			
			// The member is added before its reports are loaded, so a failure while reading the
			// children still keeps the parent in the list.
			node.add(t);
			try{
				if(emp.has("reportingEmployees"))
				{
					// The child list is created whenever the key exists, even for an empty array,
					// so m_reportingMembers is non-null only for employees whose JSON had that
					// key.
					t.m_reportingMembers = new ArrayList<TeamMember>();
					JSONArray hisEmployees = emp.getJSONArray("reportingEmployees");
					if(hisEmployees.length()>0)
						LoadMyReportingEmployees(hisEmployees, t.m_reportingMembers);
				}				
			}catch(Exception ex){}
		}
		}
		catch(Exception ex){ex.printStackTrace(); }
	}
	//Attendence calling api
	public static  String Attendance(Map<String, String> params) {		

		String response;		
		try {
			HttpUtility.sendPostRequest(UrlConfig.attendanceApiUpadted, params);			
		     response = HttpUtility.readSingleLineRespone();

			Log.e("","");			
		}catch (IOException ex) {
			checkstatus = false;
			response = "";
			ex.printStackTrace();
		}
		
		HttpUtility.disconnect();
		return response;

	}
	
	/**
	 * Generic form of the HttpUtility calls below, posting to any URL the caller supplies, with ""
	 * as its failure value.
	 */
	public static  String SendPostRequest(String url,Map<String, String> params) {		

		String response;		
		try {
			HttpUtility.sendPostRequest(url, params);			
		     response = HttpUtility.readSingleLineRespone();

			Log.e("","");			
		}catch (IOException ex) {
			checkstatus = false;
			response = "";
			ex.printStackTrace();
		}
		
		HttpUtility.disconnect();
		return response;

	}
	
	
	
	//Collection calling api
		public static  String Collection(Map<String, String> params) {		

			String response;		
			try {
				HttpUtility.sendPostRequest(UrlConfig.collectionApi, params);			
			     response = HttpUtility.readSingleLineRespone();

				Log.e("","");			
			}catch (IOException ex) {
				checkstatus = false;
				response = "";
				ex.printStackTrace();
			}
			
			HttpUtility.disconnect();
			return response;

		}
	
	
	//Create retailer calling api
	public static  String createRetailer(Map<String, String> params) {		

		String response;		
		try {
			HttpUtility.sendPostRequest(UrlConfig.mCreateRetetailerApi, params);			
		     response = HttpUtility.readSingleLineRespone();

			Log.e("","");			
		}catch (IOException ex) {
			checkstatus = false;
			response = "fail";
			ex.printStackTrace();
		}
		
		HttpUtility.disconnect();
		return response;

	}
	
	
	//Selling calling api
		public static  String Selling(Map<String, String> params) {		

			String response;		
			try {
				HttpUtility.sendPostRequest(UrlConfig.mSellingApi, params);			
			     response = HttpUtility.readSingleLineRespone();

				Log.e("","");			
			}catch (IOException ex) {
				checkstatus = false;
				response = "fail";
				ex.printStackTrace();
			}
			
			HttpUtility.disconnect();
			return response;

		}
		
		//Expense calling api
		public static  String Expense(Map<String, String> params) {		

			String response;		
			try {
				HttpUtility.sendPostRequest(UrlConfig.ExpenseApi, params);			
			     response = HttpUtility.readSingleLineRespone();

				Log.e("","");			
			}catch (IOException ex) {
				checkstatus = false;
				response = "fail";
				ex.printStackTrace();
			}
			
			HttpUtility.disconnect();
			return response;

		}
		//esclation calling api
				public static  String Esclation(Map<String, String> params) {

					String response;
					try {
						HttpUtility.sendPostRequest(UrlConfig.mServiceEsclationApi, params);
						 response = HttpUtility.readSingleLineRespone();

						Log.e("","");
					}catch (IOException ex) {
						checkstatus = false;
						response = "";
						ex.printStackTrace();
					}

					HttpUtility.disconnect();
					return response;

				}
				
				
				//Bulk upload of attendance, collection and expense data; marks the synced local records
				public static  String BulkApi1(JSONObject jsonValue,DatabaseAdapter dataBaseAdapter) {
					String res;
					Map<String, String> params = new HashMap<String, String>();
					// The whole upload is serialized into one form field, "bulk_first".
					params.put("bulk_first", jsonValue.toString());
					try {
						HttpUtility.sendPostRequest(UrlConfig.mBulk1, params);
						res = HttpUtility.readSingleLineRespone();
						// Any reply that contains "fail" anywhere, or is empty, skips parsing and
						// no local record is marked, but the reply is still returned.
						if (res != null && !res.contains("fail") && !res.equals("")) {
							try {
								JSONObject rootObject = new JSONObject(res);
								JSONObject rootObject1 = rootObject
										.getJSONObject("WholeData");
								// All three arrays under "WholeData" are required; if any is
								// missing the catch below is reached and none of the local
								// statuses are updated.
								JSONArray attendanceUpadateArray = rootObject1
										.getJSONArray("attendance");
								JSONArray collectionUpadateArray = rootObject1
										.getJSONArray("collection");
								JSONArray expenceUpadateArray = rootObject1
										.getJSONArray("expense");
								ArrayList<String> attendance = new ArrayList<String>();
								ArrayList<DataAdapterDetail> collectionloc = new ArrayList<DataAdapterDetail>();
								ArrayList<DataAdapterDetail> expenseloc = new ArrayList<DataAdapterDetail>();
								// Attendance confirmations carry only the local "app_data_id"; an
								// entry without it is logged and skipped.
								for (int i = 0; i < attendanceUpadateArray.length(); i++) {
									try {
										String id = attendanceUpadateArray
												.getJSONObject(i).getString(
														"app_data_id");
										attendance.add(id);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Each collection entry pairs the local "app_data_id" with the
								// server "id"; if a lookup fails the pair is still added with null
								// for whatever was not read, for example an entry with only
								// app_data_id "12" gives ("12", null).
								for (int i = 0; i < collectionUpadateArray.length(); i++) {
									String id = null;
									String server_id = null;
									try {
										id = collectionUpadateArray
												.getJSONObject(i).getString(
														"app_data_id");
										server_id = collectionUpadateArray
												.getJSONObject(i).getString(
														"id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									collectionloc
											.add(new DataAdapterDetail(id,
													server_id));

								}
								// Expense entries follow the same pairing, with null kept for any
								// value that could not be read.
								for (int i = 0; i < expenceUpadateArray.length(); i++) {

									String id = null;
									String server_id = null;

									try {
										id = expenceUpadateArray.getJSONObject(
												i).getString("app_data_id");
										server_id = expenceUpadateArray
												.getJSONObject(i).getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									expenseloc.add(new DataAdapterDetail(id,
											server_id));

								}
								// The updates run only after all three arrays have been read, so a
								// parse failure earlier leaves every local record unmarked.
								dataBaseAdapter.updateBulkAttendanceStatus(attendance);
								dataBaseAdapter.updateBulkCollectionStatus(collectionloc);
								dataBaseAdapter.updateBulkExpenseStatus(expenseloc);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						System.out.println(res);

					} catch (IOException ex) {
						checkstatus = false;
						res = "";
						ex.printStackTrace();
					}
					HttpUtility.disconnect();
					return res;
				}
				
				//Bulk upload of selling, created retailer and escalation data; marks the synced local records
				public static  String BulkApi2(JSONObject jsonValue ,DatabaseAdapter dataBaseAdapter) {
					String res;
					Map<String, String> params = new HashMap<String, String>();
					// The whole upload is sent in one form field named "bulk_sell".
					params.put("bulk_sell", jsonValue.toString());
					try {
						HttpUtility.sendPostRequest(UrlConfig.mBulk2, params);
						res = HttpUtility.readSingleLineRespone();
						ArrayList<DataAdapterDetail> mSellingLocall = new ArrayList<DataAdapterDetail>();
						ArrayList<DataAdapterDetail> mCreateRetailardeatil =new ArrayList<DataAdapterDetail>();
						ArrayList<DataAdapterDetail> mEscalationDetail = new ArrayList<DataAdapterDetail>();
						// As in BulkApi1, a reply containing "fail" or an empty reply skips
						// parsing and no local record is marked.
						if (res != null && !res.contains("fail") && !res.equals("")) {
							try {
								JSONObject rootObject = new JSONObject(res);
								JSONObject rootObject1 = rootObject
										.getJSONObject("WholeData");
								// The three arrays "selling", "CreatedRetailor" and
								// "Service_escalation" are all required; if one is missing, none
								// of the three tables is updated.
								JSONArray sellingUpadateArray = rootObject1
										.getJSONArray("selling");
								JSONArray createretailerUpadateArray = rootObject1
										.getJSONArray("CreatedRetailor");
								JSONArray esclationUpdateArray = rootObject1
										.getJSONArray("Service_escalation");
								// Each entry pairs the local "app_data_id" with the server "id",
								// keeping null for a value that could not be read.
								for (int i = 0; i < sellingUpadateArray.length(); i++) {
									String id = null;
									String server_id = null;
									try {
										id = sellingUpadateArray.getJSONObject(i)
												.getString("app_data_id");
										server_id = sellingUpadateArray
												.getJSONObject(i).getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mSellingLocall.add(new DataAdapterDetail(id,
											server_id));
								}
								for (int i = 0; i < createretailerUpadateArray
										.length(); i++) {

									String id = null;
									String server_id = null;
									try {
										id = createretailerUpadateArray.getJSONObject(
												i).getString("app_data_id");
										server_id = createretailerUpadateArray
												.getJSONObject(i).getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mCreateRetailardeatil.add(new DataAdapterDetail(
											id, server_id));
								}
								for (int i = 0; i < esclationUpdateArray.length(); i++) {

									String id = null;
									String server_id = null;
									try {
										id = esclationUpdateArray.getJSONObject(i)
												.getString("app_data_id");
										server_id = esclationUpdateArray.getJSONObject(i)
												.getString("id");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mEscalationDetail.add(new DataAdapterDetail(id,
											server_id));
								}
								// The three updates run in this order only after every array has
								// been read.
								dataBaseAdapter.updateBulkSellingStatus(mSellingLocall);
								dataBaseAdapter
										.updateBulkRetailerStatus(mCreateRetailardeatil);
								dataBaseAdapter.updateBulkEsclationStatus(mEscalationDetail);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						System.out.println(res);

					} catch (IOException ex) {
						checkstatus = false;
						res = "";
						ex.printStackTrace();
					}
					HttpUtility.disconnect();
					return res;
				}
				

}
