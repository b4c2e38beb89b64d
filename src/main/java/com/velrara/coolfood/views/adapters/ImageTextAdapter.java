/*
 * ListView-style adapter that shows each ImageTextItem as a PayChoiceView, reusing the recycled
 * view when one is passed in. A null list is replaced by an empty one, so getCount and getItem
 * never run on null. Item ids are the positions themselves.
 */
package com.velrara.coolfood.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrara.coolfood.views.customs.PayChoiceView;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends BaseAdapter {
	private List<ImageTextItem> items;
	private Context context;

	public ImageTextAdapter(Context context, List<ImageTextItem> items) {
		this.context = context;

		if (items == null) {
			this.items = new ArrayList<>();
		} else {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayChoiceView payChoiceView;
		if (convertView == null) {
			payChoiceView = new PayChoiceView(context);
		} else {
			// The cast relies on getView returning only PayChoiceView instances, so any recycled
			// view handed back is one.
			payChoiceView = (PayChoiceView) convertView;
		}
		ImageTextItem item = (ImageTextItem) getItem(position);
		payChoiceView.setText(item.getText());
		payChoiceView.setImage(item.getImage());
		return payChoiceView;
	}

}
