/*
 * Holds one company's record as a plain mutable bean. It groups identity and codes, names, address
 * and map position, contact details, media paths, promotion settings, audit stamps, working hours
 * and tab titles, and each field is reached only through its own getter and setter. No accessor
 * checks, converts or copies anything; values are stored and returned exactly as given. Some
 * string fields start as empty strings and others start null, so what a caller sees on an unset
 * field depends on which field it reads.
 */
package com.zalsalix.company_service;

public class Company {
	
	/**
	 * A primitive long, so an id that was never set reads as 0 rather than null. The same holds
	 * for parent_company_id, created_by, last_modified_by and building_id below.
	 */
	private long company_id;
	/**
	 * Strings given an initial "" here come back as an empty string on a new object. Those with no
	 * initialiser, such as country_name, sub_domain or key_search, come back null until set.
	 */
	private String company_code = "";
	private String brand_name = "";
	private String company_name = "";
	private String company_name2 = "";
	private String address = "";
	private String address2 = "";
	private String working_time = "";
	private String country_code = "";
	private String state = "";
	private String city = "";
	/**
	 * Unlike country_code, state and city above, which start empty, these three name fields start
	 * null.
	 */
	private String country_name;
	private String state_name;
	private String city_name;
	private String zip_code = "";
	/**
	 * The province, district and wards codes have no initialiser, so each reads null until its
	 * setter runs.
	 */
	private String province_code;
	private String dictrict_code;
	private String wards_code;
	/**
	 * Primitive doubles that default to 0.0, so an unset position cannot be told apart from a real
	 * point at latitude 0, longitude 0.
	 */
	private double longitude;
	private double latitude;

	private String phone1 = "";
	private String phone2 = "";
	private String cell_phone = "";
	private String fax = "";
	private String email = "";
	private String website = "";
	private String vat_number = "";
	private String logo_path = "";
	private String background = "";
	private String images_list = "";
	private String sub_domain;
	private long parent_company_id;
	private int company_type_id;
	private String company_type_name = "";
	private double review_star_rate;
	private String review_star_comment = "";

	/**
	 * The audit dates are held as plain strings. Their format is whatever the writer supplies,
	 * because nothing here parses or checks them.
	 */
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;

	/**
	 * Kept as a String rather than a number. Its only writer is setgetQuantityBranch.
	 */
	private String quantity_branch;
	private String business_model = "";
	private String business_model_name = "";
	private String key_search;
	/**
	 * These explicit initialisers give the same 0 that Java would assign to the primitives anyway.
	 */
	private long default_branch_id = 0;
	private int position = 0;
	/**
	 * Boolean wrappers start null, so getActivePromotion, getIsActive and getIsStore can return
	 * null. Unboxing that result into a boolean throws a NullPointerException.
	 */
	private Boolean active_promotion;
	private String label_promotion = "";
	private String image_promotion = "";
	/**
	 * Both promotion bounds are free strings, and nothing checks that promotion_from comes before
	 * promotion_to.
	 */
	private String promotion_from;
	private String promotion_to;
	private Boolean is_active;
	/**
	 * Stored as a primitive double even though its accessors take and return Double, so the field
	 * itself can never hold null.
	 */
	private double space;
	private Boolean is_store;
	private String theme_settings;
	private long building_id;
	private String name_address;
	private String unit_address;


	/**
	 * A boxed Integer that stays null until set, which lets "not configured" be told apart from 0.
	 */
	private Integer number_of_devices_allowed;
    
    private String working_from_time;
    private String working_to_time;
    /**
     * An int flag rather than a boolean: it defaults to 0 and its setter accepts any int value.
     */
    private int is_close;
    /**
     * A boxed Double, but the constructor stores 0.0 in it, so a new object never starts with null
     * here.
     */
    private Double unit_price ;

	private String active_tab_indicator;
	private String title_tab_indicator;
	private String title_tab_about = "";
	private String title_tab_chat = "";
	private String title_tab_review = "";
	private String title_tab_comment = "";
	private String title_tab_promotion = "";
	private String title_tab_package = "";
	/**
	 * The only Boolean field with a non-null default: a new Company reports true until
	 * setIsShowMobile changes it.
	 */
	private Boolean is_show_mobile = true ;
	/**
	 * Explicitly null, as is status below; both setters accept null and store it.
	 */
	private Integer favorite =null;
	private Integer status;

	/**
	 * The cast turns 0 into the primitive 0.0 that setUnitPrice expects, and the value is boxed
	 * when it is stored. As a result, getUnitPrice on a fresh object returns 0.0 instead of null.
	 */
	public Company()
	{
		this.setUnitPrice((double) 0);
	}
	
