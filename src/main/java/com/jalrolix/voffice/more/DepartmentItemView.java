/*
 * Row view for a tree of Region nodes. bind fills the indentation, the expand/collapse icon, the
 * name and the background colour from one node. Clicks on the indent or icon of an expandable node
 * flip its enabled flag and report the node through the RequestCodes callback. Clicks on the name,
 * or on a node that cannot expand, report a selection and refresh DepartMapPopup's marker and
 * adapter. The widgets come from a separately inflated rootView, not from this LinearLayout's own
 * children.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.listener.RequestCodes;
import com.weltania.model.Region;
import com.cydanix.picker.DepartMapPopup;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.Constants;

public class DepartmentItemView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout treeLayout;
    TextView spaceFirstText;
    ImageView statusIcon;
    TextView nameText;
    CheckBox checkBox;
    Region node;
    Boolean isChecked = false;
    RequestCodes callback;
    Context context;
    View rootView;

    public DepartmentItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor binds the widgets and stores the callback, so bind and onClick need an
     * instance built here. The context must be an Activity because of the cast for setAppLocale.
     */
    public DepartmentItemView(Context context, View rootView, RequestCodes callback) {
        super(context);
        bindViews(rootView);
        this.callback = callback;
        this.context = context;
        VofficeUtils.setAppLocale((Activity) context);
    }

    void bindViews(View rootView) {
        treeLayout = (LinearLayout) rootView.findViewById(R.id.ll_treedepart);
        spaceFirstText = (TextView) rootView.findViewById(R.id.tv_SpaceFirst);
        statusIcon = (ImageView) rootView.findViewById(R.id.img_status);
        statusIcon.setOnClickListener(this);
        checkBox = (CheckBox) rootView.findViewById(R.id.btn_check);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);
        spaceFirstText.setOnClickListener(this);
    }

    /**
     * The null check lets this run on an instance made with the one-argument constructor, where
     * bindViews never ran.
     */
    public void clearTexts() {
        if (spaceFirstText != null && nameText != null) {
            spaceFirstText.setText("");
            nameText.setText("");
        }
    }

    /**
     * Rows can be reused for other nodes, so every visual property is set again here rather than
     * only the ones that differ from the defaults.
     */
    public void bind(Region node, int position) {
        clearTexts();
        this.node = node;
        if (!node.getEnabled()) {
            statusIcon.setImageResource(R.drawable.ic_collapse_circle);
        } else {
            statusIcon.setImageResource(R.drawable.ic_expand_circle);
        }
        statusIcon.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);

        // The list position is written onto the node through setDepth, so the node changes as a
        // side effect of being displayed.
        this.node.setDepth(position);

        StringBuffer indent = new StringBuffer();
        int depth = 0;
        // Indentation comes from the parent code read as a number, for example "2" gives two
        // space_two strings. A code that is not numeric falls back to zero, which gives no indent.
        try {
            depth = Integer.parseInt(node.getParentCode());
        } catch (Exception e) {
            e.printStackTrace();
            depth = 0;
        }
        for (int i = 0; i < depth; i++) {
            indent.append(context.getString(R.string.space_two));
        }

        // Nodes of other kinds cannot be expanded
        if (!this.node.getSortKey().equals(Constants.EXPANDABLE_TYPE)) {
            statusIcon.setImageResource(R.drawable.ic_tru_03);
        }
        spaceFirstText.setText(indent);
        nameText.setText(this.node.getDescription());
        // Both branches set a background because a reused row may still carry the colour of its
        // previous node.
        if (this.node.getLocked()) {
            treeLayout.setBackgroundResource(R.color.BG_SOLIEU);
        } else {
            treeLayout.setBackgroundResource(R.color.WHITE_COLOR);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    @Override
    public void onClick(View v) {
        // Indent and icon clicks share one path. For expandable nodes the break stays inside the
        // if, so only other nodes fall through to the name case.
        switch (v.getId()) {
            case R.id.tv_SpaceFirst:
            case R.id.img_status:
                if (node.getSortKey().equals(Constants.EXPANDABLE_TYPE)) {
                    if (node.getEnabled() == true) {
                        node.setEnabled(false);
                        statusIcon.setImageResource(R.drawable.ic_expand_circle);
                    } else {
                        node.setEnabled(true);
                        statusIcon.setImageResource(R.drawable.ic_collapse_circle);
                    }

                    // The callback receives the node after its enabled flag has already been
                    // flipped.
                    callback.dispatchResult(18995804, node);
                    break;
                }
                // Non-expandable nodes are chosen like a name click
            case R.id.tv_name:
                // A selection is reported with a different code from the toggle. It then needs
                // DepartMapPopup's static adapter to be set, since notifyDataSetChanged is called
                // on it directly.
                callback.dispatchResult(18995805, node);
                DepartMapPopup.updateSelectedMarker();
                DepartMapPopup.adapter.notifyDataSetChanged();
                break;
        }
    }
}
