package com.quareto.lastmile.StockAndSale;

import android.content.Context;

import com.quareto.lastmile.CustomSpinnerAdapter;
import com.quareto.lastmile.ProductBean;

import java.util.ArrayList;

/**
 * Spinner rows for the models in the user's stock, one per model, shown as "name (colour)".
 * BookASaleActivity reads the selection by position.
 */
public class CustomSpinnerAdapterForModelList extends CustomSpinnerAdapter {

    public CustomSpinnerAdapterForModelList(Context context, ArrayList<ProductBean> modelList) {
        super(context, names(modelList));
    }

    private static ArrayList<String> names(ArrayList<ProductBean> modelList) {
        ArrayList<String> names = new ArrayList<String>();
        for (ProductBean model : modelList) {
            names.add(model.productName + " (" + model.productColor + ")");
        }
        return names;
    }
}
