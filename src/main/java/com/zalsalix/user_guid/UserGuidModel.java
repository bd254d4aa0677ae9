/*
 * Defines storage for user_guid entries keyed by user_guid_id and module_id, with language_id
 * picking a per-language row. Methods return status codes and write read results into the UserGuid
 * or List that is passed in.
 */
package com.zalsalix.user_guid;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface UserGuidModel {
	long insert(UserGuid userguid);
	int deleteByID(String user_guid_id, String module_id);
	long updateByID(String language_id, UserGuid userguid);
	int selectByID(String language_id, String user_guid_id, String module_id, UserGuid userguid);
	int selectAll(String language_id, UserGuid obj, List<UserGuid> listUserGuid);
	int selectAll(String language_id, UserGuid obj, String page_size, String page_index, List<UserGuid> listUserGuid, PagingInfo page);
}
