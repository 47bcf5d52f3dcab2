/*
 * Handles the server response that lists a document's drawn notes and rebuilds the shared
 * VofficeUtils.noteObjects list as one ListDrawNoteObject per page. A non-200 status or any parse
 * failure resets VofficeUtils.pageNumber to 0 and noteObjects to null. If no notes result and
 * VofficeUtils.commentCount is below 2, it calls VofficeUtils.loadTextFileComments with the
 * document path, code and id it was built with. Otherwise it sorts the pages with PageComparator
 * and broadcasts LoadListNoteDone.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Intent;

import com.artifex.mupdfdemo.DrawNoteObject;
import com.artifex.mupdfdemo.ListDrawNoteObject;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiResponse;

import java.net.HttpURLConnection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class NoteListCallback implements ResultListener{

    final Activity activity;

    /**
     * documentPath, documentCode and documentId are used only in the loadTextFileComments call.
     */
    final String documentPath;

    final String documentCode;

    final int documentId;

    NoteListCallback(Activity activity, String documentPath, String documentCode, int documentId){
        this.activity = activity;
        this.documentPath = documentPath;
        this.documentCode = documentCode;
        this.documentId = documentId;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {

        if (apiResponse.getStatusCode() != HttpURLConnection.HTTP_OK){
            VofficeUtils.pageNumber = 0;
            VofficeUtils.noteObjects = null;
        }
        else{
            try {

                // clear() needs a non-null list. If an earlier failure left noteObjects null, the
                // NullPointerException lands in the catch below and the response is treated as
                // failed.
                VofficeUtils.noteObjects.clear();

                JSONArray jsonArray = new JSONArray(apiResponse.getBody());
                for (int i = 0; i < jsonArray.length(); i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DrawNoteObject drawNoteObject = new DrawNoteObject();
                    // Each key is optional and set only when present. A non-numeric textNoteId,
                    // attachId or page throws JSONException and sends the whole response into the
                    // catch below.
                    if (jsonObject.has("textNoteId"))
                        drawNoteObject.setTextNoteId(jsonObject.getLong("textNoteId"));
                    if (jsonObject.has("attachId"))
                        drawNoteObject.setAttachId(jsonObject.getLong("attachId"));
                    if (jsonObject.has("page"))
                        drawNoteObject.setPage(jsonObject.getInt("page"));
                    if (jsonObject.has("title"))
                        drawNoteObject.setTitle(jsonObject.getString("title"));
                    if (jsonObject.has("content"))
                        drawNoteObject.setContent(jsonObject.getString("content"));
                    // Coordinates and width are read as strings and parsed in their own try. Both
                    // "12.5" and 12.5 give 12.5f, and a bad value leaves that field unset without
                    // dropping the note.
                    if (jsonObject.has("xCoordi")) {
                        try {
                            drawNoteObject.setxCoordi(Float.parseFloat(jsonObject.getString("xCoordi")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.has("yCoordi")) {
                        try {
                            drawNoteObject.setyCoordi(Float.parseFloat(jsonObject.getString("yCoordi")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.has("noteTime"))
                        drawNoteObject.setNoteTime(jsonObject.getString("noteTime"));
                    if (jsonObject.has("width")) {
                        try {
                            drawNoteObject.setWidth(Float.parseFloat(jsonObject.getString("width")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ListDrawNoteObject listDrawNoteObj;
                    // Notes are grouped by page: a note joins each existing group with its page,
                    // or else starts a new group, and the empty-list branch builds a first group
                    // the same way. Pages 2, 1, 2 give a page-2 group with two notes and a page-1
                    // group with one.
                    if (VofficeUtils.noteObjects.size() > 0) {
                        boolean isNew = true;

                        for (int j = 0; j < VofficeUtils.noteObjects.size(); j++) {
                            if (drawNoteObject.getPage() == VofficeUtils.noteObjects.get(j).getPage()) {
                                VofficeUtils.noteObjects.get(j).getArrayListDrawNote().add(drawNoteObject);
                                isNew = false;
                            }
                        }

                        if (isNew) {
                            listDrawNoteObj = new ListDrawNoteObject();
                            listDrawNoteObj.setPage(drawNoteObject.getPage());
                            listDrawNoteObj.getArrayListDrawNote().add(drawNoteObject);
                            VofficeUtils.noteObjects.add(listDrawNoteObj);
                        }
                    } else {
                        listDrawNoteObj = new ListDrawNoteObject();
                        listDrawNoteObj.setPage(drawNoteObject.getPage());
                        listDrawNoteObj.getArrayListDrawNote().add(drawNoteObject);
                        VofficeUtils.noteObjects.add(listDrawNoteObj);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                VofficeUtils.pageNumber = 0;
                VofficeUtils.noteObjects = null;
            }
        }

        // With noteObjects null or empty and commentCount under 2, nothing is broadcast here. In
        // every other case, including an empty result once commentCount reaches 2,
        // LoadListNoteDone is broadcast.
        if ((VofficeUtils.noteObjects == null || VofficeUtils.noteObjects.size() == 0) && VofficeUtils.commentCount < 2)
            VofficeUtils.loadTextFileComments(activity, documentPath, documentCode, documentId, true);
        else {
            // Sorting is skipped for a null or empty list, which reaches this branch only when
            // commentCount is 2 or more.
            if (VofficeUtils.noteObjects != null && VofficeUtils.noteObjects.size() > 0)
                Collections.sort(VofficeUtils.noteObjects, new PageComparator());

            Intent intent = new Intent("LoadListNoteDone");
            activity.sendBroadcast(intent);
        }
    }
}
