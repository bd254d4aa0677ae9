/*
 * Collects the string keys the program shares, one public constant per key, with no logic or
 * state. Many entities get three keys in one pattern: a singular name for one record, a name
 * ending in _list for a collection, and a name ending in _id for the identifier. The first group
 * is different: three short envelope keys and two message texts. Every member is a static final
 * String set from a literal, so Java treats each one as a compile-time constant and copies its
 * value into every class that reads it; changing a value means recompiling those classes as well.
 */
package com.zalsalix.common;

/**
 * Holds only static constants, so no object of this class is needed to read a key.
 */
public class DefinedName
{
  /**
   * The three envelope keys spell the same names as the fields err, msg and dt of RequestResponse.
   */
  public static final String RESP_ERROR_CODE = "err";
  public static final String RESP_MESSAGE = "msg";
  public static final String RESP_DATA = "dt";
  /**
   * These two are message texts, not key names like the rest of the class.
   */
  public static final String RESP_MSG_NO_ERROR = "No error";
  public static final String RESP_MSG_NOT_SUPPORT = "Not support";

  //application type
  public static final String APP_TYPE = "app_type";
  /**
   * APPLICATION_ID spells its key out in full, so it and APP_ID below are two separate keys and a
   * value stored under one is not found under the other.
   */
  public static final String APP_TYPE_LIST = "app_type_list";
  public static final String APPLICATION_ID = "application_id";

  //app
  public static final String APP = "app";
  public static final String APP_LIST = "app_list";
  /**
   * The value app_id is also the value of CONFIRM_MESSAGE_APP_ID, so either constant reaches the
   * same entry.
   */
  public static final String APP_ID = "app_id";

  //cart
  public static final String CART = "cart";
  /**
   * The cart pair has no id key of its own; CUSTOMER_MY_CART further down is a separate set of
   * keys.
   */
  public static final String CART_LIST = "cart_list";

  /**
   * USER_ID (user_id) and USERS_ID (users_id) differ by one letter and are separate keys, so code
   * that writes one and reads the other gets nothing back.
   */
  public static final String USER_ID = "user_id";

  /**
   * This pair has no matching id key; company entries are identified through COMPANY_ID.
   */
  public static final String COMPANY_MULTI_LANGUAGE = "company_multi_language";
  public static final String COMPANY_MULTI_LANGUAGE_LIST = "company_multi_language_list";


  /**
   * The collection key here is the plural companies rather than a _list suffix, and COMPANY_CODE
   * is a second company key beside COMPANY_ID.
   */
  public static final String COMPANY = "company";
  public static final String COMPANIES = "companies";
  public static final String COMPANY_ID = "company_id";
  public static final String COMPANY_CODE = "company_code";


  /**
   * Wi-Fi access point keys follow the singular, _list and _id pattern; CUSTOMER_WIFI_ACCESS_POINT
   * further down is a separate set.
   */
  public static final String WIFI_ACCESS_POINT = "wifi_access_point";
  public static final String WIFI_ACCESS_POINT_LIST = "wifi_access_point_list";
  public static final String WIFI_ACCESS_POINT_ID = "wifi_access_point_id";


  /**
   * Review keys follow the same three-key pattern, each prefixed with company_.
   */
  public static final String COMPANY_REVIEW = "company_review";
  public static final String COMPANY_REVIEW_LIST = "company_review_list";
  public static final String COMPANY_REVIEW_ID = "company_review_id";

  public static final String COMPANY_TYPE = "company_type";
  public static final String COMPANY_TYPE_LIST = "company_type_list";
  public static final String COMPANY_TYPE_ID = "company_type_id";

  /**
   * These keys and the COMPANY_WORKING_SCHEDULE keys further down are different strings, so they
   * address separate entries and cannot stand in for each other.
   */
  public static final String COMPANY_WORK_SHEDULE = "company_work_shedule";
  public static final String COMPANY_WORK_SHEDULE_LIST = "company_work_shedule_list";
  public static final String COMPANY_WORK_SHEDULE_ID = "company_work_shedule_id";

  /**
   * COMPANY_DEVICE_ID and DEVICE_ID are two distinct keys; the list key uses the plural devices
   * while both id keys are singular.
   */
  public static final String COMPANY_DEVICES = "company_devices";
  public static final String COMPANY_DEVICES_LIST = "company_devices_list";
  public static final String COMPANY_DEVICE_ID = "company_device_id";
  public static final String DEVICE_ID = "device_id";

