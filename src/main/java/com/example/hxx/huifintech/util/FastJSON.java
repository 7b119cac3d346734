package com.example.hxx.huifintech.util;

import com.alibaba.fastjson.JSON;

/**
 * The one place that turns request beans into JSON.
 */
public class FastJSON {

    public static String toJSONString(Object bean) {
        return JSON.toJSONString(bean);
    }
}
