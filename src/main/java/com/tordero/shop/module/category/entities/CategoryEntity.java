package com.tordero.shop.module.category.entities;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Built from the network response or from the JSON cached on disk; both must keep the same shape.
 */
public class CategoryEntity {

    public int shopId;
    public int type;
    public int shopProductId;
    public boolean fromOfficialAccount;
    public boolean isFromHome;

    // Each object maps a tab title to the JSON of its category items.
    public List<JSONObject> classifies;

}
