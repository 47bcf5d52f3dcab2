/*
 * Runs the background step of fingerprint login on LoginActivity2. It decrypts each stored key
 * alias with the activity's defaultPin and appName and picks out the password and user name by
 * their marker prefixes. On the main thread it then fills the login fields and starts a normal
 * login. Crypto exceptions listed here are caught; any other exception goes to LoginAsyncTask's
 * error toast.
 */
package com.jalrolix.activity;

import android.view.View;
import android.widget.Toast;

import com.w.g.net.request.AesEncryptor;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class TouchIdKeyLoadTask extends LoginAsyncTask {
	final LoginActivity2 loginActivity;
	 TouchIdKeyLoadTask(LoginActivity2 activity)
	  {
	    super(activity);
	    this.loginActivity = activity;
	  }

	  protected String[] runInBackground()
	  {
	    // Both values start empty, so an alias with neither marker, or a crypto failure part way
	    // through the loop, leaves the missing value as "".
	    String userName = "";
	    String userPwd = "";
	    try{
		    for (int i = 0; i < loginActivity.keyAliases.size(); i++)
		    {
		      String pwd = new AesEncryptor().decrypt((String)loginActivity.keyAliases.get(i), loginActivity.defaultPin,
		        loginActivity.appName);
		      if (pwd.contains("VOffice_TouchIDPASS")) {
		        // Both markers are 19 characters, so substring(19) removes exactly the prefix:
		        // "VOffice_TouchIDUSERu1" gives "u1".
		        userPwd = pwd.substring(19, pwd.length());
		      } else if (pwd.contains("VOffice_TouchIDUSER")) {
		        userName = pwd.substring(19, pwd.length());
		      }
		    }
	    }catch (InvalidKeyException e) {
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
	    // The array returned here is never null; index 0 holds the password and index 1 the user
	    // name.
	    return new String[] { userPwd, userName };
	  }

	  protected void onResult(String[] result)
	  {
	    if (result != null)
	    {
	      // touchIdLogin is set and both fields and password are filled before startLogin is
	      // called, so these values are in place when it runs.
	      loginActivity.touchIdLogin = true;
	      loginActivity.usernameField.setText(result[1]);
	      loginActivity.passwordField.setText(result[0]);
	      String username = loginActivity.usernameField.getText().toString().trim();
	      loginActivity.password = loginActivity.passwordField.getText().toString().trim();
	      loginActivity.startLogin();
	      if (loginActivity.infoText.getVisibility() == View.GONE) {
	        loginActivity.infoText.setVisibility(View.VISIBLE);
	      }
	    }
	    else
	    {
	      Toast.makeText(loginActivity, "Encryption key not found in keystore.", Toast.LENGTH_SHORT).show();
	    }
	  }
}
