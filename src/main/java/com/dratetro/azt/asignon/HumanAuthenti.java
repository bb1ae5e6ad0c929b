/*
 * Collects a name, phone number, ID number and front and back ID card photos for identity
 * verification, either as an organization's legal representative or as a natural person. onCreate
 * reads the mode and account data from the launching intent and prefills a cached phone number.
 * Tapping either card image sets one of two picking flags and opens a camera/album chooser;
 * onActivityResult uses that flag to decide which bitmap receives the returned photo, then clears
 * it. Submit checks the inputs, shows a blocking progress dialog and runs HumanAuthSubmitTask on a
 * new thread, and dispatchResult turns its result string into handler messages.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.melrodex.avatar.FormValidator;
import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.pdflist.IdCardValidator;
import org.melrodex.ui.viewer.HintMessage;

import com.welrivia.adapter.BitmapUtils;

public class HumanAuthenti extends Activity implements View.OnClickListener{

	private TextView titleView;
	private  EditText nameEdit,phoneEdit,idEdit;
	private  ImageView frontImage,backImage;
	Bitmap frontBitmap,backBitmap;
	private Button submitButton;
	private TextView nameLabel,infoLabel;
	private LinearLayout backLayout;
	public ProgressDialog progressDialog;
	String pendingName,pendingId,states,orgName,orgShortName,orgId;
	private String TAG = "HumanAuthenti";
	/**
	 * Set in onCreate: false when the "states" extra is "1", true for any other value.
	 */
	Boolean naturalPerson;//判断是否为机构用户（false）或自然人（true）
	String conUrl,orgPhone,orgLocation,orgBusiness,orgBusinessImg,userId,account;
	private String loginName;
	private String savedPhone;
	/**
	 * After any image tap exactly one of these two flags is true, so the next camera or gallery
	 * result goes to one image only; each branch in onActivityResult clears its flag once the
	 * bitmap is applied.
	 */
	boolean pickingFront = false ;
	boolean pickingBack = false;

	private static String PREFERENCE_NAME = "preferenceTest";

	SharedPreferences preferences =null;
	/**
	 * Camera output target in the external cache dir, created in onCreate and deleted after every
	 * camera result.
	 */
	File tempFile;

	/**
	 * Receives the what=24 and what=15 messages built by dispatchResult.
	 */
	Handler handler = new HumanAuthHandler(this);

/********************以下为选择拍照或者相册上传***/

private void showPickDialog() {
	String[] arrayOfString = {"拍照", "相册"};
	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
	// The cancel button gets HumanAuthRetryListener, so backing out of the chooser is handled
	// outside this class.
	localBuilder.setTitle("请选择：").setItems(arrayOfString, new HumanAuthPhotoListener(this));
	localBuilder.setNegativeButton("取消", new HumanAuthRetryListener(this));
	localBuilder.show();
}
// 根据提交结果向handler发送消息
static void dispatchResult(HumanAuthenti authenti, String result) {
	Message message = authenti.handler.obtainMessage();
	Bundle bundle = new Bundle();
	// "1", "4" and "TIMEOUT" all send what=24 with no data attached.
	if ("1".equals(result)) {
		message.what = 24;
		authenti.handler.sendMessage(message);
	}else if ("4".equals(result)) {
		message.what = 24;
		authenti.handler.sendMessage(message);
	}else if ("TIMEOUT".equals(result)) {
		message.what = 24;
		authenti.handler.sendMessage(message);
	}else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
		String flag = ContractXmlParser.parseResult(result);
		message.what = 15;
		bundle.putString("flag", flag);
		message.setData(bundle);
		authenti.handler.sendMessage(message);
	}
}
/**
 * Static so code holding only a reference to this activity can clear a picking flag.
 */
