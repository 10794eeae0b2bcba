package com.quareto.lastmile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Leave request: from date (dd-MM-yyyy), number of days and reason, stored in leave_table with
 * status 0 (pending) and sent by Sync (type 4).
 */
public class ApplyLeave extends RequestActivity {
    EditText leaveFrom, leaveDuration, reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.apply_leave, "Apply Leave");

        leaveFrom = (EditText) findViewById(R.id.leaveFromEditId);
        leaveDuration = (EditText) findViewById(R.id.leaveDurationEditId);
        reason = (EditText) findViewById(R.id.reasonEditId);

        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(ApplyLeave.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        leaveFrom.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        findViewById(R.id.leaveFromBtnId).setOnClickListener(pickDate);
        leaveFrom.setOnClickListener(pickDate);

        findViewById(R.id.applyBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!leaveFrom.getText().toString().equals("") && !leaveDuration.getText().toString().equals("")
                        && !reason.getText().toString().equals("")) {
                    save("Leave", leaveFrom.getText().toString(), leaveDuration.getText().toString(),
                            reason.getText().toString());
                } else {
                    CommonFunction.commonDialog(ApplyLeave.this, "Please fill necessary information!!");
                }
            }
        });
    }

    @Override
    int store(String createdOn, String... fields) throws Exception {
        int status = 0;
        JSONObject obj = new JSONObject();
        obj.put("user_details_id", Home.userId + "");
        obj.put("leave_from", fields[0]);
        obj.put("leave_duration", fields[1]);
        obj.put("reason", fields[2]);
        obj.put("request_date", createdOn);
        obj.put("status", status);

        String msg_detail = fields[0] + " - " + fields[1] + " days - " + fields[2];
        return new DatabaseAdapter(this).InsertLeaveRecord(createdOn, msg_detail, obj.toString(), Home.userId, 0, 0, status);
    }
}
