/*
 * Two methods forward to com.valberen.fos.internal.CommonFunction; only scaleBitmap has its own
 * code.
 */
package com.quareto.lastmile.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;

/**
 * The helpers of com.valberen.fos.internal.CommonFunction as this package calls them: commonDialog
 * shows its dialog itself.
 */
public class CommonFunction {

	public static boolean haveNetworkConnection(Context _context) {
		return com.valberen.fos.internal.CommonFunction.haveNetworkConnection(_context);
	}

	public static AlertDialog commonDialog(Context context, String message) {
		// show() displays the dialog and returns it, so callers get the dialog already on screen.
		return com.valberen.fos.internal.CommonFunction.commonDialog(context, message).show();
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// Passing true turns on filtering, which gives smoother results when the image is scaled.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
