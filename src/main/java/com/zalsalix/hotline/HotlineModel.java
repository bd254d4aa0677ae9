/*
 * Hotline data-access contract; callers treat returns above 0 as success, and selects fill the
 * argument passed in.
 */
package com.zalsalix.hotline;

import java.util.List;

public interface HotlineModel {
	public int insert(Hotline obj);
	public int updateByID(Hotline hotline);
	public int selectAll(List<Hotline> list);
	public int deleteByID(Hotline obj);
	public int selectByID(String id, Hotline obj);
}
