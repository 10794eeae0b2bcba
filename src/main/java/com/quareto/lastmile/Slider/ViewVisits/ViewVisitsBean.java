/*
 * Holds one visit's six strings exactly as the constructor receives them, with no checks. The
 * fields are public, so they can be read directly as well as through the getters.
 */
package com.quareto.lastmile.Slider.ViewVisits;

/**
 * One visit: date, the person met, their mobile, e-mail and address, and the remarks.
 */
public class ViewVisitsBean
{

	/**
	 * The arguments are stored in the order date, person, mobile, email, address, remarks.
	 */
	public ViewVisitsBean(String date, String personName, String mobile, String email, String address, String remarks)
	{
		this.date = date;
		this.personName = personName;
		this.mobile = mobile;
		this.email = email;
		this.address = address;
		this.remarks = remarks;
	}

	public String date;
	public String personName;
	public String mobile;
	public String email;
	public String address;
	public String remarks;

	public String getDate()
	{
		return date;
	}

	public String getPersonName()
	{
		return personName;
	}

	public String getMobile()
	{
		return mobile;
	}

	public String getEmail()
	{
		return email;
	}

	public String getAddress()
	{
		return address;
	}

	public String getRemarks()
	{
		return remarks;
	}
}
