package apwebpf;

import java.nio.charset.StandardCharsets;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Stand-in for the APWebPF signing server: what an operation answers, and the reply shapes of
 * the app's parser (ContractXmlParser) that several operations share.
 */
public final class Reply {
	/** How the body goes out: encrypted XML (almost every operation), plain text, or raw bytes. */
	enum Kind { ENCRYPTED, PLAIN, RAW }

	final Kind kind;
	final int status;
	final byte[] body;
	final String text;

	private Reply(Kind kind, int status, String text, byte[] body) {
		this.kind = kind;
		this.status = status;
		this.text = text;
		this.body = body;
	}

	/** XML sent encrypted, the way HttpClient.sendRequest reads every reply. */
	public static Reply xml(Element root) {
		return new Reply(Kind.ENCRYPTED, 200, toText(root), null);
	}

	/** XML or text sent as it is (the ping and the update check read it unencrypted). */
	public static Reply plain(String text) {
		return new Reply(Kind.PLAIN, 200, text, text.getBytes(StandardCharsets.UTF_8));
	}

	/** Raw bytes, e.g. a file download. */
	public static Reply raw(int status, byte[] body) {
		return new Reply(Kind.RAW, status, null, body);
	}

	public static String toText(Element root) {
		return new XMLOutputter(Format.getCompactFormat().setOmitDeclaration(true)).outputString(new Document(root));
	}

	/** An element with attributes given as name, value pairs; null values are left out. */
	public static Element el(String name, String... attrs) {
		Element e = new Element(name);
		for (int i = 0; i + 1 < attrs.length; i += 2) {
			if (attrs[i + 1] != null) {
				e.setAttribute(attrs[i], attrs[i + 1]);
			}
		}
		return e;
	}

	/**
	 * A flag reply: {@code <R ERROR="0" RESULT=v STATUS=v REASON=b64><DOCUMENT RESULT=v Remarks=b64/></R>},
	 * read by parseKeyValue, parseResultValue, parseTitleInfo, parseResult, parseStatus, parseStatusReason
	 * and parseRemarks alike.
	 */
	public static Reply flag(String value, String reason) {
		Element root = el("R", "ERROR", "0", "RESULT", value, "STATUS", value, "REASON", Codec.b64(reason));
		root.addContent(el("DOCUMENT", "RESULT", value, "Remarks", Codec.b64(reason)));
		return xml(root);
	}

	/** A status and reason reply {@code <R STATUS=s REASON=b64/>} (parseStatusReason, parseRegistrationResult); "0" = done. */
	public static Reply status(String status, String reason) {
		return xml(el("R", "ERROR", "0", "STATUS", status, "RESULT", status, "REASON", Codec.b64(reason)));
	}

	/** A server error the client shows: ERROR="1" with the reason in every place a parser looks. */
	public static Reply error(String reason) {
		return xml(el("R", "ERROR", "1", "STATUS", "1", "RESULT", "1", "REASON", Codec.b64(reason), "INFO", reason));
	}

	/** The header of a paged list (parsePageInfo, parseChapterInfo): page, page count, row count and cursor. */
	public static Element page(int page, int pageSize, int rows, String tag) {
		int pages = (rows + pageSize - 1) / pageSize;
		return el("R", "ERROR", "0", "PAGE", String.valueOf(page), "TOTALPAGE", String.valueOf(pages),
				"SIZE", String.valueOf(rows), "TAG", tag);
	}
}
