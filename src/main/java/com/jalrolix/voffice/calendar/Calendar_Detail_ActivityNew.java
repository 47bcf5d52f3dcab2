/*
 * Shows the details of one calendar entry, a Meeting read in onCreate from the "oject" intent
 * extra, and lets the user mail them. onCreate applies the app locale, binds the views, and fills
 * each text field either with the entry's value or, when that value is blank, with an italic gray
 * placeholder. An empty start work time selects the meeting time layout, and any other value
 * selects the work time layout. Tapping the mail icon builds a plain-text summary and offers it to
 * an email app through a chooser, while a long press only shows a hint. The back icon and the
 * system back key both close the screen with the reverse slide animation.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.Serializable;

public class Calendar_Detail_ActivityNew extends Activity implements
		View.OnClickListener, View.OnLongClickListener {
	private TextView titleView;
	private TextView chairpersonView;
	private TextView preparerView;
	private TextView roomView;
	private TextView participantsView;
	private TextView scopeView;
	private ImageView sendMailButton;
	private ImageView backButton;
	private TextView agendaView;
	private TextView titleLabelView;
	private Meeting event;
	private TextView dayView;
	private TextView dateView;
	private TextView beginTimeView;
	private TextView endTimeView;
	Context context;
	public static Bundle sharedBundle;
	private static Calendar_Detail_ActivityNew instance;
	LinearLayout meetingLayout, workLayout;
	private TextView workStartView;
	private TextView workEndView;
	private TextView locationLabelView;
	public static int defaultSpan = 2;

	public static Calendar_Detail_ActivityNew getInstance() {
		if (instance == null) {
			instance = new Calendar_Detail_ActivityNew();
		}
		return instance;
	}

	/**
	 * True for null, empty or whitespace-only text: "  " gives true and " a " gives false.
	 */
	public static boolean isBlank(String val) {
		if (val == null || "".equals(val.trim())) {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Plays the slide-in pair when the screen opens; both exit paths use slide_in2 and
		// slide_out2 instead.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		// Runs before setContentView so the layout is inflated after the app locale has been
		// applied.
		VofficeUtils.setAppLocale(Calendar_Detail_ActivityNew.this);
		setContentView(R.layout.calendar_detail_layout_new);
		context = this;
		Bundle extras = this.getIntent().getExtras();
		// Without extras or an "oject" entry, event stays null and the whole filling block below
		// is skipped, leaving the layout's own defaults on screen.
		if (extras != null) {
			Serializable objectMeeting = extras.getSerializable("oject");
			if (objectMeeting != null) {
				event = (Meeting) objectMeeting;
			}
		}

		titleView = (TextView) findViewById(R.id.calendar_detail_tieude_value);
		chairpersonView = (TextView) findViewById(R.id.calendar_detail_nguoichutri_value);
		preparerView = (TextView) findViewById(R.id.calendar_detail_nguoichuanbi_value);
		roomView = (TextView) findViewById(R.id.calendar_detail_phonghop_value);
		participantsView = (TextView) findViewById(R.id.calendar_detail_thanhphanthamgia_value);
		scopeView = (TextView) findViewById(R.id.calendar_detail_phamvi_value);

		agendaView = (TextView) findViewById(R.id.calendar_detail_daumoi_value);

		meetingLayout = (LinearLayout) findViewById(R.id.layout_timeMeeting);
		workLayout = (LinearLayout) findViewById(R.id.layout_timeWoork);
		workStartView = (TextView) findViewById(R.id.tv_startWoorkTime);
		workEndView = (TextView) findViewById(R.id.tv_endWoorkTime);
		locationLabelView = (TextView) findViewById(R.id.tv_lable_dia_diem);

		beginTimeView = (TextView) findViewById(R.id.tv_lich_begin_time);
		// A null typeface means the default font, made bold here, in the button color; the same
		// style is applied to both times, the day and the date.
		applyBoldStyle(null, getResources().getColor(R.color.COLOR_BUTTON),
				beginTimeView);

		endTimeView = (TextView) findViewById(R.id.tv_lich_end_time);
		applyBoldStyle(null, getResources().getColor(R.color.COLOR_BUTTON),
				endTimeView);

		dayView = (TextView) findViewById(R.id.tv_calendar_ditail_day);
		applyBoldStyle(null, getResources().getColor(R.color.COLOR_BUTTON),
				dayView);

		dateView = (TextView) findViewById(R.id.tv_calendar_ditail_date);
		applyBoldStyle(null, getResources().getColor(R.color.COLOR_BUTTON),
				dateView);

		titleLabelView = (TextView) findViewById(R.id.calendar_detail_tv_title);
		backButton = (ImageView) findViewById(R.id.ic_back);
		sendMailButton = (ImageView) findViewById(R.id.imgSendMail);

		sendMailButton.setOnClickListener(this);
		sendMailButton.setOnLongClickListener(this);
		// Default heading, used for meetings; the work-entry branch below replaces it.
		titleLabelView.setText(getResources().getString(
				R.string.calendar_detail_title).toUpperCase());
		backButton.setOnClickListener(this);

		if (event != null) {
			// Each field below follows one rule. When the value is empty it shows this placeholder
			// in italic gray; otherwise it shows the value in normal style and content color. Both
			// branches set typeface and color explicitly. The title counts as empty when it is
			// null or whitespace only, and the other fields use Constants.isEmpty.
			String strEmpty = getResources().getString(R.string.text_EmptyValue);
			if (event.getSubject() == null
					|| event.getSubject().trim().equals("")) {
				titleView.setText(strEmpty);
				titleView.setTypeface(null, Typeface.ITALIC);
				titleView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				titleView.setText(event.getSubject());
				titleView.setTypeface(null, Typeface.NORMAL);
				titleView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			// With the English preference on, getDayOfWeekName turns the day number into a name.
			// Otherwise the calendar_dayofweek prefix is followed by the raw number, for example
			// the prefix plus "5".
			if (VofficeUtils.getBooleanPreference(context, getResources()
					.getString(R.string.english_text), false)) {
				dayView.setText(getDayOfWeekName(event.getDayOfWeek()));
			} else {
				dayView.setText(getResources().getString(
						R.string.calendar_dayofweek)
						+ event.getDayOfWeek());
			}

			// no work start time means a meeting entry
			if (event.getStartWorkTime().equals("")) {
				// The duration is read as "start-end": for "08:00-10:00" the begin view shows
				// "08:00" and the end view shows "10:00".
				meetingLayout.setVisibility(View.VISIBLE);
				workLayout.setVisibility(View.GONE);
				dateView.setText(event.getMeetingDate());
				beginTimeView.setText(event.getDuration().split("-")[0]);
				endTimeView.setText(event.getDuration().split("-")[1]);
			} else {
				// A work entry shows one combined range such as "08:00 - 17:00" in workStartView,
				// hides workEndView, and swaps in the work heading and the location label.
				titleLabelView.setText(getResources().getString(
						R.string.calendar_detail_title_woork).toUpperCase());
				meetingLayout.setVisibility(View.GONE);
				workLayout.setVisibility(View.VISIBLE);
				workStartView.setText(event.getStartWorkTime() + " - "
						+ event.getEndWorkTime());
				workEndView.setVisibility(View.GONE);
				locationLabelView.setText(getResources().getString(
						R.string.calendar_detail_dia_diem));

			}

			if (Constants.isEmpty(event.getPresident())) {
				chairpersonView.setText(strEmpty);
				chairpersonView.setTypeface(null, Typeface.ITALIC);
				chairpersonView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				chairpersonView.setText(event.getPresident());
				chairpersonView.setTypeface(null, Typeface.NORMAL);
				chairpersonView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			if (Constants.isEmpty(event.getSupporter())) {
				preparerView.setText(strEmpty);
				preparerView.setTypeface(null, Typeface.ITALIC);
				preparerView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				preparerView.setText(event.getSupporter());
				preparerView.setTypeface(null, Typeface.NORMAL);
				preparerView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			if (Constants.isEmpty(event.getRoomName())) {
				roomView.setText(strEmpty);
				roomView.setTypeface(null, Typeface.ITALIC);
				roomView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				roomView.setText(event.getRoomName());
				roomView.setTypeface(null, Typeface.NORMAL);
				roomView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			if (Constants.isEmpty(event.getParticipant())) {
				participantsView.setText(strEmpty);
				participantsView.setTypeface(null, Typeface.ITALIC);
				participantsView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				participantsView.setText(event.getParticipant());
				participantsView.setTypeface(null, Typeface.NORMAL);
				participantsView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			if (Constants.isEmpty(event.getPreMeetingTask())) {
				scopeView.setText(strEmpty);
				scopeView.setTypeface(null, Typeface.ITALIC);
				scopeView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				scopeView.setText(event.getPreMeetingTask());
				scopeView.setTypeface(null, Typeface.NORMAL);
				scopeView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}

			// The agenda view displays the entry's schedule id, with the same placeholder rule as
			// the other fields.
			if (Constants.isEmpty(event.getScheduleId())) {
				agendaView.setText(strEmpty);
				agendaView.setTypeface(null, Typeface.ITALIC);
				agendaView.setTextColor(getResources().getColor(
						R.color.TextColorTitleCommon_Gray_New));
			} else {
				agendaView.setText(event.getScheduleId());
				agendaView.setTypeface(null, Typeface.NORMAL);
				agendaView.setTextColor(getResources().getColor(
						R.color.TextColorContenCommon));
			}
		}
	}

	private void finishScreen() {
		finish();
	}

	/**
	 * Opens an email chooser with the given body as text. The subject is the calendar-mail prefix
	 * followed by the entry title in double quotes. An ActivityNotFoundException raised while
	 * starting it becomes a no_email_client toast.
	 */
	private void sendMail(String subject, String buttonAction,
			String mailBody) {

		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))
				.setType("message/rfc822")
				.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(
								R.string.txt_subject_send_mail_calendar)
								+ "\"" + subject + "\"")
				.putExtra(Intent.EXTRA_TEXT, mailBody);

		try {
			startActivity(Intent.createChooser(intent, getResources()
					.getString(R.string.choose_an_email)));

		} catch (ActivityNotFoundException ex) {

			Toast.makeText(this,
					getResources().getString(R.string.no_email_client),
					Toast.LENGTH_LONG).show();

		}
	}

	private void applyBoldStyle(Typeface typeface, int color, TextView textview) {

		textview.setTypeface(typeface, Typeface.BOLD);
		textview.setTextColor(color);
	}

	/**
	 * Maps a day number given as text to a localized name: "1" gives strDaycn, and "2" to "7" give
	 * strDay2 to strDay7. Any other value, such as "8", gives an empty string.
	 */
	public String getDayOfWeekName(String day) {
		String txtName = "";
		if (day.equals(String.valueOf(2))) {
			txtName = getResources().getString(R.string.strDay2);

		} else if (day.equals(String.valueOf(3))) {
			txtName = getResources().getString(R.string.strDay3);

		} else if (day.equals(String.valueOf(4))) {
			txtName = getResources().getString(R.string.strDay4);

		} else if (day.equals(String.valueOf(5))) {
			txtName = getResources().getString(R.string.strDay5);

		} else if (day.equals(String.valueOf(6))) {
			txtName = getResources().getString(R.string.strDay6);

		} else if (day.equals(String.valueOf(7))) {
			txtName = getResources().getString(R.string.strDay7);

		} else if (day.equals(String.valueOf(1))) {
			txtName = getResources().getString(R.string.strDaycn);
		}

		return txtName;
	}

	@Override
	public boolean onLongClick(View v) {
		// Shows the send-mail hint as a toast above the pressed view. Returning true consumes the
		// long press, so the click handler does not also run.
		VofficeUtils.showToastAboveView(
				Calendar_Detail_ActivityNew.this,
				getResources().getString(R.string.title_send_mail),
				v);
		return true;
	}

	@Override
	public void onBackPressed() {
		this.finishScreen();
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Same exit as the back key; the animation call follows finish so that it replaces the
		// default closing transition.
		case R.id.ic_back:
			finish();
			overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
			break;

		// Builds the mail body from localized labels and the entry's fields, separating lines with
		// the text_Enter string, then passes it to sendMail with the entry title as subject. The
		// English preference picks the day text the same way onCreate does.
		case R.id.imgSendMail:
			String txt_Enter = getResources().getString(R.string.text_Enter);
			String txt_title_send_mail = getResources().getString(
					R.string.lable_infor_sedmail_calendar);
			String timeLabel = getResources().getString(
					R.string.task_item_time);
			String roomLabel = getResources().getString(
					R.string.calendar_detail_dia_diem)
					+ " ";
			String txt_thu_trong_tuan = "";
			String txt_nguoichutri = getResources().getString(
					R.string.calendar_detail_nguoichutri);
			String txt_nguoichuanbi = getResources().getString(
					R.string.calendar_detail_nguoichuanbi);
			String txt_chuanbi = getResources().getString(
					R.string.calendar_detail_cv_chuanbi);
			String txt_thanhphanthamgia = getResources().getString(
					R.string.calendar_detail_thanhphanthamgia);
			boolean isEnglish = VofficeUtils.getBooleanPref(this,
					getResources().getString(R.string.english_text), false);
			if (isEnglish) {
				txt_thu_trong_tuan = getDayOfWeekName(event
						.getDayOfWeek());
			} else {
				txt_thu_trong_tuan = getResources().getString(
						R.string.calendar_dayofweek)
						+ event.getDayOfWeek();
			}

			// Lines run in a fixed order: heading, title, time with day and date, room,
			// chairperson, preparer, preparation task, then the participants label. A null
			// preparer or preparation task is written as an empty value.
			StringBuffer sb = new StringBuffer()
					.append(txt_Enter)
					.append(txt_Enter)
					.append(txt_title_send_mail)
					.append(txt_Enter)
					.append(txt_Enter)
					.append(event.getSubject())
					.append(txt_Enter)
					.append(txt_Enter)
					.append(txt_Enter)
					.append(timeLabel
							+ event.getDuration().split("-")[0] + " - "
							+ event.getDuration().split("-")[1] + " "
							+ txt_thu_trong_tuan + ", "
							+ event.getMeetingDate()).append(txt_Enter)
					.append(txt_Enter).append(roomLabel)
					.append(event.getRoomName()).append(txt_Enter)
					.append(txt_Enter).append(txt_nguoichutri)
					.append(event.getPresident()).append(txt_Enter)
					.append(txt_Enter)
					.append(txt_nguoichuanbi)
					.append(event.getSupporter() == null ? "" : event.getSupporter())
					.append(txt_Enter).append(txt_Enter)
					.append(txt_chuanbi)
					.append(event.getPreMeetingTask() == null ? ""
							: event.getPreMeetingTask()).append(txt_Enter)
					.append(txt_Enter).append(txt_thanhphanthamgia);
			// Participants are appended after their label, followed by a final line break; a null
			// participant value adds nothing.
			StringBuffer thanhphanmoi = new StringBuffer();
			if (event.getParticipant() == null) {
				thanhphanmoi.append("");
			} else {
				thanhphanmoi.append(event.getParticipant());
				if (VofficeUtils.startsWith(thanhphanmoi.toString(), "-")) {
					thanhphanmoi.append(txt_Enter);
					thanhphanmoi.append(thanhphanmoi);
				}
			}

			sb.append(thanhphanmoi).append(txt_Enter);

			sendMail(event.getSubject(), "mail", sb.toString());
		// The send-mail case has no break of its own and falls into this default, which only
		// breaks.
		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the app locale whenever a configuration change, such as a system language
		// switch, is delivered to this activity.
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(Calendar_Detail_ActivityNew.this);
	}
}