  /**
   * The image keys are declared list first, then id, then the singular name; declaration order has
   * no effect on the values.
   */
  public static final String COMPANY_IMAGES_LIST = "company_images_list";
  public static final String COMPANY_IMAGES_ID = "company_images_id";
  public static final String COMPANY_IMAGES = "company_images";

  /**
   * Boss account keys follow the three-key pattern with the full company_boss_account prefix.
   */
  public static final String COMPANY_BOSS_ACCOUNT = "company_boss_account";
  public static final String COMPANY_BOSS_ACCOUNT_LIST = "company_boss_account_list";
  public static final String COMPANY_BOSS_ACCOUNT_ID = "company_boss_account_id";

  /**
   * CONTRACT_ID is singular while the other two contract keys use the plural contracts.
   */
  public static final String CONTRACTS = "contracts";
  public static final String CONTRACTS_LIST = "contracts_list";
  public static final String CONTRACT_ID = "contract_id";

  public static final String COLORS_LIST = "colors_list";
  public static final String COLORS = "colors";
  /**
   * COLOR_ID is a different key from ITEM_COLOR_ID further down.
   */
  public static final String COLOR_ID = "color_id";

  public static final String ITEMS = "items";
  public static final String ITEMS_LIST = "items";
  public static final String ITEM_ID = "item_id";

  /**
   * The collection key here is the plural countries rather than a _list key, and the constant
   * COUNTRY_ID carries the text country_code, so lookups through it use that string.
   */
  public static final String COUNTRY = "country";
  public static final String COUNTRIES = "countries";
  public static final String COUNTRY_ID = "country_code";

  public static final String MASTER_DATA = "master_data";
  public static final String MASTER_DATA_LIST = "master_data_list";
  public static final String MASTER_DATA_ID = "master_data_id";
  /**
   * GROUP_ID is separate from MASTER_GROUP_ID below, so the two are not interchangeable.
   */
  public static final String GROUP_ID = "group_id";

  public static final String MASTER_GROUP = "master_group";
  public static final String MASTER_GROUP_LIST = "master_group_list";
  public static final String MASTER_GROUP_ID = "master_group_id";
  /**
   * The parent key is the bare parent_id, with no master_group prefix in its text.
   */
  public static final String MASTER_GROUP_PARENT = "parent_id";

  /**
   * These config keys are separate from CORE_CONFIG_DATA further down.
   */
  public static final String CONFIG = "config";
  public static final String CONFIG_LIST = "config_list";
  public static final String CONFIG_ID = "config_id";

  public static final String CURRENCY = "currency";
  public static final String CURRENCY_LIST = "currency_list";
  /**
   * Currency is identified by a code key rather than an _id key.
   */
  public static final String CURRENCY_CODE = "currency_code";

  public static final String EXCHANGE_RATE = "exchange_rate";
  public static final String EXCHANGE_RATE_LIST = "exchange_rate_list";
  /**
   * EXCHANGE_ID drops the rate part that the other two exchange keys carry.
   */
  public static final String EXCHANGE_ID = "exchange_id";

  public static final String CURRENCY_ACTIVES = "currency_actives";
  public static final String CURRENCY_ACTIVES_LIST = "currency_actives_list";
  /**
   * CURRENCY_ACTIVE_ID is singular while the other two keys use the plural actives.
   */
  public static final String CURRENCY_ACTIVE_ID = "currency_active_id";

  public static final String UNIT = "unit";
  public static final String UNIT_LIST = "unit_list";
  public static final String UNIT_ID = "unit_id";

  /**
   * Unit conversion keys are separate from the plain unit keys above.
   */
  public static final String UNIT_CONVERTS = "unit_converts";
  public static final String UNIT_CONVERTS_LIST = "unit_converts_list";
  public static final String UNIT_CONVERT_ID = "unit_convert_id";

  public static final String VENDORS = "vendors";
  public static final String VENDORS_LIST = "vendors_list";
  /**
   * VENDOR_ID is singular while the other two vendor keys are plural.
   */
  public static final String VENDOR_ID = "vendor_id";

  /**
   * ORDER_COMMENT holds order_comments and ORDER_COMMENTS holds order_comments_list, so here the
   * plural constant is the list key, not the single-record key.
   */
  public static final String ORDER_COMMENT = "order_comments";
  public static final String ORDER_COMMENTS = "order_comments_list";
  public static final String ORDER_COMMENT_ID = "order_comment_id";

