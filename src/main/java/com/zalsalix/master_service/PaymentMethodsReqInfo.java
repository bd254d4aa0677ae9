/*
 * Wraps a single PaymentMethods object under the field name payment_methods, which is null until
 * set.
 */
package com.zalsalix.master_service;

public class PaymentMethodsReqInfo {
	private PaymentMethods payment_methods = null;

	public PaymentMethods getPaymentMethods() {
		return payment_methods;
	} 
  
	public void setPaymentMethods(PaymentMethods payment_methods) {
		this.payment_methods = payment_methods;
	}
}
