/*
 * Holds user identity, two long timestamps and three numbered sets of mbid, mbwt and mbda strings,
 * one set for each suffix from 1 to 3.
 */
package com.melvotia.lpt.data.model;

public class MbByUserBean {

    public String mbdaid;
    public long create_time;
    public String userid;
    public String mbid2;
    public String mbwt2;
    public String mbid3;
    public String mbda2;
    public long update_time;
    public String mbwt3;
    public String mbid1;
    public String username;
    public String mbwt1;
    public String mbda1;
    public String mbda3;
}
