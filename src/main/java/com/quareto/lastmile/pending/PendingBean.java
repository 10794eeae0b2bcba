/*
 * Holds one record of several kinds in a single mutable class: leave requests, retailer updates,
 * travel claims, claim line items and bare images, each filled through its own constructor or
 * through setters. Every field is public, so callers may also read and write them directly instead
 * of through the accessors. A claim bean nests its line items as further PendingBean objects in
 * claimItemList. No method here validates, converts or copies data; values come back out as the
 * strings given.
 */
package com.quareto.lastmile.pending;

import java.util.ArrayList;

public class PendingBean {

    public String id, iD, leaveFrom, reason,leaveDuration,requestDate,name,roleType;

    /**
     * The underscore-named leave fields are the ones the leave constructor fills; they are
     * separate from leaveFrom, leaveDuration, reason and requestDate, and each getter reads only
     * its own spelling.
     */
    public String userName,designation,leave_From,leave_Duration,leave_Status,request_date,leave_Reason ;

    /**
     * Claim and claim-item values are all strings, amounts included; the claim constructor fills
     * the route and total fields, the four-argument constructor fills claimType, image_url,
     * claimAmount and userremarks, and reason_for and approved_amount are reached only through
     * setters or direct writes.
     */
    public String claim_on,claim_On,from_date,to_date,from_location,to_location, claim_Id,total,image, claimType, userremarks,reason_for,approved_amount,claimAmount,image_url;
    /**
     * Starts as an empty list, so a bean from any constructor but the claim one has a non-null
     * list; the claim constructor replaces it with the caller's list object itself, so later
     * changes to that list show here, and a null argument leaves this field null.
     */
    public ArrayList<PendingBean> claimItemList= new ArrayList<>();

    /**
     * serverId is set by the leave, retailer and claim constructors; reacted_on, myRemarks and
     * msgToDisplayInApprovalHistory have no accessor here and are used through the public fields.
     */
    public String serverId,reacted_on,myRemarks,msgToDisplayInApprovalHistory;
    /**
     * Taken from the first argument of the leave, retailer and claim constructors; the image and
     * claim-item constructors leave it at 0.
     */
    public int objectType;
    /**
     * The record constructors set it to 0 explicitly, which is also the default for an int field,
     * so a new bean starts at 0 until a caller writes the public field.
     */
    public int approvalStatus;
    /**
     * No constructor or method here writes localId; it stays 0 unless a caller assigns it.
     */
    public int localId;

    public String outletName, retailerName, typeRequirement, address, district, city, state,
             mobileNo, businessSize, expectedSales;


    /**
     * Leaves every field null or 0 apart from the empty claimItemList, for callers that fill the
     * bean through setters or public fields.
     */
    public PendingBean() {
    }

    //LEAVE History
    public PendingBean(int objecttype, String serverId,String userName,String designation, String leave_From,String leave_Duration,String leave_Status,String request_date,String leave_Reason) {
        // Fills only the leave-history fields plus serverId, userName and designation; the
        // camel-case leave fields stay null.
        this.serverId = serverId;
        this.objectType = objecttype;
        this.userName = userName;
        this.designation = designation;
        this.leave_From = leave_From;
        this.leave_Duration = leave_Duration;
        this.leave_Status = leave_Status;
        this.request_date = request_date;
        this.leave_Reason = leave_Reason;

        this.approvalStatus = 0;

    }

    //Update Retailer
    public PendingBean(int objecttype, String serverId,
                       String userName, String designation, String outletName,
                       String retailerName, String typeRequirement, String address,
                       String district, String city, String state, String mobileNo,
                       String businessSize, String expectedSales) {
        // Fills only the retailer fields with the shared serverId, userName and designation; leave
        // and claim fields stay null.
        this.serverId = serverId;
        this.objectType = objecttype;
        this.userName = userName;
        this.designation = designation;
        this.outletName = outletName;
        this.retailerName = retailerName;
        this.typeRequirement = typeRequirement;
        this.address = address;
        this.district = district;
        this.city = city;
        this.state = state;
        this.mobileNo = mobileNo;
        this.businessSize = businessSize;
        this.expectedSales = expectedSales;
        this.approvalStatus = 0;
    }

