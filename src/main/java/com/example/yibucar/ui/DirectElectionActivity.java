/*
 * Lets the user pick a car grade for a trip, then fetches that grade's fare settings and hands the
 * choice on. The "action" extra decides which intent extras are read and which order type ID goes
 * into both server requests. The grade list, the position-keyed checkMap and the cached selection
 * fields are shared with the adapter and kept consistent by resetCheckMap. After the fare reply,
 * "NowCar" returns the choice to the caller, while the other actions open an order submit screen.
 */
package com.example.yibucar.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yibucar.R;
import com.example.yibucar.adapters.CarGradeAdapter;
import com.example.yibucar.bean.CarGread;
import com.example.yibucar.bean.CarGreadBean;
import com.example.yibucar.bean.CarGreadResBean;
import com.example.yibucar.bean.FareConfigBean;
import com.example.yibucar.bean.FareConfigResBean;
import com.example.yibucar.bean.ResponseBean;
import com.example.yibucar.bean.SubscripeBean;
import com.example.yibucar.interfaces.ICallBack;
import com.example.yibucar.ui.custom.AirportArriveSubmitActivity;
import com.example.yibucar.ui.custom.AirportTakeSubmitActivity;
import com.example.yibucar.ui.custom.CharterCarSubmitActivity;
import com.example.yibucar.ui.custom.RateCarSubmitActivity;
import com.example.yibucar.ui.custom.SubscribeSubmitActivity;
import com.example.yibucar.utils.AppUtils;
import com.example.yibucar.utils.AsyncTaskUtil;
import com.example.yibucar.utils.Code;
import com.example.yibucar.utils.LoadingDialog;
import com.example.yibucar.utils.ViewCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectElectionActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private Button btn_direct;
	/**
	 * The same list instance is handed to the adapter, so it is refilled in place with clear and
	 * addAll and then notifyDataSetChanged is called, never reassigned.
	 */
	private List<CarGread> list = new ArrayList<CarGread>();
	private ListView lv_car_gread;
	private LoadingDialog loadingDialog;
	private SharedPreferences prefers;
	private CarGradeAdapter mAdapter;
	/**
	 * Zero means nothing is chosen; only "NowCar" can preset it from the intent, otherwise the
	 * first loaded grade is picked.
	 */
	private int selectCarGreadId = 0;// 车型id
	private CarGread selectCarGrade;
	private double length = 0;// 公里数
	private int spendTime; //时间
	private FareConfigResBean fcresbean = null;
	private String carname = "";
	private SubscripeBean subscripeBean = new SubscripeBean();
	private Button left;
	private View titleContainer;
	private TextView titleTextView;
	private String action;
	private String carImage;
	/**
	 * Keyed by list position, not by grade ID, and rebuilt for every position by resetCheckMap.
	 */
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	private ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				// The cast happens before the success check, so any non-null reply for this
				// request must be a CarGreadResBean.
				CarGreadResBean cgresBean = (CarGreadResBean) resultBean;
				if (resultBean.getSuccess()) {
					// Only state "1" replaces the list; other states show the server message, and
					// a reply whose success flag is false is dropped without a message.
					if (cgresBean.getState().equals("1")) {
						if (cgresBean.getList() != null) {
							list.clear();
							list.addAll(cgresBean.getList());
							// Auto-selects the first grade so the confirm button works without a
							// tap, e.g. grades with IDs 7 and 9 and no preset give ID 7 with
							// position 0 checked.
							if (selectCarGreadId == 0 && !list.isEmpty()) {
								selectCarGreadId = list.get(0).getCarGradeID();
							}

							resetCheckMap(list, selectCarGreadId);
							mAdapter.notifyDataSetChanged();
						}
					} else {
						AppUtils.showInfo(DirectElectionActivity.this,
								cgresBean.getMsg());
					}
				}
			} else {
				AppUtils.showInfo(DirectElectionActivity.this, "网络异常");
			}
		}
	};

	ViewCache viewCache;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_direct_election);
		// initDatas must run first because initViews passes length, spendTime and action to the
		// adapter, and the request goes last because its callback uses mAdapter.
		initDatas();
		initViews();
		carGradeSubmit();
	}

	private void initDatas() {
		Intent it = getIntent();
		action = it.getStringExtra("action");
		// Subscribe, AIR_TAKE and AIR_ARRIVE read the same three extras; NowCar reads "spendTime"
		// instead of "subscripeTime" plus a preset grade; CHARTER_CAR and RATE_CAR read no length,
		// so it stays 0; an unknown action leaves all defaults.
		if (action.equals("Subscribe")) {
			// 预约
			
			length = it.getDoubleExtra("length", 0);
			spendTime = it.getIntExtra("subscripeTime", 0);
			subscripeBean = (SubscripeBean) it.getSerializableExtra("SubscripeBean");
		} else if (action.equals("NowCar")) {
			// 现在车型
			
			spendTime = it.getIntExtra("spendTime", 0);
			length = it.getDoubleExtra("length", 0);
			selectCarGreadId = it.getIntExtra("selectCarGreadId", 0);
			
		} else if (action.equals("AIR_TAKE")) {
			// 接机
			
			length = it.getDoubleExtra("length", 0);
			spendTime = it.getIntExtra("subscripeTime", 0);
			subscripeBean = (SubscripeBean) it.getSerializableExtra("SubscripeBean");
			
		} else if (action.equals("AIR_ARRIVE")) {
			// 送机
			
			length = it.getDoubleExtra("length", 0);
			spendTime = it.getIntExtra("subscripeTime", 0);
			subscripeBean = (SubscripeBean) it.getSerializableExtra("SubscripeBean");
			
		} else if (action.equals("CHARTER_CAR")) {
			// 包车
			
			spendTime = it.getIntExtra("subscripeTime", 0);
			subscripeBean = (SubscripeBean) it
					.getSerializableExtra("SubscripeBean");

		} else if (action.equals("RATE_CAR")) {
			
			spendTime = it.getIntExtra("subscripeTime", 0);
			subscripeBean = (SubscripeBean) it
					.getSerializableExtra("SubscripeBean");

		}
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this, "提交订单中...");
		prefers = getSharedPreferences("userinfos", Activity.MODE_PRIVATE);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		left = (Button) findViewById(R.id.btn_left);
		left.setBackgroundResource(R.drawable.btn_left);
		left.setOnClickListener(this);

		titleContainer = findViewById(R.id.title);
		titleContainer.setBackgroundResource(R.color.white);
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText("选择车型");
		titleTextView.setTextColor(getResources().getColor(R.color.black));

		btn_direct = (Button) findViewById(R.id.btn_direct);
		btn_direct.setOnClickListener(this);

		lv_car_gread = (ListView) findViewById(R.id.lv_car_gread);
		lv_car_gread.setOnItemClickListener(this);
		lv_car_gread.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// length and spendTime are primitives copied into the adapter here, so they must already
		// hold the intent values.
		mAdapter = new CarGradeAdapter(this, list, length, spendTime, checkMap,action);
		lv_car_gread.setAdapter(mAdapter);

	}

	private void carGradeSubmit() {
		CarGreadBean cgbean = new CarGreadBean();
		// The action-to-order-type mapping here matches the one in priceSubmit; a new action needs
		// a branch in both chains.
		cgbean.setBusinessCode(Code.B_111);
		if (action.equals("Subscribe")) {
			// 预约
			cgbean.setOrderTypeID(1);
			
		} else if (action.equals("NowCar")) {
			// 现在车型
			cgbean.setOrderTypeID(0);
			
		} else if (action.equals("AIR_TAKE")) {
			// 接机
			cgbean.setOrderTypeID(4);
			
		} else if (action.equals("AIR_ARRIVE")) {
			// 送机
			cgbean.setOrderTypeID(5);
			
		} else if (action.equals("CHARTER_CAR")) {
			// 包车
			cgbean.setOrderTypeID(2);
			
		} else if (action.equals("RATE_CAR")) {
			cgbean.setOrderTypeID(3);
			
		}
		// The grade list reply arrives in mCallback.
		AsyncTaskUtil.getInstance(DirectElectionActivity.this).requestData(
				cgbean, mCallback);
	}
	
	/**
	 * 给Map赋值
	 * 
	 * @param list
	 * @param selectCarGreadId
	 *            选中的车型id
	 */
	private void resetCheckMap(List<CarGread> list, int selectCarGreadId) {
		// Every position is rewritten so an earlier check is cleared; for IDs [3,5,8] with 5
		// selected the map becomes {0:false,1:true,2:false}. If no ID matches, all are false and
		// selectCarGrade, carname and carImage keep their previous values.
		for (int i = 0; i < list.size(); i++) {
			CarGread item = list.get(i);
			if (item.getCarGradeID() == selectCarGreadId) {
				checkMap.put(i, true);
				selectCarGrade = item;
				carname = list.get(i).getCarGradeName();
				carImage = list.get(i).getCarGradeImg();
			} else {
				checkMap.put(i, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_direct:
			// Zero here only occurs before the list loads or when it came back empty, because the
			// list callback auto-selects a grade.
			if (selectCarGreadId != 0) {
				priceSubmit(selectCarGreadId);
			} else {
				AppUtils.showInfo(DirectElectionActivity.this, "请选择车型");
			}

			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	private ICallBack loadFareCallBack = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// Stored before the state check so goOrderSubmitPage and the NowCar result can
					// read it; a null reply is ignored with no message.
					fcresbean = (FareConfigResBean) resultBean;
					if (resultBean.getState().equals("1")) {

						if (action.equals("Subscribe")) {
							// 预约
							subscribeSubmit();
						} else if (action.equals("NowCar")) {
							// 现在车型
							Intent its = new Intent();
							its.putExtra("CarGrade", selectCarGreadId);
							its.putExtra("CarName", carname);
							Bundle bundle = new Bundle();
							bundle.putSerializable("fareconfig", fcresbean);
							its.putExtras(bundle);
							// NowCar returns grade ID, name and fare config to the caller with
							// result code 98 and closes instead of opening a submit page.
							setResult(98,its);
							finish();
						} else if (action.equals("AIR_TAKE")) {
							// 接机
							airportTakeSubmit();
						} else if (action.equals("AIR_ARRIVE")) {
							// 送机
							airportArriveSubmit();
						} else if (action.equals("CHARTER_CAR")) {
							// 包车
							charterCarSubmit();

						} else if (action.equals("RATE_CAR")) {
							rateCarSubmit();
						}

					} else {
						AppUtils.showInfo(DirectElectionActivity.this,
								resultBean.getMsg());
					}
				}
			}

		}
	};

	private void priceSubmit(int carGreadId) {
		FareConfigBean fcBean = new FareConfigBean();
		fcBean.setBusinessCode(Code.B_119);
		if (action.equals("Subscribe")) {
			// 预约
			fcBean.setOrderTypeID(1);
			
		} else if (action.equals("NowCar")) {
			// 现在车型
			fcBean.setOrderTypeID(0);
			
		} else if (action.equals("AIR_TAKE")) {
			// 接机
			fcBean.setOrderTypeID(4);
			
		} else if (action.equals("AIR_ARRIVE")) {
			// 送机
			fcBean.setOrderTypeID(5);
			
		} else if (action.equals("CHARTER_CAR")) {
			// 包车
			fcBean.setOrderTypeID(2);
			
		} else if (action.equals("RATE_CAR")) {
			fcBean.setOrderTypeID(3);
			
		}
		// The grade ID is sent with the same order type as the list request, and the reply goes to
		// loadFareCallBack.
		fcBean.setCarGrade(carGreadId);
		AsyncTaskUtil.getInstance(DirectElectionActivity.this).requestData(
				fcBean, loadFareCallBack);
	}

	private void subscribeSubmit() {
		goOrderSubmitPage(SubscribeSubmitActivity.class);
	}

	private void charterCarSubmit() {
		goOrderSubmitPage(CharterCarSubmitActivity.class);
	}

	private void rateCarSubmit() {
		goOrderSubmitPage(RateCarSubmitActivity.class);
	}

	private void airportArriveSubmit() {
		goOrderSubmitPage(AirportArriveSubmitActivity.class);
	}

	private void airportTakeSubmit() {
		goOrderSubmitPage(AirportTakeSubmitActivity.class);
	}

	private void goOrderSubmitPage(Class<?> cls) {
		// Each submit screen receives the same extras, so any screen added here must read these
		// keys.
		Intent intent = new Intent(this, cls);
		intent.putExtra("carImage", carImage);
		intent.putExtra("carName", carname);
		intent.putExtra("carGreadId", selectCarGreadId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("SubscripeBean", subscripeBean);
		intent.putExtras(bundle);
		intent.putExtra("fcresbean", fcresbean);
		// The price comes from selectCarGrade, which resetCheckMap caches for the grade whose ID
		// matches selectCarGreadId.
		intent.putExtra("money", selectCarGrade.getTotalMoney());
		intent.putExtra("length", length);
		intent.putExtra("spendTime", spendTime);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly; name is set here, and resetCheckMap then refreshes the
		// image and selectCarGrade before the adapter redraws the checks.
		selectCarGreadId = list.get(position).getCarGradeID();
		carname = list.get(position).getCarGradeName();
		resetCheckMap(list,selectCarGreadId);
		mAdapter.notifyDataSetChanged();
	}

	


}
