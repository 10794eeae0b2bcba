/*
 * Serializable holder for one retailer_table row: local id, contact details, state and city each
 * as id and name, plus server id and status.
 */
package com.valberen.fos.modal;

import java.io.Serializable;

public class RetailerDetail implements Serializable {

	public String dataId;
    public String name;
    public String mobileNo;
	public String email;
	public String address;
    public String stateId;
    public String state;
    public String city;
    public String cityId;
	public String other;
	public String contactPerson;
	public String contactMobile;
	public String contactEmail;
	public String serverId;
	public String status;
	
	/**
	 * Parameters follow retailer_table column order after dataId, with serverId taking
	 * server_update_id. Each id comes before its name, so swapping stateId and state still
	 * compiles but stores an id as a name.
	 */
	public RetailerDetail(String dataId,String name,String mobileNo,String email,String address,String stateId,String state,
						  String cityId, String city,String other,String contactPerson,
						  String contactMobile,String contactEmail,String serverId,String status){
		this.dataId=dataId;
		this.name=name;
		this.mobileNo=mobileNo;
		this.email=email;
		this.address=address;
        this.stateId=stateId;
		this.state=state;
		this.city=city;
        this.cityId=cityId;
		this.other=other;
        this.contactPerson=contactPerson;
        this.contactMobile=contactMobile;
        this.contactEmail=contactEmail;

		this.serverId=serverId;
		this.status=status;

	}
}
