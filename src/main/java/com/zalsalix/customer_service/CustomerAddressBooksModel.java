/*
 * Declares CRUD operations for CustomerAddressBooks keyed by string ids. The selects fill the
 * caller's object or list, with overloads that add a language id, and every method returns an int.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CustomerAddressBooksModel {

    int insert(CustomerAddressBooks _obj);
    int deleteByID(String _customer_address_books_id);
    int updateByID(CustomerAddressBooks _obj);
    int selectByID(String id, CustomerAddressBooks obj);
    int selectByID(String languageId, String id, CustomerAddressBooks obj);
    int selectAll(String customer_id, List<CustomerAddressBooks> list);
    int selectAll(String language_id, String customer_id, List<CustomerAddressBooks> list);
}
