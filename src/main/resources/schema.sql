-- Tables of the service's SQL Server database (columns as the data classes read and write them).

create table languages (
    language_id nvarchar(10) primary key,
    language_name nvarchar(100)
);

create table hotline (
    hotline_id bigint identity(1,1) primary key,
    phone_number nvarchar(50)
);

create table coordinator (
    coordinator_id bigint identity(1,1) primary key,
    created_date datetime,
    customer_id bigint,
    customer_name nvarchar(255),
    users_id bigint,
    users_name nvarchar(255),
    cell_phone nvarchar(50),
    area_code nvarchar(10),
    status int,
    monitor_id nvarchar(100),
    company_id bigint,
    auto_id bigint,
    json nvarchar(4000)
);

create table cluster_server_detail (
    cluster_server_detail_id bigint identity(1,1) primary key,
    server_name nvarchar(255),
    ip_address nvarchar(100),
    user_name nvarchar(100),
    password nvarchar(255),
    port_number int,
    database_name nvarchar(255),
    os nvarchar(100),
    server_type nvarchar(100),
    is_default int,
    is_wahsis_server int,
    cluster_server_id bigint
);

create table cluster_server_database_config (
    cluster_server_id bigint,
    cluster_server_detail_id bigint,
    company_id bigint
);

create table currency (
    currency_code nvarchar(10) primary key,
    currency_name nvarchar(100),
    symbol nvarchar(10)
);

create table currency_actives (
    currency_active_id bigint identity(1,1) primary key,
    company_id bigint,
    currency_id int
);

create table exchange_rate (
    exchange_id bigint identity(1,1) primary key,
    branch_id bigint,
    base_currency nvarchar(10),
    base_rate float,
    exchange_date datetime,
    currency_code nvarchar(10),
    rate float,
    remark nvarchar(1000)
);

create table master_group (
    auto_id bigint identity(1,1) primary key,
    master_group_id nvarchar(50),
    master_group_name nvarchar(255),
    prefix nvarchar(50),
    parent_id nvarchar(50),
    remark nvarchar(1000),
    priority int,
    created_id bit
);

create table master_data (
    master_data_id nvarchar(50),
    master_data_name nvarchar(255),
    group_id nvarchar(50),
    freefield1 nvarchar(255),
    freefield2 nvarchar(255),
    freefield3 nvarchar(255),
    description nvarchar(1000),
    parent_id nvarchar(50),
    language_id nvarchar(10)
);

create table payment_methods (
    payment_method_id nvarchar(50),
    payment_method_name nvarchar(255),
    status int,
    description nvarchar(1000),
    created_date datetime,
    last_modified_date datetime,
    created_by bigint,
    last_modified_by bigint,
    logo_path nvarchar(500)
);

create table shipping_methods (
    shipping_method_id nvarchar(50),
    shipping_method_name nvarchar(255),
    status int,
    description nvarchar(1000),
    created_date datetime,
    last_modified_date datetime,
    created_by bigint,
    last_modified_by bigint,
    logo_path nvarchar(500)
);

create table country (
    country_code nvarchar(10) primary key,
    country_code_iso3 nvarchar(10),
    country_name nvarchar(255),
    country_phone_code nvarchar(10),
    country_num_code nvarchar(10)
);

create table core_config_data (
    config_id bigint identity(1,1) primary key,
    branch_id bigint,
    config_key nvarchar(255),
    config_value nvarchar(4000),
    config_group nvarchar(255),
    description nvarchar(1000)
);

create table cluster_server (
    cluster_server_id bigint identity(1,1) primary key,
    cluster_server_name nvarchar(255)
);

create table cluster_server_company (
    cluster_server_id bigint,
    company_id bigint
);

create table cluster_server_hosting_config (
    cluster_server_hosting_config_id bigint identity(1,1) primary key,
    cluster_server_id bigint,
    cluster_server_detail_id bigint,
    company_id bigint,
    hosting nvarchar(255)
);

create table company_multi_language (
    company_id bigint,
    language_id nvarchar(10),
    company_name nvarchar(255),
    address nvarchar(500),
    company_name2 nvarchar(255),
    address2 nvarchar(500),
    label_promotion nvarchar(500),
    title_tab_about nvarchar(255),
    title_tab_chat nvarchar(255),
    title_tab_review nvarchar(255),
    title_tab_comment nvarchar(255),
    title_tab_promotion nvarchar(255),
    title_tab_package nvarchar(255),
    title_tab_indicator nvarchar(4000)
);

