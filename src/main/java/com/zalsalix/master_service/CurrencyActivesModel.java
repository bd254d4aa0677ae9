package com.zalsalix.master_service;

import java.util.List;

public interface CurrencyActivesModel {

   /**
    * insert into currency_actives
    * @param _currencyActives record to insert
    * @return new id, or -1 on error
    */
   int insert(CurrencyActives _currencyActives);

   /**
    * delete currency_actives record from database
    * @param _currency_active_id id of the record
    * @return 1 on success, -1 on error
    */
   int deleteByID(String _currency_active_id);

   /**
    * modify currency_actives record
    * @param _currencyActives record to update
    * @return 1 on success, -1 on error
    */
   int updateByID(CurrencyActives _currencyActives);

   /**
    * get currency_actives record by id
    * @param _currency_active_id id of the record
    * @param currencyActives receives the record
    * @return 1 if found, -1 otherwise
    */
   int selectByID(String _currency_active_id, CurrencyActives currencyActives);

   /**
    * get all currency_actives records
    * @param _listCurrencyActives receives the records
    * @return 1 on success, -1 on error
    */
   int selectAll(List<CurrencyActives> _listCurrencyActives);

}
