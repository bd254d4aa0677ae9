/*
 * Holds one role id, readable here but with no setter.
 */
package com.zalsalix.user_service;

public class UsersRoles {
	private String roles_id;

	public String getRolesId() {
		return roles_id;
	}
}
