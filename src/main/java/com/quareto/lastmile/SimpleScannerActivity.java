package com.quareto.lastmile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode with the camera and returns its text in the extra "barcode". Started from
 * BookaSale's step 3 with the row's "position", it also writes the code as that unit's IMEI.
 */
public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0 && position < BookaSale.newSoldPhonesArr.size()) {
            BookaSale.newSoldPhonesArr.get(position).imei1 = rawResult.getText();
        }
        setResult(RESULT_OK, new Intent().putExtra("barcode", rawResult.getText()));
        finish();
    }
}
