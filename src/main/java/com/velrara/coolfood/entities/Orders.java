/*
 * Read-only page wrapper; fields left unset keep Java defaults, so list may be null and totalPage
 * zero.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 一页订单; totalPage is the number of pages.
 */
public class Orders implements Serializable {

    private static final long serialVersionUID = 570450610973051245L;

    private int totalPage;
    private List<Order> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<Order> getList() {
        return list;
    }

}
