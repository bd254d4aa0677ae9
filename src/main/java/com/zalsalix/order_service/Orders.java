package com.zalsalix.order_service;

/**
 * Holds one order's values as plain fields behind getters and setters. Nothing here computes,
 * checks or links one value to another, so every total, label and address part stays exactly what
 * the last setter call put there. Only three setters change their input: the promotion id,
 * delivery method key and delivery date setters turn null into 0 or an empty string. Every other
 * setter stores its argument unchanged, nulls included.
 */
public class Orders {

    /**
     * Primitive, so a new instance reads 0 until setOrderId is called.
     */
    private long order_id;
    private String order_code;
    /**
     * status, state, status_label and status_name start as empty strings rather than null, so
     * their getters return "" on a fresh instance. None of the four setters checks its argument,
     * so passing null still stores null.
     */
    private String status = "";
    private String state = "";
    private String status_label = "";
    private String status_name = "";
    /**
     * Boxed Long, unlike customer_id, so company and branch can be absent. getCompanyBranchId and
     * getCompanyId return null until set, and unboxing that result into a long throws
     * NullPointerException.
     */
    private Long company_branch_id;
    private Long company_id;
    private String company_branch_name;
    private String order_date;
    /**
     * customer_id and customer_type_id are primitives and read 0 when never set.
     */
    private long customer_id;
    private int customer_type_id;
    private String customer_name;
    /**
     * The money fields from order_amount to grand_total are separate doubles, and no method here
     * derives one from another. Changing discount_amount, for example, leaves
     * order_amount_after_discount and grand_total as they were until their own setters run. They
     * hold binary floating point, so storing 0.1 + 0.2 reads back as 0.30000000000000004.
     */
    private double order_amount;
    /**
     * Kept as a primitive long, though its getter and setter use Long. See setPromotionId for how
     * null is mapped.
     */
    private long promotion_id;
    private String coupon_code;
    private String discount_type;
    private double discount;
    private double discount_amount;
    private double order_amount_after_discount;
    private double tax_rate;
    private double tax_amount;
    private double order_amount_included_tax;
    private double shipping_fee;
    private double grand_total;
    /**
     * Primitive user ids that read 0 when never set, while the matching name fields stay null.
     */
    private long created_by;
    private long confirmed_by;
    private String created_by_name;
    private String confirmed_by_name;

    private String customer_shipping;
    private String customer_shipping_email;
    private String shipping_method_id;
    private String shipping_method_name;
    /**
     * The three address text fields start as "", while the country, state, city, district, zip and
     * phone fields start as null. On a fresh instance, code that joins address parts sees "" for
     * the first group and null for the rest.
     */
    private String shipping_address = "";
    private String shipping_name_address = "";
    private String shipping_unit_address = "";
    private String shipping_country_id;
    private String shipping_state;
    private String shipping_city;
    private String shipping_district;
    /**
     * The explicit null is the same as the default, so these name fields stay null until a setter
     * fills them.
     */
    private String shipping_country_name = null;
    private String shipping_state_name = null;
    private String shipping_city_name = null;
    private String shipping_zip_code;
    private String shipping_cell_phone;
    private String shipping_home_phone;

    private String customer_payment;
    private String customer_payment_email;
    private String payment_method_id;
    private String payment_method_name;
    /**
     * Same split as the shipping block: the three address text fields start as "" and the rest as
     * null.
     */
    private String payment_address = "";
    private String payment_name_address = "";
    private String payment_unit_address = "";
    private String payment_country_id;
    private String payment_state;
    private String payment_city;
    private String payment_district;
    private String payment_country_name = null;
    private String payment_state_name = null;
    private String payment_city_name = null;
    private String payment_zip_code;
    private String payment_cell_phone;
    private String payment_home_phone;
    /**
     * user_id is a String, unlike the primitive long created_by and confirmed_by.
     */
    private String user_id;
    /**
     * Primitive int that reads 0 when never set. The code here gives no meaning to particular
     * values.
     */
    private int source;
    /**
     * Boxed like the company ids, so it is null until set.
     */
    private Long store_id;
    /**
     * delivery_method_key and delivery_date start as null, so their getters return null before
     * their setters have ever run. After that, those setters map null to "". delivery_from_time
     * and delivery_to_time keep whatever is passed, null included.
     */
    private String delivery_method_key;
    private String delivery_date;
    private String delivery_from_time;
    private String delivery_to_time;

    public long getOrderId() {
        return order_id;
    }

