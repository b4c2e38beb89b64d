/*
 * Shows orders in item_order rows through the base adapter's hooks. createHolder inflates the row
 * and caches its views, and bindOrder fills in picture, name, status, sized price and quantity
 * text and booking time, then styles the row by its numeric status. The status decides two
 * separate things: text colours, highlighted for 1, 2 and 6 and gray for all others, and the
 * overlay, which is a mask plus a taken or untaken icon for 7 and 8 and a mask alone for 9, 11,
 * 12, 13 and unknown statuses. Each bind sets every colour and visibility it touches, so recycled
 * rows carry nothing over.
 */
package com.velrara.coolfood.views.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<OrderAdapter.OrderViewHolder, Order> {

	public OrderAdapter(List<Order> data) {
		super(data);
	}

	@Override
	public OrderViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return createHolder(inflater, parent, viewType);
	}

	@Override
	public void bindItem(OrderViewHolder holder, int position, Order order) {
		bindOrder(holder, position, order);
	}

	class OrderViewHolder extends BaseViewHolder {
		private ImageView image;
		private TextView nameView;
		private TextView statusView;
		private TextView priceView;
		private TextView quantityView;
		private TextView bookAtView;
		private RelativeLayout maskView;
        private ImageView takenView;
        private ImageView untakenView;

		public OrderViewHolder(View itemView) {
			super(itemView);

			image = findView(R.id.iv_picture);
			nameView = findView(R.id.tv_name);
			statusView = findView(R.id.tv_status);
			priceView = findView(R.id.tv_price);
			quantityView = findView(R.id.tv_quantity);
			bookAtView = findView(R.id.tv_book_at);
			maskView = findView(R.id.rl_mask);
            takenView = findView(R.id.iv_taken);
            untakenView = findView(R.id.iv_untaken);
		}
	}

	public void bindOrder(OrderViewHolder holder, int position, Order order) {
		Glide.with(MyApplication.getAppContext()).load(order.getImgUrl())
				.placeholder(R.drawable.bg_loading_default_small).error(R.drawable.bg_loading_default_small)
				.dontAnimate().into(holder.image);
		ViewUtils.setText(holder.nameView, order.getName());
		holder.statusView.setText(order.getStatusName());

		String totalPriceText = String.format("%s 元", PriceFormatter.format2(order.getTotalPrice()));
		// The unit suffix is the last 2 characters: a 5-character price gives 7 characters, with
		// 0..5 at 14 and 5..7 at 9.
		ViewUtils.setSizeSpans(holder.priceView, totalPriceText, 14, 9,
				0, totalPriceText.length() - 2, totalPriceText.length() - 2, totalPriceText.length());
		String quantityText = String.format("%d 份", order.getTotalQuantity());
		// A quantity of 3 gives 3 characters: 0..1 at 12 and 1..3, the space and unit, at 9.
		ViewUtils.setSizeSpans(holder.quantityView, quantityText, 12, 9,
				0, quantityText.length() - 2, quantityText.length() - 2, quantityText.length());

		ViewUtils.setText(holder.bookAtView, order.getBookAt());

		Resources res = MyApplication.getAppContext().getResources();
		// Statuses 1, 2 and 6 get dark name and price with a yellow status; every other status
		// turns all three gray.
		if (order.getStatus() == 1
				|| order.getStatus() == 2
				|| order.getStatus() == 6) {
			holder.nameView.setTextColor(res.getColor(R.color.black_light));
			holder.statusView.setTextColor(res.getColor(R.color.yellow));
			holder.priceView.setTextColor(res.getColor(R.color.black_light));
		} else {
			holder.nameView.setTextColor(res.getColor(R.color.gray_dark));
			holder.statusView.setTextColor(res.getColor(R.color.gray_dark));
			holder.priceView.setTextColor(res.getColor(R.color.gray_dark));
		}

        // Both icons start hidden, so the mask-only and no-mask branches below never show an icon
        // left over from a recycled row.
        holder.takenView.setVisibility(View.GONE);
        holder.untakenView.setVisibility(View.GONE);

        // Checked in order: 7 shows the taken icon, 8 the untaken icon, 9, 11, 12, 13 or an
        // unknown status only the mask; a status such as 3 for which isUnknownStatus is false has
        // no mask.
        if (order.getStatus() == 7) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.takenView.setVisibility(View.VISIBLE);
            holder.untakenView.setVisibility(View.GONE);
        } else if (order.getStatus() == 8) {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.takenView.setVisibility(View.GONE);
            holder.untakenView.setVisibility(View.VISIBLE);
        } else if (order.getStatus() == 9
                || order.getStatus() == 11
                || order.getStatus() == 12
                || order.getStatus() == 13
                || order.isUnknownStatus()) {
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }
	}

	public OrderViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return new OrderViewHolder(
				inflater.inflate(R.layout.item_order, parent, false)
		);
	}
}
