package apwebpf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jdom.Element;

import apwebpf.State.Download;
import apwebpf.State.Org;
import apwebpf.State.Signer;
import apwebpf.State.User;
import apwebpf.State.Workflow;

/**
 * Stand-in for the APWebPF signing server: what its document, contract and accessory operations
 * share. Who a workflow record's parties are, its status as the lists show it, the paged lists
 * (20 rows a page; TAG is the number of rows the client holds, which it sends back as "tag"),
 * name suggestions, the file reply, the contract and accessory details, and the signed upload,
 * refusal and refusal reason that the viewer and the details screens use for every kind.
 */
final class Flows {
	static final String DOCUMENT = "document";
	static final String CONTRACT = "contract";
	static final String ACCESSORY = "accessory";
	static final int PAGE_SIZE = 20;

	private Flows() {
	}

	/** A DOCUMENT attribute of the body, else the query value of that name. */
	static String value(Request r, String name) throws Exception {
		String v = r.attr(name);
		return v != null ? v : r.param(name);
	}

	static User user(State s, Request r) throws Exception {
		return s.user(value(r, "userId"));
	}

	/** The name filter of a list or suggestion request: docname or name, Base64 of UTF-8. */
	static String keyword(Request r) throws Exception {
		String k = r.attr("docname");
		if (k == null) {
			k = r.attr("name");
		}
		return k == null ? "" : Codec.unb64(k).trim();
	}

