package com.quareto.lastmile;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Feedback on one of the product models (Home.g_arrModel): its purpose and the model, stored in
 * feedback_table and sent by Sync (type 5).
 */
public class Feedback extends RequestActivity {
    Spinner purposeSpinner, modelSpinner;
    ArrayList<String> modelIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.feedback, "Feedback");

        purposeSpinner = (Spinner) findViewById(R.id.purposeSpinnerId);
        final String purposeArr[] = {"Complaint", "Suggestion", "Appreciation"};
        purposeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, purposeArr));

        modelSpinner = (Spinner) findViewById(R.id.modelSpinnerId);
        // g_arrModel holds a model once per colour; the feedback is on the model
        ArrayList<String> modelList = new ArrayList<String>();
        for (ProductBean model : Home.g_arrModel) {
            if (!modelIds.contains(model.serverId)) {
                modelIds.add(model.serverId);
                modelList.add(model.productName);
            }
        }
        modelSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, modelList));

        findViewById(R.id.sendFeedbackBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelSpinner.getSelectedItemPosition() >= 0) {
                    int model = modelSpinner.getSelectedItemPosition();
                    save("Feedback", purposeSpinner.getSelectedItem().toString(), modelIds.get(model),
                            modelSpinner.getSelectedItem().toString());
                } else {
                    CommonFunction.commonDialog(Feedback.this, "Please fill necessary information!!");
                }
            }
        });
    }

    @Override
    int store(String createdOn, String... fields) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("user_details_id", Home.userId + "");
        obj.put("purpose_type", fields[0]);
        obj.put("master_model_id", fields[1]);
        obj.put("datetime", createdOn);

        String msg_detail = fields[0] + " - " + fields[2];
        return new DatabaseAdapter(this).InsertFeedbackRecord(createdOn, msg_detail, obj.toString(), Home.userId, 0, 0);
    }
}
