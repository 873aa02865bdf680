/*
 * Lets a user submit event text plus up to three photos to earn points. Photos arrive through
 * onActivityResult. The add-picture listener opens a picker with request 10002, and the picker's
 * reply launches either the camera (1004) or a gallery chooser (1003). Each returned image is
 * decoded, saved to a file and passed to addPicture. The shared params object holds the photo
 * files under three fixed keys, and the same keys drive the three-photo limit checked by
 * ProvideEventAddPicClickListener. Submit adds the text to params and sends it through UserService
 * once the content checks pass.
 */
package com.telvirio.www.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabeno.basic.DrabenoActivity;
import com.drabeno.basic.DrabenoAlertDialog;
import com.drabeno.service.http.UserService;
import com.drabeno.util.BitmapUtil;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.NameUtil;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 提供活动信息赚积分
 */
public class ProvideEventActivity extends DrabenoActivity{
	ProvideEventActivity self = this;
	LinearLayout picContainer;
	EditText contentInput;
	private ImageButton addPicButton;
	private Button submitButton;
	/**
	 * Its three photo keys also serve as the record of which photo slots are filled.
	 */
	public RequestParams params = new RequestParams();
	DisplayMetrics metrics;
	/**
	 * Slot (0 to 2) of the most recently added photo, or -1 before any photo is added.
	 */
	int picIndex = -1;
	/**
	 * File name of the pending camera shot. It is set before the camera starts and read back when
	 * request 1004 returns.
	 */
	private String picPath;
	
	/**
	 * Stores the file under the first key not yet present, checked in the order one, two, three,
	 * and records that slot in picIndex.
	 */
	private void addPicture(Bitmap bitmap,File file) throws FileNotFoundException{
		final View view = LayoutInflater.from(self).inflate(R.layout.item_place_cert,null);
		if( !params.has("company_placeshowone")){
			params.put("company_placeshowone", file);
			picIndex = 0;
		}else if( !params.has("company_placeshowtwo")){
			params.put("company_placeshowtwo", file);
			picIndex = 1;
		}else if( !params.has("company_placeshowthree")){
			params.put("company_placeshowthree", file);
			picIndex = 2;
		}
		((ImageView)view.findViewById(R.id.cert_pic)).setImageBitmap(bitmap);
		ImageButton remove = (ImageButton)view.findViewById(R.id.remove_pic);
		remove.setVisibility(View.VISIBLE);
		remove.setOnClickListener(new RemovePlaceClickListener(this,view));
		// The thumbnail is inserted at len-1, in front of the container's last child. For example,
		// a container holding only that one child has len 1, so the first thumbnail goes at index
		// 0.
		int len = picContainer.getChildCount();
		picContainer.addView(view, len-1);
		updateAddButton();
	}

	
	private void initViews() {
		setTitle((TextView) findViewById(R.id.title),"提供活动信息赚积分");
		setBack(findViewById(R.id.back));
		ImageButton actionBtn = (ImageButton) findViewById(R.id.action);
		actionBtn.setVisibility(View.VISIBLE);
		actionBtn.setOnClickListener(new ProvideEventRulesClickListener(this));
		picContainer = (LinearLayout) findViewById(R.id.place_pic_container);
		contentInput = (EditText) findViewById(R.id.content);
		contentInput.addTextChangedListener(new ProvideEventTextWatcher(this));
		addPicButton = (ImageButton) findViewById(R.id.add_pic);
		addPicButton.setOnClickListener(new ProvideEventAddPicClickListener(this));
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(new LoginCheckClickListener(this));
	}
	
	final void updateAddButton(){
		
		// Four children means three thumbnails plus the one child they are inserted in front of,
		// so the add button hides when the photo limit is reached.
		if( picContainer.getChildCount() >= 4 ){
			addPicButton.setVisibility(View.GONE);
		}else{
			addPicButton.setVisibility(View.VISIBLE);
		}
	}
	
	protected void submit() {
		// The content is trimmed, so input made only of whitespace gets the empty message, and one
		// or two characters get the too-short message.
		String content = contentInput.getText().toString().trim();
		if(content.equals("")){
			Toast("请填写活动信息相关文字哦~");
		}else if( content.length() < 3){
			Toast("啊噢~字数太少了");
		}else{
			params.put("content", content);
			// A loading dialog is shown before the asynchronous request starts.
			DrabenoAlertDialog.loadDialog(self);
			UserService.getInstance().subscribeEvent(params, new ProvideEventCallback(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String respond = "";
		// The camera result 1004 is exempt because a camera given EXTRA_OUTPUT may return a null
		// Intent. Every other result needs data, whose action carries the picker's choice.
		if(requestCode != 1004){
			if(data == null)
				return;
			else
				respond = data.getAction();
		}
		switch (requestCode) {
		case 10002:
			if (respond.equals("10001")) {// 返回10001,说明用户点击了拍照
				// 激活摄像头
				picPath = "/" + NameUtil.uniqueName() + ".jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), picPath)));
				startActivityForResult(intent, 1004);
			} else if (respond.equals("10002")) {// 检测到用户点击了选择照片
				// 激活系统图库，选择一张图片
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(
						Intent.createChooser(intent, "选择相片"), 1003);
			}
			break;
		case 1003:
			ContentResolver resolver = getContentResolver();
			// 照片的原始资源地址
			Uri selectURI = data.getData();
			if (selectURI != null) {
				InputStream fis = null;
				try {
					// 使用ContentProvider通过URI获取原始图片
					fis = resolver.openInputStream(selectURI);
					// 展示压缩后的图片
					Bitmap bitmap = BitmapUtil.decode(fis,600,600);
					File file = ImageLoader.saveBitmap(bitmap, null);
					addPicture(bitmap,file);
				} catch (Exception e) {
					e.printStackTrace();
					// A read failure from the gallery is logged and shown to the user, and no
					// thumbnail is added.
					Toast("啊噢~图片读取失败");
				}finally{
					if(fis != null){
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}				
				}
			}
			break;
		case 1004:// 拍照返回
			// 从sd卡读取拍照保存的图片

			try {
				File file = new File(
						Environment.getExternalStorageDirectory() + picPath);
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					// The buffer is sized by available() and filled by a single read call.
					byte[] buffers = new byte[fis.available()];
					fis.read(buffers);
					// 展示压缩后的图片
					Bitmap bitmap = BitmapUtil.decode(buffers,600,600);
					addPicture(bitmap,ImageLoader.saveBitmap(bitmap,null));
				} catch (Exception e) {
					// A failure on the camera path is only logged, with no message shown to the
					// user.
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provide_event);
		// The display density is cached here for ProvideEventTextWatcher, which sizes the text
		// input in dp.
		metrics = self.getResources().getDisplayMetrics();
		initViews();
	}
}
