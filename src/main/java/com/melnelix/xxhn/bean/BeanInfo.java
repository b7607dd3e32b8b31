/*
 * Describes one news article and carries it between pages as a Parcel of ten strings, written and
 * read in one fixed order. Six fields have setters so an entry can be filled field by field;
 * types_two, img_type, img_two and img_three have none and receive values through the Parcel
 * constructor.
 */
package com.melnelix.xxhn.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * News article passed to the detail page as a Parcelable. content is the article page url;
 * img_type ("1" to "4", "11" for adverts) picks the list layout; all fields are nullable strings.
 */
public class BeanInfo implements Parcelable {
    private String id;
    private String title;
    private String author;
    private String addtime;
    private String types_two;
    private String img_type;
    private String img;
    private String img_two;
    private String img_three;
    private String content;

    public BeanInfo() {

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTypes_two() {
        return types_two;
    }

    public String getImg_type() {
        return img_type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_two() {
        return img_two;
    }

    public String getImg_three() {
        return img_three;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these ten writes is the contract with the Parcel constructor: id, title,
        // author, addtime, types_two, img_type, img, img_two, img_three, content. A new field has
        // to go at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.addtime);
        dest.writeString(this.types_two);
        dest.writeString(this.img_type);
        dest.writeString(this.img);
        dest.writeString(this.img_two);
        dest.writeString(this.img_three);
        dest.writeString(this.content);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a missing or extra read shifts every
     * later field, so if the img_three read were dropped, content would receive the img_three
     * string.
     */
    protected BeanInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.addtime = in.readString();
        this.types_two = in.readString();
        this.img_type = in.readString();
        this.img = in.readString();
        this.img_two = in.readString();
        this.img_three = in.readString();
        this.content = in.readString();
    }

    /**
     * Android reads this static field to recreate a BeanInfo on the receiving side; newArray
     * builds typed arrays of a given size.
     */
    public static final Parcelable.Creator<BeanInfo> CREATOR = new Parcelable.Creator<BeanInfo>() {
        @Override
        public BeanInfo createFromParcel(Parcel source) {
            return new BeanInfo(source);
        }

        @Override
        public BeanInfo[] newArray(int size) {
            return new BeanInfo[size];
        }
    };

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null inside the quotes, e.g.
        // title='null', so an empty field and a missing one look different here.
        return "BeanInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", addtime='" + addtime + '\'' +
                ", types_two='" + types_two + '\'' +
                ", img_type='" + img_type + '\'' +
                ", img='" + img + '\'' +
                ", img_two='" + img_two + '\'' +
                ", img_three='" + img_three + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
