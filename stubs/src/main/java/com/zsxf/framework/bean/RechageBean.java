// Replacement of the app framework (com.zsxf.framework): a bean that Gson fills from the in-process server.
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId, name, price, salePrice, singleAmount;
    private Integer signType;

    public String getProductId() { return productId; }
    public String getName() { return name; }
    public String getPrice() { return price; }
    public String getSalePrice() { return salePrice; }
    public String getSingleAmount() { return singleAmount; }
    public Integer getSignType() { return signType; }
}
