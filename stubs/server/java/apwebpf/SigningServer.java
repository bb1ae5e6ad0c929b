package apwebpf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the "APWebPF" signing server the app talks to: a small HTTP server on 127.0.0.1
 * that answers the app's requests from the in-memory {@link State}, in the app's wire format.
 * Operations are found by servlet (path segment after /APWebPF/) and flag; each area of
 * operations registers its own in the constructor.
 */
public final class SigningServer {

	/** One operation: computes its reply from the state and the request. */
	public interface Op {
		Reply handle(Request request) throws Exception;
	}

	public static final String CONTEXT = "/APWebPF";
	public static final String DEFAULT_SEED = "stubs/server/seed.properties";

	public final State state;
	private final Map<String, Op> ops = new HashMap<>();
	private HttpServer http;

	public SigningServer(State state) {
		this.state = state;
		new ToolOps(state).register(this);
		new AccountOps(state).register(this);
		new OrgOps(state).register(this);
		new CertOps(state).register(this);
		new SealOps(state).register(this);
		new MemberOps(state).register(this);
		new DocumentOps(state).register(this);
		new ContractOps(state).register(this);
		new AccessoryOps(state).register(this);
	}

	/** Registers an operation; flag "" stands for a servlet that takes no flag. */
	public void on(String servlet, String flag, Op op) {
		ops.put(servlet + "?" + flag, op);
	}

	/** Starts on 127.0.0.1:port (0 = a free port) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(CONTEXT + "/", this::exchange);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The address the app uses as its server setting (urlSign). */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
	}

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String servlet = ex.getRequestURI().getRawPath().substring(CONTEXT.length() + 1);
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String xml = body.length == 0 ? null : Codec.decryptRequest(body);
			String host = ex.getRequestHeaders().getFirst("Host");
			Request request = new Request(servlet, ex.getRequestURI().getRawQuery(), xml,
					"http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + CONTEXT);
			Op op = ops.get(servlet + "?" + request.flag);
			if (op == null) {
				op = ops.get(servlet + "?");
			}
			reply = op == null ? Reply.error("未知的操作: " + servlet + " " + request.flag) : op.handle(request);
		} catch (Exception e) {
			reply = Reply.error("服务器错误: " + e);
		}
		byte[] out;
		try {
			out = reply.kind == Reply.Kind.ENCRYPTED
					? Codec.encryptReply(reply.text).getBytes(StandardCharsets.US_ASCII) : reply.body;
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * Starts the server: port from -Dport or the first argument (default 8090), seed file from
	 * -Dseed (default stubs/server/seed.properties); -DappVersion and -Dapk offer an update,
	 * -DupdateAddr=true with its download address.
	 */
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8090"));
		State state = State.load(Paths.get(System.getProperty("seed", DEFAULT_SEED)));
		state.appVersion = System.getProperty("appVersion");
		state.updateAddr = Boolean.getBoolean("updateAddr");
		String apk = System.getProperty("apk");
		state.apk = apk == null ? null : Path.of(apk);
		SigningServer server = new SigningServer(state);
		int actual = server.start(port);
		System.out.println("APWebPF stand-in running at " + server.baseUrl() + " (seed " + System.getProperty("seed", DEFAULT_SEED) + ")");
		System.out.println("Point the app at it: SharedPreferences \"preferenceTest\", key \"urlSign\" = " + server.baseUrl()
				+ " (the login screen's server setting writes it: address 127.0.0.1, port " + actual + ", name APWebPF)");
		Thread.currentThread().join();
	}
}
