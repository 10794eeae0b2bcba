package com.quareto.lastmile.Slider.ViewRequirements;

import com.quareto.lastmile.Slider.ViewAttendance.ViewAttendanceBean;

/**
 * One requirement row in the four columns of an attendance row: date, outlet, retailer and city.
 */
public class ViewRequirementsBean extends ViewAttendanceBean
{

	public ViewRequirementsBean(String date, String outlet, String retailer, String city)
	{
		super(date, outlet, retailer, city);
	}
}