static void resetPickingFront(HumanAuthenti authenti) {
	authenti.pickingFront = false;
}
static void resetPickingBack(HumanAuthenti authenti) {
	authenti.pickingBack = false;
}
public final void openGallery(){
	Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	// Request code 2 is handled by the gallery branch of onActivityResult, which reads the picked
	// image Uri from data.
	startActivityForResult(localIntent, 2);
}
public final void openCamera() {
	Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
	// With the output extra the camera writes the full-size photo to tempFile, which is why
	// request code 1 decodes the file instead of reading data.
	localIntent.putExtra("output", Uri.fromFile(this.tempFile));
	startActivityForResult(localIntent, 1);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	super.onActivityResult(requestCode, resultCode, data);
	// Results come back only when resultCode is not RESULT_CANCELED, so a cancelled camera or
	// gallery leaves the existing images and picking flags unchanged.
	if (resultCode != RESULT_CANCELED)
	{
	// The camera branch sits outside the data null check because its image is in tempFile, not in
	// the returned intent.
	if (requestCode == 1)
	{
		if (pickingFront) {
			frontBitmap = BitmapUtils.decodeFile(this.tempFile.getPath(), this);
			// Scaled with a bound of 1280 after decoding; gallery images get the same bound after
			// rotation.
			frontBitmap = BitmapUtils.scaleBitmap(frontBitmap, 1280);
			frontImage.setImageBitmap(frontBitmap);
			pickingFront = false;
		}else if (pickingBack) {
			backBitmap = BitmapUtils.decodeFile(this.tempFile.getPath(), this);
			backBitmap = BitmapUtils.scaleBitmap(backBitmap, 1280);
			backImage.setImageBitmap(backBitmap);
			pickingBack = false;
		}
		// The temp file is deleted even when neither flag was set and no bitmap was decoded.
		this.tempFile.delete();
	}

	if (data != null)
	{
		if (requestCode == 2)
		{
			// An oversized pick shows a hint and returns early without clearing the picking flag,
			// so choosing again still targets the same image.
			if (BitmapUtils.isWithinSizeLimit(data.getData(), this))
			{
				Bitmap localBitmap1 = BitmapUtils.decodeUri(data.getData(), this);
				// The rotation angle is read from the image file's path, and the bitmap is rotated before
				// it is scaled.
				int i = BitmapUtils.readPictureDegree(BitmapUtils.getImagePath(this, data.getData()));
				if (pickingFront) {
					frontBitmap = BitmapUtils.rotateBitmap(i, localBitmap1);
					frontBitmap = BitmapUtils.scaleBitmap(frontBitmap, 1280);
					frontImage.setImageBitmap(frontBitmap);
					pickingFront = false;
				}else if (pickingBack) {
					backBitmap = BitmapUtils.rotateBitmap(i, localBitmap1);
					backBitmap = BitmapUtils.scaleBitmap(backBitmap, 1280);
					backImage.setImageBitmap(backBitmap);
					pickingBack = false;
				}


			}
			else{
				HintMessage.presentation(this, "图片过大 ，请重新选择照片再进行上传");
			}
		}
		// Request code 3 takes the "data" parcelable bitmap from the extras as-is, with no
		// rotation or scaling.
		if (requestCode == 3)
		{
			Bundle localBundle = data.getExtras();
			if (localBundle != null)
			{
				if (pickingFront) {
					this.frontBitmap = ((Bitmap)localBundle.getParcelable("data"));
					frontImage.setImageBitmap(this.frontBitmap);
					pickingFront = false;
				}else if (pickingBack) {
					this.backBitmap = ((Bitmap)localBundle.getParcelable("data"));
					backImage.setImageBitmap(this.backBitmap);
					pickingBack = false;
				}

			}
		}
	}
	}
}