    //Claim
      public PendingBean(int objecttype, String serverId, String userName, String designation, String claim_on, String from_date, String to_date, String from_location, String to_location, String total, ArrayList<PendingBean> ClaimItemList) {
        // Fills the claim header and total; claim_on is the lower-case field, distinct from
        // claim_On.
        this.objectType = objecttype;
        this.serverId = serverId;
        this.userName = userName;
        this.designation = designation;
        this.claim_on = claim_on;
        this.from_date = from_date;
        this.to_date = to_date;
        this.from_location = from_location;
        this.to_location = to_location;
        this.claim_Id = claim_Id;
        this.claimItemList = ClaimItemList;
        this.total = total;
        this.approvalStatus = 0;

    }

    public PendingBean(String image) {
        // Sets only image; objectType and approvalStatus keep their default 0.
        this.image = image;
    }


    public PendingBean(String ClaimType, String Image_url, String ClaimAmount, String Userremarks){
            // Fills only the four line-item fields; serverId, userName and objectType stay unset,
            // and ClaimAmount goes to claimAmount, not to total.
            this.claimType = ClaimType;
            this.image_url = Image_url;
            this.claimAmount =ClaimAmount;
            this.userremarks = Userremarks;
        this.approvalStatus = 0;

        }

    /**
     * The retailer accessors are read-only here; these fields come from the retailer constructor
     * or from direct writes to the public fields.
     */
    public String getOutletName() {
        return outletName;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getTypeRequirement() {
        return typeRequirement;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getBusinessSize() {
        return businessSize;
    }

    public String getExpectedSales() {
        return expectedSales;
    }

    /**
     * These read the underscore-named leave fields filled by the leave constructor, not leaveFrom
     * or leaveDuration.
     */
    public String getLeave_From() {
        return leave_From;
    }

    public String getLeave_Duration() {
        return leave_Duration;
    }

    public String getLeave_Status() {
        return leave_Status;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getLeave_Reason() {
        return leave_Reason;
    }

    /**
     * These read the camel-case leave fields, which are filled only through the setters below or
     * by direct writes.
     */
    public String getId() {return id;}
    public String getLeaveFrom() {return leaveFrom;}
    public String getReason() {
        return reason;
    }
    public String getLeaveDuration() {
        return leaveDuration;
    }
    public String getRequestDate() {
        return requestDate;
    }
    public String getName() {
        return name;
    }
    public String getRoleType() { return roleType;}
    /**
     * Returns serverId, the value the record constructors store, rather than the iD field that
     * setiD writes.
     */
    public String getiD() {
        return serverId;
    }


    public String getClaimType() { return claimType;}
    public String getUserName() { return userName;}
    public String getDesignation() { return designation;}
    public String getClaim_on() { return claim_on;}
    public String getFrom_date() { return from_date;}
    public String getTo_date() {
        return to_date;
    }
    public String getFrom_location() { return from_location;}
    public String getTo_location() {
        return to_location;
    }
    public String getImage_url() {
        return image_url;
    }
    public String getClaimAmount() {
        return claimAmount;
    }
    public String getUserremarks() { return userremarks;}
    public String getReason_for() { return reason_for;}
    public String getApproved_amount() { return approved_amount;}
    public String getTotal() { return total;}
    public String getImage() { return image;}


    /**
     * Setters cover only some fields; the retailer, leave-history, total and image fields have
     * none and are written through constructors or directly.
     */
    public void setId(String id) {this.id = id;}
    public void setLeaveFrom(String leaveFrom) {this.leaveFrom = leaveFrom;}
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setLeaveDuration(String leaveDuration) {
        this.leaveDuration = leaveDuration;
    }
    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRoleType(String roleType) { this.roleType = roleType;}
    public void setiD(String iD) {
        this.iD = iD;
    }
    public void setClaimType(String claimType) {this.claimType = claimType;}
    public void setUserName(String userName) {this.userName = userName;}
    public void setDesignation(String designation) {this.designation = designation;}
    public void setClaim_on(String claim_on) {this.claim_on = claim_on;}
    public void setFrom_date(String from_date) {this.from_date = from_date;}
    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
    public void setFrom_location(String from_location) {this.from_location = from_location;}
    public void setTo_location(String to_location) {
        this.to_location = to_location;
    }
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }
    public void setUserremarks(String userremarks) {this.userremarks = userremarks;}
    public void setReason_for(String reason_for) {this.reason_for = reason_for;}
    public void setApproved_amount(String approved_amount) {this.approved_amount = approved_amount;}




}
