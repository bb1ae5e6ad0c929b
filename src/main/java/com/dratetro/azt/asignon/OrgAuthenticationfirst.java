/*
 * Collects an organisation's name, short name, phone, address and business licence plus a picture,
 * checks them, and hands everything to HumanAuthenti. Tapping the picture opens a chooser whose
 * PhotoSourceDialogListener calls takePhoto (request 1, camera output in tempPhotoFile) or
 * pickFromAlbum (request 2). onActivityResult then turns the result into photoBitmap and shows it.
 * Tapping next checks that every field and the picture are present, validates their formats, and
 * on success forwards the fields, the picture as Base64 JPEG, "states" "1" and the session values
 * from the launching intent.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.welrivia.adapter.BitmapUtils;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.avatar.FormValidator;

public class OrgAuthenticationfirst extends Activity implements View.OnClickListener {

	private EditText orgNameEdit;
	private EditText orgShortNameEdit;
	private EditText orgPhoneEdit;
	private EditText orgLocationEdit;
	private EditText orgBusinessEdit;
	private ImageView authImageView;
	private Button nextButton;
	private LinearLayout backLayout;
	private String conUrl;
	private String loginName;
	private String userId;
	private String account;
	private String orgId;
	private String errorMessage;

	// 存放拍照图片的File
	File tempPhotoFile;
	/**
	 * Latest picture, already scaled for requests 1 and 2. It stays null until a picture arrives,
	 * and a null value fails next's completeness check.
	 */
	Bitmap photoBitmap;

	/**
	 * The album result returns as request 2 and is handled only when the data intent is non-null.
	 */
	public final void pickFromAlbum() {
		// 启动系统相册
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 设置返回值
		startActivityForResult(intent, 2);
	}

	/**
	 * Must run after onCreate sets tempPhotoFile. With EXTRA_OUTPUT the camera writes the image
	 * into that file instead of returning it, which is why request 1 is handled before the data
	 * null check.
	 */
	public final void takePhoto() {
		// Creates the cache folder if it is missing, so the camera has somewhere to write.
		if (!tempPhotoFile.getParentFile().exists()) {
			tempPhotoFile.getParentFile().mkdirs();
		}
		// 启动照相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 设置关联文件,并设置返回值
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result changes nothing, so an earlier picture stays selected.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 1) {
				photoBitmap = BitmapUtils.decodeFile(
						tempPhotoFile.getPath(), this);
				// The temporary file is deleted right after decoding, and the next capture reuses
				// its fixed temp.jpg name.
				tempPhotoFile.delete();
				photoBitmap = BitmapUtils.scaleBitmap(photoBitmap,1280);
				authImageView.setImageBitmap(photoBitmap);
			}
			if (data != null) {
				if (requestCode == 2) {
					// An image that fails BitmapUtils.isWithinSizeLimit is rejected with a
					// too-large hint and leaves photoBitmap unchanged.
					if (BitmapUtils.isWithinSizeLimit(data.getData(), this)) {
						photoBitmap = BitmapUtils.decodeUri(data.getData(),
								this);
						String path = BitmapUtils.getImagePath(this, data.getData());
						// Rotation is read from the image file path and applied before scaling.
						int degree = BitmapUtils.readPictureDegree(path);
						photoBitmap = BitmapUtils.rotateBitmap(degree,
								photoBitmap);
						photoBitmap = BitmapUtils.scaleBitmap(photoBitmap,1280);
						authImageView.setImageBitmap(photoBitmap);
					} else {
						HintMessage.presentation(OrgAuthenticationfirst.this
								,"图片过大 ，请重新选择后再进行上传");
					}

				}
				// Request 3 takes the bitmap from the "data" extra as-is, without the rotation or
				// scaling of the other paths.
				if (requestCode == 3) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						photoBitmap = (Bitmap) extras.getParcelable("data");
						authImageView.setImageBitmap(photoBitmap);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// b says whether the form may be submitted; errorMessage keeps the hint for the first
		// check that failed.
		boolean b = false;
		switch (view.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.org_authentication_img:
			// Order matters: PhotoSourceDialogListener treats index 0 as the camera and 1 as the
			// album.
			final String[] photosource = { "拍照", "相册" };
			AlertDialog.Builder builder = new AlertDialog.Builder(
					OrgAuthenticationfirst.this);
			builder.setTitle("请选择：")
					.setItems(photosource, new PhotoSourceDialogListener(this));
			// With a null listener the cancel button simply closes the dialog.
			builder.setNegativeButton("取消", null);
			builder.show();

			break;
		case R.id.org_next_btn:
			// 校验是否填写
			String orgName = orgNameEdit.getText().toString().trim();
			String orgShortName = orgShortNameEdit.getText().toString().trim();
			String orgPhone = orgPhoneEdit.getText().toString().trim();
			String orgLocation = orgLocationEdit.getText().toString().trim();
			String orgBusiness = orgBusinessEdit.getText().toString().trim();
			// A field that is empty after trimming, or a missing picture, fails here before any
			// format check.
			if (orgName.isEmpty() || orgShortName.isEmpty()|| orgPhone.isEmpty() || orgLocation.isEmpty()|| orgBusiness.isEmpty() || photoBitmap == null) {
				b = false;
			} else {
				b = true;
			}
			
			// Format checks run in this order and stop at the first failure: licence via isIdCard,
			// address via isChineseText, phone via isPhoneNumber. Example: a valid licence with a
			// non-Chinese address reports the address message even if the phone is also wrong.
			if (b) {
				if (!FormValidator.isIdCard(orgBusiness)) {
					errorMessage = "请填写正确营业执照";
					b = false;
				} else if (!FormValidator.isChineseText(orgLocation)) {
					errorMessage = "机构地址格式不正确，请输入中文";
					b = false;
				}else if(!FormValidator.isPhoneNumber(orgPhone)){
					errorMessage = "请正确填写格式为“区号+号码”的座机号码";
					b = false;
				}
			} else {
				errorMessage = "请填写完整信息";
			}
			
			if (b) {
				intent.setClass(this, HumanAuthenti.class);
				intent.putExtra("states", "1");// 提交是机构的state 1.
				intent.putExtra("orgname",orgNameEdit.getText().toString().trim());
				intent.putExtra("orgShortName",orgShortNameEdit.getText().toString().trim());
				intent.putExtra("orgPhone",orgPhoneEdit.getText().toString().trim());
				intent.putExtra("orgLocation",orgLocationEdit.getText().toString().trim());
				intent.putExtra("orgBusiness",orgBusinessEdit.getText().toString().trim());
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Compressed as JPEG at quality 80 and encoded with Base64.DEFAULT, which inserts
				// line breaks, so the receiver must Base64-decode the string.
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				String photo = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
				intent.putExtra("orgBusinessImg", photo);

				// 传递上个页面的数据
				intent.putExtra("loginname", loginName);
				intent.putExtra("userId", userId);
				intent.putExtra("conUrl", conUrl);
				intent.putExtra("account", account);
				intent.putExtra("orgid", orgId);
				startActivity(intent);
			} else {
				HintMessage.presentation(OrgAuthenticationfirst.this
						,errorMessage);
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_authenticationfirst);
		tempPhotoFile = new File(getExternalCacheDir(), "temp.jpg");

		// 机构名称
		orgNameEdit = (EditText) findViewById(R.id.org_name);
		// 机构简称
		orgShortNameEdit = (EditText) findViewById(R.id.org_short_name);
		// 机构地址
		orgLocationEdit = (EditText) findViewById(R.id.org_location);
		// 联系方式
		orgPhoneEdit = (EditText) findViewById(R.id.org_phone);
		// 营业执照
		orgBusinessEdit = (EditText) findViewById(R.id.org_business);

		authImageView = (ImageView) findViewById(R.id.org_authentication_img);
		authImageView.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.org_next_btn);
		nextButton.setOnClickListener(this);

		backLayout = (LinearLayout) findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);

		// Only five session values are read, and next passes them on unchanged when it succeeds.
		Intent intent = getIntent();
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		account = intent.getStringExtra("account");
		orgId = intent.getStringExtra("orgid");

	}

}
