/*
 * Reads every field once from the JSON object when it is built. Absent keys give "" for strings
 * and 0 for status, so status 0 also means the field was missing. Titles and messages come in en,
 * tc and sc variants.
 */
package com.legato.update.models;

import org.json.JSONObject;

/**
 * The data.mobile_version object of getAll: status 2 is a forced update.
 */
public class UpdateInfo {
    private final String version;
    private final int status;
    private final String url;
    private final String titleEn, titleTc, titleSc;
    private final String messageEn, messageTc, messageSc;

    /**
     * A null json throws at the first opt call.
     */
    public UpdateInfo(JSONObject json) {
        version = json.optString("version");
        status = json.optInt("status");
        url = json.optString("url");
        titleEn = json.optString("title_en");
        titleTc = json.optString("title_tc");
        titleSc = json.optString("title_sc");
        messageEn = json.optString("message_en");
        messageTc = json.optString("message_tc");
        messageSc = json.optString("message_sc");
    }

    public String getVersion() { return version; }
    public int getStatus() { return status; }
    public String getUrl() { return url; }
    public String getTitleEn() { return titleEn; }
    public String getTitleTc() { return titleTc; }
    public String getTitleSc() { return titleSc; }
    public String getMessageEn() { return messageEn; }
    public String getMessageTc() { return messageTc; }
    public String getMessageSc() { return messageSc; }
}