    public void setOrderId(long _order_id) {
        order_id = _order_id;
    }

    public String getOrderCode() {
        return order_code;
    }

    public void setOrderCode(String _order_code) {
        order_code = _order_code;
    }

    public String getOrderStatus() {
        return status;
    }

    /**
     * Stores the argument as given. status and state are independent fields, so setting one does
     * not touch the other, the label or the name.
     */
    public void setOrderStatus(String _order_status_id) {
        status = _order_status_id;
    }

    public String getOrderStatusLabel() {
        return status_label;
    }

    /**
     * The value goes into status_label only. Nothing in this class keeps status, label and name in
     * step with each other.
     */
    public void setOrderStatusLabel(String _order_status_id) {
        status_label = _order_status_id;
    }

    public String getOrderStatusName() {
        return status_name;
    }

    public void setOrderStatusName(String _order_status_id) {
        status_name = _order_status_id;
    }

    public String getOrderState() {
        return state;
    }

    public void setOrderState(String _state) {
        state = _state;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Long getCompanyBranchId() {
        return company_branch_id;
    }

    public void setCompanyBranchId(Long _company_branch_id) {
        company_branch_id = _company_branch_id;
    }

    public Long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(Long company_id) {
        this.company_id = company_id;
    }

    public String getCompanyBranchName() {
        return company_branch_name;
    }

    public void setCompanyBranchName(String _company_branch_name) {
        company_branch_name = _company_branch_name;
    }

    public String getOrderDate() {
        return order_date;
    }

    public void setOrderDate(String _order_date) {
        order_date = _order_date;
    }

    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long _customer_id) {
        customer_id = _customer_id;
    }

    public void setCustomerTypeId(int customer_type_id) {
        this.customer_type_id = customer_type_id;
    }

