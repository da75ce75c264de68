/*
 * Lets the user pick an airport from an AMap POI search and hands the choice back in two ways: as
 * an activity result, and to the shared RouteTask. The city, and whether the pick is a start or an
 * end point, come from the launching intent's "city" and "flag" extras. Every edit in the search
 * box re-runs refreshData. Its asynchronous search lands in onPoiSearched, which rebuilds
 * airportAddressList from the hits, shortening each title and dropping duplicate names. Tapping a
 * row writes the point into RouteTask, starts its route search and finishes with result code 201,
 * passing the name and coordinates as extras.
 */
package com.example.yibucar.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.yibucar.R;
import com.example.yibucar.adapters.AirportAddressAdapter;
import com.example.yibucar.bean.custom.AirportAddress;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.PositionEntity;
import com.example.yibucar.utils.RouteTask;

import java.util.ArrayList;
import java.util.List;

/**
 *   选择机场，点击列表项后返回所选机场
 */
public class AirportAddressActivity extends Activity implements PoiSearch.OnPoiSearchListener {
    
    /**
     * Serves as the fallback keyword when the box is blank and as the category of every query.
     */
    private static final String QUERY_CATEGORY_TEXT = "机场";
    private RouteTask mRouteTask;
    private AirportAddressAdapter airportAddressAdapter = null;
    /**
     * Rows shown by the adapter and indexed by the click listener; it is cleared and refilled in
     * place before each notifyDataSetChanged.
     */
    private List<AirportAddress> airportAddressList = new ArrayList<AirportAddress>();
    private PoiSearch.Query query;// 搜索初始查询条件
    /**
     * This initial value is replaced by the intent's "city" extra in refreshData before any result
     * is formatted with it.
     */
    private String currentCity = "西安";//当前城市
    private ListView airportListView;//机场列表
    private String queryText;//查询数据
    private EditText queryEditText;//输入查询文本框
    /**
     * Read from the intent; the value "start" sets RouteTask's start point on click, and any other
     * value sets the end point.
     */
    private String flag;
    
