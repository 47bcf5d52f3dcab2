/*
 * On a long press, shows the save-menu description text as a toast above the pressed view and
 * returns true, so the long press is consumed and no click follows.
 */
package com.jalrolix.voffice.more;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class DescriptionLongClickListener implements View.OnLongClickListener {
    final DSLVFragment fragment;

    DescriptionLongClickListener(DSLVFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onLongClick(View v)
    {
        String txt = fragment.getResources().getString(R.string.description_button_save_menu);
        VofficeUtils.showToastAboveView(fragment, txt, v);
        return true;
    }
}
