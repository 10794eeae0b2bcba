/*
 * Holds a distributor's details together with three lists of BranchFosBasicDetail: micro
 * distributors, retailers and FOS entries. The constructor rebuilds each entry as a new object in
 * new lists, so later adds or removals on the caller's lists don't change these.
 */
package com.valberen.fos.modal;

import java.util.ArrayList;

public class BranchFosAllDataDetail {
public String id;
public String distributorName;
public String mobile;
public String email;
public String address;
public ArrayList<BranchFosBasicDetail> microDistributorList=new ArrayList<>();
public ArrayList<BranchFosBasicDetail> retailerList=new ArrayList<>();
public ArrayList<BranchFosBasicDetail> fosList=new ArrayList<>();

/**
 * Null lists throw at size(), and empty lists give empty lists. Only FOS entries carry
 * totalCollection, toatalexpence and totalSell; the other two lists copy just id, name, mobile,
 * email and address.
 */
public BranchFosAllDataDetail(String id,String distName,String mobile,String email,String address,ArrayList<BranchFosBasicDetail> microDistributorList,
        ArrayList<BranchFosBasicDetail> retailer,ArrayList<BranchFosBasicDetail> fos){
    this.id=id;
    this.distributorName=distName;
    this.mobile=mobile;
    this.email=email;
    this.address=address;

    this.microDistributorList=new ArrayList<>();
    for(int i=0;i<microDistributorList.size();i++){
            this.microDistributorList.add(new BranchFosBasicDetail(microDistributorList.get(i).id,
                    microDistributorList.get(i).name, microDistributorList.get(i).mobile, microDistributorList.get(i).email, microDistributorList.get(i).address));
    }
    this.retailerList=new ArrayList<>();
    for(int i=0;i<retailer.size();i++){
            this.retailerList.add(new BranchFosBasicDetail(retailer.get(i).id,
                    retailer.get(i).name, retailer.get(i).mobile, retailer.get(i).email, retailer.get(i).address));
    }
    this.fosList=new ArrayList<>();
    for(int i=0;i<fos.size();i++){
            this.fosList.add(new BranchFosBasicDetail(fos.get(i).id,
                    fos.get(i).name, fos.get(i).mobile, fos.get(i).email, fos.get(i).address,fos.get(i).totalCollection,fos.get(i).toatalexpence,fos.get(i).totalSell));
    }
}
}
