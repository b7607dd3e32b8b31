/*
 * Carries one activity entry between pages by writing its five strings to a Parcel and reading
 * them back in the same order.
 */
package com.melnelix.xxhn.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Activity entry passed to the detail page as a Parcelable; hd_time is the activity date as
 * shown, content the url of its page. All fields are nullable strings.
 */
public class BeanActivity implements Parcelable {
    /**
     * No getter reads id; it still travels through the parcel and appears in toString.
     */
    private String id;
    private String title;
    private String img;
    private String hd_time;
    private String content;

    public BeanActivity() {

    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getHd_time() {
        return hd_time;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping two
        // lines would swap those fields on the receiving page.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.hd_time);
        dest.writeString(this.content);
    }

    protected BeanActivity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.hd_time = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a parcel; newArray
     * sizes arrays of it.
     */
    public static final Parcelable.Creator<BeanActivity> CREATOR = new Parcelable.Creator<BeanActivity>() {
        @Override
        public BeanActivity createFromParcel(Parcel source) {
            return new BeanActivity(source);
        }

        @Override
        public BeanActivity[] newArray(int size) {
            return new BeanActivity[size];
        }
    };

    @Override
    public String toString() {
        return "BeanActivity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", hd_time='" + hd_time + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