create table partner_server (
    partner_server_id bigint identity(1,1) primary key,
    company_id bigint
);

create table report_info (
    report_id bigint identity(1,1) primary key,
    report_name nvarchar(255),
    store_name nvarchar(255),
    json_parameter nvarchar(4000),
    json_request nvarchar(255),
    json_response nvarchar(255),
    priority int
);

create table master_multi_language (
    master_id bigint,
    master_table nvarchar(100),
    language_id nvarchar(10),
    master_name_01 nvarchar(255),
    master_name_02 nvarchar(255),
    master_name_03 nvarchar(1000)
);

create table company (
    company_id bigint identity(1,1) primary key,
    company_code nvarchar(50),
    company_name nvarchar(255),
    company_name2 nvarchar(255),
    address nvarchar(500),
    address2 nvarchar(500),
    state nvarchar(100),
    city nvarchar(100),
    zip_code nvarchar(50),
    country_code nvarchar(10),
    province_code nvarchar(50),
    dictrict_code nvarchar(50),
    wards_code nvarchar(50),
    longitude float,
    latitude float,
    phone1 nvarchar(50),
    phone2 nvarchar(50),
    cell_phone nvarchar(50),
    fax nvarchar(50),
    email nvarchar(255),
    website nvarchar(255),
    vat_number nvarchar(50),
    logo_path nvarchar(500),
    background nvarchar(500),
    images_list nvarchar(4000),
    sub_domain nvarchar(255),
    parent_company_id bigint,
    company_type_id int,
    review_star_rate float,
    review_star_comment nvarchar(4000),
    company_star_rate float,
    created_date datetime,
    last_modified_date datetime,
    created_by bigint,
    last_modified_by bigint,
    business_model nvarchar(100),
    default_branch_id bigint,
    position int,
    is_active bit,
    key_search nvarchar(4000),
    is_store bit,
    working_time nvarchar(4000),
    active_promotion bit,
    label_promotion nvarchar(500),
    image_promotion nvarchar(500),
    promotion_from datetime,
    promotion_to datetime,
    active_tab_indicator nvarchar(100),
    theme_settings nvarchar(4000),
    title_tab_indicator nvarchar(4000),
    building_id bigint,
    name_address nvarchar(255),
    unit_address nvarchar(255),
    number_of_devices_allowed int,
    working_from_time nvarchar(50),
    working_to_time nvarchar(50),
    unit_price float,
    title_tab_about nvarchar(255),
    title_tab_chat nvarchar(255),
    title_tab_review nvarchar(255),
    title_tab_comment nvarchar(255),
    title_tab_promotion nvarchar(255),
    title_tab_package nvarchar(255),
    is_show_mobile bit,
    is_close int,
    status int
);

create table buildings (
    building_id bigint identity(1,1) primary key,
    name_address nvarchar(255),
    unit_name nvarchar(255),
    address nvarchar(1000),
    address2 nvarchar(1000),
    country_id nvarchar(50),
    state nvarchar(50),
    city nvarchar(50),
    district nvarchar(50),
    zip_code nvarchar(50),
    longitude nvarchar(50),
    latitude nvarchar(50),
    created_by bigint,
    last_modified_by bigint,
    created_date datetime,
    last_modified_date datetime,
    default_longitude float,
    default_latitude float,
    company_id bigint
);

create table core_config_data_multi_language (
    config_key nvarchar(255),
    branch_id bigint,
    language_id nvarchar(10),
    config_value nvarchar(4000),
    description nvarchar(1000)
);

create table setup_data_company (
    setup_data_id bigint identity(1,1) primary key,
    company_id bigint,
    master_data_id nvarchar(50),
    master_data_name nvarchar(255),
    description nvarchar(1000),
    status bit
);

create table contracts (
    contract_id bigint identity(1,1) primary key,
    contract_no nvarchar(50),
    attach_file nvarchar(1000),
    create_date datetime,
    from_date datetime,
    to_date datetime,
    days_extend int,
    note nvarchar(1000),
    create_by bigint,
    wahsis_signed_name nvarchar(255),
    wahsis_signed_position nvarchar(255),
    wahsis_signed_nationality nvarchar(255),
    company_id bigint,
    company_signed_name nvarchar(255),
    company_signed_position nvarchar(255),
    company_signed_nationality nvarchar(255),
    status int
);

