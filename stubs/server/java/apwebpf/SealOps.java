package apwebpf;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.jdom.Element;

import apwebpf.State.Cert;
import apwebpf.State.Org;
import apwebpf.State.Seal;
import apwebpf.State.User;

/**
 * Stand-in for the APWebPF signing server's seal operations: the seals usable with a certificate
 * (SealApi 121), a seal's image (122), a new seal (123) and the tool screen's seal test
 * (RegisterServlet 100). A new seal waits for review (status 0); only valid seals (1) sign.
 */
final class SealOps {
	private final State state;

	SealOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("SealApi", "121", this::list);
		s.on("SealApi", "122", this::image);
		s.on("SealApi", "123", this::create);
		s.on("RegisterServlet", "100", this::test);
	}

	/** A refusal parseSealList reads: STATUS "1" and the reason it shows. */
	static Reply refuse(String reason) {
		return Reply.xml(Reply.el("R", "ERROR", "0", "STATUS", "1", "REASON", Codec.b64(reason)));
	}

	/** A row of parseSealList: SEAL sealId sealName sealCode sealType refuseReason, text = b64 image. */
	static Element row(Seal s) {
		Element e = Reply.el("SEAL", "sealId", s.id, "sealName", Codec.b64(s.name), "sealCode", Codec.b64(s.code),
				"sealType", s.type, "refuseReason", Codec.b64(s.refuseReason));
		e.setText(Base64.getEncoder().encodeToString(s.image));
		return e;
	}

	/**
	 * &loginname, DU{loginname, sealType ("2" or ""), userId} + CerData certPwd=b64 (b64 DER) ->
	 * SEALS: the user's valid seals (of that type, when one is given), STATUS "0"; the certificate
	 * must be the user's, in force, and open with the password.
	 */
	private Reply list(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		if (u == null) {
			u = state.userByAccount(r.param("loginname"));
		}
		if (u == null) {
			return refuse("用户不存在");
		}
		Element cerData = r.data().getChild("CerData");
		Cert c = cerData == null ? null : CertOps.sentCert(state, cerData.getText());
		String problem = CertOps.problem(state, c, u);
		if (problem != null) {
			return refuse(problem);
		}
		String pwd = Codec.unb64(cerData.getAttributeValue("certPwd"));
		if (pwd == null || u.pfx == null || !CertOps.opens(u.pfx, pwd)) {
			return refuse("证书密码错误");
		}
		String type = r.attr("sealType");
		Element root = Reply.el("R", "ERROR", "0", "STATUS", "0", "REASON", Codec.b64("没有可用的印章"));
		for (Seal s : state.seals.values()) {
			if (s.userId.equals(u.id) && "1".equals(s.status) && (type == null || type.length() == 0 || type.equals(s.type))) {
				root.addContent(row(s));
			}
		}
		return Reply.xml(root);
	}

	/** SIMG: {@code <R ERROR="0" Remarks><IMGFIlE SEALID SEALCODE SEALNAME SEALTYPE SEALORGNAME>b64</IMGFIlE></R>}. */
	private Reply simg(Seal s) {
		Org org = state.org(s.orgId);
		Element root = Reply.el("R", "ERROR", "0", "Remarks", Codec.b64("successful"));
		Element e = Reply.el("IMGFIlE", "SEALID", s.id, "SEALCODE", s.code, "SEALNAME", Codec.b64(s.name),
				"SEALTYPE", s.type, "SEALORGNAME", Codec.b64(org == null ? "" : org.name));
		e.setText(Base64.getEncoder().encodeToString(s.image));
		root.addContent(e);
		return Reply.xml(root);
	}

	/** &sealId -> SIMG of a valid seal; ERROR "1" with Remarks otherwise. */
	private Reply image(Request r) {
		Seal s = state.seals.get(r.param("sealId"));
		if (s == null || !"1".equals(s.status)) {
			return Reply.xml(Reply.el("R", "ERROR", "1", "Remarks", Codec.b64("印章不存在或未通过审核")));
		}
		return simg(s);
	}

	/**
	 * D{account, userId, orgId, sealName=b64, sealType (1 official, administrators only; 2 personal),
	 * imgStyle}, text = b64 PNG -> SR: STATUS "0", the seal waits for review (status 0).
	 */
	private Reply create(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		String name = r.text("sealName");
		String type = r.attr("sealType");
		String image = r.data().getTextTrim();
		String reason = null;
		if (u == null || !u.account.equals(r.attr("account"))) {
			reason = "用户不存在";
		} else if (name == null || name.trim().length() == 0) {
			reason = "印模命名不能为空";
		} else if (!"1".equals(type) && !"2".equals(type)) {
			reason = "请选择印章类型";
		} else if ("1".equals(type) && !"1".equals(u.adminPower)) {
			reason = "只有管理员可以添加公章";
		} else if (image.length() == 0) {
			reason = "请选择印章图片";
		} else {
			for (Seal s : state.seals.values()) {
				if (s.userId.equals(u.id) && s.name.equals(name.trim()) && !"2".equals(s.status)) {
					reason = "印模名称已存在";
				}
			}
		}
		if (reason != null) {
			return Reply.status("1", reason);
		}
		Seal s = new Seal();
		s.id = state.nextId();
		s.userId = u.id;
		s.orgId = u.orgId;
		s.name = name.trim();
		s.code = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Integer.parseInt(s.id));
		s.type = type;
		s.image = Base64.getMimeDecoder().decode(image);
		state.seals.put(s.id, s);
		return Reply.status("0", "印章提交成功，请等待审核");
	}

	/**
	 * D{EquId, UserName=b64 "", Pwd=b64 ""}, text = b64 DER -> SIMG with Remarks "successful" of the
	 * holder's first valid seal; otherwise Remarks = the reason, which the tool screen shows.
	 */
	private Reply test(Request r) throws Exception {
		Cert c = CertOps.sentCert(state, r.data() == null ? null : r.data().getTextTrim());
		String reason = CertOps.problem(state, c, null);
		if (reason == null) {
			for (Seal s : state.seals.values()) {
				if (s.userId.equals(c.userId) && "1".equals(s.status)) {
					return simg(s);
				}
			}
			reason = "该证书没有可用的印章";
		}
		return Reply.xml(Reply.el("R", "ERROR", "1", "Remarks", Codec.b64(reason)));
	}
}