  public static final String ORDER_STATUS = "order_status";
  public static final String ORDER_STATUS_LIST = "order_status_list";
  public static final String ORDER_STATUS_ID = "order_status_id";

  /**
   * Order detail, status and order keys each form their own three-key set.
   */
  public static final String ORDER_DETAILS = "order_details";
  public static final String ORDER_DETAILS_LIST = "order_details_list";
  public static final String ORDER_DETAIL_ID = "order_detail_id";

  public static final String ORDERS = "orders";
  public static final String ORDERS_LIST = "orders_list";
  public static final String ORDER_ID = "order_id";


  public static final String PAYMENT_METHODS = "payment_methods";
  public static final String PAYMENT_METHODS_LIST = "payment_methods_list";
  public static final String PAYMENT_METHOD_ID = "payment_method_id";

  /**
   * The company payment and company shipping method groups have no id key; PAYMENT_METHOD_ID and
   * SHIPPING_METHOD_ID are the only method id keys in the class.
   */
  public static final String COMPANY_PAYMENT_METHODS = "company_payment_methods";
  public static final String COMPANY_PAYMENT_METHODS_LIST = "company_payment_methods_list";

  public static final String COMPANY_SHIPPING_METHODS = "company_shipping_methods";
  public static final String COMPANY_SHIPPING_METHODS_LIST = "company_shipping_methods_list";

  public static final String SHIPPING_METHODS = "shipping_methods";
  public static final String SHIPPING_METHODS_LIST = "shipping_methods_list";
  public static final String SHIPPING_METHOD_ID = "shipping_method_id";

  public static final String CATEGORIES = "categories";
  public static final String CATEGORIES_LIST = "categories_list";
  public static final String CATEGORY_ID = "category_id";

  /**
   * Item category keys are separate from the plain categories keys above, so CATEGORY_ID and
   * ITEM_CATEGORY_ID are not interchangeable.
   */
  public static final String ITEM_CATEGORY = "item_category";
  public static final String ITEM_CATEGORY_LIST = "item_category_list";
  public static final String ITEM_CATEGORY_ID = "item_category_id";

  public static final String ITEM_COLORS = "item_colors";
  public static final String ITEM_COLORS_LIST = "item_colors_list";
  public static final String ITEM_COLOR_ID = "item_color_id";

  public static final String ITEM_MATERIALS = "item_materials";
  public static final String ITEM_MATERIALS_LIST = "item_materials_list";
  public static final String ITEM_MATERIAL_ID = "item_material_id";

  public static final String ITEM_SIZE = "item_size";
  public static final String ITEM_SIZE_LIST = "item_size_list";
  public static final String ITEM_SIZE_ID = "item_size_id";


  /**
   * Stock-in keys come as three sets: details, types and the stock ins themselves; the stock-out
   * keys below mirror this layout.
   */
  public static final String ITEM_STOCK_IN_DETAILS = "item_stock_in_details";
  public static final String ITEM_STOCK_IN_DETAILS_LIST = "item_stock_in_details_list";
  public static final String ITEM_STOCK_IN_DETAIL_ID = "item_stock_in_detail_id";

  public static final String ITEM_STOCK_IN_TYPES = "item_stock_in_types";
  public static final String ITEM_STOCK_IN_TYPES_LIST = "item_stock_in_types_list";
  public static final String ITEM_STOCK_IN_TYPE_ID = "item_stock_in_type_id";

  public static final String ITEM_STOCK_INS = "item_stock_ins";
  public static final String ITEM_STOCK_INS_LIST = "item_stock_ins_list";
  public static final String ITEM_STOCK_IN_ID = "item_stock_in_id";


  /**
   * Stock-out keys mirror the stock-in sets: details, types and the stock outs themselves.
   */
  public static final String ITEM_STOCK_OUT_DETAILS = "item_stock_out_details";
  public static final String ITEM_STOCK_OUT_DETAILS_LIST = "item_stock_out_details_list";
  public static final String ITEM_STOCK_OUT_DETAIL_ID = "item_stock_out_detail_id";

  public static final String ITEM_STOCK_OUT_TYPES = "item_stock_out_types";
  public static final String ITEM_STOCK_OUT_TYPES_LIST = "item_stock_out_types_list";
  public static final String ITEM_STOCK_OUT_TYPE_ID = "item_stock_out_type_id";

