/*
 * Wraps a single MasterGroup, null until setMasterGroup is called.
 */
package com.zalsalix.master_service;

public class MasterGroupReqInfo
{	
	private MasterGroup master_group = null; 
	
	public MasterGroup getMasterGroup() {
		return master_group;
	}
	
	public void setMasterGroup(MasterGroup master_group) {
		this.master_group = master_group;
	} 
}
