/*
 * Click handler that calls VofficeUtils.searchEmployees with ZoomImagePopup's activity and
 * StatisticFragment.selectedCode, only when that code is non-empty; a null code throws at the
 * length check.
 */
package com.cydanix.picker;

import android.view.View;

import com.jalrolix.voffice.more.StatisticFragment;
import com.jalrolix.voffice.utils.VofficeUtils;

final class ShowDocumentHintClickListener implements View.OnClickListener {
	@Override
    public void onClick(View view) {
        if (StatisticFragment.selectedCode.length() > 0)
            VofficeUtils.searchEmployees(ZoomImagePopup.activity, StatisticFragment.selectedCode);
    }
}