/*******************************以上为选择拍照或者相册上传*************************************/
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.human_autherti);
		// Reused for every camera capture, so a new capture overwrites any previous temp.jpg.
		tempFile = new File(getExternalCacheDir(), "temp.jpg");

		titleView = (TextView) findViewById(R.id.title);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText)findViewById(R.id.phone_edit);
		idEdit = (EditText)findViewById(R.id.id_edit);
		nameLabel = (TextView) findViewById(R.id.name_tv);
		infoLabel = (TextView) findViewById(R.id.info_tv);

		frontImage = (ImageView) findViewById(R.id.id_img_positive);
		frontImage.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.id_img_back);
		backImage.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.human_authenti_btn);
		submitButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		Intent intent=getIntent();
		states = intent.getStringExtra("states");
		// "1" selects organization mode and reads the extra org fields; every other value takes
		// the natural-person branch, which reads only orgname.
		if (states.equals("1")) {           //1是机构用户
			naturalPerson = false;
			titleView.setText("机构认证");
			infoLabel.setText("个人信息");
			nameLabel.setText("法人姓名");
			orgName = intent.getStringExtra("orgname");
			orgShortName = intent.getStringExtra("orgShortName");
			orgPhone = intent.getStringExtra("orgPhone");
			orgLocation = intent.getStringExtra("orgLocation");
			orgBusiness = intent.getStringExtra("orgBusiness");
			orgBusinessImg = intent.getStringExtra("orgBusinessImg");
		}else {      //2是自然人用户
			states.equals("2");
			naturalPerson = true;
			infoLabel.setText("自然人信息");
			nameLabel.setText("用户姓名");
			orgName = intent.getStringExtra("orgname");
		}
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");  //登录账户
		userId = intent.getStringExtra("userId");
		account = intent.getStringExtra("account");
		orgId = intent.getStringExtra("orgid");
		// The phone is cached per account under the key account + "phoneNum"; when a non-empty
		// value is found the field is filled and disabled so it cannot be edited.
		savedPhone = PrefsCache.getInstance(this)
				.getStringOrDefault(account+"phoneNum", "");
		if (!savedPhone.equals("")) {
			phoneEdit.setEnabled(false);
			phoneEdit.setText(savedPhone);
		}
	}
	@Override
	public void onClick(View view){

		switch (view.getId()) {
		//身份证正面图片的选择
		case R.id.id_img_positive:
			// Setting one flag and clearing the other makes a tap on the other image override an
			// earlier unfinished pick.
			pickingFront = true;
			pickingBack = false;
			showPickDialog();
			break;
		case R.id.id_img_back:
			pickingBack = true;
			pickingFront = false;
			showPickDialog();
			break;
		case R.id.human_authenti_btn:
			try {
				String name = nameEdit.getText().toString().trim();
				String phone = phoneEdit.getText().toString().trim();
				String id = idEdit.getText().toString().trim();
				// Both card bitmaps must be present besides the three trimmed text fields,
				// otherwise only a hint is shown.
				if (name.isEmpty()||phone.isEmpty()||id.isEmpty()||frontBitmap==null||backBitmap==null) {
					HintMessage.presentation(HumanAuthenti.this, "请填写完整信息");
				}else {
					// validate returns "合法" for an acceptable ID number; any other return value is
					// an error text shown to the user unchanged.
					String sid = IdCardValidator.validate(id);
					if (sid.equals("合法")) {
						if (FormValidator.isMobileNumber(phone)) {
							progressDialog = ProgressDialog.show(HumanAuthenti.this, getString(R.string.authentication_user),
									getString(R.string.wait), true);
							// Not cancelable, so the dialog stays up until code outside onClick
							// dismisses it.
							progressDialog.setCancelable(false);
							 // The task gets the trimmed values, so stray spaces around the inputs
							 // never reach the submission.
							 new Thread(new HumanAuthSubmitTask(this, name,phone, id)).start();
						}else {
							HintMessage.presentation(HumanAuthenti.this, "手机号码不合法");
						}
					}else {
						HintMessage.presentation(HumanAuthenti.this, sid);
					}
				}
			} catch (Exception e) {
				// Any exception from validation or dialog setup is only printed; the user sees no
				// message.
				e.printStackTrace();
			}
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}
	}
}
