/*
 * Carries one sale report row (name, role, entity, sold date and total, all as strings), which
 * TabFragment3Adapter reads to fill one list row.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

public class SaleReportingBean {

    public String name;
    public String role;
    public String total;
    public String soldDate;
    public String entity;

    /**
     * Package-private, so only code in this package creates rows; the argument order is name,
     * role, entity, soldDate, total, which differs from the field order.
     */
    SaleReportingBean(String name,String role,String entity,String soldDate,String total)
    {
        this.name = name;
        this.role = role;
        this.entity = entity;
        this.soldDate = soldDate;
        this.soldDate = soldDate;
        this.total = total;
    }

    public String getName()
    {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getSoldDate() {
        return soldDate;
    }
    public String getTotal() {
        return total;
    }

    public String getEntity()
    {
        return entity;
    }


}
