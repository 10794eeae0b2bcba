/*
 * Serializable holder for one escalation record.
 */
package com.valberen.fos.modal;

import java.io.Serializable;

public class EsclationDetail implements Serializable {

	public String dataId;
	public String retailerId;
	public String imeiOne;
	public String imeiTwo;
	public String issue;
	public String serverUpdateId;
	public String status;
	public String submitDate;
	
	/**
	 * Unlike escalation_table, this has no retailer name, and submitDate comes last here although
	 * the table puts submit_date before issue.
	 */
	public EsclationDetail(String dataId,String retailerId,String imeiOne,String imeiTwo,String issue,
			String serverUpdateId,String status,String submitDate){
		this.dataId=dataId;
		this.retailerId=retailerId;
		this.imeiOne=imeiOne;
		this.imeiTwo=imeiTwo;
		this.issue=issue;
		this.serverUpdateId=serverUpdateId;
		this.status=status;
		this.submitDate=submitDate;

	}
}
