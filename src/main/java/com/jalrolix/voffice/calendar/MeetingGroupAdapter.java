/*
 * List adapter that draws one row per MeetingGroup. Each row has a header with the first meeting's
 * person name and count, a collapsible container with one inflated row per meeting, and, on the
 * first position only, a line of commander names. Those names come from the static commanders list
 * of MeetingWeekFragment2 or WeekMeetingFragment, chosen by showCommander. Tapping a header goes
 * through toggleGroup, which animates the container's height and flips the group's expanded flag;
 * getView then sets the height straight from that flag on each bind. Tapping a meeting row hands
 * that meeting to OpenDetailClickListener.
 */
package com.jalrolix.voffice.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingGroupAdapter extends ArrayAdapter<MeetingGroup> {

    FragmentActivity activity = null;

    List<MeetingGroup> items = null;
    ArrayList<MeetingGroup> filteredItems;
    ArrayList<MeetingGroup> originalItems;

    boolean showCommander;

    public MeetingGroupAdapter(FragmentActivity activity, int textViewResourceId,
                               List<MeetingGroup> items, boolean showCommander) {
        super(activity, textViewResourceId, items);
        this.originalItems = null;
        this.filteredItems = null;
        this.activity = activity;
        this.items = items;

        // originalItems is a separate copy of the constructor list, so later changes to that list,
        // or calls to setItems, don't alter it.
        this.originalItems = new ArrayList<MeetingGroup>();
        this.originalItems.addAll(this.items);
        this.showCommander = showCommander;
    }

    /**
     * Expanding measures the container's full content height and animates from 0 to that value;
     * collapsing animates from the current on-screen height down to 0. The expanded flag changes
     * at once, before the animation ends.
     */
    final void toggleGroup(LinearLayout layout, MeetingGroup group) {
        if (!group.isExpanded()) {
            // UNSPECIFIED in both directions lets the container report the height all its rows
            // want, even while its layout height is 0.
            layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int to = layout.getMeasuredHeight();
            ValueAnimator slideAnimator = ValueAnimator.ofInt(0, to);
            slideAnimator.addUpdateListener(new ExpandHeightListener(this, layout));
            slideAnimator.start();
            group.setExpanded(true);
        } else {
            ValueAnimator slideAnimator = ValueAnimator.ofInt(layout.getHeight(), 0);
            slideAnimator.addUpdateListener(new CollapseHeightListener(this, layout));
            slideAnimator.start();
            group.setExpanded(false);
        }
    }


    /**
     * The base ArrayAdapter still holds the constructor list; the count is taken from the list set
     * here instead.
     */
    public void setItems(List<MeetingGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so everything it shows is reset below, because it may
        // still hold another group's content.
        if (v == null) {
            v = inflater.inflate(R.layout.layout_item_calendar_bgd, parent, false);

        }
        MeetingGroup group = items.get(position);
        if (group != null && group.getItems().size() > 0) {
            TextView showCommander = (TextView) v.findViewById(R.id.tv_show_comander);
            // The commander line is shown only above the first group
            if (position == 0) {
                if (this.showCommander) {
                    // Names of commanders whose group level is non-null and not "0" are joined
                    // with ", ". For example, levels "1", "0", "2" for A, B, C give "A, C".
                    if (MeetingWeekFragment2.commanders != null && MeetingWeekFragment2.commanders.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < MeetingWeekFragment2.commanders.size(); i++) {
                            if(MeetingWeekFragment2.commanders.get(i).getGroupLevel() != null && !MeetingWeekFragment2.commanders.get(i).getGroupLevel().equals("0")) {
                                if (buffer.length() != 0) {
                                    buffer.append(", ");
                                }
                                buffer.append(MeetingWeekFragment2.commanders.get(i).getStaffName());
                            }
                        }
                        // The joined names go into the str_commander format and are rendered as
                        // HTML. The line is visible only when at least one name matched. If the
                        // commander list is null or empty, the line keeps its previous text and
                        // visibility.
                        showCommander.setText(Html.fromHtml(activity.getResources().getString(R.string.str_commander, buffer.toString())));
                        if(buffer.toString().length() > 0) {
                            showCommander.setVisibility(View.VISIBLE);
                        } else {
                            showCommander.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Otherwise names come from WeekMeetingFragment and only group level "0"
                    // commanders are listed.
                    if (WeekMeetingFragment.commanders != null && WeekMeetingFragment.commanders.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < WeekMeetingFragment.commanders.size(); i++) {
                            if(WeekMeetingFragment.commanders.get(i).getGroupLevel() != null && WeekMeetingFragment.commanders.get(i).getGroupLevel().equals("0")) {
                                if (buffer.length() != 0) {
                                    buffer.append(", ");
                                }
                                buffer.append(WeekMeetingFragment.commanders.get(i).getStaffName());
                            }
                        }
                        showCommander.setText(Html.fromHtml(activity.getResources().getString(R.string.str_commander, buffer.toString())));
                        if(buffer.toString().length() > 0) {
                            showCommander.setVisibility(View.VISIBLE);
                        } else {
                            showCommander.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Rows other than the first hide a commander line that a view recycled from the
                // first position may still show.
                if (showCommander.getVisibility() == View.VISIBLE) {
                    showCommander.setVisibility(View.GONE);
                }
            }

            TextView groupTitle = (TextView) v.findViewById(R.id.title_item_calendar_bgd);
            // The title is the first meeting's person name followed by the group size, such as "X
            // (3)" for three meetings.
            groupTitle.setText(group.getItems().get(0).getUserFullName() + " (" + group.getItems().size() + ")");

            RelativeLayout layoutTitle = (RelativeLayout) v.findViewById(R.id.layout_title_item_calendar_bgd);
            ImageView img = (ImageView) v.findViewById(R.id.img_show_hide_item);
            img.setImageResource(group.isExpanded() ? R.drawable.ic_tru_black_06 : R.drawable.ic_cong_black_03);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_add_item_calendar_bgd);
            // Clears the rows left from the previous bind before this group's meetings are added.
            layout.removeAllViews();

            // A new listener is set on each bind, so the header always toggles the group it
            // currently shows.
            layoutTitle.setOnClickListener(new ExpandToggleClickListener(this, layout, group, img));

            for (int j = 0; j < group.getItems().size(); j++) {
                Meeting meeting = group.getItems().get(j);
                // Inflated without a parent, so the row root's own layout attributes are dropped
                // and addView gives it the container's default params.
                View meetingRow = inflater.inflate(R.layout.layout_item_lich_hop,
                        null);

                LinearLayout layout_chilrent_calendar = (LinearLayout) meetingRow
                        .findViewById(R.id.layout_chilrent_calendar);
                TextView tv_show_comander_in_list = (TextView) meetingRow.findViewById(R.id.tv_show_comander_in_list);
                // The per-row commander line is always hidden in this adapter.
                tv_show_comander_in_list.setVisibility(View.GONE);
                TextView tv_lich_title = (TextView) meetingRow
                        .findViewById(R.id.tv_lich_title);

                TextView tv_lich_begin_time = (TextView) meetingRow
                        .findViewById(R.id.tv_lich_begin_time);
                TextView tv_lich_end_time = (TextView) meetingRow
                        .findViewById(R.id.tv_lich_end_time);

                TextView tv_lich_address = (TextView) meetingRow
                        .findViewById(R.id.tv_lich_address);
                // Without explicit start/end times the "start-end" duration text is split
                if(meeting.getStartWorkTime().equals("") && meeting.getEndWorkTime().equals("")) {
                    String duration = meeting.getDuration();
                    // For example, a duration of "08:00-10:00" gives begin "08:00" and end
                    // "10:00".
                    tv_lich_begin_time.setText(duration.split("-")[0]);
                    tv_lich_end_time.setText(duration.split("-")[1]);
                } else {
                    tv_lich_begin_time.setText(meeting.getStartWorkTime());
                    tv_lich_end_time.setText(meeting.getEndWorkTime());
                }


                tv_lich_title.setText(meeting.getSubject());
                tv_lich_address.setText(meeting.getRoomName());
                layout_chilrent_calendar
                        .setOnClickListener(new OpenDetailClickListener(this, meeting));

                layout.addView(meetingRow);
            }

            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            // The toggle animations leave a fixed pixel height on the container, so each bind
            // resets it from the flag: WRAP_CONTENT when expanded and 0 when collapsed. This also
            // clears heights carried over on recycled views.
            if (group.isExpanded()) {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = 0;
            }
            layout.setLayoutParams(lp);
        }


        return v;
    }
}
