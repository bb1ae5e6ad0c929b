/*
 * Shows the signed-in user's profile and lets the user replace the avatar or go on to change the
 * phone and email. Profile text arrives through the launching Intent in onCreate, while email,
 * phone and member state are reloaded from PrefsCache on every onResume. A new avatar from the
 * camera, the gallery or a returned bitmap is displayed at once; commitInfo then encodes it to
 * Base64 and starts UserInfoLoadTask. handleUploadResult later turns the reply into handler
 * messages or a toast, and caches the image only when the server accepts it.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivia.adapter.BitmapUtils;
import com.dratetro.azt.asignon.ChangeInfoActivity;
import com.dratetro.azt.asignon.MainToAnthentiActivity;
import com.dratetro.azt.asignon.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.views.RoundImageView;

/**
 * 用户信息
 */

public class UserInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Preference file from which conUrl is read through AppUtils.getSignUrl.
	 */
	private static String prefsName = "preferenceTest";

	private LinearLayout backButtonLayout;
	private LinearLayout userInfoLayout;
	private LinearLayout emailLayout;
	private LinearLayout phoneLayout;
	private Button commitButton;
	private TextView userNameView;
	private TextView emailView;
	private TextView orgNameView;
	private TextView phoneView;
	private TextView phoneNumView;
	private TextView phoneShortNumView;
	private TextView addressView;
	private TextView userLoginView;
	RoundImageView userImageView;
	/**
	 * Fixed "temp.jpg" in the external cache dir; the camera writes here, and onActivityResult
	 * deletes it after decoding, so each capture reuses the same path.
	 */
	File tempPhotoFile;

	private String email;
	private String phone;
	private String realName;
	String account;
	private String shortName;
	private String tel;
	private String address;
	private String displayAddress;
	private String orgName;
	String userId;
	String conUrl;
	/**
	 * onResume overwrites this with the "menberState" PrefsCache value, which defaults to "", so
	 * clicks see that value rather than the intent's, and never see null.
	 */
	private String memberState;
	private String orgId;
	
	/** 管理员权限 */
	private String adminPower = "";
	/** 用户类型 */
	private String userType;
	private String orgState;
	
	TextView titleView;
	SharedPreferences prefs = null;
	
	ProgressDialog progressDialog;
	Handler handler = new UserInfoHandler(this);
	/**
	 * Last avatar chosen or rebuilt from the cache; commitInfo encodes it, and handleUploadResult
	 * caches it under account on success.
	 */
	Bitmap avatarBitmap; // 头像
	String avatarBase64;

	/**
	 * 处理头像上传结果
	 * 
	 * @param result
	 */
	void handleUploadResult(String result) {
		// The fixed replies "1", "4" and "TIMEOUT" map to handler codes 9, 24 and 5. Any other
		// non-null reply is parsed with ContractXmlParser, where "0" means accepted. A null result
		// does nothing, so no toast appears.
		Message message = handler.obtainMessage();
		if ("1".equals(result)) {
			message.what = 9;
			handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 5;
			handler.sendMessage(message);
		} else if (result != null) {
			if (ContractXmlParser.parseResult(result).equals("0")) {
				PrefsCache.getInstance(this).saveImage(account, avatarBitmap);
				Toast.makeText(UserInfoActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
			} else {
				// On rejection, the view reverts to the cached avatar or the default logo, because
				// the new bitmap was already displayed before the upload.
				Drawable dr = PrefsCache.getInstance(this).loadImage(account);
				if (null != dr) {
					userImageView.setImageDrawable(dr);
				} else {
					userImageView.setImageResource(R.drawable.user_logo);
				}
				Toast.makeText(UserInfoActivity.this, "头像修改不成功，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 选择头像来源：拍照或相册
	 */
	void showPhotoSourceDialog() {
		String[] items = { "拍照", "相册" };
		AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
		builder.setTitle("请选择：").setItems(items, new PhotoChoiceListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 从相册选择图片
	 */
	public final void pickImageFromGallery() {
		// Request code 2 routes the picked URI to the gallery branch of onActivityResult.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}

	/**
	 * 拍照获得图片
	 */
	public final void captureImage() {
		// The parent folder is created first so the camera has somewhere to write the EXTRA_OUTPUT
		// file.
		if (!tempPhotoFile.getParentFile().exists()) {
			tempPhotoFile.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// resultCode不为0表示成功 拍照
		if (resultCode != RESULT_CANCELED) {

			// The camera branch does not read data, because with EXTRA_OUTPUT the image comes from
			// tempPhotoFile; codes 2 and 3 depend on the returned Intent.
			if (requestCode == 1) {
				if (requestCode == 1) {
					avatarBitmap = BitmapUtils.decodeFile(tempPhotoFile.getPath(), UserInfoActivity.this);
					// The temp file is deleted right after decoding and before scaling, so a later
					// capture starts from a fresh file.
					tempPhotoFile.delete();
					avatarBitmap = BitmapUtils.scaleBitmap(avatarBitmap, 640);
					userImageView.setImageBitmap(avatarBitmap);
					commitInfo();

				}
			}
			if (data != null) {
				if (requestCode == 2) {
					// Only a true result from isWithinSizeLimit lets the image through. False shows the
					// too-large hint and uploads nothing.
					if (BitmapUtils.isWithinSizeLimit(data.getData(), UserInfoActivity.this)) {
						avatarBitmap = BitmapUtils.decodeUri(data.getData(), UserInfoActivity.this);
						// The image is rotated by the degree read from the image's file path before
						// it is scaled.
						avatarBitmap = BitmapUtils.rotateBitmap(
								BitmapUtils.readPictureDegree(BitmapUtils.getImagePath(this, data.getData())), avatarBitmap);
						avatarBitmap = BitmapUtils.scaleBitmap(avatarBitmap, 640);
						userImageView.setImageBitmap(avatarBitmap);
						commitInfo();
					} else {
						HintMessage.presentation(this, "图片过大请重新选择再上传");
					}
				}
				// Code 3 takes a ready bitmap from the "data" extra and, unlike codes 1 and 2,
				// does not scale it to 640.
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						avatarBitmap = (Bitmap) extras.getParcelable("data");
						userImageView.setImageBitmap(avatarBitmap);
						commitInfo();
					}
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		
		// Commit calls commitInfo directly, so it also runs with no new image, falling back to the
		// cached avatar or an empty string.
		case R.id.commit_info_btn:
			commitInfo();
			break;
		case R.id.phone_btn: {
			// Member state "2" opens ChangeInfoActivity with type "2" and the current phone. Any
			// other state sends the user to MainToAnthentiActivity with the full profile, plus a
			// toast asking for real-name authentication first.
			if (memberState.equals("2")) {
				Intent intent = new Intent(UserInfoActivity.this, ChangeInfoActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("userId", userId);
				intent.putExtra("conUrl", conUrl);
				intent.putExtra("account", account);
				intent.putExtra("info", phone);
				startActivity(intent);
			} else {
				Intent intent = new Intent(UserInfoActivity.this, MainToAnthentiActivity.class);
				intent.putExtra("account", account);
				intent.putExtra("userType", userType);
				intent.putExtra("orgState", orgState);
				intent.putExtra("adminPower", adminPower);
				intent.putExtra("menberState", memberState);
				intent.putExtra("orgid", orgId);
				intent.putExtra("orgname", orgName);
				intent.putExtra("loginname", account);
				intent.putExtra("userId", userId);
				intent.putExtra("conUrl", conUrl);
				startActivity(intent);
				Toast.makeText(UserInfoActivity.this, "请先进行实名认证", Toast.LENGTH_SHORT).show();

			}
		}
			break;
		case R.id.email_btn: {
			// Same rule as the phone entry, but with type "1" and the current email as info.
			if (memberState.equals("2")) {
				Intent intent = new Intent(UserInfoActivity.this, ChangeInfoActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("userId", userId);
				intent.putExtra("conUrl", conUrl);
				intent.putExtra("account", account);
				intent.putExtra("info", email);
				startActivity(intent);
			} else {
				Intent intent = new Intent(UserInfoActivity.this, MainToAnthentiActivity.class);
				intent.putExtra("account", account);
				intent.putExtra("userType", userType);
				intent.putExtra("orgState", orgState);
				intent.putExtra("adminPower", adminPower);
				intent.putExtra("menberState", memberState);
				intent.putExtra("orgid", orgId);
				intent.putExtra("orgname", orgName);
				intent.putExtra("loginname", account);
				intent.putExtra("userId", userId);
				intent.putExtra("conUrl", conUrl);
				startActivity(intent);
				Toast.makeText(UserInfoActivity.this, "请先进行实名认证", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		}
	}

	private void commitInfo() {
		// Three cases fill avatarBase64. A new bitmap is JPEG-encoded at quality 80. With no new
		// bitmap but a cached drawable, the drawable is redrawn into avatarBitmap and the cached
		// Base64 string is reused. With neither, the value is "".
		if (avatarBitmap == null) {
			if (null == PrefsCache.getInstance(this).loadImage(account)) {
				avatarBase64 = "";
			} else {
				Drawable database = PrefsCache.getInstance(this).loadImage(account);
				Bitmap bitmap = null;

				// The bitmap takes the drawable's intrinsic size; ARGB_8888 keeps transparency
				// when the drawable is not opaque, and RGB_565 otherwise uses half the bytes per
				// pixel.
				bitmap = Bitmap.createBitmap(database.getIntrinsicWidth(),

				database.getIntrinsicHeight(),

				database.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

				Canvas canvas = new Canvas(bitmap);

				// Bounds are set before draw so the drawable fills the whole new bitmap.
				database.setBounds(0, 0, database.getIntrinsicWidth(),

				database.getIntrinsicHeight());

				database.draw(canvas);
				avatarBitmap = bitmap;
				avatarBase64 = PrefsCache.getInstance(this).getString(account);
			}
		} else {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			avatarBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		}

		// Both avatar fields are filled before the task is created, so it starts with their final
		// values.
		UserInfoLoadTask loadTask = new UserInfoLoadTask(this);
		loadTask.execute();

	}

	/**
	 * 创建用户信息Activity对象。
	 * 
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		tempPhotoFile = new File(getExternalCacheDir(), "temp.jpg");

		prefs = getSharedPreferences(prefsName, 0);
		// conUrl comes from the "preferenceTest" file and is passed on with userId in each intent
		// built by onClick.
		conUrl = AppUtils.getSignUrl(prefs);

		Intent intent = this.getIntent();
		intent.getStringExtra("status");
		this.account = intent.getStringExtra("account");
		this.realName = intent.getStringExtra("realName");
		this.orgName = intent.getStringExtra("orgname");
		this.shortName = intent.getStringExtra("shortname");
		this.tel = intent.getStringExtra("tel");
		this.address = intent.getStringExtra("address");
		// The address extra is decoded from Base64 as GBK for display; the raw value stays in
		// address.
		displayAddress = ContractXmlParser.decodeBase64Gbk(address);

		this.userId = intent.getStringExtra("userId");
		userType = intent.getStringExtra("userType");
		orgState = intent.getStringExtra("orgState");
		this.orgId = intent.getStringExtra("orgId");
		this.memberState = intent.getStringExtra("menberState");
		titleView = (TextView) findViewById(R.id.title);
		userImageView = (RoundImageView) findViewById(R.id.userImage);
		// The avatar falls back to R.drawable.user_logo when the cache has no image for this
		// account.
		Drawable dr = PrefsCache.getInstance(this).loadImage(account);
		if (null != dr) {
			userImageView.setImageDrawable(dr);
		} else {
			userImageView.setImageResource(R.drawable.user_logo);
		}
		userLoginView = (TextView) findViewById(R.id.userLoginTextView);
		userLoginView.setText(this.account);
		commitButton = (Button) findViewById(R.id.commit_info_btn);
		commitButton.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.phoneTextView);
		// phone and email are still null here; onResume fills both views before the user can
		// interact.
		phoneView.setText(phone);
		phoneShortNumView = (TextView) findViewById(R.id.phoneShortNumTextView);
		phoneShortNumView.setText(shortName);

		userNameView = (TextView) findViewById(R.id.user_name_tv);
		userNameView.setText(this.realName);// 用户名
		phoneLayout = (LinearLayout) findViewById(R.id.phone_btn);
		phoneLayout.setOnClickListener(this);
		emailLayout = (LinearLayout) findViewById(R.id.email_btn);
		emailLayout.setOnClickListener(this);
		userInfoLayout = (LinearLayout) findViewById(R.id.lin_my_userInfo);
		userInfoLayout.setOnClickListener(new UserInfoRefreshListener(this));
		emailView = (TextView) findViewById(R.id.emailTextView);
		emailView.setText(email);
		orgNameView = (TextView) findViewById(R.id.orgNameTextView);
		orgNameView.setText(orgName);
		phoneNumView = (TextView) findViewById(R.id.phoneNumTextView);
		phoneNumView.setText(tel);
		addressView = (TextView) findViewById(R.id.userAddressTextView);
		addressView.setText(displayAddress);

		adminPower = intent.getStringExtra("adminPower");
		backButtonLayout = (LinearLayout) findViewById(R.id.backButton);
		backButtonLayout.setOnClickListener(new UserInfoFinishListener(this));

	}

	@Override
	protected void onResume() {

		// Keys are prefixed with account, so account "abc" reads "abcemail" and "abcphoneNum",
		// while memberState uses an unprefixed key. Reloading on every resume picks up values
		// stored while another screen was open.
		this.email = PrefsCache.getInstance(this).getStringOrDefault(account + "email", "");
		this.phone = PrefsCache.getInstance(this).getStringOrDefault(account + "phoneNum", "");
		this.memberState = PrefsCache.getInstance(this).getStringOrDefault("menberState", "");

		// With the default of "", a missing value shows the unbound label "未绑定".
		if (email.equals("") || email == null) {

			emailView.setText("未绑定");
		} else {
			emailView.setText(email);
		}

		if (phone.equals("") || phone == null) {

			phoneView.setText("未绑定");
		} else {
			phoneView.setText(phone);
		}
		super.onResume();
	}
}
