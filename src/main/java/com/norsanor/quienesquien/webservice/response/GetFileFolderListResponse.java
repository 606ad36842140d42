/*
 * Handles the Volley reply that lists files and folders: it parses the reply directly in
 * onResponse and hands the result to FileUpdatesWorker.updateFolderList. Unlike the AsyncTask
 * handlers beside it, parsing runs on whichever thread delivers the response, and Volley errors
 * trigger no action.
 */
package com.norsanor.quienesquien.webservice.response;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norsanor.quienesquien.model.FileFolderElement;
import com.norsanor.quienesquien.webservice.response.parsers.FileFolderParser;
import com.norsanor.quienesquien.workers.FileUpdatesWorker;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetFileFolderListResponse implements Response.Listener<JSONObject>, Response.ErrorListener {

    private FileUpdatesWorker fileUpdatesWorker;

    public GetFileFolderListResponse(FileUpdatesWorker fileUpdatesWorker){
        this.fileUpdatesWorker = fileUpdatesWorker;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArrayList<FileFolderElement> fileFolderElementList = parseTaskResponse(response);
        // The list is passed on even when it is null, which happens when the parser rejects the
        // reply.
        fileUpdatesWorker.updateFolderList(fileFolderElementList);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    private ArrayList<FileFolderElement> parseTaskResponse(JSONObject taskResponse){
        // The parser receives this handler as well as the JSON.
        FileFolderParser fileFolderParser = new FileFolderParser(this, taskResponse);
        if(fileFolderParser.isValidResponse()){
            return fileFolderParser.parseResponse();
        }
        return null;
    }
}
