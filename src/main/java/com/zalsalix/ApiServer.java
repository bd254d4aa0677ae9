/*
 * Runs an HTTP server that turns each request into a call on one of the service handlers and
 * writes back the text that handler produced. handle reads the url-encoded body into a map, takes
 * the service name from the path and passes cm and dt to dispatch. dispatch looks the name up in a
 * table built once at class load and lets the handler fill a StringBuilder. main reads the port
 * from config, binds the server to every path and starts it on a thread pool. Every reply goes out
 * with status 200 and a JSON content type, so failures show only inside the body.
 */
package com.zalsalix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalsalix.building_service.BuildingsHandler;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.Config;
import com.zalsalix.common.DefinedName;
import com.zalsalix.company_provide_service.CompanyProvideServicePartnerHandler;
import com.zalsalix.company_service.AppTypeHandler;
import com.zalsalix.company_service.CompanyBossAccountHandler;
import com.zalsalix.company_service.CompanyDevicesHandler;
import com.zalsalix.company_service.CompanyHandler;
import com.zalsalix.company_service.CompanyImagesHandler;
import com.zalsalix.company_service.CompanyMultiLanguageHandler;
import com.zalsalix.company_service.CompanyWorkSheduleHandler;
import com.zalsalix.contract_service.ContractsHandler;
import com.zalsalix.coordinator.CoordinatorHandler;
import com.zalsalix.core_service.CoreConfigDataHandler;
import com.zalsalix.core_service.SetupDataCompanyHandler;
import com.zalsalix.customer_contacts.CustomerContactsHandler;
import com.zalsalix.customer_my_cart.CustomerMyCartHandler;
import com.zalsalix.customer_my_list.CustomerMyListHandler;
import com.zalsalix.customer_service.CompanyCustomersHandler;
import com.zalsalix.customer_service.CustomerAddressBooksHandler;
import com.zalsalix.customer_service.CustomerLocationHandler;
import com.zalsalix.customer_service.CustomerRequestHandler;
import com.zalsalix.customer_service.CustomerRequestReplyHandler;
import com.zalsalix.customer_service.CustomerSearchCompanyHandler;
import com.zalsalix.customer_service.CustomerWifiAccessPointHandler;
import com.zalsalix.customer_service.CustomersHandler;
import com.zalsalix.database_service.ClusterServerDatabaseConfigHandler;
import com.zalsalix.database_service.ClusterServerDetailHandler;
import com.zalsalix.database_service.ClusterServerHandler;
import com.zalsalix.database_service.ClusterServerHostingConfigHandler;
import com.zalsalix.database_service.PartnerServerHandler;
import com.zalsalix.device_setup_app.DeviceSetupAppHandler;
import com.zalsalix.hotline.HotlineHandler;
import com.zalsalix.language_service.LanguagesHandler;
import com.zalsalix.master_service.CurrencyActivesHandler;
import com.zalsalix.master_service.CurrencyHandler;
import com.zalsalix.master_service.ExchangeRateHandler;
import com.zalsalix.master_service.MasterDataHandler;
import com.zalsalix.master_service.MasterGroupHandler;
import com.zalsalix.master_service.PaymentMethodsHandler;
import com.zalsalix.master_service.ShippingMethodsHandler;
import com.zalsalix.report_service.ReportInfoHandler;
import com.zalsalix.user_guid.UserGuidHandler;
import com.zalsalix.utility_service.ConfirmMessageHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The HTTP front of the service: POST /<service> with the form fields cm (command) and dt (JSON data)
 * runs the command on the service's handler and answers with the handler's response.
 */
public class ApiServer {
	private static final Logger logger = Logger.getLogger(ApiServer.class);

