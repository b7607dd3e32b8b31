/*
 * Groups two top-level values, point and xjpoint, with a list of BeanPointInner entries, each
 * carrying its own id, time, xxpoint and xjpoint as Strings. Nothing here computes or checks
 * totals: the outer values and the list entries are set independently, so keeping them consistent
 * is up to whoever fills the bean.
 */
package com.melnelix.xxhn.bean;

import java.util.List;

public class BeanPoint {
    private String point;
    private String xjpoint;
    private List<BeanPointInner> points;

    public String getXjpoint() {
        return xjpoint;
    }

    public void setXjpoint(String xjpoint) {
        this.xjpoint = xjpoint;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<BeanPointInner> getPoints() {
        return points;
    }

    public void setPoints(List<BeanPointInner> points) {
        this.points = points;
    }

    /**
     * Static nested class, so entries can be created without a BeanPoint instance and hold no
     * reference to one.
     */
    public static class BeanPointInner {
        private String id;
        private String time;
        private String xxpoint;
        private String xjpoint;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }


        @Override
        public String toString() {
            return "BeanPointInner{" +
                    "id='" + id + '\'' +
                    ", time='" + time + '\'' +
                    ", xxpoint='" + xxpoint + '\'' +
                    ", xjpoint='" + xjpoint + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BeanPoint{" +
                "point='" + point + '\'' +
                ", xjpoint='" + xjpoint + '\'' +
                ", points=" + points +
                '}';
    }
}
