package com.example.hxx.huifintech.base.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseModel<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String[] mParams;

    /**
     * Returns this for chaining. It stores the caller's array itself, not a copy.
     */
    public BaseModel params(String... params) {
        this.mParams = params;
        return this;
    }

    /**
     * Picks what the presenter's CallBack receives out of the server's answer: the whole response
     * bean, its data, or a list inside data.
     */
    protected abstract T payload(String answer);

    /**
     * POSTs json to url on OkHttp's thread. The answer's envelope decides the callback: success
     * false goes to onBackFailure (with the server's message when it gave one), an empty payload
     * to onNoData, anything else to onSuccess; onComplete follows every answer that came back.
     */
    public void execute(final CallBack<T> callBack, String json, String url) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.onFailure();
                    return;
                }
                String answer = response.body().string();
                T data;
                try {
                    JSONObject envelope = com.alibaba.fastjson.JSON.parseObject(answer);
                    if (!envelope.getBooleanValue("success")) {
                        String message = envelope.getString("message");
                        if (message != null && message.length() > 0) {
                            callBack.onBackFailure(message);
                        } else {
                            callBack.onBackFailure();
                        }
                        callBack.onComplete();
                        return;
                    }
                    data = payload(answer);
                } catch (RuntimeException e) {
                    callBack.onBackFailure();
                    callBack.onComplete();
                    return;
                }
                if (data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())) {
                    callBack.onNoData();
                } else {
                    callBack.onSuccess(data);
                }
                callBack.onComplete();
            }
        });
    }
}
