/*
 * Builds the HTTP request addresses the app sends to its server, as plain strings. Each public
 * method gets a base address, either from its caller or from a text file read by
 * readConfiguration. It then calls alertUrl with a numeric flag, which adds a servlet path and the
 * shared sys, flag, sofft and isPDFORWEB query parameters. The method then appends its own
 * parameters and returns the result. Every method reads and writes the single static url field,
 * and a missing base gives null instead of an address.
 */
package org.melrodex.pdfdroid.sql;

import android.util.Log;

import org.melrodex.pdfdroid.analysis.FileUtils;

/**
 * All members are static and share one url field. Most builders begin by resetting that field to a
 * base, so a result reflects only that call's inputs plus the base. Because Java strings are
 * immutable, a URL already returned is not changed by later calls.
 */
public class SqlServlet {
	/**
	 * Working buffer for every builder. It holds the base, then gains a servlet path and query
	 * parameters in place. Every public method assigns it before returning, so this starting value
	 * is never itself extended into a returned address.
	 */
	private static String url = "http://server.example/APWebPF";
	/**
	 * Sent as the sofft query parameter on every URL built through alertUrl,
	 * getURLCommitChangeUseInfo or getURLalertPFXCert. setSofft replaces it, and the new value
	 * applies to all later calls.
	 */
	private static String sofft = "3";
	/**
	 * Sent as sys on the same URLs as sofft; no code in this class reassigns it.
	 */
	private static String sys = "2";
	/**
	 * Sent as isPDFORWEB next to sys and sofft; it is likewise never reassigned here.
	 */
	private static String isPDFORWEB = "2";

