/*
 * Returns the shared SQL-backed newsletter template model, or null when getInstance throws
 * IOException.
 */
package com.zalsalix.utility_service;

import java.io.IOException;

public class NewsletterTemplateModelFactory {
	public static NewsletterTemplateModel getDaoSQL() {
		try {
			return NewsletterTemplateModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
