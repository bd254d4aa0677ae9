/*
 * Data access contract for countries, keyed by the string country_code. Each method returns an int
 * status and takes the object or list to work on.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface CountryModel {

   public int insert(Country country);

   public int updateByID(Country country);

   public int deleteByID(String country_code);

   public int selectByID(String country_code, Country country);

   public int selectAll(List<Country> listCountry);

}
