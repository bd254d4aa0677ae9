/*
 * Data access contract for buildings: every method returns an int that the handler treats as
 * success when positive, and results come back through the Buildings, list and PagingInfo
 * arguments passed in.
 */
package com.zalsalix.building_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface BuildingsModel {

    public int insert(Buildings obj);

    public int deleteByID(String id);

    public int updateByID(String language_id, Buildings obj);

    public int selectByID(String language_id, String id, Buildings obj);

    public int selectAll(String language_id, Buildings obj, List<Buildings> lst);

    public int FilterBuilding(String language_id, Buildings obj, List<Buildings> lst);

    public int selectSearchAll(String language_id, Buildings obj, String page_size,String page_index,List<Buildings> lst, PagingInfo page);

    public int FilterBuilding(String language_id, String company_id, String page_size,String page_index,List<Buildings> lst, PagingInfo page);
}
