/*
 * Shows the image folders returned by AlbumHelper in a grid. When a folder is tapped, it opens
 * ImageGridActivity with that folder's image list and then closes itself. onCreate initializes the
 * helper from getHelper with the application context, loads the folder list in initData, and
 * builds the views in initView. That order matters because the grid adapter is created from
 * dataList. When data loads, a drawable is also decoded into the public static bimap.
 */
package com.example.yibucar.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.yibucar.R;

import java.io.Serializable;
import java.util.List;

public class TestPicActivity extends Activity {
	/**
	 * Key under which the tapped folder's image list travels in the Intent to ImageGridActivity.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private Button btn_left;
	private TextView tv_title;
	public static Bitmap bimap ;

	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	List<ImageBucket> dataList;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_bucket);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dataList = helper.getImagesBucketList(false);
		bimap=BitmapFactory.decodeResource(
				getResources(),
				R.drawable.text_03);
	}


	/**
	 * 初始化view视图
	 */
	private void initView() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE rather than GONE keeps the right button's space in the title bar layout.
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		tv_title = (TextView) findViewById(R.id.title_text);
		tv_title.setText("相册");
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(TestPicActivity.this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.notifyDataSetChanged();

				Intent intent = new Intent(TestPicActivity.this, ImageGridActivity.class);
				// putExtra needs a Serializable here, so the list is cast; the cast throws if the
				// List implementation does not implement Serializable.
				intent.putExtra(EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivity(intent);
				// Finishing here means Back from the image grid does not return to this folder
				// list.
				finish();
			}

		});
	}

}
