/*
 * Holds one wifi access point record: its own id, the branch and company it belongs to, its brand,
 * model and name, its MAC, gateway and IP addresses, an expiry value and a sort key. Every field
 * is exposed through a plain getter and setter with no validation or derived values, so whatever a
 * caller sets is stored and returned unchanged.
 */
package com.zalsalix.core_service;

public class WifiAccessPoint {
	
	/**
	 * The three ids are primitive longs, so a record whose ids were never set reports 0 rather
	 * than null, and callers cannot tell a missing id from an id of 0.
	 */
	private long wifi_access_point_id;
	private long branch_id;
	private long company_id;
	private String brand_name;
	private String model;
	private String wifi_access_point_name;
	private String mac_address;
        private String gateway_id;
        private String ip_address;
        /**
         * Boxed Double rather than a primitive, so an unset expiry stays null and callers must
         * check for null before unboxing it into arithmetic.
         */
        private Double expired_day;
        /**
         * A primitive int, so a record whose sort was never set reports 0.
         */
        private int sort;
	public long getWifiAccessPointId(){
		return wifi_access_point_id;
	}

	public void setWifiAccessPointId( long _wifi_access_point_id ){
		wifi_access_point_id = _wifi_access_point_id;
	}

	public long getBranchId(){
		return branch_id;
	}

	public void setBranchId( long _branch_id ){
		branch_id = _branch_id;
	}

	public long getCompanyId(){
		return company_id;
	}

	public void setCompanyId( long _company_id ){
		company_id = _company_id;
	}

	public String getBrandName(){
		return brand_name;
	}

	public void setBrandName( String _brand_name ){
		brand_name = _brand_name;
	}

	public String getModel(){
		return model;
	}

	public void setModel( String _model ){
		model = _model;
	}

	public String getWifiAccessPointName(){
		return wifi_access_point_name;
	}

	public void setWifiAccessPointName( String _wifi_access_point_name ){
		wifi_access_point_name = _wifi_access_point_name;
	}

	public String getMacAddress(){
		return mac_address;
	}

	public void setMacAddress( String _mac_address ){
		mac_address = _mac_address;
	}
        
        public String getGatewayId() {
        	return gateway_id;
        }

        public void setGatewayId(String gateway_id) {
        	this.gateway_id = gateway_id;
        }
        
        public String getIpAddress() {
        	return ip_address;
        }

        public void setIpAddress(String ip_address) {
        	this.ip_address = ip_address;
        }
        
        public Double getExpiredDay() {
        	return expired_day;
        }

        public void setExpiredDay(Double expired_day) {
        	this.expired_day = expired_day;
        }

        public int getSort() {
        	return sort;
        }

        public void setSort(int _sort ) {
        	sort = _sort;
        }
}
