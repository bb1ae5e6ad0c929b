package apwebpf;

import java.util.List;

import org.jdom.Element;

import apwebpf.State.Signer;
import apwebpf.State.User;
import apwebpf.State.Workflow;

/**
 * Stand-in for the APWebPF signing server's document operations (DocumentApi 201-212): a user
 * creates a document for signers in the organisation and receivers (202), the signers find it in
 * their list (205), fetch it (206), and sign (207) or refuse (212) it in the viewer; the creator
 * follows it (201, 209, 210, MobileServlet 10) and everyone involved downloads it when it is
 * completed (208, 211). DocumentServlet 30 gives a refusal reason, ExtraServlet 84-86 suggest names.
 */
final class DocumentOps {
	private final State state;

	DocumentOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("DocumentApi", "201", r -> Flows.list(state, r, Flows.created(state, r, Flows.DOCUMENT)));
		s.on("DocumentApi", "202", this::create);
		s.on("DocumentApi", "205", r -> Flows.list(state, r, toSign(r)));
		s.on("DocumentApi", "206", r -> Flows.file(Flows.find(state, Flows.DOCUMENT, r.param("docId"))));
		s.on("DocumentApi", "207", r -> Flows.sign(state, r));
		s.on("DocumentApi", "208", r -> Flows.list(state, r, Flows.downloads(state, r, Flows.DOCUMENT)));
		s.on("DocumentApi", "209", r -> Flows.list(state, r, Flows.created(state, r, Flows.DOCUMENT)));
		s.on("DocumentApi", "210", this::details);
		s.on("DocumentApi", "211", r -> Flows.download(state, Flows.find(state, Flows.DOCUMENT, r.param("Id")), state.user(r.param("userId"))));
		s.on("DocumentApi", "212", r -> Flows.refuse(state, r));
		s.on("DocumentServlet", "30", r -> Flows.reason(state, r.param("signId")));
		s.on("MobileServlet", "10", r -> Flows.file(Flows.find(state, Flows.DOCUMENT, r.param("docId"))));
		s.on("ExtraServlet", "84", r -> Flows.names(r, Flows.created(state, r, Flows.DOCUMENT)));
		s.on("ExtraServlet", "85", r -> Flows.names(r, toSign(r)));
		// The flow screen sends no status, the download screen its filter.
		s.on("ExtraServlet", "86", r -> Flows.names(r, "".equals(Flows.value(r, "status"))
				? Flows.created(state, r, Flows.DOCUMENT) : Flows.downloads(state, r, Flows.DOCUMENT)));
	}

	/**
	 * The documents the user signs (205: isSign in the body, isSignature in the query; 85: status):
	 * "0" waiting for the user's signature, "1" signed by the user, "2" all.
	 */
	private List<Workflow> toSign(Request r) throws Exception {
		User u = Flows.user(state, r);
		String isSign = r.attr("isSign") != null ? r.attr("isSign") : r.param("isSignature");
		if (isSign == null) {
			isSign = Flows.value(r, "status");
		}
		String which = isSign == null ? "0" : isSign;
		return Flows.select(state, Flows.DOCUMENT, w -> {
			Signer g = u == null ? null : Flows.signer(w, u);
			if (g == null || Flows.revoked(w)) {
				return false;
			}
			return "0".equals(which) ? "0".equals(g.status) && Flows.open(w) : !"1".equals(which) || "1".equals(g.status);
		});
	}

	/**
	 * D{PersonIds = signer user ids "a,b", receiveuserId = receiver ids, docname = b64, userId},
	 * text = b64 PDF. DOCUMENT RESULT "1" = created ("0" is read as a failure).
	 */
	private Reply create(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		String name = r.text("docname");
		List<String> signers = Flows.ids(state, r.attr("PersonIds"), true);
		List<String> receivers = Flows.ids(state, r.attr("receiveuserId"), true);
		byte[] pdf = Flows.pdf(r);
		if (u == null) {
			return Reply.flag("0", "用户不存在");
		}
		if (signers == null || receivers == null) {
			return Reply.flag("0", "签署人员或受理人员不存在");
		}
		if (name == null || name.trim().length() == 0 || signers.isEmpty() || pdf.length == 0) {
			return Reply.flag("0", "请填写完整信息");
		}
		Workflow w = Flows.add(state, Flows.DOCUMENT, u, name.trim(), pdf);
		for (String id : signers) {
			Flows.addSigner(state, w, id);
		}
		w.receivers.addAll(receivers);
		return Reply.flag("1", "上传成功");
	}

	/**
	 * &Id -> DOCUMENT docName docCreater docStatus docTime, DOCUMENT1 with a SIGN (signUser signId
	 * signstatus signIndex signTime) per signer and DOCUMENT2 with a RECEIVE (receiveIndex receiveUser
	 * receiveTime receivestatus: 1 downloaded) per receiver; both lists are always sent.
	 */
	private Reply details(Request r) {
		Workflow w = Flows.find(state, Flows.DOCUMENT, r.param("Id"));
		if (w == null) {
			return Reply.error("文件不存在");
		}
		Element root = Reply.el("R", "ERROR", "0");
		root.addContent(Reply.el("DOCUMENT", "docName", Codec.b64(w.name), "docCreater", Codec.b64(state.user(w.creatorId).name),
				"docStatus", String.valueOf(Flows.status(w)), "docTime", Flows.time(w.created)));
		Element signs = new Element("DOCUMENT1");
		int i = 1;
		for (Signer g : w.signers) {
			signs.addContent(Reply.el("SIGN", "signUser", Codec.b64(state.user(g.partyId).name), "signId", g.id,
					"signstatus", g.status, "signIndex", String.valueOf(i++), "signTime", Flows.time(g.time)));
		}
		Element receives = new Element("DOCUMENT2");
		i = 1;
		for (String id : w.receivers) {
			long down = Flows.firstDownload(w, id::equals);
			receives.addContent(Reply.el("RECEIVE", "receiveIndex", String.valueOf(i++), "receiveUser", Codec.b64(state.user(id).name),
					"receiveTime", Flows.time(down), "receivestatus", down == 0 ? "0" : "1"));
		}
		root.addContent(signs);
		root.addContent(receives);
		return Reply.xml(root);
	}
}
