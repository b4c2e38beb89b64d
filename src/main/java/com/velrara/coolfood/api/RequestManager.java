/*
 * Holds one lazily created Volley request queue for the whole app, backed by OkHttpStack.
 * getInstance stores the context before touching the holder, because that first touch runs the
 * constructor, which builds the queue from the context's application context.
 */
package com.velrara.coolfood.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 使用 OkHttp 作为 HTTP 堆栈的 Volley 请求管理
 */

public class RequestManager {
    /**
     * 会话请求队列
     */
    public RequestQueue requestQueue;
    /**
     * 上下文
     */
    private static Context appContext;

    /**
     * 构造方法
     */
    private RequestManager() {
        requestQueue = getRequestQueue();
    }

    /**
     * 用静态内部类方式实现单例模式
     */
    private static class Holder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    /**
     * 获得RequestManager实例
     */
    public static RequestManager getInstance(Context context) {
        //初始化
        appContext = context;
        // Later calls only overwrite the static context; the queue already exists, so it is never
        // rebuilt.
        return Holder.INSTANCE;
    }

    /**
     * 获得一个请求队列
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext(), new OkHttpStack());
        }
        return requestQueue;
    }

    /**
     * 添加一个request到requestQueue里面
     */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

}
