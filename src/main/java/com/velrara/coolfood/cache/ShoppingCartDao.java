/*
 * Keeps the cart in the "shopping_cart" SQLite table reached through ShoppingCartDbHelper's
 * singleton, with rows keyed by product_id. addMeal and addProduct look a row up with
 * queryProduct. They then either raise product_number by one through updateProductNumber or insert
 * a new row whose number starts at 1. decreaseNumber lowers the number but not below zero, and
 * deleteEmptyProducts later drops rows left at zero. Reads map cursor rows to ShoppingCartProduct
 * through cursorToProduct, and queryAll returns rows newest update_time first, which
 * getFirstProductTitle uses to label the cart with the latest item's day name and meal type.
 */
package com.velrara.coolfood.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MealPrice;
import com.velrara.coolfood.entities.MealQuota;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShoppingCartDao {

    /**
     * Updates the number of the shopping cart product identified by its product id,
     * and optionally its update time.
     */
    public static int updateProductNumber(String productId, int number, boolean updateTime) {
        SQLiteDatabase db = ShoppingCartDbHelper.getInstance().getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("product_number", number);
        // update_time changes only when asked: addMeal passes true so a re-added meal moves to the
        // head of queryAll, while addProduct and decreaseNumber pass false and keep the order.
        if (updateTime) {
            values.put("update_time", System.currentTimeMillis());
        }
        // Returns the number of rows changed, which is 0 when no row has this product_id.
        return db.update("shopping_cart", values,
            "product_id=?", new String[] {productId});
    }

    public static long insertProduct(ShoppingCartProduct product) {
        SQLiteDatabase database = ShoppingCartDbHelper.getInstance().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("product_id", product.getId());
        values.put("product_name", product.getName());
        values.put("product_image_url", product.getImageUrl());
        values.put("product_price", product.getPrice());
        // A new row starts at 1 whatever product.getNumber() holds, so the insert paths of addMeal
        // and addProduct both count the first add as one.
        values.put("product_number", 1);
        values.put("product_type", product.getType());
        values.put("product_date", product.getDate());
        values.put("product_quota", product.getQuota());
        // Stamps the row with the current time in milliseconds, the value queryAll sorts on.
        values.put("update_time", System.currentTimeMillis());

        // Returns the new row id, or -1 if SQLite reports an error.
        return database.insert("shopping_cart", null, values);
    }

    /**
     * Reads the row the cursor currently points at, by column name, so callers must move the
     * cursor onto a row first.
     */
    private static ShoppingCartProduct cursorToProduct(Cursor cursor) {
        ShoppingCartProduct product = new ShoppingCartProduct();
        product.setId(cursor.getString(cursor
            .getColumnIndex("product_id")));
        product.setName(cursor.getString(cursor
            .getColumnIndex("product_name")));
        product.setImageUrl(cursor.getString(cursor
            .getColumnIndex("product_image_url")));
        product.setPrice(cursor.getFloat(cursor
            .getColumnIndex("product_price")));
        product.setNumber(cursor.getInt(cursor
            .getColumnIndex("product_number")));
        product.setType(cursor.getString(cursor
            .getColumnIndex("product_type")));
        product.setDate(cursor.getString(cursor
            .getColumnIndex("product_date")));
        product.setQuota(cursor.getInt(cursor
            .getColumnIndex("product_quota")));
        return product;
    }

    public static ShoppingCartProduct queryProduct(String productId) {
        Cursor cursor = ShoppingCartDbHelper.getInstance().getReadableDatabase()
            .query(
                "shopping_cart",
                null,
                "product_id=?",
                new String[] {
                    productId
                },
                null,
                null,
                null);

        ShoppingCartProduct product = null;
        try {
            // Only the first matching row is read; with no match product stays null, which addMeal
            // and addProduct take as not yet in the cart.
            if (cursor.moveToFirst()) {
                product = cursorToProduct(cursor);
            }
        } catch (Exception e) {
            // A read failure is printed and swallowed, so the caller also gets null.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return product;
    }

    public static String formatProductDate(String dateStr, String typeStr) {
        Calendar c = DateUtils.parseCalendar(dateStr);
        String dateName = DateUtils.getRelativeDayName(c);

        // A numeric date is built only when the day is not yesterday, today or tomorrow; those
        // days get a relative name from DateUtils instead.
        if (TextUtils.isEmpty(dateName)) {
            String weekDayName = DateUtils.getWeekdayName(c);

            // A string of three dash-separated parts becomes the second and third joined by a dot,
            // and any other shape is shown whole; e.g. parts a-b-c give "b.c" followed by a space
            // and the weekday name.
            String[] data = dateStr.split("-");
            String day = dateStr;
            if (data.length == 3) {
                day = String.format("%s.%s", data[1], data[2]);
            }
            dateName = String.format("%s %s", day, weekDayName);
        }

        // typeStr is appended directly, with no separator added here.
        return dateName + typeStr;
    }

    public static void clearAll() {
        ShoppingCartDbHelper.getInstance().getWritableDatabase()
            .delete("shopping_cart", null, null);
    }

    public static void addMeal(Meal meal) {
        if (meal != null) {
            // The numeric meal id is turned into a string to match the string ids that
            // insertProduct stores.
            ShoppingCartProduct product = queryProduct(String.valueOf(meal.getId()));
            if (product != null) {
                int number = product.getNumber();
                // An existing row gains one and gets a fresh update_time.
                updateProductNumber(product.getId(), number + 1, true);
            } else {
                insertProduct(mealToProduct(meal));
            }
        }
    }

    /**
     * Builds a cart entry for the meal's chosen date, taking price and quota from the entries
     * dated that day.
     */
    private static ShoppingCartProduct mealToProduct(Meal meal) {
        ShoppingCartProduct product = new ShoppingCartProduct();
        product.setId(String.valueOf(meal.getId()));
        product.setName(meal.getName());
        product.setImageUrl(meal.getImgUrl());
        product.setType(meal.getType());

        String date = meal.getChooseDate();
        if (!TextUtils.isEmpty(date)) {
            product.setDate(date);
            // The loops do not stop at a match, so if several entries share the chosen date the
            // last one wins; with an empty chosen date, date, price and quota stay at
            // ShoppingCartProduct's defaults.
            for (MealPrice mealPrice : meal.getPrices()) {
                if (date.equals(mealPrice.getDate())) {
                    product.setPrice(mealPrice.getPrice());
                }
            }

            for (MealQuota mealQuota : meal.getQuotas()) {
                if (date.equals(mealQuota.getDate())) {
                    product.setQuota(mealQuota.getQuota());
                }
            }
        }

        return product;
    }

    public static List<ShoppingCartProduct> queryAll() {
        String orderBy = "update_time DESC";
        Cursor cursor = ShoppingCartDbHelper.getInstance().getReadableDatabase()
            .query("shopping_cart", null, null, null, null, null, orderBy);

        // An empty table gives an empty list, not null.
        List<ShoppingCartProduct> products = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    products.add(cursorToProduct(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // returns the products read so far
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return products;
    }

    public static void addProduct(ShoppingCartProduct product) {
        if (product != null) {
            // Unlike addMeal, a repeat add here leaves update_time alone, so the item keeps its
            // place in queryAll's order.
            ShoppingCartProduct existing = queryProduct(String.valueOf(product.getId()));
            if (existing != null) {
                updateProductNumber(existing.getId(), existing.getNumber() + 1, false);
            } else {
                insertProduct(product);
            }
        }
    }

    public static void decreaseNumber(String productId) {
        // A blank or whitespace-only id is ignored without touching the database.
        if (TextUtils.isEmpty(productId.trim())) {
            return;
        }
        ShoppingCartProduct product = queryProduct(productId);
        if (product != null) {
            int number = product.getNumber();
            // The count stops at zero; the row itself stays until deleteEmptyProducts removes it.
            if (number > 0) {
                updateProductNumber(product.getId(), number - 1, false);
            }
        }
    }

    public static void clearCart() {
        // Same effect as clearAll: every row of the table is deleted.
        clearAll();
    }

    public static void deleteEmptyProducts() {
        SQLiteDatabase db = ShoppingCartDbHelper.getInstance().getWritableDatabase();
        // Removes the rows whose count has reached zero, for example after decreaseNumber took
        // them from 1 to 0.
        db.delete("shopping_cart",
            "product_number=?", new String[] {"0"});
    }

    /**
     * The products list is sorted by update time descendingly, so the first one
     * is the latest product.
     */
    public static String getFirstProductTitle() {
        // Stays empty when the cart has no rows.
        String title = "";
        List<ShoppingCartProduct> products = queryAll();

        if (products != null && products.size() > 0) {
            ShoppingCartProduct product = products.get(0);
            // Uses the newest row's date and type, formatted by formatProductDate.
            title = formatProductDate(product.getDate(), Meal.getTypeStr(product.getType()));
        }
        return title;
    }
}
