/*
 * Describes one order record with fourteen String fields and lets it pass between Android
 * components as a Parcelable. Callers build it with the no-argument constructor and setters.
 * writeToParcel flattens all fourteen fields in declaration order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back in that same order.
 * Times, prices and point values are all held as text, so any parsing is left to the caller.
 */
package com.melnelix.xxhn.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanOrder implements Parcelable {
    private String id;
    private String uid;
    /**
     * gid has no getter or setter here; within this class it is set only by the Parcel
     * constructor, and writeToParcel passes it along unchanged.
     */
    private String gid;
    private String title;
    private String img;
    private String xxpoint;
    private String xjpoint;
    private String price;
    private String number;
    private String xdtime;
    private String dhtime;
    private String endtime;
    private String exchange;
    private String ruleurl;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getXdtime() {
        return xdtime;
    }

    public void setXdtime(String xdtime) {
        this.xdtime = xdtime;
    }

    public String getDhtime() {
        return dhtime;
    }

    public void setDhtime(String dhtime) {
        this.dhtime = dhtime;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public void setRuleurl(String ruleurl) {
        this.ruleurl = ruleurl;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Lets callers create an empty order and fill it through setters; all fields start as null.
     */
    public BeanOrder() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.gid);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.xxpoint);
        dest.writeString(this.xjpoint);
        dest.writeString(this.price);
        dest.writeString(this.number);
        dest.writeString(this.xdtime);
        dest.writeString(this.dhtime);
        dest.writeString(this.endtime);
        dest.writeString(this.exchange);
        dest.writeString(this.ruleurl);
    }

    /**
     * Protected rather than private, so subclasses can call it from their own parcel constructors;
     * each readString consumes the next value written by writeToParcel, and a null written there
     * comes back as null.
     */
    protected BeanOrder(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.gid = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.xxpoint = in.readString();
        this.xjpoint = in.readString();
        this.price = in.readString();
        this.number = in.readString();
        this.xdtime = in.readString();
        this.dhtime = in.readString();
        this.endtime = in.readString();
        this.exchange = in.readString();
        this.ruleurl = in.readString();
    }

    /**
     * Must stay a public static final field named CREATOR, which Android uses to unmarshal
     * BeanOrder from a Parcel; newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<BeanOrder> CREATOR = new Parcelable.Creator<BeanOrder>() {
        @Override
        public BeanOrder createFromParcel(Parcel source) {
            return new BeanOrder(source);
        }

        @Override
        public BeanOrder[] newArray(int size) {
            return new BeanOrder[size];
        }
    };

    @Override
    public String toString() {
        return "BeanOrder{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", gid='" + gid + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", xxpoint='" + xxpoint + '\'' +
                ", xjpoint='" + xjpoint + '\'' +
                ", ruleurl='" + ruleurl + '\'' +
                ", price='" + price + '\'' +
                ", number='" + number + '\'' +
                ", xdtime='" + xdtime + '\'' +
                ", dhtime='" + dhtime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", exchange='" + exchange + '\'' +
                '}';
    }
}
