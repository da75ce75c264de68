/*
 * Adds a list of OrderHistory entries to ResponseBean; the setter keeps the caller's list
 * reference without copying.
 */
package com.example.yibucar.bean;

import java.util.List;

/**
 * @Description: 订单列表
 */

public class OrderHistoryListResBean extends ResponseBean {

    private List<OrderHistory> List;

    public List<OrderHistory> getList() {
        return List;
    }

    public void setList(List<OrderHistory> list) {
        List = list;
    }
}
