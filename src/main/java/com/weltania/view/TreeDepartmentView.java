/*
 * Binds one row of a department tree: an indented name, a status icon, a checkbox and two labels.
 * For nodes whose getEnabled is false, tapping the row sends code 158111113 and then flips the
 * node's visible flag and its expand/collapse icon. For other nodes, tapping the row or the
 * checkbox toggles the node's expanded flag, which the checkbox mirrors, then clears flagged and
 * sends 158111112. bind serves the full tree and bindUserDepart serves nodes under the user's
 * group. A long click hands the node and the root view to the ViewClickListener.
 */
package com.weltania.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.app.core.listener.ViewClickListener;
import com.app.core.listener.RequestCodes;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.weltania.model.DepartmentNode;

public class TreeDepartmentView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener, RequestListener {

    CheckBox checkBox;
    TextView nameText;
    TextView sendDocText;
    TextView assignTaskText;
    TextView spaceText;
    DepartmentNode departNode;
    ImageView statusIcon;
    LinearLayout treeLayout;
    /**
     * enabledFlag is overwritten with the editDepartment argument by each bind call.
     */
    Boolean enabledFlag = true, disabledFlag = false;
    ListView listView;
    Context context;
    View rootView;
    RequestCodes callback;
    ViewClickListener listener;

    /**
     * Binds no views. reset tolerates this, but bind and onClick need the three-argument
     * constructor.
     */
    public TreeDepartmentView(Context context) {
        super(context);
        this.context = context;
    }

    void bindViews(View rootView) {
        treeLayout = (LinearLayout) rootView.findViewById(R.id.ll_treedepart);
        treeLayout.setOnClickListener(this);
        sendDocText = (TextView) rootView.findViewById(R.id.tv_senddoc);
        assignTaskText = (TextView) rootView.findViewById(R.id.tv_asigntask);
        spaceText = (TextView) rootView.findViewById(R.id.tv_SpaceFirst);
        statusIcon = (ImageView) rootView.findViewById(R.id.img_status);
        checkBox = (CheckBox) rootView.findViewById(R.id.btn_check);
        checkBox.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);

        // The label resource is parsed as HTML, so any markup in it is rendered.
        sendDocText.setText(Html.fromHtml(context.getResources().getString(R.string.doc_send_getlistdepart)));

