/*
 * Records one expense entry (travelling, fooding, staying, other and a remark) for a picked date,
 * and edits an existing one when opened with "position" and "list" extras. Save always writes the
 * entry to the local database first with status "0". With a network connection, ExpenseAsyn then
 * uploads it and, on a usable reply, marks the row "1" and stores the reply. Without one, the row
 * stays local. onCreate must run intilizeVar before datePicker, because datePicker writes into the
 * views that intilizeVar looks up. The extras are applied last so that they replace today's date.
 */
package com.valberen.fos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.modal.ExpenseDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExpenceActivity extends AppCompatActivity
{
    /**
     * Built once by setDateTimeField and only shown by the date field's click listener, so it must
     * exist before that listener can fire.
     */
    private DatePickerDialog _fromDatePickerDialog = null;

    private TextView _datepicker;
    private EditText _travellingExpenceET,_foodingExpenseET,_staingExpenceET;
    private EditText _otherET,_remarkET;

    private DatabaseAdapter dbadapter;

    /**
     * _expenseDate is the machine form "yyyy-MM-dd HH:mm:ss" sent to the database and server,
     * while the date TextView holds the "day Mon year" display form. _submitDate is taken once,
     * when the screen opens.
     */
    private String  _expenseDate,_submitDate;
    /**
     * _dataId is the local row id, empty for a new entry until the first insert. _serverUpdateId
     * is carried into the "tableid" request field. _localUpdateOrNot is "update" only when an
     * existing entry was passed in.
     */
    private String _dataId = "",_serverUpdateId="",_localUpdateOrNot = "";

    private AVLoadingIndicatorView _progressLoader;

    private Button _saveButton;

    private RelativeLayout _viewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expence);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        _viewButton = (RelativeLayout)toolbar.findViewById(R.id.view);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Expense");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (dbadapter == null)
        {
            dbadapter = new DatabaseAdapter(ExpenceActivity.this);
        }

        _submitDate = CommonFunction.dateAndTime();

        intilizeVar();

        datePicker();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            String position = b.getString("position");

            // position arrives as a String and is parsed on every use. A non-numeric value throws
            // NumberFormatException, and an index outside the list throws
            // IndexOutOfBoundsException.
            ArrayList<ExpenseDetail> expense = (ArrayList<ExpenseDetail>) b.getSerializable("list");

            _datepicker.setText(expense.get(Integer.parseInt(position)).date);
            _travellingExpenceET.setText(expense.get(Integer.parseInt(position)).travellingExpence);
            _foodingExpenseET.setText(expense.get(Integer.parseInt(position)).foodingExpense);
            _staingExpenceET.setText(expense.get(Integer.parseInt(position)).stayingExpense);
            _otherET.setText(expense.get(Integer.parseInt(position)).otherExpense);
            _remarkET.setText(expense.get(Integer.parseInt(position)).remarkExpense);
            _dataId = expense.get(Integer.parseInt(position)).dataId;
            _serverUpdateId = expense.get(Integer.parseInt(position)).serverUpdate;

            // Overwrites the today value that datePicker stored, so the edited entry keeps its own
            // machine-form date.
            _expenseDate = expense.get(Integer.parseInt(position)).expenseDate;

            // Marks edit mode, so the save handler keeps the passed-in _dataId instead of
            // replacing it with the insert result.
            _localUpdateOrNot = "update";

        }

    }

    public void intilizeVar()
    {
        _datepicker = (TextView)findViewById(R.id.datepicker);

        _travellingExpenceET = (EditText)findViewById(R.id.travellingExpence);
        _foodingExpenseET = (EditText)findViewById(R.id.foodingExpense);
        _staingExpenceET = (EditText)findViewById(R.id.staingExpence);
        _otherET = (EditText)findViewById(R.id.other);
        _remarkET= (EditText)findViewById(R.id.remark);

        _saveButton = (Button)findViewById(R.id.save);

        _progressLoader = (AVLoadingIndicatorView)findViewById(R.id.indicator);

        _saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkValidation())
                {
                    // The trailing "0" is the status that onPostExecute later changes to "1"
                    // through updateExpenseStatus after a usable server reply. A new entry passes
                    // an empty _dataId here, and the int returned is the row id used below.
                    int appdataId = dbadapter.InsertExpenceData(_dataId,_datepicker.getText().toString(), _expenseDate, _submitDate, _travellingExpenceET.getText().toString(), _foodingExpenseET.getText().toString(), _staingExpenceET.getText().toString(), _otherET.getText().toString(), _remarkET.getText().toString(), _serverUpdateId, "0");

                    try
                    {
                        // Only a new entry adopts the returned id, so the upload and the later
                        // status update target the row just inserted.
                        if (_localUpdateOrNot.equals(""))
                        {
                            _dataId = String.valueOf(appdataId);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    if (CommonFunction.haveNetworkConnection(ExpenceActivity.this))
                    {
                        // The order of these arguments is the contract with doInBackground.
                        // args[0], the display date, is not sent, and indexes 1 to 9 fill the
                        // request fields, with _dataId last.
                        new ExpenseAsyn().execute(_datepicker.getText().toString(),_expenseDate,_submitDate, _travellingExpenceET.getText().toString(),_foodingExpenseET.getText().toString(),_staingExpenceET.getText().toString(),_otherET.getText().toString(),_remarkET.getText().toString(),_serverUpdateId,_dataId);
                    }
                    else
                    {
                        // Offline path: the row keeps status "0" in the local database, and the
                        // form is cleared before the screen closes.
                        _travellingExpenceET.setText("");
                        _foodingExpenseET.setText("");
                        _staingExpenceET.setText("");
                        _otherET.setText("");
                        _remarkET.setText("");

                        Toast.makeText(ExpenceActivity.this, "No Internet Connection Record Saved Offline", Toast.LENGTH_LONG).show();

                        finish();
                    }

                }
            }
        });

        // Opens the expense list and closes this screen, so going back from the list does not
        // return to a half-filled form.
        _viewButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(ExpenceActivity.this, ExpenseListActivity.class);

                startActivity(i);

                finish();
            }
        });
    }

    /**
     * Only the travelling amount is required, and the other fields may be blank. A typed literal
     * "null" is rejected just like an empty field.
     */
    public boolean checkValidation()
    {
        boolean ret = true;

        if (_travellingExpenceET.getText().toString().equals(null) || _travellingExpenceET.getText().toString().equals("null") || _travellingExpenceET.getText().toString().equals(""))
        {
            Toast.makeText(ExpenceActivity.this, "Please Write Down Expense Amount",Toast.LENGTH_LONG).show();

            ret = false;
        }

        return ret;
    }

    public void datePicker()
    {
        Calendar c = Calendar.getInstance();

        String dayofweek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,Locale.getDefault());
        String weekofday = dayofweek.substring(0, 3);

        String month = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        // Keeps the first three characters of the locale's month name, and Math.min stops
        // substring from throwing when a name is shorter than three.
        String monthName = month.substring(0, Math.min(3, month.length()));

        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);

        setDateTimeField();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Both date forms start at the current moment, so an entry saved without opening the
        // picker is dated now.
        _expenseDate = df.format(c.getTime());

        _datepicker.setText(day + " "+ monthName + " " + year);

        _datepicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _fromDatePickerDialog.show();
            }
        });
    }

    public void setDateTimeField()
    {
        // The dialog opens on today's year, month and day.
        Calendar newCalendar = Calendar.getInstance();

        _fromDatePickerDialog = new DatePickerDialog(ExpenceActivity.this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                Calendar newDate = Calendar.getInstance();

                // The picker's month is zero-based, like Calendar's, so it is passed through
                // unchanged. The hour, minute and second stay at the current time from
                // getInstance, so _expenseDate pairs the picked day with the time of picking.
                newDate.set(year, monthOfYear, dayOfMonth);

                String dayOfWeek = newDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                String weekOfDay = dayOfWeek.substring(0, 3);

                String month = newDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                String monthName = month.substring(0, Math.min(3, month.length()));

                _datepicker.setText(dayOfMonth + " " + monthName + " " + year);

                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                _expenseDate = df.format(newDate.getTime());

                String day = "";
                String mont = "";

                int m = monthOfYear+1;

                if(dayOfMonth <= 9)
                {
                    day = "0"+String.valueOf(dayOfMonth);
                }
                else
                {
                    day = String.valueOf(dayOfMonth);
                }

                if(m <= 9)
                {
                    mont = "0"+String.valueOf(m);
                }
                else
                {
                    mont = String.valueOf(m);
                }

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow only closes this screen, and the item is still handed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the upload off the main thread. appId is kept as a field so that onPostExecute updates
     * the same local row that was sent.
     */
    class ExpenseAsyn extends AsyncTask<String,Void,String>
    {
        String appId = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            _progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args)
        {
            String ret = "";

            try
            {
                // args[9] is _dataId, the local row id, which is sent as app_data_id.
                appId = args[9];

                Map<String, String> params = new HashMap<>();

                // The user id is read from a static field on HomePage, so it must already be
                // filled in before this runs.
                params.put("user_details_id",HomePage.mUserId);
                params.put("app_data_id",appId);
                params.put("date_of_expense",args[1]);
                params.put("submit_date",args[2]);
                params.put("travel_expense",args[3]);
                params.put("food_expense",args[4]);
                params.put("lodge_expense",args[5]);
                params.put("others",args[6]);
                params.put("remarks",args[7]);
                params.put("tableid",args[8]);

                ret = ServerInterface.Expense(params);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // Any exception turns into "fail", which onPostExecute treats the same as no
                // reply.
                ret = "fail";
            }

            return ret;
        }

        @Override
        protected void onPostExecute(String result)
        {
            _progressLoader.setVisibility(View.INVISIBLE);

            // A non-null, non-empty reply other than "fail" counts as success. The reply text is
            // saved on the row along with status "1".
            if (result != null && !result.equals("fail") && !result.equals(""))
            {
                dbadapter.updateExpenseStatus(appId,"1",result);

                _travellingExpenceET.setText("");
                _foodingExpenseET.setText("");
                _staingExpenceET.setText("");
                _otherET.setText("");
                _remarkET.setText("");

                Toast.makeText(ExpenceActivity.this, "Your Record Successfully Uploaded", Toast.LENGTH_LONG).show();

                finish();
            }
            else
            {
                // Failure path: the row keeps status "0", so the toast asks the user to sync
                // later. The form is still cleared and the screen closed, just as on success.
                Toast.makeText(ExpenceActivity.this, "Your Offline Record Saved. Please Sync Application", Toast.LENGTH_LONG).show();

                _travellingExpenceET.setText("");
                _foodingExpenseET.setText("");
                _staingExpenceET.setText("");
                _otherET.setText("");
                _remarkET.setText("");

                finish();
            }
        }
    }

}
