/*
 * One class with two roles. The first constructor builds a product line holding a server id, name,
 * colour and quantity. The second builds a take-stock entry holding a date, a total quantity, a
 * confirmation status, a total text and a nested list of product lines. The adapter reads an
 * entry's stockList to fill its columns. Fields are public and can also be reached through the
 * getters and setters.
 */
package com.quareto.lastmile.Slider.ViewStock;

import java.util.ArrayList;

public class ViewStockBean {

    public int serverId;
    public String productName,productColor;
    public int prductQuantity;
    /**
     * Starts as an empty list, so product-line beans and entries never hold a null list unless one
     * is set later.
     */
    public ArrayList<ViewStockBean> stockList = new ArrayList<>();
    public String takenDate,total,confirmationStatus;
    public int totalQty;

    public ViewStockBean(int serverId,String productName,String productColor,int prductQuantity) {
        this.serverId = serverId;
        this.productName = productName;
        this.productColor = productColor;
        this.prductQuantity = prductQuantity;
    }

    public ViewStockBean(String takenDate,int totalQty,String confirmationStatus,String total,ArrayList<ViewStockBean> stockList) {
        this.takenDate = takenDate;
        this.totalQty = totalQty;
        this.total = total;
        this.confirmationStatus = confirmationStatus;
        // The passed list is stored only when it has at least one element, and it is the same
        // list, not a copy. An empty list leaves the bean's own empty list in place, and null
        // throws on size().
        for (int i = 0; i < stockList.size(); i++) {
            this.stockList = stockList;
        }
    }

    public String getTakenDate() {
        return takenDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotal() {
        return total;
    }

    public String getProductColor() {
        return productColor;
    }

    public int getPrductQuantity() {
        return prductQuantity;
    }

    public ArrayList<ViewStockBean> getStockList() {
        return stockList;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setPrductQuantity(int prductQuantity) {
        this.prductQuantity = prductQuantity;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setStockList(ArrayList<ViewStockBean> stockList) {
        this.stockList = stockList;
    }
}
