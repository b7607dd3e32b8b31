/*
 * Holds the profile the own page shows and edits; name, sex, unit, dy, dwdm and dwmc can be
 * changed through setters, while account, wechat and qq have only getters and keep the values they
 * were filled with.
 */
package com.melnelix.xxhn.bean;

/**
 * Profile of the logged-in user. The account arrives AES-encrypted; wechat and qq are "1" when
 * bound. Sent back as JSON by setInfo, where Gson leaves out the fields that were not set.
 */
public class BeanUser {
    /**
     * Kept as received; no setter changes it, so a profile sent back carries the same account
     * value it arrived with.
     */
    private String account;
    private String name;
    private String sex;
    private String unit;
    private String dy;
    private String dwdm;
    private String dwmc;
    private String wechat;
    private String qq;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDy() {
        return dy;
    }

    /**
     * dy can be changed here, unlike the read-only dy of the login reply.
     */
    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    @Override
    public String toString() {
        // The account appears here in its received, encrypted form, not as readable text.
        return "BeanUser{" +
                "account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", unit='" + unit + '\'' +
                ", dy='" + dy + '\'' +
                ", dwdm='" + dwdm + '\'' +
                ", dwmc='" + dwmc + '\'' +
                ", wechat='" + wechat + '\'' +
                ", qq='" + qq + '\'' +
                '}';
    }
}
