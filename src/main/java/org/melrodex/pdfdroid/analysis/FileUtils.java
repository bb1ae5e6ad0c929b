/*
 * Provides two kinds of helpers: file-system operations that create folders under a storage root,
 * read whole files into memory and write byte arrays to disk, and static builders that assemble
 * JDOM element trees for request packets and serialize them into byte arrays. Most builders follow
 * one pattern: a root element (usually DATA, sometimes Data or UserInfo) holds a DOCUMENT or
 * UserInfo element carrying string attributes, sometimes followed by sibling data elements, and a
 * pretty-format XMLOutputter writes the tree into a ByteArrayOutputStream. The builders share no
 * state and can be called in any order, and the instance methods other than getSDPATH work only on
 * the paths passed to them. The static isSuesss value is class-wide and read and written only
 * through its accessors. On failure the readers return null, the writers return false, and the
 * builders return either null or whatever bytes were already written, depending on the method.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * File operation tools
 */
public class FileUtils {

	/**
	 * Storage root chosen by the constructor and exposed only through getSDPATH; the other
	 * instance methods take explicit paths instead of reading this field. The no-argument
	 * constructor leaves a trailing slash and the String constructor does not.
	 */
	private String SDPATH;
	/**
	 * Log tag used by the Log.i calls in the login and user-information builders.
	 */
	private static final String TAG = "FileUtils";
	/**
	 * Class-wide string starting at "0"; because it is static, a value set through setIsSuesss is
	 * seen by every caller of getIsSuesss, whatever instance they hold.
	 */
	private static String isSuesss = "0";

	public static String getIsSuesss() {
		return isSuesss;
	}

	/**
	 * Replaces the single shared value, so the last caller to set it wins for all readers.
	 */
	public static void setIsSuesss(String isSuesss) {
		FileUtils.isSuesss = isSuesss;
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/**
	 * Picks the storage root from the external storage state; only the exact MEDIA_MOUNTED state
	 * counts as present, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) or a removed card falls
	 * through to the fixed "/sdcard/" path.
	 */
	public FileUtils() {
		// Get the directory name of the extended storage device
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// If the storage device exists, obtain the directory
			SDPATH = Environment.getExternalStorageDirectory() + "/";
		} else {
			SDPATH = "/sdcard/";
		}
	}

	/**
	 * Appends Sign straight after "/sdcard/esa/" with no trailing separator, so Sign "abc" gives
	 * "/sdcard/esa/abc"; nothing is created on disk here.
	 */
	public FileUtils(String Sign) {

		SDPATH = "/sdcard/esa/" + Sign;
		System.out.println(SDPATH);
	}

	/**
	 * Creates an empty file at the given full path and returns its File; createNewFile's boolean
	 * result is ignored, so an existing file is returned unchanged, and an IOException reaches the
	 * caller when the parent folder is missing.
	 */
	public File creatSDFile1(String fileName) throws IOException {

		File file = new File(fileName);
		file.createNewFile();
		return file;

	}

