/*
 * Data holder for a country: a code, an ISO3 code, the name, a phone code and a numeric code, all
 * kept as text with plain getters and setters.
 */
package com.zalsalix.master_service;

public class Country {

   private String country_code;
   private String country_code_iso3;
   private String country_name;
   /**
    * The phone and numeric codes are strings, so they keep whatever formatting was stored, such as
    * leading zeros.
    */
   private String country_phone_code;
   private String country_num_code;

   public String getCountryCode() {
      return country_code;
   }

   public void setCountryCode(String _country_code) {
      country_code = _country_code;
   }

   public String getCountryCodeIso3() {
      return country_code_iso3;
   }

   public void setCountryCodeIso3(String _country_code_iso3) {
      country_code_iso3 = _country_code_iso3;
   }

   public String getCountryName() {
      return country_name;
   }

   public void setCountryName(String _country_name) {
      country_name = _country_name;
   }

   public String getCountryPhoneCode() {
      return country_phone_code;
   }

   public void setCountryPhoneCode(String _country_phone_code) {
      country_phone_code = _country_phone_code;
   }

   public String getCountryNumCode() {
      return country_num_code;
   }

   public void setCountryNumCode(String _country_num_code) {
      country_num_code = _country_num_code;
   }

}
