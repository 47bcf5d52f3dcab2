/*
 * Decrypts a downloaded file with the AES key and IV held in GlobalInfo into a new file under a
 * cache subdirectory. It then passes both the decrypted and the original file to the owning
 * FileDownloadTask2 to open.
 */
package com.jalrolix.voffice.utils;

import com.w.g.net.request.AesEncryptor;
import com.jalrolix.voffice.flc.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class ChartDecryptCallback implements FileCallback {
	final FileDownloadTask2 owner;

	ChartDecryptCallback(FileDownloadTask2 task) {
		owner = task;
	}

	@Override
	public void onFileReady(File originFile) {
		try {
			String rawKey = GlobalInfo.aesKey;
			String ivData = GlobalInfo.aesIv;
			BufferedInputStream decryptInput = new BufferedInputStream(
					new FileInputStream(originFile));
			File outputDir = VofficeUtils.getCacheSubDir(owner.activity,
					owner.activity.getString(R.string.dir_decrypt_name));
			// Prefixing the current time in milliseconds keeps repeated decrypts of the same
			// fileName from writing to one path.
			File targetFile = new File(outputDir, System.currentTimeMillis()
					+ owner.fileName);
			BufferedOutputStream decryptOutput = new BufferedOutputStream(
					new FileOutputStream(targetFile));
			new AesEncryptor().decrypt(decryptInput, decryptOutput, rawKey,
					ivData);
			owner.openEncryptedFile(targetFile, originFile);
		} catch (Exception e) {
			// Any failure here, such as an unreadable input or a failed decrypt, is only printed,
			// and openEncryptedFile is then not called.
			e.printStackTrace();
		}
	}
}
