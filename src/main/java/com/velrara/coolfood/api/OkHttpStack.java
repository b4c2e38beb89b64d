package com.velrara.coolfood.api;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

/**
 * 使用 {@link OkHttpClient} 作为 Volley 的 HTTP 堆栈。
 */
public class OkHttpStack extends HurlStack {
    /**
     * One client serves every connection this stack opens, so they all share its pool and
     * settings.
     */
    private OkHttpClient client;

    /**
     * 创建一个 OkHttpStack 默认的OkHttpClient。
     */
    public OkHttpStack() {
        this(new OkHttpClient());
    }

    /**
     * 创建 OkHttpStack 与特定的 OkHttpClient。
     *
     * @param client 用于要求的OkHttpClient。
     */
    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Volley's HurlStack request handling stays as is; only the connection itself comes from
     * OkHttp.
     */
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return new OkUrlFactory(client).open(url);
    }

}
