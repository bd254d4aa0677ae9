/*
 * Runs MethodsTest's tests against payment_methods with key prefix payment_method.
 */
package com.zalsalix;

class PaymentMethodsHandlerTest extends MethodsTest {
	PaymentMethodsHandlerTest() {
		super("payment_methods", "payment_method");
	}
}
