package apwebpf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jdom.Element;

import apwebpf.State.Cert;
import apwebpf.State.Org;
import apwebpf.State.User;

/**
 * Stand-in for the APWebPF signing server's certificate authority: issuing a PFX
 * (CertificateRelatedApi 101), applying for renewal (106) and renewing (102), changing the PFX
 * password (105) and revoking the certificate (CertServlet 103). A CA key pair made at start, in
 * memory, signs the user certificates; certificates and PKCS#12 files are made with BouncyCastle.
 * The user's current PFX is kept in {@link User#pfx}; a new one revokes the one before it.
 */
final class CertOps {
	private static final long DAY = 24L * 3600 * 1000;
	/** A user certificate is valid for a year; in its last 30 days it renews without an application. */
	private static final long VALIDITY = 365 * DAY;
	private static final long RENEWAL_WINDOW = 30 * DAY;

	private final State state;
	private final SecureRandom random = new SecureRandom();
	private static final Provider BC = new BouncyCastleProvider();
	private final KeyPair caKeys;
	private final X509Certificate caCert;

	CertOps(State state) {
		this.state = state;
		try {
			caKeys = keyPair();
			X500Name ca = new X500Name("CN=APWebPF CA");
			Date now = new Date();
			X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(ca, BigInteger.ONE, now,
					new Date(now.getTime() + 10 * VALIDITY), ca, caKeys.getPublic());
			b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
			b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
			caCert = new JcaX509CertificateConverter().getCertificate(
					b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void register(SigningServer s) {
		s.on("CertificateRelatedApi", "101", this::apply);
		s.on("CertificateRelatedApi", "102", this::renew);
		s.on("CertificateRelatedApi", "105", this::changePassword);
		s.on("CertificateRelatedApi", "106", this::applyRenewal);
		s.on("CertServlet", "103", this::revoke);
	}

	/**
	 * Why the certificate can't be used by the user (null user: by its holder), or null when it can:
	 * unknown, revoked, expired, or another user's.
	 */
	static String problem(State state, Cert cert, User user) {
		if (cert == null) {
			return "证书未在本系统注册";
		}
		if (state.revokedSerials.contains(cert.serial)) {
			return "证书已注销";
		}
		if (cert.notAfter.before(new Date())) {
			return "证书已过期";
		}
		if (user != null && !user.id.equals(cert.userId)) {
			return "用户与证书不匹配";
		}
		return null;
	}

	/** Why the sender can't use the certificate it sent with the password it sent, or null. */
	private String refusal(Request r, User u, Cert c, String wrongPassword) throws Exception {
		String problem = u == null ? "用户不存在" : problem(state, c, u);
		return problem == null && !opens(u.pfx, r.attr("Pwd")) ? wrongPassword : problem;
	}

	/** The certificate whose Base64 DER the app sent, or null. */
	static Cert sentCert(State state, String base64Der) {
		if (base64Der == null || base64Der.trim().length() == 0) {
			return null;
		}
		return state.certByDer(Base64.getMimeDecoder().decode(base64Der.trim()));
	}

	/** The user the request names: userId, and the Base64 login name in UserName when sent. */
	private User sender(Request r) throws Exception {
		User u = state.user(r.attr("userId"));
		String account = r.text("UserName");
		return u == null || account != null && !account.equals(u.account) ? null : u;
	}

	/** PFXC: {@code <R ERROR="0"><PFXCERT RESULT=result>b64 pfx</PFXCERT></R>} (parseLinkInfo). */
	private static Reply pfxReply(String result, byte[] pfx) {
		Element root = Reply.el("R", "ERROR", "0");
		Element e = Reply.el("PFXCERT", "RESULT", result);
		e.setText(pfx == null ? "" : Base64.getEncoder().encodeToString(pfx));
		root.addContent(e);
		return Reply.xml(root);
	}

	/**
	 * D{EquId, UserName=b64 login, userId, Pwd=the new PFX's password} -> PFXC with a new PFX for a
	 * verified member; otherwise ERROR "1" with INFO "cert pass is wrong!" or "get pfx fail!", the
	 * texts PFXCertApplyActivity knows.
	 */
	private Reply apply(Request r) throws Exception {
		User u = sender(r);
		String pwd = r.attr("Pwd");
		if (pwd == null || pwd.trim().length() == 0) {
			return Reply.error("cert pass is wrong!");
		}
		if (u == null || !"2".equals(u.memberState)) {
			return Reply.error("get pfx fail!");
		}
		return pfxReply("1", issue(u, pwd));
	}

	/**
	 * D{..., Pwd} + CerData (b64 DER of the current certificate) -> 106: root RESULT "0" applied,
	 * "3" applied already, "1" refused (with the reason).
	 */
	private Reply applyRenewal(Request r) throws Exception {
		User u = sender(r);
		Cert c = sentCert(state, r.data().getChildText("CerData"));
		String problem = refusal(r, u, c, "证书密码错误");
		if (problem != null) {
			return Reply.flag("1", problem);
		}
		if (c.renewalApplied) {
			return Reply.flag("3", "证书更新申请已提交，请勿重复申请");
		}
		c.renewalApplied = true;
		return Reply.flag("0", "证书更新申请已提交");
	}

	/**
	 * D{..., Pwd} + CerData -> 102: PFXC RESULT "1" with a new PFX under the same password when
	 * renewal was applied for or the certificate ends within 30 days, RESULT "2" (no update) otherwise.
	 */
	private Reply renew(Request r) throws Exception {
		User u = sender(r);
		Cert c = sentCert(state, r.data().getChildText("CerData"));
		String pwd = r.attr("Pwd");
		String problem = refusal(r, u, c, "cert pass is wrong!");
		if (problem != null) {
			return Reply.error(problem);
		}
		if (!c.renewalApplied && c.notAfter.getTime() - System.currentTimeMillis() > RENEWAL_WINDOW) {
			return pfxReply("2", null);
		}
		return pfxReply("1", issue(u, pwd));
	}

	/**
	 * D{UserName=b64 login, userId, Pwd=old, newPwd=new} -> PFXC holding the same key and
	 * certificate under the new password; ERROR "1" when the old password doesn't open the PFX.
	 */
	private Reply changePassword(Request r) throws Exception {
		User u = sender(r);
		String newPwd = r.attr("newPwd");
		if (u == null || u.pfx == null) {
			return Reply.error("用户没有证书");
		}
		if (newPwd == null || newPwd.trim().length() == 0) {
			return Reply.error("新密码无效");
		}
		KeyStore ks = load(u.pfx, r.attr("Pwd"));
		if (ks == null) {
			return Reply.error("cert pass is wrong!");
		}
		String alias = ks.aliases().nextElement();
		u.pfx = pfx(alias, (PrivateKey) ks.getKey(alias, r.attr("Pwd").toCharArray()), ks.getCertificateChain(alias), newPwd);
		return pfxReply("1", u.pfx);
	}

	/**
	 * D{UserName=b64 login, userId, Pwd=PFX password} + CerData -> DOCUMENT RESULT "1"
	 * (successful): the certificate is revoked and the user has none; ERROR "1" with the reason.
	 */
	private Reply revoke(Request r) throws Exception {
		User u = sender(r);
		Cert c = sentCert(state, r.data().getChildText("CerData"));
		String problem = refusal(r, u, c, "证书密码错误");
		if (problem != null) {
			return Reply.error(problem);
		}
		state.revokedSerials.add(c.serial);
		u.pfx = null;
		return Reply.flag("1", "successful");
	}

	/**
	 * A new key pair and certificate for the user, subject C=CN, O=organisation, CN=name, in a PFX
	 * under the password; it becomes the user's PFX and revokes the certificate before it.
	 */
	private byte[] issue(User u, String password) throws Exception {
		Cert old = state.currentCert(u.id);
		if (old != null) {
			state.revokedSerials.add(old.serial);
		}
		Org org = state.org(u.orgId);
		KeyPair keys = keyPair();
		X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, "CN")
				.addRDN(BCStyle.O, org == null ? u.account : org.name).addRDN(BCStyle.CN, u.name).build();
		BigInteger serial = new BigInteger(63, random).add(BigInteger.valueOf(2));
		Date now = new Date();
		X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(caCert, serial, now,
				new Date(now.getTime() + VALIDITY), subject, keys.getPublic());
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
		b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
				b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
		Cert c = new Cert();
		c.serial = serial.toString();
		c.userId = u.id;
		c.der = cert.getEncoded();
		c.notAfter = cert.getNotAfter();
		state.certs.put(c.serial, c);
		u.pfx = pfx(u.account, keys.getPrivate(), new Certificate[] { cert, caCert }, password);
		return u.pfx;
	}

	private static KeyPair keyPair() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	private static byte[] pfx(String alias, Key key, Certificate[] chain, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12", BC);
		ks.load(null, null);
		ks.setKeyEntry(alias, key, password.toCharArray(), chain);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ks.store(out, password.toCharArray());
		return out.toByteArray();
	}

	/** The PFX opened with the password, or null when it doesn't open. */
	private static KeyStore load(byte[] pfx, String password) {
		if (pfx == null || password == null) {
			return null;
		}
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12", BC);
			ks.load(new ByteArrayInputStream(pfx), password.toCharArray());
			return ks;
		} catch (Exception e) {
			return null;
		}
	}

	/** True when the password opens the PFX. */
	static boolean opens(byte[] pfx, String password) {
		return load(pfx, password) != null;
	}
}
