/*
 * Request holding arbitrary typed parameters in a HashMap, written through overloaded put methods
 * and read back through typed getters that fall back to a default. A getter returns a stored value
 * only when its boxed type matches exactly, so the put overload used decides which getter can read
 * it back.
 */
package com.example.yibucar.bean;

import java.util.HashMap;
import java.util.Map;

public class ParameterRequestBean extends RequestBean {
	
	private Map<String, Object> mMap;
	
	public ParameterRequestBean() {
		mMap = new HashMap<String, Object>();
	}

	public void put(String key, int value) {
		mMap.put(key, value);
	}
	
	public void put(String key, long value) {
		mMap.put(key, value);
	}
	
	public void put(String key, double value) {
		mMap.put(key, value);
	}
	
	
	public void put(String key, String value) {
		mMap.put(key, value);
	}


    /**
     * Returns the value mapped by the given {@code key}, or {@code
     * fallback} if no such mapping exists.
     */
	public int getInt(String key, int fallback) {
		// A value stored as a Long or Double fails the Integer cast and yields fallback, e.g.
		// put("n", 5L) followed by getInt("n", -1) gives -1.
		Object value = mMap.get(key);
    	if (value != null) {
    		try {
    			return (Integer) value;
    		} catch (ClassCastException e) {
    			// Ignore
    		}
    	}
        return fallback;
	}
	
	
	public long getLong(String key, long fallback) {
		Object value = mMap.get(key);
    	if (value != null) {
    		try {
    			return (Long) value;
    		} catch (ClassCastException e) {
    			// Ignore
    		}
    	}
        return fallback;
	}
	
	public String getString(String key, String fallback) {
		Object value = mMap.get(key);
		// A key that was put with a null String also lands here, so getString cannot tell a null
		// value from a missing key.
		if (value == null) {
			return fallback;
		}
    	try {
    		return (String) value;
    	} catch (ClassCastException e) {
    		 return fallback;
    	}
	}
	
	
	public double getDouble(String key, double fallback) {
		Object value = mMap.get(key);
    	if (value != null) {
    		try {
    			return (Double) value;
    		} catch (ClassCastException e) {
    			// Ignore
    		}
    	}
        return fallback;
	}
	

}
