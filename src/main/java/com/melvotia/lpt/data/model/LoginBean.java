/*
 * Carries login values in public mutable fields. loginDatetime is held as a long number.
 */
package com.melvotia.lpt.data.model;

/**
 * 登录
 */
public class LoginBean {

    public String userid;
    public String onlineSign;
    public String username;
    public long loginDatetime;
    public String password;
}
