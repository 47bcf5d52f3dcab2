/*
 * Row view for a list of documents to sign. The multi-argument constructors take an already
 * inflated item layout, bindViews caches its child views, and bindItem fills them from a
 * DocumentItem. The display options (overdue time, status row, short date with main status) are
 * flags set by the constructors and read by bindItem. bindItem also writes to the item: it always
 * sets the level and can set the urgent flag, so binding changes the model as well as the views.
 */
package com.sellador.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.DocumentItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

public class SignItemView extends LinearLayout {

    /**
     * The item bound last; bindItem replaces it on each call.
     */
    private DocumentItem document;
    private boolean showStatusLayout = false;
    /**
     * When true, bindItem shows the category-based main status and can write a short date into the
     * overdue text view.
     */
    private boolean showShortDate = false;

    private LinearLayout statusLayout;
    private TextView statusView;

    private TextView mainStatusView;
    private TextView titleView;
    private TextView dateView;
    private TextView overdateView;
    public LinearLayout overdateLayout;
    public ImageView emergencyImage;
    public ImageView selectSignImage;
    public ImageView signedEndImage;
    LinearLayout documentLayout;
    /**
     * Boxed flag, unboxed in bindItem's condition; when it is false the overdue layout is always
     * made invisible.
     */
    Boolean overdueEnabled = false;

    private Context context;

    /**
     * This constructor never calls bindViews, so all cached views stay null until the other
     * constructors' path is used.
     */
    public SignItemView(Context context) {
        super(context);
        this.context = context;
        this.showStatusLayout = false;
    }

    public SignItemView(Context context, View itemLayout, boolean overdueEnabled) {
        super(context);
        bindViews(itemLayout);
        this.showStatusLayout = false;
        this.context = context;
        this.overdueEnabled = overdueEnabled;
    }

    public SignItemView(Context context, View itemLayout, boolean overdueEnabled, boolean showStatusLayout) {
        super(context);
        bindViews(itemLayout);
        this.context = context;
        this.showStatusLayout = showStatusLayout;
        this.overdueEnabled = overdueEnabled;
    }

    public SignItemView(Context context, View itemLayout, boolean overdueEnabled, boolean showStatusLayout, boolean showShortDate) {
        super(context);
        bindViews(itemLayout);
        this.context = context;
        this.showShortDate = showShortDate;
        this.showStatusLayout = showStatusLayout;
        this.overdueEnabled = overdueEnabled;
    }

    /**
     * Looks up every child view from the given layout by id; bindItem and clear rely on these
     * fields being set first.
     */
    void bindViews(View view) {
        this.documentLayout = view.findViewById(R.id.ll_sellador_item);
        this.statusLayout = view.findViewById(R.id.ln_status);
        this.statusView = view.findViewById(R.id.tv_status);
        if (this.showStatusLayout) {
            this.statusLayout.setVisibility(VISIBLE);
        }
        this.mainStatusView = view.findViewById(R.id.tv_main_status);
        this.titleView = view.findViewById(R.id.tv_title);
        this.dateView = view.findViewById(R.id.tv_date);
        this.overdateView = view.findViewById(R.id.tv_overdate);
        this.overdateLayout = view.findViewById(R.id.lnTimeOverDate);
        this.emergencyImage = view.findViewById(R.id.imgEmergency);
        this.selectSignImage = view.findViewById(R.id.imgSelectSign);
        this.signedEndImage = view.findViewById(R.id.imgUserSignEndSigned);
    }

    /**
     * Resets only the title and date text; the null check covers a view built with the
     * single-argument constructor, which has no bound views.
     */
    public void clear() {
        if (titleView != null) {
            titleView.setText("");
            dateView.setText("");
        }
    }

