/*
 * Holds one version record as public strings. log joins name, id, type, version, is_update,
 * download and update_log into one line, and any null field appears as the text null.
 */
package com.melvotia.lpt.data.model;

public class VersionBean {


    public String id;

    public String type;


    public String version;//版本号

    public String version_big;


    public String download;//下载地址

    public String is_update;


    public String front_version;


    public String update_log;//更新日志

    public String is_valid;
    public String create_time;
    public String update_time;
    public String name;



    public String log() {
        return  " name :"+name+  " id "+id+ " type "+type+   " version "+version+ " is_update "+is_update+ " download "+download+ " update_log "+update_log ;

    }

}
