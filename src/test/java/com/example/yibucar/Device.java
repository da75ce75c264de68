/*
 * Keeps every inserted ContentValues in a list and serves them all back from query as a
 * MatrixCursor, ignoring the Uri, selection, arguments and sort order; delete and update change
 * nothing and report 0.
 */
package com.example.yibucar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A provider of the device's own (contacts, media), holding the rows inserted into it. */
public class Device extends ContentProvider {
	private final List<ContentValues> rows = new ArrayList<>();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// A null projection takes the first row's keys as columns, so it needs at least one
		// inserted row.
		String[] columns = projection != null ? projection : rows.get(0).keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows) {
			// A column missing from a row gives a null cell.
			cursor.addRow(Arrays.stream(columns).map(row::get).toArray());
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(values);
		return uri;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
