/*
 * Wraps a MasterData under the JSON key master_data for Gson request parsing.
 */
package com.zalsalix.master_service;

public class MasterDataReqInfo {
	private MasterData master_data = null;
	public MasterData getMasterData() {
		return master_data;
	}
	public void setMasterData(MasterData master_data) {
		this.master_data = master_data;
	}
}
