/*
 * Lists coupons in a RecyclerView, where an optional selected position splits the rows into three
 * view types that decide which layout is inflated and whether the row view is disabled.
 * getItemViewType maps each position to a type, onCreateViewHolder builds the view for that type,
 * and bindViewHolder fills in text, tag image and a click listener, then colours the row by
 * whether it lies before the selection. Row clicks go through CouponClickListener to the listener
 * given to setOnItemClickListener. The list and the selection change only through the two setters,
 * and both ignore an empty list.
 */
package com.velrara.coolfood.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Coupon> coupons;
    /**
     * -1 means no selection, and every row is enabled. Otherwise rows before the selected one are
     * enabled, while the selected row and every row after it are inflated disabled.
     */
    private int selectedPosition = -1;
    CouponItemClickListener listener;

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView tagView;
        private TextView denomView;
        private TextView nameView;
        private TextView contentView;
        private TextView validityView;
        private LinearLayout layout;

        public CouponViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            denomView = (TextView) itemView.findViewById(R.id.tv_denom_str);
            validityView = (TextView) itemView.findViewById(R.id.tv_validity);
            tagView = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public CouponViewHolder buildCouponHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context passed to the constructor rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        // Type 2, the selected row, gets the tagged layout; types 0 and 1 share the plain one.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.item_coupon_tag, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_coupon, parent, false);
        }
        // RecyclerView reuses a holder only for rows of the same view type, so a view disabled
        // here never ends up on a type 0 row.
        if (viewType == 1 || viewType == 2) {
            view.setEnabled(false);
        }
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CouponAdapter.CouponViewHolder) holder, position);
    }

    public void setOnItemClickListener(CouponItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(CouponViewHolder holder, int position) {
        // The selected row gets no coupon text, tag image or click listener from here; it shows
        // only what its layout holds.
        if (position == selectedPosition) return;

        Coupon coupon = coupons.get(position);

        ViewUtils.setText(holder.nameView, coupon.getName());
        ViewUtils.setText(holder.contentView, coupon.getContent());
        String denomStr = coupon.getDenomStr();
        // Two size ranges are passed: 0 to length-1 at 36 and length-1 to length at 12, so a
        // 4-character string gives 0..3 large and 3..4 small.
        ViewUtils.setSizeSpans(holder.denomView, denomStr, 36, 12, 0, denomStr.length() - 1, denomStr.length() - 1, denomStr.length());
        ViewUtils.setText(holder.validityView, coupon.getValidPeriod());

        // The type must be non-null; any value other than "DI" shows the money tag image.
        if (coupon.getType().equals("DI")) {
            holder.tagView.setImageResource(R.drawable.bg_coupon_discount);
        } else {
            holder.tagView.setImageResource(R.drawable.bg_coupon_money);
        }

        // A new listener is set on each bind; it reads the holder's position only when clicked.
        holder.itemView.setOnClickListener(new CouponClickListener(this, holder));

        // With no selection, background and text colours are left as the layout inflated them.
        if (selectedPosition != -1) {
            Resources res = MyApplication.getAppContext().getResources();

            // Rows before the selection get the enabled background with normal colours; rows after
            // it get the disabled background and light gray text, matching the disabled state set
            // at creation.
            if (position < selectedPosition) {
                holder.layout.setBackgroundResource(R.drawable.bg_coupon_able);
                holder.nameView.setTextColor(res.getColor(R.color.gray_dark));
                holder.denomView.setTextColor(res.getColor(R.color.yellow));
            } else {
                holder.layout.setBackgroundResource(R.drawable.bg_coupon_disable);
                holder.nameView.setTextColor(res.getColor(R.color.gray_light));
                holder.denomView.setTextColor(res.getColor(R.color.gray_light));
            }
        }
    }

    public void setCoupons(List<Coupon> coupons) {
        // An empty list is ignored and the current one kept; the argument must be non-null.
        if (!coupons.isEmpty()) {
            this.coupons = coupons;
            notifyDataSetChanged();
        }
    }

    public void setCouponsWithSelection(List<Coupon> coupons, int selectedPosition) {
        if (!coupons.isEmpty()) {
            this.coupons = coupons;
            // The selection is stored before notifyDataSetChanged, so the view types worked out
            // during the refresh already use it.
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is before the selection, 2 is at it and 1 is after it. With selectedPosition -1
        // every row is type 0. Example: selection 2 with 5 coupons gives 0,0,2,1,1.
        return position == selectedPosition ? 2 :
               position > selectedPosition && selectedPosition != -1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildCouponHolder(parent, viewType);
    }

    public interface CouponItemClickListener {
        public void onItemClick(View view, int position, long id);
    }
}