    public int getCustomerTypeId() {
        return customer_type_id;
    }

    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String _customer_name) {
        customer_name = _customer_name;
    }

    public double getOrderAmount() {
        return order_amount;
    }

    public void setOrderAmount(double _order_amount) {
        order_amount = _order_amount;
    }

    /**
     * Never returns null, because the primitive field is autoboxed here. It gives 0 when no
     * promotion was set or when null was passed.
     */
    public Long getPromotionId() {
        return promotion_id;
    }

    /**
     * A null argument is stored as 0L, so after setPromotionId(null) getPromotionId() returns 0,
     * the same as after setPromotionId(0L). A value such as 42L is stored as 42.
     */
    public void setPromotionId(Long value) {
        this.promotion_id = value != null ? value : 0L;
    }

    public String getCouponCode() {
        return coupon_code;
    }

    public void setCouponCode(String value) {
        this.coupon_code = value;
    }

    public String getDiscountType() {
        return discount_type;
    }

    public void setDiscountType(String _discount_type) {
        discount_type = _discount_type;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * discount and discount_amount are separate. This setter does not recompute discount_amount,
     * whatever discount_type holds.
     */
    public void setDiscount(double value) {
        discount = value;
    }

    public double getDiscountAmount() {
        return discount_amount;
    }

    public void setDiscountAmount(double _discount_amount) {
        discount_amount = _discount_amount;
    }

    public double getOrderAmountAfterDiscount() {
        return order_amount_after_discount;
    }

    public void setOrderAmountAfterDiscount(double _order_amount_after_discount) {
        order_amount_after_discount = _order_amount_after_discount;
    }

    public double getTaxRate() {
        return tax_rate;
    }

    /**
     * tax_rate is stored on its own. tax_amount and order_amount_included_tax are not recomputed
     * from it.
     */
    public void setTaxRate(double _tax_rate) {
        tax_rate = _tax_rate;
    }

    public double getTaxAmount() {
        return tax_amount;
    }

    public void setTaxAmount(double _tax_amount) {
        tax_amount = _tax_amount;
    }

    public double getOrderAmountIncludedTax() {
        return order_amount_included_tax;
    }

    public void setOrderAmountIncludedTax(double _order_amount_included_tax) {
        order_amount_included_tax = _order_amount_included_tax;
    }

    public double getShippingFee() {
        return shipping_fee;
    }

    public void setShippingFee(double _shipping_fee) {
        shipping_fee = _shipping_fee;
    }

    public double getGrandTotal() {
        return grand_total;
    }

    /**
     * grand_total is not derived here from the amounts, tax or shipping fee. It holds only what
     * was last passed.
     */
    public void setGrandTotal(double _grand_total) {
        grand_total = _grand_total;
    }

    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long _created_by) {
        created_by = _created_by;
    }

    public long getConfirmedBy() {
        return confirmed_by;
    }

    public void setConfirmedBy(long _confirmed_by) {
        confirmed_by = _confirmed_by;
    }

    public String getCreatedByName() {
        return created_by_name;
    }

    public void setCreatedByName(String _created_by_name) {
        created_by_name = _created_by_name;
    }

    public String getConfirmedByName() {
        return confirmed_by_name;
    }

    public void setConfirmedByName(String _confirmed_by_name) {
        confirmed_by_name = _confirmed_by_name;
    }

    public String getCustomerShipping() {
        return customer_shipping;
    }

    public void setCustomerShipping(String _customer_shipping) {
        customer_shipping = _customer_shipping;
    }

    public String getCustomerShippingEmail() {
        return customer_shipping_email;
    }

    public void setCustomerShippingEmail(String _customer_shipping_email) {
        customer_shipping_email = _customer_shipping_email;
    }

    public String getShippingMethodId() {
        return shipping_method_id;
    }

    public void setShippingMethodId(String _shipping_method_id) {
        shipping_method_id = _shipping_method_id;
    }

    public String getShippingMethodName() {
        return shipping_method_name;
    }

    public void setShippingMethodName(String _shipping_method_name) {
        shipping_method_name = _shipping_method_name;
    }

    /**
     * Returns "" on a fresh instance rather than null, because the field starts empty.
     */
    public String getShippingAddress() {
        return shipping_address;
    }

    public void setShippingAddress(String _shipping_address) {
        shipping_address = _shipping_address;
    }

    public String getShippingNameAddress() {
        return shipping_name_address;
    }

    public void setShippingNameAddress(String _value) {
        shipping_name_address = _value;
    }

    public String getShippingUnitAddress() {
        return shipping_unit_address;
    }

    public void setShippingUnitAddress(String _value) {
        shipping_unit_address = _value;
    }

    public String getShippingCountryId() {
        return shipping_country_id;
    }

    public void setShippingCountryId(String _shipping_country_id) {
        shipping_country_id = _shipping_country_id;
    }

    public String getShippingState() {
        return shipping_state;
    }

    public void setShippingState(String _shipping_state) {
        shipping_state = _shipping_state;
    }

    public String getShippingCity() {
        return shipping_city;
    }

    public void setShippingCity(String _shipping_city) {
        shipping_city = _shipping_city;
    }

    public String getShippingDistrict() {
        return shipping_district;
    }

    public void setShippingDistrict(String value) {
        shipping_district = value;
    }

    /**
     * Returns null until set, unlike the address text getters.
     */
    public String getShippingCountryName() {
        return shipping_country_name;
    }

    public void setShippingCountryName(String _shipping_country_name) {
        shipping_country_name = _shipping_country_name;
    }

    public String getShippingStateName() {
        return shipping_state_name;
    }

    public void setShippingStateName(String _shipping_state_name) {
        shipping_state_name = _shipping_state_name;
    }

    public String getShippingCityName() {
        return shipping_city_name;
    }

    public void setShippingCityName(String _shipping_city_name) {
        shipping_city_name = _shipping_city_name;
    }

    public String getShippingZipCode() {
        return shipping_zip_code;
    }

    public void setShippingZipCode(String _shipping_zip_code) {
        shipping_zip_code = _shipping_zip_code;
    }

    public String getShippingCellPhone() {
        return shipping_cell_phone;
    }

    public void setShippingCellPhone(String _shipping_cell_phone) {
        shipping_cell_phone = _shipping_cell_phone;
    }

    public String getShippingHomePhone() {
        return shipping_home_phone;
    }

    public void setShippingHomePhone(String _shipping_home_phone) {
        shipping_home_phone = _shipping_home_phone;
    }

    /**
     * The payment block mirrors the shipping block. No setter copies shipping values into payment
     * ones or the other way round.
     */
    public String getCustomerPayment() {
        return customer_payment;
    }

    public void setCustomerPayment(String _customer_payment) {
        customer_payment = _customer_payment;
    }

    public String getCustomerPaymentEmail() {
        return customer_payment_email;
    }

    public void setCustomerPaymentEmail(String _customer_payment_email) {
        customer_payment_email = _customer_payment_email;
    }

    public String getPaymentMethodId() {
        return payment_method_id;
    }

    public void setPaymentMethodId(String _payment_method_id) {
        payment_method_id = _payment_method_id;
    }

    public String getPaymentMethodName() {
        return payment_method_name;
    }

    public void setPaymentMethodName(String _payment_method_name) {
        payment_method_name = _payment_method_name;
    }

    /**
     * Returns "" on a fresh instance, like the shipping address getter.
     */
    public String getPaymentAddress() {
        return payment_address;
    }

    public void setPaymentAddress(String _payment_address) {
        payment_address = _payment_address;
    }

    public String getPaymentNameAddress() {
        return payment_name_address;
    }

    public void setPaymentNameAddress(String _value) {
        payment_name_address = _value;
    }

    public String getPaymentUnitAddress() {
        return payment_unit_address;
    }

    public void setPaymentUnitAddress(String _value) {
        payment_unit_address = _value;
    }

    public String getPaymentCountryId() {
        return payment_country_id;
    }

    public void setPaymentCountryId(String _payment_country_id) {
        payment_country_id = _payment_country_id;
    }

    public String getPaymentState() {
        return payment_state;
    }

    public void setPaymentState(String _payment_state) {
        payment_state = _payment_state;
    }

    public String getPaymentCity() {
        return payment_city;
    }

    public void setPaymentCity(String _payment_city) {
        payment_city = _payment_city;
    }

    public String getPaymentDistrict() {
        return payment_district;
    }

    public void setPaymentDistrict(String value) {
        payment_district = value;
    }

    /**
     * Returns null until set.
     */
    public String getPaymentCountryName() {
        return payment_country_name;
    }

    public void setPaymentCountryName(String _payment_country_name) {
        payment_country_name = _payment_country_name;
    }

    public String getPaymentStateName() {
        return payment_state_name;
    }

    public void setPaymentStateName(String _payment_state_name) {
        payment_state_name = _payment_state_name;
    }

    public String getPaymentCityName() {
        return payment_city_name;
    }

    public void setPaymentCityName(String _payment_city_name) {
        payment_city_name = _payment_city_name;
    }

    public String getPaymentZipCode() {
        return payment_zip_code;
    }

    public void setPaymentZipCode(String _payment_zip_code) {
        payment_zip_code = _payment_zip_code;
    }

    public String getPaymentCellPhone() {
        return payment_cell_phone;
    }

    public void setPaymentCellPhone(String _payment_cell_phone) {
        payment_cell_phone = _payment_cell_phone;
    }

    public String getPaymentHomePhone() {
        return payment_home_phone;
    }

    public void setPaymentHomePhone(String _payment_home_phone) {
        payment_home_phone = _payment_home_phone;
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(String _user_id) {
        user_id = _user_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int _source) {
        source = _source;
    }

    /**
     * May return null, because the field is boxed and starts unset.
     */
    public Long getStoreId() {
        return store_id;
    }

    public void setStoreId(Long store_id) {
        this.store_id = store_id;
    }

    public String getDeliveryMethodKey() {
        return delivery_method_key;
    }

    /**
     * Null becomes "", so once this setter has run the getter never returns null. Any other
     * string, including an empty one, is stored as given.
     */
    public void setDeliveryMethodKey(String _delivery_method_key) {
        // Reassigns the parameter rather than the field, so the single assignment below covers
        // both the null and non-null cases.
        if (_delivery_method_key == null) {
            _delivery_method_key = "";
        }

        delivery_method_key = _delivery_method_key;
    }

    /**
     * Returns null only if setDeliveryDate has never been called, since the setter maps null to
     * "".
     */
    public String getDeliveryDate() {
        return delivery_date;
    }

    /**
     * A null date is stored as "", so after setDeliveryDate(null) getDeliveryDate() gives "". The
     * value is kept as text, and no date format is parsed or checked.
     */
    public void setDeliveryDate(String _value) {
        if (_value == null) {
            _value = "";
        }

        delivery_date = _value;
    }

    /**
     * Unlike the delivery date, a null time is stored as null, so getDeliveryFromTime can return
     * null even after this call.
     */
    public void setDeliveryFromTime(String _value) {
        delivery_from_time = _value;
    }

    public String getDeliveryFromTime() {
        return delivery_from_time;
    }

    /**
     * Works like the from time: there is no null mapping, and nothing compares this value with
     * delivery_from_time or delivery_date.
     */
    public void setDeliveryToTime(String _value) {
        delivery_to_time = _value;
    }

    public String getDeliveryToTime() {
        return delivery_to_time;
    }

}
