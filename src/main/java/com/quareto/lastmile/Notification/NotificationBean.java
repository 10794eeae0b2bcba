package com.quareto.lastmile.Notification;

/**
 * One stored push message: its local id, type, when it came and its text.
 */
public class NotificationBean
{

	public NotificationBean(int id, String type, String recievedOn, String message)
	{
		this.id = id;
		this.type = type;
		this.recievedOn = recievedOn;
		this.message = message;
	}

	public int id;
	public String type;
	public String recievedOn;
	public String message;
}
