package com.quareto.lastmile;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A spinner of plain strings: the selected one with a drop-down arrow, the list as black text.
 * getItem gives the string. The same adapter as the ones inside Requirements, Claim and
 * ClaimFragment2, for screens outside them (DownloadReports).
 */
public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private ArrayList<String> asr;
    Context activity;

    public CustomSpinnerAdapter(Context context, ArrayList<String> asr) {
        this.asr = asr;
        activity = context;
    }

    @Override
    public int getCount() {
        return asr.size();
    }

    @Override
    public Object getItem(int i) {
        return asr.get(i);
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
        txt.setTextAppearance(activity, R.style.RedHUGEText);
        txt.setText(asr.get(i));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView txt = new TextView(activity);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(5, 5, 5, 5);
        txt.setTextSize(14);
        txt.setTextAppearance(activity, R.style.RedHUGEText);
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dwn_aro, 0);
        txt.setText(asr.get(i));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}
