/*
 * Renders one node of an organization-unit tree and handles taps on it. bindTreeNode fills the row
 * from an OrgUnit: an expand or collapse icon from its visible flag, a leaf icon, indentation, a
 * checkbox from its selected flag and a name colored by its count. Tapping a branch row toggles
 * its visible flag and either updates the department popup or loads the branch's subtree behind a
 * progress dialog. Tapping a leaf row or the checkbox flips the selected flag and reports it
 * through DepartPopup.toggleSelection.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.OrgUnit;
import com.cydanix.picker.DepartPopup;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;

public class DepartmentTreeItemView extends LinearLayout implements View.OnClickListener {

    TextView spaceView;
    ImageView statusIcon;
    TextView nameView;
    LinearLayout departmentLayout;
    CheckBox checkBox;
    View itemView;

    OrgUnit department;
    Boolean selected = false;
    Context context;

    /**
     * Leaves the child views unbound; reset tolerates this by checking spaceView and nameView for
     * null.
     */
    public DepartmentTreeItemView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Binds before storing context, which bindViews does not use.
     */
    public DepartmentTreeItemView(Context context, View itemLayoutView) {
        super(context);
        bindViews(itemLayoutView);
        this.context = context;
    }

    void bindViews(View itemLayoutView) {

        departmentLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ll_treedepart);

        departmentLayout.setOnClickListener(this);


        spaceView = (TextView) itemLayoutView.findViewById(R.id.tv_SpaceFirst);
        statusIcon = (ImageView) itemLayoutView.findViewById(R.id.img_status);
        checkBox = (CheckBox) itemLayoutView.findViewById(R.id.btn_check);
        checkBox.setOnClickListener(this);
        nameView = (TextView) itemLayoutView.findViewById(R.id.tv_name);
    }

    /**
     * Clears the texts and restores the expand icon so values from a previous node do not remain;
     * it does nothing until the views are bound.
     */
    public void reset() {
        if (spaceView != null && nameView != null) {
            spaceView.setText("");
            nameView.setText("");
            statusIcon.setImageResource(R.drawable.ic_expand_circle);
        }
    }

    public void bindTreeNode(OrgUnit department, int depth) {

        reset();

        this.department = department;

        if(department.getVisible()) {
            statusIcon.setImageResource(R.drawable.ic_collapse_circle);
        }
        else {
            statusIcon.setImageResource(R.drawable.ic_expand_circle);
        }

        statusIcon.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.VISIBLE);

        // The depth argument is written onto the unit, but the indentation below is computed from
        // its sort order.
        this.department.setDepth(depth);

        // indent the node by its level in the tree
        String space = "";

        // Adds one space_two string per level above the first: sort order 3 gives two copies, and
        // 1 or less gives none.
        if(department.getSortOrder() > 1) {
            for (int i = 1; i < department.getSortOrder(); i++) {
                space += getResources().getString(R.string.space_two);
            }
        }

        // The leaf icon overrides the expand or collapse icon chosen above.
        if (this.department.getLeaf()) {
            statusIcon.setImageResource(R.drawable.ic_tru_03);

        }

        if(this.department.getSelected()){
            checkBox.setChecked(true);
        }
        else{
            checkBox.setChecked(false);
        }


        spaceView.setText(space);

        nameView.setText(this.department.getName());


        // A count of exactly 1 or 2 shows the name in red; any other count uses the normal text
        // color.
        if( this.department.getCount() == 1 ||  this.department.getCount() == 2){
            nameView.setTextColor(getResources().getColor(R.color.RED_COLOR));

        }
        else {
            nameView.setTextColor(getResources().getColor(R.color.TextColorContenCommon));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_treedepart: {

                // Branch rows only expand or collapse and then return early, so toggleSelection
                // runs only for leaf rows and checkbox taps.
                if (!this.department.getLeaf()) {

                    if(this.department.getVisible()){

                        this.department.setVisible(false);
                        statusIcon.setImageResource(R.drawable.ic_expand_circle);

                    }
                    else {
                        this.department.setVisible(true);
                        statusIcon.setImageResource(R.drawable.ic_collapse_circle);
                    }

                    // Editable units update the popup directly. Others fetch their subtree through
                    // a new ContactListFragment that carries this unit as selectionTask, with the
                    // progress dialog shown before the load starts.
                    if(this.department.getEditable()) {
                        DepartPopup.updateSelection(context, this.department, null);
                    }
                    else {
                        ContactListFragment orgTreeClient = new ContactListFragment();
                        orgTreeClient.selectionTask = this.department;

                        DialogUtils
                            .showProgress(context.getString(R.string.EXECUTING),
                                        context,
                                        new ProgressCancelListener(this));

                        orgTreeClient.loadDepartTree(this.department.getId(), context);
                    }
                    return;

                } else {
                    // On a leaf, a row tap flips the checkbox by hand, keeping the box and the
                    // unit's selected flag equal.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        this.department.setSelected(false);

                    } else {
                        checkBox.setChecked(true);
                        this.department.setSelected(true);

                    }


                }

                DepartPopup.toggleSelection(department);
                break;
            }
            case R.id.btn_check:{

                    // A CheckBox toggles itself before its click listener runs, so isChecked here
                    // is already the new state, which is copied to the unit.
                    if (!checkBox.isChecked()) {
                        this.department.setSelected(false);
                    } else {
                        this.department.setSelected(true);
                    }

                DepartPopup.toggleSelection(department);
                break;

            }

        }

    }

}
