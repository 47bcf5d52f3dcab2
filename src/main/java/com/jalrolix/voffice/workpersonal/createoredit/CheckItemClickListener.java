package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * Toggles the check state of one row. In single-select mode (showCheck) the checked item replaces
 * the whole selection. Otherwise items are added to or removed from selectedList.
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
        // toggle.
        boolean isChecked = this.adapter.files.get(this.position).isChecked();

        int i = 0;
        if(isChecked){
            CheckItemClickListener.this.holder.checkImage.setImageResource(R.drawable.ic_uncheck);

        } else {
            CheckItemClickListener.this.holder.checkImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);

            if(adapter.showCheck) {
                CheckItemClickListener.this.holder.checkImage.setVisibility(View.VISIBLE);
            }
        }

        if(!adapter.showCheck) {
            // The selected flag is flipped only in multi-select mode. In single-select mode the
            // item keeps its current flag.
            CheckItemClickListener.this.adapter.files.get(CheckItemClickListener.this.position).setSelected(!CheckItemClickListener.this.adapter.files.get(CheckItemClickListener.this.position).isChecked());
        }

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
