/*
 * Builds ReportType items from JSON and, for one input form, sorts them and links each child to
 * its parent report. parseListAllReportType reads the listAllReportType array of an already parsed
 * object and keeps its order. parseReportTypeJson parses a raw array string, tries fallback keys
 * per field, sorts with IndicatorComparator and then calls linkParents to fill parentPath and
 * breadcrumb. Both parse methods append to items, while count tracks only the last array read.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.RegionReportConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTypeList {

    List<ReportType> items = new ArrayList<ReportType>();
    int count = 0;

    public List<ReportType> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void parseListAllReportType(JSONObject dataObj) throws JSONException {
        // A null object, or a key that is absent or holds JSON null, returns with items and count
        // unchanged.
        if (dataObj == null)
            return;

        if (dataObj.isNull("listAllReportType"))
            return;

        JSONArray regions = dataObj.getJSONArray("listAllReportType");

        setCount(regions.length());

        for (int i = 0; i < getCount(); i++) {
            JSONObject object = regions.getJSONObject(i);

            ReportType item = new ReportType();
            // A missing level becomes "0", so levelTree is never empty here, while name, code and
            // isLeaf default to "".
            if (object.has(RegionReportConstants.level) && !object.getString(RegionReportConstants.level).equals(Constants.NULL_STRING))
                item.setLevelTree(object.getString(RegionReportConstants.level));
            else
                item.setLevelTree("0");

            if (object.has(RegionReportConstants.name) && !object.getString(RegionReportConstants.name).equals(Constants.NULL_STRING))
                item.setStrName(object.getString(RegionReportConstants.name));
            else
                item.setStrName("");

            if (object.has(RegionReportConstants.code) && !object.getString(RegionReportConstants.code).equals(Constants.NULL_STRING))
                item.setCode(object.getString(RegionReportConstants.code));
            else
                item.setCode("");

            if (object.has(RegionReportConstants.isLeaf) && !object.getString(RegionReportConstants.isLeaf).equals(Constants.NULL_STRING))
                item.setLeaf(object.getString(RegionReportConstants.isLeaf));
            else
                item.setLeaf("");

            // This path neither sorts nor links parents, so parentPath stays "" and breadcrumb
            // stays null.
            getItems().add(item);
        }
    }

    public void parseReportTypeJson(String strJson) throws JSONException {
        JSONArray response = new JSONArray(strJson);

        setCount(response.length());

        for (int i = 0; i < getCount(); i++) {
            JSONObject object = response.getJSONObject(i);

            ReportType item = new ReportType();
            // levelTree is chosen in three steps, the levelTree key, then level, then "0"; an
            // object holding only level "2" gives "2", and one with neither key gives "0".
            if (object.has("levelTree") && !object.getString("levelTree").equals(Constants.NULL_STRING))
                item.setLevelTree(object.getString("levelTree"));
            else
                item.setLevelTree("");

            if (item.getLevelTree().length() <= 0) {
                if (object.has("level") && !object.getString("level").equals(Constants.NULL_STRING))
                    item.setLevelTree(object.getString("level"));
                else
                    item.setLevelTree("");
            }

            if (item.getLevelTree().length() <= 0)
                item.setLevelTree("0");

            if (object.has("strName") && !object.getString("strName").equals(Constants.NULL_STRING))
                item.setStrName(object.getString("strName"));
            else
                item.setStrName("");

            // reportName is read only when strName gave "".
            if (item.getStrName().length() <= 0) {
                if (object.has("reportName") && !object.getString("reportName").equals(Constants.NULL_STRING))
                    item.setStrName(object.getString("reportName"));
                else
                    item.setStrName("");
            }

            if (object.has("code") && !object.getString("code").equals(Constants.NULL_STRING))
                item.setCode(object.getString("code"));
            else
                item.setCode("");
            
            // reportCode is read only when code gave "".
            if (item.getCode().length() <= 0) {
                if (object.has("reportCode") && !object.getString("reportCode").equals(Constants.NULL_STRING))
                    item.setCode(object.getString("reportCode"));
                else
                    item.setCode("");
            }

            if (object.has("isLeaf") && !object.getString("isLeaf").equals(Constants.NULL_STRING))
                item.setLeaf(object.getString("isLeaf"));
            else
                item.setLeaf("");

            // reportType and reportOrder default to 0 only when the key is absent; a present key
            // must hold a number or numeric string, or getInt throws JSONException, leaving
            // earlier items in the list and count at the full array length.
            if (!object.has("reportType"))
                item.setReportType(0);
            else
                item.setReportType(object.getInt("reportType"));

            if (!object.has("reportOrder"))
                item.setReportOrder(0);
            else
                item.setReportOrder(object.getInt("reportOrder"));

            if (object.has("listImageId") && !object.getString("listImageId").equals(Constants.NULL_STRING))
                item.setListImageId(object.getString("listImageId"));
            else
                item.setListImageId("");

            // reportCodeParent is always set, "" when absent, which lets linkParents call equals
            // on it; a report with an empty parent code matches any report whose code is also "".
            if (object.has("reportCodeParent") && !object.getString("reportCodeParent").equals(Constants.NULL_STRING))
                item.setReportCodeParent(object.getString("reportCodeParent"));
            else
                item.setReportCodeParent("");

            getItems().add(item);
        }

        // Sorting runs before linking, so linkParents walks the list in sorted order.
        if ((getItems() != null) && (getItems().size() > 0))
            Collections.sort(getItems(), new IndicatorComparator(this));

        linkParents();
    }

    // Gives every child report the path and breadcrumb of the report whose code it names as parent.
    public void linkParents() {
        // Passes over every pair, n squared checks per pass. Passes repeat until no path or
        // breadcrumb changes, so ancestors reach a child whatever the list order.
        for (int pass = 0; pass < getItems().size(); pass++) {
            // changed starts false on each pass; the outer loop also caps passes at the item
            // count, so an empty list runs none.
            boolean changed = false;

            for (int i = 0; i < getItems().size(); i++) {
                ReportType reportTp = getItems().get(i);

                for (int j = 0; j < getItems().size(); j++) {
                    ReportType reportTpChild = getItems().get(j);

                    // Each item j is matched against every item i through its reportCodeParent;
                    // when several items share the parent code, the child ends with the values
                    // from the last match in list order.
                    if (reportTpChild.getReportCodeParent().equals(reportTp.getCode())) {
                        String oldPath = reportTpChild.getParentPath();
                        String oldCrumb = reportTpChild.getBreadcrumb();
                        // With root A (parentPath "", breadcrumb null, name Sales) and child B
                        // (parent A, name Daily), B gets path ",A" and breadcrumb "Sales ->
                        // Daily"; a grandchild C named Shop under B then gets ",A,B" and "Sales ->
                        // Daily -> Shop".
                        reportTpChild.setParentPath((reportTp.getParentPath() != null ? reportTp.getParentPath() + "," + reportTp.getCode() : reportTp.getCode()));
                        reportTpChild.setBreadcrumb((reportTp.getBreadcrumb() != null ? reportTp.getBreadcrumb() : reportTp.getStrName()) + " -> " + reportTpChild.getStrName());
                        // A first link always counts as a change, since the old breadcrumb is null
                        // and equals(null) is false.
                        if (!reportTpChild.getParentPath().equals(oldPath) || !reportTpChild.getBreadcrumb().equals(oldCrumb))
                            changed = true;
                    }
                }
            }

            // Stops as soon as a full pass alters nothing.
            if (!changed)
                break;
        }
    }

    /**
     * Replaces the list reference without touching count.
     */
    public void setItems(List<ReportType> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
