/*
 * Lists shopping cart products, each with a picture, name, price and quantity plus add and remove
 * buttons. Holder creation and binding come through the base adapter's hooks. bindProduct puts new
 * AddClickListener and RemoveClickListener objects on the buttons, each holding the product being
 * bound, and they forward taps to the ProductActionListener stored here. This adapter only reports
 * taps; the quantity on screen changes only when the row is bound again, for example after
 * setData.
 */
package com.velrara.coolfood.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

public class ShoppingCartAdapter extends BaseRecyclerAdapter<ShoppingCartAdapter.CartViewHolder, ShoppingCartProduct> {
    /**
     * Package-visible so the button listeners read it at tap time; while it is null, taps do
     * nothing.
     */
    ProductActionListener actionListener;

    public ShoppingCartAdapter(List<ShoppingCartProduct> data) {
        super(data);
    }

    @Override
    public CartViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    @Override
    public void bindItem(CartViewHolder holder, int position, ShoppingCartProduct product) {
        bindProduct(holder, position, product);
    }

    public void setActionListener(ProductActionListener listener) {
        actionListener = listener;
    }

    public interface ProductActionListener {
        public void onAdd(ShoppingCartProduct product);
        public void onRemove(ShoppingCartProduct product);
    }

    class CartViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView nameView;
        private TextView priceView;
        private TextView numberView;
        private ImageButton addButton;
        private ImageButton removeButton;

        public CartViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.iv_picture);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            addButton = (ImageButton) itemView.findViewById(R.id.ibtn_add);
            removeButton = (ImageButton) itemView.findViewById(R.id.ibtn_delete);
        }
    }

    public void bindProduct(CartViewHolder holder, int position, ShoppingCartProduct product) {
        // dontTransform skips the fit or crop Glide would otherwise apply, so the ImageView alone
        // scales the image.
        Glide.with(MyApplication.getAppContext()).load(product.getImageUrl())
                .placeholder(R.drawable.bg_loading_default_medium).error(R.drawable.bg_loading_default_medium)
                .dontAnimate().dontTransform().into(holder.image);

        ViewUtils.setText(holder.nameView, product.getName());

        String priceText = String.format("%s元 / 份", PriceFormatter.format2(product.getPrice()));
        // The 5-character suffix after the price starts at length-5: the price gets size 14 and
        // the suffix size 9.
        ViewUtils.setSizeSpans(holder.priceView, priceText, 14, 9, 0, priceText.length() - 5, priceText.length() - 5, priceText.length());

        // Concatenating with an empty string turns the int into text; setText with a bare int
        // would treat it as a string resource id.
        holder.numberView.setText("" + product.getNumber());

        // The listeners hold the product object, not the position, so a tap reports the product
        // this row was last bound to.
        holder.addButton.setOnClickListener(new AddClickListener(this, product));
        holder.removeButton.setOnClickListener(new RemoveClickListener(this, product));
    }

    public CartViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CartViewHolder(inflater.inflate(R.layout.item_shopping_cart, parent, false));
    }
}