        nameText.setOnLongClickListener(this);
        treeLayout.setOnLongClickListener(this);
    }

    public TreeDepartmentView(Context context, View view, RequestCodes callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.rootView = view;
        bindViews(view);
    }

    public void reset() {
        // The null checks let reset run on a view built without bindViews, and ic_expand_circle is
        // the default icon restored before rebinding.
        if (spaceText != null && nameText != null) {
            spaceText.setText("");
            nameText.setText("");
            statusIcon.setImageResource(R.drawable.ic_expand_circle);
        }
    }

    /**
     * position is stored as the node's order. Rows are recycled, so every visible state is set
     * again on each call.
     */
    public void bind(DepartmentNode department, Boolean editDepartment, int position, ViewClickListener listener) {
        reset();
        this.enabledFlag = editDepartment;
        this.departNode = department;
        this.departNode.setOrder(position);
        this.listener = listener;
        if (department.getEditable()) {
            nameText.setTextColor(getResources().getColor(R.color.TextColorTitleCommon_Green));
        } else {
            nameText.setTextColor(getResources().getColor(R.color.TextColorTitleCommon));
        }
        checkBox.setVisibility(View.VISIBLE);
        // Indent the name by the node's depth in the tree
        if (!department.getEnabled()) {
            String indent = "";
            // An index of 1 gives no indent, and each level beyond it adds one space_two string,
            // so index 3 adds two.
            for (int j = 1; j < department.getIndex(); j++) {
                indent += this.context.getString(R.string.space_two);
            }
            statusIcon.setVisibility(View.VISIBLE);
            // Visible nodes get the expand icon and hidden ones get the collapse icon. onClick
            // flips the icon and the flag together.
            if (department.getVisible()) {
                statusIcon.setImageResource(R.drawable.ic_expand_circle);
            } else {
                statusIcon.setImageResource(R.drawable.ic_collapse_circle);
            }
            spaceText.setText(indent);
        } else {
            statusIcon.setImageResource(R.drawable.ic_tru_03);
            String indent = "";
            // The result matches the branch above: for index 3, spaceText ends holding two
            // space_two strings.
            for (int j = 1; j < department.getIndex(); j++) {
                indent += context.getString(R.string.space_two);
                spaceText.setText(indent);
            }
        }

        // The checkbox mirrors the node's expanded flag, which onClick keeps in step.
        if (departNode.getExpanded()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // Selected nodes show the send-document label in place of the checkbox, overriding the
        // VISIBLE set earlier.
        if (departNode.getSelected()) {
            sendDocText.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            sendDocText.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
        if (departNode.getChecked()) {
            assignTaskText.setVisibility(View.VISIBLE);
        } else {
            assignTaskText.setVisibility(View.GONE);
        }
        nameText.setText(departNode.getName());
    }


    /**
     * Used for nodes under the user's own group. Unlike bind, it does not store the position, set
     * the name colour or touch the assign-task label.
     */
    public void bindUserDepart(DepartmentNode department, Boolean editDepartment) {
        reset();
        this.enabledFlag = editDepartment;
        this.departNode = department;
        int groupId;
        // A groupId that is missing or not numeric falls back to 0, so only nodes with parent id 0
        // are then treated as roots.
        try {
            groupId = Integer.parseInt(GlobalInfo.groupId);
        } catch (Exception e) {
            e.printStackTrace();
            groupId = 0;
        }
        // A node directly under the user's own group is shown as a root without a checkbox
        if (department.getParentId() == groupId) {
            checkBox.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.ic_collapse_circle);
        } else {
            statusIcon.setVisibility(GONE);
            checkBox.setVisibility(VISIBLE);
            if (departNode.getExpanded()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Child rows get a fixed four-space indent instead of the depth-based indent used in
            // bind.
            spaceText.setText("    ");
        }
        nameText.setText(departNode.getName());
        // Unlike bind, a selected node keeps its checkbox, and only the send-document label is
        // toggled.
        if (departNode.getSelected()) {
            sendDocText.setVisibility(View.VISIBLE);
        } else {
            sendDocText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.btn_check:
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
            case R.id.ll_treedepart:
                // The callback runs before the flip, so it sees the visible flag as it was before
                // the tap. The break skips the 158111112 dispatch below.
                if (!departNode.getEnabled()) {
                    callback.dispatchResult(158111113, departNode);
                    if (departNode.getVisible()) {
                        statusIcon.setImageResource(R.drawable.ic_collapse_circle);
                        departNode.setVisible(false);
                    } else {
                        statusIcon.setImageResource(R.drawable.ic_expand_circle);
                        departNode.setVisible(true);
                    }
                    break;
                } else {
                    // Checking or unchecking from the row also updates the expanded flag.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        departNode.setExpanded(false);
                    } else {
                        checkBox.setChecked(true);
                        departNode.setExpanded(true);
                    }
                }
                // flagged is cleared on every expanded change, before the owner is notified.
                departNode.setFlagged(false);
                callback.dispatchResult(158111112, departNode);
                break;
            case R.id.btn_check:
                // The checkbox has already toggled itself when its click arrives, so isChecked
                // gives the new state. Unchecking clears expanded. Checking a node whose selected
                // flag is set breaks out without updating expanded or notifying.
                if (!checkBox.isChecked()) {
                    departNode.setExpanded(false);
                } else {
                    if (departNode.getSelected()) {
                        break;
                    } else {
                        checkBox.setChecked(true);
                        departNode.setExpanded(true);
                    }
                }
                departNode.setFlagged(false);
                callback.dispatchResult(158111112, departNode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequest(HttpRequest request) throws Exception {

    }

    @Override
    public void onResponse(ResponseReader response) throws Exception {
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long click, so no normal click follows it.
        if (listener != null)
            listener.onViewClicked(departNode, rootView);
        return true;
    }


}
