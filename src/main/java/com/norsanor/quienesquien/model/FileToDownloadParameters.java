/*
 * All fields are set only in the constructor and read through getters. The JSONObject is kept by
 * reference, so later edits to it change what getFileRequestJson returns.
 */
package com.norsanor.quienesquien.model;

import org.json.JSONObject;

/**
 * What FileDownloadWorker needs to fetch one document: the endpoint, the POST body and the name
 * to save the file under.
 */
public class FileToDownloadParameters {

    private String url;
    private JSONObject fileRequestJson;
    private String fileName;

    public FileToDownloadParameters(String url, JSONObject fileRequestJson, String fileName) {
        this.url = url;
        this.fileRequestJson = fileRequestJson;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getFileRequestJson() {
        return fileRequestJson;
    }

    public String getFileName() {
        return fileName;
    }
}
