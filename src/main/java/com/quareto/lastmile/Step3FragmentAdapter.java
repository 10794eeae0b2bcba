/*
 * Adapter for the step 3 sale list, where each row shows one phone from the shared
 * BookaSale.newSoldPhonesArr list with its price, a quantity of one and its assigned IMEI. getView
 * binds the row and wires four actions: scan an IMEI through SimpleScannerActivity, type one in a
 * dialog, pick one from a dialog list, or delete the row. Assigning or deleting moves IMEIs
 * between BookaSale.arrayListImeiNo, the pool of IMEIs on offer, and the static imeiNoList, the
 * IMEIs rows have taken, with releaseImei handing old values back. Deleting also lowers counts in
 * the step 2 list and BookaSale.soldPhonesArr, and writes to the database when an existing sale is
 * being edited.
 */
package com.quareto.lastmile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class Step3FragmentAdapter extends BaseAdapter {

    Context context;
    DatabaseAdapter dbAdapter;
    /**
     * One edit dialog and one select dialog are kept per adapter. Every row's listeners share
     * these fields, and the isShowing checks below use them so a second copy is not opened.
     */
    Dialog changeImeiNoDialog = null;
    Dialog selectIMEiDialog = null;
    /**
     * Refers to the edit field of the most recently built edit dialog. The select dialog's
     * duplicate branch clears it if it is set.
     */
    EditText imeiNoEditText;
    Button editImeiBtn;
    /**
     * Static, so every instance of this adapter shares it and it outlives any one of them. An IMEI
     * found here is refused as a duplicate by both the edit and select dialogs.
     */
    public static ArrayList<String> imeiNoList = new ArrayList<String>();


    public Step3FragmentAdapter(Context context) {
        super();
        this.context = context;

    }

    @Override
    public int getCount() {
        // With no list yet the adapter reports zero rows, so getView is not asked for a row.
        int size = 0;
        if (BookaSale.newSoldPhonesArr != null) {
            size = BookaSale.newSoldPhonesArr.size();
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return BookaSale.newSoldPhonesArr == null ? null : BookaSale.newSoldPhonesArr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so the lookups run only when a
        // row is first inflated. The listeners are still set again below because the same views
        // may now show a different position.
        if (view == null)
        {
            view = mInflater.inflate(R.layout.step3fragmentadapter,null);
            holder = new ViewHolder();
            holder.productName = (TextView)view.findViewById(R.id.productNameId);
            holder.price = (TextView)view.findViewById(R.id.ModelPriceId);
            holder.qty = (TextView) view.findViewById(R.id.qty);
            holder.btnSCN = (Button) view.findViewById(R.id.btnSCN);
            holder.imeiNum = (EditText)view.findViewById(R.id.imeinum);
            holder.deleteBtn = (Button) view.findViewById(R.id.actionBookaSaleId);
            holder.selectIMEI = (Button)view.findViewById(R.id.selectIMEIBtnId);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }

        // For name "A", color "Red" and IMEI "3569" this builds "A (Red)\n3569". A null IMEI shows
        // as the text "null".
        String model = BookaSale.newSoldPhonesArr.get(position).getProductName()
                + " (" + BookaSale.newSoldPhonesArr.get(position).productColor + ")";

        model = model+ '\n' + BookaSale.newSoldPhonesArr.get(position).imei1;

        holder.productName.setText(model);

        // IMEI line in gray, whole text in italics
        Spannable str = new SpannableString(model);
        // The newline is appended above, so i is never -1, and the gray span runs from the newline
        // to the end, covering only the IMEI line.
        int i = model.indexOf("\n");
        str.setSpan(new ForegroundColorSpan(Color.GRAY), i, model.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);

        // Apply the TextView
        holder.productName.setText(str);


        holder.price.setText(BookaSale.newSoldPhonesArr.get(position).getModelPrice());
        holder.qty.setText("1");
        holder.imeiNum.setText(BookaSale.newSoldPhonesArr.get(position).imei1);

        // open scanner to read the IMEI for this row
        holder.btnSCN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The row position travels as the "position" extra with request code 101.
                // BookaSale.m_context must be a BookaSale, or the cast throws.
                Intent i = new Intent(context, SimpleScannerActivity.class);
                i.putExtra("position", position);
                ((BookaSale) BookaSale.m_context).startActivityForResult(i, 101);
            }
        });


        // listener for edit IMEI no.
         editImeiBtn = (Button) view.findViewById(R.id.editImeiBtnId);
        // This listener captures position and holder from this call, so it acts on the row as it
        // is bound now.
        editImeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built only when none is visible, so tapping edit on several rows
                // cannot stack dialogs.
                if (changeImeiNoDialog == null || !changeImeiNoDialog.isShowing()) {
                    changeImeiNoDialog = new Dialog(context);
                    changeImeiNoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    changeImeiNoDialog.setContentView(R.layout.edit_imei);

                    TextView imeiNoTextView = (TextView) changeImeiNoDialog.findViewById(R.id.textImeiNoId);
                    Button ok = (Button) changeImeiNoDialog.findViewById(R.id.okButtonId);
                    Button cancel = (Button) changeImeiNoDialog.findViewById(R.id.cancelButtonId);
                    imeiNoEditText = (EditText) changeImeiNoDialog.findViewById(R.id.editImeiNoId);

                    imeiNoTextView.setText("Please enter IMEI number");

                    // The dialog starts from the IMEI the row currently shows.
                    imeiNoEditText.setText(holder.imeiNum.getText().toString());

                    dbAdapter = new DatabaseAdapter(context);




                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The checks run in order: empty text, length, network, pool
                            // membership, then duplicates. Each failure shows a message and stops
                            // there.
                            if((imeiNoEditText.getText().toString()).equals(""))
                            {
                                CommonFunction.commonDialog(context, "Please enter IMEI no!! ");
                            }
                            else if(imeiNoEditText.getText().toString().length()>=15 && imeiNoEditText.getText().toString().length() <=15)
                            {
                                // This branch is reached only for exactly 15 characters, since
                                // both bounds are 15. The dialog closes before the network check,
                                // so any later message appears on its own.
                                changeImeiNoDialog.dismiss();
                                if(!CommonFunction.haveNetworkConnection(context))
                                {
                                    CommonFunction.commonDialog(context, "Please check your Internet!!");

                                } else
                                {
                                    // Only IMEIs currently in BookaSale.arrayListImeiNo are
                                    // accepted.
                                    if (BookaSale.arrayListImeiNo.contains(imeiNoEditText.getText().toString())) {

                                        // With no IMEIs taken, the duplicate check is skipped.
                                        // Both assigning branches do the same steps: release the
                                        // row's old IMEI, record the new one as taken, store it on
                                        // the row and take it out of the pool.
                                        if (imeiNoList.size() == 0) {
                                                // The old IMEI is released before the new one is
                                                // recorded, so the row's previous value returns to
                                                // the pool and can be chosen again.
                                                releaseImei(BookaSale.newSoldPhonesArr.get(position).imei1);
                                                imeiNoList.add(imeiNoEditText.getText().toString());
                                                imeiNoEditText.setText(imeiNoEditText.getText().toString());

                                                BookaSale.newSoldPhonesArr.get(position).imei1 = imeiNoEditText.getText().toString();
                                                BookaSale.arrayListImeiNo.remove(imeiNoEditText.getText().toString());

                                        }

                                        else if (imeiNoList.contains(imeiNoEditText.getText().toString()))
                                        {
                                                CommonFunction.commonDialog(context, "Duplicate IMEI No. not allowed !");
                                                imeiNoEditText.setText("");
                                        }

                                        else
                                        {

                                                releaseImei(BookaSale.newSoldPhonesArr.get(position).imei1);
                                                imeiNoList.add(imeiNoEditText.getText().toString());
                                                imeiNoEditText.setText(imeiNoEditText.getText().toString());
                                                BookaSale.newSoldPhonesArr.get(position).imei1 = imeiNoEditText.getText().toString();
                                                BookaSale.arrayListImeiNo.remove(imeiNoEditText.getText().toString());

                                        }
                                    }
                                    else
                                    {
                                        CommonFunction.commonDialog(context, "This IMEI No. is not in your stock ! ");
                                        imeiNoEditText.setText("");
                                    }

                                }
                            }
                            else
                            {
                                CommonFunction.commonDialog(context, "Please check IMEI no. length ! It should be 15 digit !");
                            }
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            changeImeiNoDialog.dismiss();
                        }
                    });
                    changeImeiNoDialog.show();
                }

            }
        });


        // set event listener on delete button
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dbAdapter = new DatabaseAdapter(context);

                    // Database writes happen only when editing an existing sale (positionToEdit 0
                    // or more) and the row has a non-empty IMEI. Otherwise deleting changes only
                    // the in-memory lists.
                    if (BookaSale.positionToEdit >= 0) {

                        if ((BookaSale.newSoldPhonesArr.get(position).imei1 != null) && !((BookaSale.newSoldPhonesArr.get(position).imei1).equals(""))) {

                            // Integer.parseInt throws NumberFormatException if serverId is not
                            // numeric, and that happens before any database write.
                            int serverId = Integer.parseInt(BookaSale.newSoldPhonesArr.get(position).serverId);
                            String imeiNo = BookaSale.newSoldPhonesArr.get(position).imei1;
                            dbAdapter.InsertOrUpdatePhoneInventory(String.valueOf(serverId), "4");
                            dbAdapter.updateSoldStatus(String.valueOf(serverId), imeiNo, "2");
                            dbAdapter.InsertSelectedImei(imeiNo); // Insert deleted imeinos into selected imeino table to check with multiple select imeino

                        }
                    }


                // decrease quantity of the matching product in the step 2 list
                for (int i = 0; i < Step2Fragmentadapter.adapterlist.size(); i++) {

                    // Only the first product with a matching serverId is lowered, and only by one,
                    // matching the single handset this row stands for.
                    if (Step2Fragmentadapter.adapterlist.get(i).serverId
                            .equals(BookaSale.newSoldPhonesArr.get(position).serverId)) {
                        Step2Fragmentadapter.adapterlist.get(i).quantity--;
                        break;
                    }
                }

                for (int k = 0; k < BookaSale.soldPhonesArr.size(); k++) {

                    if (BookaSale.soldPhonesArr.get(k).serverId.equals(BookaSale.newSoldPhonesArr.get(position).serverId)) {
                        BookaSale.soldPhonesArr.get(k).quantity--;

                        // When the count reaches zero the entry is dropped. The break right after
                        // it stops the loop from reading the shifted list.
                        if (BookaSale.soldPhonesArr.get(k).quantity == 0) {
                            BookaSale.soldPhonesArr.remove(k);
                        }
                        break;
                    }
                }

                // The row is removed last because both loops above read its serverId and this
                // reads its IMEI. Notifying both adapters keeps this list and the step 2 list in step.
                releaseImei(BookaSale.newSoldPhonesArr.get(position).imei1);
                BookaSale.newSoldPhonesArr.remove(position);
                notifyDataSetChanged();
                Step2Fragment.adapter.notifyDataSetChanged();

            }
        });


        // A one-element array lets the anonymous item listener below write the chosen IMEI into a
        // local captured from this call, since captured locals cannot be reassigned.
        String[] imeiNo = new String[1];
        // set onclick listener on select IMEI button

        holder.selectIMEI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectIMEiDialog == null || !selectIMEiDialog.isShowing()) {
                    selectIMEiDialog = new Dialog(context);
                    selectIMEiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    selectIMEiDialog.setContentView(R.layout.select_imei_pop_up);
                    ListView listViewIMEI = (ListView) selectIMEiDialog.findViewById(R.id.listViewIMEIID);
                    dbAdapter = new DatabaseAdapter(context);

                    // When editing (positionToEdit not -1), IMEIs from the selected-IMEI table that
                    // are not choices yet are added back each time the dialog opens.
                    if (BookaSale.positionToEdit != -1) {

                        // add all selected imeinos to arrayListImeiNo make them selectable again
                        ArrayList<String> arrSelectedList = dbAdapter.getSelectedImeiNoList();

                        // Each IMEI from the database's selected table is added only if it is
                        // missing, so reopening the dialog does not repeat entries in the pool.
                        for (int i = 0; i < arrSelectedList.size(); i++) {
                            if (!BookaSale.arrayListImeiNo.contains(arrSelectedList.get(i)))
                                BookaSale.arrayListImeiNo.add(arrSelectedList.get(i));
                        }

                    }
                    // The ArrayAdapter wraps the live pool list, so the click index i below
                    // indexes that same list as it stood when the dialog was built.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, BookaSale.arrayListImeiNo);
                    listViewIMEI.setAdapter(adapter);
                    listViewIMEI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            if (imeiNoList.size() == 0) {
                                    // The pool entry is read before releaseImei runs, because
                                    // releasing may append the old IMEI to the same list. The
                                    // removal by value below then takes out exactly the chosen
                                    // IMEI.
                                    imeiNo[0] = BookaSale.arrayListImeiNo.get(i);
                                    releaseImei(BookaSale.newSoldPhonesArr.get(position).imei1);
                                    holder.imeiNum.setText(imeiNo[0]);
                                    imeiNoList.add(holder.imeiNum.getText().toString());
                                    BookaSale.newSoldPhonesArr.get(position).imei1 = holder.imeiNum.getText().toString();
                                    BookaSale.arrayListImeiNo.remove(imeiNo[0]);


                            }
                            else if (imeiNoList.contains(BookaSale.arrayListImeiNo.get(i)))
                            {
                                CommonFunction.commonDialog(context, "Duplicate IMEI No. not allowed !");
                                if (imeiNoEditText != null)
                                    imeiNoEditText.setText("");
                            }
                            else{

                                    imeiNo[0] = BookaSale.arrayListImeiNo.get(i);
                                    releaseImei(BookaSale.newSoldPhonesArr.get(position).imei1);
                                    holder.imeiNum.setText(imeiNo[0]);
                                    imeiNoList.add(holder.imeiNum.getText().toString());
                                    BookaSale.newSoldPhonesArr.get(position).imei1 = holder.imeiNum.getText().toString();
                                    BookaSale.arrayListImeiNo.remove(imeiNo[0]);


                            }

                            // The dialog closes after every pick, including a refused duplicate.
                            selectIMEiDialog.dismiss();

                        }
                    });
                    selectIMEiDialog.show();
                }
            }
        });

        return view;
    }

    /**
     * Frees the IMEI a row gives up when it is deleted or takes another one: it may be assigned
     * again, and a stock IMEI goes back to the list it was taken from.
     */
    private void releaseImei(String imei) {
        // Removing by value changes nothing when the IMEI is absent. The IMEI goes back to the
        // pool only if the pool lacks it and the database's IMEI list holds it, so a typed or
        // scanned IMEI outside that list is not offered again. Each call opens a new
        // DatabaseAdapter to read that list.
        imeiNoList.remove(imei);
        if (!BookaSale.arrayListImeiNo.contains(imei) && new DatabaseAdapter(context).getImeiNoList().contains(imei))
            BookaSale.arrayListImeiNo.add(imei);
    }

    /**
     * Holds a row's views as the row view's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView qty;
        TextView price;
        TextView productName;
        EditText imeiNum;
        Button deleteBtn;
        Button btnSCN;
        Button selectIMEI;
    }


}
