/*
 * Pairs a label with an int image value for one grid cell.
 */
package com.valberen.fos.modal;

public class GridViewDetail {

	public String name;
	public int image;
	
	public GridViewDetail(String name,int image){
		this.name=name;
		this.image=image;
	}
	
}
