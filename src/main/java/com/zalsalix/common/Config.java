/*
 * Parses an INI file into a flat map keyed section.key on the first lookup and answers every later
 * lookup from that map.
 */
package com.zalsalix.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Settings from the INI file config.ini (working directory, or the path in the system property "config").
 */
public class Config {
	private static final Logger logger = Logger.getLogger(Config.class);
	private static Map<String, String> _params = null;

	/**
	 * Synchronized so the file is loaded once; if it cannot be read, the error is logged, the map
	 * stays empty and is never reloaded, so every lookup returns null.
	 */
	public static synchronized String getConfigParam(String section, String key) {
		if (_params == null) {
			_params = new HashMap<String, String>();
			String path = System.getProperty("config", "config.ini");
			try (BufferedReader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
				String current_section = "";
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[") && line.endsWith("]")) {
						current_section = line.substring(1, line.length() - 1).trim();
					} else if (line.indexOf('=') > 0) {
						int pos = line.indexOf('=');
						_params.put(current_section + "." + line.substring(0, pos).trim(), line.substring(pos + 1).trim());
					}
				}
			} catch (IOException ex) {
				logger.error("Config.getConfigParam : " + ex.getMessage(), ex);
			}
		}
		return _params.get(section + "." + key);
	}
}
