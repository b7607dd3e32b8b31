/*
 * Carries nine string fields describing an account and lets them pass between Android components
 * as a Parcelable. Callers fill it through the no-argument constructor and setters. writeToParcel
 * flattens every field in a fixed order, and CREATOR rebuilds an instance by reading them back in
 * that same order through the private Parcel constructor.
 */
package com.melnelix.xxhn.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanAccount implements Parcelable {
    private String account;
    private String password;
    private String sms;
    private String uid;
    private String data;
    private String login_type;
    private String dy;
    private String dwdm;
    private String dwmc;

    /**
     * All fields start null and are filled through setters; the only other constructor is private
     * and reads from a Parcel.
     */
    public BeanAccount() {

    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(account);
        out.writeString(password);
        out.writeString(sms);
        out.writeString(uid);
        out.writeString(data);
        out.writeString(login_type);
        out.writeString(dy);
        out.writeString(dwdm);
        out.writeString(dwmc);
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling, so it must stay public
     * static final with that name.
     */
    public static final Parcelable.Creator<BeanAccount> CREATOR = new Parcelable.Creator<BeanAccount>() {
        @Override
        public BeanAccount createFromParcel(Parcel in) {
            return new BeanAccount(in);
        }

        @Override
        public BeanAccount[] newArray(int size) {
            return new BeanAccount[size];
        }
    };

    /**
     * Private, so outside code builds instances from a Parcel only through CREATOR; it reads the
     * nine strings in writeToParcel's order, so a new field must go in at the same position in
     * both.
     */
    private BeanAccount(Parcel in) {
        account = in.readString();
        password = in.readString();
        sms = in.readString();
        uid = in.readString();
        data = in.readString();
        login_type = in.readString();
        dy = in.readString();
        dwdm = in.readString();
        dwmc = in.readString();
    }

    @Override
    public String toString() {
        return "BeanAccount{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", sms='" + sms + '\'' +
                ", uid='" + uid + '\'' +
                ", data='" + data + '\'' +
                ", login_type='" + login_type + '\'' +
                ", dy='" + dy + '\'' +
                ", dwdm='" + dwdm + '\'' +
                ", dwmc='" + dwmc + '\'' +
                '}';
    }
}
