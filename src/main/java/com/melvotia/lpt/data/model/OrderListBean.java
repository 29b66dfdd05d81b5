package com.melvotia.lpt.data.model;

/**
 * 订单列表
 */

public class OrderListBean {
}
