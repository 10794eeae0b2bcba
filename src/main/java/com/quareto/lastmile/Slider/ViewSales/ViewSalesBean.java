/*
 * Bean used in two forms: one sold item (server id, product name, color, quantity, price) or one
 * sale (customer name, mobile, sold date and its list of item beans). Each constructor fills only
 * its own group of fields and leaves the rest null. ViewSalesAdapter reads the sale fields of the
 * outer bean and the item fields of each entry in salesItemList.
 */
package com.quareto.lastmile.Slider.ViewSales;

import java.util.ArrayList;

public class ViewSalesBean
{
    /**
     * Every value is a string, quantity and price included, so it is displayed as given and never
     * parsed.
     */
    public String serverId, customerName, customerMobile, soldDate, productName, productColor, quantity, price;

    /**
     * This list starts empty and stays that way for beans built as items. The sale constructor
     * replaces it with the list passed in.
     */
    public ArrayList<ViewSalesBean> salesItemList = new ArrayList<>();

    /**
     * Item form: the customer name, mobile and sold date stay null.
     */
    public ViewSalesBean(String serverId, String productName, String productColor, String quantity, String price)
    {
        this.serverId = serverId;
        this.productName = productName;
        this.productColor = productColor;
        this.quantity = quantity;
        this.price = price;
    }

    /**
     * Sale form: serverId and the item fields stay null. The caller's list is stored itself, so
     * later changes to it show through this bean.
     */
    public ViewSalesBean(String customerName, String customerMobile, String soldDate, ArrayList<ViewSalesBean> salesItemList)
    {
        this.customerName = customerName;
        this.customerMobile = customerMobile;
        this.soldDate = soldDate;
        this.salesItemList = salesItemList;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getSoldDate() {
        return soldDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's items.
     */
    public ArrayList<ViewSalesBean> getSalesItemList() {
        return salesItemList;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setSoldDate(String soldDate) {
        this.soldDate = soldDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSalesItemList(ArrayList<ViewSalesBean> salesItemList) {
        this.salesItemList = salesItemList;
    }
}
