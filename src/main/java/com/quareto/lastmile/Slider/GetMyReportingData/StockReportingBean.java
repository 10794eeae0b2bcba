/*
 * One type serves as two shapes of stock report. A header row holds visitor, role, date taken and
 * sum, and owns a sub-list of line-item rows that each hold model, colour and quantity.
 * TabFragment4Adapter shows the header fields and joins the line items into aligned columns.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

import java.util.ArrayList;

public class StockReportingBean {

    public String model;
    public String color;
    public String quantity;
    public String takenOn;
    public String sum;
    public String VisitorName;
    public String role;
    public String entity;
    /**
     * Starts as an empty list, so a line-item row, or any row whose list was never replaced,
     * reports size zero.
     */
    ArrayList<StockReportingBean> stockSubList = new ArrayList<>();


    StockReportingBean(String model, String color, String quantity)
    {
        this.model = model;
        this.color = color;
        this.quantity = quantity;
        this.entity = "";
    }

    /**
     * Stores the given list reference, so later changes to that list show in this row. Passing
     * null makes TabFragment4Adapter throw when it calls size() on it. Model, colour and quantity
     * stay null in this shape.
     */
    StockReportingBean(String VisitorName, String role, String takenOn,String sum,ArrayList<StockReportingBean> stockSubList)
    {
        this.VisitorName = VisitorName;
        this.role = role;
        this.sum = sum;
        this.takenOn = takenOn;
        this.stockSubList = stockSubList;
        this.entity = "";
    }

    public String getVisitorName()
    {
        return VisitorName;
    }

    public String getRole() {
        return role;
    }

    public String getSum() {
        return sum;
    }

    public String getModel() {
        return model;
    }
    public String getColor() {
        return color;
    }
    public String getQuantity() {
        return quantity;
    }
    public String getTakenOn() {
        return takenOn;
    }


    public void setVisitorName(String visitorName) {
        this.VisitorName = visitorName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setQuantity(String quantity) {this.quantity = quantity;}

    public void setModel(String model) {this.model = model;}

    public void setColor(String color) {this.color = color;}

    public void setTakenOn(String takenOn) {this.takenOn = takenOn;}

    public void setSum(String sum) {this.sum = sum;}




}
