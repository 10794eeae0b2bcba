package com.valberen.fos.modal;

public class CountryDetail {
	public String countryId;
	public String country;

	public CountryDetail(String countryId,String country){
		this.countryId=countryId;
		this.country=country;
	}

	/**
	 * Returns the name alone, so a plain ArrayAdapter displays the state.
	 */
	@Override
	public String toString() {
		return country;
	}

}
