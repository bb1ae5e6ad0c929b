package apwebpf;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.jdom.Element;

import apwebpf.State.Org;
import apwebpf.State.Seal;
import apwebpf.State.User;

/**
 * Stand-in for the APWebPF signing server's account operations: verification code
 * (RegisterServlet 99), account-name check (98), registration (97), and UserInfoServlet login
 * (111), password change (112) and reset (113), contact and avatar update (114), the user's seals
 * by status (115).
 */
final class AccountOps {
	private final State state;
	private final SecureRandom random = new SecureRandom();

	AccountOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("RegisterServlet", "99", this::code);
		s.on("RegisterServlet", "98", this::checkAccount);
		s.on("RegisterServlet", "97", this::register);
		s.on("UserInfoServlet", "111", this::login);
		s.on("UserInfoServlet", "112", this::changePassword);
		s.on("UserInfoServlet", "113", this::resetPassword);
		s.on("UserInfoServlet", "114", this::updateContact);
		s.on("UserInfoServlet", "115", this::seals);
	}

	/**
	 * D{phoneNum, [email], [isRegist="1"]} -> root Status="1" authCode phoneNum|email, or Status="0"
	 * with the reason. The client compares the code itself.
	 */
	private Reply code(Request r) throws Exception {
		String phone = r.attr("phoneNum");
		String email = r.attr("email");
		String to = phone != null && phone.length() > 0 ? phone : email;
		String reason = null;
		if (to == null || to.length() == 0) {
			reason = "请填写手机号码";
		} else if ("1".equals(r.attr("isRegist")) && state.userByPhone(phone) != null) {
			reason = "该手机号码已注册";
		}
		if (reason != null) {
			return Reply.xml(Reply.el("R", "ERROR", "0", "Status", "0", "reason", Codec.b64(reason)));
		}
		String code = String.format("%06d", random.nextInt(1000000));
		state.codes.put(to, code);
		return Reply.xml(Reply.el("R", "ERROR", "0", "Status", "1", "authCode", code, "reason", Codec.b64("验证码已发送"),
				"phoneNum", phone, "email", email));
	}

	/** &account=name (URL-encoded) -> RESULT/STATUS "0" when the name is free, "1" when taken. */
	private Reply checkAccount(Request r) {
		String account = r.param("account") == null ? null : URLDecoder.decode(r.param("account"), StandardCharsets.UTF_8);
		boolean taken = account == null || account.length() == 0 || state.userByAccount(account) != null;
		return Reply.flag(taken ? "1" : "0", taken ? "账号重名，请修改后提交" : "账号可用");
	}

	/**
	 * D{registerType 1 (with email) or 2, account, phoneNum, loginPassword, orgName, [email]}, all
	 * Base64: creates the user and the user's own organisation, which the user administers; with
	 * registerType 3 (and orgId) a member of that organisation.
	 */
	private Reply register(Request r) throws Exception {
		String type = r.attr("registerType");
		String account = r.text("account");
		String phone = r.text("phoneNum");
		String password = r.text("loginPassword");
		String orgName = r.text("orgName");
		if (account == null || account.length() == 0 || password == null || password.length() == 0) {
			return Reply.status("1", "请填写完整信息");
		}
		if (state.userByAccount(account) != null) {
			return Reply.status("1", "账号重名，请修改后提交");
		}
		if (state.userByPhone(phone) != null) {
			return Reply.status("1", "该手机号码已注册");
		}
		// registerType 3: an administrator adds a member to the organisation orgId (AddOrgPerson).
		boolean member = "3".equals(type);
		if (member && state.org(r.attr("orgId")) == null) {
			return Reply.status("1", "机构不存在");
		}
		Org org = member ? state.org(r.attr("orgId"))
				: state.addOrg(orgName == null || orgName.length() == 0 ? account : orgName, "0");
		User u = state.addUser(account, password, account, org.id);
		u.phone = phone == null ? "" : phone;
		u.email = r.attr("email") == null ? "" : r.text("email");
		u.userType = member || "1".equals(type) ? "1" : "2";
		u.adminPower = member ? "0" : "1";
		return Reply.status("0", member ? "添加用户成功" : "注册成功");
	}

	/**
	 * U{UserName=b64 account, Pwd=b64 plain password, EquId} -> DOCUMENT with Remarks
	 * b64("successful"), the user's rights, organisation, states and profile; else Remarks = reason.
	 */
	private Reply login(Request r) throws Exception {
		User u = state.userByAccount(r.text("UserName"));
		String pwd = r.text("Pwd");
		Element root = Reply.el("R", "ERROR", "0");
		if (u == null || pwd == null || !Codec.md5Hex(pwd).equalsIgnoreCase(u.passwordMd5)) {
			root.addContent(Reply.el("DOCUMENT", "Remarks", Codec.b64("用户名或密码错误")));
			return Reply.xml(root);
		}
		String device = r.attr("EquId");
		boolean known = device != null && u.devices.contains(device);
		if (device != null && device.length() > 0) {
			u.devices.add(device);
		}
		Org org = state.org(u.orgId);
		Element d = Reply.el("DOCUMENT", "Remarks", Codec.b64("successful"), "isCert", u.pfx != null ? "1" : "0",
				"isDevice", known ? "1" : "0", "USERID", u.id);
		// Rights to the document (DOC*), contract (*CONT) and accessory (HTFJSIGN, FJ*) menus: all granted.
		for (String right : new String[] { "DOCSIGN", "NEWDOC", "SIGNDOC", "DOWNDOC", "DOCFLOW", "CONTSIGN", "NEWCONT",
				"SIGNCONT", "DOWNCONT", "FLOWCONT", "HTFJSIGN", "FJNEW", "FJSIGN", "FJDOWN", "FJFLOW" }) {
			d.setAttribute(right, "1");
		}
		d.setAttribute("ACCOUNT", u.account);
		d.setAttribute("USERNAME", Codec.b64(u.name));
		d.setAttribute("EMAIL", Codec.b64(u.email));
		d.setAttribute("PHONENUM", u.phone);
		d.setAttribute("ORGNAME", Codec.b64(org.name));
		d.setAttribute("SHORTNAME", Codec.b64(org.shortName));
		d.setAttribute("TEL", org.tel);
		d.setAttribute("ADDRESS", Codec.b64(org.address));
		d.setAttribute("HEADIMGDATA", u.headImg);
		d.setAttribute("ORGSTATE", org.state);
		d.setAttribute("MEMBERSTATE", u.memberState);
		d.setAttribute("ADMINPOWER", u.adminPower);
		d.setAttribute("ORGID", org.id);
		d.setAttribute("USERTYPE", u.userType);
		d.setAttribute("AUTHRESULT", Codec.b64(u.authResult));
		root.addContent(d);
		return Reply.xml(root);
	}

	/**
	 * D{UserName=b64 account, Pwd=b64 MD5 hex of the old password, NewPwd=b64 MD5 hex of the new}.
	 * Success is "1" / "successful" (ChangePassHandler: AppUtils.isSuccessResponse); a refusal
	 * carries its reason in place of the flag, as the screen shows the flag.
	 */
	private Reply changePassword(Request r) throws Exception {
		User u = state.userByAccount(r.text("UserName"));
		String oldMd5 = r.text("Pwd");
		String newMd5 = r.text("NewPwd");
		String reason = null;
		if (u == null) {
			reason = "用户不存在";
		} else if (oldMd5 == null || !oldMd5.trim().equalsIgnoreCase(u.passwordMd5)) {
			reason = "原密码不正确";
		} else if (newMd5 == null || newMd5.trim().length() != 32) {
			reason = "新密码无效";
		}
		if (reason != null) {
			return Reply.flag(reason, reason);
		}
		u.passwordMd5 = newMd5.trim().toUpperCase();
		return Reply.flag("1", "successful");
	}

	/**
	 * D{account, newPassword, email, phoneNum}, plain text: the phone number (and an e-mail address,
	 * if one is given) must be the account's. STATUS "0" = reset.
	 */
	private Reply resetPassword(Request r) throws Exception {
		User u = state.userByAccount(r.attr("account"));
		String phone = r.attr("phoneNum");
		String email = r.attr("email");
		String password = r.attr("newPassword");
		if (u == null) {
			return Reply.status("1", "账号不存在");
		}
		if (phone == null || !phone.equals(u.phone) || email != null && email.length() > 0 && !email.equals(u.email)) {
			return Reply.status("1", "手机号码或邮箱与账号不符");
		}
		if (password == null || password.length() == 0) {
			return Reply.status("1", "请填写新密码");
		}
		u.passwordMd5 = Codec.md5Hex(password);
		return Reply.status("0", "密码重置成功");
	}

	/** D{userId, email | phoneNumber | headImgData (b64 JPEG)}: "0" = updated. */
	private Reply updateContact(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		if (u == null) {
			return Reply.flag("1", "用户不存在");
		}
		String email = r.attr("email");
		String phone = r.attr("phoneNumber");
		String head = r.attr("headImgData");
		if (email != null) {
			u.email = email;
		}
		if (phone != null) {
			u.phone = phone;
		}
		if (head != null) {
			u.headImg = head.replaceAll("\\s", "");
		}
		return Reply.flag("0", "修改成功");
	}

	/** &userId&sealStatus (0 being checked, 1 valid, 2 rejected) -> SEALS, STATUS "0". */
	private Reply seals(Request r) {
		String userId = r.param("userId");
		String status = r.param("sealStatus");
		if (state.user(userId) == null) {
			return SealOps.refuse("用户不存在");
		}
		Element root = Reply.el("R", "ERROR", "0", "STATUS", "0", "REASON", Codec.b64("没有印章"));
		for (Seal s : state.seals.values()) {
			if (s.userId.equals(userId) && s.status.equals(status)) {
				root.addContent(SealOps.row(s));
			}
		}
		return Reply.xml(root);
	}
}
