/*
 * Edits the user's profile: nickname, gender, school and avatar, prefilled from a MineResult
 * passed in the "key" bundle and kept in the loaded_ fields. Gender taps set sex, the school row
 * opens SearchSchoolActivity for a result, and the avatar row opens a popup whose album or camera
 * choice leads into the system crop, which fills avatarBitmap and sets address. Saving uploads the
 * avatar first when address is set, then the profile fields, both through netUpdate, which
 * refreshes HomeActivity.mine and finishes on success. The back button and back key compare
 * current values with the loaded_ ones and ask before discarding changes.
 */
package com.brabelio.tv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.brabelio.tv.bean.MineRoot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.BitmapUtils;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Locale;

import net.tsz.afinal.http.AjaxParams;

/**
 * 个人资料编辑
 */
public class PersonalActivity extends BaseActivity {

	ImageView sex_nan_iv;// 男

	ImageView sex_nv_iv;// 女

	EditText nickname_edit;// 昵称
	
	TextView school_name;//学校名称

	RelativeLayout avatar_bg;// 头像背景

	private CircleImageView avatar;// 头像

	RelativeLayout rl_photo;//头像的弹出框

	/**
	 * Null until a crop returns; a non-null value means a new avatar awaits upload and always
	 * forces the discard prompt on leaving.
	 */
	private String address;// 裁剪后头像的文件名

	private Bitmap avatarBitmap; // 裁剪后的头像

	private FileInputStream stream;// 文件流

	private File file;//存放路径

	private File tempFile;// 图片路径

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; the school search
	 * uses 5 and is recognised instead by its result code.
	 */
	private int IMAGE_CODE = 10;// 相册

	private int PHOTO_REQUEST_CUT = 200;

	private int CAMERA = 1;// 相机

	// 初始化ImageLoader
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	private String sex;
	/**
	 * sex is null until a gender is tapped. loaded_sex holds the loaded value, "" when nothing was
	 * loaded.
	 */
	private String loaded_sex = "";

	private String loaded_name;// 昵称
	private String loaded_school_name;//学校名称

	@Override
	public void addView(FrameLayout rootContainer) {
		View view = inflater.inflate(R.layout.activity_personal, null);
		rootContainer.addView(view);
		initView(view);
		title_bar_title.setText("完善资料");
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("保存");
		title_right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title_right_text.setTextColor(Color.parseColor("#ffffff"));
		title_right_text.setOnClickListener(this);
	}

