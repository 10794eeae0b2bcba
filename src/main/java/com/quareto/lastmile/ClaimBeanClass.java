/*
 * Holds one claim line: type, amount, image text and a file path, all filled by the constructor;
 * the constructor does not set remarks. Getters and setters cover only type, amount and imageUrl,
 * so remarks and filepath are read and written as public fields.
 */
package com.quareto.lastmile;

public class ClaimBeanClass 

{
	public String type;
	public String amount; 
	public String remarks,filepath;
	public String imageUrl;
	
	public ClaimBeanClass (String type,String amount,String imageUrl,String filep)

	{
		this.type = type;
		this.amount = amount;
		this.imageUrl = imageUrl;
		this.filepath = filep;
		
	}
	public String getType() {
		return type;
	}
	public String getAmount() {
		return amount;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	

}
