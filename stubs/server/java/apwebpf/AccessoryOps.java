package apwebpf;

import java.util.List;

import org.jdom.Element;

import apwebpf.State.Org;
import apwebpf.State.Signer;
import apwebpf.State.User;
import apwebpf.State.Workflow;

/**
 * Stand-in for the APWebPF signing server's accessory (contract attachment) operations
 * (AttachmentApi 401-412): a user picks one of the contracts of the user or the user's
 * organisation (401, ContractServlet 57), its signing organisations (403) and attaches a PDF for
 * them to sign (404); a member of each organisation signs it (405, 407, 408) or refuses
 * (ContractServlet 47); a contract's accessories are listed (402, ExtraServlet 82) and revoked
 * (411); the creator follows them (412, 406) and everyone involved downloads completed ones
 * (409, 410). DocumentServlet 37 lists the top organisations as supply chains, 92, 93 and 95
 * suggest names.
 */
final class AccessoryOps {
	private final State state;

	AccessoryOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("AttachmentApi", "401", r -> Flows.list(state, r, contracts(r)));
		s.on("AttachmentApi", "402", r -> accessories(r, r.param("aggId")));
		s.on("AttachmentApi", "403", this::signOrgs);
		s.on("AttachmentApi", "404", this::create);
		s.on("AttachmentApi", "405", r -> Flows.list(state, r, toSign(r)));
		s.on("AttachmentApi", "406", r -> Flows.contractInfo(state, accessory(r.param("Id"))));
		s.on("AttachmentApi", "407", this::file);
		s.on("AttachmentApi", "408", r -> Flows.sign(state, r));
		s.on("AttachmentApi", "409", r -> Flows.list(state, r, Flows.downloads(state, r, Flows.ACCESSORY)));
		s.on("AttachmentApi", "410", r -> Flows.download(state, accessory(r.param("Id")), state.user(r.param("userId"))));
		s.on("AttachmentApi", "411", this::revoke);
		s.on("AttachmentApi", "412", r -> Flows.list(state, r, Flows.created(state, r, Flows.ACCESSORY)));
		s.on("ContractServlet", "47", r -> Flows.refuse(state, r));
		s.on("ContractServlet", "57", r -> entries(contracts(r)));
		s.on("DocumentServlet", "37", this::supplyChains);
		s.on("ExtraServlet", "82", r -> accessories(r, r.param("agreementId")));
		s.on("ExtraServlet", "92", r -> Flows.names(r, contracts(r)));
		s.on("ExtraServlet", "93", r -> Flows.names(r, toSign(r)));
		s.on("ExtraServlet", "94", r -> Flows.names(r, Flows.downloads(state, r, Flows.ACCESSORY)));
		s.on("ExtraServlet", "95", r -> Flows.names(r, Flows.created(state, r, Flows.ACCESSORY)));
	}

	private Workflow accessory(String id) {
		return Flows.find(state, Flows.ACCESSORY, id);
	}

	/** {@code <R ERROR="0"><DOCUMENT ID NAME=b64/>*</R>} (parseContractEntryList, parseContractDataResponse). */
	private static Reply entries(List<Workflow> list) {
		Element root = Reply.el("R", "ERROR", "0");
		for (Workflow w : list) {
			root.addContent(Reply.el("DOCUMENT", "ID", w.id, "NAME", Codec.b64(w.name)));
		}
		return Reply.xml(root);
	}

	/** Contracts of the user or the user's organisation that accessories can be added to (401, 57, 92): not revoked. */
	private List<Workflow> contracts(Request r) throws Exception {
		User u = Flows.user(state, r);
		return Flows.select(state, Flows.CONTRACT, w -> Flows.involved(state, w, u) && !Flows.revoked(w));
	}

	/** The accessories the user's organisation signs (405, 93 with status): isSign "0" waiting, "1" signed, "2" all. */
	private List<Workflow> toSign(Request r) throws Exception {
		User u = Flows.user(state, r);
		String isSign = Flows.value(r, "isSign");
		String which = isSign != null ? isSign : Flows.value(r, "status");
		return Flows.select(state, Flows.ACCESSORY, w -> {
			Signer g = u == null ? null : Flows.signer(w, u);
			if (g == null || Flows.revoked(w)) {
				return false;
			}
			return "1".equals(which) ? "1".equals(g.status) : "2".equals(which) || "0".equals(g.status) && Flows.open(w);
		});
	}

	/**
	 * A contract's accessories that are not revoked (402 &aggId, 82 &agreementId with
	 * D{name, userId, page, tag, docId}): the list page, with Remarks b64("successful") at the root
	 * as parseApprovalList wants.
	 */
	private Reply accessories(Request r, String contractId) throws Exception {
		if (contractId == null || state.workflows.get(contractId) == null) {
			return Reply.error("合同不存在");
		}
		Element root = Flows.page(r, Flows.named(r, Flows.select(state, Flows.ACCESSORY,
				w -> contractId.equals(w.contractId) && !Flows.revoked(w))));
		root.setAttribute("Remarks", Codec.b64("successful"));
		return Reply.xml(root);
	}

	/** &userId&aggId: the contract's signing organisations, as ID NAME rows. */
	private Reply signOrgs(Request r) {
		Workflow contract = state.workflows.get(r.param("aggId") == null ? "" : r.param("aggId"));
		if (contract == null || !Flows.CONTRACT.equals(contract.kind)) {
			return Reply.error("合同不存在");
		}
		Element root = Reply.el("R", "ERROR", "0");
		for (Signer g : contract.signers) {
			root.addContent(Reply.el("DOCUMENT", "ID", g.partyId, "NAME", Codec.b64(state.org(g.partyId).name)));
		}
		return Reply.xml(root);
	}

	/** &name&userId: the top organisations whose name contains name, as ID NAME rows. */
	private Reply supplyChains(Request r) {
		if (state.user(r.param("userId")) == null) {
			return Reply.error("用户不存在");
		}
		String name = r.param("name") == null ? "" : r.param("name");
		Element root = Reply.el("R", "ERROR", "0");
		for (Org o : state.orgs.values()) {
			if ("0".equals(o.parentId) && o.name.contains(name)) {
				root.addContent(Reply.el("DOCUMENT", "ID", o.id, "NAME", Codec.b64(o.name)));
			}
		}
		return Reply.xml(root);
	}

	/**
	 * D{memberId = signing organisation ids, endTime, name = b64, userId, aggId = the contract,
	 * isApprove ""}, text = b64 PDF. DOCUMENT RESULT "1" = added, "0" = not.
	 */
	private Reply create(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		Workflow contract = state.workflows.get(r.attr("aggId") == null ? "" : r.attr("aggId"));
		String name = r.text("name");
		List<String> orgs = Flows.ids(state, r.attr("memberId"), false);
		byte[] pdf = Flows.pdf(r);
		if (u == null || contract == null || !Flows.CONTRACT.equals(contract.kind) || Flows.revoked(contract)) {
			return Reply.flag("0", "合同不存在");
		}
		if (orgs == null || orgs.isEmpty() || name == null || name.trim().length() == 0 || pdf.length == 0) {
			return Reply.flag("0", "请填写完整信息");
		}
		Workflow w = Flows.add(state, Flows.ACCESSORY, u, name.trim(), pdf);
		w.contractId = contract.id;
		w.endTime = r.attr("endTime") == null ? "" : r.attr("endTime").trim();
		for (String id : orgs) {
			Flows.addSigner(state, w, id);
		}
		return Reply.flag("1", "上传成功");
	}

	/** &userId&Id -> the accessory's PDF for its creator and signing organisations. */
	private Reply file(Request r) {
		Workflow w = accessory(r.param("Id"));
		if (w == null || !Flows.involved(state, w, state.user(r.param("userId")))) {
			return Reply.error("附件不存在");
		}
		return Flows.file(w);
	}

	/** &Id&aggId: revokes an accessory that is not completed. DOCUMENT RESULT "1" = revoked, "0" = not. */
	private Reply revoke(Request r) {
		Workflow w = accessory(r.param("Id"));
		if (w == null || Flows.status(w) == 2 || Flows.revoked(w)) {
			return Reply.flag("0", "不能撤销该附件");
		}
		w.status = 3;
		return Reply.flag("1", "撤销成功");
	}
}
