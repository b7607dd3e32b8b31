/*
 * Bundles a cover string with two separate BeanGoods lists, goods and recommends; nothing here
 * links or deduplicates them, so the same item may appear in both.
 */
package com.melnelix.xxhn.bean;

import java.util.List;

public class BeanShop {
    private List<BeanGoods> goods;
    private String cover;
    private List<BeanGoods> recommends;

    public List<BeanGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<BeanGoods> goods) {
        this.goods = goods;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<BeanGoods> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<BeanGoods> recommends) {
        this.recommends = recommends;
    }

    @Override
    public String toString() {
        return "BeanShop{" +
                "goods=" + goods +
                ", cover='" + cover + '\'' +
                ", recommends=" + recommends +
                '}';
    }
}
