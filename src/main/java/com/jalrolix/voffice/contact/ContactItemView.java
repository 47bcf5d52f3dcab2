/*
 * Binds one staff record to a row of the contact list and handles the row's taps. bindViews looks
 * up and wires the row's children once; bindContact then fills them for each record shown. It sets
 * the texts, tints the mail, phone and SMS icons by whether an address or number is present, and
 * loads the avatar. The phoneNumber and email fields set during binding drive the click handlers.
 * In selection mode the record's expanded flag is its checked state: a long press starts selection
 * and row taps toggle it.
 */
package com.jalrolix.voffice.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.StaffInfo;
import com.cydanix.picker.ContactPhotoPopup;
import com.cydanix.picker.PhoneNumberDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Acts as its own click, long-click and image-loading listener, so every wired child and the
 * avatar load report back to this one object.
 */
public class ContactItemView extends LinearLayout implements
        View.OnClickListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener, View.OnLongClickListener {

    private LinearLayout contactItemLayout;
    private TextView fullNameView;
    private TextView emailView;
    private TextView departmentView;
    private TextView phoneView;
    /**
     * Public, unlike the other child views; bindContact loads the record's image into it.
     */
    public ImageView avatarView;

    private ImageView mailButton;
    private ImageView smsButton;
    private ImageView phoneButton;
    private ImageView addContactButton;

    /**
     * Text last built for each field in the group-ids branch of bindContact; the plain-text branch
     * sets the views directly and leaves these unchanged.
     */
    CharSequence fullNameText;
    CharSequence emailText;
    CharSequence phoneText;
    CharSequence departmentText;

    private StaffInfo contact;
    /**
     * Trimmed phone and email text as displayed after the last bind; an empty string makes the
     * matching click actions do nothing.
     */
    private String phoneNumber = "";
    private String email = "";

    /**
     * When true, row taps toggle selection instead of opening the detail screen, and the
     * add-contact button stays hidden.
     */
    private boolean selectMode = false;

    private Activity activity;
    private ImageView selectContactImage;
    /**
     * Told when a long press starts selection mode.
     */
    private SelectionListener listener;
    /**
     * Told of each selection toggle, with the new checked state.
     */
    private ActionModeListener callback;


    /**
     * Leaves listener and callback unset; onLongClick reads listener outside selection mode, and
     * row taps read callback inside it.
     */
    public ContactItemView(Activity activity, View itemLayoutView, boolean selectMode) {
        super(activity);

        this.activity = activity;
        this.selectMode = selectMode;

        bindViews(itemLayoutView);
    }

    public ContactItemView(Activity activity,
                           View itemLayoutView,
                           boolean selectMode,
                           SelectionListener listener,
                           ActionModeListener callback) {

        super(activity);

        this.activity = activity;
        this.selectMode = selectMode;
        this.listener = listener;
        this.callback = callback;

        bindViews(itemLayoutView);
    }


    /**
     * Must run before bindContact, since every later step writes to these views, and each lookup
     * expects its id to exist in the given layout. The row body and the avatar take plain clicks,
     * and only the row body takes long clicks.
     */
    void bindViews(View itemLayoutView) {

        contactItemLayout = (LinearLayout) itemLayoutView.findViewById(R.id.llContactItem);
        fullNameView = (TextView) itemLayoutView.findViewById(R.id.tvFullName);
        emailView = (TextView) itemLayoutView.findViewById(R.id.tvEmail);
        departmentView = (TextView) itemLayoutView.findViewById(R.id.tvDepartment);
        phoneView = (TextView) itemLayoutView.findViewById(R.id.tvPhoneNumber);
        avatarView = (ImageView) itemLayoutView.findViewById(R.id.imvAvatar);
        mailButton = (ImageView) itemLayoutView.findViewById(R.id.imv_mail);
        smsButton = (ImageView) itemLayoutView.findViewById(R.id.imv_sms);
        phoneButton = (ImageView) itemLayoutView.findViewById(R.id.imv_phone);
        addContactButton = (ImageView) itemLayoutView.findViewById(R.id.imv_add_contact);
        selectContactImage = (ImageView) itemLayoutView.findViewById(R.id.imgSelectContact);


        mailButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        addContactButton.setOnClickListener(this);
        contactItemLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        contactItemLayout.setOnLongClickListener(this);
    }

    /**
     * The position is stored on the record as its path string, so position 4 gives path "4". That
     * path then travels with the copy sent to the detail screen.
     */
    public void bindContact(StaffInfo staff, int position, boolean selectMode) {

        this.contact = staff;
        this.selectMode = selectMode;

        contact.setPath(String.valueOf(position));

        if (contact != null) {

            // highlight the matched search terms when there are any
            if(contact.getGroupIds()!= null
                    && contact.getGroupIds().size()>0 ){
                if(contact.getFullName() != null && contact.getFullName().trim().length()>0) {
                    // All four texts are built the same way, from the field value, the record's
                    // group id list with the argument 1, and Color.YELLOW. The result is kept both
                    // in the view and in the matching field, and a null or blank value clears the
                    // view instead.
                    fullNameText =  com.etiennelawlor.trestle.library.d_2.a(new com.etiennelawlor.trestle.library.b_2(contact.getFullName())
                            .y(new com.etiennelawlor.trestle.library.a(contact.getGroupIds(),1)).q(Color.YELLOW)
                            .r());
                    fullNameView.setText(fullNameText);
                }
                else
                    fullNameView.setText("");

                if(contact.getEmail() != null && contact.getEmail().trim().length()>0){
                    emailText =  com.etiennelawlor.trestle.library.d_2.a(new com.etiennelawlor.trestle.library.b_2(contact.getEmail())
                            .y(new com.etiennelawlor.trestle.library.a(contact.getGroupIds(),1)).q(Color.YELLOW)
                            .r());
                    emailView.setText(emailText);
                }
                else
                    emailView.setText("");

                if(contact.getMobile() != null && contact.getMobile().trim().length()>0){
                    phoneText =  com.etiennelawlor.trestle.library.d_2.a(new com.etiennelawlor.trestle.library.b_2(contact.getMobile())
                            .y(new com.etiennelawlor.trestle.library.a(contact.getGroupIds(),1)).q(Color.YELLOW)
                            .r());
                    phoneView.setText(phoneText);
                }
                else
                    phoneView.setText("");

                if(contact.getGroupName() != null && contact.getGroupName().trim().length()>0) {
                    departmentText =  com.etiennelawlor.trestle.library.d_2.a(new com.etiennelawlor.trestle.library.b_2(contact.getGroupName())
                            .y(new com.etiennelawlor.trestle.library.a(contact.getGroupIds(),1)).q(Color.YELLOW)
                            .r());
                    departmentView.setText(departmentText);
                }
                else
                    departmentView.setText("");

                // Read back from the views rather than the record, so a blank field gives an empty
                // string here, which grays the icons below.
                phoneNumber = phoneView.getText().toString().trim();
                email = emailView.getText().toString().trim();

                // Both optional icons start hidden; the selection-mode block near the end decides
                // whether to show them again.
                addContactButton.setVisibility(View.GONE);
                selectContactImage.setVisibility(View.GONE);

                if (phoneNumber.equals("")) {
                    addContactButton.setVisibility(View.GONE);
                    phoneButton.setImageResource(R.drawable.ic_mobile_gray);
                    smsButton.setImageResource(R.drawable.ic_sms_gray);

                } else {
                    phoneButton.setImageResource(R.drawable.ic_mobile_blue);
                    smsButton.setImageResource(R.drawable.ic_sms_blue);
                }

                if (!email.equals("")) {
                    mailButton.setImageResource(R.drawable.ic_mail_blue);
                } else {
                    mailButton.setImageResource(R.drawable.ic_mail_gray);
                }

            }

            else {

                // Without group ids, fields are shown verbatim except the literal text "null",
                // which shows as empty. For example, an email of "null" leaves email empty and the
                // mail icon gray.
                if (contact.getFullName().equals("null")) {
                    fullNameView.setText("");
                } else {
                    fullNameView.setText(contact.getFullName());
                }

                if (contact.getEmail().equals("null")) {
                    emailView.setText("");
                } else {
                    emailView.setText(contact.getEmail());
                }

                if (contact.getMobile().equals("null")) {
                    phoneView.setText("");
                } else {
                    phoneView.setText(contact.getMobile());
                }

                if (contact.getGroupName().equals("null")) {
                    departmentView.setText("");
                } else {
                    departmentView.setText(contact.getGroupName());
                }

                phoneNumber = phoneView.getText().toString().trim();
                email = emailView.getText().toString().trim();

                addContactButton.setVisibility(View.GONE);
                selectContactImage.setVisibility(View.GONE);

                if (phoneNumber.equals("")) {
                    addContactButton.setVisibility(View.GONE);
                    phoneButton.setImageResource(R.drawable.ic_mobile_gray);
                    smsButton.setImageResource(R.drawable.ic_sms_gray);

                } else {
                    phoneButton.setImageResource(R.drawable.ic_mobile_blue);
                    smsButton.setImageResource(R.drawable.ic_sms_blue);
                }

                if (!email.equals("")) {
                    mailButton.setImageResource(R.drawable.ic_mail_blue);
                } else {
                    mailButton.setImageResource(R.drawable.ic_mail_gray);
                }

            }

            // The male placeholder is used only when the gender equals the localized male string;
            // any other value falls to the female placeholder. The same drawable covers an empty
            // URI, a failure and the loading state. The view is reset before loading, so the
            // previous image does not stay visible while the new one loads.
            if (contact.getGender().equals(activity.getResources().getString(R.string.male))) {
                com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.male)
                        .showImageOnFail(R.drawable.male)
                        .showImageOnLoading(R.drawable.male)
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .considerExifParams(true)
                        .cacheInMemory(true)
                        .build();

                com.nostra13.universalimageloader.core.ImageLoader ui = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                ui.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));
                // The record's note is used as the image URI; this object receives the result, and
                // onLoadingComplete stores the bitmap on the record.
                ui.displayImage(contact.getNote(), avatarView, options, this);

            } else {
                com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.female)
                        .showImageOnFail(R.drawable.female)
                        .showImageOnLoading(R.drawable.female)
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .considerExifParams(true)
                        .cacheInMemory(true)
                        .build();

                com.nostra13.universalimageloader.core.ImageLoader ui = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                ui.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity));
                ui.displayImage(contact.getNote(), avatarView, options, this);

            }

            // Every bound record is marked checked, and the copy sent to the detail screen carries
            // this flag.
            contact.setChecked(true);
            // In selection mode the check mark follows the expanded flag, and the add-contact
            // button stays hidden. Outside it, the button appears only for a non-empty phone
            // number. Example: in selection mode with expanded false, both icons stay hidden from
            // the earlier reset.
            if (selectMode){

                addContactButton.setVisibility(View.GONE);

                if (contact.isExpanded()) {
                    selectContactImage.setVisibility(View.VISIBLE);
                }
            }
            else {

                if (phoneNumber.equals("")) {
                    addContactButton.setVisibility(View.GONE);
                }
                else {
                    addContactButton.setVisibility(View.VISIBLE);
                }
                selectContactImage.setVisibility(View.GONE);
            }
        } else {

            addContactButton.setVisibility(View.GONE);
            mailButton.setImageResource(R.drawable.ic_mail_gray);
            phoneButton.setImageResource(R.drawable.ic_mobile_gray);
            smsButton.setImageResource(R.drawable.ic_sms_gray);
        }
    }


    /**
     * Each action reads the phoneNumber and email fields from the last bind and does nothing when
     * the one it needs is empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        try {
            switch (id) {
                case R.id.imv_mail: {
                    if (!email.equals("")) {
                        // Builds a mail intent with the address as the only recipient and a blank
                        // subject and body, wrapped in a chooser titled with the localized prompt.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND,
                                Uri.parse("mailto:"));
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{email});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        activity.startActivity(Intent.createChooser(emailIntent,
                                activity.getResources().getString(R.string.choose_an_email)));
                    }
                    break;

                }
                case R.id.imv_sms: {
                    if (!phoneNumber.equals("")) {
                        // When splitting yields fewer than two numbers, the first one opens an SMS
                        // view after international formatting. With two or more, a chooser is
                        // shown instead. That chooser is built from the record's raw mobile text
                        // rather than the trimmed display text, with 1 as the last argument.
                        String[] phoneList = VofficeUtils.splitPhoneNumbers(phoneNumber);
                        if (phoneList.length < 2) {
                            Uri uri = Uri.fromParts("sms", VofficeUtils.formatInternationalPhone(phoneList[0]), null);
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(sendIntent);
                        } else {
                            String[] mobileNumbers = VofficeUtils.splitPhoneNumbers(contact.getMobile());
                            VofficeUtils.showPhoneChooser(activity, mobileNumbers, 1);
                        }

                    }
                    break;
                }
                case R.id.imv_phone: {
                    if (!phoneNumber.equals("")) {
                        // Passes the whole trimmed display text, not a split number.
                        VofficeUtils.callPhone(activity, phoneNumber);
                    }

                    break;
                }
                case R.id.llContactItem: {
                    // Flips the expanded flag, which is the record's selection state, then reports
                    // the new value.
                    if(selectMode) {
                        if (contact.isExpanded()) {
                            contact.setExpanded(false);
                        } else {
                            contact.setExpanded(true);
                        }
                        callback.onItemChecked(contact.isExpanded());

                    }
                    else {

                        // A fresh StaffInfo copies the record field by field, with the avatar left
                        // null so the loaded bitmap is not placed in the "contactItem" extra that
                        // opens ContactDetailActivity.
                        StaffInfo item = new StaffInfo();
                        item.setId(contact.getId());
                        item.setGroupId(contact.getGroupId());
                        item.setFullName(contact.getFullName());
                        item.setLoginName(contact.getLoginName());
                        item.setEmail(contact.getEmail());
                        item.setMobile(contact.getMobile());
                        item.setGroupName(contact.getGroupName());
                        item.setBirthDay(contact.getBirthDay());
                        item.setEmployeeCode(contact.getEmployeeCode());
                        item.setStatus(contact.getStatus());
                        item.setPath(contact.getPath());
                        item.setTreeLabel(contact.getTreeLabel());
                        item.setSelected(contact.isSelected());
                        item.setGender(contact.getGender());
                        item.setPosition(contact.getPosition());
                        item.setActive(contact.isActive());
                        item.setFavorite(contact.isFavorite());
                        item.setAvatar(null);
                        item.setNote(contact.getNote());

                        item.setMarked(contact.isMarked());
                        item.setPinned(contact.isPinned());
                        item.setHidden(contact.isHidden());
                        item.setChecked(contact.isChecked());
                        item.setExpanded(contact.isExpanded());

                        item.setRemark(contact.getRemark());

                        item.setGroupIds(contact.getGroupIds());

                        Intent intent = new Intent(activity, ContactDetailActivity.class);
                        intent.putExtra("contactItem", item);
                        activity.startActivity(intent);
                    }
                    break;
                }

                case R.id.imvAvatar: {
                    // Pop up avatar image for zoom in
                    ContactPhotoPopup.show(this.activity, contact);
                    break;
                }

                // Add a contact (with phone number) to user's phone standard book
                case R.id.imv_add_contact: {
                    // Mirrors the SMS case: one number opens the add-contact intent directly, and
                    // several open a PhoneNumberDialog in "ACTION_ADD" mode that shows the
                    // numbers.
                    if (!phoneNumber.equals("")) {
                        final String phoneList[] = VofficeUtils.splitPhoneNumbers(phoneNumber);
                        if(phoneList.length < 2) {
                            VofficeUtils.openAddContactIntent(this.activity, contact, phoneList[0]);
                        }
                        else {
                            final PhoneNumberDialog dlg = new PhoneNumberDialog(this.activity, phoneList, "ACTION_ADD", contact);
                            dlg.showPhoneNumbers();
                        }
                    }
                    break;
                }
            }
        } catch (ActivityNotFoundException exception) {
            // Only SMS and mail have a fallback toast when no app can handle the intent. Any other
            // button rethrows, so a failed call or add-contact intent still surfaces as an
            // exception.
            if (id == R.id.imv_sms) {
                Toast.makeText(activity, activity.getResources().getString(R.string.alert_isNotSendSMS), Toast.LENGTH_LONG).show();
            } else if (id == R.id.imv_mail) {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_email_client), Toast.LENGTH_LONG).show();
            } else {
                throw exception;
            }
        }
    }

    /**
     * Caches the loaded bitmap on the bound record; AddContactsClickListener later passes it to
     * saveContact.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        contact.setAvatar(loadedImage);

    }

    /**
     * The loading placeholder set in bindContact covers the start of a load, so nothing is done
     * here.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * The failure placeholder set in bindContact covers this case.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Outside selection mode, a long press on the row marks the record selected through its
     * expanded flag and asks the listener to start selection. Returning true consumes the event,
     * so no click follows the long press.
     */
    @Override
    public boolean onLongClick(View v) {

        if(v.getId() == R.id.llContactItem){

            if (!selectMode){
                contact.setExpanded(true);
                listener.onSelectionStarted();
            }
        }
        return true;
    }
}
