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
	final VOfficeActivity activity3;

	TouchIdEnableTask(VOfficeActivity activity) {
		super(activity);
		this.activity3 = activity;
	}

	@Override
	protected String[] loadStrings() {
		for (int i = 0; i < activity3.keyAliases.size(); i++) {
			VofficeUtils.deleteSigningKey(activity3, activity3.keyStore,
					(String) activity3.keyAliases.get(i));
		}
		String encryptUserInfo = "";

		try {
			encryptUserInfo = new AesEncryptor().encrypt("VOffice_TouchIDPASS"
					+ GlobalInfo.languageCode, activity3.keyPassword, activity3.keyAlias);
			VofficeUtils.createSigningKey(activity3, activity3.keyStore,
					encryptUserInfo);
			String userName = new AesEncryptor().encrypt("VOffice_TouchIDUSER"
					+ GlobalInfo.userName, activity3.keyPassword, activity3.keyAlias);
			VofficeUtils.createSigningKey(activity3, activity3.keyStore,
					userName);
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

	protected void onResult(String[] dummy) {
		if (dummy == null)
			return;
		VofficeUtils.saveBoolean(activity3, "useTouchId", true);
		Toast.makeText(activity3,
				activity3.getResources().getString(R.string.active_touchid),
				Toast.LENGTH_LONG).show();
	}

}
