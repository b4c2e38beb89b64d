/*
 * Wraps the app's REST endpoints as static methods. Each method builds a Volley request, attaches
 * listener objects and enqueues it on the shared RequestManager queue, returning nothing. Every
 * public call starts from buildRequest for the common headers. It then adds any query parameters
 * or JSON body, often captures the finished URL for error reports, sets the Accept header and
 * builds the request. Results reach callers only through the ApiCallback they pass in. The error
 * listeners shown here hand failures to handleVolleyError, which notifies the callback first and
 * then, depending on the status, may toast, post an error report, force a logout or open a
 * server-sent HTML page.
 */
package com.velrara.coolfood.api;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.AddressTip;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.CfActivity;
import com.velrara.coolfood.entities.ConfirmTip;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Coupons;
import com.velrara.coolfood.entities.DynamicConfig;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.entities.Installation;
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MealPeriod;
import com.velrara.coolfood.entities.MealType;
import com.velrara.coolfood.entities.MultiMeals;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.entities.Orders;
import com.velrara.coolfood.entities.Pay;
import com.velrara.coolfood.entities.Remain;
import com.velrara.coolfood.entities.ReportError;
import com.velrara.coolfood.entities.Update;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.util.AppUtils;
import com.velrara.coolfood.util.InstallationIdUtils;
import com.velrara.coolfood.views.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Has no instance state and is used only through static methods; the one shared field is the agent
 * string, fixed when the class loads.
 */
public class CoolfoodApi {

    /**
     * Built once at class load, so OS release, device model and channel are each read a single
     * time; for release R, model M and channel C it reads os/androidR;device_type/M;channel/C,
     * with no separator after android.
     */
    private static final String USER_AGENT = "os/android" + Build.VERSION.RELEASE + ";device_type/" + Build.MODEL + ";"
            + "channel/" + AppUtils.getChannel(MyApplication.getAppContext());

    /**
     * Starts every request with the shared headers: app version, the stored user's token, the
     * installation id and the agent string. These values are read at call time, so a login or
     * logout affects the next request built.
     */
    private static GsonRequest.Builder buildRequest(int method, String url) {
        String version = "coolfood.android." + AppUtils.getVersionName();
        // For version name V the header is coolfood.android.V in production and
        // coolfood.android.V_T in any other environment.
        if (!AppConfig.isProductionEnv()) {
            version += "_T";
        }
        // Without a stored user the token is null; how a null header value is handled is decided
        // inside GsonRequest.Builder.
        String token = UserStore.getInstance().hasUser() ? UserStore.getInstance().get().getToken() : null;
        String udid = InstallationIdUtils.getInstallationId(MyApplication.getAppContext());

        return new GsonRequest.Builder()
                .setMethod(method)
                .setUrl(url)
                .addHeader("version", version)
                .addHeader("token", token)
                .addHeader("udid", udid)
                .addHeader("api-agent", USER_AGENT);
    }

    /**
     * Ends the session after a 403 status: the stored user is cleared before the login screen
     * opens, so requests built afterwards read from the cleared store.
     */
    private static void forceLogout() {
        // Clean up
        UserStore.getInstance().clear();

        // Move to LoginActivity
        Intent intent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity; CLEAR_TOP closes any activities above an existing LoginActivity
        // in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);

        // The toast asks the user to log in again for the sake of account security.
        ToastUtils.show("为了您的账号安全，请重新登录");
    }

    /**
     * Requests one page of /orders; both numbers are sent as decimal strings, so page 2 of size 20
     * adds pageNumber "2" and pageSize "20".
     */
    public static void fetchOrders(int pageNumber, int pageSize, ApiCallback<Orders> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/orders"));
        builder.addParam("pageNumber", String.valueOf(pageNumber));
        builder.addParam("pageSize", String.valueOf(pageSize));
        // Taken after the params are added, so the URI kept for error reports includes the query;
        // the Orders body is parsed by the request itself through setClazz.
        final String uri = builder.buildUrl();
        // Formats to "application/vnd.velrara.v1+json"; every call in this class sends the same
        // value.
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Orders.class)
                .setResponseListener(new OrdersResponseListener(cb))
                .setErrorListener(new OrdersErrorListener(uri, cb));

