/*
 * Turns JSON report payloads into a list of ReportItem2 rows with display-ready values.
 * loadFromObject and loadFromString first add a header row taken from a file-path key, then append
 * rows parsed from the reportStatistics and reportIndicator arrays, in that order. Two parsers
 * build rows the same way, one from literal field names and one from RegionReportConstants names,
 * and each rewrites the numeric value as text with space-grouped integer digits and a decimal
 * part. Only loadFromArray clears the list first; the other loaders append to whatever it already
 * holds.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;
import com.w.api.RegionReportConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed rows in items and a separate count; none of the loaders changes count, which
 * only setCount sets.
 */
public class ReportData {
    /**
     * Starts empty for each instance; every loader adds to whichever list getItems returns.
     */
    List<ReportItem2> items = new ArrayList<>();
    int count = 0;

    /**
     * Builds one row per array element using literal field names; a field that is missing or
     * equals Constants.NULL_VALUE becomes an empty string.
     */
    private List<ReportItem2> parseCodedRecords(JSONArray array) throws JSONException {
        List<ReportItem2> result = new ArrayList<>();

        for(int i = 0; i < array.length(); ++i) {
            JSONObject child = array.getJSONObject(i);
            ReportItem2 item = new ReportItem2();
            if (child.has("codetieuChi") && !child.getString("codetieuChi").equals(Constants.NULL_VALUE)) {
                item.setCriteriaCode(child.getString("codetieuChi"));
            } else {
                item.setCriteriaCode("");
            }

            // A value that does not parse as a number makes Double.valueOf throw
            // NumberFormatException, which is not a JSONException and ends the whole parse.
            if (child.has("value") && !child.getString("value").equals(Constants.NULL_VALUE)) {
                String original = child.getString("value");
                Double value = Double.valueOf(original);
                // "#.##" keeps at most two fraction digits, rounds half-even by default, and
                // writes the default locale's decimal separator, which may be a comma.
                DecimalFormat f = new DecimalFormat("#.##");
                String body = f.format(value);
                Boolean isDecimal = false;
                int index = 0;

                // split the formatted number into integer part and decimal part
                String decimal;
                String decimalPadded;
                // Scans for the first '.' or ',' to split the integer text from the fraction, with
                // any sign kept in the integer part, e.g. "1234.57" gives "1234" and ".57".
                while(true) {
                    if (index >= body.length()) {
                        // Assigned only so both variables are definitely set; when no separator is
                        // found they are replaced just below.
                        decimal = "";
                        decimalPadded = "";
                        break;
                    }

                    if (String.valueOf(body.charAt(index)).equals(".") || String.valueOf(body.charAt(index)).equals(",")) {
                        decimalPadded = body.substring(0, index);
                        decimal = body.substring(index, body.length());
                        isDecimal = true;
                        break;
                    }

                    ++index;
                }

                // A whole number such as "5" has no separator, so it keeps its full text and gets
                // ".00".
                if (!isDecimal) {
                    decimal = ".00";
                    decimalPadded = body;
                }

                // The fraction is ".d" or ".dd" here; a single digit is padded, so ".5" becomes
                // ".50".
                if (decimal.length() == 2) {
                    decimal = decimal + "0";
                }

                // Double.valueOf only accepts '.', so a comma separator is swapped before parsing.
                decimal = decimal.replace(",", ".");
                // Appending 5 gives the halfway point above the shown value, e.g. shown "0.12"
                // yields 0.125.
                Double roundValue = Double.valueOf(decimalPadded + decimal + "5");
                Double oldValue = Double.valueOf(original);
                String roundedFormatted;
                // For zero and positive values, reaching the halfway point adds 0.01 to the shown value;
                // for negatives and -0 the comparison is reversed. The re-format can again drop
                // trailing zeros, so the fraction is re-read below.
                if (value.compareTo(0.0D) >= 0) {
                    // For positives only an exact halfway input reaches the add: 0.125 formats
                    // half-even as "0.12", 0.125 <= 0.125 holds, and 0.12 + 0.01 formats as
                    // "0.13", so halves round up.
                    if (roundValue <= oldValue) {
                        // The sum is re-rounded by the same format, which may again write a comma
                        // separator.
                        roundedFormatted = f.format(Double.valueOf(String.valueOf(Double.valueOf(Double.valueOf(decimalPadded + decimal).doubleValue() + Double.valueOf(0.01).doubleValue()))));
                    } else {
                        // Otherwise the split and padded text is kept, e.g. input "2.5" stays
                        // "2.50".
                        roundedFormatted = decimalPadded + decimal;
                    }
                } else if (roundValue >= oldValue) {
                    roundedFormatted = f.format(Double.valueOf(String.valueOf(Double.valueOf(Double.valueOf(decimalPadded + decimal).doubleValue() + Double.valueOf(0.01).doubleValue()))));
                } else {
                    roundedFormatted = decimalPadded + decimal;
                }

                // Normalises the separator so the search below finds '.'.
                String rounded = roundedFormatted.replace(",", ".");

                // Takes the fraction from the first '.'; if the text has none, decimal keeps its
                // earlier value.
                for(int j = 0; j < rounded.length(); ++j) {
                    if (String.valueOf(rounded.charAt(j)).equals(".")) {
                        decimal = rounded.substring(j, rounded.length());
                        break;
                    }
                }

                // group the integer digits by three, separated by spaces
                String tmp = decimalPadded;

                // Inserts a space before each third digit from the right, indexing from the
                // ungrouped length; earlier spaces sit to the right of each new insert, so the
                // index stays valid: "1234567" becomes "1234 567" at k = 3, then "1 234 567" at k
                // = 6.
                for(int k = 1; k <= decimalPadded.length(); ++k) {
                    if (k % 3 == 0) {
                        tmp = tmp.substring(0, decimalPadded.length() - k) + " " + tmp.substring(decimalPadded.length() - k, tmp.length());
                    }
                }

                // Joins grouped integer and fraction, e.g. input "1234.567" formats to "1234.57",
                // is not a halfway case, and ends as "1 234.57".
                decimalPadded = tmp + decimal;
                item.setValue(decimalPadded);
            } else {
                // Missing or null values are stored as an empty string, not as zero.
                item.setValue("");
            }

            if (child.has("timeTitle") && !child.getString("timeTitle").equals(Constants.NULL_VALUE)) {
                item.setTimeTitle(child.getString("timeTitle"));
            } else {
                item.setTimeTitle("");
            }

            if (child.has("nameTieuChi") && !child.getString("nameTieuChi").equals(Constants.NULL_VALUE)) {
                item.setCriteriaName(child.getString("nameTieuChi"));
            } else {
                item.setCriteriaName("");
            }

            if (child.has("timeCode") && !child.getString("timeCode").equals(Constants.NULL_VALUE)) {
                item.setTimeCode(child.getString("timeCode"));
            } else {
                item.setTimeCode("");
            }

            if (child.has("year") && !child.getString("year").equals(Constants.NULL_VALUE)) {
                item.setYear(child.getString("year"));
            } else {
                item.setYear("");
            }

            if (child.has("strUnit") && !child.getString("strUnit").equals(Constants.NULL_VALUE)) {
                item.setUnit(child.getString("strUnit"));
            } else {
                item.setUnit("");
            }

            // haveChild is true for any present value other than Constants.NULL_VALUE or
            // Constants.FALSE_FLAG.
            if (child.has("haveChild") && !child.getString("haveChild").equals(Constants.NULL_VALUE) && !child.getString("haveChild").equals(Constants.FALSE_FLAG)) {
                item.setHaveChild(true);
            } else {
                item.setHaveChild(false);
            }

            if (child.has("filePath") && !child.getString("filePath").equals(Constants.NULL_VALUE)) {
                item.setFilePath(child.getString("filePath"));
            } else {
                item.setFilePath("");
            }

            // Rows are added in array order, one per element, with no de-duplication.
            result.add(item);
        }

        return result;
    }