    /**
     * Fills the row from document. Level is zero-based and shown one-based before the title, with
     * a non-breaking space between them, so level 0 with subject X shows "1." then X. Subject,
     * receive date and content are read with trim or length, so they must not be null.
     */
    public void bindItem(DocumentItem document, int level) {

        this.document = document;
        this.document.setLevel(level);

        if (this.document.getSubject().trim().length() > 0) {
            String formattedName = document.getSubject();
            // The subject is passed to VofficeUtils.truncateText with limit 60 before it is shown.
            this.titleView.setText(String.valueOf(level + 1) + ".\u00A0" + VofficeUtils.truncateText(formattedName, 60));
        } else {
            this.titleView.setText(String.valueOf(level + 1) + ".\u00A0" + context.getString(R.string.text_EmptyValue));
        }

        // A receive date whose trimmed length is over 10 keeps only its first 10 characters; for
        // example, a 16-character value is cut to 10, and a shorter one is shown unchanged.
        if (this.document.getReceiveDate().trim().length() > 0) {
            if (this.document.getReceiveDate().trim().length() > 10) {
                this.dateView.setText(this.document.getReceiveDate().substring(0, 10));
            } else {
                this.dateView.setText(this.document.getReceiveDate());
            }
        } else {
            this.dateView.setText(context.getString(R.string.text_EmptyValue));
        }

        // The percent field is read as a number of hours. It must be non-blank, not the literal
        // text "null", and above zero. Float.valueOf throws NumberFormatException if the text is
        // not numeric. For example, "200" exceeds 168 and marks the item urgent, while "100" is
        // shown without setting the flag.
        if (overdueEnabled && this.document.getPercent() != null && !this.document.getPercent().trim().isEmpty() && !this.document.getPercent().equalsIgnoreCase("null") && Float.valueOf(this.document.getPercent()) > 0) {
            this.overdateView.setText(DateUtils.formatHoursAsDuration(Float.valueOf(this.document.getPercent()), context));
            // more than a week (in hours) is marked urgent
            if (Float.valueOf(this.document.getPercent()) > 24 * 7) {
                this.document.setUrgent(true);
            }
            // Urgent is never reset to false here, so an item already marked urgent stays red even
            // when its hours drop.
            if (this.document.getUrgent() == true) {
                this.overdateView.setTextColor(context.getResources().getColor(R.color.RED_COLOR));
            } else {
                this.overdateView.setTextColor(context.getResources().getColor(R.color.TextColorCommon));
            }
            this.overdateLayout.setVisibility(View.VISIBLE);
        } else {
            // With short date on, only the part of the receive date before the first space is
            // written into the overdue text view; INVISIBLE keeps the layout's space in the row.
            if (showShortDate && this.document.getReceiveDate() != null && this.document.getReceiveDate().length() > 0) {
                String[] splitDate = document.getReceiveDate().split(" ");
                this.overdateView.setText(splitDate[0]);
            }
            this.overdateLayout.setVisibility(View.INVISIBLE);
        }

        // GONE removes the emergency icon from the layout entirely when the item is not changed.
        if (this.document.isChanged()) {
            emergencyImage.setVisibility(VISIBLE);
        }  else {
            emergencyImage.setVisibility(GONE);
        }

        // The check icon comes from the com.artifex.mupdfdemo resources and the uncheck icon from
        // the app's own resources.
        if(document.getHighlighted()){
            selectSignImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        } else{
            selectSignImage.setImageResource(R.drawable.ic_uncheck);
        }

        // Only categories "3" and "4" show the signed-end icon; INVISIBLE keeps its space so rows
        // line up.
        if( "3".equals(document.getCategory()) || "4".equals(document.getCategory()) ){
            signedEndImage.setVisibility(VISIBLE);
        }else{
            signedEndImage.setVisibility(INVISIBLE);
        }

        // Category codes not listed here, such as "5", leave the main status text and colour as
        // they were.
        if (showShortDate && this.document.getCategory() != null) {
            switch (this.document.getCategory()) {
                case "0":
                    mainStatusView.setText(getResources().getString(R.string.process_sign_not));
                    mainStatusView.setTextColor(getResources().getColor(R.color.TextColorCommon));
                    break;
                case "1":
                    mainStatusView.setText(getResources().getString(R.string.process_sign_waiting));
                    mainStatusView.setTextColor(getResources().getColor(R.color.darkblue));
                    break;
                case "2":
                    mainStatusView.setText(getResources().getString(R.string.processed_rejected));
                    mainStatusView.setTextColor(getResources().getColor(R.color.TextColorCommon));
                    break;
                case "3":
                    mainStatusView.setText(getResources().getString(R.string.process_signed));
                    mainStatusView.setTextColor(getResources().getColor(R.color.red));
                    break;
                case "4":
                    mainStatusView.setText(getResources().getString(R.string.process_enacted));
                    mainStatusView.setTextColor(getResources().getColor(R.color.TextColorCommon));
                    break;
                case "6":
                    mainStatusView.setText(getResources().getString(R.string.processed_cancel));
                    mainStatusView.setTextColor(getResources().getColor(R.color.TextColorCommon));
                    break;
                case "7":
                    mainStatusView.setText(getResources().getString(R.string.re_process_sign));
                    mainStatusView.setTextColor(getResources().getColor(R.color.TextColorCommon));
                    break;
                case "27":
                    mainStatusView.setText(getResources().getString(R.string.da_huy_ban_hanh));
                    mainStatusView.setTextColor(getResources().getColor(R.color.taskreceived_orang));
                    break;
            }
        }

        // Content codes pick the status row text; an empty content or an unlisted code, such as
        // "0", leaves the text unchanged. SignResultReceiver2 sets content to "1", which shows
        // status_processing here.
        if (this.document.getContent().length() > 0) {
            switch (this.document.getContent()) {
                case "1":
                    this.statusView.setText(context.getResources().getString(R.string.status_processing));
                    break;
                case "2":
                    this.statusView.setText(context.getResources().getString(R.string.status_reject));
                    break;
                case "3":
                    this.statusView.setText(context.getResources().getString(R.string.status_signed));
                    break;
                case "4":
                    this.statusView.setText(context.getResources().getString(R.string.status_enact));
                    break;
                case "6":
                    this.statusView.setText(context.getResources().getString(R.string.status_reject_enact));
                    break;
                case "27":
                    this.statusView.setText(context.getResources().getString(R.string.status_reject_sign));
                    break;
            }
        }


    }

}
