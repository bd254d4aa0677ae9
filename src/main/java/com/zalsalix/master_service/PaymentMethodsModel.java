/*
 * Declares create, read, update and delete operations on PaymentMethods keyed by a String id;
 * reads fill a caller-supplied object or list, and each method returns an int.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface PaymentMethodsModel {

	public int insert(PaymentMethods paymentMethods);

	public int deleteByID(String paymentMethodId);

	public int updateByID(PaymentMethods paymentMethods);

	public int selectByID(String paymentMethodId, PaymentMethods paymentMethods);

	public int selectAll(List<PaymentMethods> listPaymentMethods);
}
