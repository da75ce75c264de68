/*
 * Lets the user search points of interest through the AMap POI search and save a picked one as a
 * new address for the stored user. Typing in the field or returning to the screen starts an
 * asynchronous search with the current text. onPoiSearched fills the list with the matching
 * results, and a tap on a row sends that row's title and coordinates as an add-address request.
 * The query and list fields are shared between these steps: a result is shown only if its query
 * equals the latest one stored, and taps index into the latest result list. The request's callback
 * closes the loading dialog and finishes the screen on success.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.example.yibucar.R;
import com.example.yibucar.adapters.BournAdapter;
import com.example.yibucar.bean.AddAddressBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;

import java.util.List;

public class AddressActivity extends Activity implements OnClickListener,OnPoiSearchListener,OnItemClickListener{
	
	private View title;
	private Button btn_left;
	private TextView title_text;
	private PoiSearch.Query query;
	private EditText ed_address_poi;
	private PoiResult poiResult; // poi返回的结果
	private ListView lv_address;
	private List<PoiItem> list;
	private BournAdapter mAdapter;
	private SharedPreferences prefers;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address);
		initViews();
	}

	private void initViews() {
		// The dialog is created once here and is shown only while the add-address request is
		// pending.
		loadingDialog = new LoadingDialog(AddressActivity.this, "新增地址中...");
		prefers=getSharedPreferences("userinfos", Context.MODE_PRIVATE);
		btn_left =(Button) findViewById(R.id.btn_left);
		title_text =(TextView) findViewById(R.id.title_text);
		btn_left.setBackgroundResource(R.drawable.btn_left);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
		title_text.setText("请输入目的地");
		title_text.setTextColor(getResources().getColor(R.color.black));
		title = findViewById(R.id.title);
		title.setBackgroundResource(R.color.white);
		btn_left.setOnClickListener(this);
		ed_address_poi = (EditText)findViewById(R.id.ed_address_poi);
		ed_address_poi.addTextChangedListener(textWatcher);
		ed_address_poi.setOnClickListener(this);
		
		lv_address = (ListView)findViewById(R.id.lv_address);
		lv_address.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is refreshed with whatever text the field still holds,
		// including an empty keyword when the screen first opens.
		initPois();
	}
	private void initPois() {
		// Keyword from the field, an empty category and a fixed city string, so the search runs
		// within that one city.
		query = new PoiSearch.Query(ed_address_poi.getText().toString(),"", "西安");
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}
	
	
	
	private TextWatcher textWatcher = new TextWatcher() {  
        
        @Override  
        public void onTextChanged(CharSequence cs, int start, int before,  
                int count) {  
              
        }  
          
        @Override  
        public void beforeTextChanged(CharSequence cs, int start, int count,  
                int after) {  
               
        }  
          
        @Override  
        public void afterTextChanged(Editable s) {  
            // Calls initPois once per character in the field: three characters start three
            // searches, each replacing query, and an empty field starts none.
            for(int i=0;i<ed_address_poi.getText().length();i++)
            {
            	initPois();
            }
        }  
    }; 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ed_address_poi:
			// Clearing the field leaves empty text, so afterTextChanged starts no search and the
			// old list stays on screen.
			ed_address_poi.setText("");
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rCode) {
		
	}
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// rCode 0 means success; 27 and 32 show their own messages, and any other code shows
		// nothing.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
                // 搜索poi的结果  
                if (result.getQuery().equals(query)) { 
                    poiResult = result;  
                    List<PoiItem> pois = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    if (pois != null && pois.size() > 0) {  
                    	// The list field is replaced only here, so the positions onItemClick
                    	// receives refer to the latest non-empty result.
                    	list = pois;
            			mAdapter = new BournAdapter(AddressActivity.this,list);
            			lv_address.setAdapter(mAdapter);
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                    	showSuggestCity(suggestionCities);
                    }else{
                    	AppUtils.showInfo(AddressActivity.this, "对不起，没有搜索到相关数据！");
                    }
                }
            }else{
            	AppUtils.showInfo(AddressActivity.this, "对不起，没有搜索到相关数据！");
            }
		}else if(rCode ==27){
			AppUtils.showInfo(AddressActivity.this, "搜索失败,请检查网络连接！");
		}else if(rCode ==32){
			AppUtils.showInfo(AddressActivity.this, "key验证无效！");
		}
		
	}

	private void showSuggestCity(List<SuggestionCity> cities) {
	    // Builds one line per suggested city with its name, city code and ad code, and shows them
	    // all in a single message.
	    String infomation = "推荐城市\n";
	    for (int i = 0; i < cities.size(); i++) {
	        infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
	                + cities.get(i).getCityCode() + "城市编码:"
	                + cities.get(i).getAdCode() + "\n";
	    }
	    AppUtils.showInfo(AddressActivity.this, infomation);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String EndSites = list.get(position).getTitle();
		// Coordinates are joined latitude first, then longitude; for example, 12.5 and 45.25 give
		// "12.5,45.25".
		String EndSitesXY = list.get(position).getLatLonPoint().getLatitude()+","+list.get(position).getLatLonPoint().getLongitude();
		AddressSubmit(EndSites,EndSitesXY);
	}
	
	private void AddressSubmit(String EndSites, String EndSitesXY) {
		AddAddressBean addbean = new AddAddressBean();
		addbean.setBusinessCode(Code.B_105);
		// If no user_id is stored, the request falls back to 0.
		addbean.setUserID(prefers.getInt("user_id", 0));
		addbean.setAddress(EndSites);
		addbean.setAddressXy(EndSitesXY);
		loadingDialog.show();
		AsyncTaskUtil.getInstance(AddressActivity.this).requestData(addbean,mCallback);
	}
	
	private ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// The dialog is dismissed before anything else, so it closes on every outcome,
			// including a null response.
			if(loadingDialog !=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(resultBean !=null){
				// If getSuccess is false, nothing is shown and the screen stays open; only state
				// "1" finishes the screen.
				if(resultBean.getSuccess()){
					if(resultBean.getState().equals("1")){
						AppUtils.showInfo(AddressActivity.this, resultBean.getMsg());
						finish();
					}else{
						AppUtils.showInfo(AddressActivity.this, resultBean.getMsg());
					}
				}
			}else{
				AppUtils.showInfo(AddressActivity.this, "网络异常");
			}
			
		}
	};
	
	
}
