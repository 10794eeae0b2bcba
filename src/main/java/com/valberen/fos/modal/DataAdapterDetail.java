/*
 * Pairs a local record id with a server id, both as strings.
 */
package com.valberen.fos.modal;

public class DataAdapterDetail {

	public String appDataId;
	public String serverId;
	
	public DataAdapterDetail(String appDataId,String serverId){
		   this.appDataId=appDataId;
		   this.serverId=serverId;
	}
	
}
