/*
 * Tests the order tab, OrderFragment, and its OrderAdapter, with users made on the server through
 * TestSupport. launch starts MainActivity and drops the popup advert it opens first, and ordersTab
 * switches tabs and waits 300 ms. The tests then read the fragment's orders list, page counter and
 * state views: login prompt, failure, no data, and list. Paging is driven by scrolling the list to
 * its end and starting again with a pull. Rows are fetched by scrolling them into view, and their
 * text, colours and masks are checked for each order status.
 */
package com.velrara.coolfood.fragments;

import static com.velrara.coolfood.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubhost.AppStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.OrderDetailActivity;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.views.adapters.OrderAdapter;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void loggedOutPromptOpensLoginAndTheListLoadsAfterLogin() throws Exception {
        MainActivity main = launch();
        OrderFragment orders = ordersTab(main);
        // With no user, the login prompt is shown in place of the list.
        assertTrue(orders.mRlLogin.isShown());
        assertTrue(AppStart.texts(main).contains("您还没有登录哦\n登录查看订单吧"));
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = AppStart.next(main, LoginActivity.class);
        // The login screen completes with a user that the server made, as after the SMS code.
        LoginFragment form = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        User user = TestSupport.newUser("13900000914", 1);
        form.mEtPhone.setText(user.getPhone());
        // Calling the success callback directly completes the login with the server-made user and
        // skips the SMS step.
        new LoginSuccessCallback(form).onSuccess(user);
        assertTrue(login.isFinishing());
        // The main screen comes back to the front: the login's "orders" broadcast reloads the list.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // The broadcast is only acted on when the activity resumes, so pause and resume are needed
        // before the list loads.
        instrumentation.callActivityOnResume(main);
        assertTrue(waitFor(() -> orders.orders.size() == 1, 5000));
        assertFalse(orders.mRlLogin.isShown());
        assertTrue(orders.mWrvOrders.isShown());
    }

    @Test
    public void firstPageFillsRowsInTheLookOfTheirStatus() throws Exception {
        TestSupport.logIn();
        MainActivity main = launch();
        OrderFragment orders = ordersTab(main);
        // The list is waited on until the last expected order is present, so all three rows can be
        // looked up.
        assertTrue(waitFor(() -> position(orders, "1608000004") >= 0, 5000));
        assertFalse(orders.mRlNoData.isShown() || orders.mRlLoadFailure.isShown());
        // 1608000002 awaits pickup (6), 1608000003 was taken (7), 1608000004 was cancelled (9).
        View awaiting = row(orders, position(orders, "1608000002"));
        assertEquals("待取餐", text(awaiting, R.id.tv_status));
        // An order waiting for pickup shows its status in yellow and its name in the normal dark
        // colour.
        assertEquals(color(R.color.yellow), ((TextView) awaiting.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(color(R.color.black_light), ((TextView) awaiting.findViewById(R.id.tv_name)).getCurrentTextColor());
        // Prices are shown with two decimals.
        assertEquals("70.00 元", text(awaiting, R.id.tv_price));
        assertEquals("3 份", text(awaiting, R.id.tv_quantity));
        assertTrue(text(awaiting, R.id.tv_name).startsWith("红烧牛肉饭"));
        assertFalse(text(awaiting, R.id.tv_book_at).isEmpty());
        // Only finished orders are covered by the mask.
        assertEquals(View.GONE, awaiting.findViewById(R.id.rl_mask).getVisibility());
        View taken = row(orders, position(orders, "1608000003"));
        assertEquals("已取餐", text(taken, R.id.tv_status));
        assertEquals(color(R.color.gray_dark), ((TextView) taken.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(View.VISIBLE, taken.findViewById(R.id.rl_mask).getVisibility());
        // A taken order shows the taken stamp over its mask.
        assertEquals(View.VISIBLE, taken.findViewById(R.id.iv_taken).getVisibility());
        View cancelled = row(orders, position(orders, "1608000004"));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.rl_mask).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.iv_taken).getVisibility());
        // A cancelled order is masked but shows neither stamp.
        assertEquals(View.GONE, cancelled.findViewById(R.id.iv_untaken).getVisibility());
    }

    /** The statuses the server's orders lack, and a row reused for another status. */
    @Test
    public void rowsOfOtherStatusesAndReusedRows() {
        // Positions 0 to 4 hold orders of status 2, 8, 13, 10 and 1, all otherwise the same.
        OrderAdapter adapter = new OrderAdapter(new ArrayList<>(List.of(order(2), order(8), order(13), order(10), order(1))));
        // The FrameLayout only serves as the parent for inflating the row; view type 0 is passed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        View row = holder.itemView;
        // Status 2 shows the yellow status colour and no mask.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(color(R.color.yellow), ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.rl_mask).getVisibility());
        // Binding status 8 to the same holder turns the colour gray and shows the untaken stamp.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(color(R.color.gray_dark), ((TextView) row.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_untaken).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_taken).getVisibility());
        for (int unknownOrAbnormal : new int[] {2, 3}) {
            // Positions 2 and 3 bind statuses 13 and 10: both are masked, and the untaken stamp
            // shown by the last bind must be hidden again.
            adapter.onBindViewHolder(holder, unknownOrAbnormal);
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_mask).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.iv_untaken).getVisibility());
        }
        adapter.onBindViewHolder(holder, 4);
        // Status 1 clears the mask left by the binds before, so a reused row keeps nothing from
        // its last order.
        assertEquals(View.GONE, row.findViewById(R.id.rl_mask).getVisibility());
        // A total of 12.5 is shown as 12.50.
        assertEquals("12.50 元", text(row, R.id.tv_price));
    }

    @Test
    public void failedFirstPageShowsTheFailureViewAndAnEmptyListTheEmptyView() throws Exception {
        TestSupport.newUser("13900000912", 0);
        MainActivity main = launch();
        // No network: the app's server address leads nowhere.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The app's server address now points at a closed port, so the first page fails.
        PreferenceStore.getInstance().saveServerAddress("http://127.0.0.1:" + port);
        OrderFragment orders = ordersTab(main);
        assertTrue(waitFor(() -> orders.mRlLoadFailure.isShown(), 5000));
        assertTrue(AppStart.texts(main).contains("请检查网络设置"));
        // The page counter is back at 0, so the next load asks for page 1.
        assertEquals(0, orders.currentPage);
        PreferenceStore.getInstance().saveServerAddress("");
        pull(orders);
        // The user has no orders, so the next load shows the empty view instead of the failure
        // view.
        assertTrue(waitFor(() -> orders.mRlNoData.isShown(), 5000));
        assertFalse(orders.mRlLoadFailure.isShown());
        // The empty view sits inside the pull container, so it can still be pulled.
        assertTrue(orders.mPcflOrders.isShown());
        assertTrue(AppStart.texts(main).contains("唯美食与爱不可辜负\n快去首页选购吧~"));
    }

    @Test
    public void endOfTheListLoadsTheNextPageAndPullStartsAgainAtPageOne() throws Exception {
        TestSupport.newUser("13900000911", 11);
        MainActivity main = launch();
        OrderFragment orders = ordersTab(main);
        // With 11 orders, the first page brings 10.
        assertTrue(waitFor(() -> orders.orders.size() == 10, 5000));
        // The footer is the parent of its loading text, so hiding it hides both.
        View footer = (View) orders.footerLoadingText.getParent();
        assertEquals(View.GONE, footer.getVisibility());
        RecyclerView list = orders.mWrvOrders;
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads page 2, which holds the eleventh order, and shows the
        // footer.
        assertTrue(waitFor(() -> orders.orders.size() == 11, 5000));
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("正在加载更多订单...", orders.footerLoadingText.getText().toString());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 3 is empty, so the footer reports the end, and the count and page stay at 11 and 2.
        assertTrue(waitFor(() -> "暂无更多订单".equals(orders.footerLoadingText.getText().toString()), 5000));
        assertEquals(11, orders.orders.size());
        assertEquals(2, orders.currentPage);
        // The list is scrolled back to the top because pull waits until its content is at the top.
        list.scrollToPosition(0);
        pull(orders);
        // A pull starts again at page 1 with 10 orders and hides the footer.
        assertTrue(waitFor(() -> orders.currentPage == 1 && orders.orders.size() == 10 && !orders.mPcflOrders.isRefreshing(), 5000));
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void tappingAnOrderOpensItsDetail() throws Exception {
        TestSupport.logIn();
        MainActivity main = launch();
        OrderFragment orders = ordersTab(main);
        assertTrue(waitFor(() -> position(orders, "1608000002") >= 0, 5000));
        row(orders, position(orders, "1608000002")).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        // The order id goes to OrderDetailActivity in the "orderId" extra.
        assertEquals("1608000002", started.getStringExtra("orderId"));
    }

    @Test
    public void ordersBroadcastReloadsWhenTheTabShowsAgain() throws Exception {
        TestSupport.newUser("13900000913", 1);
        MainActivity main = launch();
        OrderFragment orders = ordersTab(main);
        assertTrue(waitFor(() -> orders.orders.size() == 1, 5000));
        // Logging out on the Me tab sends the "orders" broadcast.
        ((RadioButton) main.findViewById(R.id.rbtn_me)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.tv_logout).isShown(), 2000);
        main.findViewById(R.id.tv_logout).performClick();
        // The dialog's right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(waitFor(() -> !UserStore.getInstance().hasUser(), 2000));
        // The broadcast arrives while the order tab is hidden, so the list still holds its order.
        assertEquals(1, orders.orders.size());
        ordersTab(main);
        assertTrue(orders.mRlLogin.isShown());
        // Showing the tab again acts on the broadcast: the list is cleared and the login prompt
        // comes back.
        assertEquals(0, orders.orders.size());
    }

    /** The app started to its main screen, past the advert popup that it asks for first. */
    private static MainActivity launch() throws IOException {
        MainActivity main = AppStart.launch(MainActivity.class);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        // Every queued start is taken off the queue, so a later getNextStartedActivity only sees
        // starts made by the test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped: the popup is another job's
        }
        return main;
    }

    private static OrderFragment ordersTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rbtn_order)).setChecked(true);
        // The condition never holds, so this is a fixed 300 ms wait for the tab switch to settle.
        waitFor(() -> false, 300);
        // The tab fragments are added under their class names as tags.
        return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
    }

    private static int position(OrderFragment orders, String orderId) {
        for (int i = 0; i < orders.orders.size(); i++) {
            if (orders.orders.get(i).getId().equals(orderId)) {
                return i;
            }
        }
        // -1 means the order is not loaded yet, which the waits above use.
        return -1;
    }

    private static View row(OrderFragment orders, int position) {
        // Scrolling first makes the RecyclerView bind a holder for the position; if none appears
        // within a second, the itemView read fails.
        orders.mWrvOrders.scrollToPosition(position);
        waitFor(() -> orders.mWrvOrders.findViewHolderForAdapterPosition(position) != null, 1000);
        return orders.mWrvOrders.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int color(int id) {
        // The expected colours are read from resources so they match the adapter's own lookup.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static Order order(int status) {
        // Only the status changes between calls; the id, name and totals stay fixed.
        return new Gson().fromJson("{\"id\":\"1\",\"name\":\"烧鹅饭\",\"status\":" + status
                + ",\"statusName\":\"状态\",\"totalPrice\":12.5,\"totalQuantity\":1,\"bookAt\":\"2024-01-01 12:00\"}", Order.class);
    }

    /** The user's pull: down from the top of the list and release. */
    private static void pull(OrderFragment orders) {
        View view = orders.mPcflOrders;
        // The last refresh has finished and the list is back at the top.
        assertTrue(waitFor(() -> !orders.mPcflOrders.isRefreshing() && orders.mPcflOrders.getContentView().getTop() == 0, 3000));
        // TestSupport.pull acts out a drag down from the top and a release.
        TestSupport.pull(view);
    }
}
