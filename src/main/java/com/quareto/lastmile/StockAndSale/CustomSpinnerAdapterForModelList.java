package com.quareto.lastmile.StockAndSale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quareto.lastmile.ProductBean;

import java.util.ArrayList;

/**
 * Spinner rows for the models in the user's stock, one per model, shown as "name (colour)".
 * BookASaleActivity reads the selection by position.
 */
public class CustomSpinnerAdapterForModelList extends BaseAdapter implements SpinnerAdapter {

    private ArrayList<ProductBean> modelList;
    Context activity;

    public CustomSpinnerAdapterForModelList(Context context, ArrayList<ProductBean> modelList) {
        this.modelList = modelList;
        activity = context;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        TextView txt = new TextView(activity);
        txt.setPadding(13, 13, 13, 13);
        txt.setTextSize(15);
        txt.setGravity(Gravity.LEFT);
        txt.setText(modelList.get(i).productName + " (" + modelList.get(i).productColor + ")");
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView txt = new TextView(activity);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(5, 5, 5, 5);
        txt.setTextSize(14);
        txt.setText(modelList.get(i).productName + " (" + modelList.get(i).productColor + ")");
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}
