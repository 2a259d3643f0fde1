/*
 * Callback pair: onSuccess takes the typed result, onError takes an ErrorBody instead.
 */
package com.zenrafen.live.coco.model.bean;

public interface BaseView<T> {
    void onSuccess(T data);

    void onError(ErrorBody data);
}
