package com.quareto.lastmile.Slider.ViewAttendance;

/**
 * One day of attendance: date, In time, Out time and the time between them.
 */
public class ViewAttendanceBean
{

	public ViewAttendanceBean(String date, String inTime, String outTime, String timeDuration)
	{
		this.date = date;
		this.inTime = inTime;
		this.outTime = outTime;
		this.timeDuration = timeDuration;
	}

	public String date;
	public String inTime;
	public String outTime;
	public String timeDuration;

	public String getDate()
	{
		return date;
	}

	public String getInTime()
	{
		return inTime;
	}

	public String getOutTime()
	{
		return outTime;
	}

	public String getTimeDuration()
	{
		return timeDuration;
	}
}
