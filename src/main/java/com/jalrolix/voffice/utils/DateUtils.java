/*
 * Date helpers built on SimpleDateFormat with dd/MM/yyyy as the main pattern. They check whether a
 * date is in the current or previous Monday-to-Sunday week, parse and format dates and timestamps,
 * give day and millisecond differences, turn fractional hours into a day/hour/minute text, and
 * validate a begin/finish pair of input fields. Static methods create a new formatter on every
 * call and share no state. The instance methods share two formatters to convert between dd/MM/yyyy
 * and yyyy-MM-dd. SimpleDateFormat is not thread-safe, so one instance should not be used from
 * several threads at once. Many helpers catch exceptions, pass them to DialogUtils.showError, and
 * return a default such as false, null, "" or the current time.
 */
package com.jalrolix.voffice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;

import com.jalrolix.voffice.flc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Shared by convertToIsoDate, convertFromIsoDate, getCurrentDisplayDate and normalizeDate.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat isoDateFormat;
    public DateUtils() {
        // Khởi tạo SimpleDateFormat với 2 định dạng
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }
    /**
     * Kiểm tra ngày có thuộc tuần trước không.
     * Trả về {@code true} nếu đúng, {@code false} nếu sai.
     * @param dateStr Chuỗi ngày cần kiểm tra (dd/MM/yyyy).
     */
    public static Boolean isInPreviousWeek(String dateStr) {
        // Builds the seven dd/MM/yyyy strings from Monday to Sunday of the week before today, then
        // compares the normalized input against them as strings.
        Boolean inPreviousWeek = false;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String[] currentWeekDates = new String[7];

            // Di chuyển về tuần trước
            calendar.add(Calendar.DATE, -7);

            // Điều chỉnh về thứ Hai
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Chủ nhật là ngày cuối tuần
            if (dayOfWeek == Calendar.SUNDAY) {
                // Sunday is DAY_OF_WEEK 1, and raising it to 8 makes the shift -8+2 = -6, back to
                // that week's Monday. Monday (2) shifts by 0, and Wednesday (4) shifts by -2.
                dayOfWeek += 7;
            }
            calendar.add(Calendar.DATE, -dayOfWeek + 2);

            // Lưu ngày của 1 tuần trước
            for (int i = 0; i < 7; i++) {
                currentWeekDates[i] = sdf.format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
            }

            Date d = new Date();
            // Parsing and then reformatting pads single-digit days and months to two digits, so
            // the string comparison below matches the generated list.
            d = sdf.parse(dateStr);
            dateStr = sdf.format(d);

            for (String currentWeekDate : currentWeekDates) {
                if (dateStr.equals(currentWeekDate)) {
                    inPreviousWeek = true;
                    break;
                }
            }
        } catch (Exception exe) {
            // On a parse error the result stays false and the error goes to showError with no
            // context.
            DialogUtils.showError(null, exe);
        }
        return inPreviousWeek;
    }



    /**
     * Kiểm tra ngày có thuộc tuần hiện tại không.
     * Trả về {@code true} nếu đúng, {@code false} nếu sai.
     * @param dateStr Chuỗi ngày cần kiểm tra (dd/MM/yyyy).
     */
    public static Boolean isInCurrentWeek(String dateStr) {
        // Works like isInPreviousWeek without the 7-day step back, so the list covers Monday to
        // Sunday of the current week.
        Boolean inCurrentWeek = false;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String[] currentWeekDates = new String[7];

            // Điều chỉnh về thứ Hai
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Chủ nhật là ngày cuối tuần
            if (dayOfWeek == Calendar.SUNDAY) {
                dayOfWeek += 7;
            }
            calendar.add(Calendar.DATE, -dayOfWeek + 2);

            // Lưu ngay của 1 tuần
            for (int i = 0; i < 7; i++) {
                currentWeekDates[i] = sdf.format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
            }

            Date d = new Date();
            d = sdf.parse(dateStr);
            dateStr = sdf.format(d);

            for (String currentWeekDate : currentWeekDates) {
                if (dateStr.equals(currentWeekDate)) {
                    inCurrentWeek = true;
                    break;
                }
            }
        } catch (Exception exe) {
            DialogUtils.showError(null, exe);
        }
        return inCurrentWeek;
    }

    /**
     * An empty string or an unparseable string gives null. A null argument throws, because
     * length() is called on it.
     */
    public static Date parseDate(String dateStr, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date res = null;
        try {
            if (dateStr.length() > 0) {
                res = sdf.parse(dateStr);
            }
        } catch (ParseException exe) {
            DialogUtils.showError(context, exe);
        }
        return res;
    }

    /**
     * Same rules as parseDate, but the input must also carry the time in HH:mm.
     */
    public static Date parseDateTime(String dateStr, Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date res = null;
        try {
            if (dateStr.length() > 0) {
                res = sdf.parse(dateStr);
            }
        } catch (ParseException exe) {
            DialogUtils.showError(context, exe);
        }
        return res;
    }

    /**
     * Gives eight digits, year then month then day, with no separators.
     */
    public static String getCompactDateStamp() {
        String res = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date currentTime = new Date();
        res = sdf.format(currentTime);
        return res;
    }

    public static String getPreviousMonthDate(Context context) {
        String res = "";
        try {
            Calendar calendar = Calendar.getInstance();
            // Adding a day before subtracting a month gives day d+1 of the previous month, so the
            // 15th gives the 16th. On a month's last day it first rolls to the 1st of the next
            // month, and the result is then the 1st of the current month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            res = df.format(calendar.getTime());
        } catch (Exception exe) {
            DialogUtils.showError(context, exe);
        }
        return res;
    }

    /**
     * Lấy thời gian hiện tại
     *
     */
    public static String getCurrentDateTime() {
        String res = "";
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        res = sdf.format(currentTime);
        return res;
    }

    /**
     * Lấy thời gian hiện tại
     *
     */
    public static String getCurrentDateString() {
        String res = "";
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        res = sdf.format(currentTime);
        return res;
    }


    /**
     * The parsed date is midnight. The millisecond difference is divided by 86400000 and truncated
     * toward zero, so today gives 0, yesterday 1, and tomorrow 0. A null argument gives 0, and a
     * bad format throws ParseException.
     */
    public static long getDaysSince(String strDate) throws ParseException {
        long res = 0L;
        long diff = 0L;
        SimpleDateFormat sdf;
        if (strDate != null) {
            Date now = new Date();
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            long timeStamp = sdf.parse(strDate).getTime();
            now = new Date();
            long curTimeStamp = now.getTime();
            diff = curTimeStamp - timeStamp;
            res = diff / (1000 * 24 * 3600);
        }
        return res;
    }

    public static String getCurrentMonth() {
        String res = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        String currentDateStr = sdf.format(currentDate);
        // The month is taken as the second field of the formatted date, so it keeps its leading
        // zero, such as "07".
        String month = currentDateStr.split("/")[1];
        res = month;
        return res;
    }

    public static String getCurrentYear() {
        String res = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        String currentDateStr = sdf.format(currentDate);
        String year = currentDateStr.split("/")[2];
        res = year;
        return res;
    }

    /**
     * Produces the same pattern that getElapsedMillis parses.
     */
    public static String getFileTimestamp() {
        String timeStamp = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");
        Date now = new Date();
        timeStamp = sdf.format(now);
        return timeStamp;
    }

    /**
     * Splits off whole days, then whole hours, then minutes, with the minutes truncated rather
     * than rounded. 27.5 gives days 1, hours 3, minutes 30, shown as "01 <day_string> 03:30". 1.25
     * gives "01:15". Every field is padded to two digits.
     */
    public static String formatHoursAsDuration(float hours, Context context) {
        int numOfDays = 0;
        int modHour = 0;
        int intHourTime = 0;
        if (hours < 24) {
            intHourTime = (int) hours;
            modHour = (int) ((hours - intHourTime) * 60);
        } else {
            numOfDays = (int) (hours / 24);
            hours = (float) (hours - (numOfDays * 24.0));
            intHourTime = (int) hours;
            modHour = (int) ((hours - intHourTime) * 60);
        }
        String res = "";
        if (numOfDays != 0) {
            res += (numOfDays >= 10 ? numOfDays
                    + "" : ("" + 0) + numOfDays) + " "
                    + context.getResources().getString(R.string.day_string);
            res += (" " + (intHourTime >= 10 ? intHourTime
                    + "" : ("" + 0) + intHourTime));
            res += (":" + (modHour >= 10 ? modHour + ""
                    : ("" + 0) + modHour));
        } else {
            res += (intHourTime >= 10 ? intHourTime
                    + "" : ("" + 0) + intHourTime) + ":";
            res += (modHour >= 10 ? modHour + ""
                    : ("" + 0) + modHour);
        }
        return res;
    }

    /**
     * Returns -1 when valid, 0 when the begin date is in the future, 1 when the finish date is in
     * the future, and 2 when begin is after finish. Later checks overwrite earlier codes, so 2
     * wins over 1 and 1 wins over 0. Empty fields are skipped.
     */
    public static Integer validateDateRange(EditText edtBegin, EditText edtFinish) {
        Date curDate = new Date();
        int mode = -1;
        Date fromDate;
        Date toDate;
        if (edtBegin.getText().length() > 0) {
            fromDate = DateUtils.parseFlexibleDate(edtBegin.getText()
                    .toString().trim());
            if (fromDate.after(curDate)) {
                mode = 0;
            }
        }
        if (edtFinish.getText().length() > 0) {
            toDate = DateUtils.parseFlexibleDate(edtFinish.getText().toString()
                    .trim());
            if (toDate.after(curDate)) {
                mode = 1;
            }
        }
        if (edtBegin.getText().length() > 0 && edtFinish.getText().length() > 0) {
            fromDate = DateUtils.parseFlexibleDate(edtBegin.getText()
                    .toString().trim());
            toDate = DateUtils.parseFlexibleDate(edtFinish.getText().toString()
                    .trim());
            if (fromDate.after(toDate)) {
                mode = 2;
            }
        }
        return mode;
    }

    /**
     * Input with three slash-separated parts is read as dd/MM/yyyy. Anything else is read as a
     * year alone, giving January 1 of that year at midnight. On failure the current moment is
     * returned.
     */
    public static Date parseFlexibleDate(String dateStr) {
        Date res = new Date();
        SimpleDateFormat sdf;
        try {
            String[] parts = dateStr.split("/");
            if (parts.length > 2) {
                sdf = new SimpleDateFormat("dd/MM/yyyy");
            } else {
                sdf = new SimpleDateFormat("yyyy");
            }
            res = sdf.parse(dateStr);
        } catch (Exception exe) {
            DialogUtils.showError(null, exe);
        }
        return res;
    }

    /**
     * Same choice as parseFlexibleDate, except that full dates must also include HH:mm.
     */
    public static Date parseFlexibleDateTime(String dateStr) {
        Date res = new Date();
        SimpleDateFormat sdf;
        try {
            String[] parts = dateStr.split("/");
            if (parts.length > 2) {
                sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            } else {
                sdf = new SimpleDateFormat("yyyy");
            }
            res = sdf.parse(dateStr);
        } catch (Exception exe) {
            DialogUtils.showError(null, exe);
        }
        return res;
    }

    /**
     * Both arguments must use getFileTimestamp's pattern. The result is end minus begin in
     * milliseconds. It is negative if end is earlier, and 0 if either string fails to parse.
     */
    public static long getElapsedMillis(String dateStrBegin, String dateStrEnd) {
        long res = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");
        try {
            Date beginDate = sdf.parse(dateStrBegin);
            Date endDate = sdf.parse(dateStrEnd);
            res = endDate.getTime() - beginDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getFirstToken(String inStr) {
        String res = "";
        // Returns the first space-separated word only when the trimmed text has at least two
        // tokens. A single word gives "".
        if (inStr.trim().split(" ").length > 1) {
            res = inStr.trim().split(" ")[0];
        }
        return res;
    }
    /**
     * Chuyển ngày từ định dạng dd/MM/yyyy sang yyyy-MM-dd.
     * @param date Ngày ở định dạng dd/MM/yyyy.
     */
    public String convertToIsoDate(String date) throws ParseException {
        Date res = new Date();
        res = dateFormat.parse(date);
        return isoDateFormat.format(res);
    }
    /**
     * Chuyển ngày từ định dạng ISO (yyyy-MM-dd) sang dd/MM/yyyy.
     * @param isoDate Ngày ở định dạng yyyy-MM-dd.
     */
    public String convertFromIsoDate(String isoDate) throws ParseException {
        Date res = new Date();
        res = isoDateFormat.parse(isoDate);
        return dateFormat.format(res);
    }
    /**
     * Lấy ngày hiện tại ở định dạng yyyy-MM-dd (ISO).
     */
    public String getCurrentIsoDate() {
        Date res = new Date();
        return isoDateFormat.format(res);
    }

    /**
     * Lấy ngày hiện tại ở định dạng dd/MM/yyyy.
     */
    public String getCurrentDisplayDate() {
        Date res = new Date();
        return dateFormat.format(res);
    }

    /**
     * Kiểm tra và chuẩn hóa chuỗi ngày đầu vào.
     * Nếu ngày đã ở định dạng dd/MM/yyyy thì giữ nguyên.
     */
    public String normalizeDate(String dateStr) throws ParseException {
        Date res = new Date();
        res = dateFormat.parse(dateStr);
        return dateFormat.format(res);
    }


}
