/*
 * Carries configuration data in a request: one CoreConfigData, a list of them, or both. Both start
 * null and nothing here checks them, so readers must handle a missing item or list.
 */
package com.zalsalix.core_service;

import java.util.List;

public class CoreConfigDataReqInfo {
    private CoreConfigData core_config_data = null;
    private List<CoreConfigData> core_config_data_list = null;

    public CoreConfigDataReqInfo() {
    }

    public CoreConfigData getCoreConfigData() {
        return core_config_data;
    }

    public void setCoreConfigData(CoreConfigData core_config_data) {
        this.core_config_data = core_config_data;
    }

    public List<CoreConfigData> getCoreConfigDataList() {
        return core_config_data_list;
    }

    public void setCoreConfigDataList(List<CoreConfigData> _core_config_data_list) {
        core_config_data_list = _core_config_data_list;
    }
}
