/*
 * Builds a new model on each call by reflection, through its accessible no-argument constructor.
 */
package com.example.hxx.huifintech.base.http;

/**
 * Creates the model a presenter asks for by its class.
 */
public class DataModel {

    public static BaseModel request(Class<? extends BaseModel> model) {
        try {
            return model.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures surface as an unchecked error naming the class.
            throw new IllegalArgumentException(model.getName(), e);
        }
    }
}
