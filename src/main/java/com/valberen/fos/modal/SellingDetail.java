/*
 * Serializable holder for one selling_table row, with model, color, retailer, invoice and IMEI
 * details as strings.
 */
package com.valberen.fos.modal;

import java.io.Serializable;

public class SellingDetail implements Serializable{

    public String dataId;
    public String date;
    public String sellingDate;
    public String submitDate;
    public String modalId;
    public String modalName;
    public String colorName;
    public String quanity;
    public String invoiceNo;
    public String retailerId;
    public String retailerName;
    public String imei;
    public String remark;
    public String serverUpdateId;
    public String status;

    /**
     * Parameters follow selling_table column order after dataId: date_of_selling goes to
     * sellingDate and server_update_id to serverUpdateId. All fifteen are Strings, so the compiler
     * can't catch swapped arguments, and quanity must be parsed before use as a count.
     */
    public SellingDetail(String dataId,String date,String sellingDate,String submitDate,String modalId,String modalName,String colorName,
                         String quanity,String invoiceNo,String retailerId,String retailerName,String imei,String remark,String serverUpdateId,String status){
        this.dataId=dataId;
        this.date=date;
        this.sellingDate=sellingDate;
        this.submitDate=submitDate;
        this.modalId=modalId;
        this.modalName=modalName;
        this.colorName=colorName;
        this.quanity=quanity;
        this.invoiceNo=invoiceNo;
        this.retailerId=retailerId;
        this.retailerName=retailerName;
        this.imei=imei;
        this.remark=remark;
        this.serverUpdateId=serverUpdateId;
        this.status=status;
    }
}
