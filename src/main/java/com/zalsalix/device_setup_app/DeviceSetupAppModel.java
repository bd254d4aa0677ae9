/*
 * Declares the storage operations for DeviceSetupApp records: insert, delete and update by ID, and
 * lookups by ID or as lists, where each lookup takes a language ID.
 */
package com.zalsalix.device_setup_app;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface DeviceSetupAppModel {
    long insert(DeviceSetupApp devicesetupapp);
    int deleteByID(String device_setup_app_id);
    long updateByID(String language_id, DeviceSetupApp devicesetupapp);
    int selectByID(String languageID,String device_setup_app_id, DeviceSetupApp devicesetupapp);  
    int selectAll(String languageID,DeviceSetupApp obj, List<DeviceSetupApp> list);
    int selectAll(String languageID,String customer_id, String app_id, List<DeviceSetupApp> list);
    /**
     * The paged overload takes page size and page index as strings, along with a PagingInfo
     * object.
     */
    int selectAll(String languageID,DeviceSetupApp obj, String page_size, String page_index, List<DeviceSetupApp> list , PagingInfo page);
}
