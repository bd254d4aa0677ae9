/*
 * Holds one cart row: its ids, the item, the price and quantity figures, and the owning company
 * and customer. The class only stores values and never computes one field from another. For
 * example, sub_amount and amount are kept exactly as given, whatever price and the quantities say.
 * The handler fills these objects from request JSON through a default Gson, which matches JSON
 * keys to these field names. Renaming a field therefore changes the JSON keys the handler reads
 * and writes.
 */
package com.zalsalix.customer_my_cart;

public class CustomerMyCart {
	/**
	 * Is 0 until set. After a successful insert, the handler sets it to the id returned by the
	 * model, before sending the row back.
	 */
	private long customer_my_cart_id;
	private long package_cart_id;
	/**
	 * Unlike the other ids, this one is text, so Gson expects a JSON string or a null for it.
	 */
	private String user_id;
	private long branch_id;
	private long package_id;
	private long item_id;
	private String item_name;
	/**
	 * Money and quantity fields are doubles. Sums and products of them carry binary rounding, so
	 * exact equality checks on them can fail.
	 */
	private double price;
	private double qty_item;
	private double sub_amount;
	private double qty_package;
	/**
	 * Is kept separately from qty_item and qty_package; nothing in this class ties the three
	 * quantity fields together.
	 */
	private double quantity;
	private double amount;
	private double special_price;
	private long company_id;
	private long customer_id;
	private String customer_name;
	
	public long getCustomerMyCartId() {
		return customer_my_cart_id;
	}
	
	public void setCustomerMyCartId(long _customer_cart_id) {
		this.customer_my_cart_id = _customer_cart_id;
	}
	
	public long getPackageCartId() {
		return package_cart_id;
	}
	
	public void setPackageCartId(long _package_cart_id) {
		this.package_cart_id = _package_cart_id;
	}
	
	public String getUserId() {
		return user_id;
	}
	
	public void setUserId(String _user_id) {
		this.user_id = _user_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}

	public long getPackageId() {
		return package_id;
	}

	public void setPackageId(long _package_id) {
		this.package_id = _package_id;
	}
	
	public long getItemId() {
		return item_id;
	}

	public void setItemId(long _item_id) {
		this.item_id = _item_id;
	}
	
	public String getItemName() {
		return item_name;
	}
	
	public void setItemName(String _item_name) {
		this.item_name = _item_name;
	}
	
	public double getPrice() {
		return price;
	}
	
	public void setPrice(double _price) {
		this.price = _price;
	}
	
	public double getQtyItem() {
		return qty_item;
	}
	
	public void setQtyItem(double _qty_item) {
		this.qty_item = _qty_item;
	}
	
	public double getSubAmount() {
		return sub_amount;
	}
	
	public void setSubAmount(double _sub_amount) {
		this.sub_amount = _sub_amount;
	}
	
	public double getQtyPackage() {
		return qty_package;
	}
	
	public void setQtyPackage(double _qty_package) {
		this.qty_package = _qty_package;
	}
	
	public double getQuantity() {
		return quantity;
	}
	
	public void setQuantity(double _quantity) {
		this.quantity = _quantity;
	}
	
	public double getAmount() {
		return amount;
	}

	public void setAmount(double _amount) {
		this.amount = _amount;
	}
	
	public double getSpecialPrice() {
		return special_price;
	}
	
	public void setSpecialPrice(double _special_price) {
		this.special_price = _special_price;
	}
	
	public long getCompanyId() {
		return company_id;
	}
	
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	
	public long getCustomerId() {
		return customer_id;
	}
	
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}
	
	public String getCustomerName() {
		return customer_name;
	}
	
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}
}