	public long getCompanyId()
	{
		return this.company_id;
	}
	
	public void setCompanyId(long _company_id)
	{
		this.company_id = _company_id;
	}
	
	public String getCompanyCode()
	{
		return this.company_code;
	}
	
	public void setCompanyCode(String _company_code)
	{
		this.company_code = _company_code;
	}


	public String getBrandName()
	{
		return this.brand_name;
	}

	public void setBrandName(String brand_name)
	{
		this.brand_name = brand_name;
	}
	
	public String getCompanyName()
	{
		return this.company_name;
	}
	
	public void setCompanyName(String _company_name)
	{
		this.company_name = _company_name;
	}

	public String getAddress()
	{
		return this.address;
	}
	
	public void setAddress(String _address)
	{
		this.address = _address;
	}

	public String getAddress2()
	{
		return this.address2;
	}
	
	public void setAddress2(String _address2)
	{
		this.address2 = _address2;
	}

	public String getCompanyName2()
	{
		return this.company_name2;
	}
	
	public void setCompanyName2(String _company_name)
	{
		this.company_name2 = _company_name;
	}

	/**
	 * Reads the single free-text working_time field. It is separate from working_from_time and
	 * working_to_time, and setting one of them leaves the others unchanged.
	 */
	public String getWokingTime() {
		return this.working_time;
	}

	public void setWokingTime(String working_time) {
		this.working_time = working_time;
	}
	
	public String getState()
	{
		return this.state;
	}
	
	public void setState(String _state)
	{
		this.state = _state;
	}
	
	public String getCity()
	{
		return this.city;
	}
	
	public void setCity(String _city)
	{
		this.city = _city;
	}
	
	public String getStateName()
	{
		return this.state_name;
	}
	
	public void setStateName(String _state)
	{
		this.state_name = _state;
	}
	
	public String getCityName()
	{
		return this.city_name;
	}
	
	public void setCityName(String _city)
	{
		this.city_name = _city;
	}
	
	
	public String getZipCode()
	{
		return this.zip_code;
	}
	
	public void setZipCode(String _zip_code)
	{
		this.zip_code = _zip_code;
	}
	
	public String getCountryCode()
	{
		return this.country_code;
	}
	
	/**
	 * The parameter is named _country_id, but the value is stored into country_code.
	 */
	public void setCountryCode(String _country_id)
	{
		this.country_code = _country_id;
	}

	public String getCountryName()
	{
		return this.country_name;
	}
	
	public void setCountryName(String _country_name)
	{
		this.country_name = _country_name;
	}
	
	public String getProvinceCode()
	{
		return this.province_code;
	}
	
	public void setProvinceCode(String _province_code)
	{
		this.province_code = _province_code;
	}
	
	/**
	 * Returns dictrict_code exactly as stored; no lookup is made against province_code or
	 * wards_code.
	 */
	public String getDictrictCode()
	{
		return this.dictrict_code;
	}
	
	public void setDictrictCode(String _dictrict_code)
	{
		this.dictrict_code = _dictrict_code;
	}
	
	public String getWardsCode()
	{
		return this.wards_code;
	}
	
	public void setWardsCode(String _wards_code)
	{
		this.wards_code = _wards_code;
	}
		
	
	/**
	 * Any double is accepted and returned; there is no check against the -180 to 180 or -90 to 90
	 * ranges.
	 */
	public double getLongitude()
	{
		return this.longitude;
	}
	
	public void setLongitude(double _longitude)
	{
		this.longitude = _longitude;
	}
	
	public double getLatitude()
	{
		return this.latitude;
	}
	
	public void setLatitude(double _latitude)
	{
		this.latitude = _latitude;
	}
	
	public String getPhone1()
	{
		return this.phone1;
	}
	
	public void setPhone1(String _phone1)
	{
		this.phone1 = _phone1;
	}
	
	public String getPhone2()
	{
		return this.phone2;
	}
	
	public void setPhone2(String _phone2)
	{
		this.phone2 = _phone2;
	}
	
	public String getCellPhone()
	{
		return this.cell_phone;
	}
	
	public void setCellPhone(String _cell_phone)
	{
		this.cell_phone = _cell_phone;
	}

	public String getFax()
	{
		return this.fax;
	}
	
	public void setFax(String _fax)
	{
		this.fax = _fax;
	}

	public String getEmail()
	{
		return this.email;
	}
	
	public void setEmail(String _email)
	{
		this.email = _email;
	}
	public String getWebsite()
	{
		return this.website;
	}
	
	public void setWebsite(String _website)
	{
		this.website = _website;
	}
	
