/*
 * Keeps a row's SignItemView as the view tag for reuse on recycling.
 */
package com.pelrito.list;

import com.sellador.ui.SignItemView;

class ItemHolder
{
	final DocumentAdapter adapter;
	SignItemView row;
	
	ItemHolder(DocumentAdapter adapter) {
		this.adapter = adapter;
	}
}
