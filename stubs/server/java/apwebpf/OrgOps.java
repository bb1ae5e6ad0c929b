package apwebpf;

import java.util.List;

import org.jdom.Element;

import apwebpf.State.Org;
import apwebpf.State.User;

/**
 * Stand-in for the APWebPF signing server's organisation tree (DocumentApi 203) and an
 * organisation's members (DocumentApi 204), which the signer choosers read.
 */
final class OrgOps {
	static final int PAGE_SIZE = 20;
	private final State state;

	OrgOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("DocumentApi", "203", this::tree);
		s.on("DocumentApi", "204", this::members);
	}

	/**
	 * &userId -> ORG rows for the whole organisation the user belongs to, top first, each after its
	 * parent: ORGID NAME PARENTID ("0" at the top) PARENT ("1" at the top) CHILD ("1" when it has
	 * sub-organisations) ORGNUM (its level, 1 at the top).
	 */
	private Reply tree(Request r) {
		User u = state.user(r.param("userId"));
		if (u == null) {
			return Reply.error("用户不存在");
		}
		Org top = state.org(u.orgId);
		while (!"0".equals(top.parentId)) {
			top = state.org(top.parentId);
		}
		Element root = Reply.el("R", "ERROR", "0");
		addTree(root, top, 1);
		return Reply.xml(root);
	}

	private void addTree(Element root, Org org, int level) {
		List<Org> children = state.children(org.id);
		root.addContent(Reply.el("DOCUMENT", "ORGID", org.id, "NAME", Codec.b64(org.name), "PARENTID", org.parentId,
				"PARENT", level == 1 ? "1" : "0", "CHILD", children.isEmpty() ? "0" : "1", "ORGNUM", String.valueOf(level)));
		for (Org child : children) {
			addTree(root, child, level + 1);
		}
	}

	/** &userId&orgId&page -> PER: the page header and DOCUMENT ID NAME ACCOUNT (both Base64) per member. */
	private Reply members(Request r) {
		Org org = state.org(r.param("orgId"));
		if (org == null || state.user(r.param("userId")) == null) {
			return Reply.error("机构或用户不存在");
		}
		int page;
		try {
			page = Math.max(1, Integer.parseInt(r.param("page")));
		} catch (NumberFormatException e) {
			page = 1;
		}
		List<User> members = state.members(org.id);
		Element root = Reply.page(page, PAGE_SIZE, members.size(), String.valueOf(page));
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(members.size(), page * PAGE_SIZE); i++) {
			User m = members.get(i);
			root.addContent(Reply.el("DOCUMENT", "ID", m.id, "NAME", Codec.b64(m.name), "ACCOUNT", Codec.b64(m.account)));
		}
		return Reply.xml(root);
	}
}
