package com.melnelix.xxhn.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One saved search term (table BEAN_SEARCH_HISTORY); add_time is the millis it was last searched.
 */
@Entity
public class BeanSearchHistory {
    @Id(autoincrement = true)
    private Long id;
    private String history;
    private Long add_time;

    @Generated(hash = -422387133)
    public BeanSearchHistory(Long id, String history, Long add_time) {
        this.id = id;
        this.history = history;
        this.add_time = add_time;
    }

    @Generated(hash = -315398346)
    public BeanSearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory() {
        return this.history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public Long getAdd_time() {
        return this.add_time;
    }

    public void setAdd_time(Long add_time) {
        this.add_time = add_time;
    }
}