	public String getVatNumber()
	{
		return this.vat_number;
	}
	
	public void setVatNumber(String _vat_number)
	{
		this.vat_number = _vat_number;
	}
	
	public String getLogoPath()
	{
		return this.logo_path;
	}
	
	public void setLogoPath(String _logo_path)
	{
		this.logo_path = _logo_path;
	}
	
	public String getBackground()
	{
		return this.background;
	}
	
	public void setBackground(String _background)
	{
		this.background = _background;
	}
	
	public String getSubDomain()
	{
		return this.sub_domain;
	}
	
	public void setSubDomain(String _sub_domain)
	{
		this.sub_domain = _sub_domain;
	}
	
	
	/**
	 * images_list is one String, not a collection, and is stored and returned as given with no
	 * splitting.
	 */
	public String getImagesList() {
		return this.images_list;
	}

	public void setImagesList(String images_list) {
		this.images_list = images_list;
	}

	
	/**
	 * Returns 0 when no parent was set, because the field is a primitive long.
	 */
	public long getParentCompanyId()
	{
		return this.parent_company_id;
	}
	
	public void setParentCompanyId(long _parent_company_id)
	{
		this.parent_company_id = _parent_company_id;
	}
	
	
	public int getCompanyTypeId()
	{
		return this.company_type_id;
	}
	
	public void setCompanyTypeId(int _company_type_id)
	{
		this.company_type_id = _company_type_id;
	}
	
	public String getCompanyTypeName() {
		return this.company_type_name;
	}

	public void setCompanyTypeName(String company_type_name)
	{
		this.company_type_name = company_type_name;
	}
	
	/**
	 * The rating is not clamped, so any double, including negatives, is kept as given.
	 */
	public double getReviewStarRate() {
		return this.review_star_rate;
	}

	public void setReviewStarRate(double review_star_rate)
	{
		this.review_star_rate = review_star_rate;
	}
	
	public String getReviewStarComment() {
		return this.review_star_comment;
	}
	
	public void setReviewStarComment(String review_star_comment)
	{
		this.review_star_comment = review_star_comment;
	}
	
	public String getCreatedDate()
	{
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date)
	{
		this.created_date = _created_date;
	}
	
	public String getLastModifiedDate()
	{
		return this.last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date)
	{
		this.last_modified_date = _last_modified_date;
	}
	
	public long getCreatedBy()
	{
		return this.created_by;
	}
	
	public void setCreatedBy(long _created_by)
	{
		this.created_by = _created_by;
	}
	
	public long getLastModifiedBy()
	{
		return this.last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by)
	{
		this.last_modified_by = _last_modified_by;
	}
	
	public String getQuantityBranch()
	{
		return this.quantity_branch;
	}
	
	/**
	 * This setter writes quantity_branch, which getQuantityBranch then returns.
	 */
	public void setgetQuantityBranch(String _quantity_branch)
	{
		this.quantity_branch = _quantity_branch;
	}
	
	public String getBusinessModel()
	{
		return this.business_model;
	}
	
	public void setBusinessModel(String _business_model)
	{
		this.business_model = _business_model;
	}
	
	public String getBusinessModelName()
	{
		return this.business_model_name;
	}
	
	public void setBusinessModelName(String _business_model)
	{
		this.business_model_name = _business_model;
	}
	public String getKeySearch()
	{
		return this.key_search;
	}
	
	public void setKeySearch(String value)
	{
		this.key_search = value;
	}
	public long getDefaultBranchId()
	{
		return this.default_branch_id;
	}
	
