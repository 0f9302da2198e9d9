// Stand-in for the LDAP server of the users: an in-memory directory (UnboundID's InMemoryDirectoryServer)
// on 127.0.0.1, holding the entries of an LDIF file. Settings (key=value arguments): port (default 389),
// base_dn (default dc=cesar,dc=local), admin_dn and admin_password (a bind user, default cn=admin and
// admin), ldif (the file of entries to load; without it only the base entry).
package hosts.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public class Main {

	public static void main(String[] args) throws Exception {
		Map<String, String> settings = Arrays.stream(args).filter(a -> a.contains("=")).collect(Collectors.toMap(a -> a.substring(0, a.indexOf('=')), a -> a.substring(a.indexOf('=') + 1)));
		InMemoryDirectoryServer server = start(Integer.parseInt(settings.getOrDefault("port", "389")), settings.getOrDefault("base_dn", "dc=cesar,dc=local"),
				settings.getOrDefault("admin_dn", "cn=admin"), settings.getOrDefault("admin_password", "admin"));
		if (settings.containsKey("ldif")) server.importFromLDIF(false, settings.get("ldif"));
		System.out.println("LDAP on ldap://127.0.0.1:" + server.getListenPort() + " with " + server.countEntries() + " entries");
	}

	public static InMemoryDirectoryServer start(int port, String baseDn, String adminDn, String adminPassword) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDn);
		config.addAdditionalBindCredentials(adminDn, adminPassword);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
		config.setSchema(null);
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		String[] rdn = baseDn.split(",")[0].split("=");
		server.add("dn: " + baseDn, "objectClass: top", rdn[0].trim() + ": " + rdn[1].trim());
		server.startListening();
		return server;
	}
}