create table user_guid (
    user_guid_id nvarchar(50),
    module_id nvarchar(50),
    language_id nvarchar(10),
    user_guid_content nvarchar(4000),
    description nvarchar(1000),
    top_menu nvarchar(255),
    left_menu nvarchar(255),
    sub_menu nvarchar(255)
);

create table customers (
    customer_id bigint identity(1,1) primary key,
    customer_name nvarchar(255),
    address nvarchar(500),
    address2 nvarchar(500),
    state nvarchar(50),
    city nvarchar(50),
    zip_code nvarchar(20),
    area_code nvarchar(10),
    cell_phone nvarchar(50),
    home_phone nvarchar(50),
    email nvarchar(255),
    date_of_birth nvarchar(10),
    date_of_birth1 datetime,
    country_id nvarchar(10),
    gender int,
    passport_number nvarchar(50),
    identify_number nvarchar(50),
    visa_number nvarchar(50),
    driving_license_number nvarchar(50),
    personal_image_path nvarchar(500),
    customer_type_id int,
    created_date datetime,
    last_modified_date datetime,
    created_by bigint,
    last_modified_by bigint,
    imei nvarchar(100),
    is_active bit,
    company_id bigint,
    branch_id bigint,
    device_id nvarchar(255),
    dev_model nvarchar(100),
    dev_serial nvarchar(100),
    dev_manufacturer nvarchar(100),
    my_category nvarchar(255),
    my_distance int,
    currency_id nvarchar(10),
    nick_name nvarchar(255),
    language_id nvarchar(10),
    password nvarchar(255),
    last_update_time rowversion
);

create table company_customers (
    company_customer_id bigint identity(1,1) primary key,
    customer_id bigint,
    company_id bigint,
    branch_id bigint,
    customer_type_id int,
    card_number nvarchar(100),
    favorite int
);

create table customer_card (
    customer_id bigint,
    customer_card_type_id int,
    customer_card_number nvarchar(100)
);

create table customer_setup_app (
    customer_setup_app_id bigint identity(1,1) primary key,
    customer_id bigint,
    company_device_id bigint,
    app_id bigint,
    app_type_id bigint,
    created_date datetime,
    currency_code nvarchar(10),
    language_id nvarchar(10)
);

create table customer_address_books (
    customer_address_books_id bigint identity(1,1) primary key,
    customer_id bigint,
    customer_name nvarchar(255),
    email_address nvarchar(255),
    address nvarchar(500),
    address2 nvarchar(500),
    name_address nvarchar(255),
    unit_address nvarchar(255),
    state nvarchar(50),
    country_id nvarchar(10),
    city nvarchar(50),
    district nvarchar(50),
    ward nvarchar(50),
    zip_code nvarchar(20),
    cell_phone nvarchar(50),
    home_phone nvarchar(50),
    is_billing_address int,
    is_default int,
    is_default_shipping bit,
    is_default_billing bit,
    longitude float,
    latitude float
);

create table customer_location (
    customer_location_id bigint identity(1,1) primary key,
    customer_id bigint,
    customer_name nvarchar(255),
    email_address nvarchar(255),
    address nvarchar(500),
    address2 nvarchar(500),
    state nvarchar(50),
    city nvarchar(50),
    district nvarchar(50),
    ward nvarchar(50),
    country_id nvarchar(10),
    zip_code nvarchar(20),
    cell_phone nvarchar(50),
    home_phone nvarchar(50),
    is_default int,
    name_address nvarchar(255),
    unit_address nvarchar(255),
    longitude float,
    latitude float
);

create table customer_request (
    customer_request_id bigint identity(1,1) primary key,
    request_by_id bigint,
    request_by_name nvarchar(255),
    company_id bigint,
    star_rate float,
    subject nvarchar(500),
    comment nvarchar(4000),
    request_date datetime,
    is_show_listing int,
    is_approved int,
    approved_by bigint,
    position int
);

create table customer_request_reply (
    customer_request_reply_id bigint identity(1,1) primary key,
    customer_request_id bigint,
    reply_by_id bigint,
    reply_by_name nvarchar(255),
    star_rate float,
    subject nvarchar(500),
    comment nvarchar(4000),
    reply_date datetime,
    is_approved int,
    approved_by bigint,
    answer_by int
);

