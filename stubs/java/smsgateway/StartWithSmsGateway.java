/*
 * Start command of the README (exec plugin): starts the SMS gateway stand-in (SmsGateway) on the port of
 * [sms] URL_Key in the settings, then the service (ApiServer). Not part of the product.
 */
package smsgateway;

import com.zalsalix.ApiServer;
import com.zalsalix.common.Config;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;

public final class StartWithSmsGateway {
	public static void main(String[] args) throws IOException {
		SmsGateway.start(URI.create(Config.getConfigParam("sms", "URL_Key")).getPort(), Paths.get("target", "sms-gateway.log"));
		ApiServer.main(args);
	}
}
