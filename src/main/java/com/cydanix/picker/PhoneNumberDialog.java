/*
 * Shows a contact's phone numbers in a dialog, with one PhoneNumberView per non-empty entry bound
 * to the number, the name label and the StaffInfo. The constructor only stores its inputs, and
 * showPhoneNumbers builds and shows the dialog. The dialog sits in a static field so
 * CloseDialogClickListener can dismiss it, which makes it the latest dialog shown by any instance.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.StaffInfo;
import com.weltania.view.PhoneNumberView;
import com.jalrolix.voffice.flc.R;

public class PhoneNumberDialog {

    private Context context;

    private String[] phoneNumbers;

    private LinearLayout phoneContainer;

    private TextView closeButton;

    public static Dialog dialog;

    private String label = "";

    private StaffInfo contact;

    public PhoneNumberDialog(Context context, String[] phonenumbers, String name, StaffInfo contact) {
        super();
        this.context = context;
        this.phoneNumbers = phonenumbers;
        label = name;
        this.contact = contact;
    }

    public void showPhoneNumbers() {

        View popUpView = LayoutInflater.from(context).inflate(R.layout.popup_choose_phonenumber, null);

        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popUpView);
        // The window wraps its content instead of taking a fixed size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        phoneContainer = (LinearLayout) popUpView.findViewById(R.id.ll_addphone);
        closeButton = (TextView) popUpView.findViewById(R.id.tvClose);
        for (int index = 0; index < phoneNumbers.length; index++) {
            // Empty strings get neither a row nor a divider.
            if (!phoneNumbers[index].equals("")) {
                PhoneNumberView item = new PhoneNumberView(context);
                item.bind(phoneNumbers[index], label, contact);
                phoneContainer.addView(item);

                // Separator line between entries, none after the last one
                if (index != phoneNumbers.length-1) {
                    View divider = new View(context);
                    divider.setBackgroundColor(context.getResources().getColor(R.color.GREY));
                    // A full-width divider 1 pixel tall, because LayoutParams sizes are in pixels.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    divider.setLayoutParams(param);
                    phoneContainer.addView(divider);
                }
            }
        }

        closeButton.setOnClickListener(new CloseDialogClickListener(this));
    }

}
