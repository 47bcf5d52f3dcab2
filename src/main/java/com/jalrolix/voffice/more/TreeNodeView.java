/*
 * Renders one row of a report-type tree: bindNode fills the indent, name, icon and background from
 * a ReportType, and clicks are reported to the listener along with that node. Clicking the icon
 * toggles the expanded flag of an expandable node and reports code 18995807. Clicking the row
 * reports 18995808 and refreshes the static DepartMapDialog selection and adapter. The
 * three-argument constructor must be used, because bindNode and onClick need the views, listener
 * and context it sets.
 */
package com.jalrolix.voffice.more;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.picker.DepartMapDialog;
import com.weltania.model.ReportType;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.app.core.listener.RequestCodes;

public class TreeNodeView extends LinearLayout implements
        android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    LinearLayout departLayout, indentLayout;
    ImageView statusIcon;
    CheckBox checkBox;
    TextView spaceView, nameView;
    View rootView;

    ReportType treeNode;
    Boolean selectedFlag = false;
    RequestCodes listener;
    Context context;

    public TreeNodeView(Context context) {
        super(context);
    }

    public TreeNodeView(Context context, View view, RequestCodes listener) {
        super(context);

        bindViews(view);
        this.listener = listener;
        this.context = context;
    }

    /**
     * The views are looked up in the passed view, not inside this LinearLayout. Only the icon and
     * the row get click listeners.
     */
    void bindViews(View view) {
        departLayout = (LinearLayout) view.findViewById(R.id.ll_treedepart);
        spaceView = (TextView) view.findViewById(R.id.tv_SpaceFirst);
        statusIcon = (ImageView) view.findViewById(R.id.img_status);
        statusIcon.setOnClickListener(this);

        checkBox = (CheckBox) view.findViewById(R.id.btn_check);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        departLayout.setOnClickListener(this);
    }

    /**
     * The null check lets this run safely before bindViews has found the text views.
     */
    public void clearTexts() {
        if (spaceView != null && nameView != null) {
            spaceView.setText("");
            nameView.setText("");
        }
    }

    /**
     * The indent is one space_two string for each level above the first. For example, getLevelTree
     * "2" gives level 3 and two strings; a value that cannot be parsed gives level 0 and no
     * indent.
     */
    public void bindNode(ReportType node, int indentLevel) {
        clearTexts();
        treeNode = node;


        if (!treeNode.getExpanded()) {
            statusIcon.setImageResource(R.drawable.ic_collapse_circle);
        } else {
            statusIcon.setImageResource(R.drawable.ic_expand_circle);
        }

        statusIcon.setVisibility(View.VISIBLE);

        checkBox.setVisibility(View.GONE);

        // The stored indentLevel is not used for drawing; the indent comes from getLevelTree.
        treeNode.setLevel(indentLevel);
        int level = 0;
        try {
            level = Integer.parseInt(node.getLevelTree()) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String indents = "";
        for (int i = 1; i < level; i++) {
            indents += context.getString(R.string.space_two);
        }

        // Any node that is not expandable gets the fixed leaf icon, replacing the icon chosen
        // above.
        if (!treeNode.getLeaf().equals(Constants.EXPANDABLE_NODE)) {
            statusIcon.setImageResource(R.drawable.ic_tru_03);
        }
        spaceView.setText(indents);
        nameView.setText(treeNode.getStrName());
        // A visible node gets the highlight background and others get white; the same view can be
        // reused for another node, so both cases must be set.
        if (treeNode.getVisible()) {
            departLayout.setBackgroundResource(R.color.BG_SOLIEU);
        } else {
            departLayout.setBackgroundResource(R.color.WHITE_COLOR);
        }
    }

    /**
     * The checkbox is hidden in bindNode, and this handler ignores every id.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_status:
                // Clicking a leaf's icon changes nothing and reports nothing.
                if (!treeNode.getLeaf().equals(Constants.EXPANDABLE_NODE)) {
                    return;
                }
                if (treeNode.getExpanded()) {
                    treeNode.setExpanded(false);
                    statusIcon.setImageResource(R.drawable.ic_expand_circle);
                } else {
                    treeNode.setExpanded(true);
                    statusIcon.setImageResource(R.drawable.ic_collapse_circle);
                }
                listener.dispatchResult(18995807, treeNode);

                break;
            case R.id.ll_treedepart:

                listener.dispatchResult(18995808, treeNode);

                // The dialog's selection and list are refreshed after the listener has handled the
                // row click.
                DepartMapDialog.updateSelection();
                DepartMapDialog.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
