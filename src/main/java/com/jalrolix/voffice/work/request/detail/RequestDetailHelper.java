/*
 * Supports a request detail screen in two ways: downloading one attachment, and showing the
 * details of one processing-history entry. showHistoryDialog builds that dialog, sizes it to the
 * screen, fills its attachment list and detail text, and keeps it in the dialog field for
 * resizeDialog to size again. Attachment taps in it go through HistoryAttachItemClickListener back
 * to downloadAttachment. Both paths cast context to Activity, so it must be one.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.weltania.model.MailMessage;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloadTask;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;

import java.util.ArrayList;
import java.util.Map;

public class RequestDetailHelper {
    Context context;
    /**
     * Set by showHistoryDialog and replaced on each call; while null, resizeDialog does nothing.
     */
    Dialog dialog;

    public RequestDetailHelper(Context context) {
        this.context = context;
    }

    /**
     * With no network it shows the -1 error and returns. Otherwise it builds file params from the
     * repository type and the attachment's receiver and subject. It adds the note as "storage"
     * only when non-empty, then starts a FileDownloadTask against Files.DownloadContentFile. The
     * task also gets the receiver, subject and sender.
     */
    public void downloadAttachment(String repoType, MailMessage attach) {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            return;
        }
        Map<String, Object> inputMap = new MissionRequestBuilder().buildFileParams(repoType,
                attach.getReceiver(), attach.getSubject(), "");
        if (attach.getNote() != null && attach.getNote().length() > 0) {
            inputMap.put("storage", attach.getNote());
        }
        new FileDownloadTask((Activity) context, attach.getReceiver(), "TaskPersionDetai", null,
                context.getResources().getString(R.string.log_type_congviec), attach.getSender(), attach.getSubject()).startDownload(inputMap, "Files.DownloadContentFile");
    }

    /**
     * Sets the stored dialog to 90% width by 60% height when width < height, and to 60% by 90%
     * otherwise, so a square screen takes the second branch. For example, a 1080x1920 screen gives
     * 972x1152.
     */
    public void resizeDialog() {
        DisplayMetrics display_metrics = context.getResources().getDisplayMetrics();
        if (dialog != null) {
            int width, height;
            width = display_metrics.widthPixels;
            height = display_metrics.heightPixels;
            Window window = dialog.getWindow();
            if (width < height) {
                // Multiplying before dividing keeps integer math exact, e.g. 1080 * 90 / 100 =
                // 972, while 90 / 100 alone would be 0.
                window.setLayout(display_metrics.widthPixels * 90 / 100, display_metrics.heightPixels * 60 / 100);
            } else {
                window.setLayout(display_metrics.widthPixels * 60 / 100, display_metrics.heightPixels * 90 / 100);
            }
        }
    }

    /**
     * Builds and shows a cancelable, centered dialog for one RequestProcessItem, replacing the
     * dialog field each time.
     */
    public void showHistoryDialog(RequestProcessItem process_item) {
        int width, height;
        DisplayMetrics display_metrics = context.getResources().getDisplayMetrics();
        width = display_metrics.widthPixels;
        height = display_metrics.heightPixels;
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_detail_history_process_request, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Window window = dialog.getWindow();
        // Same portrait sizing as resizeDialog. In landscape, including square screens, it is 50%
        // wide by 90% tall, e.g. 1920x1080 gives 960x972.
        if (width < height) {
            window.setLayout(display_metrics.widthPixels * 90 / 100, display_metrics.heightPixels * 60 / 100);
        } else {
            window.setLayout(display_metrics.widthPixels * 50 / 100, display_metrics.heightPixels * 90 / 100);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_task_his_process_title);
        tvTitle.setTypeface(null, Typeface.NORMAL);
        tvTitle.setText(context.getResources().getString(R.string.title_detail_process_request));
        ImageView img_state_list_attach = (ImageView) view.findViewById(R.id.img_state_list_attach_his_pro_task_persion);
        // One list shared by the expand listener and the adapter, so the files added below are
        // seen by both.
        ArrayList attach_array = new ArrayList();
        ExpandableLayout expandLayout = (ExpandableLayout) view.findViewById(R.id.ll_att_his_pr_task_persion);
        expandLayout.t(new AttachmentExpandListener(this, attach_array, img_state_list_attach));
        LinearListView lv_list_attach = (LinearListView) view.findViewById(R.id.lv_list_attach_his_pro_task_persion);
        // A null file list leaves the list empty, so the count shows 0.
        if (process_item.getFiles() != null) {
            attach_array.addAll(process_item.getFiles());
        }
        FileAttachAdapter fileAdapter = new FileAttachAdapter(attach_array, (Activity) context);
        lv_list_attach.setAdapter(fileAdapter);
        lv_list_attach.setOnItemClickListener(new HistoryAttachItemClickListener(this, fileAdapter));
        TextView tvAttCount = (TextView) view.findViewById(R.id.tv_list_attach_his_pro_task_persion_count);
        tvAttCount
                .setText(Html.fromHtml(context
                        .getResources()
                        .getString(
                                R.string.task_persion_detail_count,
                                attach_array.size())));
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_str_detail_his_process_task_persion);
        tvDetail.setTypeface(null, Typeface.NORMAL);
        String approvedId = process_item.getLevel();
        String processNote = process_item.getSolution();
        String processUnit = process_item.getPerformerName();
        // A null or empty performer name shows the title_system string instead.
        if (processUnit == null || processUnit.length() == 0) {
            processUnit = context.getResources().getString(R.string.title_system);
        }
        String processTime = process_item.getLastUpdate();
        // text_data_xml replaces an empty level, attachment text or unit. Unlike the performer
        // name, these three get no null check, so they must be non-null.
        String statusString = context.getResources().getString(R.string.text_data_xml);
        String processStatus = process_item.getRemark();
        String unitText = process_item.getUnit();
        String contentAttach = process_item.getAttachment();
        if (approvedId.length() == 0) {
            approvedId = statusString;
        }
        if (contentAttach.length() == 0) {
            contentAttach = statusString;
        }
        if (unitText.length() == 0) {
            unitText = statusString;
        }
        // Fills seven arguments in order: level, solution, performer, last update, remark, unit
        // and attachment text. Only the attachment text passes through escapeHtmlWithBreaks before
        // Html.fromHtml renders the whole string.
        String tvDetailString = context.getResources().getString(R.string.str_history_process_request,
                approvedId, processNote, processUnit, processTime, processStatus, unitText, VofficeUtils.escapeHtmlWithBreaks(contentAttach));
        tvDetail.setText(Html.fromHtml(tvDetailString));
        // Shown last, after every view has its content.
        dialog.show();
    }
}
