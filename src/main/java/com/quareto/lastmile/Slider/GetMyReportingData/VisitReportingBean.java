package com.quareto.lastmile.Slider.GetMyReportingData;

/**
 * One visit report row shown by TabFragment1Adapter: the team member (name, role) and the person
 * visited (nameV, mobileV, email, address), with the date and remarks of the visit.
 */
public class VisitReportingBean {

    public String name;
    public String role;
    public String nameV;
    public String mobileV;
    public String email;
    public String address;
    public String date;
    public String remarks;

    VisitReportingBean(String name, String role, String nameV, String mobileV, String email, String address, String date, String remarks)
    {
        this.name = name;
        this.role = role;
        this.nameV = nameV;
        this.mobileV = mobileV;
        this.email = email;
        this.address = address;
        this.date = date;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getNameV() {
        return nameV;
    }

    public String getMobileV() {
        return mobileV;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }
}
