/*
 * Holds a pending third-party sign-in and carries its three strings between pages as a Parcel; the
 * fields are set once by a constructor and have no setters.
 */
package com.melnelix.xxhn.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Third-party sign-in waiting for a phone binding: the platform user id, the platform type
 * ("qq" or "wechat") and the platform's user data as JSON.
 */
public class BeanBind implements Parcelable {
    private String uid;
    private String type;
    private String data;

    /**
     * Any of the three may be null; writeString and readString carry a null through unchanged.
     */
    public BeanBind(String uid, String type, String data) {
        this.uid = uid;
        this.type = type;
        this.data = data;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as uid, type, data; the Parcel constructor must read them back in this same
        // order.
        dest.writeString(this.uid);
        dest.writeString(this.type);
        dest.writeString(this.data);
    }

    protected BeanBind(Parcel in) {
        this.uid = in.readString();
        this.type = in.readString();
        this.data = in.readString();
    }

    /**
     * Used by Android to rebuild the binding on the receiving page.
     */
    public static final Parcelable.Creator<BeanBind> CREATOR = new Parcelable.Creator<BeanBind>() {
        @Override
        public BeanBind createFromParcel(Parcel source) {
            return new BeanBind(source);
        }

        @Override
        public BeanBind[] newArray(int size) {
            return new BeanBind[size];
        }
    };
}
