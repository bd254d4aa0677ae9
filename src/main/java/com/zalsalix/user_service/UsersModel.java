/*
 * Declares the user store. Each operation returns an int status and reads from, or fills, a Users
 * object or list that the caller passes in.
 */
package com.zalsalix.user_service;

import java.util.List;

public interface UsersModel {
	/**
	 * Create, update and role-taking overloads receive the user together with a list of UsersRoles
	 * to store alongside it.
	 */
	public int insert(Users users, List<UsersRoles> list);
	public int updateByID(Users users, List<UsersRoles> list);
	public int deleteByID(String users_id);
	public int selectByID(String users_id, Users users);
	public int selectAll(List<Users> listUsers);
	public int selectByUsersName(String users_name, Users users);
	public int changePassword(String users_id, String users_name, String _password);
	/**
	 * From here, most operations repeat earlier ones with a leading company_id, so that lookups
	 * and changes are made for that company.
	 */
	public int insert(String company_id, Users users, List<UsersRoles> list);
	public int updateByID(String company_id, Users users, List<UsersRoles> list);
	public int deleteByID(String company_id, String users_id);
	public int selectByID(String company_id, String users_id, Users users);
	public int selectAll(String company_id, List<Users> listUsers);
	public int selectByUsersName(String company_id, String users_name, Users users);
	public int userLogin(String users_name, String _password, Users users);
	public int userLogin(String company_id, String users_name, String _password, Users users);
	/**
	 * The widest login form also takes a device_id, in addition to the company and credentials.
	 */
	public int userLogin(String company_id, String device_id, String users_name, String _password, Users users);
	public int forgotPassword(String type_id, String phone, String email_address);
	public int forgotPassword(String company_id, String type_id, String phone, String email_address);
	public int changePassword(String company_id, String users_id, String users_name, String _password);
	/**
	 * The property to match and its value are both passed as strings.
	 */
	public int selectByProperty(String properties, String values, Users users);
	public int selectByProperty(String company_id, String properties, String values, Users users);
}
