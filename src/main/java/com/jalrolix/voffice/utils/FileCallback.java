/*
 * Callback that receives a File once it is ready.
 */
package com.jalrolix.voffice.utils;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
