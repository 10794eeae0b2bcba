/*
 * A list adapter for picking phone models and quantities in a sale: each row shows a product from
 * the static adapterlist with its MOP, name and colour, an editable selling price and a quantity
 * with plus and minus buttons. Row views are reused through a ViewHolder kept as the view's tag.
 * Plus, minus and price edits write quantity and price back to the row's ProductBean and copy them
 * into the shared BookaSale.soldPhonesArr, taking the matching model from Home.g_arrModel at the
 * holder's position. Plus also checks the stock count in the local DatabaseAdapter before it
 * raises the quantity.
 */
package com.quareto.lastmile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class Step2Fragmentadapter extends BaseAdapter {

    private Context context;
    /**
     * Static, so the constructor's assignment replaces the list for every instance, and all
     * listeners read whichever list was set last.
     */
    public static ArrayList<ProductBean> adapterlist;
    public static EditText imei1Txt;
    EditText imeino;

    Step2Fragmentadapter(Context context, ArrayList<ProductBean> adapterlist){
        this.context=context;
        this.adapterlist= adapterlist;
    }
    @Override        //returns total item in the list
    public int getCount() {
        return adapterlist.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterlist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override       //returns list item at the specified position
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.step2fragmentadapter, parent, false);

            holder = new ViewHolder();
            holder.productMop = (TextView) convertView
                    .findViewById(R.id.txt1);

            holder.quantity = (EditText) convertView
                    .findViewById(R.id.editText12);

            holder.productname = (TextView) convertView.findViewById(R.id.textView4);
            holder.sellingPrice = (EditText) convertView.findViewById(R.id.sellingPrice);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.quantity.setText(adapterlist.get(position).getProductQuantity()+ "");
        }
        // holder.position is reset on each bind, so the TextWatcher reads the row's current
        // position after the view is reused, while the click listeners use the final position
        // captured at this bind.
        holder.position = position;
        holder.productMop.setText(adapterlist.get(position).getProductMop());
        holder.productname.setText(adapterlist.get(position).getProductName()+ " ("+adapterlist.get(position).productColor+")");
        // The field shows the stored modelPrice when one exists and falls back to the MOP
        // otherwise, so a row not yet edited starts at the MOP.
        holder.sellingPrice.setText(adapterlist.get(position).modelPrice != null ? adapterlist.get(position).modelPrice : adapterlist.get(position).getProductMop());
        holder.quantity.setText(adapterlist.get(position).getProductQuantity()+ "");

        // The buttons are looked up on every bind, not only when the holder is created.
        holder.add = (Button) convertView.findViewById(R.id.plusbtn);
        holder.sub = (Button) convertView.findViewById(R.id.minusbtn);

        // A price edit is kept on the row's product, so a later bind shows it again, and updates
        // an entry that is already in soldPhonesArr, matched by SKU code. A product that has not
        // been added keeps its price in the field until plus reads it.
        holder.sellingPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapterlist.get(holder.position).modelPrice = holder.sellingPrice.getText().toString();
                for(int i=0;i<BookaSale.soldPhonesArr.size();i++){
                    // The entry is matched by productSKUCode against Home.g_arrModel at the same
                    // position, so adapterlist and g_arrModel must keep the same order; plus
                    // matches by serverId instead.
                    if(BookaSale.soldPhonesArr.get(i).productSKUCode.equals(Home.g_arrModel.get(holder.position).productSKUCode)){
                        BookaSale.soldPhonesArr.get(i).modelPrice = holder.sellingPrice.getText().toString();
                        break;
                    }
                }
            }
        });
        int[] addMinusClicked = new int[1];
        addMinusClicked[0] = 0;



    holder.add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String productName = adapterlist.get(position).productName;
            String productColor = adapterlist.get(position).productColor;
            DatabaseAdapter dbadapter = new DatabaseAdapter(BookaSale.m_context);
            // Units of this model held in local inventory; zero blocks the increase with a dialog.
            int count = dbadapter.GetPhoneInventoryCount(adapterlist.get(position).serverId);
            if(count==0){
                CommonFunction.commonDialog(BookaSale.m_context,"Please Take Stock First");

            }else {
                // Example: quantity "2" with count 3 gives q = 3, which is accepted; a further
                // press gives q = 4 > 3, and the dialog reports the 3 phones in stock.
                int q = Integer.parseInt(holder.quantity.getText().toString());
                q++;
                if (q <= count) {
                    holder.quantity.setText(q + "");
                    adapterlist.get(position).quantity = q;

                    // The soldPhonesArr entry with the same serverId takes the new quantity and
                    // price; if none exists, a copy of the g_arrModel entry is added with them.
                    boolean found = false;
                    for (int i = 0; i < BookaSale.soldPhonesArr.size(); i++) {
                        if (BookaSale.soldPhonesArr.get(i).serverId.equals(Home.g_arrModel.get(holder.position).serverId)) {
                            found = true;
                            BookaSale.soldPhonesArr.get(i).quantity = q;
                            BookaSale.soldPhonesArr.get(i).modelPrice = holder.sellingPrice.getText().toString();
                            break;
                        }
                    }
                    if (!found) {
                        ProductBean p = new ProductBean(Home.g_arrModel.get(holder.position));
                        p.quantity = q;
                        p.modelPrice = holder.sellingPrice.getText().toString();

                        BookaSale.soldPhonesArr.add(p);
                    }

                } else {
                    String msg = "You have only " + count + " " + adapterlist.get(position).productName + "(" + adapterlist.get(position).productColor + ") phones in your store. Please update your Stock first.";
                    CommonFunction.commonDialog(BookaSale.m_context, msg);
                }
            }
        }
    });

        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once step 3 has expanded the units into newSoldPhonesArr, quantities can no
                // longer go down here.
                if(BookaSale.newSoldPhonesArr.size()>0){
                    String msg="You can't decrease quantity from here. You can only delete from next step ! ";
                    CommonFunction.commonDialog(BookaSale.m_context, msg);
                    holder.sub.setFocusable(false);

                }else{
                    int q = Integer.parseInt(holder.quantity.getText().toString());
                    // A quantity of 0 does nothing. Otherwise, for example, 1 becomes 0 and the
                    // soldPhonesArr entry stays with quantity 0 instead of being removed.
                    if(q!=0){
                        if(q>0)
                            q--;
                        holder.quantity.setText(q+"");
                        adapterlist.get(position).quantity = q;
                        boolean found = false;
                        for(int i=0;i<BookaSale.soldPhonesArr.size();i++){
                            if(BookaSale.soldPhonesArr.get(i).productSKUCode.equals(Home.g_arrModel.get(holder.position).productSKUCode)){
                                found=true;
                                BookaSale.soldPhonesArr.get(i).quantity=q;
                                BookaSale.soldPhonesArr.get(i).modelPrice = holder.sellingPrice.getText().toString();
                                break;
                            }
                        }
                        // With no matching entry, a copy is added with the lowered quantity, the
                        // current price and the row's first IMEI.
                        if(!found){
                            ProductBean p = new ProductBean(Home.g_arrModel.get(holder.position));
                            p.quantity=q;
                            p.modelPrice = holder.sellingPrice.getText().toString();
                            p.imei1 = adapterlist.get(position).imei1;

                            BookaSale.soldPhonesArr.add(p);
                        }
                    }
                }
            }
        });
        return convertView;
    }




    /**
     * Caches one row's views; position is the list index the row was last bound to.
     */
    private static class ViewHolder {
        TextView productMop;
        EditText quantity;
        TextView productname;
        EditText editIMEI;
        EditText sellingPrice;
        Button btnSCN;
        Button btnSecondIMEI;
        Button add;
        Button sub;

        int position;
    }
}
