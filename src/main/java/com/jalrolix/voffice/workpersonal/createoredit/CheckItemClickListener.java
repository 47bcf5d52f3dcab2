package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Checks one row. In single-select mode (showCheck) the tapped item is checked and replaces the
 * whole selection. Otherwise its check is toggled and it is added to or removed from selectedList.
 */
class CheckItemClickListener implements View.OnClickListener {
    final WorkUserAdapter adapter;

    final AdapterViewHolder holder;
    final int position;

    CheckItemClickListener(WorkUserAdapter adapter, int p, AdapterViewHolder holder) {
        this.adapter = adapter;
        this.position = p;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The state is read before any change, so the icon set below shows the state after the
        // tap.
        boolean isChecked = this.adapter.files.get(this.position).isChecked();

        int i = 0;
        if(isChecked && !adapter.showCheck){
            CheckItemClickListener.this.holder.checkImage.setImageResource(R.drawable.ic_uncheck);

        } else {
            CheckItemClickListener.this.holder.checkImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);

            if(adapter.showCheck) {
                CheckItemClickListener.this.holder.checkImage.setVisibility(View.VISIBLE);
            }
        }

        if(adapter.showCheck) {
            // In single-select mode the tapped row becomes the only checked one, as a tap on the
            // row itself makes it.
            for (UserItem file : adapter.files) {
                file.setSelected(false);
            }
        }
        CheckItemClickListener.this.adapter.files.get(CheckItemClickListener.this.position).setSelected(adapter.showCheck || !isChecked);

        UserItem item = CheckItemClickListener.this.adapter.files.get(CheckItemClickListener.this.position);
        if(adapter.showCheck){
            if(item.isChecked()){
                adapter.selectedList.clear();
                adapter.selectedList.add(item);
            }
        } else {
            if (item.isChecked()) {
                // A newly checked item defaults to processPosition "1".
                item.setProcessPosition("1");
                adapter.selectedList.add(item);
            } else {
                // Removes only the first selected entry whose code matches. An entry whose
                // getCode() throws is skipped.
                while (i < adapter.selectedList.size()) {
                    try {
                        if (adapter.selectedList.get(i).getCode().equals(item.getCode())) {
                            adapter.selectedList.remove(i);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    i++;
                }
            }
        }

        CheckItemClickListener.this.adapter.notifyDataSetChanged();
    }
}
