/*
 * Renders a list of PersonalItem2 cards, each with a header showing the title and the size of its
 * phones list, a sign-state label, and an expandable block with one child row per WorkAssignInfo
 * in that list. Whether a card's block is open lives in the item's selected flag. getView sets the
 * block height to wrap content or zero from that flag, and toggleChildren animates the height and
 * flips the flag. The header, label and row click listeners are each built with this adapter so
 * they can reach its state.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class AssignCardAdapter extends BaseAdapter {

    Activity activity;

    List<PersonalItem2> items ;

    private LayoutInflater inflater;

    private int selectedPosition;

    public List<PersonalItem2> getItems() {
        return items;
    }

    public AssignCardAdapter(List<PersonalItem2> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        this.inflater  = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Both arguments are ignored; the list is redrawn only when it holds at least one item.
     */
    public void refresh(int position, String str) {
        if (items.size() <= 0) {
            return;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * selectedPosition is only stored and returned; nothing in this class reads it for drawing.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkItemViewHolder2 holder;

        // Views are looked up once on inflation and cached in the tag, then reused when the list
        // recycles a row.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.layout_item_card_assign, parent, false);
            holder = new WorkItemViewHolder2(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_show_comander);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_title_item_calendar_bgd);
            holder.nameView = (TextView)convertView.findViewById(R.id.title_item_calendar_bgd);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_show_hide_item);
            holder.row = (LinearLayout)convertView.findViewById(R.id.layout_add_item_calendar_bgd);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_sign_card);
            convertView.setTag(holder);

        }else{
            holder = (WorkItemViewHolder2) convertView.getTag();
        }

        final PersonalItem2 item = items.get(position);

        // A sign file keyed by the item code plus "card" marks the item ready; the flag is only
        // ever set to true here, never cleared.
        if (VofficeUtils.isSignFile(activity, item.getCode() + "card")) {
            item.setReady(true);
        }

        if (item.isReady()) {
            holder.stateView.setVisibility(View.INVISIBLE);
        } else {
            holder.stateView.setVisibility(View.VISIBLE);
            // The label is clickable only while the item is not ready, and its listener gets the
            // row position.
            holder.stateView.setOnClickListener(new TaskItemClickListener3(this, position));
        }

        holder.nameView.setText( item.getTitle() + " (" + item.getPhones().size() + ")" );

        // Recycled rows still hold the previous item's child rows, so they are cleared before the
        // rows are rebuilt.
        holder.row.removeAllViews();


        if(item.isSelected()){
            holder.iconView.setImageResource(R.drawable.ic_tru_black);
        }else{
            holder.iconView.setImageResource(R.drawable.ic_cong_black);
        }

        holder.container.setOnClickListener(new ExpandIconClickListener(this, holder, item));


        for (int i = 0; i < item.getPhones().size(); i++) {
            final WorkAssignInfo info = (WorkAssignInfo) item.getPhones().get(i);
            // Each child row is inflated without a parent and then added to the block; i + 1 makes
            // recipient numbering start at 1.
            View assignItem = inflater.inflate(R.layout.layout_item_card_assign_child, null);
            TextView titleArrow = (TextView )assignItem.findViewById(R.id.tv_item_work1);
            titleArrow.setText(activity.getResources().getString(R.string.recipient_name, i + 1, info.getTaskName()));

            TextView timeTask = (TextView )assignItem.findViewById(R.id.tv_item_work2);
            timeTask.setText(activity.getResources().getString(R.string.task_time, info.getStartTime(), info.getEndTime()));

            TextView stateTask = (TextView )assignItem.findViewById(R.id.tv_item_work3);

            // approvalState must be non-null, since it is compared to "1" and its length is read.
            // For example, state "0" shows the reject text but is still blue and clickable,
            // because its length is nonzero.
            if(info.isApproved() || info.getApprovalState().equals("1")){
                stateTask.setText(activity.getResources().getString(R.string.text_approve_2));
            }else{
                stateTask.setText(activity.getResources().getString(R.string.str_btn_reject_task2));
            }

            if(info.getApprovalState().length() > 0){
                stateTask.setTextColor(activity.getResources().getColor(R.color.BLUE));
                stateTask.setOnClickListener(new EmptyClickListener2(this));
            }else{
                stateTask.setTextColor(activity.getResources().getColor(R.color.TextColorCommon));
            }

            assignItem.setOnClickListener(new TaskDetailClickListener(this, info));
            holder.row.addView(assignItem);
        }

        // A closed card keeps its child rows at height 0, so toggleChildren can still measure them
        // to animate the block open.
        ViewGroup.LayoutParams params = holder.row.getLayoutParams();
        if(item.isSelected()){
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }else{
            params.height = 0;
        }

        holder.row.setLayoutParams(params);

            return convertView;
    }

    /**
     * Animates one card's block height and flips the item's selected flag at once, so a getView
     * call during the animation already sees the new state.
     */
    final void toggleChildren(LinearLayout mExpandable, PersonalItem2 item) {

        if(!item.isSelected()){
            // expand

            mExpandable.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Measuring with UNSPECIFIED specs gives the full content height while the block sits
            // at 0. For example, three 60 px rows animate from 0 to 180.
            ValueAnimator mAnimator = ValueAnimator.ofInt(0, mExpandable.getMeasuredHeight());
            mAnimator.addUpdateListener(new CollapseHeightAnimator(this, mExpandable));
            mAnimator.start();
            item.setSelected(true);
        }else{
            // collapse
            ValueAnimator mAnimator = ValueAnimator.ofInt(mExpandable.getHeight(), 0);
            // Collapse starts from the current laid-out height, not from a measured one.
            mAnimator.addUpdateListener(new ExpandHeightAnimator(this, mExpandable));
            mAnimator.start();
            item.setSelected(false);
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread; the runnable runs 300 ms later.
        new Handler().postDelayed(new LayoutRefreshRunnable2(this, mExpandable), 300);

    }


}
