/*
 * Plain holder for one device record: a model, an IMEI number and a server id, all set by the
 * constructor. Model and IMEI can be changed later, while serverid is only a public field.
 */
package com.quareto.lastmile.Slider.StockAndSaleSummary;

public class StockAndSaleSummaryBean {

    public String model;
    public String imei1No;
    public String serverid;




    public StockAndSaleSummaryBean(String model, String imei1No, String serverid) {
        this.model = model;
        this.imei1No = imei1No;
        this.serverid = serverid;
    }

    public String getModel() {
        return model;
    }

    public String getImei1No() {
        return imei1No;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setImei1No(String imei1No) {
        this.imei1No = imei1No;
    }


}
