package com.zalsalix.customer_my_list;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;

import java.util.List;

/**
 * Interface of CustomerMyList model
 */
public interface CustomerMyListModel
{
    /**
     * Insert customer_my_list data
     *
     * @param obj
     * @return
     */
    public long insert(CustomerMyList obj);

    /**
     * Remove customer_my_list
     *
     * @param obj
     * @return
     */
    public int deleteByID(CustomerMyList obj);

    /**
     * Update customer_my_list data
     *
     * @param language_id
     * @param obj
     * @return
     */
    public long updateByID(String language_id, CustomerMyList obj);

    /**
     * Get customer_my_list
     *
     * @param language_id
     * @param id
     * @param obj
     * @return
     */
    public int selectByID(String language_id, String id, CustomerMyList obj);

    /**
     * Get my list by customers
     *
     * @param language_id
     * @param obj
     * @param list
     * @return
     */
    public int selectMyListByCustomers(String language_id, Customers obj, List<CompanyMyList> list);
    
    /**
     * Get customer_my_list list
     *
     * @param language_id
     * @param obj
     * @param list
     * @return
     */
    public int selectAll(String language_id, CustomerMyList obj, List<CustomerMyList> list);

    /**
     * Get customer_my_list with paging
     *
     * @param language_id
     * @param obj
     * @param page_size
     * @param page_index
     * @param list
     * @param paging
     * @return
     */
    public int selectAll(String language_id, CustomerMyList obj, 
            String page_size,String page_index, List<CustomerMyList> list, PagingInfo paging);
}
