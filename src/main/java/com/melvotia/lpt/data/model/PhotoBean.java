/*
 * Holds one photo as a local File and/or a URL, or as an add marker built with the boolean
 * constructor; it is Serializable.
 */
package com.melvotia.lpt.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class PhotoBean implements Serializable {

    private static final long serialVersionUID = 4297066940752009843L;
    public File photoFile;
    /**
     * Gson fills photoUrl from a JSON key named either photoUrl or photoSource, and writes it back
     * as photoUrl.
     */
    @SerializedName(value = "photoUrl", alternate = {"photoSource"})
    public String photoUrl;
    public int photoId;
    public String photoName;
    public boolean isAdd;

    /**
     * Sets only isAdd; photoFile and photoUrl stay null.
     */
    public PhotoBean(boolean add) {
        isAdd = add;
    }

    public PhotoBean(File file, String url) {
        photoFile = file;
        photoUrl = url;
    }

    public PhotoBean() {
    }
}
