/*
 * Shows a modal list of parameter rows and keeps the list's state in static fields, so that row
 * views can call back into it after it is shown. showParameterDialog sizes and shows the dialog,
 * creates fresh lists and calls populateItems. populateItems adds a first row, gathers the
 * distinct criteria codes and adds one row per criterion or per year, depending on periodType and
 * itemType. updateItems then inserts or removes child rows under a tapped row. Each insert or
 * removal calls refreshItemIcons, which renumbers the levels of the other rows and swaps the
 * parent row's expand or collapse icon. updateItems needs the lists created by
 * showParameterDialog, so it must run after it.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w.api.RegionReportConstants;
import com.app.core.listener.RequestCodes;
import com.weltania.model.ReportData;
import com.weltania.model.ReportItem2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.ParamItemView;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public abstract class ParameterDialog {
    public static Boolean noValue = false;
    /**
     * ids, titles and codes stay index-aligned: entry i of each comes from the same report item,
     * and that item's criteria code appears only once in ids.
     */
    public static List<String> ids;
    public static List<String> titles;
    public static List<String> subtitles;
    public static List<String> tags;
    public static List<String> codes;
    /**
     * Every row view created here, in the order it was created. updateItems inserts rows into the
     * container at a position but appends them to this list, so this order can differ from the
     * display order.
     */
    public static List<ParamItemView> items;
    public static View headerPanel;
    public static View contentPanel;
    public static View footerPanel;
    public static View dividerView;
    public static View emptyView;
    public static View loadingView;
    public static View errorView;
    public static TextView nameText;
    public static TextView closeButton;
    public static TextView titleText;
    public static TextView headerText;
    public static TextView labelText;
    public static TextView hintText;
    public static TextView noteText;
    public static TextView typeText;
    public static TextView valueText;
    public static TextView codeText;
    public static TextView unitText;
    public static TextView yearText;
    public static TextView statusText;
    public static TextView descriptionText;
    public static LinearLayout parameterContainer;
    public static Dialog parameterDialog;
    public static boolean loaded;
    public static boolean enabled;
    public static boolean busy;
    /**
     * Set by showParameterDialog and passed to every ParamItemView created later, including the
     * rows that updateItems adds.
     */
    static RequestCodes itemCallback;

    public static void showParameterDialog(Context context, Activity activity, String periodType, ReportData reportData, String itemType, String year,
                                           View.OnClickListener callback, RequestCodes requestCode) {
        itemCallback=requestCode;
        int width;
        int height;
        DisplayMetrics frameSize = context.getResources().getDisplayMetrics();
        width = frameSize.widthPixels;
        height = frameSize.heightPixels;
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.slkd_parameter, null);
        parameterDialog = new Dialog(activity, R.style.MyDialogTheme);

        parameterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        parameterDialog.setContentView(promptsView);
        parameterDialog.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so the back key and outside taps do not close the dialog by default; key
        // handling is left to the listener set below.
        parameterDialog.setCancelable(false);
        // Screens taller than they are wide get 90% of the width and a wrap-content height;
        // otherwise both sides are capped at 90%. For example, a 1080x1920 screen gives a width of
        // 972, and a 1920x1080 screen gives 1728x972.
        if (width < height) {
            parameterDialog.getWindow().setLayout(width*90/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            parameterDialog.getWindow().setLayout(width*90/100, height*90/100);
        }
        parameterDialog.show();
        parameterDialog.setOnKeyListener(new BackKeyDismissListener());
        parameterContainer = (LinearLayout) promptsView.findViewById(R.id.ll_parameter);
        closeButton = promptsView.findViewById(R.id.tv_close_parameter);
        closeButton.setOnClickListener(callback);
        // The lists are recreated on each call, so rows and criteria from a previous dialog are
        // dropped. This also means populateItems starts with an empty items list, so its first row
        // gets level 1.
        ids = new ArrayList<String>();
        titles = new ArrayList<String>();
        subtitles = new ArrayList<String>();
        tags = new ArrayList<String>();
        codes = new ArrayList<String>();
        items = new ArrayList<ParamItemView>();
        populateItems(activity, reportData, itemType, periodType, year);
    }

    /**
     * Each row's level is its 1-based position at creation, items.size()+1, and its value text is
     * "CODE" + index + "1". For example, the third row, at index 2, gets level 3 and "CODE21".
     */
    private static void populateItems(Context context, ReportData reportData, String itemType, String periodType, String year) {
        // This one ReportItem2 is passed to the first row and to every criterion row in the
        // default and criteria branches, so those rows share the same object.
        ReportItem2 reportItem2=new ReportItem2();
        parameterContainer.removeAllViews();

        ParamItemView parameter = new ParamItemView(context, itemCallback);
        parameter.setLevel(items.size() + 1);
        parameter.setValueText("CODE" + items.size() + "1");
        reportItem2.setYear("");
        reportItem2.setLevel(parameter.getLevel());
        reportItem2.setNote(parameter.getValueText());
        // Only the first row is bound with the final flag set to true; every later row passes
        // false.
        parameter.bindItem(periodType,"","","",reportItem2,reportData, itemType, year, true);
        parameterContainer.addView(parameter);
        items.add(parameter);

        // Keeps the first occurrence of each criteria code together with its name and unit, and
        // skips null or empty codes. The contains check can run before the null check because
        // ArrayList.contains accepts null.
        for (int i = 0; i < reportData.getItems().size(); i++) {
            if (!ids.contains(reportData.getItems().get(i).getCriteriaCode())&&reportData.getItems().get(i).getCriteriaCode()!=null&&!reportData.getItems().get(i).getCriteriaCode().equals("")) {
                ids.add(reportData.getItems().get(i).getCriteriaCode());
                titles.add(reportData.getItems().get(i).getCriteriaName());
                codes.add(reportData.getItems().get(i).getUnit());
            }
        }
        // periodType.equals throws NullPointerException if periodType is null. The default period
        // type adds one row per distinct criterion.
        if (periodType.equals(RegionReportConstants.typeDefault)) {
            for (int i = 0; i < ids.size(); i++) {

                parameter = new ParamItemView(context, itemCallback);
                parameter.setLevel(items.size() + 1);
                parameter.setValueText("CODE" + items.size() + "1");
                parameter.bindItem(periodType,ids.get(i), titles.get(i), codes.get(i), reportItem2, reportData, itemType, year, false);
                parameterContainer.addView(parameter);
                items.add(parameter);
            }
        } else {
            // This adds three rows for the given year and the two years before it, e.g. N,
            // N-1, N-2. Integer.valueOf throws NumberFormatException if year is not numeric.
            if (itemType.equals(Constants.YEARLY_REPORT)) {
                for (int i=0;i<3;i++) {
                    ReportItem2 yearItem = new ReportItem2();
                    yearItem.setYear(String.valueOf(Integer.valueOf(year)-i));
                    parameter = new ParamItemView(context,itemCallback);
                    parameter.setLevel(items.size() + 1);
                    parameter.setValueText("CODE" + items.size() + "1");
                    yearItem.setLevel(parameter.getLevel());
                    yearItem.setNote(parameter.getValueText());
                    parameter.bindItem(periodType,"", "","",yearItem,reportData, itemType, String.valueOf(Integer.valueOf(year)-i), false);
                    parameterContainer.addView(parameter);
                    items.add(parameter);
                }
            }
            // Adds the same three rows, for year, year-1 and year-2, as the yearly branch.
            if (itemType.equals(Constants.MULTI_YEAR_REPORT)) {
                for (int i=0;i<3;i++){
                    ReportItem2 yearItem = new ReportItem2();
                    yearItem.setYear(String.valueOf(Integer.valueOf(year)-i) );
                    parameter = new ParamItemView(context,itemCallback);
                    parameter.setLevel(items.size()+1);
                    parameter.setValueText("CODE"+items.size()+"1");
                    yearItem.setLevel(parameter.getLevel());
                    yearItem.setNote(parameter.getValueText());
                    parameter.bindItem(periodType,"", "","",yearItem,reportData, itemType, String.valueOf(Integer.valueOf(year)-i), false);
                    parameterContainer.addView(parameter);
                    items.add(parameter);
                }
            }
            // An itemType that matches none of the three constants leaves only the first row.
            if (itemType.equals(Constants.CRITERIA_REPORT)) {
                for (int i = 0; i < ids.size(); i++) {
                    parameter = new ParamItemView(context, itemCallback);
                    parameter.setLevel(items.size()+1);
                    parameter.setValueText("CODE"+items.size()+"1");
                    parameter.bindItem(periodType,ids.get(i), titles.get(i), codes.get(i),reportItem2, reportData, itemType, year, false);
                    parameterContainer.addView(parameter);
                    items.add(parameter);
                }
            }
        }
    }

    /**
     * When state is true, a row was inserted: every other row at or below the new row's level
     * moves down by one. For example, with a new row at level 3, rows at levels 3 and 4 become 4
     * and 5. Rows that share the new row's value text are skipped. The row whose note equals the
     * new row's label is the parent and gets the expand icon. A null state throws on unboxing.
     */
    public static void refreshItemIcons(ParamItemView viewItem, Boolean state) {
        if (state) {
            for (int i = 0; i < items.size(); i++) {
                ParamItemView paramView = items.get(i);
                if (!paramView.getValueText().equals(viewItem.getValueText())) {
                    if (paramView.paramValue.getLevel() >= viewItem.getLevel()) {
                        paramView.paramValue.setLevel(paramView.paramValue.getLevel()+1);
                        paramView.setLevel(paramView.paramValue.getLevel());
                    }
                }
                if (paramView.paramValue.getNote().equals(viewItem.paramValue.getLabel())) {
                    paramView.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_circle, 0, 0, 0);
                }
            }
        }
        else {
            // When a row is removed, it is already out of items. Rows below its level move up by
            // one, and the parent, matched by note, gets the collapse icon.
            for (int i = 0; i < items.size(); i++) {
                ParamItemView paramView = items.get(i);
                if (paramView.paramValue.getLevel()> viewItem.getLevel()) {
                    paramView.paramValue.setLevel(paramView.paramValue.getLevel()-1);
                    paramView.setLevel(paramView.paramValue.getLevel());
                }
                if (paramView.paramValue.getNote().equals(viewItem.paramValue.getLabel())) {
                    paramView.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Applies the same 90% sizing rule as showParameterDialog against the current display metrics.
     * It does nothing before the first dialog exists, and it shows the close button.
     */
    public static void resizeDialog(Context context) {
        if (ParameterDialog.parameterDialog!=null) {
            int width;
            int height;
            DisplayMetrics frameSize = context.getResources().getDisplayMetrics();
            width = frameSize.widthPixels;
            height = frameSize.heightPixels;
            if (width < height) {
                parameterDialog.getWindow().setLayout(width*90/100, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else {
                parameterDialog.getWindow().setLayout(width*90/100, height*90/100);
            }
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public static void updateItems(ReportItem2 reportItem2, ReportData reportData, String spinoffKey, String currentCountry, String selectedCountry,Context context) {

        String year=reportItem2.getYear();

        if (reportData != null) {
            if (reportData.getItems().size() > 0) {
                // A selected item expands its row and an unselected one collapses it; a null
                // selection flag throws on unboxing.
                Boolean childState = reportItem2.getSelected();
                if (childState) {
                    // The criteria lists are rebuilt from this reportData, which replaces the
                    // criteria gathered by populateItems.
                    ids.clear();
                    titles.clear();
                    codes.clear();

                    for (int i = 0; i < reportData.getItems().size(); i++) {
                        if (!ids.contains(reportData.getItems().get(i).getCriteriaCode()) && reportData.getItems().get(i).getCriteriaCode() != null && !reportData.getItems().get(i).getCriteriaCode().equals("")) {
                            ids.add(reportData.getItems().get(i).getCriteriaCode());
                            titles.add(reportData.getItems().get(i).getCriteriaName());
                            codes.add(reportData.getItems().get(i).getUnit());
                        }
                    }

                    for (int i = 0; i < ids.size(); i++) {
                        ReportItem2 reportItem2_=new ReportItem2();
                        reportItem2_.setYear("");
                        ParamItemView parameter = new ParamItemView(context, itemCallback);
                        parameter.setGroupCode("1");
                        parameter.setLevel(reportItem2.getLevel()+1);
                        // Every child of one parent gets the same value text, for example
                        // "CODEADD21" under a level-2 parent. Because refreshItemIcons skips rows
                        // that share the new row's value text, siblings are not shifted by each
                        // other's insertion.
                        parameter.setValueText("CODEADD"+  reportItem2.getLevel()+ "1");
                        // The child's subtext and label are set to the parent's note.
                        // refreshItemIcons uses this to find the parent, and the collapse branch
                        // below uses it to find the children.
                        parameter.setSubText(reportItem2.getNote());
                        reportItem2_.setLabel(parameter.getSubText());
                        parameter.bindItem(selectedCountry,ids.get(i), titles.get(i), codes.get(i),reportItem2_, reportData, spinoffKey, year, false);
                        // Each child is inserted at container index parent-level, so when the
                        // parent's level matches its position the child lands directly under the
                        // parent. Children added later land above the ones added earlier.
                        parameterContainer.addView(parameter, reportItem2.getLevel());
                        items.add(parameter);
                        refreshItemIcons(parameter, true);
                    }

                } else {
                    for (int i = 0; i < items.size(); i++) {
                        ParamItemView dateItem = items.get(i);
                        String codeText = dateItem.getGroupCode();
                        // Removes only rows whose subtext equals this item's note and whose group
                        // code equals Constants.YEARLY_REPORT.
                        if (dateItem.getSubText().equals(reportItem2.getNote()) && codeText.equals(Constants.YEARLY_REPORT)) {
                            parameterContainer.removeView(dateItem);
                            items.remove(i);
                            // Moving the index back one keeps the loop on the element that slid
                            // into slot i after the removal.
                            i--;
                            refreshItemIcons(dateItem, false);
                        }
                    }

                }
            }
        }
    }
}
