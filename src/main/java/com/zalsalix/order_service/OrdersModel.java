/*
 * Data access contract for orders: a paged listing by user, plus add, update and delete scoped by
 * company id, with add and update also taking a branch id.
 */
package com.zalsalix.order_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface OrdersModel {
    int selectAllByUserId(String language_id, Orders obj, String page_size, String page_index, List<Orders> list, PagingInfo page);
    int addOrderWahSis(String company_id, String branch_id, Orders orders);
    int updateOrderWahSis(String company_id, String branch_id, Orders orders);
    /**
     * Takes a column name as text alongside the order whose status is updated.
     */
    int updateOrderWahSisStatusById(String column, Orders orders);
    int deleteOrderWahSis(String company_id, String order_id);
}
