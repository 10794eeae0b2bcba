/*
 * Carries one collection_table row as public strings; being Serializable lets it travel as an
 * Intent or Bundle extra.
 */
package com.valberen.fos.modal;

import java.io.Serializable;

public class CollectionDetail implements Serializable {

	public String dataId;
	public String userId;
	public String date;
	public String collectionDate;
	public String submitDate;
	public String retailerId;
	public String retailerName;
	public String amount;
	public String invoice;
	public String remark;
	public String serverUpdateId;
	public String status;
	
	/**
	 * Parameters follow collection_table column order, with dataId as _id; every argument is a
	 * String, so swapped arguments still compile, and amount must be parsed by callers.
	 */
	public CollectionDetail(String dataId,String userId,String date,String collectionDate,String submitDate,String retailerId,
			String retailerName,String amount,String invoice,String remark,String serverUpdateId,String status){
		this.dataId=dataId;
		this.userId=userId;
		this.date=date;
		this.collectionDate=collectionDate;
	    this.submitDate=submitDate;
		this.retailerId=retailerId;
		this.retailerName=retailerName;
		this.amount=amount;	
		this.invoice=invoice;
		this.remark=remark;
		this.serverUpdateId=serverUpdateId;
		this.status=status;

	}
}
