/*
 * Reports an asynchronous result as either an error code with message or a typed value.
 */
package com.zalrinix.module.common.base;

import androidx.annotation.Keep;

@Keep
public interface InfoCallback<T> {
    void onError(int code, String message);
    void onSuccess(T t);
}
