/*
 * Three linked wheels for choosing a province, a city and a district, fed from a text asset parsed
 * into an ordered province-to-city-to-district map. Moving the province wheel refills the city
 * wheel and resets it to its first city, which refills the district wheel; moving the city wheel
 * refills only the districts. Each getter returns the name under its wheel, or an empty string
 * when that wheel has no entries.
 */
package com.example.yibucar.ui.citywheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.yibucar.R;
import com.example.yibucar.ui.datecontrol.AbstractWheelTextAdapter;
import com.example.yibucar.ui.datecontrol.OnWheelChangedListener;
import com.example.yibucar.ui.datecontrol.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省、市、区三级滚轮。数据来自 assets/city.txt：每行一个市，依次为省、市及其各区，以空格分隔。
 */
public class CityPicker extends LinearLayout {
	private static final String CITY_FILE = "city.txt";

	/** 省 -> 市 -> 区 */
	private LinkedHashMap<String, LinkedHashMap<String, List<String>>> datas = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>();
	/**
	 * These lists are the wheels' live data: each adapter wraps the same list object, and
	 * updateCities and updateAreas clear and refill them before installing a new adapter.
	 */
	private List<String> provinces = new ArrayList<String>();
	private List<String> cities = new ArrayList<String>();
	private List<String> areas = new ArrayList<String>();
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_citywheel_layout, this, true);
		provinceWheel = (WheelView) view.findViewById(R.id.wheelview_provoice);
		cityWheel = (WheelView) view.findViewById(R.id.wheelview_city);
		areaWheel = (WheelView) view.findViewById(R.id.wheelview_area);
		// The data must be loaded before provinces is filled from the map keys; insertion order
		// keeps provinces in file order.
		readDatas(context);
		provinces.addAll(datas.keySet());
		provinceWheel.setViewAdapter(new NameWheelAdapter(context, provinces));
		for (WheelView wheel : new WheelView[] { provinceWheel, cityWheel, areaWheel }) {
			wheel.setVisibleItems(5);
			wheel.setCyclic(false);
		}
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateAreas();
			}
		});
		// Initial fill for the first province; with no data the city and district wheels get empty
		// adapters.
		updateCities();
	}

	private void readDatas(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CITY_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Each line is trimmed and split on runs of whitespace, and lines with fewer
					// than two names, such as blank ones, are skipped. E.g. "P C D1 D2" maps P to
					// C to [D1, D2], while "P C" gives C an empty district list.
					String[] names = line.trim().split("\\s+");
					if (names.length < 2)
						continue;
					// Several lines may share a province: the first creates its city map and later
					// ones add to it; a repeated province and city pair replaces the earlier
					// district list.
					LinkedHashMap<String, List<String>> cityMap = datas.get(names[0]);
					if (cityMap == null) {
						cityMap = new LinkedHashMap<String, List<String>>();
						datas.put(names[0], cityMap);
					}
					List<String> areaList = new ArrayList<String>();
					for (int i = 2; i < names.length; i++)
						areaList.add(names[i]);
					cityMap.put(names[1], areaList);
				}
			} finally {
				// Closing in finally releases the asset stream even when a read fails; a failed
				// read is only logged, and the lines parsed before it stay in the map.
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 省改变：填入该省的市，回到第一个市 */
	private void updateCities() {
		cities.clear();
		// get cannot return null here because getProvice returns a key taken from the same map.
		if (!provinces.isEmpty())
			cities.addAll(datas.get(getProvice()).keySet());
		cityWheel.setViewAdapter(new NameWheelAdapter(getContext(), cities));
		// setCurrentItem fires the city listener only if the index really changes, so updateAreas
		// is also called directly to cover a wheel already at 0.
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	/** 市改变：填入该市的区，回到第一个区 */
	private void updateAreas() {
		areas.clear();
		if (!cities.isEmpty())
			areas.addAll(datas.get(getProvice()).get(getCity()));
		areaWheel.setViewAdapter(new NameWheelAdapter(getContext(), areas));
		areaWheel.setCurrentItem(0);
	}

	public String getProvice() {
		return nameAt(provinces, provinceWheel);
	}

	public String getCity() {
		return nameAt(cities, cityWheel);
	}

	public String getArea() {
		return nameAt(areas, areaWheel);
	}

	private static String nameAt(List<String> names, WheelView wheel) {
		// setViewAdapter pulls the current item back inside the new list, so the index is valid
		// whenever the list is non-empty.
		return names.isEmpty() ? "" : names.get(wheel.getCurrentItem());
	}

	/**
	 * Text adapter over a list it shares with the picker rather than a copy.
	 */
	private static class NameWheelAdapter extends AbstractWheelTextAdapter {
		private List<String> names;

		NameWheelAdapter(Context context, List<String> names) {
			super(context);
			this.names = names;
		}

		@Override
		public CharSequence getItemText(int index) {
			return names.get(index);
		}

		@Override
		public int getItemsCount() {
			return names.size();
		}
	}
}
