package org.melrodex.pdfdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apwebpf.Codec;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.DocumentPayload;
import org.melrodex.pdfdroid.model.ExtendedRecord;
import org.melrodex.pdfdroid.model.PageInfo;
import org.melrodex.pdfdroid.model.UserInfo;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.robolectric.RobolectricTestRunner;

/** The core layer: request building, the encrypted transport, the reply parser and the URL routes. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {
	private static final Charset GBK = Charset.forName("GBK");

	static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(GBK));
	}

	@Test
	public void loginRoundTripThroughTheEncryptedTransport() throws Exception {
		byte[] request = SignRequestBuilder.buildUserInfoPasswordXml(ContractXmlParser.encodeBase64Utf8("张三"),
				ContractXmlParser.encodeBase64Utf8("pw"), "uuid-1");
		String reply = "<R><DOCUMENT Remarks=\"" + b64("successful") + "\" USERID=\"7\" DOCSIGN=\"1\" NEWCONT=\"0\" ORGNAME=\""
				+ b64("测试单位") + "\" ORGID=\"3\" USERNAME=\"" + b64("张三") + "\" MEMBERSTATE=\"2\" ADMINPOWER=\"1\"/></R>";
		String[] received = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				received[0] = Codec.decryptRequest(in.readAllBytes());
				byte[] out = Codec.encryptReply(reply).getBytes();
				exchange.sendResponseHeaders(200, out.length);
				try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/APWebPF";
			String xml = HttpClient.sendRequest(ApiUrls.buildUserInfo111Url(base), request);
			assertEquals(new String(request, "UTF-8"), received[0]);
			assertEquals(reply, xml);
			ExtendedRecord user = ContractXmlParser.parseUserInfo(xml);
			assertEquals("successful", user.getError());
			assertEquals("7", user.getUserId());
			assertEquals("1", user.getDocSign());
			assertEquals("0", user.getNewCont());
			assertEquals("测试单位", user.getOrgName());
			assertEquals("3", user.getOrgId());
			assertEquals("张三", user.getUserName());
			assertEquals("2", user.getMemberState());
			assertEquals("1", user.getAdminPower());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void parserReadsPagedListsAndPdfPayloads() {
		PageInfo page = ContractXmlParser.parsePageInfo("<R ERROR=\"0\" PAGE=\"1\" TOTALPAGE=\"2\" SIZE=\"21\" TAG=\"t9\">"
				+ "<DOCUMENT ID=\"5\" NAME=\"" + b64("合同") + "\" DOCSIZE=\"10\" SERIALNUM=\"s\" CREATETIME=\"2026-01-01\"/></R>");
		assertEquals("2", page.getTotalPage());
		assertEquals("t9", page.getTag());
		assertEquals(1, page.getItems().size());
		assertEquals("合同", ((UserInfo) page.getItems().get(0)).getName());

		byte[] pdf = "%PDF-1.4 test".getBytes();
		DocumentPayload payload = ContractXmlParser.parseDocumentPayload("<R ERROR=\"0\"><DOCUMENT ID=\"5\" NAME=\"" + b64("文件")
				+ "\"><PDFFIlE>" + Base64.getEncoder().encodeToString(pdf) + "</PDFFIlE></DOCUMENT></R>");
		assertEquals("文件", payload.getName());
		assertEquals(new String(pdf), new String(payload.getPdfData()));
	}

	@Test
	public void errorRepliesAreReported() {
		assertEquals("1", ContractXmlParser.parsePageInfo("<R ERROR=\"1\"/>").getError());
		assertEquals("error", ContractXmlParser.parseUserInfo("not xml").getError());
		// Every parser reports an unreadable reply as "error", the seal list too.
		assertEquals("error", ContractXmlParser.parseSealList("not xml").getStatus());
		assertEquals("error", ContractXmlParser.parsePrinters("not xml").getStatus());
	}

	@Test
	public void flagsRouteToTheirServlets() {
		String b = "http://h/APWebPF";
		assertTrue(ApiUrls.buildFlag22Url(b).startsWith(b + "/MobileServlet?sys=2&flag=22&"));
		assertTrue(ApiUrls.buildFlag30Url(b, "9").startsWith(b + "/DocumentServlet?sys=2&flag=30&"));
		assertTrue(ApiUrls.buildFlag30Url(b, "9").endsWith("&signId=9"));
		assertTrue(ApiUrls.buildFlag68Url(b).startsWith(b + "/ExtraServlet?"));
		assertTrue(ApiUrls.buildFlag99Url(b).startsWith(b + "/RegisterServlet?"));
		assertTrue(ApiUrls.buildFlag103Url(b).startsWith(b + "/CertServlet?"));
		assertTrue(ApiUrls.buildUserInfo111Url(b).startsWith(b + "/UserInfoServlet?sys=2&flag=111&"));
		assertEquals(null, ApiUrls.buildFlag22Url(""));
	}
}
