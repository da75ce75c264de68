/*
 * Lets the user pick a trip start point or destination. On create it requests the user's saved
 * addresses, and the views are bound and the saved list is filled only when that answer arrives.
 * Typing in the address field runs an asynchronous POI keyword search whose hits fill a second
 * list. Tapping a saved address copies its name into the field, which starts the same search.
 * Tapping a POI hands it to the shared RouteTask as start or end point, starts a route search and
 * closes with result code 998 carrying the place name and coordinates; the "flag" extra picks
 * start mode ("2") or destination mode.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.example.yibucar.R;
import com.example.yibucar.adapters.BournAdapter;
import com.example.yibucar.adapters.HistoryAddressAdapter;
import com.example.yibucar.bean.CommonSite;
import com.example.yibucar.bean.CommonSiteResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.UserInfoBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.PositionEntity;
import com.example.yibucar.utils.RouteTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认搜索地址页面
 */
public class DefaultAddressActivity extends Activity implements OnClickListener, OnItemClickListener, OnGeocodeSearchListener, OnPoiSearchListener {

	private Button left;
	private EditText et_person_end_address;
	private ListView lv_person_collection, lv_bourn;

	private HistoryAddressAdapter mHistoryAdapter;
	private BournAdapter mAdapter;
	/**
	 * Latest response to the saved-address request; initViews and the saved-list click handler
	 * both read its list.
	 */
	private CommonSiteResBean combean;
	private PoiResult poiResult;
	/**
	 * Hits from the latest accepted POI search; a row index in lv_bourn is an index into this
	 * list.
	 */
	private java.util.List<PoiItem> poiList;
	/**
	 * Starts empty and is filled once from combean, so its indexes line up with combean.getList().
	 */
	private java.util.List<CommonSite> list = new ArrayList<CommonSite>();
	private SharedPreferences prefers;
	private Integer position = -1;
	private String locationXY;
	/**
	 * Replaced by the launch intent in initDatas; onGeocodeSearched adds extras to it and returns
	 * it as the result.
	 */
	Intent intent = new Intent();
	private String citys = "";
	/**
	 * Most recent POI query; onPoiSearched accepts only results whose query equals this one.
	 */
	private Query query;
	private GeocodeSearch geocoderSearch;
	private RouteTask mRouteTask;
	private TextView tv_activity_title;
	/**
	 * "2" means start-point mode; any other value is treated as destination mode and reported back
	 * as "1".
	 */
	private String flag = "3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_address);
		// Views are not set up here; initViews runs from mCallback once the saved-address
		// request answers, so the view fields stay null until then.
		initDatas();
		// Needs prefers, which initDatas sets, so these two calls must keep this order.
		getHistoryAddress();
		mRouteTask = RouteTask.getInstance(getApplicationContext());
	}

	private void initDatas() {
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		try {
			intent = getIntent();
			// Only this read is guarded; the "City" read below reuses the same intent.
			flag = intent.getStringExtra("flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		citys = intent.getStringExtra("City");
		prefers = getSharedPreferences("userinfos", Activity.MODE_PRIVATE);
	}

	private void initPois() {

		// When no "City" extra was passed, the search falls back to the fixed city value "029".
		if (citys != null) {
			query = new Query(et_person_end_address.getText().toString(), "", citys);
		} else {
			query = new Query(et_person_end_address.getText().toString(), "", "029");
		}
		// Only the first page of ten hits is requested, and page numbers start at 0.
		query.setPageSize(10);
		query.setPageNum(0);

		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// 开始搜索
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 获取常用地址
	 */
	private void getHistoryAddress() {
		UserInfoBean ubean = new UserInfoBean();
		ubean.setBusinessCode(Code.B_104);
		// A missing stored user_id is sent as 0.
		ubean.setUserID(prefers.getInt("user_id", 0));
		AsyncTaskUtil.getInstance(this).requestData(ubean, mCallback);
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		findViewById(R.id.btn_right).setVisibility(Button.INVISIBLE);
		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left1);
		findViewById(R.id.title).setBackgroundResource(R.drawable.bg_01);
		tv_activity_title = (TextView) findViewById(R.id.title_text);
		tv_activity_title.setText("设置目的地");
		tv_activity_title.setTextColor(getResources().getColor(R.color.white));
		et_person_end_address = (EditText) findViewById(R.id.et_person_end_address);
		lv_person_collection = (ListView) findViewById(R.id.lv_person_collection);
		lv_bourn = (ListView) findViewById(R.id.lv_bourn);
		if (flag.equals("2")) {
			tv_activity_title.setText("设置出发地");
			et_person_end_address.setHint("输入您的出发地");
		}
		// With saved addresses present, the saved list is shown; otherwise the POI list is shown
		// and the saved list is hidden.
		if (combean.getList() != null) {
			lv_person_collection.setVisibility(ListView.VISIBLE);
		} else {
			lv_bourn.setVisibility(ListView.VISIBLE);
			lv_person_collection.setVisibility(ListView.GONE);
		}
		et_person_end_address.addTextChangedListener(textWatcher);
		et_person_end_address.setOnClickListener(this);
		// Prefilling the field fires textWatcher, so a POI search starts at once for the passed
		// start site.
		if (intent.getStringExtra("StartSite") != null) {
			et_person_end_address.setText(intent.getStringExtra("StartSite"));
		}
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_bourn.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The list adapter is built from poiList, so the clicked row index is also an index
				// into poiList.
				PoiItem poiItem = poiList.get(arg2);
				// The display name is district plus title, for example "X区" + "Y广场" gives "X区Y广场",
				// and the coordinates are sent as "latitude,longitude".
				String EndSites = poiItem.getAdName() + poiItem.getTitle();
				String EndSitesXY = poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude();
				Intent intent = new Intent();
				intent.putExtra("EndSites", EndSites);
				intent.putExtra("EndSitesXY", EndSitesXY);
				PositionEntity positionEntity = new PositionEntity(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), EndSites, poiItem.getCityName());
				if (flag.equals("2")) {
					intent.putExtra("flag", "2");
					mRouteTask.setStartPoint(positionEntity);
				} else {
					intent.putExtra("flag", "1");
					mRouteTask.setEndPoint(positionEntity);
				}
				mRouteTask.search();
				intent.putExtra("list", "list");
				// Callers look for result code 998 together with the "flag" extra to tell start
				// from destination.
				setResult(998, intent);
				finish();
			}
		});
		// 常用地址搜索条目点击事件
		lv_person_collection.setOnItemClickListener(this);
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each pass builds a fresh query and starts a search; because onPoiSearched drops
			// results not matching the latest query, only answers for the current text fill the
			// list.
			for (int i = 0; i < et_person_end_address.getText().length(); i++) {
				initPois();
			}
			// Clearing the text swaps back from POI hits to the saved addresses.
			if (et_person_end_address.getText().length() != 0) {
				lv_bourn.setVisibility(ListView.VISIBLE);
				lv_person_collection.setVisibility(ListView.GONE);
			} else {
				lv_bourn.setVisibility(ListView.GONE);
				lv_person_collection.setVisibility(ListView.VISIBLE);
			}
		}
	};

	// 异步获取数据回调方法
	private ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null) {
				// combean is kept even on failure, and initViews runs on every answer.
				combean = (CommonSiteResBean) resultBean;
				if (resultBean.getSuccess()) {
					// Saved addresses are copied only when the request succeeded and the state is
					// "1"; other answers just bind the views.
					if (combean.getState().equals("1")) {
						if (combean.getList() != null) {
							list.addAll(combean.getList());
						}
						initViews();
						// The adapter is attached after initViews because lv_person_collection is
						// null until then.
						mHistoryAdapter = new HistoryAddressAdapter(DefaultAddressActivity.this, lv_person_collection, list);
						lv_person_collection.setAdapter(mHistoryAdapter);
					} else {
						initViews();
					}
				} else {
					initViews();
				}
			} else {
				AppUtils.showInfo(DefaultAddressActivity.this, "网络异常");
			}
		}
	};

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Setting the text fires textWatcher, so choosing a saved address also starts a POI search
		// for its name.
		et_person_end_address.setText(combean.getList().get(arg2).getVipAddressName());
		locationXY = combean.getList().get(arg2).getVipAddressXy();
		position = arg2;
	}

	@Override
	public void onClick(View v) {
		// Tapping the field clears it, which through textWatcher shows the saved list again.
		switch (v.getId()) {
		case R.id.et_person_end_address:
			et_person_end_address.setText("");
			break;
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only code 0 is handled; any other code ends here without a message.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				// The first geocode hit is taken, and its point is sent as a string under
				// "locationXY".
				intent.putExtra("locationXY", address.getLatLonPoint().toString());
				if (flag.equals("2")) {
					intent.putExtra("flag", "2");
				} else {
					intent.putExtra("flag", "1");
				}
				setResult(998, intent);
				finish();
			} else {
				AppUtils.showInfo(DefaultAddressActivity.this, "您输入的地方不存在");
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Answers to older queries are dropped so a slow response cannot overwrite newer
				// hits.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;

					List<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys(); // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

					// poiList and the adapter are replaced together so the click index stays
					// valid; on no hits the previous list stays shown.
					if (pois != null && pois.size() > 0) {
						poiList = pois;
						mAdapter = new BournAdapter(this, poiList);
						lv_bourn.setAdapter(mAdapter);
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
						AppUtils.showInfo(DefaultAddressActivity.this, "对不起，没有搜索到相关数据！");
					} else {
						AppUtils.showInfo(DefaultAddressActivity.this, "对不起，没有搜索到相关数据！");
					}
				}
			} else {
				AppUtils.showInfo(DefaultAddressActivity.this, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			AppUtils.showInfo(this, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			AppUtils.showInfo(this, "key验证无效！");
		}
	}

	/**
	 * 显示推荐城市
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		// Builds one message with a line per city giving its name, city code and ad code, then
		// shows it.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
		}
		AppUtils.showInfo(this, infomation);
	}
}
