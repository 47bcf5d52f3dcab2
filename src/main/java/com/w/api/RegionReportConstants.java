/*
 * Holds fixed strings for region and indicator reports: dotted call names under the prefixes slkd,
 * sltc, SLTC and SLKD, and single-word keys. The path fields are interleaved with the keys rather
 * than grouped. None of the fields is final, so any class that can see them can replace a value at
 * run time.
 */
package com.w.api;

public class RegionReportConstants {
    public static String departmentCode = "departmentCode";
    public static String indicatorByAdorg = "indicatorByAdorg";
    public static String regionTreeFn = "regionTreeFn";
    public static String isBeta = "isBeta";
    public static String regionTree = "regionTree";
    public static String typeOther = "typeOther";
    public static String listDepartFolowFunc = "listDepartFolowFunc";
    public static String typeDefault = "typeDefault";
    public static String isDefault = "isDefault";
    /**
     * haveChild and hasChild, declared further down, are separate keys with different values;
     * likewise isLeaf and isleafLower differ only by case, which Java string equality does not
     * ignore.
     */
    public static String haveChild = "haveChild";
    public static String isLeaf = "isLeaf";
    public static String isleafLower = "isleaf";
    public static String regionId = "regionId";
    public static String chartDefault = "chartDefault";
    public static String name = "name";
    public static String viewChart = "viewChart";
    public static String code = "code";
    public static String parentRegionId = "parentRegionId";
    public static String level = "level";
    public static String parentId = "parentId";
    public static String intId = "intId";
    public static String reportType = "reportType";
    public static String departCode = "departCode";
    public static String strDate = "strDate";
    public static String strUrlImg = "strUrlImg";
    public static String realPath = "realPath";
    public static String imgCode = "imgCode";
    public static String imgName = "imgName";
    public static String nameChart = "nameChart";
    public static String listImgReport = "listImgReport";
    public static String hasChild = "hasChild";

    /**
     * Each lower-case path has an upper-case twin further down: this one holds
     * slkd.getListDepartFromMapFN, while getListDepartFromMapFNUpperPath holds
     * SLKD.getListDepartFromMapFN. equals treats the two as different strings, so the right twin
     * has to be chosen deliberately.
     */
    public static String getListDepartFromMapFNPath = "slkd.getListDepartFromMapFN";
    public static String strId = "strId";
    public static String getListDepartFolowFuncPath = "slkd.getListDepartFolowFunc";
    public static String strParentId = "strParentId";
    public static String getListIndicatorFolowDepartFuncPath = "slkd.getListIndicatorFolowDepartFunc";
    public static String strName = "strName";
    /**
     * Both the field name and its value end in Path, giving slkd.getListImgPath; the same string
     * appears as slkdImgPath in TextReportConstants.
     */
    public static String getListImgPath = "slkd.getListImgPath";
    public static String description = "description";
    /**
     * The sltc paths run from here to getReportIndicatorChildDataPath, alternating with one key
     * per line; nothing in this class ties a key to the path just above it.
     */
    public static String getRegionTreeByRoleSmartPath = "sltc.getRegionTreeByRoleSmart";
    public static String year = "year";
    public static String getTreeListIndicatorPath = "sltc.getTreeListIndicator";
    public static String kpiTypeId = "kpiTypeId";
    public static String getListIndicatorBasePath = "sltc.getListIndicatorBase";
    public static String categoryTime = "categoryTime";
    public static String getReportIndicatorDataPath = "sltc.getReportIndicatorData";
    public static String isChartColumn = "isChartColumn";
    public static String getReportStatisticsPath = "sltc.getReportStatistics";
    public static String status_Chart = "status_Chart";
    public static String getReportIndicatorChildDataPath = "sltc.getReportIndicatorChildData";
    public static String strListIndicator = "strListIndicator";
    public static String getRegionTreeByRoleSmartUpperPath = "SLTC.getRegionTreeByRoleSmart";
    public static String strCode = "strCode";
    public static String getTreeListIndicatorUpperPath = "SLTC.getTreeListIndicator";
    public static String typeActionEvent = "typeActionEvent";
    public static String getListIndicatorBaseUpperPath = "SLTC.getListIndicatorBase";
    public static String listTreeIndicator = "listTreeIndicator";
    public static String getReportStatisticsUpperPath = "SLTC.getReportStatistics";
    public static String listIndicator = "listIndicator";
    public static String getReportIndicatorDataUpperPath = "SLTC.getReportIndicatorData";
    public static String kpi_Id = "kpi_Id";
    public static String getReportIndicatorChildDataUpperPath = "SLTC.getReportIndicatorChildData";
    public static String region_Id = "region_Id";
    /**
     * The SLKD twins reuse the method part of the slkd names; getListImgUpperPath keeps the
     * trailing Path of its value, giving SLKD.getListImgPath.
     */
    public static String getListIndicatorFolowDepartFuncUpperPath = "SLKD.getListIndicatorFolowDepartFunc";
    public static String idIndicator = "idIndicator";
    public static String getListDepartFolowFuncUpperPath = "SLKD.getListDepartFolowFunc";
    /**
     * beforYear here and beforeYear in the last declaration are distinct strings, so neither can
     * stand in for the other as a key.
     */
    public static String beforYear = "beforYear";
    public static String getListDepartFromMapFNUpperPath = "SLKD.getListDepartFromMapFN";
    public static String time_Chart = "time_Chart";
    public static String getListImgUpperPath = "SLKD.getListImgPath";
    public static String codeTieuChi = "codeTieuChi";
    public static String groupIdVoffice = "groupIdVoffice";
    public static String value = "value";
    public static String orgId = "orgId";
    public static String titleTime = "titleTime";
    public static String groupId = "groupId";
    public static String nameTieuChi = "nameTieuChi";
    public static String username = "username";
    public static String codeTime = "codeTime";
    public static String userIdVoffice = "userIdVoffice";
    public static String strUnit = "strUnit";
    public static String departmentFnCode = "departmentFnCode";
    public static String partFile = "partFile";

    /**
     * One declaration defines twelve keys, and each value equals its field name; Year here is a
     * different field from year above, and its value starts with a capital letter.
     */
    public static String Indicator_Id = "Indicator_Id", KPI_Code = "KPI_Code", KPI_Id = "KPI_Id", Time_Id = "Time_Id",
            Year = "Year", beforeYear = "beforeYear", group_Code = "group_Code", group_Id = "group_Id",
            isAdorg_Code = "isAdorg_Code", orgLevel_Id = "orgLevel_Id", reportId = "reportId", time_indicator = "time_indicator";
}
