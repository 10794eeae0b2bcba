/*
 * Plain data holder for one product or phone line, with public string fields for name, colour,
 * price, IMEI numbers and server id, plus an int quantity. Each constructor fills a different
 * subset of fields and leaves the rest at Java defaults.
 */
package com.quareto.lastmile;

public class ProductBean {
    public String productName, image, modelId, productColor, productMop, productSKUCode, modelPrice, InvoiceId, imei1, colorcode, imei2, specs, status, recievedFrom;
    public String serverId, statusForDelete, statusRecieve;
    public int quantity;

    public ProductBean() {

    }

    /**
     * Copies only the name, SKU code, server id, colour, MOP and price, and resets both IMEI
     * fields to empty text. Quantity stays 0 and the remaining strings stay null, so the copy
     * starts as an unselected instance of the same model.
     */
    public ProductBean(ProductBean p) {
        productName = p.getProductName();
        productSKUCode = p.productSKUCode;
        serverId = p.serverId;
        productColor =  p.productColor;
        productMop = p.productMop;
        modelPrice= p.modelPrice;
        imei1 = "";
        imei2 = "";
    }

    public ProductBean(String name, String price) {

        this.productName = name;
        this.modelPrice = price;
    }


    /**
     * Sets both IMEIs to empty text so they are never null after this constructor runs.
     */
    public ProductBean(String name, String color, int qtr, String colrcode, String mop) {
        this.productName = name;
        this.quantity = qtr;
        this.productColor = color;
        this.colorcode = colrcode;
        this.productMop = mop;
        imei1 = "";
        imei2 = "";

    }

    public ProductBean(String serverId, String productName,   String color ) {
        this.serverId = serverId;
        this.productName = productName;
        this.productColor = color;


    }

    public String getProductName() {
        return productName;
    }

    public int getProductQuantity() {
        return quantity;
    }

    public String getProductMop() {
        return productMop;
    }
    public String getModelPrice() {
        return modelPrice;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public void setProductQuantaty(int qtr) {
        this.quantity = qtr;
    }

    public void setModelPrice(String price) {
        this.modelPrice = price;
    }







}
