package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

import com.jalrolix.voffice.lib.common.ItemAddedListener;

class SelectedItemAddCallback implements ItemAddedListener {

    final CreateOrEditWorkActivity activity;

    SelectedItemAddCallback(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(UserItem userItem, String tag) {
        boolean check = true;
        // check stays true only if no existing processer has the same code; a match sets it false
        // and stops the scan.
        if (!activity.processers.isEmpty()) {
            for (int i = 0; i < activity.processers.size(); i++) {
                String code = ((UserItem) activity.processers.get(i)).getCode();
                if (userItem.getCode().equals(code)) {
                    check = false;
                    break;
                } else {
                    check = true;
                }
            }

        }
        if (check) {
            activity.processers.add(userItem);
        }
        // manyWorkLayout is shown only once two or more processers are listed, e.g. after the
        // second distinct user.
        if (activity.processers.size() >= 2) {
            activity.manyWorkLayout.setVisibility(View.VISIBLE);
        } else {
            activity.manyWorkLayout.setVisibility(View.GONE);
        }
        activity.userAdapter.notifyDataSetChanged();
        // The list height is recomputed after the adapter refresh so it matches the new row count.
        activity.setListViewHeight(activity.processerList, activity.userAdapter);
        activity.userAutoComplete.setText("");
    }
}
