/*
 * String keys for login, device registration, location and user values. The string value, not the
 * field name, is the key, so changing a value loses the match with data written under the old one.
 */
package com.valberen.fos.internal;

public class Constant {

	public static final String loginType="login_type";
	public static final String gcmId="gcm_id";
	public static final String lattitude="lattitude";
	public static final String longitude="longitude";
	public static final String empid="empid";
	public static final String pwd="pwd";
	public static final String userId="user_id";
	public static final String name="name";
	public static final String mobile="mobile";
}
