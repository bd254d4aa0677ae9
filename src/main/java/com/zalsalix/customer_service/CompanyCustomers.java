/*
 * Holds one link between a customer and a company, with branch, customer type and card number,
 * plus the company and type names that the SQL selects fill from joined tables. Gson builds it
 * from request JSON and writes it back into responses, so the underscore field names are the JSON
 * keys. Fields a request omits keep Java defaults (0 or null) or the initial values below, and the
 * update statement writes those values over the stored row.
 */
package com.zalsalix.customer_service;

public class CompanyCustomers {
   private long  company_customer_id;
   private long  customer_id;
   private long  company_id;
   private String company_name;
   private long  branch_id;
   private String branch_name;
   private int    customer_type_id;
   private String customer_type_name;
   /**
    * Starts empty rather than null because Gson runs the no-argument constructor, so a request
    * without card_number still binds an empty string in insert and update.
    */
   private String card_number = "";
   /**
    * Written only by the favorite upsert; none of the selects read it back, so records the handler
    * fetches report 0.
    */
   private int favorite = 0;
   
   public CompanyCustomers() {
   }
   
   public long getCompanyCustomerId() {
      return company_customer_id;
   }
   public void setCompanyCustomerId(long _company_customer_id) {
      this.company_customer_id = _company_customer_id;
   }
   public long getCustomerId() {
      return customer_id;
   }
   public void setCustomerId(long _customer_id) {
      this.customer_id = _customer_id;
   }
   public long getCompanyId() {
      return company_id;
   }
   public void setCompanyId(long _company_id) {
      this.company_id = _company_id;
   }
   public String getCompanyName() {
      return company_name;
   }
   public void setCompanyName(String _company_name) {
      this.company_name = _company_name;
   }
   public long getBranchId() {
      return branch_id;
   }
   public void setBranchId(long _branch_id) {
      this.branch_id = _branch_id;
   }
   public String getBranchName() {
      return branch_name;
   }
   public void setBranchName(String _branch_name) {
      this.branch_name = _branch_name;
   }
   public int getCustomerTypeId() {
      return customer_type_id;
   }
   public void setCustomerTypeId(int _customer_type_id) {
      this.customer_type_id = _customer_type_id;
   }
   public String getCustomerTypeName() {
      return customer_type_name;
   }
   public void setCustomerTypeName(String _customer_type_name) {
      this.customer_type_name = _customer_type_name;
   }
   public String getCardNumber() {
      return card_number;
   }
   public void setCardNumber(String value) {
      this.card_number = value;
   }
public int getFavorite() {
	return favorite;
}
public void setFavorite(int value) {
	this.favorite = value;
}
}
