package com.evterio.usercenter.model;

import java.util.ArrayList;

/** Reply of queryCollectionList: {code, data: [CollectionModel]}. */
public class CollectionResult {
    private int code;
    private ArrayList<CollectionModel> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<CollectionModel> getData() {
        return data;
    }

    public void setData(ArrayList<CollectionModel> data) {
        this.data = data;
    }
}
