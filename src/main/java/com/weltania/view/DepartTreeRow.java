/*
 * List row for a department tree node. bindViews finds the child views in a supplied layout, and
 * bind then renders a TreeNode's indent, expand icon, two checkboxes and two labels. Clicks write
 * back into the node: hasChildren mirrors the "to" box and open mirrors the "cc" box, and each
 * click path leaves at most one of the two true. Changes go through the RequestCodes dispatcher,
 * with one code for a selection change and another for expand or collapse; a long click passes the
 * node to the ViewSelectionListener. bind must run before any click, because onClick reads node.
 */
package com.weltania.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewSelectionListener;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.weltania.model.TreeNode;
import com.jalrolix.voffice.flc.R;

public class DepartTreeRow extends LinearLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, android.view.View.OnLongClickListener, RequestListener {

	View rootView;
	TreeNode node;
	ViewSelectionListener clickCallback;
	Boolean checkedFlag = true;
	/**
	 * Stays false; it is the value written to hasChildren when the "to" box is unchecked.
	 */
	Boolean uncheckedFlag = false;
	Context context;
	RequestCodes actionDispatcher;

	LinearLayout llTreeDepart;
	TextView tvSpaceFirst, tvName, tvSendDoc, tvAsignTask;
	CheckBox btnCheckTo, btnCheckCc;
	ImageView imgStatus;
	ListView listView;