    /**
     * Cut points for formatAddressName; a terminal keyword takes precedence over a bare airport
     * keyword.
     */
    private String TERMINAL_KEYWORD = "航站楼";
    private String AIRPORT_KEYWORD = "机场";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_airport_address);
        initView();
        // queryText is still null here, so the first search lists airports for the category
        // keyword alone.
        refreshData();
        mRouteTask = RouteTask.getInstance(getApplicationContext());
    }
    
    private void initView(){
        airportListView=(ListView)findViewById(R.id.lv_airport);
        airportAddressAdapter = new AirportAddressAdapter(this);
        airportAddressAdapter.setList(airportAddressList);
        airportListView.setAdapter(airportAddressAdapter);
        airportListView.setOnItemClickListener(new AddressOnItemClickListener());
        queryEditText=(EditText)findViewById(R.id.tv_airport_address);
        queryEditText.addTextChangedListener(textWatcher);
    }
    
    //添加输入框监听器
    private TextWatcher  textWatcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole box rather than the changed span, so every keystroke fires a fresh
            // asynchronous search.
            queryText=queryEditText.getText().toString();
            refreshData();
        }
    };
       
    private void refreshData() {
        // Blank or whitespace-only input falls back to the category keyword, so clearing the box
        // lists airports again instead of searching nothing.
        if (queryText == null||queryText.trim().isEmpty()) {
        	queryText=QUERY_CATEGORY_TEXT;
        }
        Intent intent=getIntent();
        currentCity=intent.getStringExtra("city");
        flag=intent.getStringExtra("flag");
        query = new PoiSearch.Query(queryText, QUERY_CATEGORY_TEXT, currentCity);
        // Only the first page of up to 10 hits is requested; no later pages are fetched.
        query.setPageSize(10);
        query.setPageNum(0);
        //构造 PoiSearch 对象，并设置监听
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 异步poi查询
        poiSearch.searchPOIAsyn();
    }

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
	    // Only code 0 is treated as success; any other code leaves the current list as it is and
	    // shows a failure toast.
	    if (rCode == 0) {
            airportAddressList.clear();
            ArrayList<PoiItem> pois=result.getPois();
            // The list was already cleared, so after this toast notifyDataSetChanged still runs
            // and the view empties.
            if(pois.size()==0){
            	AppUtils.showInfo(this, "找不到合适的结果，换个条件吧");
            }
            for(PoiItem item:pois){
                AirportAddress airportAddress=new AirportAddress();
                airportAddress.setName(formatAddressName(item.getTitle()));
                airportAddress.setLatLonPoint(item.getLatLonPoint());
                airportAddress.setCity(item.getCityName());
                // Duplicates are checked after formatting, so two POIs whose titles shorten to the
                // same name produce one row, the first one found.
                addAddress(airportAddress);
            }
            airportAddressAdapter.notifyDataSetChanged();
	    }else{
	        AppUtils.showInfo(this, "查询失败，请稍后再试！");
	    }
	}

    /**
     * 按照规则格式化地址名称
     */
    private String formatAddressName(String title) {
        // Example with currentCity "西安市": city becomes "西安", and the title "西安咸阳国际机场T3航站楼出口" loses
        // its leading "西安". The text after "航站楼" is then cut, leaving "咸阳国际机场T3航站楼".
        String city = currentCity;
        int citySuffixIndex = city.indexOf("市");
        if (citySuffixIndex != -1) {
            city = city.substring(0, citySuffixIndex);
        }
        int cityIndex = title.indexOf(city);
        if (cityIndex != -1) {
            // Everything up to and including the first occurrence of the city name is dropped,
            // wherever in the title it appears.
            title = title.substring((cityIndex + city.length()));
        }
        
        //截取机场名字
        int terminalIndex = title.indexOf(TERMINAL_KEYWORD);
        int airportIndex = title.indexOf(AIRPORT_KEYWORD);
        // If neither keyword is present, the title is returned with only the city cut applied.
        if (terminalIndex != -1) {
            title = title.substring(0, terminalIndex + TERMINAL_KEYWORD.length());
        } else if (airportIndex != -1) {
            title = title.substring(0, airportIndex + AIRPORT_KEYWORD.length());
        }
        return title;
    }
    
    private class AddressOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes airportAddressList directly, because that list is what the
            // adapter displays.
            AirportAddress airportAddress = airportAddressList.get(position);
            Intent intent=new Intent();
            intent.putExtra("airportName", airportAddress.getName());
            // The coordinate travels as LatLonPoint.toString(), and the callers store that string
            // as the site XY unchanged.
            intent.putExtra("airLatLonXY",airportAddress.getLatLonPoint().toString());
            PositionEntity positionEntity=new PositionEntity(airportAddress.getLatLonPoint().getLatitude(), airportAddress.getLatLonPoint().getLongitude(), airportAddress.getName(), airportAddress.getCity());
            if(flag.equals("start")){
                mRouteTask.setStartPoint(positionEntity);
            }else{
                mRouteTask.setEndPoint(positionEntity);
            }
            // The route search runs before finishing, so RouteTask recomputes with the newly
            // chosen point.
            mRouteTask.search();
            // AirportArriveActivity and AirportTakeActivity both match result code 201 in
            // onActivityResult.
            setResult(201, intent);
            finish();
        }
    }
    
    /**
     * 添加检索到的地址到地址列表 添加过程中做判断如果已经存在则不再添加
     */
    private void addAddress(AirportAddress address) {
        // Linear scan by name; it is cheap because a page holds at most 10 items.
        for (AirportAddress addr : airportAddressList) {
            if (addr.getName().equals(address.getName())) {
                return;
            }
        }
        airportAddressList.add(address);
    }
}
