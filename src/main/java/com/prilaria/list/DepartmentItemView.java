/*
 * Binds one row of a two-level department tree to its views and turns taps on the row into changes
 * on the bound DepartmentNode. The three-argument constructor finds the child views in the row
 * view it is handed and keeps a RequestCodes callback. bind or bindNoPosition then loads a node,
 * and onClick later changes that same node's visible, expanded and flagged fields and reports them
 * through the callback. Rows with index 1 show an expand or collapse icon, and rows with index 2
 * show a check box. Views are reused across binds, so each bind first resets text through
 * clearViews.
 */
package com.prilaria.list;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.DepartmentNode;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewClickListener;

public class DepartmentItemView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {

    Context context;
    LinearLayout layoutDepart;
    LinearLayout layoutContainer;
    TextView spaceText;
    TextView sendDocText;
    TextView assignTaskText;
    ImageView statusImage;
    TextView nameText;
    CheckBox checkBox;
    /**
     * Node shown by the row; each bind replaces it. Click handlers read and change it in place, so
     * the changes land on the caller's node object.
     */
    DepartmentNode item;
    Boolean visibleFlag = true;
    Boolean unusedFlag = false;
    /**
     * Receives result codes from onClick together with the node; set once, in the three-argument
     * constructor.
     */
    RequestCodes callback;
    /**
     * Replaced on every bind, possibly with null; onLongClick checks it before use.
     */
    ViewClickListener listener;
    /**
     * Row view passed to the constructor; the child views are looked up in it rather than in this
     * LinearLayout, and onLongClick hands it to the listener.
     */
    View itemView;

    /**
     * Finds no child views and sets no callback, so every view field stays null; clearViews does
     * nothing when spaceText or nameText is null.
     */
    public DepartmentItemView(Context context) {
        super(context);
        this.context = context;
    }

    public DepartmentItemView(Context context, View view, RequestCodes nameCallback) {
        super(context);
        this.context = context;
        this.itemView = view;
        initViews(view);
        callback = nameCallback;
    }