	public DepartTreeRow(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor binds the child views, and bind, onClick and clearLabels all need
	 * them.
	 */
	public DepartTreeRow(Context context, View rootView, RequestCodes actionDispatcher) {
		super(context);
		this.context = context;
		this.actionDispatcher = actionDispatcher;
		this.rootView = rootView;
		bindViews(rootView);
	}
	
	void bindViews(View v) {
		// Views are looked up in the supplied rootView, not in this LinearLayout's own children.
		llTreeDepart = (LinearLayout) v.findViewById(R.id.ll_treedepart);
		llTreeDepart.setOnClickListener(this);
		tvSendDoc = (TextView) v.findViewById(R.id.tv_senddoc);
		tvAsignTask = (TextView) v.findViewById(R.id.tv_asigntask);
		tvSpaceFirst = (TextView) v.findViewById(R.id.tv_SpaceFirst);
		imgStatus = (ImageView) v.findViewById(R.id.img_status);
		btnCheckTo = (CheckBox) v.findViewById(R.id.btn_check_to);
		btnCheckTo.setOnClickListener(this);
		btnCheckCc = (CheckBox) v.findViewById(R.id.btn_check_cc);
		btnCheckCc.setOnClickListener(this);
		tvName = (TextView) v.findViewById(R.id.tv_name);
		tvName.setOnClickListener(this);
		// The string resource contains markup, which Html.fromHtml renders as styled text.
		tvSendDoc.setText(Html.fromHtml(context
				.getResources().getString(R.string.doc_send_getlistdepart)));
		tvName.setOnLongClickListener(this);
		llTreeDepart.setOnLongClickListener(this);
	}

	@Override
	public void onRequest(HttpRequest r) throws Exception {}
	@Override
	public void onResponse(ResponseReader r) throws Exception {}

	public void clearLabels() {
		// Skips the reset when the views were never bound, as with the one-argument constructor.
		if (tvSpaceFirst != null && tvName != null) {
			tvSpaceFirst.setText("");
			tvName.setText("");
			imgStatus.setImageResource(R.drawable.ic_expand_circle);
		}
	}

	/**
	 * position is written into the node as its order, so binding the same node at another
	 * position changes its stored order.
	 */
	public void bind(TreeNode treeNode, Boolean canChecked, int position, ViewSelectionListener action) {
		clearLabels();
		checkedFlag = canChecked;
		node = treeNode;
		node.setOrder(position);
		clickCallback = action;
		if (node.getEditable()) {
			tvName.setTextColor(getResources().getColor(R.color.TextColorTitleCommon_Green));
		} else {
			tvName.setTextColor(getResources().getColor(R.color.TextColorTitleCommon));
		}
		btnCheckCc.setVisibility(View.VISIBLE);
		btnCheckTo.setVisibility(View.VISIBLE);
		// A node that is not enabled is a branch row with an expand icon. Its indent is index
		// minus one copies of space_two, so index 3 gives two copies and index 1 gives none.
		if (!node.getEnabled()) {
			String indent = "";
			for(int i = 1; i < node.getIndex(); i++) {
				indent += context.getString(R.string.space_two);
			}
			imgStatus.setVisibility(View.VISIBLE);
			if (node.getVisible()) {
				imgStatus.setImageResource(R.drawable.ic_expand_circle);
			} else {
				imgStatus.setImageResource(R.drawable.ic_collapse_circle);
			}
			tvSpaceFirst.setText(indent);
		} else {
			imgStatus.setImageResource(R.drawable.ic_tru_03);
			String indent = "";
			// The text is set inside the loop, so for an index of 1 or less the indent keeps the
			// "" set by clearLabels.
			for(int i = 1; i < node.getIndex(); i++) {
				indent += context.getString(R.string.space_two);
				tvSpaceFirst.setText(indent);
			}
		}
		// hasChildren takes priority over open, so a node with both set shows only "to" checked.
		if (node.getHasChildren()) {
			btnCheckTo.setChecked(true);
			btnCheckCc.setChecked(false);
		} else if (node.getOpen()) {
			btnCheckTo.setChecked(false);
			btnCheckCc.setChecked(true);
		} else {
			btnCheckTo.setChecked(false);
			btnCheckCc.setChecked(false);
		}
		// selected controls the send-document label and checked controls the assign-task label,
		// independently of each other.
		if (node.getSelected()) {
			tvSendDoc.setVisibility(View.VISIBLE);
		} else {
			tvSendDoc.setVisibility(View.GONE);
		}
		if (node.getChecked()) {
			tvAsignTask.setVisibility(View.VISIBLE);
		} else {
			tvAsignTask.setVisibility(View.GONE);
		}
		tvName.setText(node.getName());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_treedepart:
		case R.id.tv_name:
			// An enabled leaf toggles the "to" box from the row or name click, and always clears
			// "cc".
			if(node.getEnabled()){
				if(btnCheckTo.isChecked()){
					btnCheckTo.setChecked(false);
					btnCheckCc.setChecked(false);
					node.setHasChildren(false);
				}else {
					btnCheckTo.setChecked(true);
					btnCheckCc.setChecked(false);
					node.setHasChildren(true);
				}node.setOpen(false);
				node.setFlagged(false);
				// request code for a changed selection
				actionDispatcher.dispatchResult(158111112, node);
			} else {
				// request code for expanding or collapsing the node
				actionDispatcher.dispatchResult(158111113, node);
				if (node.getVisible()) {
					imgStatus.setImageResource(R.drawable.ic_collapse_circle);
					node.setVisible(false);
				} else {
					imgStatus.setImageResource(R.drawable.ic_expand_circle);
					node.setVisible(true);
				}
			}
			break;
		case R.id.btn_check_to:
			// The CheckBox has already toggled itself before onClick runs, so isChecked reports
			// the new state.
			if(btnCheckTo.isChecked()){
				btnCheckTo.setChecked(true);
				btnCheckCc.setChecked(false);
				node.setHasChildren(true);
			} else {
				node.setHasChildren(uncheckedFlag);
			}
			node.setOpen(false);
			node.setFlagged(false);
			actionDispatcher.dispatchResult(158111112, node);
			break;
		case R.id.btn_check_cc:
			// Checking "cc" clears "to"; either way hasChildren is cleared below, so "to" and "cc"
			// are never both set.
			if(btnCheckCc.isChecked()){
				btnCheckTo.setChecked(false);
				btnCheckCc.setChecked(true);
				node.setOpen(true);
			} else {
				node.setOpen(false);
			}
			node.setHasChildren(false);
			node.setFlagged(false);
			actionDispatcher.dispatchResult(158111112, node);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if( clickCallback != null ) {
			clickCallback.onViewSelected(node, rootView);
		}
		// Returning true consumes the long press even when no callback is set, so no click fires
		// after it.
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		default:
			break;
		}
	}
}
