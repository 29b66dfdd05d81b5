package com.melvotia.lpt.base;

/**
 * 网络返回基类
 */
public class SimpleResponse<T> {
    /**
     * Parsed as an integer downstream; any value above zero is treated as a failure.
     */
    public String  returnCode ;   //code ==00成功code != 00 失败
    public String returnMsg;   //返回描述
    public T body;    //返回主体
}
