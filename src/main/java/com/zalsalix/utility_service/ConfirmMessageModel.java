package com.zalsalix.utility_service;

import com.wahsis.common.ConfirmMessage;

public interface ConfirmMessageModel {
	public int insert(ConfirmMessage obj);
	public int updateReturnCode(ConfirmMessage obj);
}
