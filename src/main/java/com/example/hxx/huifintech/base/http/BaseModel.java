package com.example.hxx.huifintech.base.http;

import okhttp3.MediaType;

public abstract class BaseModel<T> {

    public MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String[] mParams;

    /**
     * Returns this for chaining. It stores the caller's array itself, not a copy.
     */
    public BaseModel params(String... params) {
        this.mParams = params;
        return this;
    }

    public abstract void execute(CallBack<T> callBack,String url,String json);
}
