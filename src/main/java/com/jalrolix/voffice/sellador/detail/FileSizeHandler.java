/*
 * Sets an attachment row's size label when a message arrives. holder.pageString is read as the
 * byte count and holder.sizeString as the page count.
 */
package com.jalrolix.voffice.sellador.detail;

import android.os.Handler;
import android.os.Message;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class FileSizeHandler extends Handler {
    final DocumentExtendItemView holder;

    FileSizeHandler(DocumentExtendItemView h) {
        this.holder = h;
    }

    @Override
    public void handleMessage(Message msg) {
        String sSize = this.holder.pageString;
        String sPage = this.holder.sizeString;
        // A pageString of "-1" shows the file_not string instead of a size.
        if (VofficeUtils.equalsIgnoreCase(this.holder.pageString, "-1")) {
            sSize = this.holder.context.getResources().getString(R.string.file_not);
        } else {
            try {
                Float fSize = Float.valueOf(this.holder.pageString);
                this.holder.document.setSize(String.valueOf(fSize));
                this.holder.document.setDownloadUrl(this.holder.sizeString);
                // Fixed symbols with '.' keep the decimal point the same on every device locale;
                // 2097152 bytes formats as "2".
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "en"));
                symbols.setDecimalSeparator('.');
                Float size = Float.valueOf(fSize.floatValue() / 1048576.0f);
                sPage = new DecimalFormat("0.###", symbols).format(size);
                sSize = this.holder.context.getResources().getString(R.string.title_file_attack, new Object[]{this.holder.sizeString, sPage});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.holder.sizetext.setText(sSize);
        super.handleMessage(msg);
    }
}
