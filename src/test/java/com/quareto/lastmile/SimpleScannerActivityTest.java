package com.quareto.lastmile;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SimpleScannerActivityTest extends AppTestSupport {

    /** The camera is a device: the scan reaches the scanner's ResultHandler as a zxing Result. */
    @Test
    public void aScanIsReturnedAsBarcodeAndWrittenToTheUnitsRow() {
        BookaSale.newSoldPhonesArr.clear();
        BookaSale.newSoldPhonesArr.add(new ProductBean("Nova N1", "Black", 1, "", "8999"));
        Intent scan = new Intent(app, SimpleScannerActivity.class).putExtra("position", 0);
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scan).setup().get();

        scanner.handleResult(new Result("356938035643801", null, null, BarcodeFormat.CODE_128));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("356938035643801", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
        assertEquals("356938035643801", BookaSale.newSoldPhonesArr.get(0).imei1);
    }
}
