/*
 * Presents one RegionTreeNode row, using child views taken from an already inflated row view
 * rather than its own children. bindItem picks the status icon from the node's enabled flag,
 * builds an indent from its code parsed as a depth, and picks the background from the locked flag.
 * A click on the icon or the indent of a non-root node with a level toggles enabled and reports
 * through the callback with one code, then returns. Name clicks, and icon or indent clicks on
 * nodes with an empty level, report with a second code and then refresh the static marker and
 * adapter of SortedDepartMapPopup.
 */
package com.jalrolix.voffice.more;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.RegionTreeNode;
import com.app.core.listener.RequestCodes;
import com.cydanix.picker.SortedDepartMapPopup;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;

public class DepartTreeItemView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    TextView spaceFirstText, nameText;
    LinearLayout treeDepartLayout, contentLayout;
    ImageView statusImage;
    CheckBox checkBox;
    Boolean checkedFlag = false;
    View rootView;
    Context context;
    RegionTreeNode item;
    RequestCodes callback;

    /**
     * Registers this object as the click listener on exactly the three ids that onClick handles:
     * the icon, the name and the indent text.
     */
    void bindViews(View view) {
        treeDepartLayout = (LinearLayout) view.findViewById(R.id.ll_treedepart);
        spaceFirstText = (TextView) view.findViewById(R.id.tv_SpaceFirst);
        statusImage = (ImageView) view.findViewById(R.id.img_status);
        statusImage.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.btn_check);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);
        spaceFirstText.setOnClickListener(this);

    }

    /**
     * Only this constructor sets context and callback. bindItem needs context for the indent
     * string, and onClick needs callback to report.
     */
    public DepartTreeItemView(Context context, View view, RequestCodes callback) {
        super(context);
        bindViews(view);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Leaves views, context and callback null. clearViews tolerates that, but bindItem and onClick
     * need the three-argument constructor.
     */
    public DepartTreeItemView(Context context) {
        super(context);
    }

    /**
     * Resets a recycled row before it is bound again. The null check covers only two views, and
     * statusImage is assumed to be bound whenever they are.
     */
    public void clearViews() {
        if (spaceFirstText != null && nameText != null) {
            spaceFirstText.setText("");
            nameText.setText("");
            statusImage.setImageResource(R.drawable.ic_collapse_circle);
        }

    }

    public void bindItem(RegionTreeNode item, int position) {
        clearViews();
        this.item = item;
        if (!this.item.getEnabled()) {
            statusImage.setImageResource(R.drawable.ic_collapse_circle);
        } else {
            statusImage.setImageResource(R.drawable.ic_expand_circle);
        }
        statusImage.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        // Writes the list position back onto the node, so whoever receives the node through the
        // callback can find its row.
        this.item.setOrderIndex(position);
        int depth = 0;
        // A null or non-numeric code leaves depth at 0 and prints the trace. A code of "3" gives
        // three copies of space_two.
        try {
            depth = Integer.parseInt(item.getCode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String indent = "";
        for (int i = 0; i < depth; i++) {
            indent += context.getString(R.string.space_two);
        }
        // A root-level node swaps the expand or collapse icon for ic_tru_03. Other non-empty
        // levels keep the icon chosen above, and an empty level also keeps it.
        if (!this.item.getRegionLevel().equals("")) {
            if (this.item.getRegionLevel().equals(Constants.ROOT_LEVEL)) {
                statusImage.setImageResource(R.drawable.ic_tru_03);
            } else {
                statusImage.setVisibility(View.VISIBLE);
            }
        }
        spaceFirstText.setText(indent);
        nameText.setText(this.item.getShortName());

        // Locked nodes get the BG_SOLIEU background. Every other node is reset to white, so a
        // recycled row does not keep an earlier highlight.
        if (this.item.getLocked()) {
            treeDepartLayout.setBackgroundResource(R.color.BG_SOLIEU);
        } else {
            treeDepartLayout.setBackgroundResource(R.color.WHITE_COLOR);
        }
    }

    /**
     * Takes no action for any id. The checkbox is hidden in bindItem, and this class never
     * registers itself on it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.btn_check:

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_status:
                // Root nodes ignore the click. Other nodes with a level flip enabled and update
                // the icon to match what bindItem would show.
                if (!item.getRegionLevel().equals("")) {
                    if (!item.getRegionLevel().equals(Constants.ROOT_LEVEL)) {
                        if (item.getEnabled()) {
                            item.setEnabled(false);
                            statusImage.setImageResource(R.drawable.ic_collapse_circle);

                        } else {
                            item.setEnabled(true);
                            statusImage.setImageResource(R.drawable.ic_expand_circle);
                        }
                        // The node is reported after the toggle, then the method returns, so the
                        // popup refresh at the end is skipped on this path.
                        callback.dispatchResult(18995804, item);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // A node with an empty level is treated like a name click. It breaks out of
                    // the switch and reaches the popup refresh.
                    callback.dispatchResult(18995805, item);
                }
                break;

            case R.id.tv_name:
                callback.dispatchResult(18995805, item);
                break;
            case R.id.tv_SpaceFirst:
                // The indent text behaves exactly like the status icon, so tapping the blank space
                // before the name also expands or collapses the node.
                if (!item.getRegionLevel().equals("")) {
                    if (!item.getRegionLevel().equals(Constants.ROOT_LEVEL)) {
                        if (item.getEnabled()) {
                            item.setEnabled(false);
                            statusImage.setImageResource(R.drawable.ic_collapse_circle);

                        } else {
                            item.setEnabled(true);
                            statusImage.setImageResource(R.drawable.ic_expand_circle);
                        }
                        callback.dispatchResult(18995804, item);
                        return;
                    } else {
                        return;
                    }
                } else {
                    callback.dispatchResult(18995805, item);
                }
                break;

            default:
                // Ids not handled above return without refreshing the popup.
                return;
        }
        // Relies on SortedDepartMapPopup's static adapter already being set. Otherwise the refresh
        // throws NullPointerException.
        SortedDepartMapPopup.updateSelectedMarker();
        SortedDepartMapPopup.adapter.notifyDataSetChanged();

    }
}
