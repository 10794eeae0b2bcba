/*
 * Carries one row of stock data in public fields, with constructors that fill only the fields one
 * row shape needs and leave the rest null or zero. The two-argument form builds a section header,
 * where type "1" marks a header, and the fifteen-argument form builds a stock item row. Another
 * form groups a taken date, a total and a nested stockList of items, and the five-argument form
 * records a product with a quantity and a single IMEI.
 */
package com.quareto.lastmile.Slider.ViewRemaingStock;

import java.util.ArrayList;

public class ViewRemainingStockBean {
    public String type, specs, image,statusRecieve,statusForDelete;
    public int prductQuantity,totalQty;
    public String serverId,productName,productColor,modelImei,InvoiceId,modelId,confirmationStatus,productSKUCode,productMop,imei1,imei2,modelName,total;
    public String takenDate,status;
   /**
    * Starts as an empty list so code reading it gets no null; only the grouping constructor
    * replaces it.
    */
   public ArrayList<ViewRemainingStockBean> stockList=new ArrayList<>();

    public ViewRemainingStockBean() {
    }
    public ViewRemainingStockBean(String takenDate, int totalQty, String confirmationStatus, String total, ArrayList<ViewRemainingStockBean> stockList) {
        this.takenDate=takenDate;
        this.totalQty=totalQty;
        this.total=total;
        this.confirmationStatus=confirmationStatus;
        this.stockList=stockList;
    }
    /**
     * Header rows fill only type and modelName, so every item field stays null on them.
     */
    public ViewRemainingStockBean(String type, String modelName) {
        this.type=type;
        this.modelName=modelName;
    }
    public ViewRemainingStockBean(String serverId,String productName,String productColor,int prductQuantity,String modelImei) {
        this.serverId=serverId;
        this.productName=productName;
        this.productColor=productColor;
        this.prductQuantity=prductQuantity;
        this.modelImei=modelImei;
    }

    /**
     * Item rows use this form; modelName stays null here because item rows show productName
     * instead.
     */
    public ViewRemainingStockBean(String type, String InvoiceId, String status, String modelId, String serverId, String productName, String productColor, String productSKUCode, String productMop, String specs, String image, String imei1, String imei2, String statusRecieve, String statusForDelete) {
        this.type=type;
        this.InvoiceId=InvoiceId;
        this.status=status;
        this.modelId=modelId;
        this.serverId=serverId;
        this.productSKUCode=productSKUCode;
        this.productMop=productMop;
        this.specs=specs;
        this.image=image;
        this.imei1=imei1;
        this.imei2=imei2;
        this.statusRecieve=statusRecieve;
        this.statusForDelete=statusForDelete;
        this.productName=productName;
        this.productColor=productColor;
    }
}
