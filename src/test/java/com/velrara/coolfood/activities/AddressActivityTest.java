/*
 * Robolectric tests of the pickup box screen, opened from Home's location bar or from order
 * confirmation, with MainActivity launched through AppStart. The tests cover the stored box and
 * the nearby list, a failed location, relocation, the favourites tab for a logged-in user, and
 * search with blank input, one result and no result. They also cover picking boxes, the cart being
 * emptied when the kitchen changes, and the kitchenId passed from confirmation. Replies arrive
 * asynchronously, so assertions wait through AppStart.waitFor with a timeout, and TestSupport
 * resets app state before each test.
 */
package com.velrara.coolfood.activities;

import static com.velrara.coolfood.TestSupport.logIn;
import static com.velrara.coolfood.TestSupport.returnTo;
import static com.velrara.coolfood.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.ShoppingCartProduct;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

/** Pickup box selection, reached from Home's address bar and the order confirmation's box row. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * The address Home shows for the box stored at launch, and the address of box 201.
     */
    private static final String A_ADDRESS = "科技园路1号A栋一楼大堂", FINANCE_ADDRESS = "世纪大道100号B1层";

    /**
     * Set by openFromHome or by a test's own launch; returnTo hands results back to it.
     */
    private MainActivity main;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void homeAddressBarShowsStoredBoxAndNearbyTab() throws Exception {
        AddressActivity address = openFromHome();
        assertEquals(A_ADDRESS, text(address, R.id.tv_address));
        // GET /boxes?limit=6 without kitchenId: the data's five boxes, nearest first.
        RecyclerView nearby = tabList(address, 0);
        assertTrue(AppStart.waitFor(() -> nearby.getAdapter().getItemCount() == 5, 5000));
        assertTrue(AppStart.texts(address).contains("科技园A栋自提柜"));
        // By the time the list has arrived, the latest dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Logged out: the nearby tab only.
        assertEquals(1, address.mVpBoxes.getAdapter().getCount());
        assertFalse(AppStart.texts(address).contains(address.getString(R.string.address_tab2)));
    }

    @Test
    public void withoutStoredBoxItLocatesFirst() throws Exception {
        main = AppStart.launch(MainActivity.class);
        // Home locates first; clearing the stored box afterwards and making location fail leaves
        // the box screen with nothing stored.
        assertTrue(AppStart.waitFor(() -> LocationStore.getInstance().hasLocation(), 5000));
        LocationStore.getInstance().clear();
        AppStart.setLocation(false);
        main.findViewById(R.id.tv_location).performClick();
        AddressActivity address = AppStart.next(main, AddressActivity.class);
        assertTrue(AppStart.waitFor(() -> address.getString(R.string.address_location_failure)
                .equals(text(address, R.id.tv_address)), 5000));
        assertEquals(address.getString(R.string.address_location_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(LocationStore.getInstance().hasLocation());
        // Back without a located box returns nothing to Home.
        address.onBackPressed();
        // RESULT_CANCELED is the default result code, so this checks that no OK result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(address).getResultCode());
    }

    @Test
    public void relocateStoresTheNearestBoxAndReloadsNearby() throws Exception {
        AddressActivity address = openFromHome();
        RecyclerView nearby = tabList(address, 0);
        assertTrue(AppStart.waitFor(() -> nearby.getAdapter().getItemCount() == 5, 5000));
        // Both providers get the new last known fix, and idle() runs queued work before the tap.
        moveDevice(31.2401, 121.5049);
        TestSupport.idle();
        address.findViewById(R.id.tv_address).performClick();
        assertTrue(AppStart.waitFor(() -> FINANCE_ADDRESS.equals(text(address, R.id.tv_address)), 5000));
        // The stored latitude is the device's new one, kept as a string.
        assertEquals("201", LocationStore.getInstance().get().getId());
        assertEquals("31.2401", LocationStore.getInstance().get().getLatitude());
        // The nearby list reloads around the new position, so its first row becomes the box
        // nearest it.
        assertTrue(AppStart.waitFor(() -> "金融大厦自提柜".equals(rowName(nearby, 0)), 5000));
        // A relocation is a result: back hands it to Home, which shows the new box.
        address.onBackPressed();
        returnTo(main, address);
        assertEquals(FINANCE_ADDRESS, text(main, R.id.tv_location));
    }

    @Test
    public void favouritesTabLoadsOnFirstViewForLoggedInUserAndPicks() throws Exception {
        logIn();
        AddressActivity address = openFromHome();
        // A logged-in user gets two tab pages instead of one.
        assertEquals(2, address.mVpBoxes.getAdapter().getCount());
        assertTrue(AppStart.waitFor(() -> address.nearbyBoxes != null, 5000));
        tapText(address, address.getString(R.string.address_tab2));
        RecyclerView favourites = tabList(address, 1);
        // The boxes of the user's past orders, newest order first.
        assertTrue(AppStart.waitFor(() -> favourites.getAdapter().getItemCount() == 3, 5000));
        assertEquals("科技园A栋自提柜", rowName(favourites, 0));
        // The favourites list is kept by identity. Switching away and back must not load it again,
        // and the 300 ms wait, whose false result is ignored, gives a reload time to happen.
        Object loaded = address.favoriteBoxes;
        tapText(address, address.getString(R.string.address_tab1));
        TestSupport.idle();
        tapText(address, address.getString(R.string.address_tab2));
        AppStart.waitFor(() -> false, 300);
        assertTrue(loaded == address.favoriteBoxes);
        // A pick on this tab takes the favourite list's box.
        favourites.getLayoutManager().findViewByPosition(1).performClick();
        // Box 102 comes from the favourite list's second row.
        assertEquals("102", LocationStore.getInstance().get().getId());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
    }

    @Test
    public void searchListsResultsOrNoResultAndClears() throws Exception {
        AddressActivity address = openFromHome();
        EditText search = address.findViewById(R.id.et_search);
        // A blank query counts as empty: a toast appears and the tab area stays shown.
        search.setText("  ");
        address.findViewById(R.id.tv_search).performClick();
        assertEquals(address.getString(R.string.address_search), ShadowToast.getTextOfLatestToast());
        assertTrue(address.findViewById(R.id.ll_nearby_favorite).isShown());

        search.setText("创意");
        TestSupport.idle();
        address.findViewById(R.id.tv_search).performClick();
        RecyclerView results = address.findViewById(R.id.wrv_search_boxes);
        assertTrue(AppStart.waitFor(() -> results.getAdapter().getItemCount() == 1, 5000));
        assertTrue(results.isShown());
        assertEquals("创意园南门自提柜", rowName(results, 0));

        search.setText("没有这个地方");
        TestSupport.idle();
        address.findViewById(R.id.tv_search).performClick();
        // The no-data view inside the search area, not the one inside the tab lists.
        View noResult = address.findViewById(R.id.rl_search_boxes).findViewById(R.id.rl_no_data);
        assertTrue(AppStart.waitFor(noResult::isShown, 5000));
        assertTrue(AppStart.texts(address).contains("暂无搜索结果"));

        TestSupport.idle();
        // Clearing the field returns to list mode 0, with the tab area shown and the search area
        // hidden.
        address.findViewById(R.id.iv_empty).performClick();
        assertEquals("", search.getText().toString());
        assertTrue(address.findViewById(R.id.ll_nearby_favorite).isShown());
        assertFalse(address.findViewById(R.id.rl_search_boxes).isShown());
        assertEquals(0, address.listMode);
    }

    @Test
    public void pickingANearbyBoxReturnsItToHome() throws Exception {
        AddressActivity address = openFromHome();
        RecyclerView nearby = tabList(address, 0);
        assertTrue(AppStart.waitFor(() -> "科技园C栋自提柜".equals(rowName(nearby, 1)), 5000));
        nearby.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        assertEquals("102", LocationStore.getInstance().get().getId());
        // The stored position stays the user's, not the box's.
        assertEquals("31.2304", LocationStore.getInstance().get().getLatitude());
        returnTo(main, address);
        assertEquals("科技园路3号C栋东门", text(main, R.id.tv_location));
    }

    @Test
    public void pickingABoxOfAnotherKitchenEmptiesTheCart() throws Exception {
        AddressActivity address = openFromHome();
        // The cart holds a meal before box 201 is picked, so its emptying can be seen.
        putMealInCart();
        search(address, "金融");
        RecyclerView results = address.findViewById(R.id.wrv_search_boxes);
        assertTrue(AppStart.waitFor(() -> results.getAdapter().getItemCount() == 1, 5000));
        results.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("201", LocationStore.getInstance().get().getId());
        assertTrue(ShoppingCartDao.queryAll().isEmpty());
        returnTo(main, address);
        assertEquals(FINANCE_ADDRESS, text(main, R.id.tv_location));
    }

    @Test
    public void orderConfirmationBoxRowOffersItsKitchenOnly() throws Exception {
        logIn();
        main = AppStart.launch(MainActivity.class);
        assertTrue(AppStart.waitFor(() -> LocationStore.getInstance().hasLocation(), 5000));
        putMealInCart();
        // Opened for today and type L, which matches the type of the cart item.
        OrderConfirmActivity.start(main, LocalDate.now().toString(), "L");
        OrderConfirmActivity confirm = AppStart.next(main, OrderConfirmActivity.class);
        confirm.findViewById(R.id.ll_address).performClick();
        AddressActivity address = AppStart.next(confirm, AddressActivity.class);
        // The extra is a string, and confirmation passes the kitchen of the stored box.
        assertEquals("1", address.getIntent().getStringExtra("kitchenId"));
        // kitchenId=1 goes with every query: the search for every box finds kitchen 1's three.
        search(address, "自提柜");
        RecyclerView results = address.findViewById(R.id.wrv_search_boxes);
        assertTrue(AppStart.waitFor(() -> results.getAdapter().getItemCount() == 3, 5000));
        // Row 2 is box 103 of the same kitchen, so the cart keeps its one item.
        results.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("103", LocationStore.getInstance().get().getId());
        assertEquals(1, ShoppingCartDao.queryAll().size());
        returnTo(confirm, address);
        assertEquals("创意园南门自提柜", text(confirm, R.id.tv_box_name));
    }

    private AddressActivity openFromHome() throws Exception {
        main = AppStart.launch(MainActivity.class);
        // Waiting for the stored box's address ensures the box screen opens with a box already
        // stored.
        assertTrue(AppStart.waitFor(() -> A_ADDRESS.equals(text(main, R.id.tv_location)), 5000));
        main.findViewById(R.id.tv_location).performClick();
        return AppStart.next(main, AddressActivity.class);
    }

    /** One 红烧牛肉饭 for today, as the cart dialog puts it. */
    private static void putMealInCart() {
        ShoppingCartProduct product = new ShoppingCartProduct();
        product.setId("2");
        product.setName("红烧牛肉饭");
        product.setPrice(25f);
        product.setType("L");
        product.setDate(LocalDate.now().toString());
        product.setQuota(5);
        ShoppingCartDao.addProduct(product);
    }

    /**
     * idle() runs work queued by the text change before the search is tapped.
     */
    private static void search(AddressActivity address, String word) {
        ((EditText) address.findViewById(R.id.et_search)).setText(word);
        TestSupport.idle();
        address.findViewById(R.id.tv_search).performClick();
    }

    /** Moves the device's fix on every provider. */
    private static void moveDevice(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // Each fix gets the current wall time, and the shadow returns it as the last known
            // location for that provider.
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    private static RecyclerView tabList(AddressActivity address, int tab) {
        // Fragment views appear later than the adapter. After 3 s the view is read anyway, so a
        // view that is still missing fails here with a NullPointerException.
        AppStart.waitFor(() -> address.fragments.get(tab).getView() != null, 3000);
        return address.fragments.get(tab).getView().findViewById(R.id.wrv_boxes);
    }

    private static String rowName(RecyclerView list, int position) {
        // Null for a row that is not laid out, which makes waitFor conditions that compare rowName
        // retry rather than throw.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search on exact text. It clicks the first match and reports whether one was
     * found, a result the Activity overload ignores.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
