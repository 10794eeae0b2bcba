package com.quareto.lastmile.Slider.ViewLeaves;

/**
 * One leave request: from date, duration, reason and status, with the deciding manager's remarks.
 */
public class ViewLeavesBean
{

	public ViewLeavesBean(String date, String leaveduration, String reason, String status)
	{
		this.date = date;
		this.leaveduration = leaveduration;
		this.reason = reason;
		this.status = status;
	}

	public String date;
	public String leaveduration;
	public String reason;
	public String status;
	public String manager;
	public String managerRemarks;

	public String getDate()
	{
		return date;
	}

	public String getLeaveduration()
	{
		return leaveduration;
	}

	public String getReason()
	{
		return reason;
	}

	public String getStatus()
	{
		return status;
	}
}
