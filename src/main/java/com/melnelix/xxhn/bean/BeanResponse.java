package com.melnelix.xxhn.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Cached reply of one api call with its parameters (table BEAN_RESPONSE); last_modify_time is the
 * millis it was stored.
 */
@Entity
public class BeanResponse {
    @Id(autoincrement = true)
    private Long id;
    private String api;
    private String param;
    private String response;
    private Long last_modify_time;

    @Generated(hash = -1691746516)
    public BeanResponse(Long id, String api, String param, String response,
            Long last_modify_time) {
        this.id = id;
        this.api = api;
        this.param = param;
        this.response = response;
        this.last_modify_time = last_modify_time;
    }

    @Generated(hash = -372815811)
    public BeanResponse() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApi() {
        return this.api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getParam() {
        return this.param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getResponse() {
        return this.response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Long getLast_modify_time() {
        return this.last_modify_time;
    }

    public void setLast_modify_time(Long last_modify_time) {
        this.last_modify_time = last_modify_time;
    }
}
