/*
 * Outcome hooks that BaseModel.execute calls, one for each case of an answer.
 */
package com.example.hxx.huifintech.base.http;

public interface CallBack<T> {
    void onSuccess(T t);
    void onComplete();
    void onBackFailure(String tip);
    void onBackFailure();
    void onFailure();
    void onNoData();
}
