package com.valberen.fos.modal;

/**
 * A micro distributor, retailer or FOS of a branch. The totals are set for FOS only.
 */
public class BranchFosBasicDetail {
	public String id;
	public String name;
	public String mobile;
	public String email;
	public String address;
	public String totalCollection;
	public String toatalexpence;
	public String totalSell;

	public BranchFosBasicDetail(String id,String name,String mobile,String email,String address){
		this.id=id;
		this.name=name;
		this.mobile=mobile;
		this.email=email;
		this.address=address;
	}

	public BranchFosBasicDetail(String id,String name,String mobile,String email,String address,String totalCollection,String toatalexpence,String totalSell){
		this(id,name,mobile,email,address);
		this.totalCollection=totalCollection;
		this.toatalexpence=toatalexpence;
		this.totalSell=totalSell;
	}
}
