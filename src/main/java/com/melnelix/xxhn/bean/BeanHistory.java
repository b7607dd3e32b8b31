package com.melnelix.xxhn.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One read article in a user's history (table BEAN_HISTORY): wid is the article id, time its
 * publish time, type its category tag, addtime the millis of the last view.
 */
@Entity
public class BeanHistory {
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private String wid;
    private String title;
    private String img;
    private String author;
    private String time;
    private String content;
    private String type;
    private Long addtime;

    @Generated(hash = 1932634489)
    public BeanHistory(Long id, String uid, String wid, String title, String img,
            String author, String time, String content, String type, Long addtime) {
        this.id = id;
        this.uid = uid;
        this.wid = wid;
        this.title = title;
        this.img = img;
        this.author = author;
        this.time = time;
        this.content = content;
        this.type = type;
        this.addtime = addtime;
    }

    @Generated(hash = -954695874)
    public BeanHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWid() {
        return this.wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getAddtime() {
        return this.addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    @Override
    public String toString() {
        return "BeanHistory{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", wid='" + wid + '\'' +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", author='" + author + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", addtime=" + addtime +
                '}';
    }
}
