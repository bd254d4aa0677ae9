/*
 * Defines the store contract for shipping methods, where each call returns an int status that the
 * handler treats as success when positive.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface ShippingMethodsModel {

	public int insert(ShippingMethods shippingMethods);
	  
	public int deleteByID (String shippingMethodId);
	  
	public int updateByID (ShippingMethods shippingMethods);
	  
	/**
	 * Fills the passed object rather than returning one.
	 */
	public int selectByID (String shippingMethodId, ShippingMethods shippingMethods);
	  
	public int selectAll  (List<ShippingMethods> listShippingMethods);
}