	/**
	 * 得有用户信息的url
	 * 
	 * @param iemi
	 * @param u
	 * @return
	 */
	public static String getURLLogin(String iemi, String u) {
		// The base comes only from the configuration file here, never from a caller. alertUrl is
		// not called, so no servlet path and no sys, flag or sofft parameters are added. With u
		// non-null the result is the configured base plus ?u= and the name; with u null it is the
		// bare base. An unreadable or empty file gives null.
		boolean fal = readConfiguration();
		if (fal) {
			if (u != null) {
				url = url + "?u=" + u;
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取登录
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLUserLogin(String conUrl) {
		// Pattern shared by the single-flag builders that follow. The caller's base replaces url,
		// and a null or empty base yields null rather than a partial address. Otherwise flag 1
		// routes to /MobileServlet; for example, base B becomes
		// B/MobileServlet?sys=2&flag=1&sofft=3&isPDFORWEB=2 with the default sofft.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("1");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 设置URL
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLNewUserLogin(String conUrl) {
		// Flag 75 falls in alertUrl's 61 to 100 band, so this address targets /ExtraServlet, not
		// /MobileServlet.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("75");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获得审核信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLRegisterUserInfo(String conUrl) {
		// Flag 77 also lands in the /ExtraServlet band.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("77");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获得更该个人信息的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLCommitChangeUseInfo(String conUrl) {
		// Builds its query by hand with flag 107 and the /UserInfoServlet path; alertUrl would
		// route 107 to /ContractServlet instead. On a null or empty base it returns null but
		// leaves the url field holding the caller's value.
		url = conUrl;
		String returnUrl = null;
		if (conUrl != null && !"".equals(conUrl)) {
			// The url field keeps only the base plus /UserInfoServlet. Only the local returnUrl
			// carries the query, for example
			// B/UserInfoServlet?sys=2&flag=107&sofft=3&isPDFORWEB=2.
			url += "/UserInfoServlet";
			returnUrl = url + "?sys=" + sys + "&flag="
					+ 107 + "&sofft=" + sofft + "&isPDFORWEB=" + isPDFORWEB;
		}
		return returnUrl;
	}

	/**
	 * 獲得修改密碼的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLAlertUserPwd(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("74");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取注册信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLRegisterCertInfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("78");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLbLockingInfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("4");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLDownloadCertInfoList(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("5");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLDownloadCertInfo(String conUrl, String certId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("6");
			// certNum is added after the shared query and is skipped when null or empty.
			if (certId != null && !"".equals(certId)) {
				url = url + "&certNum=" + certId;
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取注销证书信息的revocation服务的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLCancelEquiInfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("76");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取APP版本更新信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLAppVersion(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("81");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 下载app的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLDownLoadApp(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("73");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 证书测试
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLCertTestfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("100");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 修该证书信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLUpdataCertInfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("79");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 注销证书
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLCancelCertInfo(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("80");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 重pdf类型文件获取列表的url
	 * 
	 * @param conUrl
	 * @param userId
	 * @param isSignature
	 * @param page
	 * @param tag
	 * @return
	 */
	public static String getURLPdfFileList(String conUrl,String userId,
			String isSignature, 
			String page, String tag) {
		// Optional parameters go on in a fixed order: page, userId, isSignature, tag. Each is
		// skipped only when null, so an empty string still adds its key with no value; page ""
		// adds &page=.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("8");
			if (page != null) {
				url += "&page=" + page;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}

			if (isSignature != null) {
				url += "&isSignature=" + isSignature;
			}
			if (tag != null) {
				url += "&tag=" + tag;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 得到获取pdf文件的信息
	 * 
	 * @param conUrl
	 * @param iemi
	 * @param docId
	 * @return
	 */
	public static String getURLPdfFile(String conUrl, String iemi, String docId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("9");
			if (docId != null) {
				url += "&docId=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取预览文件的url
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getURLPreviewPdfFile(String conUrl, String docId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("10");
			if (docId != null) {
				url += "&docId=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 重pfx认证图章类型文件获取的列表url
	 * 
	 * @param conUrl
	 * @param loginname
	 * @return
	 */
	public static String getURLSealFileList(String conUrl, String loginname) {
		// Flag 11 is reused by both getURLSealContractList overloads, so all three produce the
		// same servlet and flag.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("11");
			if (loginname != null) {
				url += "&loginname=" + loginname;
			}
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * 添加水印的url
	 * 
	 * @param imei
	 * @param sealId
	 * @param docId
	 * @param position
	 * @param nativephone
	 * @return
	 */
	public static String getURLAddWtrting(String imei, String sealId,
			String docId, String position, String nativephone) {
		// Base from the configuration file only. Flag 12 routes to /MobileServlet, then sealId,
		// docId, position, imei and nativephone are appended in that order, each only when
		// non-null.
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("12");
			if (sealId != null) {
				url += "&sealId=" + sealId;
			}
			if (docId != null) {
				url += "&docId=" + docId;
			}
			if (position != null) {
				url += "&position=" + position;
			}
			if (imei != null) {
				url += "&imei=" + imei;
			}
			if (nativephone != null) {
				url += "&nativephone=" + nativephone;
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 以文件转签名类型获取url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLFileIDSignature(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("13");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLFileRefuseSign(String conUrl) {
		// The caller's base takes priority. Only when it is null or empty does the method fall
		// back to the base read from esa.txt. Both routes add flag 14, so they differ only in
		// where the base comes from.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("14");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("14");
			} else {
				url = null;
			}
		}

		return url;
	}

	public static String getURLOutAddWriting() {
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("15");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLFileWriteEndorse(String conUrl) {
		// Same caller-then-file fallback as getURLFileRefuseSign, with flag 16.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("16");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("16");
			} else {
				url = null;
			}
		}

		return url;
	}

	/**
	 * 添加 接口标识 手写签名类型 url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLSignature(String conUrl) {
		// Same fallback pattern with flag 17; the no-argument overload below uses the file base
		// alone.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("17");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("17");
			} else {
				url = null;
			}
		}

		return url;
	}

	/**
	 * 添加 接口标识 手写签名类型 url
	 * 
	 * @return
	 */
	public static String getURLSignature() {
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("17");
		} else {
			url = null;
		}

		return url;
	}

	public static String getURLWriteEndorse(String conUrl) {
		// Unlike the two-step signature builders, this overload has no file fallback: an empty
		// caller base gives null.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("18");
		} else {
			url = null;
		}

		return url;
	}

	public static String getURLWriteEndorse() {
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("18");
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * 生成pdf文件的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLSavePDFFile(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("19");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 生成合同pdf文件的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLSaveContractPDFFile(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("63");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 生成合同附件pdf文件的url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLSaveContractAccPDFFile(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("70");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 确认的URL
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getURLConfirmation(String conUrl, String docId) {
		// Flag 20 with docId appended in both branches; the branches differ only in the source of
		// the base.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("20");
			if (docId != null) {
				url += "&docId=" + docId;
			}
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("20");
				if (docId != null) {
					url += "&docId=" + docId;
				}
			} else {
				url = null;
			}
		}
		return url;
	}

	public static String getURLConfirmation(String conUrl) {
		// The empty-string result depends on url as left by the previous call. Only when conUrl is
		// null and that earlier value is "" does this return "", because the inner test can then
		// only be true. Otherwise conUrl becomes the base and flag 21, which alertUrl maps to
		// /DocumentServlet, is appended.
		if (conUrl == null && "".equals(url)) {

			if ("".equals(url))
				url = "";
			else
				url = null;
		} else {
			url = conUrl;
			alertUrl("21");
		}
		return url;
	}

	public static String getURLConfirmation() {
		// Three outcomes are possible. A non-empty configured base gets flag 21. An empty url
		// gives ""; that happens when esa.txt reads as empty, or when no SD path is found and the
		// previous call left "". Anything else, such as a null read, gives null.
		boolean fal = readConfiguration();
		if (fal && !"".equals(url)) {
			alertUrl("21");
		} else if ("".equals(url)) {
			url = "";
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 点击签名中的确认文件
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLConfirmationLink(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("22");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 签名结束，获取认证时间
	 * 
	 * @param status
	 * @param docId
	 * @return
	 */
	public static String getURLSignatureEnd(String status, String docId) {
		// Uses flag 20 like getURLConfirmation, with the configured base. It appends docId and
		// then status, each only when non-null.
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("20");
			if (docId != null) {
				url += "&docId=" + docId;
			}
			if (status != null) {
				url += "&status=" + status;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取机构信息
	 * 
	 * @param conUrl
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public static String getOrgTreeUrl(String conUrl, String userId,
			String orgId) {
		// userId and orgId are skipped when null, empty, or the literal text "null". For example,
		// userId "7" with orgId "null" adds only &userId=7 after the flag 23 query.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("23");
			if (userId != null && !"null".equals(userId)) {
				if (userId.length() > 0) {
					url += "&userId=" + userId;

				}
			}

			if (orgId != null && !"null".equals(orgId)) {
				if (orgId.length() > 0) {
					url += "&orgId=" + orgId;

				}
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * Reads the base address from esa/esa.txt under the SD path given by FileUtils, creating the
	 * esa directory first if it is absent. The path is joined with concat and no separator, so
	 * getSDPATH's value must already end in one for the directory to sit inside it. Returns true
	 * only when the read yields a non-empty string. With no SD path nothing is read and url keeps
	 * its previous value.
	 */
	private static boolean readConfiguration() {
		boolean fal = false;
		FileUtils fileUtils = new FileUtils();
		String path = fileUtils.getSDPATH();
		if (path != null && !"".equals(path)) {
			String pathesa = path.concat("esa");
			if (!fileUtils.isFileExist(pathesa)) {
				fileUtils.creatSDDir1(pathesa);
			}
			String configurationFilePath = pathesa + "/esa.txt";
			// Assigned straight into the shared field, so a failed read replaces the previous base
			// as well. Callers set url to null themselves when this returns false.
			url = fileUtils.readdata(configurationFilePath);
			if (url != null && !"".equals(url)) {
				fal = true;
			}
		}

		return fal;
	}

	public static String getURLAlert(String username, String oldpassword,
			String newpassword) {
		// Adds /DocumentServlet to the configured base, then account, password and newpassword,
		// each only when non-null. alertUrl is not called, so no sys, flag, sofft or isPDFORWEB
		// parameters appear.
		boolean fal = readConfiguration();
		if (fal) {
			url += "/DocumentServlet";
			if (username != null) {
				url += "&account=" + username;
			}
			if (oldpassword != null) {
				url += "&password=" + oldpassword;
			}
			if (newpassword != null) {
				url += "&newpassword=" + newpassword;
			}

		} else {
			url = null;
		}
		return url;
	}

	public static String getNewFileListUrl(String conUrl, String docname,
			String userId, String tag) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 24 routes to /DocumentServlet. docname, userId and tag then follow, each
			// skipped only when null.
			alertUrl("24");
			if (docname != null)
				url = url + "&docname=" + docname;
			if (userId != null)
				url = url + "&userId=" + userId;
			if (tag != null)
				url += "&tag=" + tag;
		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchFileListUrl(String conUrl) {
		// The flags 84 to 95 used by this and the following search builders all fall in alertUrl's
		// 61 to 100 band. Every one of these builders therefore targets /ExtraServlet and adds no
		// extra parameters.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("84");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractFileListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("88");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchFileSignListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("85");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchFileDownListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("86");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractSignFileListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("89");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractDownFileListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("90");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractFlowListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("91");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchNewContractAccessoryListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("92");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractAccessorySignListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("93");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchDownLoadContractAccessoryListUrl(
			String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("94");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSearchContractAccessoryFlowListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("95");

		} else {
			url = null;
		}
		return url;
	}

	public static String getSelectUserUrl(String conUrl, String userId,
			String orgId) {
		// Flag 25, with the same null, empty and "null" filtering of userId and orgId as
		// getOrgTreeUrl.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("25");
			if (userId != null && !"null".equals(userId)) {
				if (userId.length() > 0) {
					url += "&userId=" + userId;

				}
			}

			if (orgId != null && !"null".equals(orgId)) {
				if (orgId.length() > 0) {
					url += "&orgId=" + orgId;

				}
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getUserListUrl(String conUrl, String userId,
			String orgId, String page) {
		// Flag 31, a /DocumentServlet flag. userId, orgId and page each go through the null, empty
		// and "null" filter before being appended.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("31");

			if (userId != null && !"null".equals(userId)) {
				if (userId.length() > 0) {
					url += "&userId=" + userId;

				}
			}

			if (orgId != null && !"null".equals(orgId)) {
				if (orgId.length() > 0) {
					url += "&orgId=" + orgId;
				}
			}

			if (page != null && !"null".equals(page)) {
				if (page.length() > 0) {
					url += "&page=" + page;
				}
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取印章图片信息
	 * 
	 * @param conUrl
	 * @param sealId
	 * @return
	 */
	public static String getURLSealImg(String conUrl, String sealId) {
		// Flag 32; sealId passes the same three-way filter and is skipped for null, empty or
		// "null".
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("32");
			if (sealId != null && !"null".equals(sealId)) {
				if (sealId.length() > 0) {
					url += "&sealId=" + sealId;
				}
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getSaveNewFileUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("26");

		} else {
			url = null;
		}
		return url;
	}

	public static String getFileDownloadUrl(String conUrl, String status,
			String userId, String page, String tag) {
		// Flag 27. status, userId, page and tag are appended in that order, each skipped only when
		// null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("27");
			if (status != null) {
				url = url + "&status=" + status;
			}
			if (userId != null) {
				url = url + "&userId=" + userId;
			}
			if (page != null) {
				url = url + "&page=" + page;
			}
			if (tag != null) {
				url = url + "&tag=" + tag;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getFileDownloadPageUrl(String conUrl, String docId) {
		// docId is sent under the key Id, not docId.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("28");
			if (docId != null) {
				url += "&Id=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLdowDownloadPdfFile(String conUrl, String userId,
			String docId, String page, String tag, String downstatus) {
		// Flag 29. docId is sent as Id and downstatus as status, after page and tag.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("29");
			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
			if (page != null) {
				url += "&page=" + page;
			}

			if (tag != null) {
				url += "&tag=" + tag;
			}

			if (downstatus != null) {
				url += "&status=" + downstatus;
			}

		} else {
			url = null;
		}
		return url;
	}

	public static String getFileDownloadPageInfoUrl(String conUrl,
			String docId) {
		// Flag 30. The document id travels under the key signId.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("30");
			if (docId != null) {
				url += "&signId=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLdowDownloadAlertStatus(String userId,
			String status) {
		// Configured base with flag 31, the same flag getUserListUrl uses. It appends status
		// before userId.
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("31");
			if (status != null) {
				url += "&status=" + status;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getFileFlowDetail(String conUrl, String docId) {
		// Same flag 28 and Id parameter as getFileDownloadPageUrl, so both return identical URLs
		// for the same base and docId.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("28");
			if (docId != null) {
				url += "&Id=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 文件流程url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getFileFlowListUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("33");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取合同列表信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getNewContractListUrl(String conUrl, String docname,
			String userId) {
		// Flag 34. userId comes before name, and each is skipped when null or empty.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("34");
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
			if (docname != null && !"".equals(docname))
				url += "&name=" + docname;

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取合同信息
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getNewOrDownloadContractInfoUrl(String conUrl,
			String docId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("35");
			if (docId != null) {
				url += "&Id=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getNewOrSignContractInfoUrl(String conUrl,
			String docId, String userId) {
		// Flag 36, followed by Id and then userId when they are non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("36");
			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getSupplyContractUrl(String conUrl, String username,
			String userId) {
		// Flag 37; the username argument is sent under the key name.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("37");
			if (username != null) {
				url += "&name=" + username;
			}

			if (userId != null) {
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 选择合作方
	 * 
	 * @param conUrl
	 * @param userId
	 * @param contractId
	 * @return
	 */
	public static String getSelectContractUrl(String conUrl, String userId,
			String contractId) {
		// The three-argument overload uses flag 38 with userId and aggId. The two-argument
		// overload below uses flag 39 with chainId.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("38");
			if (userId != null) {
				url += "&userId=" + userId;
			}
			if (contractId != null) {
				url += "&aggId=" + contractId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 选择执行方
	 * 
	 * @param conUrl
	 * @param chainId
	 * @return
	 */
	public static String getSelectContractUrl(String conUrl, String chainId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("39");
			if (chainId != null) {
				url += "&chainId=" + chainId;
			}
		} else {
			url = null;
		}
		return url;

	}

	public static String getSaveNewContractUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("40");

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同文件类型获取得到列表的url
	 * 
	 * @param conUrl
	 * @param userId
	 * @param isSignature
	 * @param page
	 * @param tag
	 * @return
	 */
	public static String getURLContractFileList(String conUrl,String userId,
			String isSignature, String page, String tag) {
		// Flag 41 is the first /ContractServlet flag. isSignature is sent as isSign here, whereas
		// getURLPdfFileList sends it as isSignature.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("41");
			if (page != null) {
				url = url + "&page=" + page;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}

			if (isSignature != null) {
				url += "&isSign=" + isSignature;
			}
			if (tag != null) {
				url += "&tag=" + tag;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取合同信息
	 * 
	 * @param conUrl
	 * @param iemi
	 * @param userId
	 * @param contractId
	 * @param operType
	 * @return
	 */
	public static String getURLContractFile(String conUrl, String iemi,
			String userId, String contractId, String operType) {
		// Flag 42. iemi, userId, Id and operType are appended in that order, each only when
		// non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("42");
			if (iemi != null) {
				url += "&iemi=" + iemi;
			}

			if (userId != null) {
				url += "&userId=" + userId;
			}

			if (contractId != null) {
				url += "&Id=" + contractId;
			}

			if (operType != null) {
				url += "&operType=" + operType;
			}

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 重pfx认证图章类型文件获取的列表url
	 * 
	 * @param loginname
	 * @return
	 */
	public static String getURLSealContractList(String loginname) {
		// Configured base with flag 11, the same flag getURLSealFileList uses, followed by
		// loginname.
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("11");
			if (loginname != null) {
				url += "&loginname=" + loginname;
			}
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * 获取印章信息
	 * 
	 * @param conUrl
	 * @param loginname
	 * @return
	 */
	public static String getURLSealContractList(String conUrl, String loginname) {
		// Caller base only. url is assigned inside the check, and an empty base gives null.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("11");
			if (loginname != null) {
				url += "&loginname=" + loginname;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLContractSignature(String conUrl) {
		// Caller base first, falling back to the configured one, with flag 44 in both routes.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("44");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("44");
			} else {
				url = null;
			}
		}
		return url;
	}

	public static String getURLContractWriteEndorse(String conUrl) {

		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("45");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("45");
			} else {
				url = null;
			}
		}
		return url;
	}

	/**
	 * 合同确认
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getURLContractConfirmation(String conUrl, String docId) {

		// Flag 46 in both branches. The caller-base branch sends the id as docId, while the
		// configured-base branch sends it as Id.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("46");
			if (docId != null) {
				url += "&docId=" + docId;
			}
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("46");
				if (docId != null) {
					url += "&Id=" + docId;
				}
			} else {
				url = null;
			}
		}
		return url;
	}

	/**
	 * 合同拒绝签约
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLContractRefuseSign(String conUrl) {

		// Flag 47 with caller-then-file fallback; getURLAccessoryRefuseSign uses the same flag.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("47");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("47");
			} else {
				url = null;
			}
		}

		return url;

	}

	/**
	 * 合同已下载获取的列表url
	 * 
	 * @param conUrl
	 * @param status
	 * @param userId
	 * @param lastpage
	 * @param tag
	 * @return
	 */
	public static String getContractDownloadUrl(String conUrl, String status,
			String userId, String lastpage, String tag) {
		// Flag 48. The lastpage argument is sent under the key page.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("48");
			if (status != null) {
				url = url + "&status=" + status;
			}

			if (userId != null) {
				url = url + "&userId=" + userId;
			}

			if (lastpage != null) {
				url = url + "&page=" + lastpage;
			}

			if (tag != null) {
				url = url + "&tag=" + tag;
			}
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * 合同文件已下载点击后的下载文件请求URL
	 * 
	 * @param conUrl
	 * @param userId
	 * @param docId
	 * @param tag
	 * @return
	 */
	public static String getURLdowDownloadContractFile(String conUrl,
			String userId, String docId, String tag) {
		// Flag 49. Id, userId and tag follow, each only when non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("49");
			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}

			if (tag != null) {
				url += "&tag=" + tag;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同撤销URL
	 * 
	 * @param conUrl
	 * @param docId
	 * @param userId
	 * @return
	 */
	public static String getURLDeleteContractFile(String conUrl, String docId,
			String userId) {
		// Flag 50. The document id is sent as signId.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("50");
			if (docId != null) {
				url += "&signId=" + docId;
			}

			if (userId != null) {
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同流程url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getContractFlowUrl(String conUrl, String docname,
			String userId) {
		// Flag 51. name comes before userId, and both are skipped when null or empty.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("51");
			if (docname != null && !"".equals(docname))
				url += "&name=" + docname;
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;

		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同附件列表信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getNewAccessoryListUrl(String conUrl, String docname,
			String userId) {
		// Flag 52, with userId before name under the same null-or-empty rule.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("52");
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
			if (docname != null && !"".equals(docname))
				url += "&name=" + docname;

		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 撤销合同附件信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getRevocationAccessoryInfoUrl(String conUrl,String docId,String aggId) {
		// Flag 53, followed by Id and then aggId when they are non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("53");
			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (aggId != null) {
				url += "&aggId=" + aggId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同附件信息
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getNewOrDownloadAccessoryInfoUrl(String conUrl,
			String docId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("54");
			if (docId != null) {
				url += "&Id=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同附件信息列表
	 * 
	 * @param conUrl
	 * @param aggId
	 * @return
	 */
	public static String getNewAccessoryList(String conUrl, String aggId) {
		// Flag 55, with aggId appended when it is non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("55");
			if (aggId != null) {
				url += "&aggId=" + aggId;
			}
		} else {
			url = null;
		}
		return url;
	}

	public static String getSaveNewaccessoryUrl(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("56");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 获取合同附件已下载列表
	 * @param conUrl
	 * @param userId
	 * @return
	 */
	public static String getContractAccessoryListUrl(String conUrl, String userId) {
		// Flag 57, with userId appended when it is non-null.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("57");
			if (userId != null)
				url += "&userId=" + userId;
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 合同附件获取得到列表的url
	 * 
	 * @param conUrl
	 * @param iemi
	 * @param userId
	 * @param isSignature
	 * @param page
	 * @param tag
	 * @return
	 */
	public static String getURLAccessoryFileList(String conUrl,String iemi,String userId,
			String isSignature, String page, String tag) {
		// Flag 58. iemi leads here, followed by userId, isSign, page and tag.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("58");
			if (iemi != null) {
				url += "&iemi=" + iemi;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
			if (isSignature != null) {
				url += "&isSign=" + isSignature;
			}
			if (page != null) {
				url += "&page=" + page;
			}
			if (tag != null) {
				url += "&tag=" + tag;
			}
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 获取合同附件信息
	 * 
	 * @param conUrl
	 * @param iemi
	 * @param userId
	 * @param docId
	 * @return
	 */
	public static String getURLAccessoryFile(String conUrl,
			String iemi, String userId, String docId) {
		// Flag 59. The order is userId, Id, iemi, unlike getURLAccessoryFileList.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("59");
			if (userId != null) {
				url += "&userId=" + userId;
			}

			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (iemi != null) {
				url += "&iemi=" + iemi;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * Flag 60 is the last /ContractServlet flag in alertUrl's 41 to 60 band.
	 */
	public static String getURLAccessorySignature(String conUrl) {
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("60");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("60");
			} else {
				url = null;
			}
		}
		return url;
	}

	public static String getURLAccessoryWriteEndorse(String conUrl) {

		// Flag 61 starts the /ExtraServlet band, so this endorsement URL reaches a different
		// servlet from getURLAccessorySignature.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("61");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("61");
			} else {
				url = null;
			}
		}
		return url;
	}

	/**
	 * 合同附件确认
	 * 
	 * @param conUrl
	 * @param docId
	 * @return
	 */
	public static String getURLAccessoryConfirmation(String conUrl, String docId) {

		// Flag 62, with the same docId versus Id split between branches as
		// getURLContractConfirmation.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("62");
			if (docId != null) {
				url += "&docId=" + docId;
			}
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("62");
				if (docId != null) {
					url += "&Id=" + docId;
				}
			} else {
				url = null;
			}
		}
		return url;
	}

	/**
	 * 合同附件拒绝签约
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLAccessoryRefuseSign(String conUrl) {

		// Flag 47, identical to getURLContractRefuseSign, so both produce the same address from
		// the same base.
		if (conUrl != null && !"".equals(conUrl)) {
			url = conUrl;
			alertUrl("47");
		} else {
			boolean fal = readConfiguration();
			if (fal) {
				alertUrl("47");
			} else {
				url = null;
			}
		}

		return url;

	}

	/**
	 * 合同附件已下载获取的列表url
	 * 
	 * @param conUrl
	 * @param status
	 * @param userId
	 * @param page
	 * @param tag
	 * @return
	 */
	public static String getAccessoryDownloadUrl(String conUrl, String status,
			String userId, String page, String tag) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 64, with status, userId, page and tag each appended only when non-null.
			alertUrl("64");
			if (status != null) {
				url = url + "&status=" + status;
			}

			if (userId != null) {
				url = url + "&userId=" + userId;
			}

			if (page != null) {
				url = url + "&page=" + page;
			}
			if (tag != null) {
				url = url + "&tag=" + tag;
			}
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * 获取已下载的合同信息
	 * 
	 * @param docId
	 * @return
	 */
	public static String getContractDownloadPageInfoUrl(String docId) {
		// Configured base with flag 65. docId is sent as signId.
		boolean fal = readConfiguration();
		if (fal) {
			alertUrl("65");
			if (docId != null) {
				url += "&signId=" + docId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同附件已下载点击后的下载文件请求URL
	 * 
	 * @param conUrl
	 * @param userId
	 * @param docId
	 * @return
	 */
	public static String getURLdowDownloadAccessoryFile(String conUrl,
			String userId, String docId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 66, with Id then userId.
			alertUrl("66");
			if (docId != null) {
				url += "&Id=" + docId;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 合同附件流程url
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getAccessoryFlowUrl(String conUrl, String docname,
			String userId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 67, with name then userId, each skipped when null or empty.
			alertUrl("67");
			if (docname != null && !"".equals(docname))
				url += "&name=" + docname;
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 获取附件流程信息
	 * 
	 * @param conUrl
	 * @param agreementId
	 * @return
	 */
	public static String getAccessoryFlowListUrl(String conUrl,
			String agreementId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 82, with agreementId skipped when null or empty.
			alertUrl("82");
			if (agreementId != null && !"".equals(agreementId))
				url += "&agreementId=" + agreementId;
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 签名或者废接口添加的操作日志
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLSignOrDelectLog(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 68 routes to /ExtraServlet with no extra parameters.
			alertUrl("68");
		} else {
			url = null;
		}
		return url;
	}

	public static String getURLServiceTime(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 97 routes to /ExtraServlet with no extra parameters.
			alertUrl("97");
		} else {
			url = null;
		}
		return url;
	}


	public static String getURLalertPFXCert(String conUrl) {
		// Builds flag 105 by hand with /CertServlet; alertUrl would send 105 to /ContractServlet.
		// Like alertUrl, it joins the query with & when the path already contains a ? after
		// position 0.
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			url += "/CertServlet";
			if (url.indexOf("?") > 0) {
				url = url + "&sys=" + sys + "&flag="
						+ 105 + "&sofft=" + sofft + "&isPDFORWEB=" + isPDFORWEB;
			} else {
				url = url + "?sys=" + sys + "&flag=" + 105 + "&sofft="
						+ sofft + "&isPDFORWEB=" + isPDFORWEB;
			}
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 申请证书
	 * @param conUrl
	 * @return
	 */
	public static String getURLApplyCert(String conUrl){
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 101 is in the /CertServlet band; getURLDeviceStart uses the same flag.
			alertUrl("101");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 申请证书更新
	 * @param conUrl
	 * @return
	 */
	public static String getURLUpdataCert(String conUrl){
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 102, also used by getURLDevice.
			alertUrl("102");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 注销证书
	 * @param conUrl
	 * @return
	 */
	public static String getURLCancelCert(String conUrl){
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 103, also used by getURLDeviceSop.
			alertUrl("103");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 获取合同机构信息
	 * 
	 * @param conUrl
	 * @return
	 */
	public static String getURLContractOrgListUrl(String conUrl, String userId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 104, the last of the 101 to 104 /CertServlet flags, followed by userId when it
			// is non-empty.
			alertUrl("104");
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 提交审批
	 * @param conUrl
	 * @param docId
	 * @param userId
	 * @return
	 */
	public static String getURLsubmitApprove(String conUrl, String docId,String userId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 105 routes through alertUrl to /ContractServlet. getURLsubmitSign builds the
			// identical URL from the same arguments.
			alertUrl("105");
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
			if (docId != null && !"".equals(docId))
				url += "&docId=" + docId;
		} else {
			url = null;
		}
		return url;
	}
	/**
	 * 提交批准
	 * @param conUrl
	 * @param docId
	 * @param userId
	 * @return
	 */
	public static String getURLsubmitSign(String conUrl, String docId,String userId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			alertUrl("105");
			if (userId != null && !"".equals(userId))
				url += "&userId=" + userId;
			if (docId != null && !"".equals(docId))
				url += "&docId=" + docId;
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 再次申请证书
	 * @param conUrl
	 * @return
	 */
	public static String getURLapplyCertUpdate(String conUrl) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 106 is the only /CertServlet flag outside 101 to 104.
			alertUrl("106");
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 获取合同应用签名列表
	 * @param conUrl
	 * @param userId
	 * @param isSignature
	 * @param page
	 * @param tag
	 * @return
	 */
	public static String getURLContractAppList(String conUrl,String userId,
										String isSignature, String page, String tag) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 107 is mapped to /ContractServlet, then page, userId, isSign and tag follow.
			alertUrl("107");
			if (page != null) {
				url += "&page=" + page;
			}
			if (userId != null) {
				url += "&userId=" + userId;
			}
			if (isSignature != null) {
				url += "&isSign=" + isSignature;
			}
			if (tag != null) {
				url += "&tag=" + tag;
			}

		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 生成合同应用签名pdf
	 * @param conUrl
	 * @return
	 */
	public static String getURLSaveAppContractPDFFile(String conUrl) {
		url = conUrl;
		if(conUrl!=null&&!"".equals(conUrl)){
			// Flag 108, the highest flag alertUrl assigns a servlet to, routes to
			// /ContractServlet.
			alertUrl("108");
			
		}else{
			url=null;
		}
		return url;
	}
	
	/**
	 * 自助开通
	 * @param conUrl
	 * @param loginname
	 * @param userId
	 * @return
	 */
	public static String getURLDeviceStart(String conUrl,String loginname,String userId) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 101 as in getURLApplyCert. loginname and userId are added only when non-empty.
			alertUrl("101");
			if (loginname != null && !"".equals(loginname)){
				url += "&loginname=" + loginname;
			}
			if (userId != null && !"".equals(userId)){
				url += "&userId=" + userId;
			}
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 自助开通设备id
	 * @param conUrl
	 * @param loginname
	 * @return
	 */
	public static String getURLDevice(String conUrl,String loginname ) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 102 as in getURLUpdataCert, plus a non-empty loginname.
			alertUrl("102");
			if (loginname != null && !"".equals(loginname)){
				url += "&loginname=" + loginname;
			}
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 设置sop方式
	 * @param conUrl
	 * @param loginname
	 * @return
	 */
	public static String getURLDeviceSop(String conUrl,String loginname ) {
		url = conUrl;
		if (conUrl != null && !"".equals(conUrl)) {
			// Flag 103 as in getURLCancelCert, plus a non-empty loginname.
			alertUrl("103");
			if (loginname != null && !"".equals(loginname)){
				url += "&loginname=" + loginname;
			}
		} else {
			url = null;
		}
		return url;
	}
	
	/**
	 * 按接口标识追加对应的servlet路径和公共参数
	 * 
	 * @param falg
	 */
	private static void alertUrl(String falg) {
		// Every caller passes a numeric literal; a non-numeric flag would throw
		// NumberFormatException here. url must already hold a non-null base.
		int num = Integer.parseInt(falg);
		// The bands are checked independently. 1 to 20, 22, 98 and 99 map to /MobileServlet; 21 to
		// 40 except 22 map to /DocumentServlet; 41 to 60, 105, 107 and 108 map to
		// /ContractServlet.
		if ((num >= 1 && num <= 20) || num == 22||num==99||num==98) {
			url += "/MobileServlet";
		}
		if ((num >= 21 && num <= 40) && num != 22) {
			url += "/DocumentServlet";
		}
		if ((num >= 41 && num <= 60)||num==105||num==107||num==108) {
			url += "/ContractServlet";
		}
		// This band includes 100, used by getURLCertTestfo. A flag matching no band, such as 109,
		// gets no path segment, only the query.
		if (num >= 61 && num <= 100) {
			url += "/ExtraServlet";
		}
		// The && binds tighter than ||, so this reads as 101 to 104, or 106.
		if (num > 100&&num < 105 || num == 106) {
			url += "/CertServlet";
		}

		// A base already holding a query after position 0 gets the shared parameters joined with
		// &. Otherwise they start with ?, for example
		// B/ContractServlet?sys=2&flag=41&sofft=3&isPDFORWEB=2.
		if (url.indexOf("?") > 0) {
			url = url + "&sys=" + sys + "&flag=" + falg
					+ "&sofft=" + sofft + "&isPDFORWEB=" + isPDFORWEB;
		} else {
			url = url + "?sys=" + sys + "&flag=" + falg + "&sofft="
					+ sofft + "&isPDFORWEB=" + isPDFORWEB;
		}
// Logged before the caller appends its own parameters, so the log shows only the base, servlet
// path and shared query.
Log.i("SqlServlet","url---->"+url);
	}

	/**
	 * Sets the sofft value for every URL built afterwards; it does not change URLs already
	 * returned.
	 */
	public static void setSofft(String appVERSION) {
		sofft = appVERSION;
	}
}
