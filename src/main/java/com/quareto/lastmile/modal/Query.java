/*
 * Plain data holder for one service query: customer, product, contact and address, query text, id,
 * date, status, priority, and photo, signature, remark, purchase and visit details.
 */
package com.quareto.lastmile.modal;

public class Query {
    public String name;
    public String productName;
    public String productId;
    public String mobileNumber;
    public String address;
    public String lat;
    public String lon;
    public String serviceQuery;
    public String queryId;

    /**
     * Fills every String field except lat and lon, which stay null until set directly; the int
     * fields type, type_of_service and index start at 0. Arguments are stored as given, without
     * checks.
     */
    public Query(String name,String productName, String productId, String mobileNumber, String address, String serviceQuery, String queryId, String queryDate, String resolveStatus, String queryPriority, String photoUrl,String remark,String purchaseDate,String signaturePhoto,String visitDate) {
        this.name = name;
        this.productId = productId;
        this.productName = productName;
        this.mobileNumber = mobileNumber;
        this.address = address;
        this.serviceQuery = serviceQuery;
        this.queryId = queryId;
        this.queryDate = queryDate;
        this.resolveStatus = resolveStatus;
        this.queryPriority = queryPriority;
        this.photoUrl = photoUrl;
        this.remark=remark;
        this.purchaseDate=purchaseDate;
        this.signaturePhoto=signaturePhoto;
        this.visitDate=visitDate;
    }

    public String queryDate;
    public String resolveStatus;
    public String queryPriority;

    public String photoUrl;
    public String signaturePhoto;
    public String purchaseDate;
    public String remark;
    public String visitDate;
    public int type;
    public int type_of_service;
    public int index;
}
