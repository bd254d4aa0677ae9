/*
 * Holds one Contracts object for a request, null until setContracts is called.
 */
package com.zalsalix.contract_service;

public class ContractsReqInfo {
	private Contracts contracts = null;

	public Contracts getContracts() {
		return contracts;
	}

	public void setContracts(Contracts _contracts) {
		this.contracts = _contracts;
	}

}
