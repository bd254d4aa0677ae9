package com.zalsalix.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Reads the keys an app's SMS settings keep encoded (Base64). */
public class EncrypterDecrypter {
	public String decrypt(String text) {
		return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}
}
