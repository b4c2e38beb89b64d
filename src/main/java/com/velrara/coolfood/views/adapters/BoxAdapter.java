/*
 * Shows a list of Box items, one item_box row each, with the box's name and address. The base
 * adapter routes holder creation through inflateViewHolder to createHolder and binding through
 * bindItem to bindBox. BoxViewHolder looks up its two text views once when it is built, so bindBox
 * only sets their text.
 */
package com.velrara.coolfood.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

public class BoxAdapter
		extends BaseRecyclerAdapter<BoxAdapter.BoxViewHolder, Box> {

	public BoxAdapter(List<Box> data) {
		super(data);
	}

	@Override
	public BoxViewHolder inflateViewHolder(
			LayoutInflater inflater, ViewGroup parent, int viewType) {
		return createHolder(inflater, parent, viewType);
	}

	@Override
	public void bindItem(BoxViewHolder holder,
			int position, Box box) {
		bindBox(holder, position, box);
	}

	class BoxViewHolder extends BaseViewHolder {
		private TextView nameView;
		private TextView addressView;

		public BoxViewHolder(View itemView) {
			super(itemView);

			nameView = findView(R.id.tv_name);
			addressView = findView(R.id.tv_address);
		}
	}

	public void bindBox(BoxViewHolder holder, int position, Box box) {
		ViewUtils.setText(holder.nameView, box.getName());
		ViewUtils.setText(holder.addressView, box.getAddress());
	}

	public BoxViewHolder createHolder(
			LayoutInflater inflater, ViewGroup parent, int viewType) {
		// Inflating with attachToRoot false applies the parent's layout params while leaving the
		// attaching of the view to RecyclerView.
		return new BoxViewHolder(
				inflater.inflate(R.layout.item_box, parent, false));
	}

}
