/*
 * Rewrites a DocumentExtendItemView2's sizeView from its fileSizeLabel and pageCount each time a
 * message arrives. A label of "-1" shows the file-missing text, in the language chosen by the
 * english_text preference. Any other label is parsed as bytes, saved with the page count on
 * documentItem and shown in megabytes beside the page count.
 */
package com.jalrolix.voffice.sellador.detail;

import android.os.Handler;
import android.os.Message;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class FileSizeHandler2 extends Handler {

    final DocumentExtendItemView2 owner;

    FileSizeHandler2(DocumentExtendItemView2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        String text = owner.fileSizeLabel;
        String pageCount = owner.pageCount;
        if (VofficeUtils.equalsIgnoreCase(owner.fileSizeLabel, "-1")) {
            if (VofficeUtils.getBooleanPref(owner.activity, owner.getResources().getString(
                    R.string.english_text), false)) {
                text = owner.context.getResources().getString(R.string.file_not_en);
            } else {
                text = owner.context.getResources().getString(R.string.file_not_vn);
            }
        } else {
            try {
                // A non-numeric label throws here; the catch leaves text as the raw label, and
                // that is what gets shown.
                Float sizeOfFile = Float.valueOf(text);
                owner.documentItem.setSize(String.valueOf(sizeOfFile));
                // The page count, as FileInfoCallback2 writes it, goes into the download-url field.
                owner.documentItem.setDownloadUrl(pageCount);
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
                otherSymbols.setDecimalSeparator('.');
                DecimalFormat df2 = new DecimalFormat("0.###", otherSymbols);
                // Example: "5242880" bytes becomes 5.0 MB and shows as "5"; the separator is '.'
                // whatever the device locale.
                text = df2.format(sizeOfFile / (1024 * 1024));
                if (VofficeUtils.getBooleanPref(owner.activity, owner.getResources().getString(
                        R.string.english_text), false)) {
                    text
                            = owner.context.getResources().getString(
                            R.string.title_file_attack_en,
                            owner.pageCount, text);
                } else {
                    text
                            = owner.context.getResources().getString(
                            R.string.title_file_attack_vn,
                            owner.pageCount, text);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        owner.sizeView.setText(text);
        super.handleMessage(message);
    }
}
