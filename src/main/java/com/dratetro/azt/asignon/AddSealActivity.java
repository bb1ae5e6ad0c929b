/*
 * Builds a seal entry from a name, a type chosen in a spinner and an image from the camera, the
 * gallery or a handwriting screen, then uploads it with SealUploadTask. Each image source is
 * started with its own request code and lands in onActivityResult, which decodes the picture,
 * stores it in sealBitmap and previews it in the image view. The commit click checks name, type
 * and image in that order, shows a blocking dialog and disables the button before the upload
 * starts. handleUploadResult turns the reply into a handler message, and sealType must be non-null
 * before the image or commit button is tapped, because both call equals on it.
 */
package com.dratetro.azt.asignon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.fenmevo.signature.SignatureActivity;
import com.welrivia.adapter.BitmapUtils;

import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.user.activity.StringPair;

public class AddSealActivity extends Activity implements View.OnClickListener {
	private LinearLayout backLayout;
	private ImageView sealImageView;
	String loginName;
	private Spinner sealTypeSpinner;
	/**
	 * Spinner labels; onCreate adds two entries for administrators and one otherwise.
	 */
	private List typeList = new ArrayList();
	String sealType;
	String sealImagePath;
	private ArrayAdapter typeAdapter;
	Bitmap sealBitmap; // 所选印模图片
	/**
	 * True only after a request-code-3 result delivers a bitmap; a gallery pick resets it to
	 * false.
	 */
	boolean capturedFromCamera = false;
	String orgId,userId,conUrl;
	String adminPower; //0表示非管理员，1表示管理员
	private String memberState;
	EditText sealNameEdit;
	Button commitButton;
	public ProgressDialog progressDialog;
	/**
	 * Fixed path the camera app writes the full-size photo to; it is deleted once decoded, and
	 * each capture overwrites it.
	 */
	File tempFile;
	/**
	 * Created with the instance so uploads finishing on another thread have a target to post to.
	 */
	Handler handler=new AddSealHandler(AddSealActivity.this);