	/**
	 * Common shape of every handler's process method, so method references to unrelated singleton
	 * classes fit in one map; the handler writes its reply into respContent, and verifyContent is
	 * a second output buffer.
	 */
	interface Handler {
		void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent);
	}

	/**
	 * Keyed by the path after its leading slash; it is filled only in the static block below and
	 * only read afterwards, so pool threads never write to it.
	 */
	private static final Map<String, Handler> _handlers = new HashMap<String, Handler>();
	static {
		// Each line calls getInstance at once, so every handler singleton is created when
		// ApiServer loads; an exception from any of them fails class initialisation and main never
		// runs.
		_handlers.put("languages", LanguagesHandler.getInstance()::process);
		_handlers.put("hotline", HotlineHandler.getInstance()::process);
		_handlers.put("coordinator", CoordinatorHandler.getInstance()::process);
		_handlers.put("currency", CurrencyHandler.getInstance()::process);
		_handlers.put("currency_actives", CurrencyActivesHandler.getInstance()::process);
		_handlers.put("exchange_rate", ExchangeRateHandler.getInstance()::process);
		_handlers.put("master_data", MasterDataHandler.getInstance()::process);
		_handlers.put("master_group", MasterGroupHandler.getInstance()::process);
		_handlers.put("payment_methods", PaymentMethodsHandler.getInstance()::process);
		_handlers.put("shipping_methods", ShippingMethodsHandler.getInstance()::process);
		_handlers.put("cluster_server", ClusterServerHandler.getInstance()::process);
		_handlers.put("cluster_server_detail", ClusterServerDetailHandler.getInstance()::process);
		_handlers.put("cluster_server_hosting_config", ClusterServerHostingConfigHandler.getInstance()::process);
		_handlers.put("cluster_server_database_config", ClusterServerDatabaseConfigHandler.getInstance()::process);
		_handlers.put("partner_server", PartnerServerHandler.getInstance()::process);
		_handlers.put("report_info", ReportInfoHandler.getInstance()::process);
		_handlers.put("buildings", BuildingsHandler.getInstance()::process);
		_handlers.put("core_config_data", CoreConfigDataHandler.getInstance()::process);
		_handlers.put("setup_data_company", SetupDataCompanyHandler.getInstance()::process);
		_handlers.put("contracts", ContractsHandler.getInstance()::process);
		_handlers.put("user_guid", UserGuidHandler.getInstance()::process);
		_handlers.put("customers", CustomersHandler.getInstance()::process);
		_handlers.put("company_customers", CompanyCustomersHandler.getInstance()::process);
		_handlers.put("customer_address_books", CustomerAddressBooksHandler.getInstance()::process);
		_handlers.put("customer_location", CustomerLocationHandler.getInstance()::process);
		_handlers.put("customer_request", CustomerRequestHandler.getInstance()::process);
		_handlers.put("customer_request_reply", CustomerRequestReplyHandler.getInstance()::process);
		_handlers.put("customer_search_company", CustomerSearchCompanyHandler.getInstance()::process);
		_handlers.put("customer_wifi_access_point", CustomerWifiAccessPointHandler.getInstance()::process);
		_handlers.put("customer_contacts", CustomerContactsHandler.getInstance()::process);
		_handlers.put("customer_my_cart", CustomerMyCartHandler.getInstance()::process);
		_handlers.put("customer_my_list", CustomerMyListHandler.getInstance()::process);
		_handlers.put("device_setup_app", DeviceSetupAppHandler.getInstance()::process);
		_handlers.put("company", CompanyHandler.getInstance()::process);
		_handlers.put("app_type", AppTypeHandler.getInstance()::process);
		_handlers.put("company_boss_account", CompanyBossAccountHandler.getInstance()::process);
		_handlers.put("company_devices", CompanyDevicesHandler.getInstance()::process);
		_handlers.put("company_images", CompanyImagesHandler.getInstance()::process);
		_handlers.put("company_multi_language", CompanyMultiLanguageHandler.getInstance()::process);
		_handlers.put("company_work_shedule", CompanyWorkSheduleHandler.getInstance()::process);
		_handlers.put("confirm_message", ConfirmMessageHandler.getInstance()::process);
		_handlers.put("company_provide_service_partner", CompanyProvideServicePartnerHandler.getInstance()::process);
	}

	/**
	 * Returns the handler's text, or a -1 not-supported response when the name is unknown; the
	 * lookup is exact and case-sensitive, so "Currency" does not reach "currency".
	 */
	public static String dispatch(String service, String cmd, String data) {
		Handler handler = _handlers.get(service);
		if (handler == null) {
			return CommonService.FormatResponse(-1, DefinedName.RESP_MSG_NOT_SUPPORT);
		}
		StringBuilder respContent = new StringBuilder();
		// Missing fields are replaced before the call: no cm becomes an empty command and no dt
		// becomes "{}", so a body of just cm=list still gives the handler parsable JSON; the
		// verify buffer is created here and thrown away.
		handler.process(cmd == null ? "" : cmd, data == null ? "{}" : data, respContent, new StringBuilder());
		return respContent.toString();
	}

	/**
	 * Splits the body on & and each pair at its first =, URL-decoding both halves as UTF-8; pairs
	 * with no = or an empty name are dropped and a repeated name keeps its last value. For example
	 * cm=list&dt=%7B%22company_id%22%3A1%7D gives cm list and dt {"company_id":1}. Only the body
	 * is read, not the query string.
	 */
	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int pos = pair.indexOf('=');
			if (pos > 0) {
				form.put(URLDecoder.decode(pair.substring(0, pos), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(pos + 1), StandardCharsets.UTF_8));
			}
		}
		// Drops the leading slash, so /currency selects currency; a deeper path such as
		// /currency/x, or the bare /, yields a name with no entry and the not-supported reply.
		String response = dispatch(exchange.getRequestURI().getPath().substring(1), form.get("cm"), form.get("dt"));
		// The length in the header must be the UTF-8 byte count, not the string length, because
		// non-ASCII text takes several bytes per character.
		byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		// Closing the response body ends the exchange; without it the client would keep waiting.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		// The port comes from key port in section [server]; a missing or non-numeric value makes
		// parseInt throw, and main stops before binding.
		int port = Integer.parseInt(Config.getConfigParam("server", "port"));
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		// One context at / receives every path, leaving routing to the handler map.
		server.createContext("/", ApiServer::handle);
		// A cached pool starts threads as needed, so several requests can run handlers at the same
		// time.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		logger.info("ApiServer listening on port " + port);
	}
}
