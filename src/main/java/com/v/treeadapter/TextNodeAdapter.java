/*
 * Minimal adapter that shows any node value as plain text through String.valueOf, so a null value
 * appears as "null"; expanding or collapsing changes nothing.
 */
package com.v.treeadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v.treecore.TreeNode;
import com.v.treecore.TreeNodeAdapter;

public class TextNodeAdapter extends TreeNodeAdapter<Object> {

    public TextNodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(TreeNode node, Object value) {
        TextView textView = new TextView(context);
        textView.setText(String.valueOf(value));
        return textView;
    }

    @Override
    public void onExpandedChanged(boolean isExpanded) {

    }
}
