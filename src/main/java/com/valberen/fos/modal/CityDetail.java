/*
 * Holds a city with its id and a parent id; toString returns only the name, so a list built on
 * toString shows that.
 */
package com.valberen.fos.modal;

public class CityDetail {
	public String countryId;
	public String cityId;
	public String city;
	
	public CityDetail(String cityId,String countryId,String city){
		this.countryId=countryId;
		this.city=city;
		this.cityId=cityId;
	}

	@Override
	public String toString() {
		return city;
	}
	
}
