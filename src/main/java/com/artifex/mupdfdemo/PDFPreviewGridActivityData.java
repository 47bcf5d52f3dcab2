package com.artifex.mupdfdemo;

// Singleton class holding activity data that is handed over between activities.
public class PDFPreviewGridActivityData {
    private static PDFPreviewGridActivityData singleton = null;
    public MuPDFCore core;
    public int position;
    
    /**
     * Lazily creates the shared instance; not synchronized, so call from one thread.
     */
    public static PDFPreviewGridActivityData get() {
        if (singleton == null) {
            singleton = new PDFPreviewGridActivityData();
        }
        return singleton;
    }
    
    /**
     * Replaces the shared instance; passing null makes the next get() build a fresh one.
     */
    public static void set(PDFPreviewGridActivityData o) {
        singleton = o;
    }
    
}
