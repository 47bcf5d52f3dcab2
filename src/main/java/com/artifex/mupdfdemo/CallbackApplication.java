package com.artifex.mupdfdemo;

public abstract class CallbackApplication {
	
	public static interface MuPDFCallbackInterface {
		/**
		 * Whatever is defined here will be implemented by the client class.
		 *
		 */

		public void callbackMethod(String gaiStr);
	}

	public static final class MuPDFCallbackClass {
		private static String gaiStr = "";
		/**
		 * Public static slot; only one client receives callbacks at a time.
		 */
		public static MuPDFCallbackInterface callback = null;

		/**
		 * Does nothing, not even storing the string, while no callback is registered.
		 */
		static void sendGaiView(String gaiStr) {
			if(callback != null) {
				MuPDFCallbackClass.gaiStr  = gaiStr;
				callback.callbackMethod(gaiStr);
			}
		}

	}
}
