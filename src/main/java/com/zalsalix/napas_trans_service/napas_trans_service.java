/*
 * Declares an empty class in the napas_trans_service package, with no members.
 */
package com.zalsalix.napas_trans_service;

public class napas_trans_service {
}
