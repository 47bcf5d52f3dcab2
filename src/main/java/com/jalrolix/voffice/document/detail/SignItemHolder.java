/*
 * View holder for one sign row that caches the child views SignListAdapter.getView looks up, so
 * recycled rows skip findViewById. mailIcon is filled on every bind, not at inflation.
 */
package com.jalrolix.voffice.document.detail;

class SignItemHolder {
    final SignListAdapter owner;
    android.widget.TextView nameText;
    android.widget.TextView subtitleText;
    android.widget.TextView statusText;
    android.widget.TextView phoneText;
    android.widget.RelativeLayout phoneLayout;
    android.widget.ImageView smsIcon;
    android.widget.ImageView callIcon;
    android.widget.ImageView mailIcon;
    android.widget.ImageView attachIcon;
    SignItemHolder(SignListAdapter owner) {
        this.owner = owner;
    }
}
