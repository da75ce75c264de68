package com.example.yibucar.ui.datecontrol;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items view adapter.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	

	/**
	 * Gets a wheel item view.
	 * 
	 * @param index the item index
	 * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and
	 * of an appropriate type before using. If it is not possible to convert this view to display the correct data, this
	 * method can create a new view.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item views
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Gets a empty item view.
	 * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and
	 * of an appropriate type before using. If it is not possible to convert this view to display the correct data, this
	 * method can create a new view.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item views
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that is called when changes happen to the data used by this adapter.
	 * @param observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
