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

create table app_type (
    application_id bigint identity(1,1) primary key,
    app_id int,
    app_type_id int,
    app_name nvarchar(255),
    flat_form nvarchar(100),
    device_type_id nvarchar(100)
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

create table master_data (
    master_data_id nvarchar(100),
    master_data_name nvarchar(255),
    group_id nvarchar(100),
    freefield1 nvarchar(255),
    freefield2 nvarchar(255),
    freefield3 nvarchar(255),
    description nvarchar(1000),
    parent_id nvarchar(100),
    language_id nvarchar(10)
)
;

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

create table customers (
    customer_id bigint identity(1,1) primary key,
    customer_name nvarchar(255),
    address nvarchar(500),
    address2 nvarchar(500),
    state nvarchar(100),
    city nvarchar(100),
    zip_code nvarchar(50),
    area_code nvarchar(10),
    cell_phone nvarchar(50),
    home_phone nvarchar(50),
    email nvarchar(255),
    date_of_birth datetime,
    date_of_birth1 nvarchar(50),
    country_id nvarchar(10),
    gender int,
    passport_number nvarchar(100),
    identify_number nvarchar(100),
    visa_number nvarchar(100),
    driving_license_number nvarchar(100),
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
    dev_model nvarchar(255),
    dev_serial nvarchar(255),
    dev_manufacturer nvarchar(255),
    my_category nvarchar(500),
    my_distance int,
    currency_id nvarchar(10),
    nick_name nvarchar(255),
    language_id nvarchar(10),
    password nvarchar(255),
    last_update_time bigint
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
