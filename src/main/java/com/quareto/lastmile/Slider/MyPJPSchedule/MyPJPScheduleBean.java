/*
 * Holds one row of the schedule list. The two-argument constructor makes a date header with only
 * type and visitDate set; the other makes a visit row whose date goes into visitDateItem, leaving
 * visitDate null. The adapter reads the package-private fields directly.
 */
package com.quareto.lastmile.Slider.MyPJPSchedule;

public class MyPJPScheduleBean extends MyPJPSchedule{
    String type;
    String visitDate;
    String pjpId;
    String visitDateItem;
    String distributorName;
    String location;
    String marketName;
    String troProQty;
    String targetSaleQty;
    String itemStatus;

    MyPJPScheduleBean(String type, String visitDate){
        this.visitDate = visitDate;
        this.type = type;
    }

    MyPJPScheduleBean(String type, String pjpId, String distributorName, String location, String marketName, String troProQty, String targetSaleQty, String itemStatus, String visitDateItem){
        this.type = type;
        this.pjpId = pjpId;
        this.distributorName = distributorName;
        this.location = location;
        this.marketName = marketName;
        this.troProQty = troProQty;
        this.targetSaleQty = targetSaleQty;
        this.itemStatus = itemStatus;
        this.visitDateItem = visitDateItem;
    }
}
