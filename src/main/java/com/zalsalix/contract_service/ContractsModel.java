/*
 * Storage operations for contract records. Each returns an int that the handler treats as success
 * only when positive, and the lookup and list results come back through the objects passed in.
 */
package com.zalsalix.contract_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface ContractsModel {
    int insert(Contracts obj);
    int deleteByID(String contract_id);
    int updateByID(Contracts obj);
    int selectByID(String contract_id, Contracts obj);
    int selectAll(String company_id, Contracts obj, List<Contracts> list);
    int selectSearchAll(String company_id, Contracts obj, String pageSize, String pageIndex, List<Contracts> list, PagingInfo pageInfo);
}
