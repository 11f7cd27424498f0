/*
 * Carries the server's version check answer, decoded with Gson: a version id, its display name and
 * a description of the release, all as text.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * Version check result (getAppInfo). An empty versionId means the app is up to date.
 */
public class AppInfoModel {
    /**
     * A missing key leaves this null rather than empty, so a check for empty has to handle null as
     * well.
     */
    @SerializedName("versionId")
    private String versionId;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("description")
    private String description;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
