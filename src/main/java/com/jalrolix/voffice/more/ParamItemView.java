/*
 * Builds one row of a report table and fills it from a shared ReportData list. A caller constructs
 * the view with a RequestCodes callback, then calls bindItem, which copies its arguments into
 * static fields. In critical mode it styles the row as a labelled header; otherwise it dispatches
 * on item type to the month, quarter or year binder. Each binder writes a title, clears its value
 * cells, then scans every report item and places values by year and time code. Tapping a group row
 * on a non-default, non-year report flips its selected flag and passes the item to the callback.
 */
package com.jalrolix.voffice.more;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w.api.RegionReportConstants;
import com.weltania.model.ReportData;
import com.weltania.model.ReportItem2;
import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * One row of a period report: a title cell followed by up to twelve value cells whose meaning
 * depends on the item type (months, two years of quarters, or five years). Each instance holds its
 * own cells. Most state fields are static, so every instance shares the values of the most recent
 * bind.
 */
public class ParamItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Same object as this view: inflate with a non-null root attaches the layout to it and returns
     * the root.
     */
    View rootView;
    public TextView titleText;
    /**
     * Per instance, so binding a row writes into that row's own cells.
     */
    public TextView month1Text, month2Text, month3Text, month4Text,
            month5Text, month6Text, month7Text, month8Text, month9Text, month10Text, month11Text, month12Text, closeText;
    public View divider6, divider7, divider8, divider9, divider10, divider11, divider12, headerView, bottomDivider;
    public LinearLayout itemParamLayout;
    public static Boolean criticalMode = false;
    public static String year = "", itemCode = "", itemName = "", extraText = "", itemType = "", unit = "", periodType = "";
    /**
     * Replaced by each bindItem and reset to an empty ReportData by every constructor, so creating
     * a row discards the list that earlier rows were bound to.
     */
    public static ReportData paramList;
    String groupCode = "", valueText = "", subText = "";
    int level = 0;
    /**
     * The item this row represents; its selected and child flags drive the title icon and the
     * click toggle.
     */
    public ReportItem2 paramValue;
    View.OnClickListener clickListener;
    static AlertDialog alertDialog;
    /**
     * Receives the row's paramValue when a group row is tapped.
     */
    RequestCodes callback;
    Context context;

    /**
     * onClick calls callback without a null check, so it must be non-null for any row that can be
     * tapped into a toggle.
     */
    public ParamItemView(Context context, RequestCodes callback) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.slkd_item_parameter, this);

        titleText = (TextView) rootView.findViewById(R.id.tv_tieuchi);
        month1Text = (TextView) rootView.findViewById(R.id.tv_1);
        month2Text = (TextView) rootView.findViewById(R.id.tv_2);
        month3Text = (TextView) rootView.findViewById(R.id.tv_3);
        month4Text = (TextView) rootView.findViewById(R.id.tv_4);
        month5Text = (TextView) rootView.findViewById(R.id.tv_5);
        month6Text = (TextView) rootView.findViewById(R.id.tv_6);
        month7Text = (TextView) rootView.findViewById(R.id.tv_7);
        month8Text = (TextView) rootView.findViewById(R.id.tv_8);
        month9Text = (TextView) rootView.findViewById(R.id.tv_9);
        month10Text = (TextView) rootView.findViewById(R.id.tv_10);
        month11Text = (TextView) rootView.findViewById(R.id.tv_11);
        month12Text = (TextView) rootView.findViewById(R.id.tv_12);
        closeText = (TextView) rootView.findViewById(R.id.tv_close);

        divider6 = (View) rootView.findViewById(R.id.view_6);
        divider7 = (View) rootView.findViewById(R.id.view_7);
        divider8 = (View) rootView.findViewById(R.id.view_8);
        divider9 = (View) rootView.findViewById(R.id.view_9);
        divider10 = (View) rootView.findViewById(R.id.view_10);
        divider11 = (View) rootView.findViewById(R.id.view_11);
        divider12 = (View) rootView.findViewById(R.id.view_12);
        headerView = (View) rootView.findViewById(R.id.view_header);
        bottomDivider = (View) rootView.findViewById(R.id.view_bottom);

        itemParamLayout = (LinearLayout) rootView.findViewById(R.id.ll_itemParam);
        // Only this inner layout listens for clicks; onClick checks for its id.
        itemParamLayout.setOnClickListener(this);

        this.context = context;
        paramList = new ReportData();

        this.callback = callback;
    }

    /**
     * Per-row values held for callers; bindItem leaves them unchanged.
     */
    public String getGroupCode() {
        return groupCode;
    }

    public String getValueText() {
        return valueText;
    }

    public String getSubText() {
        return subText;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Must run before the row is shown or tapped: the binders and onClick read the fields set
     * here. paramDataSet must have a non-null item list, and year must parse as an integer for
     * quarter and year items.
     */
    public void bindItem(String periodType, String itemCode, String itemName,
                         String unit, ReportItem2 param, final ReportData paramDataSet,
                         String itemType, String year, Boolean isCritialMode) {

        // paramValue is per instance, so each row keeps its own item while the other bound values
        // are shared.
        paramValue = param;
        // Parameters shadow the static fields, so assignments go through the class name; the
        // binders read only the statics, so these writes must come before any binder runs.
        ParamItemView.periodType = periodType;
        criticalMode = isCritialMode;
        ParamItemView.itemCode = itemCode;
        ParamItemView.itemName = itemName;
        paramList = paramDataSet;
        ParamItemView.year = year;
        ParamItemView.itemType = itemType;
        ParamItemView.unit = unit;

        // A unit equal to the localized percent string is shown as "%"; the check uses the unit
        // parameter, which still holds the original text.
        if (unit.equals(context.getString(R.string.percent))) {
            ParamItemView.unit = "%";
        }

        // isCritialMode must be non-null, since comparing the Boolean with true unboxes it.
        // Critical mode replaces all data binding with header labels, so a row is either a header
        // or a data row, never both.
        if (criticalMode == true) {
            styleRow();
        } else {
            // An itemType matching none of the three constants leaves the cells with whatever text
            // and visibility they had before.
            if (ParamItemView.itemType.equals(Constants.MONTH_TYPE))
                bindMonthView();

            else if (ParamItemView.itemType.equals(Constants.QUARTER_TYPE)) {
                bindQuarterView();
            } else if (ParamItemView.itemType.equals(Constants.YEAR_TYPE)) {
                bindYearView();
            }

        }
    }

    /**
     * Fills twelve cells with one value per month of the bound year, keyed by time codes THANG_1
     * to THANG_12.
     */
    private void bindMonthView() {
        // Default reports always show the item name, with the unit in parentheses when it is not
        // empty; for example itemName Revenue and unit % gives Revenue (%).
        if (periodType.equals(RegionReportConstants.typeDefault))
            if (!VofficeUtils.equalsIgnoreCase(unit, ""))
                titleText.setText(itemName + " (" + unit + ")");
            else
                titleText.setText(itemName);
        else {
            // An empty item name marks a year group row: the title becomes the localized date
            // label plus the year, with a collapse icon when selected and an expand icon
            // otherwise. When paramList has items, the loop below overwrites this icon.
            if (itemName.equals("")) {
                titleText.setText(context.getString(R.string.financiadata_date) + " " + year);

                if (paramValue.getSelected()) {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);
                } else {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_circle, 0, 0, 0);
                }
            } else {
                if (!VofficeUtils.equalsIgnoreCase(unit, ""))
                    titleText.setText(itemName + " (" + unit + ")");
                else
                    titleText.setText(itemName);
            }
        }
        // Cleared first so that a reused view shows blanks for months missing from the data rather
        // than values from its previous bind.
        month1Text.setText("");
        month2Text.setText("");
        month3Text.setText("");
        month4Text.setText("");
        month5Text.setText("");
        month6Text.setText("");
        month7Text.setText("");
        month8Text.setText("");
        month9Text.setText("");
        month10Text.setText("");
        month11Text.setText("");
        month12Text.setText("");

        // Set once any item of the year reports children and never reset within this bind.
        Boolean isHaveChild = false;
        for (int i = 0; i < paramList.getItems().size(); i++) {
            final ReportItem2 paramItem = paramList.getItems().get(i);

            // Written on every pass, so after the loop the bottom divider is visible when the list
            // has items; an empty list leaves it as it was.
            if (i == paramList.getItems().size() - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }

            // A non-empty itemCode binds a single criterion: only items with that criteria code
            // and the bound year contribute.
            if (!itemCode.equals("")) {
                if (paramItem.getCriteriaCode().equals(itemCode) && paramItem.getYear().equals(year)) {
                    // Child rows of non-default reports are indented by 60 pixels and italicised.
                    if (periodType.equals(RegionReportConstants.typeOther)) {
                        titleText.setPadding(60, 0, 0, 0);
                        titleText.setTypeface(null, Typeface.ITALIC);
                    }
                    // Each time code maps to its cell by number, e.g. THANG_3 fills month3Text; if
                    // two items share a time code, the later one wins.
                    if (paramItem.getTimeCode().equals("THANG_1"))
                        month1Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_2"))
                        month2Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_3"))
                        month3Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_4"))
                        month4Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_5"))
                        month5Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_6"))
                        month6Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_7"))
                        month7Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_8"))
                        month8Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_9"))
                        month9Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_10"))
                        month10Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_11"))
                        month11Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_12"))
                        month12Text.setText(paramItem.getValue());
                }
            } else {
                // With an empty itemCode every item of the bound year contributes regardless of
                // criteria code, and later items overwrite earlier ones for the same month.
                if (paramItem.getYear().equals(year)) {
                    if (paramItem.getHaveChild())
                        isHaveChild = true;
                    if (paramItem.getTimeCode().equals("THANG_1"))
                        month1Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_2"))
                        month2Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_3"))
                        month3Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_4"))
                        month4Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_5"))
                        month5Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_6"))
                        month6Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_7"))
                        month7Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_8"))
                        month8Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_9"))
                        month9Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_10"))
                        month10Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_11"))
                        month11Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("THANG_12"))
                        month12Text.setText(paramItem.getValue());
                }
            }

            // Runs inside the loop, so the last pass decides which icon is shown. Finding a child
            // also marks paramValue, which onClick requires before toggling.
            if (isHaveChild) {
                paramValue.setHaveChild(true);
                titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);
            } else {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Default reports show eight quarters across two years; other reports show the four quarters
     * of the bound year.
     */
    private void bindQuarterView() {
        if (periodType.equals(RegionReportConstants.typeDefault)) {
            // Only cells 1 to 8 are used, so cells 9 to 12 and dividers 10 to 12 are hidden.
            month9Text.setVisibility(View.GONE);
            month10Text.setVisibility(View.GONE);
            month11Text.setVisibility(View.GONE);
            month12Text.setVisibility(View.GONE);

            divider10.setVisibility(View.GONE);
            divider11.setVisibility(View.GONE);
            divider12.setVisibility(View.GONE);

            if (!VofficeUtils.equalsIgnoreCase(unit, ""))
                titleText.setText(itemName + " (" + unit + ")");
            else
                titleText.setText(itemName);

            month1Text.setText("");
            month2Text.setText("");
            month3Text.setText("");
            month4Text.setText("");
            month5Text.setText("");
            month6Text.setText("");
            month7Text.setText("");
            month8Text.setText("");

            // Unlike the other loops, this one leaves bottomDivider untouched.
            for (int i = 0; i < paramList.getItems().size(); i++) {
                final ReportItem2 paramItem = paramList.getItems().get(i);

                // Items whose criteria code differs from itemCode are skipped, including when
                // itemCode is empty.
                if (!paramItem.getCriteriaCode().equals(itemCode)) {
                    continue;
                }
                // year must parse as an integer or Integer.valueOf throws NumberFormatException.
                // For year 2020, items of 2019 fill cells 1 to 4 by QUY_1 to QUY_4 and items of
                // 2020 fill cells 5 to 8.
                if (paramItem.getYear().equals(String.valueOf(Integer.valueOf(year) - 1))) {
                    if (paramItem.getTimeCode().equals("QUY_1"))
                        month1Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_2"))
                        month2Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_3"))
                        month3Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_4"))
                        month4Text.setText(paramItem.getValue());
                }

                if (paramItem.getYear().equals(year)) {
                    if (paramItem.getTimeCode().equals("QUY_1"))
                        month5Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_2"))
                        month6Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_3"))
                        month7Text.setText(paramItem.getValue());
                    if (paramItem.getTimeCode().equals("QUY_4"))
                        month8Text.setText(paramItem.getValue());
                }
            }
        } else {
            // Non-default quarter rows follow the month logic: a group title when itemName is
            // empty, then four quarter cells for the bound year only.
            Boolean isHaveChild = false;

            if (itemName.equals("")) {
                titleText.setText(context.getString(R.string.financiadata_date) + " " + year);

                if (paramValue.getSelected()) {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);
                } else {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_circle, 0, 0, 0);
                }
            } else {
                if (!VofficeUtils.equalsIgnoreCase(unit, ""))
                    titleText.setText(itemName + " (" + unit + ")");
                else
                    titleText.setText(itemName);
            }

            // Only the four cells that stay visible need clearing; cells 5 to 12 are hidden just
            // below.
            month1Text.setText("");
            month2Text.setText("");
            month3Text.setText("");
            month4Text.setText("");
            // Cells are hidden but never made visible again. Binding a month row after a quarter
            // or year row on the same view leaves these cells hidden.
            month5Text.setVisibility(View.GONE);
            month6Text.setVisibility(View.GONE);
            month7Text.setVisibility(View.GONE);
            month8Text.setVisibility(View.GONE);
            month9Text.setVisibility(View.GONE);
            month10Text.setVisibility(View.GONE);
            month11Text.setVisibility(View.GONE);
            month12Text.setVisibility(View.GONE);

            // Dividers 6 to 9 keep their current visibility; only dividers 10 to 12 are hidden
            // here.
            divider10.setVisibility(View.GONE);
            divider11.setVisibility(View.GONE);
            divider12.setVisibility(View.GONE);

            for (int i = 0; i < paramList.getItems().size(); i++) {
                if (i == paramList.getItems().size() - 1) {
                    bottomDivider.setVisibility(View.VISIBLE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                }

                final ReportItem2 paramItem = paramList.getItems().get(i);

                // Unlike the month binder, the indent and italic apply to every matching criterion
                // row here, since this branch already excludes default reports.
                if (!itemCode.equals("")) {
                    if (paramItem.getCriteriaCode().equals(itemCode) && paramItem.getYear().equals(year)) {
                        titleText.setPadding(60, 0, 0, 0);
                        titleText.setTypeface(null, Typeface.ITALIC);
                        if (paramItem.getTimeCode().equals("QUY_1"))
                            month1Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_2"))
                            month2Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_3"))
                            month3Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_4"))
                            month4Text.setText(paramItem.getValue());
                    }
                } else {
                    // QUY_1 to QUY_4 of the bound year fill cells 1 to 4; child flags are
                    // collected as in bindMonthView.
                    if (paramItem.getYear().equals(year)) {
                        if (paramItem.getHaveChild())
                            isHaveChild = true;
                        if (paramItem.getTimeCode().equals("QUY_1"))
                            month1Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_2"))
                            month2Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_3"))
                            month3Text.setText(paramItem.getValue());
                        if (paramItem.getTimeCode().equals("QUY_4"))
                            month4Text.setText(paramItem.getValue());
                    }
                }

                // As in the month binder, this runs per item, so the final iteration decides the
                // icon.
                if (isHaveChild) {
                    paramValue.setHaveChild(true);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collapse_circle, 0, 0, 0);
                } else {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Shows five yearly values ending at the bound year, in cells 1 to 5; no time code is checked,
     * so any item of a matching year and criterion is used.
     */
    private void bindYearView() {
        // This title is overwritten a few lines below by the item name.
        titleText.setText(year);

        month1Text.setText("");
        month2Text.setText("");
        month3Text.setText("");
        month4Text.setText("");
        month5Text.setText("");
        // Cells 6 to 12 and dividers 6 to 12 are hidden, leaving five value columns.
        month6Text.setVisibility(View.GONE);
        month7Text.setVisibility(View.GONE);
        month8Text.setVisibility(View.GONE);
        month9Text.setVisibility(View.GONE);
        month10Text.setVisibility(View.GONE);
        month11Text.setVisibility(View.GONE);
        month12Text.setVisibility(View.GONE);

        divider10.setVisibility(View.GONE);
        divider11.setVisibility(View.GONE);
        divider12.setVisibility(View.GONE);

        divider6.setVisibility(View.GONE);
        divider7.setVisibility(View.GONE);
        divider8.setVisibility(View.GONE);
        divider9.setVisibility(View.GONE);

        if (!VofficeUtils.equalsIgnoreCase(unit, ""))
            titleText.setText(itemName + " (" + unit + ")");
        else
            titleText.setText(itemName);

        // After this loop the bottom divider is visible when the list has items.
        for (int i = 0; i < paramList.getItems().size(); i++) {
            if (i == paramList.getItems().size() - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }

            final ReportItem2 paramItem = paramList.getItems().get(i);

            if (!paramItem.getCriteriaCode().equals(itemCode)) {
                continue;
            }
            // year must parse as an integer. For year 2020, cell 1 takes 2016, cell 2 2017, cell 3
            // 2018, cell 4 2019 and cell 5 2020; other years are ignored.
            if (paramItem.getYear().equals(String.valueOf(Integer.valueOf(year) - 4))) {
                month1Text.setText(paramItem.getValue());
            }
            if (paramItem.getYear().equals(String.valueOf(Integer.valueOf(year) - 3))) {
                month2Text.setText(paramItem.getValue());
            }
            if (paramItem.getYear().equals(String.valueOf(Integer.valueOf(year) - 2))) {
                month3Text.setText(paramItem.getValue());
            }
            if (paramItem.getYear().equals(String.valueOf(Integer.valueOf(year) - 1))) {
                month4Text.setText(paramItem.getValue());
            }
            if (paramItem.getYear().equals(year)) {
                month5Text.setText(paramItem.getValue());
            }
        }
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setValueText(String labelText) {
        this.valueText = labelText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Turns the row into a header: every cell grey, centred and bold, with period labels matching
     * the layout the data binders use for the same itemType and periodType. None of these styles
     * is undone by a later bind, so a view styled here stays a header.
     */
    private void styleRow() {
        titleText.setBackgroundColor(getResources().getColor(R.color.GREY));
        month1Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month2Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month3Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month4Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month5Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month6Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month7Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month8Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month9Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month10Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month11Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        month12Text.setBackgroundColor(getResources().getColor(R.color.GREY));
        titleText.setGravity(Gravity.CENTER);
        month1Text.setGravity(Gravity.CENTER);
        month2Text.setGravity(Gravity.CENTER);
        month3Text.setGravity(Gravity.CENTER);
        month4Text.setGravity(Gravity.CENTER);
        month5Text.setGravity(Gravity.CENTER);
        month6Text.setGravity(Gravity.CENTER);
        month7Text.setGravity(Gravity.CENTER);
        month8Text.setGravity(Gravity.CENTER);
        month9Text.setGravity(Gravity.CENTER);
        month10Text.setGravity(Gravity.CENTER);
        month11Text.setGravity(Gravity.CENTER);
        month12Text.setGravity(Gravity.CENTER);
        titleText.setTypeface(null, Typeface.BOLD);
        month1Text.setTypeface(null, Typeface.BOLD);
        month2Text.setTypeface(null, Typeface.BOLD);
        month3Text.setTypeface(null, Typeface.BOLD);
        month4Text.setTypeface(null, Typeface.BOLD);
        month5Text.setTypeface(null, Typeface.BOLD);
        month6Text.setTypeface(null, Typeface.BOLD);
        month7Text.setTypeface(null, Typeface.BOLD);
        month8Text.setTypeface(null, Typeface.BOLD);
        month9Text.setTypeface(null, Typeface.BOLD);
        month10Text.setTypeface(null, Typeface.BOLD);
        month11Text.setTypeface(null, Typeface.BOLD);
        month12Text.setTypeface(null, Typeface.BOLD);

        // Month headers read T1 to T12, suffixed with /year on default reports, e.g. T3/2020.
        if (itemType.equals(Constants.MONTH_TYPE)) {
            if (periodType.equals(RegionReportConstants.typeDefault)) {
                // The title is the localized critical label in every header layout.
                titleText.setText(context.getString(R.string.txt_critial));
                month1Text.setText("T1/" + year);
                month2Text.setText("T2/" + year);
                month3Text.setText("T3/" + year);
                month4Text.setText("T4/" + year);
                month5Text.setText("T5/" + year);
                month6Text.setText("T6/" + year);
                month7Text.setText("T7/" + year);
                month8Text.setText("T8/" + year);
                month9Text.setText("T9/" + year);
                month10Text.setText("T10/" + year);
                month11Text.setText("T11/" + year);
                month12Text.setText("T12/" + year);
            } else {
                titleText.setText(context.getString(R.string.txt_critial));
                titleText.setGravity(Gravity.CENTER);
                month1Text.setText("T1");
                month2Text.setText("T2");
                month3Text.setText("T3");
                month4Text.setText("T4");
                month5Text.setText("T5");
                month6Text.setText("T6");
                month7Text.setText("T7");
                month8Text.setText("T8");
                month9Text.setText("T9");
                month10Text.setText("T10");
                month11Text.setText("T11");
                month12Text.setText("T12");
            }
        }

        if (itemType.equals(Constants.QUARTER_TYPE)) {
            // For year 2020, default headers read Q1/2019 to Q4/2019 then Q1/2020 to Q4/2020,
            // matching bindQuarterView's cell order; year must parse as an integer.
            if (periodType.equals(RegionReportConstants.typeDefault)) {
                titleText.setText(context.getString(R.string.txt_critial));
                month1Text.setText("Q1/" + (Integer.valueOf(year) - 1));
                month2Text.setText("Q2/" + (Integer.valueOf(year) - 1));
                month3Text.setText("Q3/" + (Integer.valueOf(year) - 1));
                month4Text.setText("Q4/" + (Integer.valueOf(year) - 1));
                month5Text.setText("Q1/" + year);
                month6Text.setText("Q2/" + year);
                month7Text.setText("Q3/" + year);
                month8Text.setText("Q4/" + year);
            } else {
                titleText.setText(context.getString(R.string.txt_critial));
                titleText.setGravity(Gravity.CENTER);
                month1Text.setText("Q1");
                month2Text.setText("Q2");
                month3Text.setText("Q3");
                month4Text.setText("Q4");
                // Non-default quarter headers keep four columns, so cells 5 to 8 are hidden here
                // too.
                month5Text.setVisibility(View.GONE);
                month6Text.setVisibility(View.GONE);
                month7Text.setVisibility(View.GONE);
                month8Text.setVisibility(View.GONE);
            }
            // Cells 9 to 12 and dividers 10 to 12 are hidden for both quarter layouts.
            month9Text.setVisibility(View.GONE);
            month10Text.setVisibility(View.GONE);
            month11Text.setVisibility(View.GONE);
            month12Text.setVisibility(View.GONE);

            divider10.setVisibility(View.GONE);
            divider11.setVisibility(View.GONE);
            divider12.setVisibility(View.GONE);
        }

        // Year headers ignore periodType, just as bindYearView does.
        if (itemType.equals(Constants.YEAR_TYPE)) {
            titleText.setText(context.getString(R.string.txt_critial));
            // Labels Y2016 to Y2020 for year 2020, the same five years bindYearView places in
            // cells 1 to 5.
            month1Text.setText("Y" + String.valueOf(Integer.valueOf(year) - 4));
            month2Text.setText("Y" + String.valueOf(Integer.valueOf(year) - 3));
            month3Text.setText("Y" + String.valueOf(Integer.valueOf(year) - 2));
            month4Text.setText("Y" + String.valueOf(Integer.valueOf(year) - 1));
            month5Text.setText("Y" + year);
            month6Text.setVisibility(View.GONE);
            month7Text.setVisibility(View.GONE);
            month8Text.setVisibility(View.GONE);
            month9Text.setVisibility(View.GONE);
            month10Text.setVisibility(View.GONE);
            month11Text.setVisibility(View.GONE);
            month12Text.setVisibility(View.GONE);

            divider10.setVisibility(View.GONE);
            divider11.setVisibility(View.GONE);
            divider12.setVisibility(View.GONE);

            divider6.setVisibility(View.GONE);
            divider7.setVisibility(View.GONE);
            divider8.setVisibility(View.GONE);
            divider9.setVisibility(View.GONE);
        }

        // Only header rows hide headerView; data rows leave it as laid out.
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_itemParam) {
            // Only non-default month or quarter rows can toggle; these are the rows whose binders
            // draw expand and collapse icons.
            if (periodType.equals(RegionReportConstants.typeOther) && itemType.equals(Constants.YEAR_TYPE) == false) {
                // A toggleable row has a non-empty year, an empty label and the child flag, which
                // the binders also set when any item of its year has children. paramValue must
                // have been bound, or this throws NullPointerException.
                if (paramValue.getYear().equals("") == false && paramValue.getLabel().equals("") && paramValue.getHaveChild()) {
                    // Flipping selected before dispatching lets the next bind draw the collapse
                    // icon when selected and the expand icon otherwise; the callback receives the
                    // item with its new state.
                    paramValue.setSelected(paramValue.getSelected() ? false : true);
                    callback.dispatchResult(18995810, paramValue);
                }
            }
        }
    }
}
