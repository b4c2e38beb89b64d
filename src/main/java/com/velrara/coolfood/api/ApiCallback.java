/*
 * onSuccess is called by the response listeners in this package, and failures arrive through
 * CoolfoodApi.handleVolleyError.
 */
package com.velrara.coolfood.api;

import com.velrara.coolfood.entities.Error;

/**
 * Result of one CoolfoodApi call. onSuccess gets the decoded reply; onFailure gets the HTTP
 * status (-1 when no reply arrived) and the server's error message, if any.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, Error error);
}