	static String time(long t) {
		return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	/** The PDF sent as the DOCUMENT text of an upload (Base64 with line breaks). */
	static byte[] pdf(Request r) throws Exception {
		Element d = r.data();
		return d == null ? new byte[0] : Base64.getMimeDecoder().decode(d.getText());
	}

	/** The record of the kind with the id, or null. */
	static Workflow find(State s, String kind, String id) {
		Workflow w = id == null ? null : s.workflows.get(id);
		return w != null && kind.equals(w.kind) ? w : null;
	}

	static Workflow add(State s, String kind, User creator, String name, byte[] pdf) {
		Workflow w = new Workflow();
		w.id = s.nextId();
		w.kind = kind;
		w.creatorId = creator.id;
		w.name = name;
		w.pdf = pdf;
		w.created = System.currentTimeMillis();
		s.workflows.put(w.id, w);
		return w;
	}

	static void addSigner(State s, Workflow w, String partyId) {
		Signer g = new Signer();
		g.id = s.nextId();
		g.partyId = partyId;
		w.signers.add(g);
	}

	/** The ids of "a,b" that name existing users (users) or organisations (!users); null if one does not. */
	static List<String> ids(State s, String list, boolean users) {
		List<String> ids = new ArrayList<>();
		for (String id : (list == null ? "" : list).split(",")) {
			id = id.trim();
			if (id.length() == 0 || ids.contains(id)) {
				continue;
			}
			if (users ? s.user(id) == null : s.org(id) == null) {
				return null;
			}
			ids.add(id);
		}
		return ids;
	}

	/** The kind's records, newest first, that pass the test. */
	static List<Workflow> select(State s, String kind, Predicate<Workflow> test) {
		List<Workflow> list = new ArrayList<>();
		for (Workflow w : s.workflows.values()) {
			if (w.kind.equals(kind) && test.test(w)) {
				list.add(w);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** The records of the kind the user created. */
	static List<Workflow> created(State s, Request r, String kind) throws Exception {
		User u = user(s, r);
		return select(s, kind, w -> u != null && w.creatorId.equals(u.id));
	}

	/** Completed records of the kind the user or the user's organisation takes part in, by the download filter in status. */
	static List<Workflow> downloads(State s, Request r, String kind) throws Exception {
		User u = user(s, r);
		String filter = value(r, "status");
		return select(s, kind, w -> status(w) == 2 && involved(s, w, u) && downloadFilter(w, u, filter));
	}

	/** Those whose name contains the request's name filter. */
	static List<Workflow> named(Request r, List<Workflow> list) throws Exception {
		String k = keyword(r);
		List<Workflow> named = new ArrayList<>();
		for (Workflow w : list) {
			if (w.name.contains(k)) {
				named.add(w);
			}
		}
		return named;
	}

	/** The status the screens show: an unfinished contract or accessory past its end date has expired. */
	static int status(Workflow w) {
		if (!DOCUMENT.equals(w.kind) && !w.refused && (w.status == 0 || w.status == 1 || w.status == 4)
				&& w.endTime.length() >= 10 && w.endTime.substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
			return 6;
		}
		return w.status;
	}

	/** Revoked records leave every list but the creator's flow. */
	static boolean revoked(Workflow w) {
		return w.status == (DOCUMENT.equals(w.kind) ? 4 : 3);
	}

	/** The user's signer entry: the user (documents) or the user's organisation. */
	static Signer signer(Workflow w, User u) {
		String party = DOCUMENT.equals(w.kind) ? u.id : u.orgId;
		for (Signer g : w.signers) {
			if (g.partyId.equals(party)) {
				return g;
			}
		}
		return null;
	}

	/** Approvers of a contract: the administrators of its creator's organisation, else the creator. */
	static boolean approver(State s, Workflow w, User u) {
		User creator = s.user(w.creatorId);
		if (!CONTRACT.equals(w.kind) || !u.orgId.equals(creator.orgId)) {
			return false;
		}
		for (User m : s.members(creator.orgId)) {
			if ("1".equals(m.adminPower)) {
				return "1".equals(u.adminPower);
			}
		}
		return u.id.equals(creator.id);
	}

	/** Creator, signer (or member of a signing organisation), receiver or approver. */
	static boolean involved(State s, Workflow w, User u) {
		return u != null && (w.creatorId.equals(u.id) || signer(w, u) != null || w.receivers.contains(u.id) || approver(s, w, u));
	}

	static boolean downloaded(Workflow w, String userId) {
		for (Download d : w.downloads) {
			if (d.userId.equals(userId)) {
				return true;
			}
		}
		return false;
	}

	/** The download filter of the download lists: "0" not yet downloaded, "1" downloaded, else all. */
	static boolean downloadFilter(Workflow w, User u, String filter) {
		return "0".equals(filter) ? !downloaded(w, u.id) : !"1".equals(filter) || downloaded(w, u.id);
	}

	/** The first download by one of these users, 0 if none. */
	static long firstDownload(Workflow w, Predicate<String> by) {
		for (Download d : w.downloads) {
			if (by.test(d.userId)) {
				return d.time;
			}
		}
		return 0;
	}

	static String kb(byte[] pdf) {
		return String.valueOf((pdf.length + 1023) / 1024);
	}

	/**
	 * One page of a list: root ERROR PAGE TOTALPAGE SIZE (rows in all) TAG (rows sent so far), and a
	 * row per record with every attribute the list parsers read: ID NAME DOCSIZE SIZE (kB)
	 * CREATETIME ENDTIME SERIALNUM STATUS isApprove ISDELETE. Page 1 starts at the top; a later page
	 * starts at the client's tag, so rows the client removed are not skipped.
	 */
	static Element page(Request r, List<Workflow> list) throws Exception {
		int page = number(value(r, "page"), 1);
		int tag = number(value(r, "tag"), 0);
		int from = Math.min(list.size(), page <= 1 ? 0 : tag > 0 ? tag : (page - 1) * PAGE_SIZE);
		int to = Math.min(list.size(), from + PAGE_SIZE);
		Element root = Reply.page(Math.max(page, 1), PAGE_SIZE, list.size(), String.valueOf(to));
		for (Workflow w : list.subList(from, to)) {
			String kb = kb(w.pdf);
			root.addContent(Reply.el("DOCUMENT", "ID", w.id, "NAME", Codec.b64(w.name), "DOCSIZE", kb, "SIZE", kb,
					"CREATETIME", time(w.created), "ENDTIME", w.endTime,
					"SERIALNUM", new SimpleDateFormat("yyyyMMdd").format(new Date(w.created)) + w.id,
					"STATUS", String.valueOf(status(w)), "isApprove", w.needsApproval ? "1" : "0", "ISDELETE", w.deleted ? "1" : "0"));
		}
		return root;
	}

	/** One page of the list, by the request's name filter, for the user the request names. */
	static Reply list(State s, Request r, List<Workflow> list) throws Exception {
		if (user(s, r) == null) {
			return Reply.error("用户不存在");
		}
		return Reply.xml(page(r, named(r, list)));
	}

	static int number(String v, int otherwise) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	/** Suggestions: {@code <R ERROR="0"><DOCUMENT NAME=b64/>*</R>}, each name once. */
	static Reply names(Request r, List<Workflow> list) throws Exception {
		Element root = Reply.el("R", "ERROR", "0");
		Set<String> names = new LinkedHashSet<>();
		for (Workflow w : named(r, list)) {
			if (names.add(w.name)) {
				root.addContent(Reply.el("DOCUMENT", "NAME", Codec.b64(w.name)));
			}
		}
		return Reply.xml(root);
	}

	/** The file: {@code <R ERROR="0"><DOCUMENT ID NAME=b64><PDFFIlE>b64</PDFFIlE></DOCUMENT></R>}. */
	static Reply file(Workflow w) {
		if (w == null) {
			return Reply.error("文件不存在");
		}
		if (w.deleted) {
			return Reply.error("服务器上的文件已删除");
		}
		Element d = Reply.el("DOCUMENT", "ID", w.id, "NAME", Codec.b64(w.name));
		d.addContent(new Element("PDFFIlE").setText(Base64.getEncoder().encodeToString(w.pdf)));
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(d);
		return Reply.xml(root);
	}

	/** The file, logged as downloaded by the user. */
	static Reply download(State s, Workflow w, User u) {
		if (w == null || u == null || !involved(s, w, u)) {
			return Reply.error("文件不存在");
		}
		if (!w.deleted) {
			Download d = new Download();
			d.userId = u.id;
			d.time = System.currentTimeMillis();
			w.downloads.add(d);
		}
		return file(w);
	}

	/**
	 * Contract or accessory details (parseContractInfo): DOCUMENT Name Creater Status remarks endTime
	 * htName (the contract), DOCUMENT1 with a SIGN per signing organisation and DOCUMENT2 with a DOWN
	 * per organisation (downloaded by one of its members); both lists are always sent.
	 */
	static Reply contractInfo(State s, Workflow w) {
		if (w == null || DOCUMENT.equals(w.kind)) {
			return Reply.error("文件不存在");
		}
		Workflow contract = ACCESSORY.equals(w.kind) ? s.workflows.get(w.contractId) : w;
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(Reply.el("DOCUMENT", "Name", Codec.b64(w.name), "Creater", Codec.b64(s.user(w.creatorId).name),
				"Status", String.valueOf(status(w)), "remarks", "", "endTime", w.endTime,
				"htName", Codec.b64(contract == null ? "" : contract.name)));
		Element signs = new Element("DOCUMENT1");
		Element downs = new Element("DOCUMENT2");
		int i = 1;
		for (Signer g : w.signers) {
			Org org = s.org(g.partyId);
			signs.addContent(Reply.el("SIGN", "ContSign", Codec.b64(org.name), "signstatus", g.status,
					"SignIndex", String.valueOf(i), "signTime", time(g.time)));
			long down = firstDownload(w, id -> s.user(id).orgId.equals(org.id));
			downs.addContent(Reply.el("DOWN", "SignIndex", String.valueOf(i), "ContSign", Codec.b64(org.name),
					"DloadTime", time(down), "DloadStatus", down == 0 ? "0" : "1"));
			i++;
		}
		root.addContent(signs);
		root.addContent(downs);
		return Reply.xml(root);
	}

	/** Whether the record waits for signatures: documents and accessories new or in signing, contracts in signing. */
	static boolean open(Workflow w) {
		int st = status(w);
		return !w.refused && (st == 1 || st == 0 && !CONTRACT.equals(w.kind));
	}

	/**
	 * A signed upload (DocumentApi 207, ContractApi 310, AttachmentApi 408): D{userId, docId}, text
	 * = b64 PDF. Stores the PDF and marks the user's party signed; the record is completed when all
	 * have signed. The viewer (ViewerActivity message 5) takes DOCUMENT RESULT "0" as stored.
	 */
	static Reply sign(State s, Request r) throws Exception {
		User u = s.user(r.attr("userId"));
		Workflow w = s.workflows.get(r.attr("docId"));
		Signer g = u == null || w == null ? null : signer(w, u);
		if (g == null || !"0".equals(g.status) || !open(w)) {
			return Reply.error("没有待签署的文件");
		}
		byte[] pdf = pdf(r);
		if (pdf.length == 0) {
			return Reply.error("文件内容为空");
		}
		w.pdf = pdf;
		g.status = "1";
		g.userId = u.id;
		g.time = System.currentTimeMillis();
		w.status = 2;
		for (Signer other : w.signers) {
			if (!"1".equals(other.status)) {
				w.status = 1;
			}
		}
		return Reply.flag("0", "上传成功");
	}

	/**
	 * A refusal (DocumentApi 212, ContractApi 311, ContractServlet 47): D{imei, signId = the record
	 * id, userId, reason = b64}. The user's party is marked refused with the reason and the record
	 * goes no further; a document shows as refused. ERROR "0" is what the viewer checks.
	 */
	static Reply refuse(State s, Request r) throws Exception {
		User u = s.user(r.attr("userId"));
		Workflow w = s.workflows.get(r.attr("signId"));
		Signer g = u == null || w == null ? null : signer(w, u);
		if (g == null || !"0".equals(g.status) || !open(w)) {
			return Reply.error("没有待签署的文件");
		}
		String reason = r.text("reason");
		g.status = "3";
		g.userId = u.id;
		g.time = System.currentTimeMillis();
		g.reason = reason == null ? "" : reason;
		w.refused = true;
		if (DOCUMENT.equals(w.kind)) {
			w.status = 3;
		}
		return Reply.flag("1", "拒签成功");
	}

	/**
	 * The refusal reason (DocumentServlet 30, ExtraServlet 65) of a signer id or of a record id
	 * (the details screens send the record's): ERROR "0", STATUS "0" and REASON (b64) at the root
	 * (parseStatusReason) and DOCUMENT REASON (parseOutlinePair).
	 */
	static Reply reason(State s, String id) {
		for (Workflow w : s.workflows.values()) {
			for (Signer g : w.signers) {
				if ("3".equals(g.status) && (g.id.equals(id) || w.id.equals(id))) {
					Element root = Reply.el("R", "ERROR", "0", "STATUS", "0", "REASON", Codec.b64(g.reason));
					root.addContent(Reply.el("DOCUMENT", "REASON", Codec.b64(g.reason)));
					return Reply.xml(root);
				}
			}
		}
		return Reply.error("没有拒签记录");
	}
}
