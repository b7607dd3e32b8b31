/*
 * Plain data holder for one goods entry with eleven String fields, set and read through setters
 * and getters; BeanShop keeps lists of these. Numeric-looking values such as stock, oldprice,
 * xxpoint and xjpoint are stored as text, so callers parse them before comparing or doing
 * arithmetic, and any field never set stays null. It does not implement Parcelable, unlike
 * BeanAccount and BeanOrder, so it cannot go into an Intent or Bundle as a Parcelable.
 */
package com.melnelix.xxhn.bean;

public class BeanGoods {
    private String id;
    private String name;
    private String img;
    private String xxpoint;
    private String xjpoint;
    private String stock;
    private String oldprice;
    private String urldetail;
    private String urlrule;
    /**
     * userxxpoint and userxjpoint are separate values from xxpoint and xjpoint; setting one pair
     * does not change the other.
     */
    private String userxxpoint;
    private String userxjpoint;

    public String getUserxjpoint() {
        return userxjpoint;
    }

    public void setUserxjpoint(String userxjpoint) {
        this.userxjpoint = userxjpoint;
    }

    public String getXxpoint() {
        return xxpoint;
    }

    public void setXxpoint(String xxpoint) {
        this.xxpoint = xxpoint;
    }

    public String getXjpoint() {
        return xjpoint;
    }

    public void setXjpoint(String xjpoint) {
        this.xjpoint = xjpoint;
    }

    public String getUserxxpoint() {
        return userxxpoint;
    }

    public void setUserxxpoint(String userxxpoint) {
        this.userxxpoint = userxxpoint;
    }

    public String getUrldetail() {
        return urldetail;
    }

    public void setUrldetail(String urldetail) {
        this.urldetail = urldetail;
    }

    public String getUrlrule() {
        return urlrule;
    }

    public void setUrlrule(String urlrule) {
        this.urlrule = urlrule;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "BeanGoods{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", img='" + img + '\'' +
                ", xxpoint='" + xxpoint + '\'' +
                ", xjpoint='" + xjpoint + '\'' +
                ", stock='" + stock + '\'' +
                ", oldprice='" + oldprice + '\'' +
                ", urldetail='" + urldetail + '\'' +
                ", urlrule='" + urlrule + '\'' +
                ", userxxpoint='" + userxxpoint + '\'' +
                ", userxjpoint='" + userxjpoint + '\'' +
                '}';
    }
}
