/*
 * Holds one attendance entry as public strings that line up with the attendance_table columns.
 */
package com.valberen.fos.modal;

public class AttendanceDetail {

	
	public String lat;
	public String lon;
	public String dateTime;
	public String dateString;
	public String serverDate;
	public String appDataId;
	public String imageUrl;
	public String timeStaus;
	public String status;
	
/**
 * Takes the data id first and dateString before the server date, then coordinates as latitude
 * followed by longitude.
 */
public AttendanceDetail(String dataId,String dateString,String severDate,String dateTime,String lattide,String longitude,String imgUrl,String timeStaus,String status){
this.appDataId=dataId;
this.serverDate=severDate;
this.dateString=dateString;
this.dateTime=dateTime;
this.lat=lattide;
this.lon=longitude;
this.imageUrl=imgUrl;
this.timeStaus=timeStaus;
this.status=status;
}
}
