/*
 * Binds EnforcementTask entries into rows that show a numbered task name, the performer, a date
 * range, an optional status, and mail, SMS and call icons. The adapter itself handles clicks on
 * the icons and, when clickable, on the performer text. Each bind stores the row's task in the
 * tags of those views, so onClick can find the task that was tapped. When a LinearListView is
 * given, each bind also sets a TaskItemClickListener that opens the task's detail screen.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.EnforcementTask;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.detail.ValueCallback;

import java.util.ArrayList;

public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {

    // Declare Variables
    ArrayList<EnforcementTask> tasks;
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Holds the task bound most recently, which is not necessarily the one tapped. onClick uses it
     * only when a view's tag is not an EnforcementTask.
     */
    private EnforcementTask currentTask;
    private boolean showStatus;
    private LinearListView listView;
    /**
     * Only the six-argument constructor can set this to false. When false, the performer text gets
     * no click listener and uses the no_lick_contact wording.
     */
    private boolean clickable = true;
    /**
     * Passed on to the detail screen by TaskItemClickListener. The four-argument constructor
     * leaves it null.
     */
    ValueCallback detailCallback;

    public TaskListAdapter(ArrayList<EnforcementTask> tasks, Activity activity, boolean showStatus, LinearListView listView) {
        this.tasks = tasks;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.showStatus = showStatus;
        this.listView = listView;
    }

    public TaskListAdapter(ArrayList<EnforcementTask> tasks, Activity activity, boolean showStatus, LinearListView listView, boolean clickable,ValueCallback detailCallback) {
        this.tasks = tasks;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.showStatus = showStatus;
        this.listView = listView;
        this.clickable = clickable;
        this.detailCallback = detailCallback;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TaskViewHolder holder = null;
        View viewObj = null;
        if (convertView == null) {
            viewObj = inflater.inflate(R.layout.layout_task_item_from_miss, parent, false);

            holder = new TaskViewHolder(this);
            holder.nameView = (TextView) viewObj.findViewById(R.id.tv_name_task);
            holder.performView = (TextView) viewObj.findViewById(R.id.tv_perform);
            holder.dateView = (TextView) viewObj.findViewById(R.id.tv_date);
            holder.stateView = (TextView) viewObj.findViewById(R.id.tv_state);
            holder.mailIcon = (ImageView) viewObj.findViewById(R.id.img_mail);
            holder.smsIcon = (ImageView) viewObj.findViewById(R.id.img_sms);
            holder.mobileIcon = (ImageView) viewObj.findViewById(R.id.img_mobile);

            // Icon listeners are set once at inflation, because the task they act on comes from
            // each view's tag, which changes on every bind.
            holder.mailIcon.setOnClickListener(this);
            holder.smsIcon.setOnClickListener(this);
            holder.mobileIcon.setOnClickListener(this);

            viewObj.setTag(holder);

        } else {
            viewObj = convertView;
            holder = (TaskViewHolder) convertView.getTag();
        }
        currentTask = tasks.get(position);
        // remember the row's task so clicks act on the tapped row
        holder.performView.setTag(currentTask);
        holder.mailIcon.setTag(currentTask);
        holder.smsIcon.setTag(currentTask);
        holder.mobileIcon.setTag(currentTask);
        // Shows the 1-based index plus the task name cut to 45 by truncateText. The name goes
        // through escapeHtmlWithBreaks before it is placed in the HTML resource string that
        // Html.fromHtml renders.
        holder.nameView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name,
                (position + 1), VofficeUtils.escapeHtmlWithBreaks(VofficeUtils.truncateText(currentTask.getTaskName(), 45)))));
        // The listener is only ever added, never removed. Because clickable is fixed per adapter,
        // every row of one adapter behaves the same.
        if (clickable) {
            holder.performView.setOnClickListener(this);
        }
        // Icons turn grey when the email or mobile number is empty, and onClick ignores taps on
        // those icons. One mobile number turns on both the SMS icon and the call icon.
        if (currentTask.getEnforcementEmail().length() > 0) {
            holder.mailIcon.setImageResource(R.drawable.bg_button_mail_click);
        } else {
            holder.mailIcon.setImageResource(R.drawable.ic_mail_gray);
        }
        if (currentTask.getEnforcementMobilePhone().length() > 0) {
            holder.smsIcon.setImageResource(R.drawable.bg_button_sms_click);
            holder.mobileIcon.setImageResource(R.drawable.bg_button_phone_click);
        } else {
            holder.smsIcon.setImageResource(R.drawable.ic_sms_gray);
            holder.mobileIcon.setImageResource(R.drawable.ic_mobile_gray);
        }

        holder.dateView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_date_to_date,
                currentTask.getStartTime(),
                currentTask.getEndTime())));
        StringBuilder nameBuilder = new StringBuilder();
        // With status shown, the status text comes from VofficeUtils.getTaskStatusText using
        // status, commandType, closed and major. The performer line then depends on whether rows
        // are clickable.
        if (showStatus) {
            holder.stateView.setVisibility(View.VISIBLE);
            String taskStatusText = VofficeUtils.getTaskStatusText(activity, currentTask.getStatus(), currentTask.getCommandType(), currentTask.getClosed(), currentTask.getMajor());
            holder.stateView.setText(Html.fromHtml(activity.getResources().getString(R.string.task_persion_status, taskStatusText)));
            if( clickable )
                nameBuilder.append(activity.getResources().getString(R.string.title_doc_lick_contact,
                        currentTask.getEnforcementName()));
            else{
                nameBuilder.append(activity.getResources().getString(R.string.title_doc_no_lick_contact,
                        currentTask.getEnforcementName()));
            }
        } else {
            holder.stateView.setVisibility(View.GONE);
            // Without status, a major value equal to the text "1" picks title_chair2_lick_contact.
            // Any other value picks title_chair1_lick_contact.
            if (currentTask.getMajor().equals("1")) {
                nameBuilder.append(activity.getResources().getString(R.string.title_chair2_lick_contact,
                        currentTask.getEnforcementName()));
            } else {
                nameBuilder.append(activity.getResources().getString(R.string.title_chair1_lick_contact,
                        currentTask.getEnforcementName()));
            }
        }
        holder.performView.setText(Html.fromHtml(nameBuilder.toString()));

        // This runs on every bind and replaces the list view's item listener each time. Every
        // instance refers to this same adapter, so the last one set behaves like the others.
        if (listView != null)
            listView.setOnItemClickListener(new TaskItemClickListener(this));
        return viewObj;
    }

    @Override
    public void onClick(View v) {
        // For example, after rows 0 to 4 are bound, currentTask is row 4, but tapping row 1's mail
        // icon uses row 1's task read from the tag.
        EnforcementTask task = v.getTag() instanceof EnforcementTask ? (EnforcementTask) v.getTag() : currentTask;

        switch (v.getId()) {

            case R.id.tv_perform:
                // Tapping the performer text searches employees by the performer's email. It is
                // reached only when the adapter is clickable.
                VofficeUtils.searchEmployees(activity, task.getEnforcementEmail());
                break;

            case R.id.img_sms:

                if (task.getEnforcementMobilePhone().length() > 0) {
                    VofficeUtils.sendSms(activity, task.getEnforcementMobilePhone());
                }

                break;

            case R.id.img_mail:

                if (task.getEnforcementEmail().length() > 0) {
                    // The task name is passed as the message subject, together with the fixed
                    // argument 5.
                    VofficeUtils.sendEmail(activity, task.getEnforcementEmail(), task.getTaskName(), 5);
                }

                break;

            case R.id.img_mobile:

                if (task.getEnforcementMobilePhone().length() > 0) {
                    VofficeUtils.callPhone(activity, task.getEnforcementMobilePhone());
                }

                break;
        }

    }

}