  public static final String ITEM_STOCK_OUTS = "item_stock_outs";
  public static final String ITEM_STOCK_OUTS_LIST = "item_stock_outs_list";
  public static final String ITEM_STOCK_OUT_ID = "item_stock_out_id";

  /**
   * ITEM_STOCKS is its own set, apart from the stock-in and stock-out keys.
   */
  public static final String ITEM_STOCKS = "item_stocks";
  public static final String ITEM_STOCKS_LIST = "item_stocks_list";
  public static final String ITEM_STOCK_ID = "item_stock_id";

  public static final String ITEM_TYPES = "item_types";
  public static final String ITEM_TYPES_LIST = "item_types_list";
  public static final String ITEM_TYPE_ID = "item_type_id";

  public static final String ITEM_WAREHOUSES = "item_warehouses";
  public static final String ITEM_WAREHOUSES_LIST = "item_warehouses_list";
  public static final String ITEM_WAREHOUSE_ID = "item_warehouse_id";

  public static final String EMPLOYEES = "employees";
  public static final String EMPLOYEES_LIST = "employees_list";
  public static final String EMPLOYEE_ID = "employee_id";

  public static final String EMPLOYEES_DEPARTMENT = "employees_department";
  public static final String EMPLOYEES_DEPARTMENT_LIST = "employees_department_list";
  /**
   * DEPARTMENT_ID carries no employees prefix, unlike its two sibling keys.
   */
  public static final String DEPARTMENT_ID = "department_id";

  public static final String CUSTOMER_ADDRESS_BOOKS = "customer_address_books";
  public static final String CUSTOMER_ADDRESS_BOOKS_LIST = "customer_address_books_list";
  /**
   * CUSTOMER_ADDRESS_BOOKS_ID keeps the plural books in its text, unlike the singular _id keys of
   * most groups.
   */
  public static final String CUSTOMER_ADDRESS_BOOKS_ID = "customer_address_books_id";

  //customer location
  public static final String CUSTOMER_LOCATION = "customer_location";
  public static final String CUSTOMER_LOCATION_LIST = "customer_location_list";
  public static final String CUSTOMER_LOCATION_ID = "customer_location_id";

  public static final String CUSTOMER_TYPES = "customer_types";
  public static final String CUSTOMER_TYPES_LIST = "customer_types_list";
  public static final String CUSTOMER_TYPE_ID = "customer_type_id";

  public static final String CUSTOMERS = "customers";
  public static final String CUSTOMERS_LIST = "customers_list";
  public static final String CUSTOMER_ID = "customer_id";

  /**
   * Customer search, request and request reply keys each form their own three-key set.
   */
  public static final String CUSTOMER_SEARCH_COMPANY = "customer_search_company";
  public static final String CUSTOMER_SEARCH_COMPANY_LIST = "customer_search_company_list";
  public static final String CUSTOMER_SEARCH_COMPANY_ID = "customer_search_company_id";

  public static final String CUSTOMER_REQUEST = "customer_request";
  public static final String CUSTOMER_REQUEST_LIST = "customer_request_list";
  public static final String CUSTOMER_REQUEST_ID = "customer_request_id";

  public static final String CUSTOMER_REQUEST_REPLY = "customer_request_reply";
  public static final String CUSTOMER_REQUEST_REPLY_LIST = "customer_request_reply_list";
  public static final String CUSTOMER_REQUEST_REPLY_ID = "customer_request_reply_id";

  public static final String COMPANY_CUSTOMERS = "company_customers";
  public static final String COMPANY_CUSTOMERS_LIST = "company_customers_list";
  public static final String COMPANY_CUSTOMER_ID = "company_customer_id";

  /**
   * The permission pair has no id key.
   */
  public static final String PERMISSION = "permission";
  public static final String PERMISSION_LIST = "permission_list";

//resource
  public static final String RESOURCES = "resources";
  /**
   * RESOURCE_ID (resource_id) and RESOURCES_ID (resources_id) are two different keys, so a value
   * stored under one is not found under the other.
   */
  public static final String RESOURCE_ID = "resource_id";
  public static final String RESOURCES_ID = "resources_id";
  public static final String RESOURCES_LIST = "resources_list";

