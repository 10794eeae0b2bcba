/*
 * Shows a mobile phone stock list with model header rows and item rows, and lets the user return
 * an item to the server with a written reason. Tapping an item's Return button checks
 * connectivity, then opens a reason dialog; confirming it runs a background POST. A successful
 * reply marks the model as sold status "2" in the local database and restarts the
 * ViewRemainingStock screen so the list is rebuilt. Each non-empty server reply is also appended
 * to a daily log file on external storage.
 */
package com.quareto.lastmile.Slider.ViewRemaingStock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.squareup.picasso.Picasso;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.UrlConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class ViewRemainingStockAdapter extends BaseAdapter {
    Context context;
    /**
     * Held in a static field, so each new adapter replaces the list that every instance reads
     * from.
     */
    public static ArrayList<ViewRemainingStockBean> viewRemainingStockList = null;
    private static class ViewHolder {
        TextView modelName, modelColor, modelImei1, modelImei2, modelPrice, sectionHeaderModelName;
        ImageView modelImage;
        Button btnReturn;
    }
    DatabaseAdapter dbAdapter;
    /**
     * Keeps the reason dialog that is open so a second tap while it is showing does not stack
     * another one.
     */
    Dialog returnReasonDialog = null;
    public ViewRemainingStockAdapter(Context context, ArrayList<ViewRemainingStockBean> viewRemainingStockList) {
        this.context=context;
        // The list is stored by reference, so changes the caller makes to it show up on the next
        // redraw.
        this.viewRemainingStockList=viewRemainingStockList;
    }

    @Override
    public int getCount() {
        return viewRemainingStockList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewRemainingStockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot be used to tell items apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = ( LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A bean whose type is "1" is a section header showing only its modelName; any other type
        // is drawn as a stock item row.
        if (viewRemainingStockList.get(position).type.equals("1")) {
            view = inflater.inflate(R.layout.section_header_remaining_stock, parent, false);
            TextView sectionHeaderModelName = (TextView)view.findViewById(R.id.sectionHeaderItemId);sectionHeaderModelName.setText(viewRemainingStockList.get(position).modelName);
        } else {
            RelativeLayout listRowView;
            final ViewHolder viewHolder;
            // Each call inflates a fresh row and ignores convertView, so no row views are reused
            // and the holder lives only for this call.
            listRowView = (RelativeLayout) inflater.inflate(R.layout.view_remaining_stock_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.modelName=(TextView)listRowView.findViewById(R.id.editProdNameId);
            viewHolder.modelColor=(TextView)listRowView.findViewById(R.id.editColorId);
            viewHolder.modelImei1=(TextView)listRowView.findViewById(R.id.editImei1Id);
            viewHolder.modelImei2=(TextView)listRowView.findViewById(R.id.editImei2Id);
            viewHolder.modelImage=(ImageView) listRowView.findViewById(R.id.imageViewModelId);
            viewHolder.modelPrice=(TextView)listRowView.findViewById(R.id.editPriceId);
            viewHolder.btnReturn=(Button) listRowView.findViewById(R.id.btnReturnId);

            viewHolder.modelName.setText(viewRemainingStockList.get(position).productName);
            // The colour is wrapped in parentheses, so "Black" is shown as "(Black)".
            viewHolder.modelColor.setText("("+viewRemainingStockList.get(position).productColor+")");
            viewHolder.modelImei1.setText(viewRemainingStockList.get(position).imei1);
            viewHolder.modelImei2.setText(viewRemainingStockList.get(position).imei2);
            viewHolder.modelPrice.setText(viewRemainingStockList.get(position).productMop);

            String imageUrl=viewRemainingStockList.get(position).image;
            // Picasso fetches the image URL asynchronously and sets it on the row's image view
            // when loaded.
            Picasso.with(context)
                    .load(imageUrl)
                    .into(viewHolder.modelImage);
            viewHolder.btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked before the dialog opens and again when the reason is
                    // confirmed, since the network can drop while the user types.
                    if (CommonFunction.haveNetworkConnection(context)) {
                        dbAdapter=new DatabaseAdapter(context);
                        // The position is captured by the listener, so the modelId is looked up in
                        // the list at tap time, not when the row was drawn.
                        final String modelId = viewRemainingStockList.get(position).modelId;
                        returnReasonPopUp(modelId);
                    } else {
                        Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_LONG).show();
                    }
                }
            });
            view = listRowView;

        }
        return view;
    }

    public void ReturnStockMethod(final String modelId, final String returnReason) {
        // The task runs the request off the main thread and handles the reply back on it, which is
        // where the toasts, the database update and the activity restart must happen.
        class ReturnStockAsync extends AsyncTask<String, String, String> {
            /**
             * A progress dialog blocks the screen from onPreExecute until onPostExecute dismisses
             * it.
             */
            ProgressDialog pd = new ProgressDialog(context);
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.setMessage("Request is being processed....");
                pd.show();
            }
            @Override
            protected String doInBackground(String... args) {
                String result = "";
                // The request carries the logged-in user id and device id held in static fields of
                // Home, so those must be set before any return is made.
                String userId = String.valueOf(Home.userId);
                String adminModelId = args[0];
                String reason = args[1];
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put("user_id", userId);
                    jObj.put("modelUniqueId", adminModelId);
                    jObj.put("reason", reason);
                    jObj.put("deviceId", Home.m_androidId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String JsonDATA = jObj.toString();
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpClient httpclient = new DefaultHttpClient(httpParameters);
                try {
                    HttpPost httppost = new HttpPost(UrlConfig.returnStockApi);
                    List<NameValuePair> nameValuePairs = new ArrayList<>(1);
                    // The JSON body is not sent raw; it travels as the single form field "params"
                    // of a URL-encoded POST.
                    nameValuePairs.add(new BasicNameValuePair("params", jObj.toString()));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    try {
                        HttpEntity entity = httpclient.execute(httppost).getEntity();
                        if (entity != null) {
                            InputStream instream = entity.getContent();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // Reply lines are joined with no separator, so line breaks in the
                            // reply are lost before parsing.
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            result = sb.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;

            }
            @Override
            protected void onPostExecute(String result) {
                pd.dismiss();
                try {
                        if (result.equals("") || result == null) {
                            Toast.makeText(context, "No Response from Server  !", Toast.LENGTH_LONG).show();
                        } else {
                            // The raw reply is logged before parsing, so replies that fail to
                            // parse as JSON are still recorded.
                            writeFile(result);
                            JSONObject json = new JSONObject(result);
                            if (json.has("api_status")) {
                                // Only api_status "1" counts as success; any other value just
                                // shows the server's msg, and a reply without api_status shows
                                // nothing at all.
                                if ((json.getString("api_status")).equals("1")) {
                                    String msg="";
                                    if (json.has("msg")) {
                                        msg=json.getString("msg");
                                    }
                                    dbAdapter=new DatabaseAdapter(context);
                                    String soldStatus="2";
                                    // Sold status "2" is written for this model in the local
                                    // database so it drops out of the remaining stock when the
                                    // screen reloads.
                                    dbAdapter.updateSoldStatusAfterSale(soldStatus,modelId);
                                    ((ViewRemainingStock)ViewRemainingStock.context).finish();
                                    Intent intent = new Intent(context, ViewRemainingStock.class);
                                    context.startActivity(intent);
                                    notifyDataSetChanged();
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                } else {
                                    String msg="";
                                    if (json.has("msg")) {
                                        msg=json.getString("msg");
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_LONG).show();
                }
            }
        }
        ReturnStockAsync returnAsync = new ReturnStockAsync();
        returnAsync.execute(modelId,returnReason);
    }

    /**
     * Appends a timestamped entry to a log file under a fixed folder in external storage.
     */
    public void writeFile(String exceptionMessage) {
        String fileName;
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        Date currenTimeZone = new Date();
        // The file name carries only the day, so all entries written on the same calendar day go
        // into one file.
        fileName = "LogFile(" + formatter.format(currenTimeZone) + ").txt";
        try {
            File root = new File(Environment.getExternalStorageDirectory() + File.separator + "YuhoLive");
            if (!root.exists()) {
                root.mkdirs(); // this will create folder.
            }
            File gpxfile = new File(root, fileName); // file path to save
            // The writer opens in append mode, so earlier entries in the day's file are kept.
            FileWriter writer = new FileWriter(gpxfile, true);
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            Date currenTimeZone1 = new Date();
            String date = formatter1.format(currenTimeZone1);
            // Each entry is the time in parentheses followed by the message and a blank line,
            // which keeps entries apart in the file.
            writer.append("(" + formatter1.format(currenTimeZone1) + ")" + exceptionMessage + "\n\n");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void returnReasonPopUp(final String modelId) {
        // A new dialog is built only when none exists or the last one is closed; a call while one
        // is showing does nothing.
        if (returnReasonDialog == null || !returnReasonDialog.isShowing()) {
            returnReasonDialog = new Dialog(context);
            returnReasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            returnReasonDialog.setContentView(R.layout.return_reason_pop_up);
            final EditText etReturnReason = (EditText) returnReasonDialog.findViewById(R.id.etReturnReasonId);
            Button ok = (Button) returnReasonDialog.findViewById(R.id.okBtnId);
            Button cancel = (Button) returnReasonDialog.findViewById(R.id.cancelBtnId);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty reason shows a prompt but the dialog still closes below, so the
                    // user must tap Return again to retry.
                    if (etReturnReason.getText().toString().equals("")) {
                        Toast.makeText(context, "Please Write Reason", Toast.LENGTH_SHORT).show();
                    } else {
                        if (CommonFunction.haveNetworkConnection(context)) {
                            ReturnStockMethod(modelId, etReturnReason.getText().toString());
                        } else {
                            Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // OK always closes the dialog, whether the request was started, refused for no
                    // network, or the reason was empty.
                    returnReasonDialog.dismiss();

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnReasonDialog.dismiss();
                }
            });
            returnReasonDialog.show();
        }
    }
}
