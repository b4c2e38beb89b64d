/*
 * Shows meals in item_meal rows through the base adapter's create and bind hooks. createHolder
 * inflates the row and caches its views, and bindMeal loads the picture with Glide, formats sales
 * and price text with mixed text sizes, and sets the tag and mask from the meal's tag type. Rows
 * are recycled, so every branch of the tag switch sets the mask visibility, the tag text and the
 * tag visibility, and no tag state from an earlier meal carries over.
 */
package com.velrara.coolfood.views.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

public class MealAdapter extends BaseRecyclerAdapter<MealAdapter.MealViewHolder, Meal> {

    public MealAdapter(List<Meal> data) {
        super(data);
    }

    @Override
    public MealViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    @Override
    public void bindItem(MealViewHolder holder, int position, Meal meal) {
        bindMeal(holder, position, meal);
    }

    class MealViewHolder extends BaseViewHolder {
        private ImageView image;
        private TextView nameView;
        private TextView salesView;
        private TextView priceView;
        private FrameLayout maskView;
        private TextView tagView;
        private TextView limitView;

        public MealViewHolder(View itemView) {
            super(itemView);

            image = findView(R.id.iv_picture);
            nameView = findView(R.id.tv_name);
            salesView = findView(R.id.tv_sales);
            priceView = findView(R.id.tv_price);
            maskView = findView(R.id.fl_mask);
            tagView = findView(R.id.tv_tag);
            limitView = findView(R.id.tv_limit);
        }
    }

    public void bindMeal(MealViewHolder holder, int position, Meal meal) {
        // The application context keeps loads off any activity lifecycle; dontAnimate stops a fade
        // when a recycled row gets a new image, and one drawable serves as both placeholder and
        // error image.
        Glide.with(MyApplication.getAppContext()).load(meal.getImgUrl())
                .placeholder(R.drawable.bg_loading_default_medium).error(R.drawable.bg_loading_default_medium)
                .dontAnimate().into(holder.image);
        ViewUtils.setText(holder.nameView, meal.getName());

        String salesText = String.format("已售 %d 份", meal.getSale());
        // For a sale of 12 the text has 7 characters: 0..2 gets size 12 and 2..6, the number with
        // the spaces around it, gets 14; the last character lies in neither range.
        ViewUtils.setSizeSpans(holder.salesView, salesText, 12, 14, 0, 2, 2, salesText.length() - 1);

        String priceText = String.format("%s元 / 份", PriceFormatter.format2(meal.getPrice()));
        // The suffix after the price is 5 characters long, so length-5 is where the price ends: a
        // 4-character price gives 9 characters, with 0..4 at 18 and 4..9 at 9.
        ViewUtils.setSizeSpans(holder.priceView, priceText, 18, 9, 0, priceText.length() - 5, priceText.length() - 5, priceText.length());

        // Type 1 shows a yellow tag with no mask, type 2 a gray tag over a visible mask, and any
        // other value hides both and clears the text.
        switch (meal.getTagType()) {
            case 1:
                holder.maskView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(meal.getTagName())) {
                    holder.tagView.setText(meal.getTagName());
                } else {
                    // An empty tag name still clears the text, so a recycled row never keeps an
                    // earlier meal's tag.
                    holder.tagView.setText("");
                }
                holder.tagView.setBackgroundResource(R.drawable.bg_meal_tag_yellow);
                holder.tagView.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.maskView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(meal.getTagName())) {
                    holder.tagView.setText(meal.getTagName());
                } else {
                    holder.tagView.setText("");
                }
                holder.tagView.setBackgroundResource(R.drawable.bg_meal_tag_gray);
                holder.tagView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.maskView.setVisibility(View.GONE);
                holder.tagView.setText("");
                holder.tagView.setVisibility(View.GONE);
                break;
        }

        // The limit view is hidden for every meal.
        holder.limitView.setVisibility(View.GONE);
    }

    public MealViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MealViewHolder(inflater.inflate(R.layout.item_meal, parent, false));
    }
}
