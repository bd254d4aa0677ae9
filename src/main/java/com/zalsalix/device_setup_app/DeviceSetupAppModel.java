package com.zalsalix.device_setup_app;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface DeviceSetupAppModel {
    long insert(DeviceSetupApp e);
    int deleteByID(String str);
    long updateByID(String language_id, DeviceSetupApp e);
    int selectByID(String languageID,String str, DeviceSetupApp e);  
    int selectAll(String languageID,DeviceSetupApp w, List<DeviceSetupApp> list);
    int selectAll(String languageID,String page_size, String page_index, List<DeviceSetupApp> list);
    int selectAll(String languageID,DeviceSetupApp w, String page_size, String page_index, List<DeviceSetupApp> list , PagingInfo page);
}
