/*
 * Holds daily and monthly progress text, two int state values and a list of BeanInfo entries, all
 * reached through getters and setters.
 */
package com.melnelix.xxhn.bean;

import java.util.List;

public class BeanQuest{
    private String daily_progress;
    /**
     * daily_state and month_state are ints, so an instance whose state was never set reports 0
     * rather than null.
     */
    private int daily_state;
    private String month_progress;
    private int month_state;
    private List<BeanInfo> infos;

    @Override
    public String toString() {
        return "BeanQuest{" +
                "daily_progress='" + daily_progress + '\'' +
                ", daily_state='" + daily_state + '\'' +
                ", month_progress='" + month_progress + '\'' +
                ", month_state='" + month_state + '\'' +
                ", infos=" + infos +
                '}';
    }

    public int getDaily_state() {
        return daily_state;
    }

    public void setDaily_state(int daily_state) {
        this.daily_state = daily_state;
    }

    public int getMonth_state() {
        return month_state;
    }

    public void setMonth_state(int month_state) {
        this.month_state = month_state;
    }

    public String getDaily_progress() {
        return daily_progress;
    }

    public void setDaily_progress(String daily_progress) {
        this.daily_progress = daily_progress;
    }

    public String getMonth_progress() {
        return month_progress;
    }

    public void setMonth_progress(String month_progress) {
        this.month_progress = month_progress;
    }

    public List<BeanInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<BeanInfo> infos) {
        this.infos = infos;
    }
}
