/*
 * Runs the MethodsTest cases against the handler shipping_methods with the key shipping_method.
 */
package com.zalsalix;

class ShippingMethodsHandlerTest extends MethodsTest {
	ShippingMethodsHandlerTest() {
		super("shipping_methods", "shipping_method");
	}
}
