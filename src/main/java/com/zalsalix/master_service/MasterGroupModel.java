/*
 * Declares create, read, update and delete operations on MasterGroup records; reads fill a
 * caller-supplied object or list, and every method returns an int.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface MasterGroupModel 
{	
	public int insert(MasterGroup masterGroup);	
	public int deleteByID(String master_group_id);	
	public int updateByID(MasterGroup masterGroup);	
	public int selectByID(String master_group_id, MasterGroup masterGroup);	
	public int selectAll(List<MasterGroup> listMasterGroup);
}
