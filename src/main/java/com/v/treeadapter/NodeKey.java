/*
 * Row data holding a display label and an icon resource id; a default icon is used when only the
 * label is given.
 */
package com.v.treeadapter;

import com.jalrolix.voffice.flc.R;

public class NodeKey {
    public String label;
    public int iconRes;

    public NodeKey(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public NodeKey(String label) {
        this.iconRes = R.drawable.ic_danhba;
        this.label = label;
    }
}