	// 根据上传印模的返回结果向 handler 发送消息
	static void handleUploadResult(AddSealActivity activity, String result) {
		Message message = activity.handler.obtainMessage();
		// Mapping: "1" gives what 9, "4" gives 24, "TIMEOUT" gives 5, any other non-null text is
		// parsed into flag and reason under what 1, and null posts nothing.
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 5;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			StringPair sealResult = ContractXmlParser.parseStatusReason(result);
			message.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("flag", sealResult.first);
			bundle.putString("reason", sealResult.second);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * Opens the system image picker for external images; the picked Uri returns under request code
	 * 2.
	 */
	public final void openGallery() {
		Intent localIntent = new Intent("android.intent.action.PICK",
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(localIntent, 2);
	}

	public final void openCamera() {
		// Parent folders are created first so the file Uri handed to the camera points into an
		// existing directory.
		if (!this.tempFile.getParentFile().exists())
			this.tempFile.getParentFile().mkdirs();
		Uri localUri = Uri.fromFile(this.tempFile);
		Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The "output" extra asks for the full-size photo to be written to tempFile; the reply
		// comes back under request code 1.
		localIntent.putExtra("output", localUri);
		startActivityForResult(localIntent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode,
								 Intent imgdata) {
		super.onActivityResult(requestCode, resultCode, imgdata);
		// A cancelled picker or camera leaves sealBitmap and the preview unchanged.
		if (resultCode != RESULT_CANCELED) {
			// The camera result is read from tempFile rather than from the returned intent, so it
			// is handled before the null check on imgdata.
			if (requestCode == 1) {
				this.sealBitmap = BitmapUtils.decodeFile(this.tempFile.getPath(),
					this);
				this.tempFile.delete();
				this.sealBitmap = BitmapUtils.scaleBitmap(this.sealBitmap, 1280);
				this.sealImageView.setImageBitmap(this.sealBitmap);
			}
			if (imgdata != null) {
				if (requestCode == 2) {
					// Oversized gallery images are refused before decoding; the earlier bitmap, if
					// any, stays in place.
					if (BitmapUtils.isWithinSizeLimit(imgdata
						.getData(), this)) {
						this.sealBitmap = BitmapUtils.decodeUri(imgdata
							.getData(), this);
						// The bitmap is rotated by the orientation read from the image file on
						// disk, then scaled the same way as the camera photo.
						this.sealBitmap = BitmapUtils.rotateBitmap(BitmapUtils
							.readPictureDegree(BitmapUtils.getImagePath(this,
								imgdata.getData())), this.sealBitmap);
						this.sealBitmap = BitmapUtils.scaleBitmap(
							this.sealBitmap, 1280);
						this.sealImageView.setImageBitmap(this.sealBitmap);
					} else {
						HintMessage.presentation(AddSealActivity.this,
							"图片过大 ，请重新选择合适图片进行上传");
					}
					// Reset even when the image was refused for size.
					this.capturedFromCamera = false;
				}
				if (requestCode == 3) {
					// Request code 3 brings a bitmap in the "data" extra; nothing changes when the
					// extras are missing.
					Bundle extras = imgdata.getExtras();
					if (extras != null) {
						this.sealBitmap = ((Bitmap) extras
							.getParcelable("data"));
						this.sealImageView
							.setImageBitmap(this.sealBitmap);
						this.capturedFromCamera = true;
					}
				}
				// The handwriting screen is recognised by result code 5; its bytes under
				// "handWrittenData" are decoded, and empty or missing bytes show a prompt to sign
				// again.
				if (resultCode == 5) {
					byte[] ba = imgdata.getExtras().getByteArray(
						"handWrittenData");
					if ((ba != null) && (ba.length > 0)) {
						this.sealBitmap = BitmapFactory.decodeByteArray(ba, 0,
							ba.length);
						this.sealImageView.setImageBitmap(this.sealBitmap);
					} else {
						HintMessage.presentation(AddSealActivity.this,
							"你没有签名，请重新签名");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				this.finish();
				break;
			case R.id.addseal_img:
				// Seal type "1" offers only camera and gallery, so which == 2 (handwriting) can
				// only arrive from the three-item list.
				String[] choose = {"拍照", "相册", "手写签名"};
				String[] choose1 = {"拍照", "相册"};
				String[] choose2 ;
				if(sealType.equals("1")){
					choose2=choose1;
				}else{
					choose2=choose;
				}
				AlertDialog.Builder calnerAlert = new AlertDialog.Builder(AddSealActivity.this);
				calnerAlert.setTitle("请选择：").setItems(choose2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							openCamera();
						} else if (which == 1) {
							openGallery();
						} else if (which == 2) {
							Intent handWrittemIntent = new Intent(AddSealActivity.this, SignatureActivity.class);
							// Opens SignatureActivity under request code 5.
							startActivityForResult(handWrittemIntent, 5);
						}
					}
				});
				calnerAlert.setNegativeButton("取消", null);
				calnerAlert.show();
				break;
			case R.id.addseal_commit:
				// Checks run name (trimmed), then type, then image; the first failure shows a hint
				// and stops.
				if(!sealNameEdit.getText().toString().trim().isEmpty()){
					if( !sealType.equals("") && sealType!=null ){
						if(sealBitmap==null){
							HintMessage.presentation(AddSealActivity.this, "请选择印章图片");
							return;
						}
						progressDialog =
							ProgressDialog.show(AddSealActivity.this,
								getString(R.string.authentication_user),
								getString(R.string.wait), true);
						// Not cancelable, so the user cannot dismiss it with back while the upload
						// runs.
						progressDialog.setCancelable(false);
						if(sealImageView==null){
							HintMessage.presentation(AddSealActivity.this, "印模图片不能为空");
						}else{
							new SealUploadTask(AddSealActivity.this).execute();
						}
						// Disabled after the dialog is shown so another tap cannot launch a second
						// upload.
						commitButton.setEnabled(false);
					}else{
						HintMessage.presentation(AddSealActivity.this, "请选择印章类型");
					}
				}else{
					HintMessage.presentation(AddSealActivity.this, "印模命名不能为空");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_seal);
		// Kept in the app's external cache directory under one fixed name.
		tempFile = new File(getExternalCacheDir(), "temp.jpg");
		sealTypeSpinner = (Spinner) findViewById(R.id.seal_type_spinner);
		backLayout = (LinearLayout) findViewById(R.id.backButton);
		commitButton=(Button) findViewById(R.id.addseal_commit);
		sealNameEdit=(EditText) findViewById(R.id.addseal_name);
		sealImageView=(ImageView) findViewById(R.id.addseal_img);
		backLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		sealImageView.setOnClickListener(this);
		Intent intent = AddSealActivity.this.getIntent();
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		orgId = intent.getStringExtra("orgId");
		adminPower = intent.getStringExtra("adminPower");
		memberState = intent.getStringExtra("menberState");
		// adminPower "1" offers 公章 and 私章; any other value offers only 私章.
		if(adminPower.equals("1")){
			typeList.add("公章");
			typeList.add("私章");
		}else{
			typeList.add("私章");
		}

		typeAdapter = new ArrayAdapter(AddSealActivity.this, android.R.layout.simple_spinner_item, typeList);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sealTypeSpinner.setAdapter(typeAdapter);
		sealTypeSpinner.setOnItemSelectedListener(new SealTypeSelectListener(this));
	}
}
