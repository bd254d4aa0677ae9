/*
 * Declares CRUD operations for CustomerLocation. The selects fill the passed object or list, some
 * taking a language id, and every method returns an int.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CustomerLocationModel {

    int insert(CustomerLocation obj);
    int deleteByID(String customer_location_id);
    int updateByID(CustomerLocation obj);
    int selectByID(String languageId, String id, CustomerLocation obj);
    int selectAll(String customer_id, List<CustomerLocation> list);
    int selectAll(String language_id, String customer_id, List<CustomerLocation> list);
}