        // Enqueueing returns at once; the callback runs later, on the main thread by Volley's
        // default delivery, when the response or error arrives.
        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Fetches one meal by the id in the path; the Meal body is parsed by the request via setClazz.
     */
    public static void fetchMeal(int mealId, String boxId, ApiCallback<Meal> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/meals/" + mealId));
        // boxId goes as a query parameter and is captured into the error-report URI below.
        builder.addParam("boxId", boxId);
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Meal.class)
                .setResponseListener(new MealResponseListener(cb))
                .setErrorListener(new MealErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Passes an empty kitchen id, which the TextUtils.isEmpty check in fetchBoxesByKitchen skips,
     * so no kitchenId parameter is sent.
     */
    public static void fetchBoxes(int limit, String latitude, String longitude, ApiCallback<List<Box>> cb) {

        fetchBoxesByKitchen(limit, latitude, longitude, "", cb);
    }

    /**
     * Lists up to limit boxes near the given coordinates; latitude and longitude are passed
     * through as the caller's strings, unchecked.
     */
    public static void fetchBoxesByKitchen(int limit, String latitude, String longitude, String kitchenId, ApiCallback<List<Box>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/boxes"));
        builder.addParam("limit", String.valueOf(limit));
        builder.addParam("latitude", latitude);
        builder.addParam("longitude", longitude);
        // Null and empty ids both count as absent here.
        if (!TextUtils.isEmpty(kitchenId)) {
            builder.addParam("kitchenId", kitchenId);
        }
        final String uri = builder.buildUrl();
        // No class is set for this list result; fetchMeals and fetchRemains follow the same
        // pattern, and their listeners parse the raw string with a TypeToken.
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new BoxesResponseListener(cb))
                .setErrorListener(new BoxesErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Opens HtmlActivity with the response body as an HTML page titled "Friendly reminder"; an
     * absent or empty body opens nothing.
     */
    private static void showHtmlPage(NetworkResponse response) {
        if (response.data != null && response.data.length > 0) {
            Intent intent = new Intent(MyApplication.getAppContext(), HtmlActivity.class);
            HtmlParam htmlParam = new HtmlParam();
            htmlParam.setTitle("温馨提醒");
            try {
                // The body is decoded as UTF-8 regardless of any charset the response declares.
                htmlParam.setHtml(new String(response.data, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If decoding failed here, the page would still open with no HTML set.
                e.printStackTrace();
            }
            intent.putExtra("htmlParam", htmlParam);
            // Same flags as forceLogout, for the same reason: the start comes from the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(intent);
        }
    }

    /**
     * Runs after the callback has been told of the failure, and picks the app-wide reaction from
     * the status code.
     */
    private static void handleHttpStatus(NetworkResponse response, ReportError report) {
        switch (response.statusCode) {
            // 400, 404, 410 and 500 each show a toast and post the report, which by then holds the
            // URI, method, status and any server message; a 404 from fetchOrder, for example,
            // toasts "resource does not exist" and posts errCode "404".
            case 400:
                ToastUtils.show("请求参数错误");
                postErrorReport(report);
                break;
            // 403 clears the user and sends the app to login without posting a report.
            case 403:
                forceLogout();
                break;
            case 404:
                ToastUtils.show("资源不存在");
                postErrorReport(report);
                break;
            case 410:
                ToastUtils.show("接口升级，旧接口不可用，请升级app");
                postErrorReport(report);
                break;
            case 500:
                ToastUtils.show("服务出错了，紧急处理中");
                postErrorReport(report);
                break;
            // 555 carries an HTML page in its body that is shown to the user, with no toast or
            // report.
            case 555:
                showHtmlPage(response);
                break;
            // Any other status, such as 401 or 502, gets no reaction beyond the callback.
            default:
                break;
        }
    }

    /**
     * The URL has no query parameters, so it is passed to the error listener as is instead of
     * through buildUrl.
     */
    public static void fetchMealTypes(ApiCallback<List<MealType>> cb) {

        String url = UrlBuilder.buildUrl("/meal/types");
        GsonRequest.Builder builder = buildRequest(Method.GET, url);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new MealTypesResponseListener(cb))
                .setErrorListener(new MealTypesErrorListener(url, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Sends the installation as the request body; its error listener takes no URI, unlike the GET
     * listeners in this package.
     */
    public static void postInstallation(Installation installation, ApiCallback<String> cb) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/installations"));
        builder.setBody(installation);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new PostInstallationsResponseListener(cb))
                .setErrorListener(new PostInstallationsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Posts an invitation and parses the returned Invitation via setClazz.
     */
    public static void postInvitation(Invitation invitation, ApiCallback<Invitation> cb) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/user/invitations"));
        builder.setBody(invitation);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Invitation.class)
                .setResponseListener(new InvitationResponseListener(cb))
                .setErrorListener(new PostInvitationsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * The path keeps its trailing slash, unlike the other endpoints here.
     */
    public static void fetchRemains(MultiMeals multiMeals, ApiCallback<List<Remain>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/meal/remains/"));
        // Serializes multiMeals with a fresh Gson and sends the JSON text as the multiMeals query
        // parameter of this GET rather than as a body.
        builder.addParam("multiMeals", new Gson().toJson(multiMeals));
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new RemainsResponseListener(cb))
                .setErrorListener(new RemainsErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Posts the order as the body; unlike fetchOrder, no class is set on this request.
     */
    public static void postOrder(Order order, ApiCallback<Order> cb) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/orders"));
        builder.setBody(order);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new PostOrdersResponseListener(cb))
                .setErrorListener(new PostOrdersErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void postPayment(Pay payment, ApiCallback<String> cb) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/payments"));
        builder.setBody(payment);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new PostPaymentsResponseListener(cb))
                .setErrorListener(new PostPaymentsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Uploads a failure report and is used by handleHttpStatus. It sets no response or error
     * listener, so callers learn nothing of its outcome. Its own failures never reach
     * handleVolleyError, so a failing report cannot trigger another report.
     */
    public static void postErrorReport(ReportError report) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/apierror/collections"));
        builder.setBody(report);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Posts the user as the body and parses the returned User via setClazz.
     */
    public static void postUser(User user, ApiCallback<User> cb) {

        GsonRequest.Builder builder = buildRequest(Method.POST, UrlBuilder.buildUrl("/users"));
        builder.setBody(user);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(User.class)
                .setResponseListener(new UserResponseListener(cb))
                .setErrorListener(new PostUsersErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * orderId is appended to the path as given, with no encoding here; with no params, url itself
     * serves as the error-report URI.
     */
    public static void fetchOrder(String orderId, ApiCallback<Order> cb) {

        String url = UrlBuilder.buildUrl("/orders/" + orderId);
        GsonRequest.Builder builder = buildRequest(Method.GET, url);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Order.class)
                .setResponseListener(new OrderResponseListener(cb))
                .setErrorListener(new GetUriErrorListener(url, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Sets no class: MealsResponseListener takes the raw body string and parses it into List<Meal>
     * with MealListType. Both type and boxId are query parameters.
     */
    public static void fetchMeals(String type, String boxId, ApiCallback<List<Meal>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/meals"));
        builder.addParam("type", type);
        builder.addParam("boxId", boxId);
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new MealsResponseListener(cb))
                .setErrorListener(new MealsErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Same /boxes endpoint as fetchBoxesByKitchen, but with favorite set to "true" and no
     * coordinates.
     */
    public static void fetchFavoriteBoxes(int limit, String kitchenId, ApiCallback<List<Box>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/boxes"));
        builder.addParam("limit", String.valueOf(limit));
        builder.addParam("favorite", "true");
        if (!TextUtils.isEmpty(kitchenId)) {
            builder.addParam("kitchenId", kitchenId);
        }
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new FavoriteBoxesResponseListener(cb))
                .setErrorListener(new FavoriteBoxesErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * 记录请求失败错误信息。
     */
    static void handleVolleyError(VolleyError error, ReportError report, ApiCallback cb) {
        // Volley leaves networkResponse null when no HTTP response arrived, such as on a timeout
        // or lost connection.
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            // With no response the callback gets status -1 and an empty Error; no report is posted
            // and no status handling runs.
            cb.onFailure(-1, new com.velrara.coolfood.entities.Error());
        } else {
            com.velrara.coolfood.entities.Error err;
            // The status is stored as text, such as "404", for the report that handleHttpStatus
            // may post.
            report.setErrCode(String.valueOf(response.statusCode));
            try {
                // The body is decoded with the platform default charset and expected to be JSON
                // matching the Error entity.
                err = new Gson().fromJson(new String(response.data), com.velrara.coolfood.entities.Error.class);
                // an empty body parses to null
                if (err == null) {
                    err = new com.velrara.coolfood.entities.Error();
                }
                // Only a parsed body fills the report message; on a syntax error the report keeps
                // no message.
                report.setMessage(err.getMessage());
            } catch (JsonSyntaxException e) {
                // A non-JSON body, such as the HTML page of a 555, falls back to an empty Error so
                // the callback still gets one.
                err = new com.velrara.coolfood.entities.Error();
            }
            // The callback hears of the failure before any toast, logout or HTML page, so on a 403
            // it runs while the user is still stored.
            cb.onFailure(response.statusCode, err);
            handleHttpStatus(response, report);
        }
    }

    /**
     * Sends DELETE /users with no body or params; the token header from buildRequest is the only
     * per-user data sent.
     */
    public static void deleteUser(ApiCallback<String> cb) {

        GsonRequest.Builder builder = buildRequest(Method.DELETE, UrlBuilder.buildUrl("/users"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new DeleteUsersResponseListener(cb))
                .setErrorListener(new DeleteUsersErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * 获取用户可用于支付的优惠券
     */
    public static void fetchPayCoupons(MultiMeals multiMeals, ApiCallback<Coupons> cb) {

        // As in fetchRemains, multiMeals travels as a JSON string in a query parameter; the
        // Coupons result is parsed via setClazz.
        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/user/pay/coupons"));
        builder.addParam("multiMeals", new Gson().toJson(multiMeals));
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Coupons.class)
                .setResponseListener(new CouponsResponseListener(cb))
                .setErrorListener(new CouponsErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Sends the user as the body; with no params, url doubles as the error-report URI.
     */
    public static void postAuthCode(User user, ApiCallback<String> cb) {

        String url = UrlBuilder.buildUrl("/authcodes");
        GsonRequest.Builder builder = buildRequest(Method.POST, url);
        builder.setBody(user);
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new PostAuthCodesResponseListener(cb))
                .setErrorListener(new PostUriErrorListener(url, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Asks for meal periods filtered by type, which is sent as a query parameter.
     */
    public static void fetchMealPeriods(String type, ApiCallback<List<MealPeriod>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/meal/periods"));
        builder.addParam("type", type);
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new MealPeriodsResponseListener(cb))
                .setErrorListener(new MealPeriodsErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Searches boxes by the free text q, optionally narrowed by kitchen; an empty kitchen id adds
     * no parameter.
     */
    public static void searchBoxes(String query, String kitchenId, ApiCallback<List<Box>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/search/boxes"));
        builder.addParam("q", query);
        if (!TextUtils.isEmpty(kitchenId)) {
            builder.addParam("kitchenId", kitchenId);
        }
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new SearchBoxesResponseListener(cb))
                .setErrorListener(new SearchBoxesErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Its error listener takes no URI, so none is captured here.
     */
    public static void fetchAdverts(ApiCallback<List<Advert>> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/adverts"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new AdvertListResponseListener(cb))
                .setErrorListener(new GetAdvertsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * @param phone 手机号，作为查询参数
     * @param code  验证码，拼接在路径中
     */
    public static void verifyAuthCode(String phone, String code, ApiCallback<String> cb) {

        // The code is joined onto the path as given, after the base URL is built; phone is added
        // next, so the URI kept for errors holds both.
        String url = UrlBuilder.buildUrl("/authcodes") + "/" + code;
        GsonRequest.Builder builder = buildRequest(Method.PUT, url);
        builder.addParam("phone", phone);
        final String uri = builder.buildUrl();
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new PutAuthCodesResponseListener(cb))
                .setErrorListener(new PutUriErrorListener(uri, cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    /**
     * Single-object GET with setClazz; the same shape repeats for popup activities, upgrades,
     * configs, address tips and confirmation tips.
     */
    public static void fetchPopupAdvert(ApiCallback<Advert> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/popup/adverts"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Advert.class)
                .setResponseListener(new AdvertResponseListener(cb))
                .setErrorListener(new GetPopupAdvertsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void fetchPopupActivities(ApiCallback<CfActivity> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/popup/activities"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(CfActivity.class)
                .setResponseListener(new ActivityResponseListener(cb))
                .setErrorListener(new GetPopupActivitiesErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void fetchUpgrade(ApiCallback<Update> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/upgrades"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(Update.class)
                .setResponseListener(new UpdateResponseListener(cb))
                .setErrorListener(new GetUpgradesErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void fetchConfig(ApiCallback<DynamicConfig> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/configs"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(DynamicConfig.class)
                .setResponseListener(new DynamicConfigResponseListener(cb))
                .setErrorListener(new GetConfigsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void fetchAddressTips(ApiCallback<AddressTip> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/box/address/tips"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(AddressTip.class)
                .setResponseListener(new AddressTipResponseListener(cb))
                .setErrorListener(new GetAddressTipsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    public static void fetchConfirmationTips(ApiCallback<ConfirmTip> cb) {

        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/order/confirmation/tips"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setClazz(ConfirmTip.class)
                .setResponseListener(new ConfirmTipResponseListener(cb))
                .setErrorListener(new GetOrderConfirmationTipsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }

    // 获取用户的所有优惠券
    public static void fetchUserCoupons(ApiCallback<List<Coupon>> cb) {

        // A list result, so no class is set, as with the other list endpoints here.
        GsonRequest.Builder builder = buildRequest(Method.GET, UrlBuilder.buildUrl("/user/coupons"));
        builder.addHeader("Accept", String.format("application/vnd.velrara.v%d+json", 1))
                .setResponseListener(new CouponListResponseListener(cb))
                .setErrorListener(new GetUserCouponsErrorListener(cb));

        GsonRequest request = builder.build();
        RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(request);
    }
}
