package apwebpf;

import org.jdom.Element;

import apwebpf.State.Org;
import apwebpf.State.User;

/**
 * Stand-in for the APWebPF signing server's real-name authentication of members and
 * organisations (UserInfoServlet 116, the operation HumanAuthSubmitTask calls). The server reviews a
 * complete submission at once: the member becomes verified (MEMBERSTATE 2), and with an
 * organisation's details the organisation too (ORGSTATE 2), which the next login answers.
 * An administrator's new members are added by registration (RegisterServlet 97, registerType 3).
 */
final class MemberOps {
	private final State state;

	MemberOps(State state) {
		this.state = state;
	}

	void register(SigningServer s) {
		s.on("UserInfoServlet", "116", this::authenticate);
	}

	/** The Base64 image text of a child of the request's DOCUMENT, "" when missing. */
	private static String image(Element data, String name) {
		String text = data.getChildTextTrim(name);
		return text == null ? "" : text;
	}

	/**
	 * D{authType (1 organisation, 2 natural person, 3 member of an organisation), account, userId,
	 * orgName=b64, orgId, userName=b64, phoneNum, IDCardNum} + IDCARD_A, IDCARD_B (b64 JPEG);
	 * an organisation adds shortname=b64, tel, address=b64, licenseNum + CERIMAGE. Root RESULT
	 * "0" = accepted (parseResult); "1" with the reason otherwise.
	 */
	private Reply authenticate(Request r) throws Exception {
		Element data = r.data();
		User u = state.user(r.attr("userId"));
		String type = r.attr("authType");
		String name = r.text("userName");
		String idNum = r.attr("IDCardNum");
		boolean orgAuth = "1".equals(type);
		String reason = null;
		if (u == null || !u.account.equals(r.attr("account"))) {
			reason = "用户不存在";
		} else if ("2".equals(u.memberState)) {
			reason = "已实名认证，无需再次认证";
		} else if (orgAuth && !"1".equals(u.adminPower)) {
			reason = "只有管理员可以提交机构认证";
		} else if (name == null || name.trim().length() == 0 || idNum == null || idNum.trim().length() == 0) {
			reason = "请填写完整信息";
		} else if (image(data, "IDCARD_A").length() == 0 || image(data, "IDCARD_B").length() == 0) {
			reason = "请上传身份证正反面照片";
		} else if (orgAuth && (isEmpty(r.attr("licenseNum")) || image(data, "CERIMAGE").length() == 0)) {
			reason = "请填写营业执照信息并上传照片";
		}
		if (reason != null) {
			return Reply.flag("1", reason);
		}
		u.name = name.trim();
		if (!isEmpty(r.attr("phoneNum"))) {
			u.phone = r.attr("phoneNum");
		}
		u.memberState = "2";
		u.authResult = "";
		if (orgAuth) {
			Org org = state.org(u.orgId);
			String orgName = r.text("orgName");
			if (!isEmpty(orgName)) {
				org.name = orgName;
			}
			org.shortName = nonNull(r.text("shortname"));
			org.tel = nonNull(r.attr("tel"));
			org.address = nonNull(r.text("address"));
			org.state = "2";
		}
		return Reply.flag("0", "认证信息已提交");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
