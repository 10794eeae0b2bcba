package com.quareto.lastmile.internal;

import android.content.Context;

/**
 * The same store as com.valberen.fos.internal.TinyDB: keys written by one are read by the other.
 */
public class TinyDB extends com.valberen.fos.internal.TinyDB {

	public TinyDB(Context appContext) {
		super(appContext);
	}
}
