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
