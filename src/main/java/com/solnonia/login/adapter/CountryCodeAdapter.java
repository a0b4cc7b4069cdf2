package com.solnonia.login.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Rows of the country-code list: countries (type 0) and section headers (type 1). getView is left
 * to the screen that shows them.
 */
public abstract class CountryCodeAdapter extends BaseAdapter {
	protected static final int TYPE_ITEM = 0;
	protected static final int TYPE_SEPARATOR = 1;

	protected final List<String> mData = new ArrayList<String>();
	private final Set<Integer> sectionHeader = new TreeSet<Integer>();

	public CountryCodeAdapter(Context context) {
	}

	public void addItem(final String item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(final String item) {
		mData.add(item);
		sectionHeader.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView leftTextView;
		public TextView rightTextView;
	}
}
