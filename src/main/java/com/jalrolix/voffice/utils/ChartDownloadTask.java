/*
 * Downloads one URL into fileName inside a VOfficeChart folder on external storage and adds the
 * bytes read to a per-day usage entry in preferences. Then, on the UI thread, it hands the image
 * to a screen chosen by chartType. BIEU_DO and SO_LIEU images are decoded into static lists of
 * ChartFragment or FinancialDataFragment, whose pending counters each task decrements so the last
 * one to finish builds the view. THONG_KE and THONG_KE_DETAIL images go straight into
 * ZoomImagePopup, whose static views this code uses without creating them.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydanix.picker.ZoomImagePopup;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.ChartFragment;
import com.jalrolix.voffice.more.FinancialDataFragment;
import com.jalrolix.voffice.more.StatisticFragment;
import com.jalrolix.voffice.more.StatisticUserDetail_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Download dữ liệu từ một URL truyền vào
 */
public class ChartDownloadTask extends AsyncTask<String, String, String> {
    String fileName;
    Context context;
    /**
     * Selects the branch in onPostExecute; a value matching none of the four types only saves the
     * file and hides the progress indicator.
     */
    String chartType = "";
    Activity activity;
    View.OnClickListener clickListener;
    ViewPager.OnPageChangeListener pageChangeListener;

    public ChartDownloadTask (Context context, Activity activity, View.OnClickListener clickListener,
                              ViewPager.OnPageChangeListener pageChangeListener,String fileName, String chartType) {
        this.fileName = fileName;
        this.context = context;
        this.chartType = chartType;
        this.activity = activity;
        this.clickListener = clickListener;
        this.pageChangeListener = pageChangeListener;

    }
    @Override
    protected String doInBackground(String... urls) {
        // Counts bytes actually written. It keeps its partial count if the download throws, so a
        // failed download still adds to usage.
        long fileFullSize = 0;
        try {
            File folder = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile() + "/VOfficeChart");
            folder.mkdirs();

            File file = new File(folder, fileName);
            if (file.createNewFile()) {
                file.createNewFile();
            }
            // Only the first argument given to execute is used; any further URLs are ignored.
            URL url = new URL(urls[0]);

            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
            ucon.connect();
            InputStream is = ucon.getInputStream();
            FileOutputStream out = new FileOutputStream(file);

            byte data[] = new byte[1024];
            int size;
            // read returns -1 at end of stream, which ends the loop; e.g. a 2500-byte body may
            // arrive as 1024, 1024 and 452 bytes, leaving fileFullSize at 2500.
            while ((size = is.read(data)) > 0) {
                fileFullSize += size;
                out.write(data, 0, size);
            }

            context.openFileOutput("DONWLOAD", Context.MODE_PRIVATE);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written file so that the exists() checks in onPostExecute treat
            // this download as missing.
            new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeChart", fileName).delete();
        }

