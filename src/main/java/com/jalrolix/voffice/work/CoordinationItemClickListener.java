/*
 * Handles a pick from the department action sheet. It finds the owner's row whose trimmed label
 * equals the picked item's action id, then copies that row's state into the owner. The owner gets
 * the row id as selectedId, the hint as the department name, the value as escaped HTML content
 * under a title template, and the row position as index. Rows with no content show a placeholder
 * text in English or Vietnamese instead.
 */
package com.jalrolix.voffice.work;

import android.text.Html;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class CoordinationItemClickListener implements ItemCheckCallback {

    final CoordinationUpdateDialog owner;

    CoordinationItemClickListener(CoordinationUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheet, int position, int selected) {
        // The tapped position indexes the chooser's items, and that item's action id is the key
        // matched against each row label below.
        ActionSheetItem item = owner.departmentChooser.getItem(position);
        // There is no break after a match, so every row is checked. If several labels equal the
        // id, the last matching row decides selectedId, both texts and index.
        for (int x = 0; x < owner.items.size(); x++) {
            ApproverRow approverRow = new ApproverRow();
            approverRow.setId(owner.items.get(x).getLabel());
            approverRow.setName(owner.items.get(x).getHint());
            String coordinationId = approverRow.getId().trim();
            String coordinationName = approverRow.getName().trim();
            String contentText = owner.items.get(x).getValue();
            // The numeric action id is turned into a string to compare with the trimmed label,
            // e.g. id 12 matches a label of " 12 ".
            if (String.valueOf(item.getActionId()).equals(coordinationId)) {
                owner.selectedId = coordinationId;
                owner.departmentView.setText(coordinationName);
                // The text comes from the matched row, and the empty check below tests the same
                // value.
                String shownText = contentText;
                if (VofficeUtils.equalsIgnoreCase(contentText, "")) {
                    // Only an exactly empty value gets a placeholder, so whitespace content is
                    // shown as is. The boolean preference keyed by the english_text string picks
                    // the language and defaults to false, which gives the Vietnamese text.
                    if (VofficeUtils.getBooleanPref(owner.activity, owner.activity.getResources().getString(R.string.english_text), false)) {
                        shownText = owner.activity.getResources().getString(R.string.text_notext_en);
                    } else {
                        shownText = owner.activity.getResources().getString(R.string.text_notext_vn);
                    }
                }
                // The content is HTML-escaped before it is put into the title template, so markup
                // inside it shows as text instead of being parsed by Html.fromHtml.
                owner.titleContentView.setText(Html.fromHtml(owner.activity.getResources().getString(R.string.title_coordination_content, VofficeUtils.escapeHtmlContent(shownText))));
                // index is updated last to record the selected row.
                owner.index = x;
            }
        }
    }
}
