/*
 * Gson fills this single field from a JSON key "string" or from any listed alternate key.
 */
package com.melvotia.lpt.data.model;

import com.google.gson.annotations.SerializedName;

public class SimpleString {
    @SerializedName(value = "string", alternate = {"checkMessage", "studentId", "captcha", "fileUrl"})
    public String string;
}
