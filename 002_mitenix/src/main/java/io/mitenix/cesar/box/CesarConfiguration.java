package io.mitenix.cesar.box;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of the box, read from its program arguments as key=value pairs (split at the first
 * "="). A key that is not given reads as null.
 */
public class CesarConfiguration {
	private final Map<String, String> args = new LinkedHashMap<>();
	public final CesarActivityConfiguration cesarConfiguration = new CesarActivityConfiguration();

	public CesarConfiguration(String[] args) {
		for (String arg : args)
			if (arg.contains("=")) this.args.put(arg.substring(0, arg.indexOf("=")), arg.substring(arg.indexOf("=") + 1));
	}

	public String get(String key) {
		return args.get(key);
	}

	public String federationUrl() {
		return get("federation_url");
	}

	public String federationToken() {
		return get("federation_token");
	}

	public File home() {
		return new File(get("home") != null ? get("home") : "cesar");
	}

	/**
	 * The directory of the file datalake, the event store: setting datalake_directory, else the
	 * folder datalake under home.
	 */
	public File datalakeDirectory() {
		return get("datalake_directory") != null ? new File(get("datalake_directory")) : new File(home(), "datalake");
	}

	/**
	 * Seconds between two runs of the scheduled status check of the assets: setting
	 * checker_interval, 60 when not set.
	 */
	public int checkerInterval() {
		return get("checker_interval") != null ? Integer.parseInt(get("checker_interval")) : 60;
	}

	/**
	 * The LDAP server of the users, ldap://127.0.0.1:389 when not set; its search base (a DN), bind
	 * user and password are empty when not set (an anonymous bind from the root).
	 */
	public String ldapUrl() {
		return get("ldap_url") != null ? get("ldap_url") : "ldap://127.0.0.1:389";
	}

	public String ldapDomain() {
		return get("ldap_domain") != null ? get("ldap_domain") : "";
	}

	public String ldapUser() {
		return get("ldap_user") != null ? get("ldap_user") : "";
	}

	public String ldapPassword() {
		return get("ldap_password") != null ? get("ldap_password") : "";
	}

	public NessConfiguration nessConfiguration() {
		NessConfiguration configuration = new NessConfiguration();
		configuration.clientID = get("datahub_clientId");
		return configuration;
	}

	public static class NessConfiguration {
		public String clientID;
	}

	public static class CesarActivityConfiguration {
	}
}
