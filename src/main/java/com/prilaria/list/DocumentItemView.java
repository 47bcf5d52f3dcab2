/*
 * Binds one MessageDetail to a list row built from a given root layout. initViews must run first:
 * it finds the title, user name, date, recover label, colour image and emergency icon views and
 * gives them default styles. bindItem then clears the texts and fills them from the MessageDetail,
 * choosing visibility and colours from its priority, recipient and role name. It also shows the
 * emergency icon only when the row is selected and the sender name is "2", "3" or "4".
 */
package com.prilaria.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.VofficeUtils;

public class DocumentItemView extends LinearLayout implements View.OnClickListener {
    TextView titleView;
    TextView userNameView;
    TextView dateView;
    TextView recoverView;
    ImageView colorView;
    Context context;
    LinearLayout documentLayout;
    RelativeLayout contentLayout;
    ImageView emergencyIcon;
    /**
     * Set on each bindItem call.
     */
    MessageDetail document;
    /**
     * Receives bindItem's level argument, not its position argument.
     */
    int position;
    int listIndex;
    private boolean itemSelected;

    /**
     * This constructor skips initViews, so every view field stays null.
     */
    public DocumentItemView(Context context) {
        super(context);
    }

    public DocumentItemView(Context context, View root, int listIndex) {
        super(context);
        this.context = context;
        this.listIndex = listIndex;
        initViews(root, context);
    }

    private void applyTextStyle(Typeface typeface, int textColor, TextView textView) {
        textView.setTypeface(typeface);
        textView.setTextColor(textColor);
    }

    /**
     * The root must contain every id looked up here with the matching view types, because the
     * casts and later calls depend on them.
     */
    public void initViews(View root, Context context) {
        documentLayout = (LinearLayout) root.findViewById(R.id.ll_document_item);
        documentLayout.setOnClickListener(this);
        emergencyIcon = root.findViewById(R.id.imgEmergencyDoc);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        userNameView = (TextView) root.findViewById(R.id.tv_username);
        dateView = (TextView) root.findViewById(R.id.tv_date);
        contentLayout = (RelativeLayout) root.findViewById(R.id.ll_itemcontendocument);
        titleView.setTypeface(null, Typeface.NORMAL);
        titleView.setTextColor(context.getResources().getColor(R.color.BLACK_COLOR));
        userNameView.setTypeface(null, Typeface.NORMAL);
        applyTextStyle(null, context.getResources().getColor(R.color.BLACK_COLOR), userNameView);
        dateView.setTextColor(context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New));
        dateView.setTypeface(null, Typeface.ITALIC);
        colorView = (ImageView) root.findViewById(R.id.imgColor);
        recoverView = root.findViewById(R.id.tvIsRecover);
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    /**
     * Clears only when all three views exist, which is not the case after the one-argument
     * constructor.
     */
    public void clearTexts() {
        if (titleView != null && userNameView != null && dateView != null) {
            titleView.setText("");
            userNameView.setText("");
            dateView.setText("");
        }
    }

    /**
     * Dereferences getSubject, getTitle, getRecipient and getRoleName without null checks, so the
     * MessageDetail must supply non-null strings for them.
     */
    public void bindItem(MessageDetail dI, int position, int level) {
        clearTexts();
        document = dI;
        // Writes the row position into the MessageDetail through setType.
        document.setType(position);
        this.position = level;
        // Priority 1 hides the whole content block and skips all text and colour work, but the
        // emergency icon check below still runs.
        if (dI.getPriority() == (1)) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);

            if (!dI.isExpanded()) {
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                titleView.setTypeface(null, Typeface.NORMAL);
            }

            // Position is zero-based, so position 0 with summary "Budget" shows "1." plus a
            // no-break space plus the summary, cut by VofficeUtils.truncateText at 60.
            titleView.setText((position + 1) + ".\u00a0" + VofficeUtils.truncateText(dI.getSummary(), 60));
            if (dI.getExtra() != null) {
                String value = dI.getExtra();
                value.equals(Constants.MARKED_EXTRA);
            }
            // An empty or whitespace-only subject shows a placeholder string in italic.
            if (dI.getSubject().trim().length() > 0) userNameView.setText(dI.getSubject());
            else {
                userNameView.setText(getResources().getString(R.string.text_EmptyValueUserSign));
                userNameView.setTypeface(null, Typeface.ITALIC);
                userNameView.setTextColor(context.getResources().getColor(R.color.TextColorCommon));
            }

            // A title longer than 10 characters after trimming keeps its first 10 characters; for
            // example, a 16-character title shows characters 0 to 9.
            if (dI.getTitle().trim().length() > 0) {
                if (dI.getTitle().trim().length() > 10)
                    dateView.setText(dI.getTitle().substring(0, 10));
                else dateView.setText(dI.getTitle());
            } else dateView.setText(context.getString(R.string.text_EmptyValue));

            // Recipient "0" shows the recover label in TextColorCommon; any other value hides it.
            if (dI.getRecipient().equals("0")) {
                recoverView.setVisibility(VISIBLE);
                titleView.setTextColor(this.context.getResources().getColor(R.color.TextColorCommon));
                userNameView.setTextColor(this.context.getResources().getColor(R.color.TextColorCommon));
                dateView.setTextColor(this.context.getResources().getColor(R.color.TextColorCommon));
                recoverView.setTextColor(this.context.getResources().getColor(R.color.TextColorCommon));

            } else {
                recoverView.setVisibility(GONE);
                titleView.setTextColor(this.context.getResources().getColor(R.color.TextColorTitleCommon));
                userNameView.setTextColor(this.context.getResources().getColor(R.color.TextColorTitleCommon));

            }
            // These runs last, so the date view ends up with the full title and these colours no
            // matter what the branches above set.
            dateView.setTextColor(this.context.getResources().getColor(R.color.TextColorCommon));
            dateView.setText(dI.getTitle());
            // The role name decides the final colour of the title, user name and date (blue for
            // "1", black otherwise), replacing the colours set above; the recover label keeps its
            // own colour.
            if (this.document.getRoleName().equals("1")) {
                titleView.setTextColor(this.context.getResources().getColor(R.color.BLUE));
                userNameView.setTextColor(this.context.getResources().getColor(R.color.BLUE));
                dateView.setTextColor(this.context.getResources().getColor(R.color.BLUE));


            } else {
                titleView.setTextColor(this.context.getResources().getColor(R.color.BLACK_COLOR));
                userNameView.setTextColor(this.context.getResources().getColor(R.color.BLACK_COLOR));
                dateView.setTextColor(this.context.getResources().getColor(R.color.BLACK_COLOR));
            }
        }

        // itemSelected must be set before bindItem for the icon state to match.
        if (itemSelected && ("2".equals(document.getSenderName()) || "3".equals(document.getSenderName()) || "4".equals(document.getSenderName())))
            emergencyIcon.setVisibility(VISIBLE);
        else
            emergencyIcon.setVisibility(GONE);

    }

    /**
     * Only stores the flag; the emergency icon changes on the next bindItem.
     */
    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