	/**
	 * Binds views and wires clicks; tapping the rl_photo layer itself hides the popup, while its
	 * album and camera rows start a pick.
	 */
	private void initView(View view) {
		sex_nan_iv = (ImageView) view.findViewById(R.id.sex_nan_iv);
		sex_nv_iv = (ImageView) view.findViewById(R.id.sex_nv_iv);
		sex_nan_iv.setOnClickListener(this);
		sex_nv_iv.setOnClickListener(this);

		nickname_edit = (EditText) view.findViewById(R.id.nickname_edit);
		
		RelativeLayout school_selected_rl=(RelativeLayout) view.findViewById(R.id.school_selected_rl);
		school_selected_rl.setOnClickListener(this);	
		
	    school_name=(TextView) view.findViewById(R.id.school_name);

		avatar_bg = (RelativeLayout) view.findViewById(R.id.avatar_bg);
		avatar = (CircleImageView) view.findViewById(R.id.avatar); 
		avatar_bg.setOnClickListener(this);
		
		rl_photo=(RelativeLayout) view.findViewById(R.id.rl_photo);
		rl_photo.setOnClickListener(this);
		
		RelativeLayout rl_photo_album=(RelativeLayout) view.findViewById(R.id.rl_photo_album);
		rl_photo_album.setOnClickListener(this);
		
		RelativeLayout rl_camera=(RelativeLayout) view.findViewById(R.id.rl_camera);
		rl_camera.setOnClickListener(this);
		
		// Without the "key" bundle, loaded_name and loaded_school_name stay null. The text never
		// equals null, so leaving always asks for confirmation.
		if (getIntent().getBundleExtra("key") != null) {
			if (getIntent().getBundleExtra("key").getSerializable("mineResult") != null) {
				MineRoot.MineResult mineResult = (MineRoot.MineResult) getIntent().getBundleExtra("key").getSerializable("mineResult");
				loaded_sex = mineResult.getSex();
				
				loaded_name=mineResult.getName();
				loaded_school_name=mineResult.getSchool_name();

				// A non-empty avatar URL turns on the circular background and loads the image
				// through the shared ImageLoader; otherwise the background is cleared and the
				// default picture shown.
				if (mineResult.getAvatar_url() != null && mineResult.getAvatar_url().length() > 0) {
					avatar_bg.setBackgroundResource(R.drawable.personal_avatar_circle);
					imageLoader.displayImage(mineResult.getAvatar_url(), avatar);
				} else {
					avatar_bg.setBackgroundResource(0);
					avatar.setImageResource(R.drawable.default_personal_avatar);
				}
                 
                // When getSchool_name() is null, loaded_school_name is null too, so the empty
                // school text never matches it and leaving always prompts.
                if(mineResult.getSchool_name()!=null&&mineResult.getSchool_name().length()>0){
                	school_name.setText(mineResult.getSchool_name());
                }else{
                	school_name.setText("");
                	school_name.setHint("请选择学校");
                }
                
				// A blank loaded name leaves the field empty, and a back press then finds it
				// differs from loaded_name.
				if (mineResult.getName() != null && mineResult.getName().trim().length() > 0) {
					nickname_edit.setText(mineResult.getName());
				}

				// A value other than "男" or "女" leaves both icons at their layout defaults.
				if (mineResult.getSex() != null) {
					if (mineResult.getSex().equals("男")) {

						sex_nan_iv.setBackgroundResource(R.drawable.personal_nan_true);
						sex_nv_iv.setBackgroundResource(R.drawable.personal_nv_false);
					} else if (mineResult.getSex().equals("女")) {

						sex_nv_iv.setBackgroundResource(R.drawable.personal_nv_true);
						sex_nan_iv.setBackgroundResource(R.drawable.personal_nan_false);
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
		
		   // Leaves at once only when nickname and school text match the loaded values, no cropped
		   // avatar is pending, and gender was never tapped or tapped back to loaded_sex; loaded
		   // "女" then tapping "男" shows the dialog, and a null loaded_sex skips the gender check.
		   if(nickname_edit.getText().toString().equals(loaded_name)&&school_name.getText().toString().equals(loaded_school_name)&&address==null){
			   if(sex!=null&&loaded_sex!=null&&!sex.equals(loaded_sex)){
				   OtherTools.showDialog(context, "提示", "资料尚未保存，确定放弃编辑嘛？", mHandler, "继续编辑", "放弃");
			   }else{
				   finish();
			   }
			}else{
			   OtherTools.showDialog(context, "提示", "资料尚未保存，确定放弃编辑嘛？", mHandler, "继续编辑", "放弃");
		    }
			
			break;
		case R.id.avatar_bg:
			rl_photo.setVisibility(View.VISIBLE);
			break;
		case R.id.sex_nan_iv:
			sex = "男";
			sex_nan_iv.setBackgroundResource(R.drawable.personal_nan_true);
			sex_nv_iv.setBackgroundResource(R.drawable.personal_nv_false);
			break;
		case R.id.sex_nv_iv:
			sex = "女";
			sex_nv_iv.setBackgroundResource(R.drawable.personal_nv_true);
			sex_nan_iv.setBackgroundResource(R.drawable.personal_nan_false);
			break;
		case R.id.school_selected_rl:
			Intent intent=new Intent(context,SearchSchoolActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_photo:
			rl_photo.setVisibility(View.GONE);
			break;
		case R.id.rl_photo_album:
			rl_photo.setVisibility(View.GONE);
			Intent intent_album = new Intent(Intent.ACTION_PICK);
			intent_album.setType("image/*");
			startActivityForResult(intent_album, IMAGE_CODE);
			break;
		case R.id.rl_camera:
			rl_photo.setVisibility(View.GONE);
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

			// 判断存储卡是否可以用，可用进行存储
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The camera writes its full image to a timestamped file here, which the CAMERA
				// result later sends to crop; without mounted storage the tap does nothing.
				String path = Environment.getExternalStorageDirectory() + "/" + "crash" + "/" + "pic";
				File fileDir = new File(path);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}

				tempFile = new File(fileDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
				// 使用绝对路径，指定返回文件类型为File格式
				Uri imageUri = Uri.fromFile(tempFile);
				// 指定系统相机应用存储图片的地址
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(openCameraIntent, CAMERA);
			}

			break;
		case R.id.title_search_text:// 保存按钮
			submit();
			break;

		default:
			break;
		}

	}

	/**
	 * Checks the nickname, then sends an avatar upload when a crop is pending and the profile
	 * update in every case that passes the check.
	 */
	private void submit() {
		String name = nickname_edit.getText().toString().trim();
		
		String school=school_name.getText().toString().trim();

		// An empty nickname is refused only when a non-blank name was loaded; with no loaded name
		// the profile may be saved with it empty.
		if (loaded_name != null && !loaded_name.equals("") && loaded_name.trim().length() > 0 && name.length() < 1) {
			OtherTools.ShowToast(context, "昵称不能为空");
		} else {
			try {
				if (address != null) {
					// Takes the base name between the last "/" and last "."; for address "/x.jpg"
					// that is "x", which goes to saveBitmap2, and the upload then opens SDPATH +
					// "x.JPEG".
					String newStr = address.substring(address.lastIndexOf("/") + 1, address.lastIndexOf("."));
					BitmapUtils.saveBitmap2(avatarBitmap, newStr, context);
					// Recycled right after saving, so a new crop is needed before avatarBitmap
					// holds an image again.
					if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
						avatarBitmap.recycle();
						avatarBitmap = null;
					}
					file = new File(BitmapUtils.SDPATH + newStr + ".JPEG");
					stream = new FileInputStream(file);
					avatarParams.put("file", stream, file.getName());
					String avatarUrl = "mytv/user/avatar";
					netUpdate(avatarParams, avatarUrl);
				}
			} catch (Exception e) {
				Log.e("mine_update", "avatar not saved", e);
				OtherTools.ShowToast(context, "头像上传失败");
			}

			// When gender was never tapped, loaded_sex is sent, keeping the stored gender.
			profileParams.put("name", name);
			if (sex != null && sex.length() > 0) {
				profileParams.put("sex", sex);
			} else {
				profileParams.put("sex", loaded_sex);
			}
			profileParams.put("schoolName", school);
			String url = "mytv/user";
			netUpdate(profileParams, url);
		}
	}

	/**
	 * Both parameter sets are fields, so repeated saves reuse the same objects and put fresh
	 * values into them.
	 */
	AjaxParams avatarParams = new AjaxParams();

	AjaxParams profileParams = new AjaxParams();

	/**
	 * Posts through HttpFinal.update; a success field of "1" makes HomeActivity.mine reload the
	 * profile and closes this screen, other codes go to checkError. With an avatar pending two
	 * requests run, and the first success finishes the activity.
	 */
	private void netUpdate(AjaxParams ajaxParams, String url) {
		HttpFinal http = new HttpFinal(context, url);
		http.update(ajaxParams, new HttpBase.OnFinishListener() {

			@Override
			public void onSucess(String t) {
				Log.e("mine_update", "onSucess啊" + t);
				MineRoot mineRoot = new Gson().fromJson(t, MineRoot.class);
				if (mineRoot.getSuccess().equals("1")) {
					HomeActivity.mine.netMineInfo();
					finish();
				} else {
					OtherTools.checkError(context, mineRoot.getErrorCode());
				}
			}

			@Override
			public void onFailure(int errNo, String errMsg) {
				Log.e("mine_update", "onFailure啊" + errMsg);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 25 carries the chosen school in "search_school"; it is checked apart from
		// requestCode, before the image branches.
		if(resultCode==25){
			if(data.getStringExtra("search_school")!=null){
				 school_name.setText(data.getStringExtra("search_school"));
			}
		}
		
		// The album result is cropped whenever data is present, whatever resultCode is; the camera
		// branch needs RESULT_OK because its image is in tempFile, not in data.
		if (requestCode == IMAGE_CODE) {// 相册
			if (data != null) {
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == CAMERA && resultCode == RESULT_OK) {// 相机
			crop(Uri.fromFile(tempFile));
		} else if (requestCode == PHOTO_REQUEST_CUT && data != null) {// 剪切
			// The bitmap arrives inline because crop() asks for return-data.
			avatarBitmap = data.getParcelableExtra("data");
			avatar_bg.setBackgroundResource(R.drawable.personal_avatar_circle);
			avatar.setImageBitmap(avatarBitmap);
			// Gives address a timestamp name of the form "/yyyyMMdd_hhmmss.jpg"; only its base
			// name is used later, by submit().
			String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			address = "/" + name;
			// tempFile is set only by the camera path; the catch keeps an album crop, where it can
			// still be null, from failing here.
			try {
				tempFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 裁剪图片方法
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// aspectX aspectY 是裁剪框宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片的宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);

		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// return-data makes the crop activity put the bitmap in the result extras, read back as
		// "data" under PHOTO_REQUEST_CUT.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same discard check as the back button; the back key is always consumed, so the system
		// never closes this screen on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			   if(nickname_edit.getText().toString().equals(loaded_name)&&school_name.getText().toString().equals(loaded_school_name)&&address==null){
				   if(sex!=null&&loaded_sex!=null&&!sex.equals(loaded_sex)){
					   OtherTools.showDialog(context, "提示", "资料尚未保存，确定放弃编辑嘛？", mHandler, "继续编辑", "放弃");
				   }else{
					   finish();
				   }
				}else{
				   OtherTools.showDialog(context, "提示", "资料尚未保存，确定放弃编辑嘛？", mHandler, "继续编辑", "放弃");
			    }
			   return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passed to OtherTools.showDialog; a message with what 1 finishes the screen, any other what
	 * leaves editing open.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();// 放弃
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
