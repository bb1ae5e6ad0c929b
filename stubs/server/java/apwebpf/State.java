package apwebpf;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the APWebPF signing server's store: everything the server knows, in memory. The
 * server runs one request at a time (one dispatcher thread), so nothing here is locked.
 * Each area adds its own records here (documents, contracts, accessories, certificates) next
 * to the ones below.
 */
public final class State {

	public static final class Org {
		public String id;
		public String name;
		public String shortName = "";
		public String tel = "";
		public String address = "";
		/** "0" for a top organisation. */
		public String parentId = "0";
		/** Authentication state of the organisation: 0 none, 1 pending, 2 verified, 3 failed. */
		public String state = "0";
	}

	public static final class User {
		public String id;
		public String account;
		/** Upper-case MD5 hex of the password (the app sends plain at login, MD5 on a change). */
		public String passwordMd5;
		public String name;
		public String phone = "";
		public String email = "";
		public String orgId;
		/** "1" = administrator of the organisation. */
		public String adminPower = "0";
		/** Real-name state: 0 none, 1 pending, 2 verified, 3 failed. */
		public String memberState = "0";
		/** "1" organisation user, "2" natural person. */
		public String userType = "1";
		/** Base64 JPEG of the avatar, or "". */
		public String headImg = "";
		public String authResult = "";
		/** The user's PFX once one is issued, or null. */
		public byte[] pfx;
		/** Device ids the user has logged in from. */
		public final Set<String> devices = new HashSet<>();
	}

	public static final class Seal {
		public String id;
		public String userId;
		public String orgId;
		public String name;
		public String code = "";
		public String type = "1";
		/** 0 being checked, 1 valid, 2 rejected. */
		public String status = "0";
		public String refuseReason = "";
		public byte[] image;
	}

	/** A certificate this server issued; the user's PFX holding it is {@link User#pfx}. */
	public static final class Cert {
		/** Decimal serial number, as the app logs it (CertificateUtil.getSerialNumber2). */
		public String serial;
		public String userId;
		public byte[] der;
		public java.util.Date notAfter;
		/** Renewal applied for (CertificateRelatedApi 106) and not yet done (102). */
		public boolean renewalApplied;
	}

	/** One entry of the signing and deletion log (ExtraServlet 68). */
	public static final class LogEntry {
		public String userId;
		public String sealId;
		public String sealName;
		public String docId;
		public String certId;
		public String mac;
		public String info;
		/** "1" sign, "2" delete. */
		public String operation;
		public long time;
	}

	/**
	 * A document, contract or accessory (contract attachment) on its way through signing. Status
	 * numbers index the app's arrays: R.array.file_status for documents (0 not signed, 1 signing,
	 * 2 completed, 3 refused, 4 revoked), R.array.contract_status for contracts and accessories (0
	 * not signed, 1 signing, 2 completed, 3 revoked, 4 in approval, 5 approval failed, 6 expired).
	 */
	public static final class Workflow {
		public String id;
		/** "document", "contract" or "accessory". */
		public String kind;
		public String creatorId;
		public String name;
		/** The current PDF: the uploaded one, replaced by each signed or approved upload. */
		public byte[] pdf;
		public long created;
		/** Contracts and accessories: yyyy-MM-dd, after which an unfinished one has expired. */
		public String endTime = "";
		public int status;
		/** Signers: users (documents) or organisations (contracts, accessories), in order. */
		public final List<Signer> signers = new ArrayList<>();
		/** Documents: the user ids that receive the finished document. */
		public final List<String> receivers = new ArrayList<>();
		/** Contracts: approval by an administrator of the creator's organisation before signing. */
		public boolean needsApproval;
		public String approvedBy;
		/** Accessories: the contract it belongs to. */
		public String contractId;
		/** A signer refused: the record goes no further. */
		public boolean refused;
		/** The server copy was deleted (ContractServlet 50). */
		public boolean deleted;
		public final List<Download> downloads = new ArrayList<>();
	}

	/** One signer of a workflow record; its id is what the details list as signId. */
	public static final class Signer {
		public String id;
		/** User id (documents) or organisation id (contracts, accessories). */
		public String partyId;
		/** 0 not signed, 1 signed, 3 refused. */
		public String status = "0";
		public long time;
		/** The user who signed or refused for the party. */
		public String userId;
		public String reason = "";
	}

	/** One download of a workflow record's file. */
	public static final class Download {
		public String userId;
		public long time;
	}

