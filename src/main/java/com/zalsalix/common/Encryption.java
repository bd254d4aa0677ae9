/*
 * Exposes one lazily created shared instance whose only job is hashing text to a fixed-width MD5
 * hex string.
 */
package com.zalsalix.common;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Encryption {

	private static Encryption _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	public static Encryption getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new Encryption();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/** The MD5 digest of the text, as 32 lower-case hex digits (the form the passwords are stored in). */
	public String getMD5(String text) {
		try {
			// Null is hashed as the empty string instead of throwing, and text is encoded as UTF-8
			// first, so the hash depends on that encoding.
			byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number positive, and %032x restores the leading zeros the number
			// drops, so a digest starting with byte 0x0a still gives 32 digits beginning 0a.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