    /**
     * Same steps as parseCodedRecords, but every field name comes from RegionReportConstants, and
     * the file path is read from its partFile name.
     */
    private List<ReportItem2> parseRecords(JSONArray array) throws JSONException {
        List<ReportItem2> result = new ArrayList<>();

        for(int i = 0; i < array.length(); ++i) {
            JSONObject child = array.getJSONObject(i);
            ReportItem2 item = new ReportItem2();
            if (child.has(RegionReportConstants.codeTieuChi) && !child.getString(RegionReportConstants.codeTieuChi).equals(Constants.NULL_VALUE)) {
                item.setCriteriaCode(child.getString(RegionReportConstants.codeTieuChi));
            } else {
                item.setCriteriaCode("");
            }

            if (child.has(RegionReportConstants.value) && !child.getString(RegionReportConstants.value).equals(Constants.NULL_VALUE)) {
                String original = child.getString(RegionReportConstants.value);
                // Values are rewritten exactly as in parseCodedRecords; a negative like "-1234.5"
                // splits as "-1234" and ".50", stays below the halfway test, and groups as "-1
                // 234.50".
                Double value = Double.valueOf(original);
                DecimalFormat f = new DecimalFormat("#.##");
                String body = f.format(value);
                Boolean isDecimal = false;
                int index = 0;

                // split the formatted number into integer part and decimal part
                String decimal;
                String decimalPadded;
                while(true) {
                    if (index >= body.length()) {
                        decimal = "";
                        decimalPadded = "";
                        break;
                    }

                    if (String.valueOf(body.charAt(index)).equals(".") || String.valueOf(body.charAt(index)).equals(",")) {
                        decimalPadded = body.substring(0, index);
                        decimal = body.substring(index, body.length());
                        isDecimal = true;
                        break;
                    }

                    ++index;
                }

                if (!isDecimal) {
                    decimal = ".00";
                    decimalPadded = body;
                }

                if (decimal.length() == 2) {
                    decimal = decimal + "0";
                }

                decimal = decimal.replace(",", ".");
                // e.g. shown "3.4" padded to ".40" gives 3.405, which input 3.4 does not reach, so
                // the text stays "3.40".
                Double roundValue = Double.valueOf(decimalPadded + decimal + "5");
                Double oldValue = Double.valueOf(original);
                String roundedFormatted;
                if (value.compareTo(0.0D) >= 0) {
                    if (roundValue <= oldValue) {
                        roundedFormatted = f.format(Double.valueOf(String.valueOf(Double.valueOf(Double.valueOf(decimalPadded + decimal).doubleValue() + Double.valueOf(0.01).doubleValue()))));
                    } else {
                        roundedFormatted = decimalPadded + decimal;
                    }
                } else if (roundValue >= oldValue) {
                    roundedFormatted = f.format(Double.valueOf(String.valueOf(Double.valueOf(Double.valueOf(decimalPadded + decimal).doubleValue() + Double.valueOf(0.01).doubleValue()))));
                } else {
                    roundedFormatted = decimalPadded + decimal;
                }

                String rounded = roundedFormatted.replace(",", ".");

                for(int j = 0; j < rounded.length(); ++j) {
                    if (String.valueOf(rounded.charAt(j)).equals(".")) {
                        decimal = rounded.substring(j, rounded.length());
                        break;
                    }
                }

                // group the integer digits by three, separated by spaces
                String tmp = decimalPadded;

                for(int k = 1; k <= decimalPadded.length(); ++k) {
                    if (k % 3 == 0) {
                        tmp = tmp.substring(0, decimalPadded.length() - k) + " " + tmp.substring(decimalPadded.length() - k, tmp.length());
                    }
                }

                decimalPadded = tmp + decimal;
                item.setValue(decimalPadded);
            } else {
                item.setValue("");
            }

            if (child.has(RegionReportConstants.titleTime) && !child.getString(RegionReportConstants.titleTime).equals(Constants.NULL_VALUE)) {
                item.setTimeTitle(child.getString(RegionReportConstants.titleTime));
            } else {
                item.setTimeTitle("");
            }

            if (child.has(RegionReportConstants.nameTieuChi) && !child.getString(RegionReportConstants.nameTieuChi).equals(Constants.NULL_VALUE)) {
                item.setCriteriaName(child.getString(RegionReportConstants.nameTieuChi));
            } else {
                item.setCriteriaName("");
            }

            if (child.has(RegionReportConstants.codeTime) && !child.getString(RegionReportConstants.codeTime).equals(Constants.NULL_VALUE)) {
                item.setTimeCode(child.getString(RegionReportConstants.codeTime));
            } else {
                item.setTimeCode("");
            }

            if (child.has(RegionReportConstants.year) && !child.getString(RegionReportConstants.year).equals(Constants.NULL_VALUE)) {
                item.setYear(child.getString(RegionReportConstants.year));
            } else {
                item.setYear("");
            }

            if (child.has(RegionReportConstants.strUnit) && !child.getString(RegionReportConstants.strUnit).equals(Constants.NULL_VALUE)) {
                item.setUnit(child.getString(RegionReportConstants.strUnit));
            } else {
                item.setUnit("");
            }

            if (child.has(RegionReportConstants.haveChild) && !child.getString(RegionReportConstants.haveChild).equals(Constants.NULL_VALUE) && !child.getString(RegionReportConstants.haveChild).equals(Constants.FALSE_FLAG)) {
                item.setHaveChild(true);
            } else {
                item.setHaveChild(false);
            }

            if (child.has(RegionReportConstants.partFile) && !child.getString(RegionReportConstants.partFile).equals(Constants.NULL_VALUE)) {
                item.setFilePath(child.getString(RegionReportConstants.partFile));
            } else {
                item.setFilePath("");
            }

            result.add(item);
        }

        return result;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes and later loads affect the same
     * rows.
     */
    public List<ReportItem2> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * A null object is ignored; otherwise adds an optional header row, then statistics rows, then
     * indicator rows, all through parseRecords and without clearing earlier items.
     */
    public void loadFromObject(JSONObject json) throws JSONException {
        if(json != null) {
            // isNull is true for an absent key or JSON null, so a missing partFile adds no header;
            // the header row has only its file path set and other fields keep their defaults.
            if (!json.isNull("partFile") && !json.get("partFile").toString().equals("")) {
                ReportItem2 headerItem = new ReportItem2();
                headerItem.setFilePath(json.get("partFile").toString());
                this.getItems().add(headerItem);
            }

            // getJSONArray still throws JSONException if the key holds something other than an
            // array; an empty array adds nothing.
            if (!json.isNull("reportStatistics") && json.getJSONArray("reportStatistics").length() > 0) {
                JSONArray records = json.getJSONArray("reportStatistics");
                new ArrayList();
                List<ReportItem2> tmp = this.parseRecords(records);
                if(tmp != null && tmp.size() > 0) {
                    for(int i = 0; i < tmp.size(); ++i) {
                        this.getItems().add(tmp.get(i));
                    }
                }
            }

            if (!json.isNull("reportIndicator") && json.getJSONArray("reportIndicator").length() > 0) {
                JSONArray records = json.getJSONArray("reportIndicator");
                new ArrayList();
                List<ReportItem2> tmp = this.parseRecords(records);
                if(tmp != null && tmp.size() > 0) {
                    for(int i = 0; i < tmp.size(); ++i) {
                        this.getItems().add(tmp.get(i));
                    }
                }
            }

        }
    }

    /**
     * Replaces the items with rows from a top-level JSON array string, using literal field names;
     * no header row is added.
     */
    public void loadFromArray(String strJSONArray) throws JSONException {
        // Clearing first makes repeated calls replace rather than accumulate; because the clear
        // runs before parsing, malformed input leaves the list empty when the exception is thrown.
        if(this.getItems() != null) this.getItems().clear();

        JSONArray records = new JSONArray(strJSONArray);
        new ArrayList();
        List<ReportItem2> tmp = this.parseCodedRecords(records);
        if(tmp != null && tmp.size() > 0) {
            for(int i = 0; i < tmp.size(); ++i) {
                this.getItems().add(tmp.get(i));
            }
        }

    }

    /**
     * Like loadFromObject but parses the string itself, looks for "filePath" instead of
     * "partFile", and reads rows with parseCodedRecords; malformed text throws JSONException.
     */
    public void loadFromString(String strJSON) throws JSONException {
        JSONObject json = new JSONObject(strJSON);
        if (!json.isNull("filePath") && !json.get("filePath").toString().equals("")) {
            ReportItem2 headerItem = new ReportItem2();
            headerItem.setFilePath(json.get("filePath").toString());
            this.getItems().add(headerItem);
        }

        if (!json.isNull("reportStatistics") && json.getJSONArray("reportStatistics").length() > 0) {
            JSONArray records = json.getJSONArray("reportStatistics");
            new ArrayList();
            List<ReportItem2> tmp = this.parseCodedRecords(records);
            if(tmp != null && tmp.size() > 0) {
                for(int i = 0; i < tmp.size(); ++i) {
                    this.getItems().add(tmp.get(i));
                }
            }
        }

        if (!json.isNull("reportIndicator") && json.getJSONArray("reportIndicator").length() > 0) {
            JSONArray records = json.getJSONArray("reportIndicator");
            new ArrayList();
            List<ReportItem2> tmp = this.parseCodedRecords(records);
            if(tmp != null && tmp.size() > 0) {
                for(int i = 0; i < tmp.size(); ++i) {
                    this.getItems().add(tmp.get(i));
                }
            }
        }

    }

    /**
     * Stores the given list itself, so later loads add into it and loadFromArray clears it.
     */
    public void setItems(List<ReportItem2> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
