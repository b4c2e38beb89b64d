/*
 * Joins Volley and Gson for the API calls. Builder collects the method, url, query parameters,
 * headers, body, reply class and listeners, and build() turns them into a request, putting the
 * parameters into the URL once. Volley then asks for the headers and body bytes, calls
 * parseNetworkResponse to decode the reply, and calls deliverResponse with the result. A parse
 * failure instead goes to the error listener as a ParseError.
 */
package com.velrara.coolfood.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Volley request whose body is the JSON of an object and whose reply is decoded by Gson into the
 * class set on the builder, or handed on as a String when no class is set. Built with
 * {@link Builder}; query parameters go on the URL for every method.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * This one charset encodes the body and the query parameters and also decodes the reply.
     */
    private static final String CHARSET = "UTF-8";

    private final Gson gson = new Gson();
    /**
     * This is the builder's own map, not a copy, so a later addHeader on the same builder also
     * changes the headers of requests already built. The map is never null, though it may be
     * empty.
     */
    private final Map<String, String> headers;
    private final Class<T> clazz;
    private final Object body;
    private final Response.Listener<T> listener;

    @SuppressWarnings("unchecked")
    private GsonRequest(Builder builder) {
        // The URL is built here once from the parameters, so an addParam after build has no effect
        // on this request.
        super(builder.method, builder.buildUrl(), builder.errorListener);
        this.headers = builder.headers;
        // A null clazz is allowed and means the reply is delivered as the raw String.
        this.clazz = (Class<T>) builder.clazz;
        this.body = builder.body;
        this.listener = (Response.Listener<T>) builder.listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returning null means no body bytes are sent.
        if (body == null) {
            return null;
        }
        try {
            return gson.toJson(body).getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is always decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data, CHARSET);
            // Example: with no class, a body of "[...]" goes to a String listener unchanged. With
            // Advert.class, it is decoded into an Advert. An empty body with a class set gives
            // null, which still counts as a success.
            T result = clazz == null ? (T) json : gson.fromJson(json, clazz);
            // parseCacheHeaders turns the reply's caching headers into Volley's cache entry for
            // this response.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // postErrorReport sets no listener.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class Builder {
        /**
         * With no setMethod call, the request is a GET.
         */
        private int method = Method.GET;
        private String url;
        private final Map<String, String> headers = new HashMap<>();
        /**
         * LinkedHashMap keeps insertion order, so the query lists parameters in the order they
         * were added.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Class<?> clazz;
        private Object body;
        private Response.Listener<?> listener;
        private Response.ErrorListener errorListener;

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value (the token when logged out) sends no header.
         */
        public Builder addHeader(String name, String value) {
            if (value != null) {
                // A second header with the same name replaces the first.
                headers.put(name, value);
            }
            return this;
        }

        /**
         * A null value sends no parameter.
         */
        public Builder addParam(String name, String value) {
            if (value != null) {
                // A repeated name overwrites the earlier value but keeps the position where that
                // name was first added.
                params.put(name, value);
            }
            return this;
        }

        public Builder setBody(Object body) {
            this.body = body;
            return this;
        }

        public Builder setClazz(Class<?> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder setResponseListener(Response.Listener<?> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * The url with the parameters URL-encoded in its query.
         */
        public String buildUrl() {
            // With no parameters, the url is returned exactly as set, even if it is null.
            if (params.isEmpty()) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            // Example: the url "/a?x=1" with parameters b=2 and c="d e" gives "/a?x=1&b=2&c=d+e",
            // because URLEncoder writes a space as '+'.
            sb.append(url.contains("?") ? '&' : '?');
            boolean first = true;
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!first) {
                        sb.append('&');
                    }
                    first = false;
                    sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                            .append(URLEncoder.encode(entry.getValue(), CHARSET));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this rethrow does not happen in practice.
                throw new RuntimeException(e);
            }
            return sb.toString();
        }

        /**
         * Each call creates a new request, but all of them share the builder's headers map. The
         * result is a raw type, so its type argument is unchecked.
         */
        public GsonRequest build() {
            return new GsonRequest(this);
        }
    }
}
