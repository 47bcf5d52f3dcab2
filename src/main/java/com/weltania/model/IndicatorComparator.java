/*
 * Orders ReportType values by their level-tree text parsed as an integer, lower levels first, with
 * report order breaking ties.
 */
package com.weltania.model;

import java.util.Comparator;

public class IndicatorComparator implements Comparator<ReportType> {
    final ReportTypeList typeList;

    public IndicatorComparator(ReportTypeList typeList) {
        this.typeList = typeList;
    }

    @Override
    public int compare(ReportType type1, ReportType type2) {
        try {
            if (Integer.parseInt(type1.getLevelTree()) > Integer.parseInt(type2.getLevelTree())) {
                return 1;
            }

            if (Integer.parseInt(type1.getLevelTree()) < Integer.parseInt(type2.getLevelTree())) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type1.getReportOrder() - type2.getReportOrder();
    }
}
