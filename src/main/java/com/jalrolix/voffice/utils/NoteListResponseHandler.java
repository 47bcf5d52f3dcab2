/*
 * Parses one note-list reply and merges the notes into the static VofficeUtils.noteObjects. Each
 * JSON note becomes a DrawNoteObject. It is dropped if its page already holds a note with the same
 * content and coordinates; otherwise it is appended to that page's group or to a new group. After
 * merging, every reply calls VofficeUtils.loadAttachmentNotes with the shared id lists and page
 * counts. When those lists show nothing left, it broadcasts LoadListNoteDone and sorts the groups
 * with PageComparator.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Intent;

import com.artifex.mupdfdemo.DrawNoteObject;
import com.artifex.mupdfdemo.ListDrawNoteObject;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Merges a server list of text notes into VofficeUtils.noteObjects, grouped by page, then reports
 * when all attachments are loaded.
 */
final class NoteListResponseHandler
        implements ResultListener {
    NoteListResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultReceived(int requestType, ApiResponse response) {
        // A failed request adds no notes and keeps the other attachments' notes and page count.
        // It still falls through to the completion checks below.
        if (response.getStatusCode() == 200) {
            boolean checkExist = false;
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());

                for (int jsIndex = 0; jsIndex < jsonArray.length(); jsIndex++) {
                    JSONObject jsObject = jsonArray.getJSONObject(jsIndex);
                    DrawNoteObject drawNoteObject = new DrawNoteObject();
                    ListDrawNoteObject listDrawNoteObject;

                    // Missing keys leave the DrawNoteObject defaults in place; no field is
                    // required.
                    if (jsObject.has("textNoteId")) {
                        drawNoteObject.setTextNoteId(jsObject.getLong("textNoteId"));
                    }

                    if (jsObject.has("attachId")) {
                        long attachId = jsObject.getLong("attachId");
                        drawNoteObject.setAttachId(attachId);
                    }
                    if (jsObject.has("page")) {
                        int page = jsObject.getInt("page");
                        // The server page number is shifted by VofficeUtils.pageBase. For example,
                        // page 0 with pageBase 1 is stored as page 1.
                        drawNoteObject.setPage(page + VofficeUtils.pageBase);
                    }
                    if (jsObject.has("title")) {
                        drawNoteObject.setTitle(jsObject.getString("title"));
                    }
                    if (jsObject.has("content")) {
                        drawNoteObject.setContent(jsObject.getString("content"));
                    }
                    if (jsObject.has("xCoordi")) {
                        try {
                            // Coordinates and width arrive as strings and are parsed. A bad value
                            // is logged and keeps its default, and the note is still added.
                            float xCoordi = Float.parseFloat(jsObject.getString("xCoordi"));
                            drawNoteObject.setxCoordi(xCoordi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsObject.has("yCoordi")) {

                        try {
                            float yCoordi = Float.parseFloat(jsObject.getString("yCoordi"));
                            drawNoteObject.setyCoordi(yCoordi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsObject.has("noteTime")) {
                        drawNoteObject.setNoteTime(jsObject.getString("noteTime"));
                    }
                    if (jsObject.has("width")) {
                        try {
                            float width = Float.parseFloat(jsObject.getString("width"));
                            drawNoteObject.setWidth(width);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reset for each note so the previous note's result does not carry over.
                    checkExist = false;
                    if (VofficeUtils.noteObjects.size() > 0) {
                        // skip notes already loaded on the same page
                        for (int l = 0; l < VofficeUtils.noteObjects.size(); l++) {
                            // A note is a duplicate when an existing note on the same page has
                            // equal content and exactly equal x and y floats; title, id and width
                            // are not compared. E.g. content ok at (10.0, 20.0) on page 3 received
                            // twice keeps only the first.
                            if (drawNoteObject.getPage() == VofficeUtils.noteObjects
                                    .get(l).getPage()) {
                                if (VofficeUtils.noteObjects.get(l)
                                        .getArrayListDrawNote().size() > 0) {
                                    for (int j = 0; j < VofficeUtils.noteObjects
                                            .get(l).getArrayListDrawNote().size(); j++) {
                                        if (((DrawNoteObject) VofficeUtils.noteObjects.get(l)
                                                .getArrayListDrawNote().get(j)).getContent().equals(drawNoteObject.getContent())
                                                && ((DrawNoteObject) VofficeUtils.noteObjects.get(l).getArrayListDrawNote().get(j)).getxCoordi() == drawNoteObject.getxCoordi()
                                                && ((DrawNoteObject) VofficeUtils.noteObjects.get(l).getArrayListDrawNote().get(j)).getyCoordi() == drawNoteObject.getyCoordi()) {
                                            checkExist = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (checkExist) {
                            continue;
                        }
                        checkExist = false;

                        // Appends the note to the group for its page, and checkExist records that
                        // it was placed.
                        for (int j = 0; j < VofficeUtils.noteObjects.size(); j++) {
                            if (drawNoteObject.getPage() == VofficeUtils.noteObjects
                                    .get(j).getPage()) {
                                checkExist = true;
                                VofficeUtils.noteObjects.get(j)
                                        .getArrayListDrawNote().add(drawNoteObject);
                            }
                        }

                        if (checkExist) {
                            continue;
                        }
                        // No group holds this page yet, so a new one starts with this note.
                        listDrawNoteObject = new ListDrawNoteObject();
                        listDrawNoteObject.setPage(drawNoteObject.getPage());
                        listDrawNoteObject.getArrayListDrawNote().add(drawNoteObject);
                        VofficeUtils.noteObjects.add(listDrawNoteObject);
                    } else {
                        // With no groups at all, the first note always starts a new group, with no
                        // duplicate check.
                        listDrawNoteObject = new ListDrawNoteObject();
                        listDrawNoteObject.setPage(drawNoteObject.getPage());
                        listDrawNoteObject.getArrayListDrawNote().add(drawNoteObject);
                        VofficeUtils.noteObjects.add(listDrawNoteObject);
                    }

                }

            } catch (Exception e) {
                // A parse error clears all accumulated results: pageNumber becomes 0 and
                // noteObjects becomes null, which the null checks below allow for.
                e.printStackTrace();
                VofficeUtils.pageNumber = 0;
                VofficeUtils.noteObjects = null;
            }
        }

        // Runs on every reply, successful or not, before the completion checks.
        VofficeUtils.loadAttachmentNotes(activity, VofficeUtils.fileAttachmentIds, VofficeUtils.attachIds, VofficeUtils.pageCounts);

        // An empty, non-null fileAttachmentIds means loading is finished: broadcast, sort and
        // return. A null list skips this branch.
        if (VofficeUtils.fileAttachmentIds != null && VofficeUtils.fileAttachmentIds.size() <= 0) {
            Intent intent = new Intent("LoadListNoteDone");
            activity.sendBroadcast(intent);
            if (VofficeUtils.noteObjects != null && VofficeUtils.noteObjects.size() > 0) {
                Collections.sort(VofficeUtils.noteObjects, new PageComparator());
            }
            return;
        }

        // Otherwise completion requires attachIds to be non-null and empty; a null or non-empty
        // list returns without broadcasting.
        if (VofficeUtils.attachIds == null || VofficeUtils.attachIds.size() > 0) {
            return;
        }
        Intent intent = new Intent("LoadListNoteDone");
        activity.sendBroadcast(intent);
        // Sorting is skipped when a parse error nulled noteObjects or it holds no groups.
        if (VofficeUtils.noteObjects != null && VofficeUtils.noteObjects.size() > 0) {
            Collections.sort(VofficeUtils.noteObjects, new PageComparator());
        }
    }

    private final Activity activity;
}