    /**
     * Looks up the child views in view and registers this object as click listener for the row,
     * the name and the check box.
     */
    void initViews(View view) {
        layoutDepart = (LinearLayout) view.findViewById(R.id.ll_treedepart);
        layoutDepart.setOnClickListener(this);

        spaceText = (TextView) view.findViewById(R.id.tv_SpaceFirst);

        sendDocText = (TextView) view.findViewById(R.id.tv_senddoc);
        assignTaskText = (TextView) view.findViewById(R.id.tv_asigntask);
        statusImage = (ImageView) view.findViewById(R.id.img_status);

        checkBox = (CheckBox) view.findViewById(R.id.btn_check);
        checkBox.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);
        // The send-doc label gets its HTML-styled text once here; bind and bindNoPosition only
        // switch its visibility.
        sendDocText.setText(Html.fromHtml(context.getResources().getString(R.string.doc_send_getlistdepart)));
    }

    /**
     * Resets the indent text, the name and the status icon before each bind, so a reused row shows
     * no stale text.
     */
    public void clearViews() {

        if (spaceText != null && nameText != null) {
            spaceText.setText("");
            nameText.setText("");
            statusImage.setImageResource(R.drawable.ic_expand_circle);
        }
    }

    /**
     * The node's editable flag picks the name colour, its index picks icon or check box, and the
     * check box mirrors expanded. The position is written into the node with setOrder. Index
     * values other than 1 or 2 change no visibility here.
     */
    public void bind(DepartmentNode departmentNode, Boolean isPreview, int position, ViewClickListener viewClickListener) {
        this.clearViews();
        this.visibleFlag = isPreview;
        item = departmentNode;
        departmentNode.setOrder(position);
        this.listener = viewClickListener;
        if (item.getEditable()) {
            nameText.setTextColor(getResources().getColor(R.color.TextColorTitleCommon_Green));
        } else {
            nameText.setTextColor(getResources().getColor(R.color.TextColorTitleCommon));
        }
        if (item.getIndex() == 1) {
            this.checkBox.setVisibility(View.GONE);
            this.statusImage.setVisibility(View.VISIBLE);
            // Visible means the children are shown, so the icon offers collapse; a hidden node
            // shows expand.
            if (!item.getVisible()) {
                this.statusImage.setImageResource(R.drawable.ic_expand_circle);

            } else {
                this.statusImage.setImageResource(R.drawable.ic_collapse_circle);

            }
            this.spaceText.setText(context.getString(R.string.space_one));

        } else if (item.getIndex() == 2) {
            this.statusImage.setVisibility(View.GONE);
            this.checkBox.setVisibility(View.VISIBLE);
            this.spaceText.setText(context.getString(R.string.space_one) + context.getString(R.string.space_two));
            // A selected node shows the send-doc label in place of its check box, overriding the
            // VISIBLE set just above.
            if (item.getSelected()) {
                this.sendDocText.setVisibility(View.VISIBLE);
                this.checkBox.setVisibility(View.GONE);
            } else {
                this.sendDocText.setVisibility(View.GONE);
                this.checkBox.setVisibility(View.VISIBLE);
            }
            if (item.getChecked()) {
                this.assignTaskText.setVisibility(View.VISIBLE);
            } else {
                this.assignTaskText.setVisibility(View.GONE);
            }
        }
        // Runs for every index, so the hidden check box on an index-1 row still carries the
        // expanded state.
        if (item.getExpanded()) {
            this.checkBox.setChecked(true);
        } else {
            this.checkBox.setChecked(false);
        }

        this.nameText.setText(item.getName());
    }

    /**
     * Binds without a position. The row counts as top level when its parent id equals
     * GlobalInfo.groupId parsed as a long. If that parse fails, pIdTop stays 0, so only nodes
     * with parent id 0 get the gray top-level style.
     */
    public void bindNoPosition(DepartmentNode treeNode, Boolean isPreview) {
        // Unlike bind, this sets no order on the node and leaves the name colour and the
        // assign-task label as they were.
        this.clearViews();
        this.visibleFlag = isPreview;
        item = treeNode;
        long pIdTop = 0;
        try {
            pIdTop = Long.parseLong(GlobalInfo.groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: groupId "12" with parent id 12 gives the gray background, the collapse image
        // and no indent; parent id 5 gives the white background, no image and a four-space indent.
        if (treeNode.getParentId() == pIdTop) {
            this.checkBox.setVisibility(View.VISIBLE);
            this.statusImage.setVisibility(View.VISIBLE);
            this.statusImage.setImageResource(R.drawable.collapce);
            this.layoutDepart.setBackgroundResource(R.drawable.bggray);
        } else {
            this.layoutDepart.setBackgroundResource(R.drawable.bgwhite);

            this.statusImage.setVisibility(View.GONE);

            this.checkBox.setVisibility(View.VISIBLE);
            this.spaceText.setText("    ");
        }
        if (item.getExpanded()) {
            this.checkBox.setChecked(true);
        } else {
            this.checkBox.setChecked(false);
        }

        this.nameText.setText(item.getName());
        if (item.getSelected()) {
            this.sendDocText.setVisibility(View.VISIBLE);
        } else {
            this.sendDocText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
    }

    @Override
    public void onClick(View v) {
        // Name and row taps behave the same. On an index-1 row they report code 158111108 while
        // the node still holds its old visible value, then flip visible and the icon, and return
        // without the final report.
        int id = v.getId();
        switch (id) {
            case R.id.tv_name:
                if (item.getIndex() == 1) {
                    callback.dispatchResult(158111108, item);
                    if (!item.getVisible()) {
                        statusImage.setImageResource(R.drawable.ic_collapse_circle);
                        item.setVisible(true);
                    } else {
                        statusImage.setImageResource(R.drawable.ic_expand_circle);
                        item.setVisible(false);
                    }
                    return;
                } else {
                    // Selected nodes ignore taps; bind hides their check box.
                    if (item.getSelected()) {
                        return;

                    } else {
                        // Otherwise the tap toggles the check box by hand and keeps expanded equal
                        // to it; unchecking also clears flagged.
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            item.setExpanded(true);
                        } else {
                            checkBox.setChecked(false);
                            item.setExpanded(false);
                            item.setFlagged(false);
                        }
                    }
                }
                break;

            case R.id.ll_treedepart:
                if (item.getIndex() == 1) {
                    callback.dispatchResult(158111108, item);
                    if (!item.getVisible()) {
                        statusImage.setImageResource(R.drawable.ic_collapse_circle);
                        item.setVisible(true);
                    } else {
                        statusImage.setImageResource(R.drawable.ic_expand_circle);
                        item.setVisible(false);
                    }
                    return;
                } else {
                    if (item.getSelected()) {
                        return;
                    } else {
                        if (!checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            item.setExpanded(true);
                        } else {
                            checkBox.setChecked(false);
                            item.setExpanded(false);
                            item.setFlagged(false);
                        }

                    }
                }
                break;
            // A CompoundButton toggles itself before its click listener runs, so isChecked already
            // holds the new state here and the node just follows it.
            case R.id.btn_check:
                if (item.getSelected()) {
                    return;
                } else {
                    if (!checkBox.isChecked()) {
                        item.setExpanded(false);
                        item.setFlagged(false);
                    } else {
                        checkBox.setChecked(true);
                        item.setExpanded(true);
                    }
                }
                break;
            default:
                return;
        }
        // Reached only after expanded has changed; index-1 taps on name or row, selected nodes and
        // unknown ids return earlier.
        callback.dispatchResult(158111101, item);
    }

    /**
     * Passes the bound node and the constructor's row view to the listener from the last bind;
     * returning true marks the long press as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if(this.listener != null){
            this.listener.onViewClicked(item, itemView);
        }
        return true;
    }

}
