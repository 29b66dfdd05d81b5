/*
 * Abstract base with no state that requires each subclass to implement getName.
 */
package com.melvotia.lpt.data.model;

public abstract class WheelViewData {
    public abstract String getName();  //返回一个字符串，表示WheelPicker的文字
}
