package apwebpf;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Stand-in for the APWebPF signing server: one request as an operation sees it, the raw query
 * (the app appends values without URL-encoding) and the decrypted XML body.
 */
public final class Request {
	/** Servlet or API name, the path segment after /APWebPF/. */
	public final String servlet;
	/** "flag" of the query, or "" when there is none. */
	public final String flag;
	/** The server's own base URL as the client reached it, e.g. http://127.0.0.1:8090/APWebPF. */
	public final String baseUrl;
	private final Map<String, String> query = new HashMap<>();
	private final String xml;
	private Element root;

	Request(String servlet, String rawQuery, String xml, String baseUrl) {
		this.servlet = servlet;
		this.xml = xml;
		this.baseUrl = baseUrl;
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		String f = query.get("flag");
		this.flag = f == null ? "" : f;
	}

	/** A query value as sent (not URL-decoded), or null. */
	public String param(String name) {
		return query.get(name);
	}

	/** The decrypted request XML, or null for an empty POST. */
	public String xml() {
		return xml;
	}

	private static final String JDK_SAX_PARSER = "com.sun.org.apache.xerces.internal.parsers.SAXParser";

	/** The root element of the request XML (DATA or UserInfo), or null. */
	public Element root() throws Exception {
		if (root == null && xml != null && xml.length() > 0) {
			// The JDK's own parser: the test class path also holds android-all, whose parser is
			// native and runs only under Robolectric, not in a server started on its own.
			root = new SAXBuilder(JDK_SAX_PARSER).build(new StringReader(xml)).getRootElement();
		}
		return root;
	}

	/** The first child of the root (the DOCUMENT or UserInfo element the builders write), or null. */
	public Element data() throws Exception {
		Element r = root();
		if (r == null) {
			return null;
		}
		List<?> children = r.getChildren();
		return children.isEmpty() ? r : (Element) children.get(0);
	}

	/** An attribute of {@link #data()}, or null. */
	public String attr(String name) throws Exception {
		Element d = data();
		return d == null ? null : d.getAttributeValue(name);
	}

	/** An attribute of {@link #data()} that the app sent as Base64 of UTF-8, decoded; or null. */
	public String text(String name) throws Exception {
		return Codec.unb64(attr(name));
	}
}
