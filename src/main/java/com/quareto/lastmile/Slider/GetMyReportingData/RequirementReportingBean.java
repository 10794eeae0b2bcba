/*
 * Holds one requirement report row as twelve public string fields. The package-private constructor
 * builds it once, and TabFragment5Adapter later reads it through the getters to fill one list row.
 * The fields are public, so code can also read or assign them directly and bypass the accessors.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

public class RequirementReportingBean {

    public String outletName;
    public String retailerName;
    public String address;
    public String city;
    public String state;
    public String mobileNo;
    public String businessSize;
    public String expectedSales;
    public String date;
    public String VisitorName;
    public String role;
    public String district;

    /**
     * The argument order differs from the field order: VisitorName and role come first, and
     * district comes between city and state. A caller that passes values in field order would
     * therefore store the state in district. No argument is checked, so null is stored as given.
     */
    RequirementReportingBean(String VisitorName,String role,String outletName,String retailerName,String address,String city,String district,String state, String mobileNo, String businessSize, String expectedSales, String date)
    {
        this.VisitorName = VisitorName;
        this.role = role;
        this.outletName = outletName;
        this.retailerName = retailerName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.mobileNo = mobileNo;
        this.businessSize = businessSize;
        this.expectedSales = expectedSales;
        this.date = date;
        this.district = district;

    }

    public String getOutletName()
    {
        return outletName;
    }

    public String getRetailerName() {
        return retailerName;
    }
    public String getAddress() {
        return address;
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
    public String getDate() {
        return date;
    }

    /**
     * VisitorName and role have getters but no setters, so after construction they change only
     * through direct field assignment.
     */
    public String getVisitorName() {
        return VisitorName;
    }


    public String getRole() {
        return role;
    }
    public String getDistrict() {
        return district;
    }


    /**
     * Each setter replaces one field and does nothing else; no other field is recomputed or
     * validated.
     */
    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setBusinessSize(String businessSize) {
        this.businessSize = businessSize;
    }
    public  void setExpectedSales(String expectedSales)
    {
        this.expectedSales = expectedSales;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setDistrict(String district) {
        this.district = district;
    }

}
