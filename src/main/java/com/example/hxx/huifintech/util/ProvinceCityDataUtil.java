/*
 * Parses JSON array text into ProvinceCityBean items with fastjson and returns them as an
 * ArrayList.
 */
package com.example.hxx.huifintech.util;

import android.content.Context;

import com.example.hxx.huifintech.bean.ProvinceCityBean;

import java.util.ArrayList;

/**
 * Turns the text of city.json into its provinces.
 */
public class ProvinceCityDataUtil {

    public ProvinceCityDataUtil(Context context) {
    }

    public ArrayList<ProvinceCityBean> parseData(String json) {
        // The parsed list is wrapped in a new ArrayList to match the declared return type.
        return new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(json, ProvinceCityBean.class));
    }
}