create table customer_search_company (
    customer_search_company_id bigint identity(1,1) primary key,
    customer_id bigint,
    cell_phone nvarchar(50),
    key_search nvarchar(500)
);

create table customer_wifi_access_point (
    customer_wifi_access_point_id bigint identity(1,1) primary key,
    customer_id bigint,
    company_id bigint,
    node_id nvarchar(100),
    node_mac nvarchar(100),
    gateway_id nvarchar(100),
    client_ip nvarchar(100),
    client_mac nvarchar(100),
    access_time datetime,
    expired_time datetime
);

create table customer_contacts (
    customer_contact_id bigint identity(1,1) primary key,
    last_name nvarchar(255),
    first_name nvarchar(255),
    full_name nvarchar(255),
    email_address nvarchar(255),
    cell_phone nvarchar(50),
    area_code nvarchar(10),
    enquiries nvarchar(4000),
    created_date datetime
);

create table customer_my_cart (
    customer_my_cart_id bigint identity(1,1) primary key,
    package_cart_id bigint,
    user_id nvarchar(100),
    branch_id bigint,
    package_id bigint,
    item_id bigint,
    item_name nvarchar(255),
    price float,
    qty_item float,
    sub_amount float,
    qty_package float,
    quantity float,
    amount float,
    special_price float,
    company_id bigint,
    customer_id bigint,
    customer_name nvarchar(255)
);

create table customer_my_list (
    customer_my_cart_id bigint identity(1,1) primary key,
    package_cart_id bigint,
    user_id nvarchar(100),
    branch_id bigint,
    package_id bigint,
    item_id bigint,
    item_name nvarchar(255),
    price float,
    qty_item float,
    sub_amount float,
    qty_package float,
    quantity float,
    amount float,
    special_price float,
    company_id bigint,
    customer_id bigint,
    customer_name nvarchar(255)
);

create table device_setup_app (
    device_setup_app_id bigint identity(1,1) primary key,
    app_id bigint,
    app_info nvarchar(1000),
    device_model nvarchar(255),
    device_name nvarchar(255),
    device_os nvarchar(100),
    device_serial nvarchar(255),
    token_fcm nvarchar(1000),
    customer_id bigint,
    cell_phone nvarchar(50),
    area_code nvarchar(10),
    created_date datetime,
    last_active_date datetime
);

create table app_type (
    application_id bigint identity(1,1) primary key,
    app_id int,
    app_type_id int,
    app_name nvarchar(255),
    flat_form nvarchar(100),
    device_type_id nvarchar(100)
);

create table company_working_schedule (
    company_working_id bigint identity(1,1) primary key,
    company_id bigint,
    weekdays nvarchar(100),
    mon_from nvarchar(50),
    mon_to nvarchar(50),
    night_from nvarchar(50),
    night_to nvarchar(50),
    status int
);

create table company_work_shedule (
    company_work_shedule_id bigint identity(1,1) primary key,
    company_id bigint,
    is_full_day_working int,
    is_mon_working int,
    mon_start nvarchar(50),
    mon_end nvarchar(50),
    is_tue_working int,
    tue_start nvarchar(50),
    tue_end nvarchar(50),
    is_web_working int,
    web_start nvarchar(50),
    web_end nvarchar(50),
    is_thu_working int,
    thu_start nvarchar(50),
    thu_end nvarchar(50),
    is_fri_working int,
    fri_start nvarchar(50),
    fri_end nvarchar(50),
    is_sat_working int,
    sat_start nvarchar(50),
    sat_end nvarchar(50),
    is_sun_working int,
    sun_start nvarchar(50),
    sun_end nvarchar(50)
);

create table company_type (
    company_type_id int identity(1,1) primary key,
    company_type_name nvarchar(255),
    created_date datetime,
    last_modified_date datetime,
    created_by bigint,
    last_modified_by bigint
);

create table app (
    app_id int identity(1,1) primary key,
    brand_code nvarchar(100),
    sms_template_id nvarchar(100),
    api_key nvarchar(500),
    secrect_key nvarchar(500),
    url_key nvarchar(500),
    api_key_qt nvarchar(500),
    secrect_key_qt nvarchar(500),
    url_key_qt nvarchar(500)
);

create table company_boss_account (
    company_boss_account_id bigint identity(1,1) primary key,
    company_id bigint,
    area_code nvarchar(10),
    phone_number nvarchar(50),
    account_name nvarchar(255),
    created_date datetime,
    created_by_id bigint,
    created_by_name nvarchar(255),
    account_type int
);

