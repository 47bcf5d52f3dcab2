/*
 * Declares render and bind callbacks for a SignerInfo; the render callback also receives a loading
 * LinearLayout.
 */
package com.app.core.listener;

import android.widget.LinearLayout;

import com.prilaria.list.SignerInfo;

public interface ItemRenderer {
    void onItemRendered(SignerInfo item, LinearLayout loadingView);

    void onItemBound(SignerInfo item);
}
