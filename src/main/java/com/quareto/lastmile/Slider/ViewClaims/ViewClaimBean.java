/*
 * Data holder used at two levels. A claim carries dates, locations, creation date, status and a
 * claimItemList, and each entry in that list is itself a ViewClaimBean built with only a claim
 * type and amount. ViewClaimAdapter reads both levels to draw one row per claim.
 */
package com.quareto.lastmile.Slider.ViewClaims;

import java.util.ArrayList;

public class ViewClaimBean {

    public String fromDate;
    public String todate;
    public String fromLocation;
    public String toLocation;
    public String createdOn;
    public String claimStatus;
    public String claimType;
    public String claimAmount;
    /**
     * Starts as a fresh empty list, so a claim built without items still reports size zero rather
     * than null.
     */
    public ArrayList<ViewClaimBean> claimItemList = new ArrayList<>();

    public String getFromDate() {
        return fromDate;
    }

    public ArrayList<ViewClaimBean> getClaimItemList() {
        return claimItemList;
    }

    public String getTodate() {
        return todate;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getClaimType() {
        return claimType;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    /**
     * Item form: only claimType and claimAmount are set, the claim-level fields stay null and
     * claimItemList stays empty.
     */
    public ViewClaimBean(String claimType, String claimAmount) {
        this.claimType = claimType;
        this.claimAmount = claimAmount;
    }

    public ViewClaimBean(String fromDate, String todate, String fromLocation, String toLocation, String createdOn, String claimStatus, ArrayList<ViewClaimBean> claimItemList) {
        this.fromDate = fromDate;
        this.todate = todate;
        this.fromLocation = fromLocation;
        this.toLocation = toLocation;
        this.createdOn = createdOn;
        this.claimStatus = claimStatus;
        // The caller's list is stored only when it has at least one entry. An empty list leaves
        // the field on its own fresh list, and a null argument throws NullPointerException at
        // size(). When stored, it is the same list object, not a copy.
        for (int i = 0; i < claimItemList.size(); i++) {
            this.claimItemList = claimItemList;
        }
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setClaimItemList(ArrayList<ViewClaimBean> claimItemList) {
        this.claimItemList = claimItemList;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }
}