create table company_devices (
    company_device_id int identity(1,1) primary key,
    device_id nvarchar(255),
    device_name nvarchar(255),
    device_type nvarchar(100),
    created_date datetime,
    last_modified_date datetime,
    company_id bigint,
    is_active bit
);

create table company_images (
    company_images_id bigint identity(1,1) primary key,
    company_id bigint,
    logo_path nvarchar(500),
    operating_company_logo_path nvarchar(500),
    background nvarchar(500),
    images_list nvarchar(4000),
    image_promotion nvarchar(500),
    height int
);

create table users (
    users_id bigint identity(1,1) primary key,
    users_name nvarchar(255),
    password nvarchar(255),
    employee_id bigint,
    full_name nvarchar(255),
    email_address nvarchar(255),
    phone nvarchar(50),
    created_date datetime,
    created_by nvarchar(255),
    last_modified_date datetime,
    last_modified_by nvarchar(255),
    is_active bit,
    cp_first_login bit,
    avatar_path nvarchar(500),
    account_type int,
    agent_id int
);

create table users_roles (
    users_id bigint,
    roles_id nvarchar(100)
);

create table store (
    store_id bigint identity(1,1) primary key,
    branch_id bigint,
    store_name nvarchar(255),
    store_address nvarchar(500),
    store_address2 nvarchar(500),
    longitude float,
    latitude float,
    logo_path nvarchar(500),
    background nvarchar(500),
    images_list nvarchar(4000),
    is_active bit,
    post_code nvarchar(50),
    price float,
    store_country_id nvarchar(10),
    store_state nvarchar(100),
    store_city nvarchar(100),
    store_zip_code nvarchar(50),
    store_mobile nvarchar(50),
    store_tel nvarchar(50),
    contact_name nvarchar(255)
);

create table mailing_queue (
    id bigint identity(1,1) primary key,
    email_from nvarchar(255),
    email_to nvarchar(255),
    cc nvarchar(1000),
    bcc nvarchar(1000),
    subject nvarchar(500),
    message nvarchar(4000),
    attach nvarchar(1000),
    date datetime,
    importance int,
    priority int,
    status int,
    error nvarchar(4000),
    type nvarchar(100),
    company_id bigint,
    state nvarchar(100)
);

create table confirm_message (
    confirm_id bigint identity(1,1) primary key,
    customer_id bigint,
    phone_number nvarchar(50),
    area_code nvarchar(10),
    confirm_number nvarchar(50),
    app_id int,
    message nvarchar(1000),
    vendors nvarchar(100),
    created_date datetime,
    expired_date datetime,
    return_code int
);

create table newsletter_template (
    template_code nvarchar(100) primary key,
    template_text nvarchar(4000),
    template_text_preprocessed nvarchar(4000),
    template_styles nvarchar(4000),
    template_type int,
    template_subject nvarchar(500),
    template_sender_name nvarchar(255),
    template_sender_email nvarchar(255),
    template_actual bit,
    created_date datetime,
    last_modified_date datetime
);

create table newsletter_template_multi_language (
    template_code nvarchar(100),
    language_id nvarchar(10),
    template_text nvarchar(4000),
    template_text_preprocessed nvarchar(4000),
    template_subject nvarchar(500),
    template_sender_name nvarchar(255)
);

create table company_provide_service_partner (
    company_id bigint,
    provider_id bigint,
    is_active int,
    created_by_id bigint,
    created_by_name nvarchar(255),
    effective_date datetime,
    to_date datetime
);

-- the default SMS templates of the confirmation messages (an app may name its own in app.sms_template_id)
insert into newsletter_template (template_code, template_text, template_type, template_actual)
values ('wahsis_sms_verify_customer', 'Your verification code is [[verify_code]]', 1, 1);

insert into newsletter_template (template_code, template_text, template_type, template_actual)
values ('wahsis_sms_verify_staff', 'Your staff verification code is [[verify_code]]', 1, 1);

-- app 1, the app the confirmation messages fall back to: the default customer template, no keys, the SMS gateway on this machine
insert into app (sms_template_id, api_key, secrect_key, url_key, api_key_qt, secrect_key_qt, url_key_qt)
values ('wahsis_sms_verify_customer', '', '', 'http://localhost:8081/', '', '', 'http://localhost:8081/');