	/**
	 * mkdir creates only the last path segment, so a missing parent means nothing is created and
	 * no error is raised; the File is returned either way, and callers check isFileExist first.
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * Same behaviour as creatSDDir (single-level mkdir with the result ignored); write2SDFromInput
	 * uses this variant.
	 */
	public File creatSDDir1(String dirName) {

		File dir = new File(dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * True for both files and directories, which is why it serves as the guard before creating
	 * folders in getPdfFilePath and write2SDFromInput.
	 */
	public boolean isFileExist(String fileName) {

		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * Determine whether SD card exists
	 * @return
	 */
	public static boolean isSdCardExist() {

		// Same mounted-state check the no-argument constructor makes, offered statically so
		// callers can test for the card without building an instance.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		return sdCardExist;
	}

	/**
	 * The directory for obtaining files
	 * @param fileUtils
	 * @param path
	 * @param signatureStutis
	 * @return
	 */
	public String getPdfFilePath(FileUtils fileUtils, String path,
			String signatureStutis) {

		// Create a parent directory
		String pathesa = path.concat("esa");
		// path is joined to "esa" with no separator, so it must end with a slash: "/sdcard/" gives
		// "/sdcard/esa". The checks run on the fileUtils argument rather than this instance, and
		// the parent is created before the subfolder because creatSDDir makes only one level.
		if (!fileUtils.isFileExist(pathesa)) {
			fileUtils.creatSDDir(pathesa);
		}
		// Create subdirectories and obtain the directory based on the situation
		String pathsignature = null;
		// Status codes map to subfolders: "0", "1" and "2" share signfile, "3" uses download, "4"
		// upload and "5" native; for example "3" with path "/sdcard/" yields
		// "/sdcard/esa/download".
		if ("0".equals(signatureStutis) || "1".equals(signatureStutis)
				|| "2".equals(signatureStutis)) {// 0/1/2
			pathsignature = pathesa.concat("/signfile");
		} else if ("3".equals(signatureStutis)) {// Download
			pathsignature = pathesa.concat("/download");
		} else if ("4".equals(signatureStutis)) {// Upload
			pathsignature = pathesa.concat("/upload");
		} else if ("5".equals(signatureStutis)) {// native
			pathsignature = pathesa.concat("/native");
		}
		// signatureStutis must be one of "0" to "5"; any other value, including null, leaves
		// pathsignature null, and isFileExist then throws NullPointerException from new
		// File(null).
		if (!fileUtils.isFileExist(pathsignature)) {
			fileUtils.creatSDDir(pathsignature);
		}

		// The returned folder has no trailing slash, so callers add "/" before a file name, as
		// write2SDFromInput does.
		return pathsignature;
	}

	/**
	 * Reading data corresponding to. txt file
	 * @param filePath
	 * @return
	 */
	public String readdata(String filePath) {

		// Reads the whole file into a buffer sized from file.length() and decodes it with the
		// platform default charset; status stays null when the file is missing or the read throws,
		// since both exceptions are only printed.
		File file = new File(filePath); // Instantiate a File object;
		String status = null;
		FileInputStream inputstream = null;
		System.out.println("阅读访问服务的地址" + file.getPath());
		try {
			inputstream = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			inputstream.read(bytes);
			// new String(bytes) without a charset argument depends on the device default encoding;
			// an empty file yields an empty string, not null.
			status = new String(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here so that it is released whether the read succeeded or
			// threw; it is null only when opening failed.
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		System.out.println("status---->" + status);

		return status;
	}

	/**
	 * Reading Data Corresponding to PDF Files
	 * @param filePath
	 * @return
	 */
	public byte[] readPDFData(String filePath) {

		// Unlike readdata, this returns the raw bytes and checks existence first, so a missing
		// file yields null without any exception being printed.
		File file = new File(filePath); // Instantiate a File object;
		byte[] bytes = null;
		FileInputStream inputstream = null;
		try {
			// When the file does not exist, no stream is opened and bytes stays null, which the
			// finally block handles by skipping close.
			if (file.exists()) {
				inputstream = new FileInputStream(file);
				bytes = new byte[(int) file.length()];
				inputstream.read(bytes);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bytes;
	}

	/**
	 * Querying account seal lists<br>
	 * @param loginname
	 * @param xmlbasecertdata: base certificate
	 * @param certPassword
	 * @param userId
	 * @param sealType
	 * @return<br>
	 * Packet:<br/><br/>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <UserInfo loginname="loginname" sealType="sealType" userId="user id">}<br/><br/>
	 * {@code <CerData certPwd="base certificate password">base certificate data</CerData>}<br/><br/>
	 * {@code </UserInfo>}<br/><br/>
	 * {@code </DATA>}
	 */
	public static byte[] createGetSealListXml(String loginname,
			String xmlbasecertdata, String certPassword, String userId,
			String sealType) {
		// Builds DATA > UserInfo(loginname, sealType, userId) > CerData(certPwd) whose text is the
		// certificate data; CerData is nested inside UserInfo rather than being a sibling.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");
		UserInfoElement.setAttribute("loginname", loginname);
		UserInfoElement.setAttribute("sealType", sealType);
		UserInfoElement.setAttribute("userId", userId);
		DATA.addContent(UserInfoElement);
		Element CerDataElement = new Element("CerData");
		CerDataElement.setAttribute("certPwd", certPassword);
		UserInfoElement.addContent(CerDataElement);
		// Setting the text after attaching CerData still takes effect, because the element object
		// is already referenced by its parent.
		CerDataElement.setText(xmlbasecertdata);

		// JDOM's pretty format indents with two spaces, writes an XML declaration, encodes as
		// UTF-8 and trims surrounding whitespace from text content, so the returned bytes are
		// UTF-8.
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// ByteArrayOutputStream ignores close, so toByteArray still works here; if output threw,
		// whatever was written up to that point, possibly nothing, is returned.
		return bo.toByteArray();
	}

	/**
	 * File upload - Save file interface<br>
	 * <br>
	 * • Parameters:<br>
	 * • userId: user id;<br>
	 * • pdfdata: PDF file data base64 encoding;<br>
	 * <br>
	 * • Packet:<br/><br/>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <DOCUMENT userId="user id" docId="document id">PDF文件数据base64编码</DOCUMENT>}<br/><br/>
	 * {@code </DATA>}
	 * @param userId
	 * @param pdfdata
	 * @param docId
	 * @return null if the XML could not be written
	 */
	public static byte[] createSavePDFFileXml(String userId, String pdfdata,
			String docId) {
		// Stays null unless serialization completes; the broad catch below returns it on any
		// exception, runtime ones included, so callers must handle null.
		byte[] bo = null;
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DocumentElement = new Element("DOCUMENT");
		DocumentElement.setAttribute("userId", userId);
		DocumentElement.setAttribute("docId", docId);
		// The PDF content is carried as the DOCUMENT element's text; the outputter escapes any
		// markup characters, and base64 input contains none.
		DocumentElement.setText(pdfdata);
		DATA.addContent(DocumentElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			bo1.close();

		} catch (Exception e) {
			return bo;
		}
		// Reached only when output and close both succeeded, so a non-null result holds the
		// complete document.
		bo = bo1.toByteArray();
		return bo;
	}

	/**
	 * Save electronic signature process logs<br>
	 * <br>
	 * Packet:<br/><br/>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <DOCUMENT sealId="" userId="" sealName="" mac="" signLogInfo="" docId="" certId="" operation="" isSystemOutputOrInput=""/>}<br/><br/>
	 * {@code </DATA>}
	 */
	public static byte[] createSaveLogXml(String sealId, String sealName,
			String docId, String mac, String userId, String signLogInfo,
			String certId, String isSystemOutputOrInput, String operation) {
		// Writes one DOCUMENT element with nine attributes and no text; attribute order in the
		// output follows the order of these setAttribute calls, not the parameter order.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DocumentElement = new Element("DOCUMENT");
		DocumentElement.setAttribute("sealId", sealId);
		DocumentElement.setAttribute("userId", userId);
		DocumentElement.setAttribute("sealName", sealName);
		DocumentElement.setAttribute("mac", mac);
		DocumentElement.setAttribute("signLogInfo", signLogInfo);
		DocumentElement.setAttribute("docId", docId);
		DocumentElement.setAttribute("certId", certId);
		DocumentElement.setAttribute("operation", operation);
		DocumentElement.setAttribute("isSystemOutputOrInput",
				isSystemOutputOrInput);
		DATA.addContent(DocumentElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (Exception e) {
			// ignored, whatever was written is returned
		}
		// Because every exception is swallowed, a partly written or empty byte array can come back
		// instead of null.
		return bo.toByteArray();
	}

	/**
	 * ESA package file upload interface<br>
	 * <br>
	 * Packet:<br/><br/>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <DOCUMENT PersonIds="signatory ids" receiveuserId="recipient ids" docname="document name" userId="user id">data</DOCUMENT>}<br/><br/>
	 * {@code </DATA>}
	 * @param data
	 * @param docname
	 * @param signaturePeopleids
	 * @param acceptPeopleids
	 * @param userId
	 * @return
	 */
	public static byte[] CreateUploadingXml(String data, String docname,
			String signaturePeopleids, String acceptPeopleids, String userId) {
		// Parameter names differ from attribute names: signaturePeopleids goes to PersonIds and
		// acceptPeopleids to receiveuserId; data becomes the DOCUMENT text.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("PersonIds", signaturePeopleids);
		DOCUMENT.setAttribute("receiveuserId", acceptPeopleids);
		DOCUMENT.setAttribute("docname", docname);
		DOCUMENT.setAttribute("userId", userId);
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(data);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			// This builder skips close, which makes no difference for a ByteArrayOutputStream.
			xmlout.output(doc, bo);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * One account signature authentication for multiple devices<br/>
	 * <br/>
	 * • Packet:<br/><br/>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <DOCUMENT imei="imei">data</DOCUMENT>}<br/><br/>
	 * {@code </DATA>}
	 * @param data
	 * @param certData
	 * @param certPwd
	 * @param imei
	 * @return
	 */
	public static byte[] CreateYanZhengXml(String data, String certData,
			String certPwd, String imei) {
		// Only imei is written, as a DOCUMENT attribute, and data becomes the element text.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(data);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Stamping request with the seal and certificate data
	 * @param data
	 * @param imei
	 * @param sealId
	 * @param position
	 * @param nativePhone
	 * @param loginname
	 * @param xmlbasecertdata
	 * @param certPassword
	 * @return
	 */
	public static byte[] CreategaizhangXml(String data, String imei,
			String sealId, String position, String nativePhone,
			String loginname, String xmlbasecertdata, String certPassword) {
		// DATA holds two sibling elements, DOCUMENT then CERTDATA, in the order they are added;
		// loginname is written under the attribute name account.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("sealId", sealId);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("account", loginname);
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(data);
		Element CERTDATA = new Element("CERTDATA");
		// The certificate password travels as an attribute of CERTDATA while the certificate
		// itself is the element text.
		CERTDATA.setAttribute("certPwd", certPassword);
		DATA.addContent(CERTDATA);
		CERTDATA.setText(xmlbasecertdata);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Signature Mode - External Signature - Confirm Signature
	 * @param data
	 * @param imei
	 * @param position
	 * @param nativePhone
	 * @param loginname
	 * @param xmlbasecertdata
	 * @param certPassword
	 * @param signBitmaData
	 * @param densityXDpi
	 * @param densityYDpi
	 * @return
	 */
	public static byte[] createSignBitmapOutXml(String data, String imei,
			String position, String nativePhone, String loginname,
			String xmlbasecertdata, String certPassword, String signBitmaData,
			int densityXDpi, int densityYDpi) {

		// Adds a third sibling, IMAGEDATA, after DOCUMENT and CERTDATA to carry the signature
		// image data as text.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("account", loginname);
		// The int densities are written in decimal through String.valueOf; for example 320 becomes
		// densityXDpi="320".
		DOCUMENT.setAttribute("densityXDpi", String.valueOf(densityXDpi));
		DOCUMENT.setAttribute("densityYDpi", String.valueOf(densityYDpi));
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(data);
		Element CERTDATA = new Element("CERTDATA");
		CERTDATA.setAttribute("certPwd", certPassword);
		DATA.addContent(CERTDATA);
		CERTDATA.setText(xmlbasecertdata);

		Element signBitma = new Element("IMAGEDATA");
		DATA.addContent(signBitma);
		signBitma.setText(signBitmaData);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();

	}

	/**
	 * Signature Mode - Internal Signature - Signature Image<br>
	 * <br>
	 * {@code <DATA>}<br/>
	 * <br/>
	 * {@code <DOCUMENT imei="IMEI" userId="user id" position="position" nativePhone="Mobile Number" Id="document id" account="loginname" densityXDpi="" densityYDpi=""/>}<br/>
	 * <br/>
	 * {@code <CERTDATA certPwd="Certificate Password">Certificate data</CERTDATA>}<br/><br/>
	 * {@code <IMAGEDATA>signature image data</IMAGEDATA>}<br/><br/>
	 * {@code </DATA>}
	 * @param userId
	 * @param docId
	 * @param imei
	 * @param position
	 * @param nativePhone
	 * @param loginname
	 * @param xmlbasecertdata
	 * @param certPassword
	 * @param signBitmaData
	 * @param densityXDpi
	 * @param densityYDpi
	 * @return
	 */
	public static byte[] createSignBitmapInnerXml(String userId, String docId,
			String imei, String position, String nativePhone, String loginname,
			String xmlbasecertdata, String certPassword, String signBitmaData,
			int densityXDpi, int densityYDpi) {

		// Unlike createSignBitmapOutXml, DOCUMENT carries userId and the document id (under the
		// attribute name Id) and has no text of its own.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("userId", userId);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("Id", docId);
		DOCUMENT.setAttribute("account", loginname);
		DOCUMENT.setAttribute("densityXDpi", String.valueOf(densityXDpi));
		DOCUMENT.setAttribute("densityYDpi", String.valueOf(densityYDpi));
		DATA.addContent(DOCUMENT);

		Element CERTDATA = new Element("CERTDATA");
		CERTDATA.setAttribute("certPwd", certPassword);
		DATA.addContent(CERTDATA);
		CERTDATA.setText(xmlbasecertdata);

		Element signBitma = new Element("IMAGEDATA");
		DATA.addContent(signBitma);
		signBitma.setText(signBitmaData);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();

	}

	/**
	 * Signature Mode - Internal Signature - Added Writing
	 * @param userId
	 * @param docId
	 * @param imei
	 * @param position
	 * @param nativePhone
	 * @param loginname
	 * @param xmlbasecertdata
	 * @param certPassword
	 * @param AddWtrting
	 * @return
	 */
	public static byte[] createAddWtrtingInnerXml(String userId, String docId,
			String imei, String position, String nativePhone, String loginname,
			String xmlbasecertdata, String certPassword, String AddWtrting) {

		// Same layout as createSignBitmapInnerXml, but the third sibling is WORDSDATA holding
		// AddWtrting, and there are no density attributes.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("userId", userId);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("Id", docId);
		DOCUMENT.setAttribute("account", loginname);
		DATA.addContent(DOCUMENT);

		Element CERTDATA = new Element("CERTDATA");
		CERTDATA.setAttribute("certPwd", certPassword);
		DATA.addContent(CERTDATA);
		CERTDATA.setText(xmlbasecertdata);

		Element words = new Element("WORDSDATA");
		DATA.addContent(words);
		words.setText(AddWtrting);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();

	}

	/**
	 * Signature Mode - External Signature - Added Writing
	 * @param data
	 * @param imei
	 * @param position
	 * @param nativePhone
	 * @param loginname
	 * @param xmlbasecertdata
	 * @param certPassword
	 * @param AddWtrting
	 * @return
	 */
	public static byte[] createAddWtrtingOutXml(String data, String imei,
			String position, String nativePhone, String loginname,
			String xmlbasecertdata, String certPassword, String AddWtrting) {

		// Combines the external layout (data as DOCUMENT text, no userId or Id) with the WORDSDATA
		// sibling used for added writing.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("account", loginname);
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(data);

		Element CERTDATA = new Element("CERTDATA");
		CERTDATA.setAttribute("certPwd", certPassword);
		DATA.addContent(CERTDATA);
		CERTDATA.setText(xmlbasecertdata);

		Element words = new Element("WORDSDATA");
		DATA.addContent(words);
		words.setText(AddWtrting);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();

	}

	/**
	 * Reason for refusing to sign
	 * @param imei
	 * @param docId
	 * @param userId
	 * @param refusesignStr
	 * @return
	 */
	public static byte[] createRefuseSignReasonXml(String imei, String docId,
			String userId, String refusesignStr) {
		// docId is written under the attribute name signId, and the refusal reason is an attribute
		// rather than text, so the outputter escapes characters such as quotes and ampersands
		// inside the value.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DATA.addContent(DOCUMENT);
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("signId", docId);
		DOCUMENT.setAttribute("userId", userId);
		DOCUMENT.setAttribute("reason", refusesignStr);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Signature Mode-Inner Signature-Single PDF Signature<br>
	 * @param imei
	 * @param sealId: Seal id
	 * @param docId: document id
	 * @param position
	 * @param nativePhone
	 * @param xmlData
	 * @param certPassword: certificate password
	 * @param userId
	 * @return
	 */
	public static byte[] CreateFilegaizhangInnerXml(String imei, String sealId,
			String docId, String position, String nativePhone,
			String xmlData, String certPassword, String userId) {
		// The password is written as the Pwd attribute on DOCUMENT instead of on a separate
		// CERTDATA element; xmlData becomes the DOCUMENT text.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("sealId", sealId);
		DOCUMENT.setAttribute("position", position);
		DOCUMENT.setAttribute("nativePhone", nativePhone);
		DOCUMENT.setAttribute("docId", docId);
		DOCUMENT.setAttribute("Pwd", certPassword);
		DOCUMENT.setAttribute("userId", userId);
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(xmlData);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Signature Mode-Inner Signature-Contract
	 * @param imei
	 * @param sealId
	 * @param contractId
	 * @param position
	 * @param nativePhone
	 * @param xmlData
	 * @param certPassword
	 * @param userId
	 * @return
	 */
	public static byte[] CreateContractgaizhangInnerXml(String imei,
			String sealId, String contractId, String position,
			String nativePhone, String xmlData, String certPassword,
			String userId) {
		// Unlike the other builders this one writes the phone attribute in lowercase as
		// nativephone, and the contract id goes under Id.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("imei", imei);
		DOCUMENT.setAttribute("sealId", sealId);// seal id
		DOCUMENT.setAttribute("position", position);// seal position
		DOCUMENT.setAttribute("nativephone", nativePhone);// mobile number
		DOCUMENT.setAttribute("Id", contractId);// contract id
		DOCUMENT.setAttribute("Pwd", certPassword);// Certificate Password
		DOCUMENT.setAttribute("userId", userId); // userId
		DATA.addContent(DOCUMENT);
		DOCUMENT.setText(xmlData);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();

	}

	/**
	 * User Certificate Registration
	 * @param unameregister
	 * @param upasswordregister
	 * @param equipment
	 * @param imei
	 * @param certdata
	 * @param certType
	 * @return
	 */
	public static byte[] CreateUserCertRegisterXml(String unameregister,
			String upasswordregister, String equipment, String imei,
			String certdata, String certType) {
		// Builds DATA > UserInfo with EquId taken from imei and Type from equipment, plus a nested
		// CerData whose text is the certificate data.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		UserInfoElement.setAttribute("Type", equipment);
		UserInfoElement.setAttribute("CertType", certType);

		DATA.addContent(UserInfoElement);
		Element CerDataElement = new Element("CerData");
		CerDataElement.setText(certdata);
		UserInfoElement.addContent(CerDataElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Returned as null when an IOException occurs; UnsupportedEncodingException is a subclass
		// of IOException, so both failures take that path.
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (IOException e) {
			return data;
		}
		// Only a run that completed output and close gets here, so a non-null result holds the
		// full document.
		data = bo.toByteArray();
		return data;
	}

	/**
	 * Update Certificate Registration<br/>
	 * @param loginname
	 * @param userId
	 * @param imei
	 * @param certdata
	 * @param certPassword
	 * @return
	 */
	public static byte[] userCertUpdataXml(String loginname, String userId,
			String imei, String certdata, String certPassword) {

		// The variable named UserInfoElement holds a DOCUMENT element here; EquId comes from imei
		// and Pwd from certPassword, with CerData nested inside.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", loginname);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("Pwd", certPassword);
		DATA.addContent(UserInfoElement);
		Element CerDataElement = new Element("CerData");
		CerDataElement.setText(certdata);
		UserInfoElement.addContent(CerDataElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;

	}

	/**
	 * User certificate application
	 * @param loginname
	 * @param userId
	 * @param imei
	 * @param certPassword
	 * @return
	 */
	public static byte[] userapplyCertXml(String loginname, String userId,
			String imei, String certPassword) {

		// Same DOCUMENT attributes as userCertUpdataXml but without the nested CerData element.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", loginname);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("Pwd", certPassword);
		DATA.addContent(UserInfoElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;

	}

	/**
	 * Builds DATA > DOCUMENT carrying the current password as Pwd and the replacement as newPwd;
	 * returns null if serialization throws an IOException.
	 */
	public static byte[] alertPFXCertXml(String loginname, String userId,
			String pwd, String newpwd) {
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("UserName", loginname);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("Pwd", pwd);
		UserInfoElement.setAttribute("newPwd", newpwd);
		DATA.addContent(UserInfoElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;

	}

	/**
	 * User certificate cancellation
	 * @param unameregister
	 * @param upasswordregister
	 * @param equipment
	 * @param imei
	 * @param certdata
	 * @param certType
	 * @return
	 */
	public static byte[] CreateUserCertcencalXml(String unameregister,
			String upasswordregister, String equipment, String imei,
			String certdata, String certType) {
		// Same attributes and nested CerData as CreateUserCertRegisterXml, but the inner element
		// is named DOCUMENT instead of UserInfo.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		UserInfoElement.setAttribute("Type", equipment);
		UserInfoElement.setAttribute("CertType", certType);
		DATA.addContent(UserInfoElement);
		Element CerDataElement = new Element("CerData");
		CerDataElement.setText(certdata);
		UserInfoElement.addContent(CerDataElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;
	}

	/**
	 * Users cancel
	 * @param unameregister
	 * @param upasswordregister
	 * @param imei
	 * @return
	 */
	public static byte[] CreateUserEquipmentcancleXml(String unameregister,
			String upasswordregister, String imei) {
		// Here the root element is named UserInfo and its child DOCUMENT, the reverse of the
		// naming in the registration builders.
		Element DATA = new Element("UserInfo");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);

		DATA.addContent(UserInfoElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");

			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;

	}

	/**
	 * 测试使用
	 * @param unameregister
	 * @param upasswordregister
	 * @param imei
	 * @param cert
	 * @return
	 */
	public static byte[] createCertTestXml(String unameregister,
			String upasswordregister, String imei, String cert) {
		// The certificate goes in as the DOCUMENT element's text rather than in a nested CerData
		// element.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		UserInfoElement.setText(cert);
		DATA.addContent(UserInfoElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");

			bo.close();
		} catch (IOException e) {
			return data;
		}
		data = bo.toByteArray();
		return data;

	}

	/**
	 * Registering users
	 * @param imei
	 * @param unameregister
	 * @param upasswordregister
	 * @param phoneregister
	 * @param Type
	 * @return
	 */
	public static byte[] CreateUserRegisterXml(String imei,
			String unameregister, String upasswordregister,
			String phoneregister, String Type) {
		// UserInfo carries five attributes (EquId, UserName, Pwd, PhoneNum, Type) and no child
		// elements.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		UserInfoElement.setAttribute("PhoneNum", phoneregister);
		UserInfoElement.setAttribute("Type", Type);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Errors are only printed, so the bytes written before a failure are returned rather than
		// null.
		return bo.toByteArray();
	}

	public static byte[] CreateAlertUserPwdXml(String userName,
			String userOldPwd, String userNewPwd) {
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		// EquId is set to an empty string, so the attribute is still written, as EquId="".
		UserInfoElement.setAttribute("EquId", "");
		UserInfoElement.setAttribute("UserName", userName);
		UserInfoElement.setAttribute("Pwd", userOldPwd);
		UserInfoElement.setAttribute("NewPwd", userNewPwd);

		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * User login
	 * @param unameregister
	 * @param upasswordregister
	 * @param imei
	 * @param certdata
	 * @return
	 */
	public static byte[] CreateUserloginXml(String unameregister,
			String upasswordregister, String imei, String certdata) {
		// The root is "Data" in mixed case, and CerData sits inside UserInfo; the three-argument
		// overload below builds a different layout.
		Element DATA = new Element("Data");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");
		UserInfoElement.setAttribute("EquId", imei);
		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		DATA.addContent(UserInfoElement);
		Element CerDataElement = new Element("CerData");
		CerDataElement.setText(certdata);
		UserInfoElement.addContent(CerDataElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();
	}

	/**
	 * Query user list
	 * @return
	 */
	public static String CreateUserInfoListXml() {
		// Returns text rather than bytes: an empty Data root serialized and decoded with the "gbk"
		// charset, or null if serializing or decoding throws. The document holds only ASCII
		// characters, so the text reads the same in either encoding.
		String xmlStr = null;
		Element DATA = new Element("Data");
		Document doc = new Document(DATA);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return xmlStr;

	}

	/**
	 * User login
	 * @param UserName
	 * @param Pwd
	 * @param imei
	 * @return
	 */
	public static byte[] CreateUserloginXml(String UserName, String Pwd,
			String imei) {
		// Three-argument overload: root UserInfo with a DOCUMENT child carrying UserName, Pwd and
		// EquId; bo is returned as null if either exception is caught.
		byte[] bo = null;
		Element DATA = new Element("UserInfo");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("UserName", UserName);
		UserInfoElement.setAttribute("Pwd", Pwd);
		UserInfoElement.setAttribute("EquId", imei);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			String xmlStr = bo1.toString("gbk");
			bo1.close();

		} catch (UnsupportedEncodingException e) {
			return bo;
		} catch (IOException e) {
			return bo;
		}
		Log.i(TAG, "创建用户登录 时的xml,out.toByteArray()--->" + bo1.toByteArray());
		// Assigned only after a successful write, so null signals that serialization failed.
		bo = bo1.toByteArray();
		return bo;

	}

	/**
	 * All four values, the head image data included, are DOCUMENT attributes; a large image
	 * therefore ends up in a single attribute value.
	 */
	public static byte[] creatChangeUserInfoXml(String userId, String email,
			String phoneNumber, String headImgData) {

		byte[] bo = null;
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("email", email);
		UserInfoElement.setAttribute("phoneNumber", phoneNumber);
		UserInfoElement.setAttribute("headImgData", headImgData);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			// Decodes with UTF-8, the encoding the pretty format writes, so the logged text
			// matches the bytes returned.
			String xmlStr = bo1.toString("UTF-8");
			Log.i(TAG, "xmlStr---->" + xmlStr);
			bo1.close();

		} catch (UnsupportedEncodingException e) {
			return bo;
		} catch (IOException e) {
			return bo;
		}
		Log.i(TAG, "用户修改个人信息 时的xml,out.toByteArray()--->" + bo1.toByteArray());

		bo = bo1.toByteArray();
		return bo;
	}

	/**
	 * Same layout as createFileListXml except that editTextData is written under the attribute
	 * name name instead of docname.
	 */
	public static byte[] createFileListXml1(String signature, String userId,
			String editTextData, String lastpage, String tag) {

		byte[] bo = null;
		Element DATA = new Element("UserInfo");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("page", lastpage);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("isSign", signature);
		UserInfoElement.setAttribute("tag", tag);
		UserInfoElement.setAttribute("name", editTextData);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			bo1.toString("gbk");
			bo1.close();

		} catch (UnsupportedEncodingException e) {
			return bo;
		} catch (IOException e) {
			return bo;
		}
		bo = bo1.toByteArray();
		return bo;

	}

	/**
	 * file list
	 * @param signature
	 * @param userId
	 * @param editTextData
	 * @param lastpage
	 * @param tag
	 * @return
	 */
	public static byte[] createFileListXml(String signature, String userId,
			String editTextData, String lastpage, String tag) {
		// Root UserInfo with a DOCUMENT child; signature goes to isSign, lastpage to page and
		// editTextData to docname; returns null on failure.
		byte[] bo = null;
		Element DATA = new Element("UserInfo");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("page", lastpage);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("isSign", signature);
		UserInfoElement.setAttribute("tag", tag);
		UserInfoElement.setAttribute("docname", editTextData);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			bo1.toString("gbk");
			bo1.close();

		} catch (UnsupportedEncodingException e) {
			return bo;
		} catch (IOException e) {
			return bo;
		}
		bo = bo1.toByteArray();
		return bo;
	}

	/**
	 * Downloaded file list
	 * @param signature
	 * @param userId
	 * @param editTextData
	 * @param lastpage
	 * @param tag
	 * @return
	 */
	public static byte[] createFileDownListXml(String signature, String userId,
			String editTextData, String lastpage, String tag) {
		// Differs from createFileListXml only in writing signature under the attribute name status
		// instead of isSign.
		byte[] bo = null;
		Element DATA = new Element("UserInfo");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("DOCUMENT");
		UserInfoElement.setAttribute("page", lastpage);
		UserInfoElement.setAttribute("userId", userId);
		UserInfoElement.setAttribute("status", signature);
		UserInfoElement.setAttribute("tag", tag);
		UserInfoElement.setAttribute("docname", editTextData);
		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo1 = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo1);
			bo1.toString("gbk");
			bo1.close();

		} catch (UnsupportedEncodingException e) {
			return bo;
		} catch (IOException e) {
			return bo;
		}
		bo = bo1.toByteArray();
		return bo;

	}

	/**
	 * Query user download certificate list
	 * @param unameregister
	 * @param upasswordregister
	 * @param imei
	 * @return
	 */
	public static byte[] CreateUserDownloadCertListXml(String unameregister,
			String upasswordregister, String imei) {
		// Data > UserInfo with UserName, Pwd and EquId attributes; errors are printed and any
		// bytes written so far are returned.
		Element DATA = new Element("Data");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");

		UserInfoElement.setAttribute("UserName", unameregister);
		UserInfoElement.setAttribute("Pwd", upasswordregister);
		UserInfoElement.setAttribute("EquId", imei);

		DATA.addContent(UserInfoElement);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();
	}

	/**
	 * Query the list of files to be signed (text information)
	 * @param docname
	 * @param userId
	 * @param page
	 * @param tag
	 * @return
	 */
	public static byte[] CreateFileSelectXml(String docname, String userId,
			String page, String tag) {
		// Attributes are set after DOCUMENT is attached; JDOM elements are live objects, so they
		// still appear in the output.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENTElement = new Element("DOCUMENT");
		DATA.addContent(DOCUMENTElement);

		DOCUMENTElement.setAttribute("docname", docname);
		DOCUMENTElement.setAttribute("userId", userId);
		DOCUMENTElement.setAttribute("page", page);
		DOCUMENTElement.setAttribute("tag", tag);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();

	}

	/**
	 * signatureStutis is written as the status attribute next to docname and userId.
	 */
	public static byte[] searchFileListXml(String docname, String userId,
			String signatureStutis) {
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENTElement = new Element("DOCUMENT");
		DATA.addContent(DOCUMENTElement);
		DOCUMENTElement.setAttribute("docname", docname);
		DOCUMENTElement.setAttribute("userId", userId);
		DOCUMENTElement.setAttribute("status", signatureStutis);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Serializes a DATA root with no attributes or children, so the pretty output is the XML
	 * declaration followed by an empty DATA element.
	 */
	public static byte[] newServiceListXml() {
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();
	}

	/**
	 * Query contract list (text information)
	 * @param docname
	 * @param userId
	 * @param page
	 * @param tag
	 * @return
	 */
	public static byte[] CreateContractSelectXml(String docname, String userId,
			String page, String tag) {
		// The document name goes under the attribute name rather than docname, which
		// CreateFileSelectXml uses for its query.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DATAElement = new Element("DOCUMENT");
		DATA.addContent(DATAElement);

		DATAElement.setAttribute("name", docname);
		DATAElement.setAttribute("userId", userId);
		DATAElement.setAttribute("page", page);
		DATAElement.setAttribute("tag", tag);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();

	}

	/**
	 * Query contract list (text information)
	 * @param docname
	 * @param userId
	 * @param page
	 * @param tag
	 * @param conId
	 * @return
	 */
	public static byte[] CreateContractSelectXml(String docname, String userId,
			String page, String tag, String conId) {
		// Overload that also writes conId as a docId attribute; the other four attributes match
		// the four-argument version.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DATAElement = new Element("DOCUMENT");
		DATA.addContent(DATAElement);

		DATAElement.setAttribute("name", docname);
		DATAElement.setAttribute("userId", userId);
		DATAElement.setAttribute("page", page);
		DATAElement.setAttribute("tag", tag);
		DATAElement.setAttribute("docId", conId);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();

	}

	/**
	 * Contract upload
	 * @param data
	 * @param docname
	 * @param signatureOrganization
	 * @param endtime
	 * @param userId
	 * @param docId
	 * @param chainId
	 * @param isApprove
	 * @return
	 */
	public static byte[] CreateContractUploadingXml(String data,
			String docname, String signatureOrganization, String endtime,
			String userId, String docId, String chainId, String isApprove) {
		// docId is written as aggId and signatureOrganization as memberId; data becomes the
		// DOCUMENT text.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("memberId", signatureOrganization);
		DOCUMENT.setAttribute("endTime", endtime);
		DOCUMENT.setAttribute("name", docname);
		DOCUMENT.setAttribute("userId", userId);
		DOCUMENT.setAttribute("aggId", docId);
		DOCUMENT.setAttribute("isApprove", isApprove);
		DATA.addContent(DOCUMENT);

		DOCUMENT.setText(data);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bo.toByteArray();
	}

	/**
	 * Write a file to the SD card (which can also be used in other non sd card storage media
	 * @param path
	 * @param fileName
	 * @param buffer
	 * @return Returns true after successful writing, otherwise false
	 */
	public boolean write2SDFromInput(String path, String fileName,
			byte[] buffer) {
		// Stays false unless write, flush and close all succeed; any exception leaves it false and
		// is only printed.
		boolean fal = false;
		OutputStream os = null;
		try {
			// Only the last folder level is created, so the parent of path must already exist or
			// the FileOutputStream below fails with FileNotFoundException.
			if (!isFileExist(path)) { // If the save path does not exist, create it
				creatSDDir1(path);
			}
			// Joins with a slash, so path should not end in one: "/sdcard/esa/download" and
			// "a.pdf" give "/sdcard/esa/download/a.pdf".
			String pdfpath = path + "/" + fileName;
			File file = new File(pdfpath);
			// FileOutputStream truncates an existing file, so the new buffer fully replaces the
			// old content.
			os = new FileOutputStream(file);
			os.write(buffer);
			os.flush();
			os.close();
			fal = true;
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream when the write threw before the in-try close; repeating close on
			// an already closed FileOutputStream has no effect.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fal;
	}

	/**
	 * Overloaded method, this path is a complete file path
	 * @param path
	 * @param buffer
	 * @return Returns true after successful writing, otherwise false
	 */
	public boolean write2SDFromInput(String path, byte[] buffer) {
		// Takes a full file path and does not create folders; any failure, including a missing
		// parent folder, is swallowed without output and shows only as a false result.
		boolean fal = false;
		OutputStream os = null;
		try {
			File file = new File(path);
			os = new FileOutputStream(file);
			os.write(buffer);
			os.flush();
			os.close();
			fal = true;
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return fal;
	}

	/**
	 * Certificate application XML packet
	 * @param uname userName
	 * @param engName
	 * @param idTypeCode
	 * @param userIdNo
	 * @param email
	 * @param organCode organization code
	 * @param certType certificate type
	 * @param idcard ID Number
	 * @param orgName organization name
	 * @param telNo Contact Number
	 * @param address Organization Address
	 * @param certModel
	 * @return-byte[] data
	 */
	public static byte[] applyCertXml(String uname, String engName,
			String idTypeCode, String userIdNo, String email,
			String organCode, String certType, String idcard, String orgName,
			String telNo, String address, String certModel) {
		// Note the mapping: idcard is written as userIdNum while userIdNo keeps its own attribute,
		// and all twelve values are attributes on Data > UserInfo.
		Element DATA = new Element("Data");
		Document doc = new Document(DATA);
		Element UserInfoElement = new Element("UserInfo");
		UserInfoElement.setAttribute("UserName", uname);
		UserInfoElement.setAttribute("EngName", engName);
		UserInfoElement.setAttribute("IdTypeCode", idTypeCode);
		UserInfoElement.setAttribute("userIdNo", userIdNo);
		UserInfoElement.setAttribute("orgName", orgName);
		UserInfoElement.setAttribute("telNo", telNo);
		UserInfoElement.setAttribute("address", address);
		UserInfoElement.setAttribute("certModel", certModel);
		UserInfoElement.setAttribute("userIdNum", idcard);
		UserInfoElement.setAttribute("Email", email);
		UserInfoElement.setAttribute("OrganCode", organCode);
		UserInfoElement.setAttribute("CertType", certType);

		DATA.addContent(UserInfoElement);
		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			String xmlStr = bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Start devices request XML packet
	 * @param loginname
	 * @param userId User id.
	 * @param pfxDataBase64 pfxData data base64 encoding;
	 * @return
	 */
	public static byte[] createStratDivcesXml(String loginname, String userId,
			String pfxDataBase64) {
		// CERTDATA carries the base64 PFX data as text with no certPwd attribute, unlike the
		// signing builders.
		Element DATA = new Element("DATA");
		Document doc = new Document(DATA);
		Element DOCUMENT = new Element("DOCUMENT");
		DOCUMENT.setAttribute("userId", userId);
		DOCUMENT.setAttribute("loginname", loginname);

		DATA.addContent(DOCUMENT);
		Element CERTDATA = new Element("CERTDATA");
		DATA.addContent(CERTDATA);
		CERTDATA.setText(pfxDataBase64);

		Format format = Format.getPrettyFormat();
		XMLOutputter xmlout = new XMLOutputter(format);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			xmlout.output(doc, bo);
			bo.toString("gbk");
			bo.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bo.toByteArray();
	}

	/**
	 * Get available storage space in KB
	 * @return -1 if there is no SD card
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailaleSize() {

		// Returns free space in KB, or -1 when storage is not mounted read-write, so callers can
		// tell a missing card from zero free space.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		long len;
		if (sdCardExist) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			// Both values are widened to long before multiplying, so the product cannot overflow
			// int: 262144 free blocks of 4096 bytes give 1073741824 bytes, which divided by 1024
			// is 1048576 KB.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			len = availableBlocks * blockSize / 1024;
		} else {
			len = -1;
		}
		return len;
	}

	/**
	 * Read the certificate file stored locally
	 * @param path
	 * @return null if the file does not exist or cannot be read
	 */
	public static byte[] getCertificateData(String path) {
		// Returns null for a missing file without throwing, and also when opening or reading
		// throws, since FileNotFoundException is an IOException.
		byte[] buffer = null;
		try {
			System.out.println("path----------->" + path);
			File file = new File(path);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				// The inner try/finally closes the stream even when allocation or read throws,
				// before the outer catch turns the error into null.
				try {
					buffer = new byte[(int) file.length()];
					fis.read(buffer);
				} finally {
					fis.close();
				}
			}
		} catch (IOException e) {
			buffer = null;
		}
		return buffer;
	}

	/**
	 * Get PDF file data from mobile memory
	 * @param path
	 * @return null if the file cannot be read
	 */
	public static byte[] getPDFFileData(String path) {
		// Unlike getCertificateData there is no existence check; a missing path makes
		// FileInputStream throw FileNotFoundException, which the catch maps to null.
		byte[] buffer = null;
		try {

			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			try {
				buffer = new byte[(int) file.length()];
				fis.read(buffer);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			buffer = null;
		}
		return buffer;
	}

	/**
	 * Get PDF file data from mobile memory
	 * @param file
	 * @return null if the file cannot be read
	 */
	public static byte[] getPDFFileData(File file) {
		// Same read as the String overload but starts from a File, so callers that already hold
		// one skip building the path string.
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				buffer = new byte[(int) file.length()];
				fis.read(buffer);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			buffer = null;
		}
		return buffer;
	}

	/**
	 * Get PFX file data from mobile memory
	 * @param path
	 * @return
	 */
	public static byte[] getPFXFileData(String path) {

		// Delegates to getPDFFileData(String), so it reads any file's bytes the same way and
		// returns null when the file is missing or unreadable.
		return getPDFFileData(path);
	}

	/**
	 * Get dat file data from mobile memory
	 * @param path
	 * @return
	 */
	public static byte[] getDatFileData(String path) {
		// Also delegates to getPDFFileData(String); the name only tells callers which kind of file
		// they expect.
		return getPDFFileData(path);
	}

}
