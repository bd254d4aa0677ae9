/*
 * Gson target for request JSON; the nested "buildings" object fills this field, which stays null
 * when absent.
 */
package com.zalsalix.building_service;

public class BuildingsReqInfo {
    private Buildings buildings = null;

    public Buildings getBuildings() {
        return buildings;
    }

    public void setBuildings(Buildings _buildings) {
        buildings = _buildings;
    }
}
