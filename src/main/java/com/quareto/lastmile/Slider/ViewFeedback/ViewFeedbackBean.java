/*
 * Plain holder for one feedback row's date, purpose and model strings, filled by the constructor
 * and read by ViewFeedbackAdapter when it binds a row.
 */
package com.quareto.lastmile.Slider.ViewFeedback;

public class ViewFeedbackBean
{

	public ViewFeedbackBean(String date, String purpose, String model)
	{
		this.date = date;
		this.purpose = purpose;
		this.model = model;
	}

	public String date;
	public String purpose;
	public String model;

	public String getDate()
	{
		return date;
	}

	public String getPurpose()
	{
		return purpose;
	}

	public String getModel()
	{
		return model;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setPurpose(String purpose)
	{
		this.purpose = purpose;
	}

	public void setModel(String model)
	{
		this.model = model;
	}
}
