/*
 * Per-row holder pairing a SignItemView with the SignListAdapter that created it.
 */
package com.sellador.ui;

class ItemHolder {
		SignItemView view;
		final SignListAdapter adapter;
		ItemHolder(SignListAdapter adapter){
			this.adapter = adapter;
		}
	}