        // Cộng dung lượng đã tải vào thống kê theo ngày/tháng
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The key is the network status text followed by the day of month and the 1-based month,
        // with no separator; e.g. day 5 of month 3 ends in 53. The stored string is parsed as a
        // long, increased, and written back as a string.
        long currentBytes = Long.valueOf(VofficeUtils.getStringOrZero(VofficeUtils.getNetworkStatusText(context) + Calendar.getInstance().get(Calendar.DATE) + month));
        currentBytes += fileFullSize;
        VofficeUtils.putStringPref(VofficeUtils.getNetworkStatusText(context) + Calendar.getInstance().get(Calendar.DATE) + month, currentBytes + "");

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Rebuilds the same path used in doInBackground. The check below lets BIEU_DO and SO_LIEU
        // through even without a file, so their pending counters are still decremented.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeChart");
        File chartImg = new File(folder, fileName);
        if (chartImg.exists() || VofficeUtils.equalsIgnoreCase(chartType, "BIEU_DO")
                || VofficeUtils.equalsIgnoreCase(chartType, "SO_LIEU")) {
            String imgFilePath = chartImg.getPath();

            if (VofficeUtils.equalsIgnoreCase(chartType, "BIEU_DO")) {

                // A path already listed is not decoded again, keeping imageNames and bitmaps
                // one-to-one; the counter below is still decremented for it.
                if (chartImg.exists() && !ChartFragment.imageNames.contains(imgFilePath)) {
                    ChartFragment.imageNames.add(imgFilePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension, so a 1600x1200 image decodes as
                    // 800x600, a quarter of the pixels.
                    options.inSampleSize = 2;
                    options.inJustDecodeBounds = false;
                    Bitmap chartBitmap = BitmapFactory.decodeFile(imgFilePath, options);
                    ChartFragment.bitmaps.add(chartBitmap);
                }

                // Only the task that brings imageCount to zero goes on to check whether the
                // department and indicator loads are done before hiding progress.
                --ChartFragment.imageCount;
                if (ChartFragment.imageCount == 0) {

                    if ((ChartFragment.imageNames != null)) {
                        int totalPage = ChartFragment.imageNames.size();
                        int currentPage = ChartFragment.currentPage;
                    }

                    if (ChartFragment.departmentLoaded && ChartFragment.indicatorLoaded) {
                        DialogUtils.dismissProgress();
                    }
                }
            }
            if (VofficeUtils.equalsIgnoreCase(chartType, "SO_LIEU")) {

                // pageTitles holds file paths kept one-to-one with chartBitmaps, with the same
                // duplicate check as above.
                if (chartImg.exists() && !FinancialDataFragment.pageTitles.contains(imgFilePath)) {
                    FinancialDataFragment.pageTitles.add(imgFilePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inJustDecodeBounds = false;
                    Bitmap chartBitmap = BitmapFactory.decodeFile(imgFilePath, options);
                    FinancialDataFragment.chartBitmaps.add(chartBitmap);
                }

                --FinancialDataFragment.pageCount;
                // When the last pending SO_LIEU download finishes, the pager is rebuilt only if
                // some image was collected; e.g. currentPage 0 with 3 paths shows 1/3.
                if (FinancialDataFragment.pageCount == 0) {
                    if (FinancialDataFragment.pageTitles != null && FinancialDataFragment.pageTitles.size() > 0) {
                        FinancialDataFragment.updateChartPager(context);

                        FinancialDataFragment.pageNumberText.setText((FinancialDataFragment.currentPage + 1) + "/" + FinancialDataFragment.pageTitles.size());
                        FinancialDataFragment.chartPager.setCurrentItem(FinancialDataFragment.currentPage);
                    }
                    // dataLoaded is set even when no image was collected, and progress is hidden
                    // here only once orgLoaded and indicatorLoaded are also true.
                    FinancialDataFragment.dataLoaded = Boolean.TRUE;
                    if (FinancialDataFragment.orgLoaded && FinancialDataFragment.indicatorLoaded && FinancialDataFragment.dataLoaded) {
                        DialogUtils.dismissProgress();
                    }
                }
            }

            if (VofficeUtils.equalsIgnoreCase(chartType, "THONG_KE")) {
                // Each statistic task builds its own one-image list; decodeFile returns null for
                // data it cannot decode, and that null is passed on in the list.
                List<Bitmap> chartBitmaps = new ArrayList<>();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                options.inJustDecodeBounds = false;
                Bitmap statisticBitmap = BitmapFactory.decodeFile(imgFilePath, options);

                chartBitmaps.add(statisticBitmap);

                // showAllData picks the title: either a general title ending with selectedDate, or
                // a per-person title with selectedName in upper case and the month and year from
                // StatisticUserDetail_Activity.
                if (StatisticFragment.showAllData) {
                    ZoomImagePopup.loadingBar.setVisibility(View.GONE);
                    ZoomImagePopup.setImages(context, chartBitmaps);
                    ZoomImagePopup.titleLeftView.setText("");
                    ZoomImagePopup.titleRightView.setVisibility(View.GONE);
                    ZoomImagePopup.titleView.setText(context.getString(R.string.statistic_chart_title_general) + " ("
                            + context.getString(R.string.statistic_chart_title_to) + StatisticFragment.selectedDate + ")");
                    ZoomImagePopup.titleView.setTypeface(null, Typeface.BOLD);
                }
                else {
                    ZoomImagePopup.loadingBar.setVisibility(View.GONE);
                    ZoomImagePopup.setImages(context, chartBitmaps);
                    ZoomImagePopup.titleLeftView.setText(context.getResources().getString(R.string.number_document_that));
                    ZoomImagePopup.titleRightView.setText(StatisticFragment.selectedName.toUpperCase());
                    ZoomImagePopup.titleRightView.setVisibility(View.VISIBLE);
                    ZoomImagePopup.titleView.setText(context.getResources().getString(R.string.document_refuse_inyear)
                            + " (" + context.getString(R.string.statistic_chart_title_to) + StatisticUserDetail_Activity.selectedMonthYear + ")");
                    ZoomImagePopup.titleView.setTypeface(null, Typeface.BOLD);
                }
            }

            // Matches the per-person THONG_KE branch, except that the right-hand title comes from
            // StatisticUserDetail_Activity.staffName.
            if (VofficeUtils.equalsIgnoreCase(chartType, "THONG_KE_DETAIL")) {
                List<Bitmap> chartBitmaps = new ArrayList<>();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                options.inJustDecodeBounds = false;
                Bitmap statisticBitmap = BitmapFactory.decodeFile(imgFilePath, options);

                chartBitmaps.add(statisticBitmap);

                ZoomImagePopup.loadingBar.setVisibility(View.GONE);
                ZoomImagePopup.setImages(context, chartBitmaps);
                ZoomImagePopup.titleLeftView.setText(context.getString(R.string.number_document_that));
                ZoomImagePopup.titleRightView.setText(StatisticUserDetail_Activity.staffName.toUpperCase());
                ZoomImagePopup.titleRightView.setVisibility(View.VISIBLE);
                ZoomImagePopup.titleView.setText(context.getString(R.string.document_refuse_inyear) + " ("
                        + context.getString(R.string.statistic_chart_title_to) + StatisticUserDetail_Activity.selectedMonthYear + ")");
                ZoomImagePopup.titleView.setTypeface(null, Typeface.BOLD);
            }
        }

        // Hides the progress indicator for every chart type, whether or not the file exists,
        // including ones that may already have hidden it.
        DialogUtils.dismissProgress();
    }

}