  /**
   * AUTO_ID stands alone, outside any entity group.
   */
  public static final String AUTO_ID = "auto_id";

//roles
  public static final String ROLES = "roles";
  public static final String ROLES_LIST = "roles_list";
  /**
   * ROLES_ID keeps the plural roles, unlike USER_ID-style singular keys.
   */
  public static final String ROLES_ID = "roles_id";

//users
  public static final String USERS = "users";
  public static final String USERS_LIST = "users_list";
  public static final String USERS_ROLES = "users_roles";
  public static final String USERS_ROLES_LIST = "users_roles_list";
  /**
   * USERS_ID (users_id) is separate from USER_ID (user_id) near the top of the class.
   */
  public static final String USERS_ID = "users_id";
  public static final String USERS_NAME = "users_name";
  public static final String EMAIL_ADDRESS = "email_address";

  public static final String PASSWORD = "password";
//paging
  public static final String PAGING = "page";  
  /**
   * The value under PAGING is the bare word page, so a search for the page_ prefix finds PAGE_SIZE
   * and PAGE_INDEX but not it.
   */
  public static final String PAGE_SIZE = "page_size";
  public static final String PAGE_INDEX = "page_index";

//Confirm Message
  public static final String CONFIRM_MESSAGE = "confirm_message";
  /**
   * The confirm-message field keys drop the confirm_message prefix in their text: area_code,
   * phone_number and confirm_number; only the constant names carry it.
   */
  public static final String CONFIRM_MESSAGE_AREA_CODE = "area_code";
  public static final String CONFIRM_MESSAGE_PHONE_NUMBER = "phone_number";
  public static final String CONFIRM_MESSAGE_CONFIRM_NUMBER = "confirm_number";
  /**
   * CONFIRM_MESSAGE_APP_ID repeats the text of APP_ID, while CONFIRM_MESSAGE_APP_TYPE_ID is
   * app_type_id, which differs from the app_type text of APP_TYPE.
   */
  public static final String CONFIRM_MESSAGE_APP_ID = "app_id";
  public static final String CONFIRM_MESSAGE_APP_TYPE_ID = "app_type_id";
  public static final String CONFIRM_MESSAGE_LIST = "confirm_message_list";

  public static final String MAILING_QUEUE = "mailing_queue";
  public static final String MAILING_QUEUE_LIST = "mailing_queue_list";
  /**
   * MAILING_QUEUE_ID is the generic key id, so it matches any entry named id, not one reserved for
   * the queue.
   */
  public static final String MAILING_QUEUE_ID = "id";

  /**
   * Core config data keys are separate from the CONFIG keys, and this pair has no id key.
   */
  public static final String CORE_CONFIG_DATA = "core_config_data";
  public static final String CORE_CONFIG_DATA_LIST = "core_config_data_list";

  public static final String LANGUAGES = "languages";
  public static final String LANGUAGES_LIST = "languages_list";
  public static final String LANGUAGE_ID = "language_id";

  public static final String NEWSLETTER_TEMPLATE = "newsletter_template";
  public static final String NEWSLETTER_TEMPLATE_LIST = "newsletter_template_list";
  /**
   * The newsletter template is identified by TEMPLATE_CODE rather than an _id key.
   */
  public static final String TEMPLATE_CODE = "template_code";


//Building address house number
  public static final String BUILDING_ADDRESS = "building_address";
  /**
   * Building addresses, building units and buildings each get their own three-key set.
   */
  public static final String BUILDING_ADDRESS_LIST = "building_address_list";
  public static final String BUILDING_ADDRESS_ID = "building_address_id";


//Building units
  public static final String BUILDING_UNITS = "building_units";
  public static final String BUILDING_UNITS_LIST = "building_units_list";
  public static final String BUILDING_UNIT_ID = "building_unit_id";
// Building
  public static final String BUILDINGS = "buildings";
  public static final String BUILDINGS_LIST = "buildings_list";
  public static final String BUILDING_ID = "building_id";


  public static final String REPORT_INFO = "report_info";
  public static final String REPORT_INFO_LIST = "report_info_list";
  /**
   * REPORT_ID drops the info part that the other two report keys carry.
   */
  public static final String REPORT_ID = "report_id";

  /**
   * JSON_PARAMETER stands alone, outside any entity group.
   */
  public static final String JSON_PARAMETER = "json_parameter";

  public static final String SETUP_DATA_COMPANY = "setup_data_company";
  public static final String SETUP_DATA_COMPANY_LIST = "setup_data_company_list";
  /**
   * SETUP_DATA_ID drops the company part that the other two setup keys carry.
   */
  public static final String SETUP_DATA_ID = "setup_data_id";

