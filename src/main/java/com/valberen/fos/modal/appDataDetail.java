/*
 * Pairs a retailer id and name; toString returns the name, so a list built on toString shows it
 * instead of the object reference.
 */
package com.valberen.fos.modal;

public class appDataDetail {
    public String retailerId;
    public String retailerName;

    public appDataDetail(String id,String name){
        this.retailerId=id;
        this.retailerName=name;
    }

    @Override
    public String toString() {
        return retailerName;
    }
}
