/*
 * Lets the user pick a destination by keyword search: text typed into et_poi becomes an
 * asynchronous AMap place search in the chosen city, and the results fill lv_bourn through
 * BournAdapter. The launching intent's "action" extra decides which extras are read at start and
 * which result code is returned. Tapping a row sends the place's title and "latitude,longitude"
 * back to the caller and closes the screen. The list field is written only by onPoiSearched and
 * read by onItemClick, and the adapter is built from that same list, so rows and positions match.
 */
package com.example.yibucar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.yibucar.R;
import com.example.yibucar.adapters.BournAdapter;
import com.example.yibucar.utils.AppUtils;

import java.util.List;

//目的地搜索
public class Bournw1Activity extends FragmentActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
		AdapterView.OnItemClickListener {

	/**
	 * Read from the intent and compared against NowCar, SubscripeStart and SubscripeEnd, both to
	 * pick which extras initDatas reads and which result code onItemClick sets.
	 */
	private String action;// 动作标志

	private TextView title_text;
	private Button btn_left;
	private View title;
	private ListView lv_bourn;
	private EditText et_poi;
	private TextView tv_citys_bournw;
	private BournAdapter mAdapter;
	/**
	 * Each edit of et_poi calls initPois once per character now in the field, so emptying the
	 * field starts no search from here; every call replaces query.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			for (int i = 0; i < et_poi.getText().length(); i++) {
				initPois();
			}

		}
	};

	// pois
	private PoiResult poiResult; // poi返回的结果
	/**
	 * The query most recently built by initPois; onPoiSearched ignores replies whose query does
	 * not equal it.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	/**
	 * Rows currently shown in lv_bourn; null until the first reply with places arrives, and
	 * indexed by position in onItemClick.
	 */
	private List<PoiItem> list;// poiList 对象
	/**
	 * City passed to the search; when null, initPois falls back to a fixed city name.
	 */
	private String citys;// 城市

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bourn);
		initDatas();
		initViews();
	}

	private void initDatas() {
		Intent it = getIntent();
		// For SubscripeEnd only the city is read; NowCar and SubscripeStart also read the start
		// site.
		action = it.getStringExtra("action");
		// 用车
		if (action.equals("NowCar") || action.equals("SubscripeStart")) {
			// 出发地
			mstartSite = it.getStringExtra("StartSite");
			citys = it.getStringExtra("City");
		} else if (action.equals("SubscripeEnd")) {
			// 市
			citys = it.getStringExtra("City");
		}
	}

	private String mstartSite;

	private void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);

		title_text = (TextView) findViewById(R.id.title_text);
		btn_left.setBackgroundResource(R.drawable.btn_left);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		title_text.setText("请输入目的地");
		title_text.setTextColor(getResources().getColor(R.color.black));
		title = findViewById(R.id.title);
		title.setBackgroundResource(R.color.white);
		btn_left.setOnClickListener(this);
		tv_citys_bournw = (TextView) findViewById(R.id.tv_citys_bournw);
		// Shows the city the search runs in, which is null when the caller sent none.
		tv_citys_bournw.setText(citys);
		et_poi = (EditText) findViewById(R.id.et_poi);
		et_poi.addTextChangedListener(textWatcher);
		et_poi.setOnClickListener(this);
		lv_bourn = (ListView) findViewById(R.id.lv_bourn);
		lv_bourn.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs a search on every resume with the current text, so the first visit searches with an
		// empty keyword.
		initPois();
	}

	private void initPois() {
		if (citys != null) {
			// The keyword is the field's whole current text and the category is left empty.
			query = new PoiSearch.Query(et_poi.getText().toString(), "", citys);
		} else {
			query = new PoiSearch.Query(et_poi.getText().toString(), "", "西安");
		}

		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		// A new PoiSearch is made per call; its reply arrives through onPoiSearched on this
		// activity.
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_poi:// 搜索框

			// Clearing the text fires afterTextChanged with an empty field, so no new search
			// starts and the current list stays shown.
			et_poi.setText("");

			break;

		case R.id.btn_left:
			this.finish();
			break;
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Code 0 is handled as success; 27 and 32 show the network and key messages, and any other
		// code shows nothing.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				// Replies to older queries are dropped. Only a reply with places to the last built
				// query replaces `list`, which onItemClick indexes.
				if (result.getQuery().equals(query)) {
					poiResult = result;
					List<PoiItem> pois = poiResult.getPois();
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();

					// Places win over city suggestions, which win over the no-data message; a
					// reply without places leaves the old list in place.
					if (pois != null && pois.size() > 0) {
						list = pois;
						mAdapter = new BournAdapter(Bournw1Activity.this, list);
						lv_bourn.setAdapter(mAdapter);
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						showSuggestCity(suggestionCities);
					} else {
						AppUtils.showInfo(Bournw1Activity.this, "对不起，没有搜索到相关数据！");

					}
				}
			} else {
				AppUtils.showInfo(Bournw1Activity.this, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			AppUtils.showInfo(Bournw1Activity.this, "搜索失败,请检查网络连接！");

		} else if (rCode == 32) {
			AppUtils.showInfo(Bournw1Activity.this, "key验证无效！");
		}
	}

	/**
	 * 显示当前城市输入提示
	 * 
	 * @param cities
	 *            城市信息列表
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		// Builds one message with a header and one line per suggested city, so two cities give
		// three lines.
		String infomation = "推荐城市\n";
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		AppUtils.showInfo(this, infomation);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position comes from the adapter built on list, so it indexes the same items.
		String EndSites = list.get(position).getTitle();
		double EndSiteAx = list.get(position).getLatLonPoint().getLatitude();
		double EndSiteAy = list.get(position).getLatLonPoint().getLongitude();
		// Latitude comes before longitude, joined by a comma, so 34.26 and 108.94 give
		// "34.26,108.94".
		String EndSitesXY = EndSiteAx + "," + EndSiteAy;

		Intent intent = new Intent();
		intent.putExtra("EndSites", EndSites);
		intent.putExtra("EndSitesXY", EndSitesXY);
		// 保存位置
		if (action.equals("NowCar")) {
			setResult(99, intent);
		} else if (action.equals("SubscripeStart")) {
			setResult(98, intent);
		} else if (action.equals("SubscripeEnd")) {
			setResult(97, intent);
		}
		finish();
	}

}
