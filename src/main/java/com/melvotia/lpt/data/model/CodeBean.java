package com.melvotia.lpt.data.model;

public class CodeBean {

    /**
     * qycode 区域code
     * sfcode 省份code
     * cscode 城市code
     * returnMsg 返回错误信息
     * returnCode 错误码
     */

    public String cscode;

    /**
     * The returnCode and returnMsg fields here are parsed directly, not through SimpleResponse.
     */
    public String qycode;

    public String returnCode;

    public String returnMsg;

    public String sfcode;
}
