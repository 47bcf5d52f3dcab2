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
     * Returns a subfolder of app storage, falling back to the cache dir when storage is unmounted
     * or the folder cannot be created.
     */
    public static File obtainDirectory(Context context, String str) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(VofficeUtils.getAppStorageDir(context), str);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    // A .nomedia marker keeps media scanners out of every folder except the
                    // picture cache.
                    if (!str.equals(".picture_cache")) {
                        File file2 = new File(file, ".nomedia");
                        try {
                            file2.createNewFile();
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
        // The whole file is read into memory; the cast limits this to files under 2 GB.
        byte[] bArr = new byte[((int) file.length())];
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            // A single read call may return fewer bytes than requested, leaving the rest of the
            // array zero.
            bufferedInputStream.read(bArr, 0, bArr.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bArr;
    }

    private void writeBytes(File file, byte[] bArr) throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        bufferedOutputStream.write(bArr);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
    }

    /**
     * Arguments: source path, optional target path (empty means a timestamped name), and a third
     * value not used here.
     */
    protected File doInBackground(String... strArr) {
        String str = strArr[0];
        String str2 = strArr[1];
        String str3 = strArr[2];
        File file2 = new File(str);
        if (file2.exists()) {
            int lastIndexOf = str.lastIndexOf(".");
            if (lastIndexOf >= 0) {
                str.substring(0, lastIndexOf);
                try {
                    String filePassword = VofficeUtils.getFilePassword(this.context);
                    File obtainDirectory = obtainDirectory(this.context, this.context.getString(R.string.dir_decrypt_name));
                    // Extension from the last dot, e.g. "doc.pdf_encrypted" gives
                    // ".pdf_encrypted", trimmed to ".pdf".
                    String substring = str.substring(lastIndexOf, str.length());
                    if (substring.endsWith("_encrypted")) {
                        substring = substring.substring(0, substring.length() - "_encrypted".length());
                    }
                    File file3;
                    if (!str2.equals("")) {
                        file3 = new File(str2);
                    } else {
                        file3 = new File(obtainDirectory, System.currentTimeMillis() + substring);
                    }
                    // Any existing target is replaced; if createNewFile fails the empty path is
                    // still returned.
                    if (file3.exists()) {
                        file3.delete();
                    }
                    if (file3.createNewFile()) {
                        writeBytes(file3, VofficeUtils.decryptAes(filePassword, readBytes(file2)));
                    }
                    return file3;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (this.errorListener != null) {
                        // Error code "1" marks an I/O failure, "3" any other failure; both return
                        // null, which also triggers code "4" in onPostExecute.
                        this.errorListener.onNamedFileReady("1", file2);
                    }
                    return null;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (this.errorListener != null) {
                        this.errorListener.onNamedFileReady("3", file2);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A null result also covers a missing source file or a path without a dot.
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
