package com.zalsalix.coordinator;

import com.zalsalix.common.PagingInfo;

import java.util.List;

/**
 * Data access for coordinator records; lookups return results by filling the passed Coordinator,
 * list or PagingInfo. CoordinatorHandler treats only a positive return value as success.
 */
public interface CoordinatorModel {
    long insert(Coordinator _coordinator);
    int deleteByID(String _coordinator_id);
    long updateByID(String language_id, Coordinator _coordinator);
    long updateStatusByID(Coordinator _coordinator);
    int selectByID(String language_id, String _coordinator_id, Coordinator _coordinator);
    int selectWaitingExecute(String language_id, Coordinator _coordinator, List<Coordinator> _list);
    int selectAll(String language_id, Coordinator _coordinator, String page_size, String page_index, List<Coordinator> _list, PagingInfo pageInfo);
}
