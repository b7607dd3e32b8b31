/*
 * Abstract base whose subclasses must supply their own initView setup.
 */
package com.melnelix.xxhn.base;

public abstract class BaseNewsFragment {
    //抽象方法,子类继承该类时需要完成此操作
    public abstract void initView();
}
