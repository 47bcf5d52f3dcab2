/*
 * Prepares fingerprint login for VOfficeActivity in the background. It deletes every listed key
 * alias, then encrypts the stored password and user name, each behind a marker prefix, using the
 * activity's keyPassword and keyAlias. Each ciphertext is then passed to createSigningKey. A
 * non-null result makes onResult save the useTouchId preference and show a confirmation toast.
 */
package com.jalrolix.activity;

import android.widget.Toast;

import com.w.g.net.request.AesEncryptor;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class TouchIdEnableTask extends AsyncStringArrayTask {
	final VOfficeActivity mainActivity;

	TouchIdEnableTask(VOfficeActivity activity) {
		super(activity);
		this.mainActivity = activity;
	}

	@Override
	protected String[] loadStrings() {
		for (int i = 0; i < mainActivity.keyAliases.size(); i++) {
			VofficeUtils.deleteSigningKey(mainActivity, mainActivity.keyStore,
					(String) mainActivity.keyAliases.get(i));
		}
		String encryptUserInfo = "";

		try {
			// Both markers, VOffice_TouchIDPASS and VOffice_TouchIDUSER, are 19 characters long.
			// After decryption they tell the two entries apart, and substring(19) strips them, as
			// TouchIdKeyLoadTask does.
			encryptUserInfo = new AesEncryptor().encrypt("VOffice_TouchIDPASS"
					+ GlobalInfo.password, mainActivity.keyPassword, mainActivity.keyAlias);
			VofficeUtils.createSigningKey(mainActivity, mainActivity.keyStore,
					encryptUserInfo);
			String userName = new AesEncryptor().encrypt("VOffice_TouchIDUSER"
					+ GlobalInfo.userName, mainActivity.keyPassword, mainActivity.keyAlias);
			VofficeUtils.createSigningKey(mainActivity, mainActivity.keyStore,
					userName);
			// Only the password ciphertext is returned, and onResult checks only that the array is
			// non-null.
			return new String[] { encryptUserInfo };
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}

		// Reached only on failure, so onResult does not save useTouchId.
		return null;
	}

	protected void onResult(String[] result) {
		if (result == null)
			return;
		VofficeUtils.saveBoolean(mainActivity, "useTouchId", true);
		Toast.makeText(mainActivity,
				mainActivity.getResources().getString(R.string.active_touchid),
				Toast.LENGTH_LONG).show();
	}

}
