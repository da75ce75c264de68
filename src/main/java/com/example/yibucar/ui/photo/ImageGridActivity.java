/*
 * Shows the images of one album in a grid and uploads the tapped image as the driver's head
 * picture; the images arrive as a serialized ImageItem list. The left button closes the screen and
 * the right one is hidden. A tap goes through upload, which reads the signed-in driver id from the
 * userinfos preferences and sends business code B_143 through AsyncTaskUtil. The screen closes
 * when the server reports success.
 */
package com.example.yibucar.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UpLoadDriverPic;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册中的图片，选中的一张上传为头像
 */
public class ImageGridActivity extends Activity {

	private List<ImageItem> dataList;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_grid);
		// The extra holds a list of ImageItem paths; if it is absent, dataList stays null and the
		// grid shows no cells.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(TestPicActivity.EXTRA_IMAGE_LIST);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_text)).setText("选择头像");
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return dataList == null ? 0 : dataList.size();
			}

			@Override
			public Object getItem(int position) {
				return dataList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Only new cells are inflated; every call reloads the image for its position,
					// so a recycled cell is redrawn with the right picture.
					convertView = View.inflate(ImageGridActivity.this, R.layout.item_image_grid, null);
				}
				ImageLoader.getInstance().displayImage("file://" + dataList.get(position).imagePath,
						(ImageView) convertView.findViewById(R.id.image));
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				upload(dataList.get(position));
			}
		});
	}

	private void upload(ImageItem item) {
		UpLoadDriverPic bean = new UpLoadDriverPic();
		bean.setBusinessCode(Code.B_143);
		// Without a stored id, the default 0 is sent as "0".
		bean.setDriverID(String.valueOf(getSharedPreferences("userinfos", Context.MODE_PRIVATE).getInt("user_id", 0)));
		// The whole file is decoded at full size before being converted into the request string.
		bean.setHeadImg(AppUtils.BitmapToString(BitmapFactory.decodeFile(item.imagePath)));
		AsyncTaskUtil.getInstance(this).requestData(bean, new ICallBack() {
			@Override
			public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
				// A null or unsuccessful response is reported as a network error; otherwise state
				// "1" means the upload was accepted, and any other state shows the server's
				// message.
				if (resultBean == null || !resultBean.getSuccess()) {
					AppUtils.showInfo(ImageGridActivity.this, "网络异常");
				} else if ("1".equals(resultBean.getState())) {
					AppUtils.showInfo(ImageGridActivity.this, "头像上传成功");
					finish();
				} else {
					AppUtils.showInfo(ImageGridActivity.this, resultBean.getMsg());
				}
			}
		});
	}
}