	public void setDefaultBranchId(long _default_branch_id)
	{
		this.default_branch_id = _default_branch_id;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	public Boolean getActivePromotion() {
		return this.active_promotion;
	}

	public void setActivePromotion(Boolean active_promotion) {
		this.active_promotion = active_promotion;
	}
	
	public String getLabelPromotion()
	{
		return this.label_promotion;
	}
	
	public void setLabelPromotion(String value)
	{
		this.label_promotion = value;
	}

	public String getImagePromotion()
	{
		return this.image_promotion;
	}
	
	public void setImagePromotion(String value)
	{
		this.image_promotion = value;
	}
	public String getPromotionFrom()
	{
		return this.promotion_from;
	}
	
	public void setPromotionFrom(String value)
	{
		this.promotion_from = value;
	}
	public String getPromotionTo()
	{
		return this.promotion_to;
	}
	
	public void setPromotionTo(String value)
	{
		this.promotion_to = value;
	}

	public Boolean getIsActive() {
		return this.is_active;
	}

	public void setIsActive(Boolean is_active) {
		this.is_active = is_active;
	}
	
	/**
	 * The primitive space is boxed on return, so getSpace never returns null. setSpace unboxes its
	 * argument, so passing null throws a NullPointerException and leaves the field unchanged.
	 */
	public Double getSpace()
	{
		return this.space;
	}
	
	public void setSpace(Double value)
	{
		this.space = value;
	}
	
	public Boolean getIsStore()
	{
		return this.is_store;
	}
	
	public void setIsStore(Boolean is_store)
	{
		this.is_store = is_store;
	}
	
	public String getActiveTabIndicator()
	{
		return this.active_tab_indicator;
	}
	
	public void setActiveTabIndicator(String value)
	{
		this.active_tab_indicator = value;
	}
	
	public String getTitleTabIndicator()
	{
		return this.title_tab_indicator;
	}
	
	public void setTitleTabIndicator(String value)
	{
		this.title_tab_indicator = value;
	}

	public String getThemeSettings()
	{
		return this.theme_settings;
	}
	
	public void setThemeSettings(String value)
	{
		this.theme_settings = value;
	}

	public long getBuildingId()
	{
		return this.building_id;
	}
	
	public void setBuildingId(long value)
	{
		this.building_id = value;
	}

	public String getNameAddress()
	{
		return this.name_address;
	}
	
	public void setNameAddress(String value)
	{
		this.name_address = value;
	}
	
	public String getUnitAddress()
	{
		return this.unit_address;
	}
	
	public void setUnitAddress(String value)
	{
		this.unit_address = value;
	}

	public Integer getNumberOfDevicesAllowed()
	{
		return this.number_of_devices_allowed;
	}
	
	public void setNumberOfDevicesAllowed(Integer value)
	{
		this.number_of_devices_allowed = value;
	}

	public String getWorkingFromTime()
	{
		return this.working_from_time;
	}
	
	public void setWorkingFromTime(String value)
	{
		this.working_from_time = value;
	}
	
	public String getWorkingToTime()
	{
		return this.working_to_time;
	}

	public void setWorkingToTime(String value)
	{
		this.working_to_time = value;
	}

	/**
	 * Returns the raw int; whatever non-boolean values callers store come back unchanged.
	 */
	public int getIsClose() {
		return this.is_close;
	}

	public void setIsClose(int value) {
		this.is_close = value;
	}

	/**
	 * Returns the boxed field. setUnitPrice takes a primitive double, so a null cannot be stored
	 * through it.
	 */
	public Double getUnitPrice() {
		return this.unit_price;
	}
	public void setUnitPrice(double value) {
		this.unit_price = value;
	}

	
	public String getTitleTabAbout()
	{
		return this.title_tab_about;
	}
	
	public void setTitleTabAbout(String _title_tab_about)
	{
		this.title_tab_about= _title_tab_about;
	}
	
	public String getTitleTabChat()
	{
		return this.title_tab_chat;
	}
	
	public void setTitleTabChat(String _title_tab_chat)
	{
		this.title_tab_chat= _title_tab_chat;
	}
	
	public String getTitleTabReview()
	{
		return this.title_tab_review;
	}
	
	public void setTitleTabReview(String _title_tab_review)
	{
		this.title_tab_review= _title_tab_review;
	}
	
	public String getTitleTabComment()
	{
		return this.title_tab_comment;
	}
	
	public void setTitleTabComment(String _title_tab_comment)
	{
		this.title_tab_comment= _title_tab_comment;
	}
	
	public String getTitleTabPromotion()
	{
		return this.title_tab_promotion;
	}
	
	public void setTitleTabPromotion(String _title_tab_promotion)
	{
		this.title_tab_promotion= _title_tab_promotion;
	}
	
	public String getTitleTabPackage()
	{
		return this.title_tab_package;
	}
	
	public void setTitleTabPackage(String _title_tab_package)
	{
		this.title_tab_package = _title_tab_package;
	}
	
	/**
	 * Returns true on a new object because of the field's initialiser.
	 */
	public Boolean getIsShowMobile()
	{
		return this.is_show_mobile;
	}
	
	public void setIsShowMobile(Boolean _is_show_mobile)
	{
		this.is_show_mobile = _is_show_mobile;
	}
	
	/**
	 * Returns null until a value is set, and setFavorite(null) puts it back to null.
	 */
	public Integer getFavorite()
	{
		return this.favorite;
	}
	
	public void setFavorite(Integer value)
	{
		this.favorite = value;
	}

	/**
	 * Can be null, because status has no initialiser and the setter accepts null.
	 */
	public Integer getStatus() {
		return this.status;
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
