/*
 * Decrypts one file on a background thread and hands the result to callbacks. doInBackground reads
 * the whole source into memory, decrypts it with AES under the app's file password and writes it
 * to a target file; onPostExecute then passes a non-null result to the file listener. A null
 * result sends code "4" with a null file to the error listener. An exception during decryption
 * first sends "1" (I/O) or "3" (other) from the worker thread, so the error listener is then
 * called twice. obtainDirectory picks the output folder and falls back to the app cache directory.
 */
package com.jalrolix.voffice.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalrolix.voffice.flc.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DecryptFileTask extends AsyncTask<String, Void, File> {
    FileCallback listener = null;
    Context context;
    NamedFileCallback errorListener = null;

    public DecryptFileTask(Context context) {
        this.context = context;
    }

    /**
     * Returns the named folder under the app storage dir when external storage is mounted,
     * creating it on first use with an empty .nomedia marker unless the folder is .picture_cache.
     * If storage is not mounted or mkdirs fails, the app cache dir is returned instead. A folder
     * that already exists is returned as is, without checking for the marker.
     */
    public static File obtainDirectory(Context context, String folderName) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(VofficeUtils.getAppStorageDir(context), folderName);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    if (!folderName.equals(".picture_cache")) {
                        File noMediaFile = new File(file, ".nomedia");
                        try {
                            noMediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    return context.getCacheDir();
                }
            }
        }
        if (file == null) {
            return context.getCacheDir();
        }
        return file;
    }

    private byte[] readBytes(File file) {
        // The buffer is sized from file.length() cast to int; on a missing file or read error the
        // exception is only printed and this array is still returned.
        byte[] bytes = new byte[((int) file.length())];
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            bufferedInputStream.read(bytes, 0, bytes.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private void writeBytes(File file, byte[] bytes) throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        bufferedOutputStream.write(bytes);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
    }

    /**
     * args[0] is the source path and args[1] the target path, where an empty string asks for an
     * auto-named file; a source that does not exist or has no dot in its path yields null.
     */
    protected File doInBackground(String... args) {
        String sourcePath = args[0];
        String targetPath = args[1];
        String key = args[2];
        File sourceFile = new File(sourcePath);
        if (sourceFile.exists()) {
            int dotIndex = sourcePath.lastIndexOf(".");
            if (dotIndex >= 0) {
                sourcePath.substring(0, dotIndex);
                try {
                    String filePassword = VofficeUtils.getFilePassword(this.context);
                    File decryptDir = obtainDirectory(this.context, this.context.getString(R.string.dir_decrypt_name));
                    // The extension runs from the last dot to the end, with a trailing _encrypted
                    // removed: for /x/a.pdf_encrypted it is .pdf_encrypted, trimmed to .pdf, so an
                    // auto-named target becomes <current millis>.pdf in the decrypt folder.
                    String extension = sourcePath.substring(dotIndex, sourcePath.length());
                    if (extension.endsWith("_encrypted")) {
                        extension = extension.substring(0, extension.length() - "_encrypted".length());
                    }
                    File targetFile;
                    if (!targetPath.equals("")) {
                        targetFile = new File(targetPath);
                    } else {
                        targetFile = new File(decryptDir, System.currentTimeMillis() + extension);
                    }
                    // An existing target is deleted first so createNewFile can succeed; if it
                    // still returns false, nothing is written, yet the file is returned.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                    if (targetFile.createNewFile()) {
                        writeBytes(targetFile, VofficeUtils.decryptAes(filePassword, readBytes(sourceFile)));
                    }
                    return targetFile;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (this.errorListener != null) {
                        this.errorListener.onNamedFileReady("1", sourceFile);
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.errorListener != null) {
                        this.errorListener.onNamedFileReady("3", sourceFile);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file == null) {
            if (this.errorListener != null) {
                this.errorListener.onNamedFileReady("4", file);
            }
        } else if (this.listener != null) {
            this.listener.onFileReady(file);
        }
    }

    public void setListener(FileCallback fileCallback) {
        this.listener = fileCallback;
    }

    public void setErrorListener(NamedFileCallback namedFileCallback) {
        this.errorListener = namedFileCallback;
    }
}
