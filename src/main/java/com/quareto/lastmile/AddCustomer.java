package com.quareto.lastmile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;

/**
 * Customer visit: who was visited (name, mobile, email, address) and remarks, stored in
 * visit_table and sent by Sync (type 8).
 */
public class AddCustomer extends RequestActivity {
    EditText name, mobile, email, address, remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.add_customer, "Visit");

        name = (EditText) findViewById(R.id.nameEditId);
        mobile = (EditText) findViewById(R.id.mobileEditId);
        email = (EditText) findViewById(R.id.emailEditId);
        address = (EditText) findViewById(R.id.addressEditId);
        remarks = (EditText) findViewById(R.id.remarksEditId);

        findViewById(R.id.saveVisitBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!name.getText().toString().equals("") && !mobile.getText().toString().equals("")) {
                    save("Visit", name.getText().toString(), mobile.getText().toString(),
                            email.getText().toString(), address.getText().toString(), remarks.getText().toString());
                } else {
                    CommonFunction.commonDialog(AddCustomer.this, "Please fill necessary information!!");
                }
            }
        });
    }

    @Override
    int store(String createdOn, String... fields) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("user_details_id", Home.userId + "");
        obj.put("datetime", createdOn);
        obj.put("name", fields[0]);
        obj.put("mobile", fields[1]);
        obj.put("email", fields[2]);
        obj.put("address", fields[3]);
        obj.put("remarks", fields[4]);

        String msg_detail = fields[0] + " (" + fields[1] + ")";
        return new DatabaseAdapter(this).InsertVisitRecord(createdOn, msg_detail, obj.toString(), Home.userId, 0, 0);
    }
}