  public static final String CUSTOMER_WIFI_ACCESS_POINT = "customer_wifi_access_point";
  public static final String CUSTOMER_WIFI_ACCESS_POINT_LIST = "customer_wifi_access_point_list";
  public static final String CUSTOMER_WIFI_ACCESS_POINT_ID = "customer_wifi_access_point_id";

  public static final String COMPANY_WORKING_SCHEDULE = "company_working_schedule";
  public static final String COMPANY_WORKING_SCHEDULE_LIST = "company_working_schedule_list";
  /**
   * COMPANY_WORKING_ID drops the schedule part that the other two keys in this group carry.
   */
  public static final String COMPANY_WORKING_ID = "company_working_id";

  public static final String PARTNER_SERVER = "partner_server";
  public static final String PARTNER_SERVER_LIST = "partner_server_list";
  public static final String PARTNER_SERVER_ID = "partner_server_id";

/*+++++cluster_server+++++*/
  public static final String CLUSTER_SERVER = "cluster_server";
  public static final String CLUSTER_SERVER_LIST = "cluster_server_list";
  public static final String CLUSTER_SERVER_ID = "cluster_server_id";

  /**
   * The cluster server company and database config pairs have no id keys; the detail and hosting
   * config groups below do.
   */
  public static final String CLUSTER_SERVER_COMPANY = "cluster_server_company";
  public static final String CLUSTER_SERVER_COMPANY_LIST = "cluster_server_company_list";

  public static final String CLUSTER_SERVER_DATABASE_CONFIG = "cluster_server_database_config";
  public static final String CLUSTER_SERVER_DATABASE_CONFIG_LIST = "cluster_server_database_config_list";

  public static final String CLUSTER_SERVER_DETAIL = "cluster_server_detail";
  public static final String CLUSTER_SERVER_DETAIL_LIST = "cluster_server_detail_list";
  public static final String CLUSTER_SERVER_DETAIL_ID = "cluster_server_detail_id";

  public static final String CLUSTER_SERVER_HOSTING_CONFIG = "cluster_server_hosting_config";
  public static final String CLUSTER_SERVER_HOSTING_CONFIG_LIST = "cluster_server_hosting_config_list";
  public static final String CLUSTER_SERVER_HOSTING_CONFIG_ID = "cluster_server_hosting_config_id";

/*++++++user_guid+++++*/
  public static final String USER_GUID = "user_guid";
  public static final String USER_GUID_LIST = "user_guid_list";
  public static final String USER_GUID_ID = "user_guid_id";

  /**
   * This pair has no id key.
   */
  public static final String COMPANY_PROVIDE_SERVICE_PARTNER = "company_provide_service_partner";
  public static final String COMPANY_PROVIDE_SERVICE_PARTNER_LIST = "company_provide_service_partner_list";

  public static final String CUSTOMER_MY_CART = "customer_my_cart";
  public static final String CUSTOMER_MY_CART_LIST = "customer_my_cart_list";
  /**
   * These my-cart keys are separate from the plain CART keys near the top.
   */
  public static final String CUSTOMER_MY_CART_ID = "customer_my_cart_id";

  public static final String CUSTOMER_MY_LIST = "customer_my_list";
  /**
   * CUSTOMER_MY_LIST_LIST repeats list because the entity is already named my_list and the _list
   * suffix marks its collection.
   */
  public static final String CUSTOMER_MY_LIST_LIST = "customer_my_list_list";

  public static final String COORDINATOR = "coordinator";
  public static final String COORDINATOR_LIST = "coordinator_list";
  public static final String COORDINATOR_ID = "coordinator_id";

  public static final String DEVICE_SETUP_APP = "device_setup_app";
  public static final String DEVICE_SETUP_APP_LIST = "device_setup_app_list";
  public static final String DEVICE_SETUP_APP_ID = "device_setup_app_id";

  /**
   * This constant has a lowercase name and its value repeats the name exactly; code must refer to
   * it by that exact identifier.
   */
  public static final String resident_register_wahsis_top = "resident_register_wahsis_top";

  public static final String CUSTOMER_CONTACTS = "customer_contacts";
  public static final String CUSTOMER_CONTACTS_LIST = "customer_contacts_list";
  public static final String CUSTOMER_CONTACT_ID = "customer_contact_id";

  public static final String HOTLINE = "hotline";
  public static final String HOTLINE_LIST = "hotline_list";
  /**
   * Hotline keys follow the singular, _list and _id pattern.
   */
  public static final String HOTLINE_ID = "hotline_id";

  

}
