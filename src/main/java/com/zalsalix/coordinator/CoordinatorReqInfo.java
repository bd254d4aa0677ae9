/*
 * Holds one Coordinator reference, null until setCoordinator is called, through a plain getter and
 * setter.
 */
package com.zalsalix.coordinator;

public class CoordinatorReqInfo {
	private Coordinator coordinator = null;
	
	public Coordinator getCoordinator() {
		return coordinator;
	}
	
	public void setCoordinator( Coordinator _coordinator) {
		this.coordinator = _coordinator;
	}
}
