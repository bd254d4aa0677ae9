/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.zalsalix.database_service;

public class RedisFactory {
}
