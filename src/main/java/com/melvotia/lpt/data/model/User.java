/*
 * Holds username, userid, onlineSign and a long loginDatetime, filled by the constructor and left
 * as public mutable fields.
 */
package com.melvotia.lpt.data.model;

public class User {

    public String username;
    public String userid;
    public String onlineSign;
    public long loginDatetime;

    public User(String username, String userid, String onlineSign, long loginDatetime) {
        this.username = username;
        this.userid = userid;
        this.onlineSign = onlineSign;
        this.loginDatetime = loginDatetime;
    }
}
