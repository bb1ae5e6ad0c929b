package apwebpf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom.Element;

/**
 * Stand-in for the APWebPF signing server's service operations: ping (MobileServlet 22), the
 * update check (GetClientUpdateServlet) and the APK download (ExtraServlet 73), server time
 * (ExtraServlet 97) and the signing and deletion log (ExtraServlet 68).
 */
final class ToolOps {
	private final State state;

	ToolOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("MobileServlet", "22", this::ping);
		s.on("GetClientUpdateServlet", "", this::updateCheck);
		s.on("ExtraServlet", "73", this::apk);
		s.on("ExtraServlet", "97", this::time);
		s.on("ExtraServlet", "68", this::log);
		s.on("DocumentApi", "213", this::manual);
	}

	/** Plain (unencrypted) reply; HttpClient.checkUrl wants DOCUMENT RESULT "1": the service is up. */
	private Reply ping(Request r) {
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(Reply.el("DOCUMENT", "RESULT", "1"));
		return Reply.plain(Reply.toText(root));
	}

	/** True when this server offers an APK newer than the version the client sent. */
	private boolean newer(String clientVersion) {
		if (state.appVersion == null || state.apk == null || !Files.isRegularFile(state.apk)) {
			return false;
		}
		try {
			return Double.parseDouble(state.appVersion) > Double.parseDouble(clientVersion);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * StrClientver = Base64 of {@code <Version>v</Version><Project>p</Project>}. The reply is one
	 * line: 15 framing characters, Base64 of the content, 13 framing characters.
	 */
	private Reply updateCheck(Request r) {
		String sent = r.param("StrClientver");
		String version = "";
		if (sent != null) {
			Matcher m = Pattern.compile("<Version>(.*)</Version>")
					.matcher(new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8));
			if (m.find()) {
				version = m.group(1);
			}
		}
		boolean update = newer(version);
		String content = "<IsUpdate>" + (update ? 1 : 0) + "</IsUpdate>"
				+ "<Version>" + (update ? state.appVersion : version) + "</Version>"
				+ "<Addr>" + (update && state.updateAddr ? r.baseUrl + "/ExtraServlet?sys=2&flag=73" : "") + "</Addr>";
		return Reply.plain("UPDATE-RESULT--" + Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8))
				+ "--UPDATE-END-");
	}

	/** The offered APK as raw bytes; 404 when this server offers none. */
	private Reply apk(Request r) throws Exception {
		if (state.apk == null || !Files.isRegularFile(state.apk)) {
			return Reply.raw(404, new byte[0]);
		}
		return Reply.raw(200, Files.readAllBytes(state.apk));
	}

	/** T: {@code <R ERROR="0"><DOCUMENT TIME="yyyy-MM-dd HH:mm:ss"/></R>}, the signing time. */
	private Reply time(Request r) {
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(Reply.el("DOCUMENT", "TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return Reply.xml(root);
	}

	/** Records a sign (operation 1) or delete (2) entry. ERROR "1" would make the viewer resend forever. */
	private Reply log(Request r) throws Exception {
		State.LogEntry e = new State.LogEntry();
		e.userId = r.attr("userId");
		e.sealId = r.attr("sealId");
		e.sealName = Codec.unb64(r.attr("sealName"));
		e.docId = r.attr("docId");
		e.certId = r.attr("certId");
		e.mac = r.attr("mac");
		e.info = Codec.unb64(r.attr("signLogInfo"));
		e.operation = r.attr("operation");
		e.time = System.currentTimeMillis();
		state.logs.add(e);
		return Reply.xml(Reply.el("R", "ERROR", "0", "STATUS", "0"));
	}

	/** P: {@code <R ERROR="0"><PDFFILE>b64 PDF</PDFFILE></R>}, the user manual the help page opens. */
	private Reply manual(Request r) throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try (PDDocument doc = new PDDocument()) {
			PDPage page = new PDPage();
			doc.addPage(page);
			try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
				text.beginText();
				text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 18);
				text.newLineAtOffset(72, 700);
				text.showText("APWebPF Mobile Client - User Manual");
				text.endText();
			}
			doc.save(pdf);
		}
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(new Element("PDFFILE").setText(Base64.getEncoder().encodeToString(pdf.toByteArray())));
		return Reply.xml(root);
	}
}
