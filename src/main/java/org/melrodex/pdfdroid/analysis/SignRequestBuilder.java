/*
 * Builds small XML request bodies with JDOM and handles the local files and folders that go with
 * them. Each build method creates a fresh Document whose root is DATA, Data or UserInfo. The root
 * usually holds a single child, and that child's attributes and text come straight from the
 * arguments. The method then serializes the tree with a pretty-printed XMLOutputter into an
 * in-memory ByteArrayOutputStream and returns the bytes. The builders share no state; the only
 * instance state is rootPath, fixed by the constructor from the external storage state. The file
 * helpers read and write whole files as byte arrays, and getSubDirectory creates and names folders
 * beneath a base directory that callers pass in.
 */
package org.melrodex.pdfdroid.analysis;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Every method except getRootPath is static, so only callers that need rootPath have to create an
 * instance.
 */
public final class SignRequestBuilder {

    private static String defaultCode = "0";
    /**
     * Base directory path, always ending in '/', set once in the constructor and read only through
     * getRootPath.
     */
    private String rootPath;

    public SignRequestBuilder() {
        // Uses the device's external storage directory only while the media is mounted. The
        // trailing slash is appended so a name can be concatenated directly, as getSubDirectory
        // does with "esa".
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.rootPath = Environment.getExternalStorageDirectory() + "/";
        } else {
            // Fixed fallback used when storage is not mounted; it keeps the trailing slash but its
            // existence is not checked here.
            this.rootPath = "/sdcard/";
        }
    }

    /**
     * Produces DATA containing one DOCUMENT element with userId and docId attributes and content
     * as its text. setText stores content as character data, so the outputter escapes '<' and '&'
     * instead of treating them as markup.
     */
    public static byte[] buildUserDocumentXml(String userId, String content, String docId) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("userId", userId);
        item.setAttribute("docId", docId);
        item.setText(content);
        root.addContent(item);
        // getPrettyFormat indents child elements and trims whitespace around text, so leading or
        // trailing spaces in content do not survive serialization.
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            outputter.output(document, stream);
            stream.close();
        } catch(Exception e) {
            // Catching Exception rather than IOException means runtime errors raised during output
            // also end in a null result.
            return result;
        }
        // toByteArray still works after close, because closing a ByteArrayOutputStream has no
        // effect on its buffer.
        result = stream.toByteArray();
        return result;
    }

    /**
     * Writes identity-verification fields as attributes of DOCUMENT, plus two child elements,
     * IDCARD_A and IDCARD_B, whose text holds idcardA and idcardB. idCardNum appears three times:
     * once on DOCUMENT and once on each child.
     */
    public static byte[] buildAuthXml(String authtype, String account, String userId, String orgname, String orgId,
            String username, String phonenum, String idCardNum, String idcardA, String idcardB) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("authType", authtype);
        item.setAttribute("account", account);
        item.setAttribute("userId", userId);
        item.setAttribute("orgName", orgname);
        item.setAttribute("orgId", orgId);
        item.setAttribute("userName", username);
        item.setAttribute("phoneNum", phonenum);
        item.setAttribute("IDCardNum", idCardNum);
        // setAttribute and setText return the element itself, so each child is built and attached
        // in one chained expression.
        item.addContent(new Element("IDCARD_A").setAttribute("IDCardNum", idCardNum).setText(idcardA));
        item.addContent(new Element("IDCARD_B").setAttribute("IDCardNum", idCardNum).setText(idcardB));
        root.addContent(item);
        Format pf = Format.getPrettyFormat();
        XMLOutputter output = new XMLOutputter(pf);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            output.output(document, os);
            os.toString("gbk");
            os.close();
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch(IOException e1) {
            e1.printStackTrace();
        }
        // On IOException the stack trace is printed and execution still reaches this line.
        // toByteArray never returns null, so a failure yields the bytes written so far, possibly
        // an empty array, rather than null.
        return os.toByteArray();
    }

    /**
     * Root is "Data" in mixed case, with a single UserInfo child carrying twelve attributes. XML
     * names are case-sensitive, so the exact casing of each name (UserName, userIdNo, Email,
     * OrganCode) is part of the request and must not be changed.
     */
    public static byte[] buildCertApplyXml(String userName, String engName, String idTypeCode, String userIdNo,
            String email, String organCode, String certType, String userIdNum, String orgName, String telNo,
            String address, String certModel) {
        Element root = new Element("Data");
        Document document = new Document(root);
        Element item = new Element("UserInfo");
        item.setAttribute("UserName", userName);
        item.setAttribute("EngName", engName);
        item.setAttribute("IdTypeCode", idTypeCode);
        item.setAttribute("userIdNo", userIdNo);
        item.setAttribute("orgName", orgName);
        item.setAttribute("telNo", telNo);
        item.setAttribute("address", address);
        item.setAttribute("certModel", certModel);
        item.setAttribute("userIdNum", userIdNum);
        item.setAttribute("Email", email);
        item.setAttribute("OrganCode", organCode);
        item.setAttribute("CertType", certType);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * DOCUMENT gets EquId, UserName, userId and Pwd attributes, and the certificate data becomes
     * the text of a nested CerData child. On IOException this builder returns null, unlike the
     * builders that print and continue, so callers must check for null.
     */
    public static byte[] buildCertDataLoginXml(String loginname, String userId, String equId, String cerData, String pwd) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", loginname);
        item.setAttribute("userId", userId);
        item.setAttribute("Pwd", pwd);
        root.addContent(item);
        // CerData can be attached after DOCUMENT is already under the root, because the outputter
        // serializes the tree as it stands at output time.
        Element certElement = new Element("CerData");
        certElement.setText(cerData);
        item.addContent(certElement);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Same shape as buildCertDataLoginXml but under Data/UserInfo and with no userId attribute:
     * the userId argument is written into the Pwd attribute. Errors are printed and the bytes
     * written so far are returned.
     */
    public static byte[] buildCertDataSignXml(String loginname, String userId, String equId, String cerData) {
        byte[] result;
        Element root = new Element("Data");
        Document document = new Document(root);
        Element item = new Element("UserInfo");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", loginname);
        item.setAttribute("Pwd", userId);
        root.addContent(item);
        Element certElement = new Element("CerData");
        certElement.setText(cerData);
        item.addContent(certElement);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * CERTDATA is a sibling of DOCUMENT under DATA, not nested inside it. The root therefore holds
     * two children in insertion order: DOCUMENT first, then CERTDATA carrying cerData as text.
     */
    public static byte[] buildCertDocumentXml(String loginname, String userId, String cerData) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("userId", userId);
        item.setAttribute("loginname", loginname);
        root.addContent(item);
        Element certElement = new Element("CERTDATA");
        root.addContent(certElement);
        // Setting the text after attaching the element gives the same output as setting it before;
        // only the tree at output time matters.
        certElement.setText(cerData);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        
        return stream.toByteArray();
    }

    /**
     * Certificate login request with EquId, UserName, Pwd, Type and CertType on DOCUMENT plus a
     * CerData child. It has the same layout as buildUserInfoTypeXml, except that the element under
     * DATA is named DOCUMENT instead of UserInfo. Returns null on IOException.
     */
    public static byte[] buildCertLoginXml(String userName, String password, String type, String equId, String cerData, String certType) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", userName);
        item.setAttribute("Pwd", password);
        item.setAttribute("Type", type);
        item.setAttribute("CertType", certType);
        root.addContent(item);
        Element certElement = new Element("CerData");
        certElement.setText(cerData);
        item.addContent(certElement);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * EquId is always written with an empty value. oldPwd goes into Pwd and newPwd into NewPwd,
     * with a capital N, unlike the lowercase newPwd attribute written by buildUserIdPasswordXml.
     */
    public static byte[] buildChangePasswordXml(String loginName, String oldPwd, String newPwd) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", "");
        item.setAttribute("UserName", loginName);
        item.setAttribute("Pwd", oldPwd);
        item.setAttribute("NewPwd", newPwd);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * Chooses which contact fields to send, and always writes userId. When exactly one of email,
     * phoneNumber and headImgData is non-null, only that one becomes an attribute; every other
     * combination takes the three-attribute form. Example: email "a@b" with the other two null
     * gives userId and email only. Email and phoneNumber both set gives email, phoneNumber and
     * headImgData.
     */
    public static byte[] buildContactUpdateXml(String userId, String email, String phoneNumber, String headImgData) {
        byte[] empty = null;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("userId", userId);
        // Phone-number-only case.
        if(email == null && headImgData == null && phoneNumber != null) {
            item.setAttribute("phoneNumber", phoneNumber);
        }
        else if(email != null && headImgData == null && phoneNumber == null) {
            item.setAttribute("email", email);
        }
        else {
            // Image-only case. It is tested inside the else, so it is reached only after the
            // phone-only and email-only tests fail.
            if(email == null && phoneNumber == null && headImgData != null) {
                item.setAttribute("headImgData", headImgData);
            }
            else {
                item.setAttribute("email", email);
                item.setAttribute("phoneNumber", phoneNumber);
                item.setAttribute("headImgData", headImgData);
            }
        }

        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            // UTF-8 is named here, while most other builders name gbk.
            stream.toString("UTF-8");
            stream.close();
            // The bytes are taken inside the try, so both catch blocks return null instead of a
            // partial document.
            byte[] result = stream.toByteArray();
            return result;
        }catch(UnsupportedEncodingException e1) {
            return empty;
        }catch(IOException e2) {
            return empty;
        }
    }

    /**
     * Builds DATA/DOCUMENT with phoneNum and/or email and an optional isRegist. A null phoneNum is
     * replaced by the empty string before branching. So phoneNum null with email "a@b" skips the
     * first two tests and writes both phoneNum="" and email="a@b". A null email with any phoneNum
     * takes the second branch and writes only phoneNum. Returns null on either exception.
     */
    public static byte[] buildContactXml(String phoneNum, String email, String isRegist) {
        byte[] empty = null;
        if(phoneNum == null) {
            phoneNum = "";
        }
        Element root = new Element("DATA");
        Document document = new Document(root);

        Element item = new Element("DOCUMENT");
        if(phoneNum == null && email != null) {
            item.setAttribute("email", email);
        }
        else if(email == null && phoneNum != null) {
            item.setAttribute("phoneNum", phoneNum);
        }
        else {
            item.setAttribute("phoneNum", phoneNum);
            item.setAttribute("email", email);
        }

        // isRegist is optional: null and the empty string both leave the attribute out.
        if(isRegist != null && !isRegist.equals("")) {
            item.setAttribute("isRegist", isRegist);
        }

        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("UTF-8");
            stream.close();
            byte[] result = stream.toByteArray();
            return result;
        }catch(UnsupportedEncodingException e1) {
            return empty;
        }catch(IOException e2) {
            return empty;
        }
    }

    /**
     * Six attributes on DOCUMENT plus content as its text body. endTime, isApprove and the ids are
     * passed through as strings with no parsing or checks.
     */
    public static byte[] buildDocumentInfoXml(String content, String name, String memberId, String endTime, String userId, String aggId, String isApprove) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("memberId", memberId);
        item.setAttribute("endTime", endTime);
        item.setAttribute("name", name);
        item.setAttribute("userId", userId);
        item.setAttribute("aggId", aggId);
        item.setAttribute("isApprove", isApprove);
        root.addContent(item);
        item.setText(content);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Attributes are docname, userId, page and tag. Adding DOCUMENT to the root before setting its
     * attributes does not change the output, because serialization happens afterwards.
     */
    public static byte[] buildDocumentPageXml(String docname, String userId, String page, String tag) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        root.addContent(item);
        item.setAttribute("docname", docname);
        item.setAttribute("userId", userId);
        item.setAttribute("page", page);
        item.setAttribute("tag", tag);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Same layout as buildDocumentPageXml, with a status attribute in place of page and tag.
     */
    public static byte[] buildDocumentStatusXml(String docname, String userId, String status) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        root.addContent(item);
        item.setAttribute("docname", docname);
        item.setAttribute("userId", userId);
        item.setAttribute("status", status);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * Same as buildDocumentTagXml plus a docId attribute. The document name goes into an attribute
     * called name, not docname as in buildDocumentPageXml.
     */
    public static byte[] buildDocumentTagIdXml(String docname, String userId, String page, String tag, String docId) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        root.addContent(item);
        item.setAttribute("name", docname);
        item.setAttribute("userId", userId);
        item.setAttribute("page", page);
        item.setAttribute("tag", tag);
        item.setAttribute("docId", docId);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Four attributes: name (from docname), userId, page and tag. page and tag are strings, so
     * callers must format any numbers themselves.
     */
    public static byte[] buildDocumentTagXml(String docname, String userId, String page, String tag) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        root.addContent(item);
        item.setAttribute("name", docname);
        item.setAttribute("userId", userId);
        item.setAttribute("page", page);
        item.setAttribute("tag", tag);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Sends content as DOCUMENT text along with PersonIds, receiveuserId, docname and userId.
     * personIds is a single attribute string, so several ids must already be joined by the caller.
     */
    public static byte[] buildDocumentTextXml(String content, String docname, String personIds, String receiveUserId, String userId) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("PersonIds", personIds);
        item.setAttribute("receiveuserId", receiveUserId);
        item.setAttribute("docname", docname);
        item.setAttribute("userId", userId);
        root.addContent(item);
        item.setText(content);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Serializes a bare DATA root with no children; the output is just the XML declaration and an
     * empty DATA element.
     */
    public static byte[] buildEmptyDataXml() {
        Element root = new Element("DATA");
        Document document = new Document(root);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Attribute names differ from the parameter names: logininfo fills userId and usbname fills
     * reason, while imei and signid go to imei and signId.
     */
    public static byte[] buildImeiSignXml(String imei, String signid, String logininfo, String usbname) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        root.addContent(item);
        item.setAttribute("imei", imei);
        item.setAttribute("signId", signid);
        item.setAttribute("userId", logininfo);
        item.setAttribute("reason", usbname);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Here UserInfo is the root and DOCUMENT its child, the reverse of the Data/UserInfo nesting
     * used by buildCertDataSignXml. EquId, UserName and Pwd are the attributes. Returns null on
     * IOException.
     */
    public static byte[] buildLoginXml(String userName, String pwd, String equId) {
        byte[] result;
        Element root = new Element("UserInfo");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", userName);
        item.setAttribute("Pwd", pwd);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Extends the buildAuthXml layout with shortname, tel, address and licenseNum attributes. It
     * adds a third child, CERIMAGE, whose text is certImg and whose licenseNum attribute repeats
     * the value written on DOCUMENT. Serialization errors are printed and the bytes so far are
     * returned.
     */
    public static byte[] buildOrganizationAuthXml(String authtype, String account, String userId, String orgname, String orgId,
            String username, String phonenum, String idcardnum, String idcardA, String idcardB,
            String shortname, String tel, String address, String liscenseNum, String certImg) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("authType", authtype);
        item.setAttribute("account", account);
        item.setAttribute("userId", userId);
        item.setAttribute("orgName", orgname);
        item.setAttribute("orgId", orgId);
        item.setAttribute("userName", username);
        item.setAttribute("phoneNum", phonenum);
        item.setAttribute("IDCardNum", idcardnum);
        item.setAttribute("shortname", shortname);
        item.setAttribute("tel", tel);
        item.setAttribute("address", address);
        item.setAttribute("licenseNum", liscenseNum);
        item.addContent(new Element("IDCARD_A").setAttribute("IDCardNum", idcardnum).setText(idcardA));
        item.addContent(new Element("IDCARD_B").setAttribute("IDCardNum", idcardnum).setText(idcardB));
        item.addContent(new Element("CERIMAGE").setAttribute("licenseNum", liscenseNum).setText(certImg));
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("UTF-8");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * registerType comes from the caller here, whereas the register builders below hard-code it,
     * and each attribute takes the argument of the same name.
     */
    public static byte[] buildOrgRegisterXml(String registerType, String account, String loginPassword, String orgName, String orgId) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("registerType", registerType);
        item.setAttribute("account", account);
        item.setAttribute("loginPassword", loginPassword);
        item.setAttribute("orgName", orgName);
        item.setAttribute("orgId", orgId);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        return stream.toByteArray();
    }

    /**
     * Arguments map by position to other attribute names: orgName fills page, orgId fills tag,
     * userName fills name, and issign becomes isSign. Returns null on either exception.
     */
    public static byte[] buildPageSignXml(String issign, String userId, String userName, String orgName, String orgId) {
        byte[] result = null;
        Element root = new Element("UserInfo");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("page", orgName);
        item.setAttribute("userId", userId);
        item.setAttribute("isSign", issign);
        item.setAttribute("tag", orgId);
        item.setAttribute("name", userName);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            return result;
        }catch(IOException e2) {
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Same UserInfo/DOCUMENT shape as buildPageSignXml, but here each argument lands in the
     * attribute of its own name. status replaces isSign and docname replaces name.
     */
    public static byte[] buildPageStatusXml(String status, String userId, String docname, String page, String tag) {
        byte[] result = null;
        Element root = new Element("UserInfo");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("page", page);
        item.setAttribute("userId", userId);
        item.setAttribute("status", status);
        item.setAttribute("tag", tag);
        item.setAttribute("docname", docname);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            return result;
        }catch(IOException e2) {
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Identical to buildPageSignXml except that userName is written as docname instead of name;
     * either exception returns null.
     */
    public static byte[] buildPageTagXml(String issign, String userId, String userName, String orgName, String orgId) {
        byte[] result;
        Element root = new Element("UserInfo");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("page", orgName);
        item.setAttribute("userId", userId);
        item.setAttribute("isSign", issign);
        item.setAttribute("tag", orgId);
        item.setAttribute("docname", userName);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(UnsupportedEncodingException e) {
            result = null;
            return result;
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Fixes registerType to "1" and fills the remaining attributes positionally. loginPassword
     * fills phoneNum, organizationPassword fills loginPassword, email fills orgName, and
     * phoneNumber fills email. Callers therefore pass values in attribute order: account, phone
     * number, password, organization name, email.
     */
    public static byte[] buildRegisterEmailXml(String userId, String loginPassword, String organizationPassword, String email, String phoneNumber) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("registerType", "1");
        item.setAttribute("account", userId);
        item.setAttribute("phoneNum", loginPassword);
        item.setAttribute("loginPassword", organizationPassword);
        item.setAttribute("orgName", email);
        item.setAttribute("email", phoneNumber);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * registerType is fixed to "2". The four arguments fill account, phoneNum, loginPassword and
     * orgName in that order, and no email attribute is written.
     */
    public static byte[] buildRegisterPhoneXml(String userId, String loginPassword, String organizationPassword, String email) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("registerType", "2");
        item.setAttribute("account", userId);
        item.setAttribute("phoneNum", loginPassword);
        item.setAttribute("loginPassword", organizationPassword);
        item.setAttribute("orgName", email);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * Same as buildRegisterPhoneXml, also with registerType "2", plus a fifth argument written to
     * IDCardNum.
     */
    public static byte[] buildRegisterXml(String userId, String loginPassword, String organizationPassword, String email, String phoneNumber) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("registerType", "2");
        item.setAttribute("account", userId);
        item.setAttribute("phoneNum", loginPassword);
        item.setAttribute("loginPassword", organizationPassword);
        item.setAttribute("orgName", email);
        item.setAttribute("IDCardNum", phoneNumber);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * The four arguments fill account, newPassword, email and phoneNum by position. So the third
     * argument, named oldPwd, is sent as email, and the fourth, named email, is sent as phoneNum.
     */
    public static byte[] buildResetPasswordXml(String userId, String newPwd, String oldPwd, String email) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("account", userId);
        item.setAttribute("newPassword", newPwd);
        item.setAttribute("email", oldPwd);
        item.setAttribute("phoneNum", email);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * Positional mapping again: memberId becomes orgId, time becomes sealName, expireTime becomes
     * sealType, and mode is written as DOCUMENT's text body. imgStyle is always empty. Returns
     * null on either exception.
     */
    public static byte[] buildSealCreateXml(String userName, String userId, String memberId, String time, String expireTime, String mode) {
        byte[] result = null;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("account", userName);
        item.setAttribute("userId", userId);
        item.setAttribute("orgId", memberId);
        item.setAttribute("sealName", time);
        item.setAttribute("sealType", expireTime);
        item.setAttribute("imgStyle", "");
        root.addContent(item);
        item.setText(mode);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e) {
            return result;
        }catch(IOException e) {
            return result;
        }
        result = stream.toByteArray();
        return result;
    }

    /**
     * Nine attributes mapped by position rather than by name: ext fills userId, devName fills mac,
     * tag fills signLogInfo, loc fills operation, and sn fills isSystemOutputOrInput.
     */
    public static byte[] buildSealXml(String sealid, String sealName, String docId, String devName, String ext, String tag, String certid, String sn, String loc) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("sealId", sealid);
        item.setAttribute("userId", ext);
        item.setAttribute("sealName", sealName);
        item.setAttribute("mac", devName);
        item.setAttribute("signLogInfo", tag);
        item.setAttribute("docId", docId);
        item.setAttribute("certId", certid);
        item.setAttribute("operation", loc);
        item.setAttribute("isSystemOutputOrInput", sn);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(Exception e) {
        }
        return stream.toByteArray();
    }

    /**
     * A single searchString attribute carrying loginName.
     */
    public static byte[] buildSearchXml(String loginName) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("searchString", loginName);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }

        return stream.toByteArray();
    }

    /**
     * Creates dirPath when it is missing, then writes content to dirPath/fileName, replacing any
     * existing file. createDirectory makes only the last path segment, so if the parent of dirPath
     * is absent the open fails with FileNotFoundException and false is returned. true means every
     * byte was written and the stream closed without error.
     */
    public static boolean writeFileToDirectory(String dirPath, String fileName, byte[] content) {
        boolean written = false;
        try {
            if(!SignRequestBuilder.fileExists(dirPath)) {
                SignRequestBuilder.createDirectory(dirPath);
            }

            // Joined with a single '/', so dirPath is expected without a trailing separator.
            String filePath = dirPath + "/" + fileName;
            File file = new File(filePath);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content);
                out.flush();
            } finally {
                out.close();
            }
            written = true;
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return written;
    }

    /**
     * Writes content to filePath, creating or truncating the file; the parent directory must
     * already exist. Any IOException, including FileNotFoundException for a missing parent or a
     * path that is a directory, returns false without logging.
     */
    public static boolean writeFile(String filePath, byte[] content) {
        boolean written;
        File file = new File(filePath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(content);
                out.flush();
            } finally {
                out.close();
            }
            written = true;
        }catch(FileNotFoundException fileNotEx) {
            written = false;
        }catch(IOException e) {
            written = false;
        }

        return written;
    }

    /**
     * Returns true for directories as well as regular files, since File.exists does not tell them
     * apart.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns null, not an empty array, when the file is absent or opening or reading fails. An
     * existing empty file gives a zero-length array.
     */
    public static byte[] readFileIfExists(String path) {
        File file = new File(path);
        byte[] data = null;
        try {
            if(file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    // The file length is narrowed to int, so the whole file must fit in one array
                    // sized at the moment reading starts.
                    data = new byte[((int) file.length())];
                    in.read(data);
                } finally {
                    in.close();
                }
            }
        }catch(FileNotFoundException e) {
            e.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }

        return data;
    }

    /**
     * mkdir creates only the final path component, and its boolean result is discarded. The
     * returned File may therefore not exist; callers that need the folder must check.
     */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        dir.mkdir();
        return dir;
    }

    /**
     * Behaves the same as ensureDirectory; writeFileToDirectory calls this one, while
     * getSubDirectory calls the other.
     */
    public static File createDirectory(String path) {
        File dir = new File(path);
        dir.mkdir();
        return dir;
    }

    /**
     * Maps a folder code to a folder under dir + "esa", creating the base and the subfolder on
     * demand. dir is joined without a separator, so it must end in '/', as rootPath does. Example:
     * "/sdcard/" with code "3" gives "/sdcard/esa/download". Codes "0", "1" and "2" share
     * signfile.
     */
    public static String getSubDirectory(String dir, String path) {
        String baseDir = dir.concat("esa");
        if(!fileExists(baseDir)) {
            SignRequestBuilder.ensureDirectory(baseDir);
        }

        String subDir = null;
        if("0".equals(path) || "1".equals(path) || "2".equals(path)) {
            subDir = baseDir.concat("/signfile");
        }
        else if("3".equals(path)) {
            subDir = baseDir.concat("/download");
        }
        else if("4".equals(path)) {
            subDir = baseDir.concat("/upload");
        }
        else if("5".equals(path)) {
            subDir = baseDir.concat("/native");
        }
        else if("6".equals(path)) {
            subDir = baseDir.concat("/file");
        }
        else if("7".equals(path)) {
            subDir = baseDir.concat("/contract");
        }
        else if("8".equals(path)) {
            subDir = baseDir.concat("/Access");
        }

        // Any code outside "0" to "8" leaves subDir null, and new File(null) inside fileExists
        // then throws NullPointerException, so callers must pass a known code.
        if(!fileExists(subDir)) {
            // Both directory steps create a single level; the base is created first so the
            // subfolder's parent exists by this point.
            SignRequestBuilder.ensureDirectory(subDir);
        }

        return subDir;
    }

    /**
     * The literal "mounted" is the value of Environment.MEDIA_MOUNTED, which the constructor
     * compares against by constant.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Delegates unchanged to readFileBytes, as readFileContentAlt also does; both return null on
     * failure.
     */
    public static byte[] readFileContent(String path) {
        return SignRequestBuilder.readFileBytes(path);
    }

    public static byte[] readFileContentAlt(String path) {
        return SignRequestBuilder.readFileBytes(path);
    }

    /**
     * A missing file is not checked in advance as in readFileIfExists. FileNotFoundException is an
     * IOException, so it yields null silently, like any other read error.
     */
    public static byte[] readFileBytes(String path) {
        byte[] data;
        try {
            File file = new File(path);
            FileInputStream in = new FileInputStream(file);
            try {
                data = new byte[((int) file.length())];
                in.read(data);
            } finally {
                in.close();
            }
        }catch(IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * File-object counterpart of readFileBytes, with the same int-sized buffer and the same
     * null-on-IOException rule.
     */
    public static byte[] readFile(File file) {
        byte[] data;
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                data = new byte[((int) file.length())];
                in.read(data);
            } finally {
                in.close();
            }
        }catch(IOException e) {
            data = null;
        }
        return data;
    }

    /**
     * Decodes the whole file with the platform default charset, since new String(byte[]) names
     * none, so text saved in another encoding may come back altered. Any read error prints the
     * stack trace and returns null.
     */
    public static String readFileText(String filePath) {
        String text;
        File file = new File(filePath);
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[((int) file.length())];
                in.read(data);
                text = new String(data);
            } finally {
                in.close();
            }
        }catch(FileNotFoundException e) {
            e.printStackTrace();
            text = null;
        }catch(IOException e2) {
            e2.printStackTrace();
            text = null;
        }
        return text;
    }

    /**
     * Returns the directory chosen at construction; it never changes afterwards.
     */
    public final String getRootPath() {
        return this.rootPath;
    }

    /**
     * Free space on external storage in KB, or -1 when storage is not mounted, so callers can tell
     * "unavailable" apart from a full card, which gives 0.
     */
    public static long getAvailableStorageKb() {
        long availableKb;
        if(Environment.getExternalStorageState().equals("mounted")) {
            File storageDir = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(storageDir.getPath());
            long blockSize = fs.getBlockSize();
            // getAvailableBlocks returns an int but blockSize is a long, so the product is
            // computed in long. For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000
            // bytes, too large for an int; dividing by 1024 gives 4,000,000 KB.
            availableKb = fs.getAvailableBlocks() * blockSize / 1024L;
        } else {
            availableKb = -1L;
        }
        return availableKb;
    }


    /**
     * The argument named name is written as userId and the one named equId as newPwd, while
     * UserName and Pwd take loginName and pwd. Returns null on IOException.
     */
    public static byte[] buildUserIdPasswordXml(String loginName, String name, String pwd, String equId) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("UserName", loginName);
        item.setAttribute("userId", name);
        item.setAttribute("Pwd", pwd);
        item.setAttribute("newPwd", equId);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * The UserInfo element under DATA carries loginname, sealType (from type) and userId (from
     * userName). Its CerData child holds equId as text and certPwd as an attribute.
     */
    public static byte[] buildUserInfoCertXml(String loginname, String equId, String certPwd, String userName, String type) {
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("UserInfo");
        item.setAttribute("loginname", loginname);
        item.setAttribute("sealType", type);
        item.setAttribute("userId", userName);
        root.addContent(item);
        Element certElement = new Element("CerData");
        certElement.setAttribute("certPwd", certPwd);
        item.addContent(certElement);
        certElement.setText(equId);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        
        return stream.toByteArray();
    }

    /**
     * Same three attributes as buildLoginXml, written in the order UserName, Pwd, EquId. result is
     * assigned inside the try, so either exception returns null.
     */
    public static byte[] buildUserInfoPasswordXml(String loginName, String pwd, String equId) {
        byte[] result = null;
        Element root = new Element("UserInfo");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("UserName", loginName);
        item.setAttribute("Pwd", pwd);
        item.setAttribute("EquId", equId);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
            result = stream.toByteArray();
        }catch(UnsupportedEncodingException e1) {
            return result;
        }catch(IOException e2) {
            return result;
        }
        return result;
    }

    /**
     * Data/UserInfo envelope: organizationPassword is written as Pwd and email as EquId. Errors
     * are printed and the bytes written so far are returned.
     */
    public static byte[] buildUserInfoQueryXml(String loginName, String organizationPassword, String email) {
        Element root = new Element("Data");
        Document document = new Document(root);
        Element item = new Element("UserInfo");
        item.setAttribute("UserName", loginName);
        item.setAttribute("Pwd", organizationPassword);
        item.setAttribute("EquId", email);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }catch(UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }catch(IOException e2) {
            e2.printStackTrace();
        }
        
        return stream.toByteArray();
    }

    /**
     * Same attributes and CerData child as buildCertLoginXml, but the element under DATA is named
     * UserInfo. Returns null on IOException.
     */
    public static byte[] buildUserInfoTypeXml(String userName, String password, String type, String equId, String cerData, String certType) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("UserInfo");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", userName);
        item.setAttribute("Pwd", password);
        item.setAttribute("Type", type);
        item.setAttribute("CertType", certType);
        root.addContent(item);
        Element certElement = new Element("CerData");
        certElement.setText(cerData);
        item.addContent(certElement);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }


    /**
     * EquId, UserName and Pwd attributes with content as DOCUMENT's text. The text is escaped as
     * character data, but pretty format trims its surrounding whitespace. Returns null on
     * IOException.
     */
    public static byte[] buildUserPasswordEquipXml(String loginName, String pwd, String equId, String content) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", loginName);
        item.setAttribute("Pwd", pwd);
        item.setText(content);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

    /**
     * Adds userId to the EquId, UserName and Pwd set used by buildLoginXml, and places it under
     * DATA/DOCUMENT rather than UserInfo/DOCUMENT. Returns null on IOException.
     */
    public static byte[] buildUserPasswordXml(String userName, String userId, String equId, String pwd) {
        byte[] result;
        Element root = new Element("DATA");
        Document document = new Document(root);
        Element item = new Element("DOCUMENT");
        item.setAttribute("EquId", equId);
        item.setAttribute("UserName", userName);
        item.setAttribute("userId", userId);
        item.setAttribute("Pwd", pwd);
        root.addContent(item);
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            outputter.output(document, stream);
            stream.toString("gbk");
            stream.close();
        }
        catch(IOException e) {
            result = null;
            return result;
        }

        result = stream.toByteArray();
        return result;
    }

}
