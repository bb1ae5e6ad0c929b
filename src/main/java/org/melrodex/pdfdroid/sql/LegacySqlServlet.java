/*
 * Builds request URLs for the back-end servlets. Every builder first calls readConfiguration,
 * which reloads the base address from esa.txt into the static url field. The builder then appends
 * a servlet path (MobileServlet, DocumentServlet, ContractServlet or ExtraServlet) and its query
 * parameters, and most end with alertUrl, which adds the fixed sys and sofft values and a numeric
 * flag. The finished string is returned and also left in url, so one build must finish before the
 * next begins. When no storage path exists, most builders return null.
 */
package org.melrodex.pdfdroid.sql;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.melrodex.pdfdroid.analysis.FileUtils;

public class LegacySqlServlet
{
	/**
	 * Shared working buffer for every builder. readConfiguration replaces it on each call, the
	 * builder appends to it, and its final value is what gets returned.
	 */
	private static String url = "http://192.168.1.155:8080/APWebPF";
	/**
	 * Fixed values that alertUrl appends as sofft and sys to every URL passing through it.
	 */
	private static String sofft = "1";
	private static String sys = "2";

	/**
	 * 登录
	 */
	public static String getURLLogin(String iemi, String u)
	{
		// Unlike the other builders, this adds no servlet path and no alertUrl suffix. The result
		// is the configured base, with ?u= and the value appended only when u is not null.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			if (null != u)
			{
				url = url + "?u=" + u;
			}
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 验证用户登录
	 */
	public static String getURLUserLogin(String iemi, String UserName, String Pwd)
	{
		// Only this builder URL-encodes its values and picks ? or & through querySeparator, so any
		// subset of the three arguments still forms a valid query. For example, a name alone gives
		// /MobileServlet?UserName=...&sys=2&flag=1&sofft=1.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (iemi != null && !"".equals(iemi))
			{
				url += "?EquId=" + encodeParam(iemi);
			}
			if (UserName != null && !"".equals(UserName))
			{
				url += querySeparator() + "UserName=" + encodeParam(UserName);
			}
			if (Pwd != null && !"".equals(Pwd))
			{
				url += querySeparator() + "Pwd=" + encodeParam(Pwd);
			}
			alertUrl("1");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 注册(用户信息)
	 */
	public static String getURLRegisterUserInfo(String imei, String unameregister, String upasswordregister, String idcardregister,
			String phoneregister, String equipment)
	{
		// Flag 2. EquId opens the query with ?. The other non-empty fields follow with & in the
		// order Pwd, idcardregister, Type, PhoneNum and UserName, unencoded.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (imei != null && !"".equals(imei))
			{
				url += "?EquId=" + imei;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}
			if (idcardregister != null && !"".equals(idcardregister))
			{
				url += "&idcardregister=" + idcardregister;
			}
			if (equipment != null && !"".equals(equipment))
			{
				url += "&Type=" + equipment;
			}
			if (phoneregister != null && !"".equals(phoneregister))
			{
				url += "&PhoneNum=" + phoneregister;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			alertUrl("2");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 注册(安全证书)
	 */
	public static String getURLRegisterCertInfo(String imei, String unameregister, String upasswordregister, String equipment)
	{
		// Flag 3. The device id opens the query, and a non-empty name and password follow with &.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (imei != null && !"".equals(imei))
			{
				url += "?EquId=" + imei;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}

			alertUrl("3");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 锁定设备
	 */
	public static String getURLbLockingInfo(String imei, String unameregister, String upasswordregister, String equipment)
	{
		// Same query shape as the certificate-registration URL; only flag 4 tells it apart.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (imei != null && !"".equals(imei))
			{
				url += "?EquId=" + imei;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}

			alertUrl("4");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取安全证书列表
	 */
	public static String getURLDownloadCertInfoList(String imei, String unameregister, String upasswordregister, String equipment)
	{
		// Same EquId, UserName and Pwd query again, with flag 5.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (imei != null && !"".equals(imei))
			{
				url += "?EquId=" + imei;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}

			alertUrl("5");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 下载安全证书
	 */
	public static String getURLDownloadCertInfo(String certId, String imei, String unameregister, String upasswordregister)
	{
		// Flag 6. Here certNum opens the query, and EquId, UserName and Pwd follow.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (certId != null && !"".equals(certId))
			{
				url += "?certNum=" + certId;
			}
			if (imei != null && !"".equals(imei))
			{
				url += "&EquId=" + imei;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}

			alertUrl("6");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 修改安全证书
	 */
	public static String getURLUpdataCertInfo(String imei, String unameregister, String upasswordregister, String equipment)
	{
		// Flag 7, with the EquId, UserName and Pwd query shape.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/MobileServlet";
			if (imei != null && !"".equals(imei))
			{
				url += "?EquId=" + imei;
			}
			if (unameregister != null && !"".equals(unameregister))
			{
				url += "&UserName=" + unameregister;
			}
			if (upasswordregister != null && !"".equals(upasswordregister))
			{
				url += "&Pwd=" + upasswordregister;
			}

			alertUrl("7");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取文件列表
	 */

	public static String getURLPdfFileList(String iemi, String userId, String isSignature)
	{

		// Flag 8. Each parameter goes through querySeparator. Only null skips a parameter, so an
		// empty string still adds its key with an empty value.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (iemi != null)
			{
				url += querySeparator() + "iemi=" + iemi;
			}
			if (userId != null)
			{
				url += querySeparator() + "userId=" + userId;
			}
			if (isSignature != null)
			{
				url += querySeparator() + "isSignature=" + isSignature;
			}
			alertUrl("8");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取单个文档
	 */
	public static String getURLPdfFile(String iemi, String docId)
	{
		// Flag 9. docId is the only request parameter, and the finished URL is logged.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (docId != null)
			{
				url += "?docId=" + docId;
			}
			alertUrl("9");
			System.out.println("取单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 预览单个文档
	 */
	public static String getURLPreviewPdfFile(String docId)
	{
		// Same docId query as getURLPdfFile, but with flag 10.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (docId != null)
			{
				url += "?docId=" + docId;
			}
			alertUrl("10");
			System.out.println("预览单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取印章列表
	 */
	public static String getURLSealFileList(String iemi, String loginname)
	{
		// Flag 11, with loginname as the only parameter.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (loginname != null)
			{
				url += "?loginname=" + loginname;
			}
			alertUrl("11");
			System.out.println("取印章列表 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 签章(生成文字签)
	 */
	public static String getURLAddWtrting(String imei, String sealId, String docId, String position, String nativephone)
	{
		// Flag 12. sealId opens the query, and docId, position, imei and nativephone follow with
		// &. Each is added only when not null and is not encoded.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/MobileServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}

			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("12");
			System.out.println("签章 url------>" + url);

		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 签字
	 */
	public static String getURLSignature(String imei, String sealId, String docId, String position, String nativephone)
	{
		// Same five-parameter query as getURLAddWtrting, distinguished only by flag 13.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/MobileServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}

			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("13");
			System.out.println("签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 拒绝签章的原因
	 */
	public static String getURLFileRefuseSign(String iemi, String loginname, String docId, String refuseSign)
	{
		// Flag 14. loginname opens the query, followed by docId and the refusal text refuseSign.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (loginname != null)
			{
				url += "?loginname=" + loginname;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (refuseSign != null)
			{
				url += "&refuseSign=" + refuseSign;
			}
			alertUrl("14");
			System.out.println("拒绝签章的原因 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 系统外文档文字批注
	 */
	public static String getURLOutAddWriting()
	{
		// Has no request parameters, so alertUrl starts the query itself with
		// ?sys=2&flag=15&sofft=1.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			alertUrl("15");
			System.out.println("系统外文档文字批注 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 文档手写批注
	 */
	public static String getURLFileWriteEndorse(String imei, String sealId, String docId, String position, String nativephone)
	{

		// Same five-parameter signing query on /MobileServlet, with flag 16.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/MobileServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("16");
			System.out.println("文档手写批注 url------>" + url);

		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 签字
	 */
	public static String getURLSignature()
	{
		// Parameterless overload that yields only the servlet path and the suffix with flag 17.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";

			alertUrl("17");
			System.out.println("签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 文档手写批注
	 */
	public static String getURLWriteEndorse()
	{
		// Parameterless; servlet path plus the suffix with flag 18.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			alertUrl("18");
			System.out.println("签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取印章
	 */
	public static String getURLSealFile(String iemi, String sealtype, String loginname, String sealcode)
	{
		// Flag 19. sealType opens the query, followed by loginname and sealcode.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (sealtype != null)
			{
				url += "?sealType=" + sealtype;
			}
			if (loginname != null)
			{
				url += "&loginname=" + loginname;
			}
			if (sealcode != null)
			{
				url += "&sealcode=" + sealcode;
			}

			alertUrl("19");
			System.out.println("取印章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 验证
	 */
	public static String getURLConfirmation(String iemi, String docId)
	{
		// Flag 20, with docId as the only parameter.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/MobileServlet";
			if (docId != null)
			{
				url += "?docId=" + docId;
			}
			alertUrl("20");
			System.out.println("验证 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 验证（配置的地址为空时返回空串）
	 */
	public static String getURLConfirmation()
	{
		// Three outcomes. A non-empty base gets /DocumentServlet and flag 21; an empty base is
		// returned as the empty string; anything else gives null. When readConfiguration fails it
		// leaves url as the previous call set it, so the empty-string test then sees that earlier
		// value.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal && !"".equals(url))
		{
			url += "/DocumentServlet";
			alertUrl("21");
		}
		else if ("".equals(url))
		{
			url = "";
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 验证链接
	 */
	public static String getURLConfirmationLink()
	{
		// Same three-way rule as getURLConfirmation, but with /MobileServlet and flag 22. The
		// final value is printed in every case.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal && !"".equals(url))
		{
			url += "/MobileServlet";
			alertUrl("22");
		}
		else if ("".equals(url))
		{
			url = "";
		}
		else
		{
			url = null;
		}
		System.out.println(url);
		return url;
	}

	/**
	 * 结束签章
	 */
	public static String getURLSignatureEnd(String status, String docId)
	{
		// Flag 23 on /DocumentServlet. docId opens the query, then status follows.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?docId=" + docId;
			}
			if (status != null)
			{
				url += "&status=" + status;
			}
			alertUrl("23");
			System.out.println("结束签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * Finds the storage path through FileUtils and creates an esa folder there if it is missing.
	 * It then reads esa.txt from that folder into url and returns true. With a null or empty path
	 * it returns false and leaves url unchanged. Because each builder starts here, text appended
	 * by one successful build never carries into the next.
	 */
	private static boolean readConfiguration()
	{
		// 读取本地的配置文件，获取服务器配置
		boolean fal = false;
		FileUtils fileUtils = new FileUtils();
		String path = fileUtils.getSDPATH();
		if (path != null && !"".equals(path))
		{
			System.out.println("读取访问后台的文件配置" + path);
			path += "esa";
			if (!fileUtils.isFileExist(path))
			{
				fileUtils.creatSDDir1(path);
			}
			path += "/esa.txt";
			// Whatever readdata returns replaces url entirely, discarding anything earlier
			// builders appended.
			url = fileUtils.readdata(path);
			fal = true;
		}
		else
		{
			fal = false;
		}
		return fal;
	}

	/**
	 * 修改密码
	 */
	public static String getURLAlert(String username, String oldpassword, String newpassword)
	{
		// Never calls alertUrl, so the result carries no sys, flag or sofft values.
		boolean fal = readConfiguration();
		if (fal)
		{
			url += "/DocumentServlet";
			if (username != null)
			{
				url += "?account=" + username;
			}
			if (oldpassword != null)
			{
				url += "&password=" + oldpassword;
			}
			// The log mask password=[^&]* also matches inside newpassword, so
			// account=a&password=x&newpassword=y is logged as
			// account=a&password=***&newpassword=***.
			if (newpassword != null)
			{
				url += "&newpassword=" + newpassword;
			}
			// 日志中隐藏密码
			System.out.println("修改密码 url------>" + url.replaceAll("password=[^&]*", "password=***"));
		}
		else
		{
			url = null;
		}
		return url;
	}

	/********************************** 文件流程 **************************************************************/

	/**
	 * 文件列表获取
	 * 
	 */
	public static String getNewFileListUrl(String docname, String userId)
	{
		// Flag 24. docname opens the query, then userId follows.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docname != null)
			{
				url += "?docname=" + docname;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("24");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 选择同事（选择同事列表）
	 */

	public static String getSelectUserUrl(String username)
	{
		// Flag 25, with name as the only parameter.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (username != null)
			{
				url += "?name=" + username;
			}
			alertUrl("25");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 创建新文件上传
	 */

	public static String getSaveNewFileUrl(String userId, String docname, String PersonIds, String receiveuserId)
	{
		// Flag 26. The query order is userId, PersonIds, receiveuserId, docname, and the URL is
		// logged.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}
			if (PersonIds != null)
			{
				url += "&PersonIds=" + PersonIds;
			}
			if (receiveuserId != null)
			{
				url += "&receiveuserId=" + receiveuserId;
			}
			if (docname != null)
			{
				url += "&docname=" + docname;
			}
			alertUrl("26");
			System.out.println("新建文件模块  上传文件" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 文件下载列表
	 */
	public static String getFileDownloadUrl(String status, String userId)
	{
		// Flag 27, with status then userId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (status != null)
			{
				url += "?status=" + status;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("27");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 获取单个文档详细
	 */
	public static String getFileDownloadPageUrl(String docId)
	{
		// Flag 28. The document id is sent under the key Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("28");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 下载单个文档
	 */
	public static String getURLdowDownloadPdfFile(String userId, String docId)
	{
		// Flag 29, with Id then userId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("29");
			System.out.println("取单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 搜索下载文件基本信息
	 */
	public static String getFileDownloadPageInfoUrl(String docId)
	{
		// Flag 30. The id goes under signId rather than Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?signId=" + docId;
			}
			alertUrl("30");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 修改文档下载状态
	 */
	public static String getURLdowDownloadAlertStatus(String userId, String status)
	{
		// Flag 31. Same status and userId query as getFileDownloadUrl.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (status != null)
			{
				url += "?status=" + status;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("31");
			System.out.println("修改文档下载状态 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 获取流程详细
	 */
	public static String getFileFlowDetail(String docId)
	{
		// Flag 32, with Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("32");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 取文件流程列表
	 */
	public static String getFileFlowListUrl()
	{
		// Parameterless; the DocumentServlet path plus the suffix with flag 33.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url = url + "/DocumentServlet";
			alertUrl("33");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ① 获取新建合同文件列表
	 */
	public static String getNewContractListUrl(String docname, String userId)
	{
		// Flag 34. Empty strings are skipped as well as nulls. userId opens the query, then name
		// follows.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (userId != null && !"".equals(userId))
			{
				url += "?userId=" + userId;
			}
			if (docname != null && !"".equals(docname))
			{
				url += "&name=" + docname;
			}
			alertUrl("34");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ③下载合同(获取单个合同信息)
	 */
	public static String getNewOrDownloadContractInfoUrl(String docId)
	{
		// Flag 35, with Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("35");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑨搜索已签章的合同信息
	 */
	public static String getNewOrSignContractInfoUrl(String docId)
	{
		// Same Id query, with flag 36.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("36");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ②补充合同（选择同事列表）
	 */
	public static String getSupplyContractUrl(String username, String userId)
	{
		// Flag 37, with name then userId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (username != null)
			{
				url += "?name=" + username;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("37");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ④选择合同
	 */
	public static String getSelectContractUrl(String userId, String contractId)
	{
		// Flag 38. The contract id is sent under aggId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}

			if (contractId != null)
			{
				url += "&aggId=" + contractId;
			}
			alertUrl("38");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑤选择合同
	 */
	public static String getSelectContractUrl(String chainId)
	{
		// One-argument overload with flag 39, sending chainId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (chainId != null)
			{
				url += "?chainId=" + chainId;
			}
			alertUrl("39");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑥创建文件上传
	 */
	public static String getSaveNewContractUrl(String userId, String docname, String PersonIds, String receiveuserId)
	{
		// Same upload query as getSaveNewFileUrl, with flag 40.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/DocumentServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}
			if (PersonIds != null)
			{
				url += "&PersonIds=" + PersonIds;
			}
			if (receiveuserId != null)
			{
				url += "&receiveuserId=" + receiveuserId;
			}
			if (docname != null)
			{
				url += "&docname=" + docname;
			}
			alertUrl("40");
			System.out.println("新建文件模块  上传文件" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ①取合同文件列表
	 */

	public static String getURLContractFileList(String iemi, String userId, String isSignature)
	{

		// First of the /ContractServlet builders. Flag 41. Each parameter goes through
		// querySeparator, and the signed flag is sent as isSign.
		boolean fal = readConfiguration();
		System.out.println("取合同文件列表" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (iemi != null)
			{
				url += querySeparator() + "iemi=" + iemi;
			}
			if (userId != null)
			{
				url += querySeparator() + "userId=" + userId;
			}
			if (isSignature != null)
			{
				url += querySeparator() + "isSign=" + isSignature;
			}
			alertUrl("41");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑤取合同
	 */
	public static String getURLContractFile(String iemi, String userId, String contractId)
	{
		// Flag 42. iemi, userId and Id are joined through querySeparator, so whichever comes first
		// gets ?.
		boolean fal = readConfiguration();
		System.out.println("从服务器端获取合同文件" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (iemi != null)
			{
				url += querySeparator() + "iemi=" + iemi;
			}
			if (userId != null)
			{
				url += querySeparator() + "userId=" + userId;
			}
			if (contractId != null)
			{
				url += querySeparator() + "Id=" + contractId;
			}
			alertUrl("42");
		}
		else
		{
			url = null;
		}
		return url;

	}

	/**
	 * ⑦取合同签章印章列表
	 */
	public static String getURLSealContractList(String iemi, String loginname)
	{
		// Flag 43, with loginname.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (loginname != null)
			{
				url += "?loginname=" + loginname;
			}
			alertUrl("43");
			System.out.println("取合同签章印章列表 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑧签章
	 */
	public static String getURLContractSignature(String imei, String sealId, String docId, String position, String nativephone)
	{
		// Five-parameter signing query on /ContractServlet, with flag 44.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/ContractServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}

			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("44");
			System.out.println("签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑩合同手写批注
	 */
	public static String getURLContractWriteEndorse(String imei, String sealId, String docId, String position, String nativephone)
	{

		// Same five parameters on /ContractServlet, with flag 45.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/ContractServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("45");
			System.out.println("合同手写批注 url------>" + url);

		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑪验证并签
	 */
	public static String getURLContractConfirmation(String iemi, String docId)
	{
		// Flag 46, with Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("46");
			System.out.println("验证 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑩拒绝签章的原因
	 */
	public static String getURLContractRefuseSign(String iemi, String loginname, String docId, String refuseSign)
	{
		// Flag 47, with loginname, docId and refuseSign.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (loginname != null)
			{
				url += "?loginname=" + loginname;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (refuseSign != null)
			{
				url += "&refuseSign=" + refuseSign;
			}
			alertUrl("47");
			System.out.println("拒绝签章的原因 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ②合同下载列表
	 */
	public static String getContractDownloadUrl(String status, String userId)
	{
		// Prints a fixed message rather than the fal value. Flag 48, with status then userId.
		boolean fal = readConfiguration();
		System.out.println("合同下载模块  合同文件列表");
		if (fal)
		{
			url += "/ContractServlet";
			if (status != null)
			{
				url += "?status=" + status;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("48");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ③下载合同
	 */
	public static String getURLdowDownloadContractFile(String userId, String docId)
	{
		// Flag 49, with Id then userId.
		boolean fal = readConfiguration();
		System.out.println("获取合同文件");
		if (fal)
		{
			url += "/ContractServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("49");
			System.out.println("取单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑥删除合同文件
	 */
	public static String getURLDeleteContractFile(String docId, String userId)
	{
		// Flag 50. The contract id goes under signId.
		boolean fal = readConfiguration();
		System.out.println("合同下载模块 删除合同文件");
		if (fal)
		{
			url += "/ContractServlet";
			if (docId != null)
			{
				url += "?signId=" + docId;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("50");
			System.out.println("取单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑦合同流程列表
	 */
	public static String getContractFlowUrl(String docname, String userId)
	{
		// Flag 51. A non-empty name opens the query, then a non-empty userId follows.
		boolean fal = readConfiguration();
		System.out.println("合同下载模块  合同流程跟踪列表");
		if (fal)
		{
			url += "/ContractServlet";
			if (docname != null && !"".equals(docname))
			{
				url += "?name=" + docname;
			}
			if (userId != null && !"".equals(userId))
			{
				url += "&userId=" + userId;
			}
			alertUrl("51");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 1新建附件文件列表获取
	 */

	public static String getNewAccessoryListUrl(String docname, String userId)
	{
		// Same query shape as getNewContractListUrl, with flag 52.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (userId != null && !"".equals(userId))
			{
				url += "?userId=" + userId;
			}
			if (docname != null && !"".equals(docname))
			{
				url += "&name=" + docname;
			}
			alertUrl("52");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 3下载附件 （获取单个附件的详细(搜索单附件的信息)）
	 */
	public static String getRevocationAccessoryInfoUrl(String docId,String aggId)
	{
		// Flag 53, with Id then aggId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			if (aggId != null)
			{
				url += "&aggId=" + aggId;
			}
			alertUrl("53");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 3下载附件 ： 获取单个附件的详细(搜索单附件的信息)
	 */
	public static String getNewOrDownloadAccessoryInfoUrl(String docId)
	{
		// Flag 54, with Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("54");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 2选择附件 (取获取的附件列表)
	 */
	public static String getNewAccessoryList(String aggId)
	{
		// Flag 55, with aggId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (aggId != null)
			{
				url += "?aggId=" + aggId;
			}
			alertUrl("55");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 2上传附件 ：创建文件上传
	 */
	public static String getSaveNewaccessoryUrl(String userId, String docname, String PersonIds, String receiveuserId)
	{
		// Same upload query as getSaveNewFileUrl, with flag 56.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}
			if (PersonIds != null)
			{
				url += "&PersonIds=" + PersonIds;
			}
			if (receiveuserId != null)
			{
				url += "&receiveuserId=" + receiveuserId;
			}
			if (docname != null)
			{
				url += "&docname=" + docname;
			}
			alertUrl("56");
			System.out.println("新建文件模块  上传文件" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 1附件签章附件列表
	 */
	public static String getContractAccessoryListUrl(String userId)
	{
		// Flag 57, with userId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}
			alertUrl("57");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ①取附件文件列表
	 */

	public static String getURLAccessoryFileList(String iemi, String userId, String isSignature)
	{
		// Same querySeparator-based list query as getURLContractFileList, with flag 58.
		boolean fal = readConfiguration();
		System.out.println("取附件文件列表" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (iemi != null)
			{
				url += querySeparator() + "iemi=" + iemi;
			}
			if (userId != null)
			{
				url += querySeparator() + "userId=" + userId;
			}
			if (isSignature != null)
			{
				url += querySeparator() + "isSign=" + isSignature;
			}
			alertUrl("58");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件 ⑤附件 签章模块 获取附件文件
	 */
	public static String getURLAccessoryFile(String iemi, String userId, String docId)
	{
		// Flag 59, in the fixed order userId, Id, iemi.
		boolean fal = readConfiguration();
		System.out.println("附件 签章模块  获取附件文件" + fal);
		if (fal)
		{
			url += "/ContractServlet";
			if (userId != null)
			{
				url += "?userId=" + userId;
			}
			if (docId != null)
			{
				url += "&Id=" + docId;
			}
			if (iemi != null)
			{
				url += "&iemi=" + iemi;
			}
			alertUrl("59");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件⑧签章
	 */
	public static String getURLAccessorySignature(String imei, String sealId, String docId, String position, String nativephone)
	{
		// Five-parameter signing query, with flag 60, still on /ContractServlet.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/ContractServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}

			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("60");
			System.out.println("签章 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件 ⑩附件手写批注
	 */
	public static String getURLAccessoryWriteEndorse(String imei, String sealId, String docId, String position, String nativephone)
	{

		// The remaining attachment builders use /ExtraServlet. This one has flag 61.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);

		if (fal)
		{
			url += "/ExtraServlet";
			if (sealId != null)
			{
				url += "?sealId=" + sealId;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (position != null)
			{
				url += "&position=" + position;
			}
			if (imei != null)
			{
				url += "&imei=" + imei;
			}
			if (nativephone != null)
			{
				url += "&nativephone=" + nativephone;
			}
			alertUrl("61");
			System.out.println("附件手写批注 url------>" + url);

		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ⑪验证并签
	 */
	public static String getURLAccessoryConfirmation(String iemi, String docId)
	{
		// Flag 62, with Id.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ExtraServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			alertUrl("62");
			System.out.println("验证 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件 ⑩签章拒绝原因
	 */
	public static String getURLAccessoryRefuseSign(String iemi, String loginname, String docId, String refuseSign)
	{
		// Flag 63, with the loginname, docId and refuseSign query.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ExtraServlet";
			if (loginname != null)
			{
				url += "?loginname=" + loginname;
			}
			if (docId != null)
			{
				url += "&docId=" + docId;
			}
			if (refuseSign != null)
			{
				url += "&refuseSign=" + refuseSign;
			}
			alertUrl("63");
			System.out.println("拒绝签章的原因 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件 ②附件 下载 模块
	 */
	public static String getAccessoryDownloadUrl(String status, String userId)
	{
		// Flag 64, with status then userId.
		boolean fal = readConfiguration();
		System.out.println("附件下载模块  附件文件列表");
		if (fal)
		{
			url += "/ExtraServlet";
			if (status != null)
			{
				url += "?status=" + status;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("64");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ③下载 ：搜索已签章的合同信息（获取单个合同的详细）
	 */
	public static String getContractDownloadPageInfoUrl(String docId)
	{
		// Flag 65, with signId.
		boolean fal = readConfiguration();
		System.out.println("fal----------->" + fal);
		if (fal)
		{
			url += "/ExtraServlet";
			if (docId != null)
			{
				url += "?signId=" + docId;
			}
			alertUrl("65");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * ③下载文件 ：下载文件（取单个文档）
	 */
	public static String getURLdowDownloadAccessoryFile(String userId, String docId)
	{
		// Flag 66, with Id then userId.
		boolean fal = readConfiguration();
		System.out.println("获取附件文件");
		if (fal)
		{
			url += "/ExtraServlet";
			if (docId != null)
			{
				url += "?Id=" + docId;
			}
			if (userId != null)
			{
				url += "&userId=" + userId;
			}
			alertUrl("66");
			System.out.println("取单个文档 url------>" + url);
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * 附件流程模块
	 */
	public static String getAccessoryFlowUrl(String docname, String userId)
	{
		// Flag 67. A non-empty name opens the query, then a non-empty userId follows.
		boolean fal = readConfiguration();
		System.out.println("附件流程模块  附件流程跟踪列表");
		if (fal)
		{
			url += "/ExtraServlet";
			if (docname != null && !"".equals(docname))
			{
				url += "?name=" + docname;
			}
			if (userId != null && !"".equals(userId))
			{
				url += "&userId=" + userId;
			}
			alertUrl("67");
		}
		else
		{
			url = null;
		}
		return url;
	}

	/**
	 * Returns & once url already holds a ? after its first character, otherwise ?. For example,
	 * .../MobileServlet gives ? and .../MobileServlet?EquId=1 gives &.
	 */
	private static String querySeparator()
	{
		return url.indexOf("?") > 0 ? "&" : "?";
	}

	/**
	 * Percent-encodes with UTF-8, so a space becomes + and reserved characters become %XX. Every
	 * Java platform must support UTF-8, so the fallback to the raw value is not expected to run.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	/**
	 * Appends the fixed sys and sofft values and the caller's flag, choosing ? or & by the same
	 * test as querySeparator. For example, .../MobileServlet?docId=7 with flag 9 becomes
	 * .../MobileServlet?docId=7&sys=2&flag=9&sofft=1.
	 */
	private static void alertUrl(String falg)
	{
		if (url.indexOf("?") > 0)
		{
			url += "&sys=" + sys + "&flag=" + falg + "&sofft=" + sofft;
		}
		else
		{
			url += "?sys=" + sys + "&flag=" + falg + "&sofft=" + sofft;
		}
	}
}