	public final Map<String, Org> orgs = new LinkedHashMap<>();
	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Seal> seals = new LinkedHashMap<>();
	public final List<LogEntry> logs = new ArrayList<>();
	/** Issued certificates by serial, and the serials revoked (CertServlet 103, or replaced by a new one). */
	public final Map<String, Cert> certs = new LinkedHashMap<>();
	public final Set<String> revokedSerials = new HashSet<>();
	/** The last verification code issued per phone number or e-mail address. */
	public final Map<String, String> codes = new LinkedHashMap<>();
	/** Documents, contracts and accessories by id (ids come from the shared counter). */
	public final Map<String, Workflow> workflows = new LinkedHashMap<>();
	/** The app version this server offers, and the APK file behind it (null: no update). */
	public String appVersion;
	public Path apk;
	/** Whether an offer names its download address (the login screen downloads it) or not (the login screen opens the tool screen). */
	public boolean updateAddr;
	private int lastId = 0;

	public String nextId() {
		return String.valueOf(++lastId);
	}

	public User user(String id) {
		return id == null ? null : users.get(id);
	}

	public User userByAccount(String account) {
		for (User u : users.values()) {
			if (u.account.equals(account)) {
				return u;
			}
		}
		return null;
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (phone != null && phone.length() > 0 && phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	/** The issued certificate with exactly these DER bytes, or null. */
	public Cert certByDer(byte[] der) {
		for (Cert c : certs.values()) {
			if (java.util.Arrays.equals(c.der, der)) {
				return c;
			}
		}
		return null;
	}

	/** The user's certificate in force (not revoked), or null. */
	public Cert currentCert(String userId) {
		for (Cert c : certs.values()) {
			if (c.userId.equals(userId) && !revokedSerials.contains(c.serial)) {
				return c;
			}
		}
		return null;
	}

	public Org org(String id) {
		return id == null ? null : orgs.get(id);
	}

	public List<Org> children(String orgId) {
		List<Org> list = new ArrayList<>();
		for (Org o : orgs.values()) {
			if (o.parentId.equals(orgId)) {
				list.add(o);
			}
		}
		return list;
	}

	public List<User> members(String orgId) {
		List<User> list = new ArrayList<>();
		for (User u : users.values()) {
			if (u.orgId.equals(orgId)) {
				list.add(u);
			}
		}
		return list;
	}

	public Org addOrg(String name, String parentId) {
		Org o = new Org();
		o.id = nextId();
		o.name = name;
		o.parentId = parentId;
		orgs.put(o.id, o);
		return o;
	}

	public User addUser(String account, String password, String name, String orgId) {
		User u = new User();
		u.id = nextId();
		u.account = account;
		u.passwordMd5 = Codec.md5Hex(password);
		u.name = name;
		u.orgId = orgId;
		users.put(u.id, u);
		return u;
	}

	/**
	 * Loads the seed file (UTF-8 properties): org.KEY.name/short/tel/address/parent (parent = the
	 * KEY of another org) and user.ACCOUNT.password/name/phone/email/org/admin. Seeded
	 * organisations and members count as verified.
	 */
	public static State load(Path seed) throws Exception {
		Properties p = new Properties();
		try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			p.load(r);
		}
		State s = new State();
		Map<String, Org> byKey = new LinkedHashMap<>();
		for (String key : keys(p, "org.")) {
			Org o = s.addOrg(p.getProperty("org." + key + ".name"), "0");
			o.shortName = p.getProperty("org." + key + ".short", "");
			o.tel = p.getProperty("org." + key + ".tel", "");
			o.address = p.getProperty("org." + key + ".address", "");
			o.state = "2";
			byKey.put(key, o);
		}
		for (String key : byKey.keySet()) {
			Org parent = byKey.get(p.getProperty("org." + key + ".parent"));
			if (parent != null) {
				byKey.get(key).parentId = parent.id;
			}
		}
		for (String account : keys(p, "user.")) {
			String pre = "user." + account + ".";
			User u = s.addUser(account, p.getProperty(pre + "password"), p.getProperty(pre + "name", account),
					byKey.get(p.getProperty(pre + "org")).id);
			u.phone = p.getProperty(pre + "phone", "");
			u.email = p.getProperty(pre + "email", "");
			u.adminPower = p.getProperty(pre + "admin", "0");
			u.memberState = "2";
		}
		for (String key : keys(p, "seal.")) {
			String pre = "seal." + key + ".";
			User u = s.userByAccount(p.getProperty(pre + "user"));
			Seal seal = new Seal();
			seal.id = s.nextId();
			seal.userId = u.id;
			seal.orgId = u.orgId;
			seal.name = p.getProperty(pre + "name");
			seal.code = seal.id;
			seal.type = p.getProperty(pre + "type", "1");
			seal.status = "1";
			seal.image = Files.readAllBytes(seed.resolveSibling(p.getProperty(pre + "image")));
			s.seals.put(seal.id, seal);
		}
		return s;
	}

	/** The KEY parts of "prefix.KEY.field" property names, sorted. */
	private static Set<String> keys(Properties p, String prefix) {
		Set<String> keys = new TreeSet<>();
		for (String name : p.stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				keys.add(name.substring(prefix.length(), name.lastIndexOf('.')));
			}
		}
		return keys;
	}
}
