package com.jalrolix.voffice.utils;

import com.artifex.mupdfdemo.ListDrawNoteObject;

import java.util.Comparator;

/**
 * Orders draw-note lists by their page number
 */
class PageComparator implements Comparator<ListDrawNoteObject> {
    @Override
    public int compare(ListDrawNoteObject first, ListDrawNoteObject second) {
        // Subtracting is only safe while page numbers stay small enough not to overflow int.
        return first.getPage() - second.getPage();
    }
}
