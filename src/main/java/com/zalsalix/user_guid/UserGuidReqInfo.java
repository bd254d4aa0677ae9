/*
 * Gson parses request bodies into this class: the user_guid JSON object becomes this UserGuid,
 * which is null when the object is absent.
 */
package com.zalsalix.user_guid;

public class UserGuidReqInfo {
	private UserGuid user_guid = null;

	public UserGuid getUserGuid() {
		return user_guid;
	}
	public void setUserGuid(UserGuid _user_guid) {
		this.user_guid = _user_guid;
	}
}
