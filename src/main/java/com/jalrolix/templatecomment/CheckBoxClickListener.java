/*
 * Click handler for one row's check icon. It flips the selected flag of the template at the
 * captured position in the adapter's shared list.
 */
package com.jalrolix.templatecomment;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final CommentTemplateAdapter adapter;
    final int position;

    CheckBoxClickListener(CommentTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.templates.get(position).setSelected(!adapter.templates.get(position).isSelected());
        // Redraw so getView swaps the checked and unchecked icons.
        adapter.notifyDataSetChanged();
    }
}
