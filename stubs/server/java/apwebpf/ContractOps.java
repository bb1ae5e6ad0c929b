package apwebpf;

import java.util.List;

import org.jdom.Element;

import apwebpf.State.Org;
import apwebpf.State.Signer;
import apwebpf.State.User;
import apwebpf.State.Workflow;

/**
 * Stand-in for the APWebPF signing server's contract operations (ContractApi 301-316): a user
 * creates a contract between organisations found by name (301, 302); it waits in the creator's
 * list (303) until the creator submits it (308), to an administrator of the creator's
 * organisation for approval first when it needs approval (304, 309); then a member of each
 * organisation signs it (305, 306, 310) or refuses (311), and when all have signed it is
 * completed and can be downloaded (313, 315). The creator revokes it (307; an approver's revoke
 * fails the approval) and follows it (316, 314). ContractServlet 50 deletes the server copy,
 * ExtraServlet 65 gives a refusal reason, 88-91 suggest names.
 */
final class ContractOps {
	private final State state;

	ContractOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("ContractApi", "301", this::searchOrgs);
		s.on("ContractApi", "302", this::create);
		s.on("ContractApi", "303", r -> Flows.list(state, r, pending(r)));
		s.on("ContractApi", "304", r -> Flows.list(state, r, toApprove(r)));
		s.on("ContractApi", "305", r -> Flows.list(state, r, toSign(r)));
		s.on("ContractApi", "306", this::file);
		s.on("ContractApi", "307", this::revoke);
		s.on("ContractApi", "308", this::submit);
		s.on("ContractApi", "309", this::approve);
		s.on("ContractApi", "310", r -> Flows.sign(state, r));
		s.on("ContractApi", "311", r -> Flows.refuse(state, r));
		s.on("ContractApi", "313", r -> Flows.list(state, r, Flows.downloads(state, r, Flows.CONTRACT)));
		s.on("ContractApi", "314", r -> Flows.contractInfo(state, contract(r.param("Id"))));
		s.on("ContractApi", "315", r -> Flows.download(state, contract(r.param("Id")), state.user(r.param("userId"))));
		s.on("ContractApi", "316", r -> Flows.list(state, r, Flows.created(state, r, Flows.CONTRACT)));
		s.on("ContractServlet", "50", this::deleteCopy);
		s.on("ExtraServlet", "65", r -> Flows.reason(state, r.param("signId")));
		s.on("ExtraServlet", "88", r -> Flows.names(r, pending(r)));
		s.on("ExtraServlet", "89", r -> Flows.names(r, toSign(r)));
		s.on("ExtraServlet", "90", r -> Flows.names(r, Flows.downloads(state, r, Flows.CONTRACT)));
		s.on("ExtraServlet", "91", r -> Flows.names(r, Flows.created(state, r, Flows.CONTRACT)));
	}

	private Workflow contract(String id) {
		return Flows.find(state, Flows.CONTRACT, id);
	}

	/** The user's contracts still to handle (303, 88): not completed nor revoked. */
	private List<Workflow> pending(Request r) throws Exception {
		User u = Flows.user(state, r);
		return Flows.select(state, Flows.CONTRACT,
				w -> u != null && w.creatorId.equals(u.id) && Flows.status(w) != 2 && !Flows.revoked(w));
	}

	/** isSign "0": in approval and the user approves; "1": approved by the user; "2" both (304). */
	private List<Workflow> toApprove(Request r) throws Exception {
		User u = Flows.user(state, r);
		String which = Flows.value(r, "isSign");
		return Flows.select(state, Flows.CONTRACT, w -> {
			boolean waiting = u != null && Flows.status(w) == 4 && Flows.approver(state, w, u);
			boolean approved = u != null && u.id.equals(w.approvedBy) && !Flows.revoked(w);
			return "1".equals(which) ? approved : "2".equals(which) ? waiting || approved : waiting;
		});
	}

	/**
	 * The contracts the user's organisation signs (305, 89 with status): isSign "0" waiting for its
	 * signature, "1" signed by it, "2" both and the ones it refused.
	 */
	private List<Workflow> toSign(Request r) throws Exception {
		User u = Flows.user(state, r);
		String isSign = Flows.value(r, "isSign");
		String which = isSign != null ? isSign : Flows.value(r, "status");
		return Flows.select(state, Flows.CONTRACT, w -> {
			Signer g = u == null ? null : Flows.signer(w, u);
			if (g == null || Flows.revoked(w)) {
				return false;
			}
			boolean waiting = "0".equals(g.status) && Flows.open(w);
			return "1".equals(which) ? "1".equals(g.status) : "2".equals(which) ? waiting || !"0".equals(g.status) : waiting;
		});
	}

	/**
	 * &userId, D{searchString = Base64 of the text}: the organisations whose name contains it, as
	 * one level of the organisation list (ORGID NAME PARENTID PARENT CHILD ORGNUM).
	 */
	private Reply searchOrgs(Request r) throws Exception {
		if (state.user(r.param("userId")) == null) {
			return Reply.error("用户不存在");
		}
		String text = r.text("searchString");
		Element root = Reply.el("R", "ERROR", "0");
		for (Org o : state.orgs.values()) {
			if (o.name.contains(text == null ? "" : text.trim())) {
				root.addContent(Reply.el("DOCUMENT", "ORGID", o.id, "NAME", Codec.b64(o.name), "PARENTID", o.parentId,
						"PARENT", "1", "CHILD", "0", "ORGNUM", "1"));
			}
		}
		return Reply.xml(root);
	}

	/**
	 * D{memberId = organisation ids "a,b", endTime, name = b64, userId, aggId, isApprove "1" = needs
	 * approval}, text = b64 PDF. DOCUMENT RESULT "1" = created; it then waits for the creator's submit.
	 */
	private Reply create(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		String name = r.text("name");
		List<String> orgs = Flows.ids(state, r.attr("memberId"), false);
		byte[] pdf = Flows.pdf(r);
		if (u == null) {
			return Reply.flag("0", "用户不存在");
		}
		if (orgs == null) {
			return Reply.flag("0", "签约单位不存在");
		}
		if (name == null || name.trim().length() == 0 || orgs.isEmpty() || pdf.length == 0) {
			return Reply.flag("0", "请填写完整信息");
		}
		Workflow w = Flows.add(state, Flows.CONTRACT, u, name.trim(), pdf);
		w.endTime = r.attr("endTime") == null ? "" : r.attr("endTime").trim();
		w.needsApproval = "1".equals(r.attr("isApprove"));
		for (String id : orgs) {
			Flows.addSigner(state, w, id);
		}
		return Reply.flag("1", "上传成功");
	}

	/** &userId&Id&operType -> the contract's PDF for its creator, approvers and signing organisations. */
	private Reply file(Request r) {
		Workflow w = contract(r.param("Id"));
		if (w == null || !Flows.involved(state, w, state.user(r.param("userId")))) {
			return Reply.error("合同不存在");
		}
		return Flows.file(w);
	}

	/**
	 * &Id&userId: the creator revokes a contract that is not completed; an approver's revoke of a
	 * contract in approval fails the approval. DOCUMENT RESULT "1" = done, "0" = refused.
	 */
	private Reply revoke(Request r) {
		Workflow w = contract(r.param("Id"));
		User u = state.user(r.param("userId"));
		if (w == null || u == null) {
			return Reply.flag("0", "合同不存在");
		}
		int st = Flows.status(w);
		if (w.creatorId.equals(u.id) && st != 2 && st != 3) {
			w.status = 3;
			return Reply.flag("1", "撤销成功");
		}
		if (st == 4 && Flows.approver(state, w, u)) {
			w.status = 5;
			return Reply.flag("1", "撤销成功");
		}
		return Reply.flag("0", "不能撤销该合同");
	}

	/**
	 * &userId&docId (both the approve and the sign submit): the creator sends a new contract, or one
	 * whose approval failed, to approval when it needs it, else to signing. RESULT "1" = done.
	 */
	private Reply submit(Request r) {
		Workflow w = contract(r.param("docId"));
		User u = state.user(r.param("userId"));
		if (w == null || u == null || !w.creatorId.equals(u.id)) {
			return Reply.flag("0", "合同不存在");
		}
		int st = Flows.status(w);
		if (st != 0 && st != 5) {
			return Reply.flag("0", "合同已提交");
		}
		w.status = w.needsApproval ? 4 : 1;
		return Reply.flag("1", "提交成功");
	}

	/**
	 * D{userId, docId}, text = b64 PDF: an approver's approved (and sealed) file; the contract goes
	 * to signing. DOCUMENT RESULT "0" = stored, as for the signed uploads.
	 */
	private Reply approve(Request r) throws Exception {
		Workflow w = contract(r.attr("docId"));
		User u = state.user(r.attr("userId"));
		if (w == null || u == null || Flows.status(w) != 4 || !Flows.approver(state, w, u)) {
			return Reply.error("没有待审批的合同");
		}
		byte[] pdf = Flows.pdf(r);
		if (pdf.length == 0) {
			return Reply.error("文件内容为空");
		}
		w.pdf = pdf;
		w.approvedBy = u.id;
		w.status = 1;
		return Reply.flag("0", "审批成功");
	}

	/** &signId&userId (userId is sent empty): deletes the server copy. DOCUMENT RESULT "1" = deleted. */
	private Reply deleteCopy(Request r) {
		Workflow w = contract(r.param("signId"));
		if (w == null || w.deleted) {
			return Reply.flag("0", "合同不存在");
		}
		w.deleted = true;
		return Reply.flag("1", "删除成功");
	}
}
