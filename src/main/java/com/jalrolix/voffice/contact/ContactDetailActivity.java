/*
 * Shows one staff record passed in the "contactItem" intent extra and offers email, SMS and call
 * actions for it. onCreate sets the layout, reads the contact, and then runs initViews,
 * populateViews and setClickListeners in that order, because filling and wiring use the views that
 * initViews looks up. populateViews fills each field, shows an action button only when its value
 * is non-blank, and loads the avatar from the contact's note through the image loader. onClick
 * turns each button into an intent or a helper call. The static instance, set in onCreate and
 * cleared in onDestroy, exposes the live screen to other code.
 */
package com.jalrolix.voffice.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.picker.ContactPhotoPopup;
import com.etiennelawlor.trestle.library.a;
import com.etiennelawlor.trestle.library.b_2;
import com.etiennelawlor.trestle.library.d_2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.CircleImageView;
import com.jalrolix.voffice.utils.VofficeUtils;

public class ContactDetailActivity extends Activity implements View.OnClickListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/**
	 * Read once from the intent in onCreate; populateViews fills nothing when it is null, and
	 * onClick expects it to be non-null.
	 */
	private com.weltania.model.StaffInfo contact;
	private ImageView backButton;
	private CircleImageView avatarImage;
	private TextView nameText;
	private TextView departmentText;
	private TextView codeText ;
	private TextView sexText ;
	private TextView birthText;
	private TextView phoneText;
	private TextView emailText;
	private TextView positionText;
	
	private ImageView emailButton;
	private ImageView messageButton;
	private ImageView phoneButton;
	
	/**
	 * These hold the results of the builder chain in populateViews and are set only when the
	 * contact has group ids.
	 */
	CharSequence highlightedName;
	CharSequence highlightedEmail;
	CharSequence highlightedPhone;
	CharSequence highlightedDepartment;
	CharSequence highlightedCode;
	CharSequence highlightedPosition;
	/**
	 * Shared by all instances; getInstance and onCreate write it, and onDestroy clears it.
	 */
	private static ContactDetailActivity instance;

	/**
	 * Returns the shown screen once onCreate has run. Before that, lazily creates an instance with
	 * new rather than through the system, so that object has no window or views.
	 */
	public static ContactDetailActivity getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance =new ContactDetailActivity();
			return instance;
		}
	}
	
	/**
	 * Populate the view with data from contact
	 */
	private void populateViews() {
		// When contact is null no text or avatar is set, but the button animation below still runs
		// on the views found by initViews.
		if(contact != null) {
			
			// With a non-empty groupIds list, every text field except gender and birthday goes
			// through the b_2 builder with the group ids and Color.YELLOW, and the d_2.a result is
			// shown. Without group ids the raw strings are set directly. Both branches clear a
			// field to "" when its value is null or blank.
			if(contact.getGroupIds() != null && contact.getGroupIds().size()>0){
				if(contact.getFullName() != null && contact.getFullName().trim().length() > 0){
					b_2 trestleBuilder = new b_2(contact.getFullName());
					highlightedName = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());

					nameText.setText((SpannableString) highlightedName);

				}else{
					nameText.setText("");
				}


				if(contact.getEmail() != null && contact.getEmail().trim().length()>0){
					b_2 trestleBuilder = new b_2(contact.getEmail());
					highlightedEmail = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());
					// The email button is shown only for a non-blank email, and onClick depends on
					// that when it reads getEmail.
					emailButton.setVisibility(View.VISIBLE);
					emailText.setText(highlightedEmail);
					
				}else{
					emailText.setText("");
					emailButton.setVisibility(View.GONE);
				}
				
				
				if(contact.getMobile() != null && contact.getMobile().trim().length()>0){
					
					b_2 trestleBuilder = new b_2(contact.getMobile());
					highlightedPhone = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());

					phoneText.setText((SpannableString) highlightedPhone);
					// The SMS and call buttons depend on the same mobile value, so they appear and
					// hide together.
					messageButton.setVisibility(View.VISIBLE);
					phoneButton.setVisibility(View.VISIBLE);
				}else{
					messageButton.setVisibility(View.GONE);
					phoneButton.setVisibility(View.GONE);
					phoneText.setText("");
				}
				
				if(contact.getGroupName() != null && contact.getGroupName().trim().length()>0){
					b_2 trestleBuilder = new b_2(contact.getGroupName());
					highlightedDepartment = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());
					departmentText.setText((SpannableString) highlightedDepartment);
				}else{
					departmentText.setText("");
				}
				
				if(contact.getLoginName() != null && contact.getLoginName().trim().length()>0) {
					b_2 trestleBuilder = new b_2(contact.getLoginName());
					highlightedCode = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());
					codeText.setText((SpannableString) highlightedCode);
				}else{
					codeText.setText("");
				}
				
				if(contact.getGender() != null && contact.getGender().trim().length()>0) {
					sexText.setText(contact.getGender());
				}else{
					sexText.setText("");
				}
				
				// Only the last four characters are kept, and only when the trimmed value is
				// longer than 4. "12/05/1990" shows "1990", while "1990" by itself leaves the
				// field empty.
				if(contact.getBirthDay() != null && contact.getBirthDay().trim().length()>4) {
					String birthDay = contact.getBirthDay().substring(contact.getBirthDay().length()-4, contact.getBirthDay().length());
					birthText  .setText(birthDay);
				}else{
					birthText.setText("");
				}
				if(contact.getPosition() != null && contact.getPosition().trim().length()>0) {
					b_2 trestleBuilder = new b_2(contact.getPosition());
					highlightedPosition = d_2.a(trestleBuilder.y(new a(contact.getGroupIds(), 1))
								  .q(Color.YELLOW).r());
					positionText.setText((SpannableString) highlightedPosition);
				}else{
					positionText.setText("");
				}
				
			}else{
				// Same null and blank rules as the branch above, but the values are set unchanged.
				if(contact.getFullName() != null && contact.getFullName().trim().length()>0){
					nameText.setText(contact.getFullName());
				}else{
					nameText.setText("");
				}
				
				
				if(contact.getEmail() != null && contact.getEmail().trim().length()>0){
					emailButton.setVisibility(View.VISIBLE);
					emailText.setText(contact.getEmail());
				}else{
					emailText.setText("");
					emailButton.setVisibility(View.GONE);
				}
				
				if(contact.getMobile() != null && contact.getMobile().trim().length()>0){
					phoneText.setText(contact.getMobile());
					messageButton.setVisibility(View.VISIBLE);
					phoneButton.setVisibility(View.VISIBLE);
				}else{
					messageButton.setVisibility(View.GONE);
					phoneButton.setVisibility(View.GONE);
					phoneText.setText("");
				}
				
				if(contact.getGroupName() != null && contact.getGroupName().trim().length()>0){
					departmentText.setText(contact.getGroupName());
				}else{
					departmentText.setText("");
				}
				
				if(contact.getLoginName() != null && contact.getLoginName().trim().length()>0) {
					codeText.setText(contact.getLoginName());
				}else{
					codeText.setText("");
				}
				
				if(contact.getGender() != null && contact.getGender().trim().length()>0) {
					sexText.setText(contact.getGender());
				}else{
					sexText.setText("");
				}
				
				if(contact.getBirthDay() != null && contact.getBirthDay().trim().length()>4) {
					String birthDay = contact.getBirthDay().substring(contact.getBirthDay().length()-4, contact.getBirthDay().length());
					birthText  .setText(birthDay);
				}else{
					birthText.setText("");
				}
				if(contact.getPosition() != null && contact.getPosition().trim().length()>0){
					positionText.setText(contact.getPosition());
				}else{
					positionText.setText("");
				}
			}
			com.nostra13.universalimageloader.core.DisplayImageOptions options;
			// A gender equal to the localized male string picks the male placeholder; any other
			// value, null included, picks the female one. The placeholder covers an empty URI or a
			// failed load, and the other options are the same in both branches.
			if (getResources().getString(R.string.male).equals(contact.getGender())) {
				options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.male)
						.showImageOnFail(R.drawable.male)
						.resetViewBeforeLoading(true)
						.cacheOnDisk(true)
						.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
						.considerExifParams(true)
						.cacheInMemory(true).build();
			} else {
				options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.female)
						.showImageOnFail(R.drawable.female)
						.resetViewBeforeLoading(true)
						.cacheOnDisk(true)
						.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
						.considerExifParams(true)
						.cacheInMemory(true).build();
			}

			com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
			// The loader gets a default configuration before displayImage, because the library
			// needs one before first use; this step runs on every call.
			imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));

			// The avatar URL comes from getNote(). This activity is passed as the loading
			// listener, and its callbacks are empty.
			imageLoader.displayImage(contact.getNote(), avatarImage, options,  this);
		}
		
		// All three buttons share one Animation object.
		Animation slideInFromBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom);
		emailButton.setAnimation(slideInFromBottom);
		messageButton.setAnimation(slideInFromBottom);
		phoneButton.setAnimation(slideInFromBottom);
	}
	
	/**
	 * Assign click listeners
	 */
	private void setClickListeners() {
		backButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		// Long presses show a toast label above each action button, while short clicks go to
		// onClick.
		emailButton.setOnLongClickListener(new EmailLongClickListener(this));
		messageButton.setOnLongClickListener(new MessageLongClickListener(this));
		phoneButton.setOnLongClickListener(new CallLongClickListener(this));
	}
	
	/**
	 * Initialize views
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imv_back);
		avatarImage = (CircleImageView) findViewById(R.id.cimv_avatar);
		nameText = (TextView) findViewById(R.id.tv_contact_name);
		emailText = (TextView) findViewById(R.id.tv_contact_email);
		phoneText = (TextView) findViewById(R.id.tv_contact_phonenumber);
		departmentText = (TextView) findViewById(R.id.tv_department);
		codeText = (TextView) findViewById(R.id.tv_contact_code);
		sexText = (TextView) findViewById(R.id.tv_contact_sex);
		birthText = (TextView) findViewById(R.id.tv_contact_dateofbirth);
		positionText = (TextView) findViewById(R.id.tv_contact_position);
		emailButton = (ImageView) findViewById(R.id.cimv_email);
		messageButton = (ImageView) findViewById(R.id.cimv_message);
		phoneButton = (ImageView) findViewById(R.id.cimv_phone);
		
		// The buttons start hidden, and populateViews shows each one only when its value is
		// present.
		emailButton.setVisibility(View.GONE);
		messageButton.setVisibility(View.GONE);
		phoneButton.setVisibility(View.GONE);
	}
	
	/**
	 * Lifecycle method
	 */
    @Override
    protected void onResume() {
            super.onResume();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any views exist, so getInstance returns this screen from here on.
		instance = this;
		VofficeUtils.setAppLocale(this);
		// The entry transition uses slide_in and slide_out; onBackPressed applies slide_in2 and
		// slide_out2 when leaving.
		overridePendingTransition(R.anim.slide_in,
				R.anim.slide_out);
		setContentView(R.layout.contact_detail);
		// Null when the extra is missing, in which case populateViews leaves the fields unfilled.
		contact = (com.weltania.model.StaffInfo) getIntent().getSerializableExtra("contactItem");
		initViews();
		populateViews();
		setClickListeners();
	}
	
	/**
	 * UI action to photo
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 1001 with RESULT_OK is handled. The returned contact URI is queried,
		// and the _ID of its first row goes to ContactPhotoPopup.saveContactPhoto; an empty cursor
		// does nothing.
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				if (cursor.moveToFirst()) {
					String id = cursor
							.getString(cursor
									.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					ContactPhotoPopup.saveContactPhoto(id);
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still refers to this object, so a newer screen whose onCreate has
		// already replaced it keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the closing transition uses these animations.
		overridePendingTransition(R.anim.slide_in2,
				R.anim.slide_out2);
	}
	
	/**
	 * UI action
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_back:
			onBackPressed();
			break;
		case R.id.cimv_avatar:
			ContactPhotoPopup.show(this, contact);
			break;
		case R.id.cimv_email:{
			// Reached only through the visible email button, which populateViews shows only for a
			// non-blank email; an empty string is also skipped here.
			if (!contact.getEmail().equals("")) {
				Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
				// The chooser lists apps that handle message/rfc822, with the address filled in
				// and an empty subject and body. If no such app exists, a toast is shown instead.
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL  , new String[]{contact.getEmail()});
				email.putExtra(Intent.EXTRA_SUBJECT, "");
				email.putExtra(Intent.EXTRA_TEXT   , "");

				try {
					this.startActivity(Intent.createChooser(email, getString(R.string.choose_an_email)));
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(ContactDetailActivity.this, getString(R.string.no_email_client), Toast.LENGTH_LONG).show();
				}
			}
		}
		break;
		case R.id.cimv_message:{
			if (!contact.getMobile().equals("")) {
				String[] phones = VofficeUtils.splitPhoneNumbers(contact.getMobile());
				// A single number opens an sms: URI with the number formatted by
				// formatInternationalPhone. Two or more numbers go to showPhoneChooser with mode
				// 1.
				if (phones.length < 2) {
					try {
						String phoneNumber = VofficeUtils.formatInternationalPhone(phones[0]);
						Intent intent = new Intent("android.intent.action.VIEW", 
		                        Uri.fromParts("sms", phoneNumber, null)) ; 
		                startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(ContactDetailActivity.this, getString(R.string.alert_isNotSendSMS), Toast.LENGTH_LONG).show();
					}
				} else {
					VofficeUtils.splitPhoneNumbers(contact.getMobile());
					VofficeUtils.showPhoneChooser(this, VofficeUtils.splitPhoneNumbers(contact.getMobile()), 1);
				}
			}
		}
		break;
		case R.id.cimv_phone:{
			if (!contact.getMobile().equals("")) {
				// Unlike the SMS path, the whole mobile string is passed to VofficeUtils.callPhone
				// without splitting.
				VofficeUtils.callPhone(ContactDetailActivity.this, contact.getMobile());
			}
		}
		break;
		
		default:
			break;
		}
	}

	/**
	 * Handle screen resize
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The locale is reapplied and the photo popup resized for the new configuration.
		VofficeUtils.setAppLocale(this);
		ContactPhotoPopup.resize(this);
	}

	/**
	 * The four loading callbacks are empty; the placeholders in the display options cover empty
	 * URIs and failures.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
