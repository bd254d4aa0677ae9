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
    address nvarchar(500)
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
