/*
 * Screen for writing a comment on an event, with up to three photos. One RequestParams object is
 * the shared state: photos go into it under three slot keys as they are added, and the helper
 * listeners read and clear those slots. submitComment adds the text and event id before publishing
 * it. Photos come from a popup that picks camera or gallery, then from that source; each is
 * decoded, saved to a file and shown as a preview.
 */
package com.telvirio.www.home;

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
import com.drabeno.service.http.ActivityApi;
import com.drabeno.util.BitmapUtil;
import com.drabeno.util.ImageLoader;
import com.drabeno.util.NameUtil;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.R;
import com.telvirio.www.entity.Event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PostActivity extends DrabenoActivity {
	
	/**
	 * Self reference so the helper listeners in this package can reach the Activity as
	 * activity.activity.
	 */
	PostActivity activity=PostActivity.this;
	public RequestParams params = new RequestParams();
	private String photoPath;
	private Event event;
	private Button submitButton;
	private ImageButton addPhotoButton;
	EditText commentInput;
	LinearLayout photoContainer;
	/**
	 * Slot (0 to 2) filled by the latest addPhoto call; RemovePhotoListener copies it when it is
	 * constructed.
	 */
	int photoIndex = -1;
	DisplayMetrics displayMetrics;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_input);
		displayMetrics = activity.getResources().getDisplayMetrics();
		Bundle bundle = activity.getIntent().getExtras();
		// The launching screen must supply the event under "event"; its id is sent as pid with the
		// comment.
		event = (Event) bundle.getSerializable("event");
		initViews();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String action = "";
		// Request 1004 is the camera, which writes to EXTRA_OUTPUT and may return no Intent, so it
		// skips the null check; every other code needs data and reads its action.
		if(requestCode != 1004){
			if(data == null){
				return;
			}else{
				action = data.getAction();
			}
		}
		File f = null;
		Bitmap bit = null;
		switch (requestCode) {
		case 10002:{
			// The popup reports its choice through the result's action: "10001" starts the camera
			// and "10002" starts the gallery chooser.
			if(action.equals("10001")){
				// photoPath is a file name with a leading slash, kept in a field because the
				// camera result (1004) reads it back relative to external storage.
				photoPath = "/"+ NameUtil.uniqueName() + ".jpg";
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoPath)));
				startActivityForResult(cameraIntent, 1004);
			}else if(action.equals("10002")){
				//打开系统相册选择图片
				Intent intent = new Intent();
                 /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT); 
                /* 取得相片后返回本画面 */
                startActivityForResult(Intent.createChooser(intent, "选择相片"), 1003);
			}
			break;
		}
		case 1003:{//相册图片
			ContentResolver resolver = getContentResolver();
			Uri imgpath = null;
			imgpath = data.getData();
			InputStream im = null;
			if (imgpath != null) {
				try {
					im = resolver.openInputStream(imgpath);
					bit = BitmapUtil.decode(im, 600,600);
					f = ImageLoader.saveBitmap(bit, null);
					addPhoto(bit, f);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure opening, decoding or saving the picture ends in this toast; the
					// stream is closed either way.
					Toast("啊噢~图片读取失败");
				} finally {
					if (im != null) {
						try {
							im.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
			break;
		}
		case 1004:{//照相机图片

			File temp;
			try {
				temp = new File(Environment.getExternalStorageDirectory() + photoPath);
				FileInputStream im = null;
				try {
				    im = new FileInputStream(temp);
					// Reads the whole camera file in one call, sized by available(); any failure
					// here is only logged, with no message to the user.
					byte[] imgbytes = new byte[im.available()];
					im.read(imgbytes);
					bit = BitmapUtil.decode(imgbytes, 600,600);
					f = ImageLoader.saveBitmap(bit, null);
					addPhoto(bit, f);
				} catch (Exception e) {
					
					e.printStackTrace();
				} finally {
					if (im != null) {
						try {
							im.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			} 
			break;
		}
		}
	}


	
	private void addPhoto(Bitmap bitmap, File file) throws FileNotFoundException{
		// Takes the first free slot in the order one, two, three and records its index;
		// AddPhotoListener opens the picker only while a slot is free.
		View photoView = LayoutInflater.from(activity).inflate(R.layout.photo_item_layout, null);
		if(!params.has("company_placeshowone")){
			params.put("company_placeshowone", file);
			photoIndex = 0;
		}else if(!params.has("company_placeshowtwo")){
			params.put("company_placeshowtwo", file);
			photoIndex = 1;
		}else if(!params.has("company_placeshowthree")){
			params.put("company_placeshowthree", file);
			photoIndex = 2;
		}
		ImageView photoImageView = (ImageView) photoView.findViewById(R.id.img);
		photoImageView.setImageBitmap(bitmap);
		ImageButton deletePhotoButton = (ImageButton) photoView.findViewById(R.id.btn_del);
		deletePhotoButton.setVisibility(View.VISIBLE);
		// photoIndex is set above before the listener is built, because the listener copies it to
		// know which slot to clear.
		deletePhotoButton.setOnClickListener(new RemovePhotoListener(this, photoView));
		int childCount = photoContainer.getChildCount();
		// Inserted just before the container's last child, so that child stays last.
		photoContainer.addView(photoView, childCount - 1);
		updatePhotoButton();
	}
	
	private void initViews(){
		this.setTitle((TextView) findViewById(R.id.page_title), "写评论");
		this.setBack(findViewById(R.id.back));
		photoContainer = (LinearLayout) findViewById(R.id.img_parent);
		commentInput = (EditText) findViewById(R.id.text);
		commentInput.addTextChangedListener(new CommentInputWatcher(this));
		addPhotoButton = (ImageButton) findViewById(R.id.btnAddImg);
		addPhotoButton.setOnClickListener(new AddPhotoListener(this));
		submitButton = (Button) findViewById(R.id.btn_sure);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	final void updatePhotoButton(){
		// Four children means three photo previews plus the last child, so the add button is
		// hidden at the limit and shown again below it.
		if(photoContainer.getChildCount() >= 4){
			addPhotoButton.setVisibility(View.GONE);
		}else{
			addPhotoButton.setVisibility(View.VISIBLE);
		}
	}

	protected void submitComment() {
		String content = commentInput.getText().toString().trim();
		// Text is trimmed first, and empty text or text under 3 characters is rejected with a
		// toast, sending nothing; for example, "  ab " becomes "ab", length 2, and is rejected.
		if(content.equals("")){
			this.Toast("请写点什么哦~");
		}else if(content.length() < 3){
			this.Toast("啊噢~评论字数太少了");
		}else{
			// content and pid join the photo slots already in params, so one request carries the
			// text, the event id and up to three files.
			params.put("content", content);
			params.put("pid", event.id);
			// SubmitCallback closes the dialog opened here on both success and failure.
			DrabenoAlertDialog.loadDialog(this.activity);
			ActivityApi.getInstance().publishComment(params, new SubmitCallback(this));
		}
	}

}
