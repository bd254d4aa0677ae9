/*
 * Storage contract for customer contacts. Write methods return a key or a positive value on
 * success. Read methods fill the passed object or list in place and return a positive value when
 * they succeed.
 */
package com.zalsalix.customer_contacts;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CustomerContactsModel {

    public long insert(CustomerContacts customercontacts);

    public int deleteByID(String customer_contact_id);

    public long updateByID(String language_id, CustomerContacts customercontacts);

    public int selectByID(String language_id, String customer_contact_id, CustomerContacts customercontacts);

    public int selectAll(String language_id, CustomerContacts obj, List<CustomerContacts> listCustomerContacts);

    /**
     * page_size and page_index arrive as numeric strings, and page receives the total pages and
     * rows for the filter.
     */
    public int selectAll(String language_id, CustomerContacts obj, String page_size, String page_index, List<CustomerContacts> listCustomerContacts, PagingInfo page);

}
