/*
 * Callback that receives a path string together with its File once ready.
 */
package com.jalrolix.voffice.utils;

import java.io.File;

public interface NamedFileCallback {
    void onNamedFileReady(String filePath, File file);
}
