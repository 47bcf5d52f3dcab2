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
	final LoginActivity2 activity2;
	 TouchIdKeyLoadTask(LoginActivity2 activity)
	  {
	    super(activity);
	    this.activity2 = activity;
	  }

	  protected String[] runInBackground()
	  {
	    String userName = "";
	    String userPwd = "";
	    try{
		    for (int i = 0; i < activity2.keyAliases.size(); i++)
		    {
		      String pwd = new AesEncryptor().decrypt((String)activity2.keyAliases.get(i), activity2.defaultPin,
		        activity2.appName);
		      if (pwd.contains("VOffice_TouchIDPASS")) {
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
	    return new String[] { userPwd, userName };
	  }

	  protected void onResult(String[] result)
	  {
	    if (result != null)
	    {
	      activity2.touchIdLogin = true;
	      activity2.usernameField.setText(result[1]);
	      activity2.passwordField.setText(result[0]);
	      String username = activity2.usernameField.getText().toString().trim();
	      activity2.password = activity2.passwordField.getText().toString().trim();
	      activity2.startLogin();
	      if (activity2.infoText.getVisibility() == View.GONE) {
	        activity2.infoText.setVisibility(View.VISIBLE);
	      }
	    }
	    else
	    {
	      Toast.makeText(activity2, "Encryption key not found in keystore.", Toast.LENGTH_SHORT).show();
	    }
	  }
}
