/*
 * Turns XML replies from the document-signing and contract server into entity objects, and edits
 * two locally stored XML lists: saved login users and service addresses. Almost every method
 * follows the same path. It wraps the string in a StringReader and InputSource and builds a JDOM
 * Document with a fresh SAXBuilder. It then reads root attributes such as ERROR, PAGE, TOTALPAGE,
 * SIZE and TAG, walks the root's direct children by element name, and decodes text attributes
 * through getFromBASE64String (Base64, then GBK). Binary payloads pass through delectSign and
 * getFromBASE64Byte. The class holds no mutable state, so the methods can be called in any order
 * and from any thread. The only field is the TAG log constant.
 */
package org.melrodex.pdfdroid.analysis;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.melrodex.contractdroid.entity.ContractDownList;
import org.melrodex.contractdroid.entity.ContractDownListData;
import org.melrodex.contractdroid.entity.ContractFile;
import org.melrodex.contractdroid.entity.ContractFlow;
import org.melrodex.contractdroid.entity.ContractFlowList;
import org.melrodex.contractdroid.entity.ContractPageInfo;
import org.melrodex.contractdroid.entity.ContractReceiveDetails;
import org.melrodex.contractdroid.entity.ContractSignDetails;
import org.melrodex.contractdroid.entity.ContractSignList;
import org.melrodex.contractdroid.entity.ContractSignListData;
import org.melrodex.contractdroid.entity.NewContract;
import org.melrodex.contractdroid.entity.NewContractList;
import org.melrodex.contractdroid.entity.NewContractOrgList;
import org.melrodex.contractdroid.entity.NewContractOrganization;
import org.melrodex.contractdroid.entity.NewContractOrganizationList;
import org.melrodex.contractdroid.entity.RevocationContract;
import org.melrodex.contractdroid.entity.SignOrDelectLog;
import org.melrodex.pdfdroid.activity.Reason;
import org.melrodex.pdfdroid.entiy.CertInfo;
import org.melrodex.pdfdroid.entiy.CertListInfo;
import org.melrodex.pdfdroid.entiy.Confirmation;
import org.melrodex.pdfdroid.entiy.DocFileDownLoadList;
import org.melrodex.pdfdroid.entiy.DocFileFLowList;
import org.melrodex.pdfdroid.entiy.DocFileList;
import org.melrodex.pdfdroid.entiy.DocFilePerson;
import org.melrodex.pdfdroid.entiy.DocPdfFileList;
import org.melrodex.pdfdroid.entiy.DownLoadCert;
import org.melrodex.pdfdroid.entiy.FileDownloadList;
import org.melrodex.pdfdroid.entiy.FileDownloadPage;
import org.melrodex.pdfdroid.entiy.FileLogList;
import org.melrodex.pdfdroid.entiy.LoginStatus;
import org.melrodex.pdfdroid.entiy.NewFileChoiceSignOrg;
import org.melrodex.pdfdroid.entiy.NewFileList;
import org.melrodex.pdfdroid.entiy.NewFilePerson;
import org.melrodex.pdfdroid.entiy.NewFileSaveReturn;
import org.melrodex.pdfdroid.entiy.PdfFile;
import org.melrodex.pdfdroid.entiy.PdfFileList;
import org.melrodex.pdfdroid.entiy.PfxCert;
import org.melrodex.pdfdroid.entiy.ReceiveDetails;
import org.melrodex.pdfdroid.entiy.SaveFileStatus;
import org.melrodex.pdfdroid.entiy.SealImag;
import org.melrodex.pdfdroid.entiy.SealList;
import org.melrodex.pdfdroid.entiy.SignDetails;
import org.melrodex.pdfdroid.entiy.SignSealList;
import org.melrodex.pdfdroid.entiy.UserCertRegister;
import org.melrodex.pdfdroid.entiy.UserInfo;
import org.melrodex.pdfdroid.entiy.UserInfoRegister;
import org.melrodex.pdfdroid.pdfprint.util.PrintList;
import org.melrodex.pdfdroid.pdfprint.util.Println;
import org.melrodex.ui.viewer.BatchValidation;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 * @功能描述：解析xml格式 数据
 */
public class Xmlread {

    /**
     * Log tag used only by getFromBASE64ByteEncode(String) when it writes the encoded text to the
     * Android log.
     */
    private final static String TAG = "Xmlread";

    /**
     *
     * @方法描述：验证登录xml
     */

    public static LoginStatus unameLogin(String staxml) {
        // Builds a LoginStatus from the classic login reply. The root ERROR attribute is stored as
        // the error. Only when ERROR is "0" are the rights flags copied from DOCUMENT children.
        // The staxml argument must be non-null, because a StringReader cannot wrap null.
        System.out.println("用户登录");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        LoginStatus pdfFile = null;
        try {
            // The object is created inside the try but before build(), so both catch blocks always
            // have a non-null object to mark with "error". A parse failure therefore returns an
            // object whose only field set is the "error" marker.
            pdfFile = new LoginStatus();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            System.out.println(root.getChildren().size());
            // ERROR is copied before the success test, so a failure code such as "1" reaches the
            // caller unchanged. An absent attribute becomes null.
            pdfFile.setError(root.getAttributeValue("ERROR"));
            // Any ERROR other than the exact string "0" skips the body. This includes null, "1" or
            // " 0". The caller then gets only the error field.
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    // Element names are compared case-sensitively. If several DOCUMENT children
                    // exist, each one overwrites the fields set by the one before it, so the last
                    // DOCUMENT wins.
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        pdfFile.setUserId(e.getAttributeValue("USERID"));
                        // 文档签章
                        pdfFile.setDocSignMode(e.getAttributeValue("DOCSIGN"));
                        pdfFile.setNewdoc(e.getAttributeValue("NEWDOC"));
                        pdfFile.setSigndoc(e.getAttributeValue("SIGNDOC"));
                        pdfFile.setDowndoc(e.getAttributeValue("DOWNDOC"));
                        pdfFile.setFlowdoc(e.getAttributeValue("DOCFLOW"));
                        // 合同签章
                        pdfFile.setContractSignMode(e.getAttributeValue("CONTSIGN"));
                        pdfFile.setNewContract(e.getAttributeValue("NEWCONT"));
                        pdfFile.setSignContract(e.getAttributeValue("SIGNCONT"));
                        pdfFile.setDownContract(e.getAttributeValue("DOWNCONT"));
                        pdfFile.setFlowContract(e.getAttributeValue("FLOWCONT"));
                        // 合同附件
                        pdfFile.setAccessorysignMode(e.getAttributeValue("HTFJSIGN"));
                        pdfFile.setNewaccessory(e.getAttributeValue("FJNEW"));
                        pdfFile.setSignaccessory(e.getAttributeValue("FJSIGN"));
                        pdfFile.setDownaccessory(e.getAttributeValue("FJDOWN"));
                        pdfFile.setFlowaccessory(e.getAttributeValue("FJFLOW"));

                    }
                }
            }
        } catch (JDOMException e) {
            // Reached when the reply is not well-formed XML. build() throws before any field is
            // filled, so only the error marker is set.
            pdfFile.setError("error");
        } catch (IOException e) {
            pdfFile.setError("error");
        }
        return pdfFile;
    }

    /**
     *
     * @方法描述：验证登录xml(新版，显示基本信息)
     */
    public static LoginStatus unameNewLogin(String staxml) {
        // Parses the newer login reply, which also carries profile data. It has no root ERROR
        // gate: the status text comes from the DOCUMENT element's Base64 Remarks attribute. With
        // no DOCUMENT child, the error field is left as the constructor made it.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        LoginStatus pdfFile = null;
        try {
            pdfFile = new LoginStatus();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    // Remarks is decoded from Base64 as GBK text. If the attribute is absent or
                    // not valid Base64, getFromBASE64String returns null and the error field
                    // becomes null.
                    pdfFile.setError(getFromBASE64String(e.getAttributeValue("Remarks")));
                    // isCert and isDevice are kept as raw strings for the caller to interpret.
                    pdfFile.setIsCert(e.getAttributeValue("isCert"));
                    pdfFile.setIsDevice(e.getAttributeValue("isDevice"));
                    pdfFile.setError(getFromBASE64String(e.getAttributeValue("Remarks")));
                    pdfFile.setUserId(e.getAttributeValue("USERID"));
                    // 文档签章
                    pdfFile.setDocSignMode(e.getAttributeValue("DOCSIGN"));
                    pdfFile.setNewdoc(e.getAttributeValue("NEWDOC"));
                    pdfFile.setSigndoc(e.getAttributeValue("SIGNDOC"));
                    pdfFile.setDowndoc(e.getAttributeValue("DOWNDOC"));
                    pdfFile.setFlowdoc(e.getAttributeValue("DOCFLOW"));
                    // 合同签章
                    pdfFile.setContractSignMode(e.getAttributeValue("CONTSIGN"));
                    pdfFile.setNewContract(e.getAttributeValue("NEWCONT"));
                    pdfFile.setSignContract(e.getAttributeValue("SIGNCONT"));
                    pdfFile.setDownContract(e.getAttributeValue("DOWNCONT"));
                    pdfFile.setFlowContract(e.getAttributeValue("FLOWCONT"));
                    // 合同附件
                    pdfFile.setAccessorysignMode(e.getAttributeValue("HTFJSIGN"));
                    pdfFile.setNewaccessory(e.getAttributeValue("FJNEW"));
                    pdfFile.setSignaccessory(e.getAttributeValue("FJSIGN"));
                    pdfFile.setDownaccessory(e.getAttributeValue("FJDOWN"));
                    pdfFile.setFlowaccessory(e.getAttributeValue("FJFLOW"));

                    pdfFile.setAccount(e.getAttributeValue("ACCOUNT"));
                    // EMAIL, ORGNAME and SHORTNAME are Base64/GBK encoded and decoded here.
                    // ACCOUNT, PHONENUM, TEL and ADDRESS are stored exactly as sent.
                    pdfFile.setEmail(getFromBASE64String(e.getAttributeValue("EMAIL")));
                    pdfFile.setPhoneNum(e.getAttributeValue("PHONENUM"));
                    pdfFile.setOrgname(getFromBASE64String(e.getAttributeValue("ORGNAME")));
                    pdfFile.setShortname(getFromBASE64String(e.getAttributeValue("SHORTNAME")));
                    pdfFile.setTel(e.getAttributeValue("TEL"));
                    pdfFile.setAddress(e.getAttributeValue("ADDRESS"));
                    // HEADIMGDATA is stored as the raw attribute text and is not Base64-decoded
                    // here. Turning it into image bytes is left to the caller.
                    pdfFile.setHeadImg(e.getAttributeValue("HEADIMGDATA"));
                }
            }

        } catch (JDOMException e) {
            pdfFile.setError("error");
        } catch (IOException e) {
            pdfFile.setError("error");
        }

        return pdfFile;
    }

    /**
     *
     * @方法描述：推笔或者拒绝 pdf文件回调返回
     */
    public static SaveFileStatus savePDFFile(String staxml) {
        // Reads the reply to a signing or refusal submission. The root ERROR goes to the error
        // field. The DOCUMENT's RESULT attribute goes to flag, but only when ERROR is "0".
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SaveFileStatus pdfFile = null;
        try {
            pdfFile = new SaveFileStatus();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // Writes the child count to standard output for tracing only; the result does not
            // depend on it.
            System.out.println(root.getChildren().size());
            pdfFile.setError(root.getAttributeValue("ERROR"));
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        System.out.println("e.getAttributeValue-------->" + e.getAttributeValue("RESULT"));
                        // With several DOCUMENT children, the RESULT of the last one is kept.
                        pdfFile.setFlag(e.getAttributeValue("RESULT"));
                    }

                }
            }
        } catch (JDOMException e) {
            pdfFile.setError("error");

        } catch (IOException e) {
            pdfFile.setError("error");
        }

        return pdfFile;
    }

    /**
     *
     * @方法描述：用户信息注册
     */
    public static UserInfoRegister userInfoRegisterAnalysis(String staxml) {
        // Registration replies carry a human-readable status rather than a numeric ERROR code. The
        // decoded Remarks text of the DOCUMENT child is returned in the error field for the caller
        // to compare.
        System.out.println("用户信息注册");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        UserInfoRegister userinfo = null;
        try {
            userinfo = new UserInfoRegister();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    // If no DOCUMENT child exists, the error field stays unset. A malformed reply
                    // sets it to "error".
                    userinfo.setError(getFromBASE64String(e.getAttributeValue("Remarks")));
                }
            }
        } catch (JDOMException e) {
            userinfo.setError("error");
        } catch (IOException e) {
            userinfo.setError("error");
        }
        return userinfo;
    }

    /**
     *
     * @方法描述：用户证书注册或者用户信息更新解析xml
     */
    public static UserCertRegister userCertRegisterORUpDataAnalysis(String staxml) {
        System.out.println("用户证书注册或用户注册信息更新");
        // Unlike userCertRegisterAnalysis, Remarks is read from the root element itself, not from
        // a DOCUMENT child. The decoded GBK text becomes the error field.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        UserCertRegister usercert = null;
        try {
            usercert = new UserCertRegister();
            Document doc = saxb.build(source);
            Element root = doc.getRootElement();
            // An absent Remarks attribute gives a null error. Only a parse failure produces
            // "error".
            usercert.setError(getFromBASE64String(root.getAttributeValue("Remarks")));

        } catch (JDOMException e) {
            usercert.setError("error");
        } catch (IOException e) {
            usercert.setError("error");
        }
        return usercert;
    }

    /**
     *
     * @方法描述：用户证书注册解析xml
     */
    public static UserCertRegister userCertRegisterAnalysis(String staxml) {
        System.out.println("用户证书注册或用户注册信息更新");
        // Same result shape as userInfoRegisterAnalysis, but returns a UserCertRegister. Remarks
        // comes from each DOCUMENT child, and the last one wins.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        UserCertRegister usercert = null;
        try {
            usercert = new UserCertRegister();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    usercert.setError(getFromBASE64String(e.getAttributeValue("Remarks")));
                }
            }

        } catch (JDOMException e) {
            usercert.setError("error");
        } catch (IOException e) {
            usercert.setError("error");
        }
        return usercert;
    }

    /**
     *
     * @方法描述：APP版本更新解析xml
     */
    public static UserCertRegister userAppVersionAnalysis(String staxml) {
        System.out.println("用户证书注册或用户注册信息更新");
        // Reuses UserCertRegister as a carrier. The error field holds the DOCUMENT's AppVersion
        // attribute as a raw, undecoded string.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        UserCertRegister usercert = null;
        try {
            usercert = new UserCertRegister();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    // A reply without AppVersion stores null, which the caller cannot tell apart
                    // from a reply without a DOCUMENT. A parse failure stores "error".
                    usercert.setError(e.getAttributeValue("AppVersion"));
                }
            }

        } catch (JDOMException e) {
            usercert.setError("error");
        } catch (IOException e) {
            usercert.setError("error");
        }
        return usercert;
    }

    /**
     *
     * @方法描述：用于用户省份证测试提交的解析
     */
    public static SealImag userCertTestAnalysis(String staxml) {
        // Parses a test-submission reply into a SealImag. The root Remarks (Base64/GBK) becomes
        // the error. Every IMGFIlE child is read whatever that status says, because there is no
        // success gate.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SealImag sealimg = null;
        try {
            sealimg = new SealImag();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // Remarks sits on the root here, not on a DOCUMENT child.
            sealimg.setError(getFromBASE64String(root.getAttributeValue("Remarks")));
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                // Prints each child name to standard output for tracing only.
                System.out.println(e.getName());
                // The element name is trimmed before the case-sensitive comparison with the
                // literal "IMGFIlE".
                if (("IMGFIlE").equals(e.getName().toString().trim())) {
                    sealimg.setSealId(e.getAttributeValue("SEALID"));
                    sealimg.setSealCode(e.getAttributeValue("SEALCODE"));
                    // SEALNAME and SEALORGNAME are decoded from Base64 as GBK. SEALID, SEALCODE
                    // and SEALTYPE stay raw.
                    sealimg.setSealName(getFromBASE64String(e.getAttributeValue("SEALNAME")));
                    sealimg.setSealType(e.getAttributeValue("SEALTYPE"));
                    sealimg.setSealOrgName(getFromBASE64String(e.getAttributeValue("SEALORGNAME")));
                    // The element text has its CDATA delimiter strings removed and is then
                    // Base64-decoded into image bytes. Invalid Base64 yields a null image, because
                    // getFromBASE64Byte swallows the decoder's exception.
                    byte[] imgbyte = getFromBASE64Byte(delectSign(e.getText()));
                    sealimg.setSealImg(imgbyte);
                }
            }

        } catch (JDOMException e) {
            sealimg.setError("error");
        } catch (IOException e) {
            sealimg.setError("error");
        }
        return sealimg;
    }

    /**
     *
     * @方法描述：判断客户端与后台是否连接
     */
    public static String lianjieAnalysis(String staxml) {
        // Checks server reachability. It has three outcomes: the DOCUMENT RESULT string when ERROR
        // is "0"; null when ERROR is "1", missing or anything else; and the string "0" when the
        // reply cannot be parsed.
        String isfal = null;
        System.out.println("判断是否连接后台的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // The empty branch for "1" leaves isfal null, exactly as an unknown ERROR value would.
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // With several DOCUMENT children, the last RESULT wins. A DOCUMENT without
                        // RESULT gives null.
                        isfal = e.getAttributeValue("RESULT");
                    }
                }
            }
        } catch (JDOMException e) {
            // A parse failure is reported as "0". This value could also arrive as a genuine
            // RESULT, so the caller cannot tell the two cases apart.
            isfal = "0";
        } catch (IOException e) {
            isfal = "0";
        }
        return isfal;
    }

    /**
     *
     * @方法描述：证书文件列表xml解析
     */
    public static CertListInfo certFileListAnalysis(String staxml) {
        // Builds the list of certificate files offered by the server. Each DOCUMENT child becomes
        // a CertInfo carrying the certificate number, the decoded PFX name and the size.
        System.out.println("证书文件列表xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        CertListInfo certListInfo = null;
        try {
            certListInfo = new CertListInfo();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // The raw ERROR string is stored before the branch below, so the caller can still
            // inspect it.
            certListInfo.setError(root.getAttributeValue("ERROR"));
            ArrayList<CertInfo> certinfolist = new ArrayList<CertInfo>();
            // Unlike the other list parsers, this one fills and attaches the list only when ERROR
            // equals "1". For example, ERROR="0" with three DOCUMENT children returns an object
            // whose certinfo list was never set.
            if ("1".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        CertInfo certinfo = new CertInfo();
                        // CERTNUM feeds the id, PFXNAME is Base64/GBK decoded into the name, and
                        // PFXSIZE is stored as text.
                        certinfo.setId(e.getAttributeValue("CERTNUM"));
                        certinfo.setName(getFromBASE64String(e.getAttributeValue("PFXNAME")));
                        certinfo.setSize(e.getAttributeValue("PFXSIZE"));
                        certinfolist.add(certinfo);
                    }
                }
                // Set after the loop, so an ERROR="1" reply with no DOCUMENT children still gets
                // an empty list, not an unset one.
                certListInfo.setCertinfo(certinfolist);

            }
        } catch (JDOMException e) {
            certListInfo.setError("error");
        } catch (IOException e) {
            certListInfo.setError("error");
        }
        return certListInfo;
    }

    /**
     *
     * @方法描述： 下载pfx证书文件解析xml
     */
    public static DownLoadCert certFileAnalysis(String staxml) {
        // Parses a certificate download. On ERROR "0" the first DOCUMENT child supplies the id and
        // the decoded name. Its PFXFIlE child supplies the certificate as Base64 text.
        System.out.println("下载证书文件xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DownLoadCert cert = null;
        try {
            cert = new DownLoadCert();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            cert.setError(root.getAttributeValue("ERROR"));
            // The empty "1" branch leaves only the error set. Any other non-"0" value behaves the
            // same way.
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                // 成功
                Element e = (Element) root.getChild("DOCUMENT");
                cert.setId(e.getAttributeValue("ID"));
                cert.setName(getFromBASE64String(e.getAttributeValue("PFXNAME")));
                Element pfxe = (Element) e.getChild("PFXFIlE");
                // The text is trimmed and stripped of CDATA delimiter strings. It is then stored
                // twice: once as the Base64 string and once as decoded bytes. Invalid Base64
                // leaves the certificate bytes null while the string is still kept.
                String cadapfxfile = pfxe.getText().trim();
                String pfxfiledata = delectSign(cadapfxfile);
                cert.setPfxDataBase64(pfxfiledata);
                cert.setCertData(getFromBASE64Byte(pfxfiledata));
            }

        } catch (JDOMException e) {
            cert.setError("error");
        } catch (IOException e) {
            cert.setError("error");
        }
        return cert;
    }

    /**
     *
     * @方法描述：pdf文件列表
     */
    public static DocPdfFileList pdfFileListAnalysis(String staxml) {
        // Parses a paged list of PDF documents. PAGE, TOTALPAGE, SIZE and TAG are copied from the
        // root on every successful parse, whatever ERROR says, so paging info is available even
        // for a failure reply.
        System.out.println("pdf文件列表xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DocPdfFileList DocPdfFile = null;
        // The list is created before the try but attached only on ERROR "0". On any other code the
        // object's list stays unset rather than empty.
        List<PdfFileList> pflList = new ArrayList<PdfFileList>();
        try {
            DocPdfFile = new DocPdfFileList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            DocPdfFile.setError(root.getAttributeValue("ERROR"));
            DocPdfFile.setPage(root.getAttributeValue("PAGE"));
            DocPdfFile.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            DocPdfFile.setSize(root.getAttributeValue("SIZE"));
            DocPdfFile.setTag(root.getAttributeValue("TAG"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        PdfFileList pdfFile = new PdfFileList();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        // NAME is Base64/GBK decoded. DOCSIZE, SERIALNUM and CREATETIME are copied
                        // as strings into docsize, serialNumber and time.
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pdfFile.setDocsize(e.getAttributeValue("DOCSIZE"));
                        pdfFile.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        pdfFile.setTime(e.getAttributeValue("CREATETIME"));
                        pflList.add(pdfFile);
                    }

                }
                DocPdfFile.setPflList(pflList);

            }
        } catch (JDOMException e) {
            DocPdfFile.setError("error");
        } catch (IOException e) {
            DocPdfFile.setError("error");
        }
        return DocPdfFile;
    }

    /**
     *
     * @方法描述：pdf文件解析xml
     */
    public static PdfFile pdfFileAnalysis(String staxml) {
        // Fetches one PDF together with its receivers. The DOCUMENT child supplies the file's id,
        // name and bytes. Each DOCRECEIVE child is added to a FileDownloadList list in document
        // order.
        System.out.println("获取pdf文件xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        PdfFile pdfFile = null;
        List<FileDownloadList> pflList = new ArrayList<FileDownloadList>();
        try {
            pdfFile = new PdfFile();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // Paging attributes and ERROR are copied before the success test, as in the list
            // parsers.
            pdfFile.setPage(root.getAttributeValue("PAGE"));
            pdfFile.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            pdfFile.setSize(root.getAttributeValue("SIZE"));
            pdfFile.setError(root.getAttributeValue("ERROR"));
            // 成功
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                pdfFile.setError(root.getAttributeValue("ERROR"));
                // 封装文档列表
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // ID is taken only when present and non-empty. If several DOCUMENT
                        // elements appear, an empty ID on a later one keeps the earlier value
                        // instead of clearing it.
                        if (!(e.getAttributeValue("ID") == null) && !"".equals(e.getAttributeValue("ID"))) {
                            pdfFile.setId(e.getAttributeValue("ID"));
                        }
                        // The same non-empty guard applies to NAME, which is then Base64/GBK
                        // decoded.
                        if (!(e.getAttributeValue("NAME") == null) && !"".equals(e.getAttributeValue("NAME"))) {
                            pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        }
                        // The PDF body lives in a child named "PDFFIlE". Its text is trimmed,
                        // stripped of CDATA delimiter strings and decoded into bytes, and it is
                        // read with no null check on the child.
                        Element fe = (Element) e.getChild("PDFFIlE");
                        String cadapdffile = fe.getText().trim();
                        String pdffiledata = delectSign(cadapdffile);
                        pdfFile.setPdfFileData(getFromBASE64Byte(pdffiledata));
                    } else if (("DOCRECEIVE").equals(e.getName().toString())) {
                        FileDownloadList pdfFilelist = new FileDownloadList();
                        pdfFilelist.setId(e.getAttributeValue("ID"));
                        pdfFilelist.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pdfFilelist.setDocsize(e.getAttributeValue("DOCSIZE"));
                        pdfFilelist.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        pflList.add(pdfFilelist);
                    }
                }
                // The list is attached even when it is empty, so on success the caller gets an
                // empty list rather than an unset one when no receivers are present.
                pdfFile.setPdfFileList(pflList);
            } else {
                pdfFile.setError(root.getAttributeValue("ERROR"));
            }
        } catch (JDOMException e) {
            pdfFile.setError("error");
        } catch (IOException e) {
            pdfFile.setError("error");
        }
        return pdfFile;
    }

    /**
     *
     * @方法描述：印章文件列表xml解析
     */
    public static SignSealList sealFileListAnalysis(String staxml) {
        // Lists the seals available for document signing. Only children named exactly "Seal"
        // (case-sensitive) become SealList entries, and only when ERROR is "0".
        System.out.println("印章文件列表xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SignSealList signSealList = null;
        ArrayList<SealList> sList = new ArrayList<SealList>();
        try {
            signSealList = new SignSealList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            signSealList.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                // 封装印章列表
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("Seal").equals(e.getName().toString())) {
                        SealList seallist = new SealList();
                        // Prints the sealId of each entry for tracing only.
                        System.out.println("e.getAttributeValue(sealId)------------------>" + e.getAttributeValue("sealId"));
                        // Attribute mapping: ID goes to certId, sealId to sealId, Name and Code
                        // are Base64/GBK decoded, and LoginName is stored in the imei field.
                        seallist.setCertId(e.getAttributeValue("ID"));
                        seallist.setSealId(e.getAttributeValue("sealId"));
                        seallist.setName(getFromBASE64String(e.getAttributeValue("Name")));
                        seallist.setCode(getFromBASE64String(e.getAttributeValue("Code")));
                        seallist.setImei(e.getAttributeValue("LoginName"));
                        sList.add(seallist);
                    }
                }
                signSealList.setSeList(sList);
            }
        } catch (JDOMException e) {
            signSealList.setError("error");
        } catch (IOException e) {
            signSealList.setError("error");
        }
        return signSealList;
    }

    /**
     *
     * @方法描述：印章文件解析xml
     */
    public static PdfFile sealFileAnalysis(String staxml) {
        // Fetches a seal file into a PdfFile. It does not check ERROR: if a DOCUMENT child exists,
        // its data is read whatever ERROR holds.
        System.out.println("获取印章文件xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        PdfFile pdfFile = null;
        try {
            pdfFile = new PdfFile();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            pdfFile.setError(root.getAttributeValue("ERROR"));
            // Only the first DOCUMENT child is used. When there is none, only the error field is
            // filled.
            Element e = root.getChild("DOCUMENT");
            if (e != null) {
                pdfFile.setId(e.getAttributeValue("ID"));
                // NAME is stored exactly as sent. pdfFileAnalysis Base64-decodes the same
                // attribute, so the two parsers give differently encoded names.
                pdfFile.setName(e.getAttributeValue("NAME"));
                Element fe = (Element) e.getChild("PDFFIlE");
                // The text is not trimmed before the CDATA delimiter strings are removed, unlike
                // the PDF parsers; surrounding whitespace is passed to the Base64 decoder.
                String cadapdffile = fe.getText();
                String pdffiledata = delectSign(cadapdffile);
                pdfFile.setPdfFileData(getFromBASE64Byte(pdffiledata));
            }

        } catch (JDOMException e) {
            pdfFile.setError("error");
        } catch (IOException e) {
            pdfFile.setError("error");
        }
        return pdfFile;
    }

    /**
     *
     * @方法描述：印章图片获取xml
     */
    public static SealImag sealImgAnalysis(String staxml) {
        // Same IMGFIlE mapping as userCertTestAnalysis. Here, though, the error comes from the
        // root ERROR attribute and the image is read only when ERROR is "0".
        System.out.println("获取印章文件xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SealImag sealimg = null;
        try {
            sealimg = new SealImag();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            sealimg.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    System.out.println(e.getName());
                    // Several IMGFIlE children each overwrite the same SealImag, so the last one
                    // provides the returned seal.
                    if (("IMGFIlE").equals(e.getName().toString().trim())) {
                        sealimg.setSealId(e.getAttributeValue("SEALID"));
                        sealimg.setSealCode(e.getAttributeValue("SEALCODE"));
                        sealimg.setSealName(getFromBASE64String(e.getAttributeValue("SEALNAME")));
                        sealimg.setSealType(e.getAttributeValue("SEALTYPE"));
                        sealimg.setSealOrgName(getFromBASE64String(e.getAttributeValue("SEALORGNAME")));
                        // A null result from getFromBASE64Byte (invalid Base64) is stored as a
                        // null image without any error being recorded.
                        byte[] imgbyte = getFromBASE64Byte(delectSign(e.getText()));
                        sealimg.setSealImg(imgbyte);
                    }
                }
            }
        } catch (JDOMException e) {
            sealimg.setError("error");
        } catch (IOException e) {
            sealimg.setError("error");
        }
        return sealimg;
    }

    /**
     *
     * @方法描述：文件验证
     */
    public static Confirmation confirmationAnalysis(String staxml) {
        // Reads a verification outcome. On ERROR "0", the last DOCUMENT child supplies the id, the
        // decoded name and the raw RESULT string.
        System.out.println("获取验证文件的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        Confirmation pdfFile = null;
        try {
            pdfFile = new Confirmation();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            pdfFile.setError(root.getAttributeValue("ERROR"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        // RESULT is kept as text; its meaning is left to the caller.
                        pdfFile.setResult(e.getAttributeValue("RESULT"));
                    }

                }
            }
        } catch (JDOMException e) {
            pdfFile.setError("error");
        } catch (IOException e) {
            pdfFile.setError("error");
        }
        return pdfFile;
    }

    /**
     *
     * @方法描述：获取新建文件的文件列表
     */
    public static DocFileList getNewFileList(String staxml) {
        // Paged list of newly created documents. It has the same shape as pdfFileListAnalysis plus
        // a STATUS attribute per entry, wrapped in DocFileList.
        System.out.println("获取新建文件的文件列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DocFileList docfile = null;
        ArrayList<NewFileList> pflList = new ArrayList<NewFileList>();
        try {
            docfile = new DocFileList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            docfile.setError(root.getAttributeValue("ERROR"));
            docfile.setPage(root.getAttributeValue("PAGE"));
            docfile.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            docfile.setSize(root.getAttributeValue("SIZE"));
            // TAG is copied along with the paging values so the caller can match the reply to its
            // request.
            docfile.setTag(root.getAttributeValue("TAG"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewFileList pdfFile = new NewFileList();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pdfFile.setDocsize(e.getAttributeValue("DOCSIZE"));
                        pdfFile.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        pdfFile.setTime(e.getAttributeValue("CREATETIME"));
                        // STATUS is copied raw for each NewFileList entry.
                        pdfFile.setStatus(e.getAttributeValue("STATUS"));
                        pflList.add(pdfFile);
                    }

                }
                // On ERROR "0" the list is attached even if empty. Other codes leave it unset.
                docfile.setPflList(pflList);
            }
        } catch (JDOMException e) {
            docfile.setError("error");
        } catch (IOException e) {
            docfile.setError("error");
        }
        return docfile;
    }

    /**
     *
     * @方法描述：搜索列表获取
     */
    public static ArrayList<String> getSearchFileList(String staxml) {
        // Returns only the decoded NAME of each DOCUMENT child. Root ERROR is not consulted. A
        // parse failure returns null, while a valid reply with no DOCUMENT children returns an
        // empty list.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ArrayList<String> pflList = new ArrayList<String>();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();

            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    // An absent or undecodable NAME adds a null element, so list positions still
                    // match the DOCUMENT order.
                    String filename = getFromBASE64String(e.getAttributeValue("NAME"));
                    pflList.add(filename);
                }
            }
        } catch (JDOMException e) {
            pflList = null;
        } catch (IOException e) {
            pflList = null;
        }
        return pflList;
    }

    /**
     *
     * @方法描述：获取文件流程的文件列表
     */
    public static DocFileFLowList getFileFlowList(String staxml) {
        // Flow list of documents without paging attributes. Entries reuse NewFileList, with the
        // SIZE attribute feeding docsize (other lists use DOCSIZE).
        System.out.println("获取文件流程的文件列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();

        DocFileFLowList docfile = null;
        ArrayList<NewFileList> pflList = new ArrayList<NewFileList>();
        try {
            docfile = new DocFileFLowList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            docfile.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewFileList pdfFile = new NewFileList();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pdfFile.setDocsize(e.getAttributeValue("SIZE"));
                        // STATUS is stored raw for the caller to interpret.
                        pdfFile.setStatus(e.getAttributeValue("STATUS"));
                        pflList.add(pdfFile);
                    }

                }
                docfile.setPflList(pflList);
            }
        } catch (JDOMException e) {
            docfile.setError("error");
        } catch (IOException e) {
            docfile.setError("error");
        }
        return docfile;
    }

    /**
     *
     * @方法描述 :获取新建文件的签章者和接收者
     */
    public static DocFilePerson getNewFileUser(String staxml) {
        // Parses the users who can sign or receive a new document. Each DOCUMENT becomes a
        // NewFilePerson whose NAME and ACCOUNT are both Base64/GBK decoded. The root paging values
        // are copied as well.
        System.out.println("获取新建文件的签章者和接收者");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DocFilePerson DocFile = null;
        ArrayList<NewFilePerson> pflList = new ArrayList<NewFilePerson>();
        try {
            DocFile = new DocFilePerson();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            DocFile.setError(root.getAttributeValue("ERROR"));
            DocFile.setPage(root.getAttributeValue("PAGE"));
            DocFile.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            DocFile.setSize(root.getAttributeValue("SIZE"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewFilePerson pdfFile = new NewFilePerson();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        // ACCOUNT is decoded here, whereas the login parsers keep ACCOUNT raw.
                        pdfFile.setAccount(getFromBASE64String(e.getAttributeValue("ACCOUNT")));
                        pflList.add(pdfFile);
                    }

                }
                DocFile.setPflList(pflList);
            }
        } catch (JDOMException e) {
            DocFile.setError("error");
        } catch (IOException e) {
            DocFile.setError("error");
        }
        return DocFile;
    }

    /**
     *
     * @方法描述 :选择签章组织结构
     */
    public static DocFilePerson getOrgTree(String staxml) {
        // Parses the flat list of organisation nodes used to build the signing organisation tree.
        // Each DOCUMENT carries its ORGID, decoded NAME, PARENTID, PARENT/CHILD flags and ORGNUM
        // level.
        System.out.println("获取新建文件的签章者和接收者");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DocFilePerson DocFile = null;
        ArrayList<NewFileChoiceSignOrg> signORGList = new ArrayList<NewFileChoiceSignOrg>();
        try {
            DocFile = new DocFilePerson();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            DocFile.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewFileChoiceSignOrg org = new NewFileChoiceSignOrg();
                        org.setOrgId(e.getAttributeValue("ORGID"));
                        org.setOrgName(getFromBASE64String(e.getAttributeValue("NAME")));
                        // PARENTID is stored in the orgCoding field, so the caller links nodes by
                        // comparing it with other entries' ORGID.
                        org.setOrgCoding(e.getAttributeValue("PARENTID"));
                        String isfatherNoder = e.getAttributeValue("PARENT");
                        // "1" maps to true and "0" to false. Any other value, or a missing
                        // attribute, leaves the flag at the NewFileChoiceSignOrg default.
                        if ("1".equals(isfatherNoder)) {
                            org.setFatherNode(true);
                        } else if ("0".equals(isfatherNoder)) {
                            org.setFatherNode(false);
                        }

                        String isChildNoder = e.getAttributeValue("CHILD");
                        // Same two-value mapping for the child flag; other values are ignored.
                        if ("1".equals(isChildNoder)) {
                            org.setChildNode(true);
                        } else if ("0".equals(isChildNoder)) {
                            org.setChildNode(false);
                        }

                        String orgnum = e.getAttributeValue("ORGNUM");
                        // A missing or empty ORGNUM becomes -1, so every node gets a number. For
                        // example, ORGNUM absent gives Integer.valueOf("-1") = -1, and ORGNUM="2"
                        // gives 2.
                        if (orgnum == null || "".equals(orgnum)) {
                            orgnum = "-1";
                        }
                        // A non-numeric ORGNUM throws NumberFormatException out of this method,
                        // because only JDOM and IO exceptions are caught.
                        org.setOrgSeries(Integer.valueOf(orgnum));

                        signORGList.add(org);
                    }

                }
                DocFile.setSignORGList(signORGList);
            }
        } catch (JDOMException e) {
            DocFile.setError("error");
        } catch (IOException e) {
            DocFile.setError("error");
        }
        return DocFile;
    }

    /**
     *
     * @方法描述：新建文件 模块的上传文件 或拒绝签章 返回的状态值
     */
    public static NewFileSaveReturn getNewFilestatus(String staxml) {
        // Reads the status of an upload or refusal in the new-document module. The reply is
        // printed in full and the DOCUMENT RESULT is kept when ERROR is "0".
        System.out.println("新建文件 模块的上传文件 或拒绝签章 返回的状态值");
        System.out.println(staxml);
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        NewFileSaveReturn pflList = null;
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        // Prints a fixed marker line to standard output for tracing only.
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        try {
            pflList = new NewFileSaveReturn();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            pflList.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    System.out.println("bbbbbbbbbbbbbbbbbbbb");
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // Only RESULT is read, and the last DOCUMENT wins.
                        pflList.setResult(e.getAttributeValue("RESULT"));
                    }

                }
            }
        } catch (JDOMException e) {
            pflList.setError("error");
        } catch (IOException e) {
            pflList.setError("error");
        }
        return pflList;
    }

    /**
     *
     * @方法描述：文件日志列表
     */
    public static ArrayList<FileLogList> getFileLogList(String staxml) {
        // Returns the log entries of a file as id plus decoded name. Failures are swallowed and
        // never turn into null: a parse error or a non-"0" ERROR both give an empty list.
        System.out.println("文件日志列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ArrayList<FileLogList> pflList = new ArrayList<FileLogList>();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        FileLogList pdfFile = new FileLogList();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pflList.add(pdfFile);
                    }
                }
            }
        } catch (JDOMException e) {

        } catch (IOException e) {

        }
        return pflList;
    }

    /**
     *
     * @方法描述：文件下载列表
     */
    public static DocFileDownLoadList getFileDownloadList(String staxml) {
        // Paged list of downloadable documents. Each DOCUMENT becomes a FileDownloadList with the
        // decoded name and raw size, time and serial number.
        System.out.println("文件下载列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DocFileDownLoadList docFileDownLoadList = null;
        ArrayList<FileDownloadList> pflList = new ArrayList<FileDownloadList>();
        try {
            docFileDownLoadList = new DocFileDownLoadList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            docFileDownLoadList.setError(root.getAttributeValue("ERROR"));
            docFileDownLoadList.setPage(root.getAttributeValue("PAGE"));
            docFileDownLoadList.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            docFileDownLoadList.setSize(root.getAttributeValue("SIZE"));
            docFileDownLoadList.setTag(root.getAttributeValue("TAG"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        FileDownloadList pdfFile = new FileDownloadList();
                        pdfFile.setId(e.getAttributeValue("ID"));
                        pdfFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        pdfFile.setDocsize(e.getAttributeValue("DOCSIZE"));
                        pdfFile.setTime(e.getAttributeValue("CREATETIME"));
                        pdfFile.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        pflList.add(pdfFile);
                    }

                }
                // The list is attached only for ERROR "0". The paging values above are set on
                // every successful parse.
                docFileDownLoadList.setPflList(pflList);
            }
        } catch (JDOMException e) {
            docFileDownLoadList.setError("error");
        } catch (IOException e) {
            docFileDownLoadList.setError("error");
        }
        return docFileDownLoadList;
    }

    /**
     *
     * @方法描述：文档签章拒绝的原因
     */
    public static Reason getFileDownloadInfoReason(String staxml) {
        // Reads the reason a document signature was refused. The decoded REASON of the last
        // DOCUMENT is stored when ERROR is "0".
        System.out.println("文档签章拒绝的原因");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();

        Reason re = null;
        try {
            re = new Reason();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            re.setError(root.getAttributeValue("ERROR"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {

                // Writes the same ERROR value again; the object already holds it from the line
                // above.
                re.setError(root.getAttributeValue("ERROR"));
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // REASON is Base64/GBK decoded. A missing or invalid value gives null.
                        re.setFileReason(getFromBASE64String(e.getAttributeValue("REASON")));
                    }
                }
            }

        } catch (JDOMException e) {
            re.setError("error");
        } catch (IOException e) {
            re.setError("error");
        }
        return re;
    }

    /**
     *
     * @方法描述：获取页面下载文档列表的xml
     */
    public static FileDownloadPage getFileDownloadPage(String staxml) {

        // Parses the detail page of a document. It reads three kinds of root child: DOCUMENT for
        // the summary, DOCUMENT1 whose SIGN children list the signers, and DOCUMENT2 whose RECEIVE
        // children list the receivers.
        System.out.println(" 解析 新建文档或文档下载的页面详细信息的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);

        FileDownloadPage pflList = null;
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();

        try {
            pflList = new FileDownloadPage();
            // Builds and takes the root in one step; the Document itself is not needed afterwards.
            Element root = saxb.build(source).getRootElement();
            pflList.setError(root.getAttributeValue("ERROR"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // docName and docCreater are Base64/GBK decoded. docStatus and docTime
                        // stay raw, and attribute names here are camel case.
                        pflList.setDocName(getFromBASE64String(e.getAttributeValue("docName")));
                        pflList.setDocCreater(getFromBASE64String(e.getAttributeValue("docCreater")));
                        pflList.setDocStatus(e.getAttributeValue("docStatus"));
                        pflList.setDocTime(e.getAttributeValue("docTime"));
                    } else if (("DOCUMENT1").equals(e.getName().toString())) {
                        // A fresh list is built for each DOCUMENT1, so a second DOCUMENT1 replaces
                        // the signer list of the first instead of extending it.
                        List signnode = e.getChildren();
                        ArrayList<SignDetails> sdList = new ArrayList<SignDetails>();
                        for (int j = 0; j < signnode.size(); j++) {
                            System.out.println("signnode.size()-------->" + signnode.size());
                            Element sde = (Element) signnode.get(j);
                            // Children of DOCUMENT1 not named SIGN are skipped without error.
                            if (("SIGN").equals(sde.getName().toString())) {
                                SignDetails sd = new SignDetails();
                                // signUser is decoded; signId, signstatus, signIndex and signTime
                                // are copied as strings, in document order.
                                sd.setSignUser(getFromBASE64String(sde.getAttributeValue("signUser")));
                                System.out.println(
                                        "setSignUser---->" + getFromBASE64String(sde.getAttributeValue("signUser")));
                                sd.setSignId(sde.getAttributeValue("signId"));
                                sd.setSignstatus(sde.getAttributeValue("signstatus"));
                                sd.setSignIndex(sde.getAttributeValue("signIndex"));
                                sd.setSignTime(sde.getAttributeValue("signTime"));
                                sdList.add(sd);
                            }
                        }
                        pflList.setSignDetailsList(sdList);
                    } else if (("DOCUMENT2").equals(e.getName().toString())) {
                        // Receivers follow the same pattern. Each DOCUMENT2 replaces the receiver
                        // list, and only RECEIVE children count.
                        List receivenode = e.getChildren();
                        ArrayList<ReceiveDetails> rdList = new ArrayList<ReceiveDetails>();
                        for (int j = 0; j < receivenode.size(); j++) {
                            Element rde = (Element) receivenode.get(j);
                            if (("RECEIVE").equals(rde.getName().toString())) {
                                ReceiveDetails rd = new ReceiveDetails();
                                rd.setReceiveIndex(rde.getAttributeValue("receiveIndex"));
                                // Only receiveUser is decoded. The index, time and status stay
                                // raw.
                                rd.setReceiveUser(getFromBASE64String(rde.getAttributeValue("receiveUser")));
                                rd.setReceiveTime(rde.getAttributeValue("receiveTime"));
                                rd.setReceivestatus(rde.getAttributeValue("receivestatus"));
                                rdList.add(rd);

                            }
                        }
                        pflList.setReceiveDetailsList(rdList);
                    }
                }
            }
        } catch (JDOMException e) {
            pflList.setError("error");
        } catch (IOException e) {
            pflList.setError("error");
        }
        return pflList;
    }

    /**
     *
     * @方法描述：合同文件 模块 新建文件列表的数据获取
     */

    public static NewContractList getNewContractAccList(String staxml) {
        // Paged list of contracts or attachments created by the user or organisation. Each
        // DOCUMENT becomes a NewContract with the decoded name, status, size, end and create
        // times, serial number and approval flag.
        System.out.println("解析 用户或机构新建的合同或附件列表的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        NewContractList newContractList = null;
        ArrayList<NewContract> contractlList = new ArrayList<NewContract>();
        try {
            newContractList = new NewContractList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            newContractList.setError(root.getAttributeValue("ERROR"));
            newContractList.setPage(root.getAttributeValue("PAGE"));
            newContractList.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            newContractList.setSize(root.getAttributeValue("SIZE"));
            newContractList.setTag(root.getAttributeValue("TAG"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewContract newcontract = new NewContract();
                        newcontract.setId(e.getAttributeValue("ID"));
                        newcontract.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        newcontract.setStatus(e.getAttributeValue("STATUS"));
                        newcontract.setDocsize(e.getAttributeValue("DOCSIZE"));
                        newcontract.setEndTime(e.getAttributeValue("ENDTIME"));
                        newcontract.setTime(e.getAttributeValue("CREATETIME"));
                        newcontract.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        // The attribute is read as "isApprove", in mixed case, unlike the
                        // upper-case names around it.
                        newcontract.setIsApprove(e.getAttributeValue("isApprove"));
                        contractlList.add(newcontract);
                    }
                }
                // Attached only for ERROR "0"; otherwise the contract list stays unset.
                newContractList.setContractlList(contractlList);
            }
        } catch (JDOMException e) {
            newContractList.setError("error");
        } catch (IOException e) {
            newContractList.setError("error");
        }
        return newContractList;
    }

    /**
     *
     * @方法描述：附件列表，Remarks 为 successful 时才解析列表
     */
    public static NewContractList getAccList(String staxml) {
        // Attachment list that uses a text status instead of an ERROR code. The root Remarks is
        // decoded into the error field, and entries are parsed only when that text is exactly
        // "successful".
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        NewContractList newContractList = null;
        ArrayList<NewContract> contractlList = new ArrayList<NewContract>();
        try {
            newContractList = new NewContractList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            newContractList.setError(getFromBASE64String(root.getAttributeValue("Remarks")));

            // Remarks is decoded a second time for the test. Absent or undecodable Remarks decodes
            // to null, fails the comparison and leaves the list unset.
            if ("successful".equals(getFromBASE64String(root.getAttributeValue("Remarks")))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewContract newcontract = new NewContract();
                        newcontract.setId(e.getAttributeValue("ID"));
                        newcontract.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        // Here size comes from SIZE, while getNewContractAccList reads DOCSIZE for
                        // the same field.
                        newcontract.setDocsize(e.getAttributeValue("SIZE"));
                        newcontract.setTime(e.getAttributeValue("CREATETIME"));
                        contractlList.add(newcontract);
                    }
                }
                newContractList.setContractlList(contractlList);

            }
        } catch (JDOMException e) {
            newContractList.setError("error");
        } catch (IOException e) {
            newContractList.setError("error");
        }
        return newContractList;
    }

    /**
     *
     * @方法描述：合同文件 模块 新建文件列表
     */
    public static NewContractList getNewContractList(String staxml) {
        // Paged contract list in which the contract entries are AGREEMENTLIST children. A DOCUMENT
        // child, if present, only supplies a RESULT for the whole list.
        System.out.println("解析 用户或机构新建的合同或附件列表的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        NewContractList newContractList = null;
        ArrayList<NewContract> contractlList = new ArrayList<NewContract>();
        try {
            newContractList = new NewContractList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            newContractList.setError(root.getAttributeValue("ERROR"));
            newContractList.setPage(root.getAttributeValue("PAGE"));
            newContractList.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            newContractList.setSize(root.getAttributeValue("SIZE"));
            newContractList.setTag(root.getAttributeValue("TAG"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    // Each AGREEMENTLIST adds one NewContract with the decoded name and raw
                    // status, end time and serial number.
                    if (("AGREEMENTLIST").equals(e.getName().toString())) {
                        NewContract newcontract = new NewContract();
                        newcontract.setId(e.getAttributeValue("ID"));
                        newcontract.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        newcontract.setStatus(e.getAttributeValue("STATUS"));
                        newcontract.setEndTime(e.getAttributeValue("ENDTIME"));
                        newcontract.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        contractlList.add(newcontract);
                    } else if (("DOCUMENT").equals(e.getName().toString())) {
                        // RESULT is a list-level value; the last DOCUMENT wins.
                        newContractList.setResult(e.getAttributeValue("RESULT"));
                    }

                }
                newContractList.setContractlList(contractlList);
            }
        } catch (JDOMException e) {
            newContractList.setError("error");
        } catch (IOException e) {
            newContractList.setError("error");
        }
        return newContractList;
    }

    /**
     *
     * @方法描述：页面合同详情
     */
    public static ContractPageInfo getContractPageInfo(String staxml) {
        // Parses a contract detail page. DOCUMENT gives the summary, DOCUMENT1 the SIGN entries
        // and DOCUMENT2 the DOWN entries, which record downloads rather than receipts.
        System.out.println("解析页面详情的详细信息");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);

        ContractPageInfo contractpageinfo = null;
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();

        try {
            contractpageinfo = new ContractPageInfo();
            Element root = saxb.build(source).getRootElement();
            contractpageinfo.setError(root.getAttributeValue("ERROR"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // Name and Creater are decoded. Status, remarks, endTime and ContSign stay
                        // raw, and attribute case differs between them.
                        contractpageinfo.setName(getFromBASE64String(e.getAttributeValue("Name")));
                        contractpageinfo.setCreater(getFromBASE64String(e.getAttributeValue("Creater")));
                        contractpageinfo.setStatus(e.getAttributeValue("Status"));
                        contractpageinfo.setRemarks(e.getAttributeValue("remarks"));
                        contractpageinfo.setEndTime(e.getAttributeValue("endTime"));
                        contractpageinfo.setContSign(e.getAttributeValue("ContSign"));
                        // htName is optional and is decoded only when present. Without it, HtName
                        // keeps its default instead of becoming null through decoding.
                        String htname = e.getAttributeValue("htName");
                        if (htname != null) {
                            contractpageinfo.setHtName(getFromBASE64String(htname));
                        }
                    } else if (("DOCUMENT1").equals(e.getName().toString())) {
                        List signnode = e.getChildren();
                        ArrayList<ContractSignDetails> csdList = new ArrayList<ContractSignDetails>();
                        for (int j = 0; j < signnode.size(); j++) {
                            System.out.println("signnode.size()-------->" + signnode.size());
                            Element sde = (Element) signnode.get(j);
                            if (("SIGN").equals(sde.getName().toString())) {
                                ContractSignDetails csd = new ContractSignDetails();
                                // The signer comes from the decoded ContSign attribute. signUser
                                // is only printed for tracing and is not stored.
                                csd.setContSign(getFromBASE64String(sde.getAttributeValue("ContSign")));
                                System.out.println(
                                        "setSignUser---->" + getFromBASE64String(sde.getAttributeValue("signUser")));
                                csd.setSignstatus(sde.getAttributeValue("signstatus"));
                                // The index attribute here is "SignIndex", capital S, unlike
                                // "signIndex" in getFileDownloadPage.
                                csd.setSignIndex(sde.getAttributeValue("SignIndex"));
                                csd.setSignTime(sde.getAttributeValue("signTime"));
                                csdList.add(csd);
                            }
                        }
                        contractpageinfo.setSignDetailsList(csdList);
                    } else if (("DOCUMENT2").equals(e.getName().toString())) {
                        List receivenode = e.getChildren();
                        ArrayList<ContractReceiveDetails> crdList = new ArrayList<ContractReceiveDetails>();
                        for (int j = 0; j < receivenode.size(); j++) {
                            Element rde = (Element) receivenode.get(j);
                            // Download entries are DOWN children. SignIndex supplies the download
                            // index and the decoded ContSign supplies the downloading user.
                            if (("DOWN").equals(rde.getName().toString())) {
                                ContractReceiveDetails crd = new ContractReceiveDetails();
                                crd.setDloadIndex(rde.getAttributeValue("SignIndex"));
                                crd.setDloadUser(getFromBASE64String(rde.getAttributeValue("ContSign")));
                                crd.setDloadTime(rde.getAttributeValue("DloadTime"));
                                crd.setDloadStatus(rde.getAttributeValue("DloadStatus"));
                                crdList.add(crd);

                            }
                        }
                        // As with the signers, each DOCUMENT2 replaces the previous download list.
                        contractpageinfo.setReceiveDetailsList(crdList);
                    }
                }
            }
        } catch (JDOMException e) {
            contractpageinfo.setError("error");
        } catch (IOException e) {
            contractpageinfo.setError("error");
        }
        return contractpageinfo;
    }

    /**
     *
     * @方法描述：新建合同管理 要签章的供应链列表
     */

    public static NewContractOrgList getNewContractSupplyList(String staxml) {
        // Lists the supply-chain parties a new contract can be sent to for signing. On ERROR "0",
        // each DOCUMENT gives an id and a decoded name.
        System.out.println("新建合同管理  解析要签章的供应链列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        NewContractOrgList newContractOrgList = null;
        ArrayList<NewContractOrganization> newConOrgList = new ArrayList<NewContractOrganization>();
        try {
            newContractOrgList = new NewContractOrgList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            newContractOrgList.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewContractOrganization newConOrg = new NewContractOrganization();
                        newConOrg.setId(e.getAttributeValue("ID"));
                        newConOrg.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        newConOrgList.add(newConOrg);
                    }
                }
                // On success the list is attached even if empty.
                newContractOrgList.setNewConOrgList(newConOrgList);
            }
        } catch (JDOMException e) {
            newContractOrgList.setError("error");
        } catch (IOException e) {
            newContractOrgList.setError("error");
        }
        return newContractOrgList;
    }

    /**
     *
     * @方法描述：新建合同管理 要签章的合同 合同结构
     */

    public static NewContractOrganizationList getNewContractOrganizationList(String staxml) {
        // Same parsing as getNewContractSupplyList, but the result goes into a
        // NewContractOrganizationList of contract organisation entries.
        System.out.println("新建合同管理  解析要签章的合同结构列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        NewContractOrganizationList newContractOrg = null;
        ArrayList<NewContractOrganization> newConOrgList = new ArrayList<NewContractOrganization>();
        try {
            newContractOrg = new NewContractOrganizationList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            newContractOrg.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewContractOrganization newConOrg = new NewContractOrganization();
                        newConOrg.setId(e.getAttributeValue("ID"));
                        newConOrg.setName(getFromBASE64String(e.getAttributeValue("NAME")));

                        newConOrgList.add(newConOrg);

                    }

                }
                newContractOrg.setNewConOrgList(newConOrgList);
            }
        } catch (JDOMException e) {
            newContractOrg.setError("error");
        } catch (IOException e) {
            newContractOrg.setError("error");
        }
        return newContractOrg;
    }

    /**
     *
     * @方法描述：合同签章管理列表 (已签 未签 已退 归档)
     */
    public static ContractSignListData ContractListAnalysis(String staxml) {
        // Paged list of contracts in a signing state such as pending, signed, returned or
        // archived. Each DOCUMENT becomes a ContractSignList.
        System.out.println("合同签章管理  解析待签、已签、归档文件列表的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ContractSignListData contractSigndata = null;
        List<ContractSignList> conSignList = new ArrayList<ContractSignList>();
        try {
            contractSigndata = new ContractSignListData();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            contractSigndata.setError(root.getAttributeValue("ERROR"));
            contractSigndata.setPage(root.getAttributeValue("PAGE"));
            contractSigndata.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            contractSigndata.setSize(root.getAttributeValue("SIZE"));
            contractSigndata.setTag(root.getAttributeValue("TAG"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // Prints the still-encoded NAME for tracing only.
                        System.out.println("==========" + e.getAttributeValue("NAME"));
                        ContractSignList contractSign = new ContractSignList();
                        contractSign.setId(e.getAttributeValue("ID"));
                        contractSign.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        // SIZE goes to contractSize, ENDTIME to endtime and CREATETIME to time,
                        // all as raw strings.
                        contractSign.setContractSize(e.getAttributeValue("SIZE"));
                        contractSign.setEndtime(e.getAttributeValue("ENDTIME"));
                        contractSign.setTime(e.getAttributeValue("CREATETIME"));
                        contractSign.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        conSignList.add(contractSign);
                    }
                }
                contractSigndata.setConSignList(conSignList);
            }
        } catch (JDOMException e) {
            contractSigndata.setError("error");
        } catch (IOException e) {
            contractSigndata.setError("error");
        }
        return contractSigndata;
    }

    /**
     *
     * @方法描述：合同撤销 (已签 未签 已退 归档)
     */
    public static RevocationContract ContractRevocation(String staxml) {
        // Reads the outcome of a contract revocation. When ERROR is "0", the RESULT of the first
        // DOCUMENT child is stored in the Falg field.
        System.out.println("合同签章管理  解析撤销合同的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        RevocationContract conSignList = null;
        try {
            conSignList = new RevocationContract();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            conSignList.setError(root.getAttributeValue("ERROR"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                // Only the first DOCUMENT child is read. The success reply is expected to include
                // one, because its name is read right away.
                Element e = (Element) root.getChild("DOCUMENT");
                if (("DOCUMENT").equals(e.getName().toString())) {
                    conSignList.setFalg(e.getAttributeValue("RESULT"));
                }
            }
        } catch (JDOMException e) {
            conSignList.setError("error");
        } catch (IOException e) {
            conSignList.setError("error");
        }
        return conSignList;
    }

    /**
     *
     * @方法描述：合同印章文件列表xml解析
     */
    public static SignSealList sealContractListAnalysis(String staxml) {
        // Seal list for contract signing. It has the same shape as sealFileListAnalysis but reads
        // lower-camel attribute names: certId, sealId, sealName, code and loginName.
        System.out.println("印章文件列表xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SignSealList signSealList = null;
        ArrayList<SealList> sList = new ArrayList<SealList>();
        try {
            signSealList = new SignSealList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            signSealList.setError(root.getAttributeValue("ERROR"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {

            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                // 封装印章列表
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("Seal").equals(e.getName().toString())) {
                        SealList seallist = new SealList();
                        System.out
                                .println("e.getAttributeValue(certId)------------------>" + e.getAttributeValue("CertId"));
                        seallist.setCertId(e.getAttributeValue("certId"));
                        seallist.setSealId(e.getAttributeValue("sealId"));
                        // sealName and code are Base64/GBK decoded. loginName is stored in the
                        // imei field, as in the document seal list.
                        seallist.setName(getFromBASE64String(e.getAttributeValue("sealName")));
                        seallist.setCode(getFromBASE64String(e.getAttributeValue("code")));
                        seallist.setImei(e.getAttributeValue("loginName"));
                        sList.add(seallist);
                    }
                }
                signSealList.setSeList(sList);
            }
        } catch (JDOMException e) {
            signSealList.setError("error");
        } catch (IOException e) {
            signSealList.setError("error");
        }
        return signSealList;
    }

    /**
     *
     * @方法描述：合同文件解析xml
     */
    public static ContractFile contractFileAnalysis(String staxml) {
        // Fetches a contract PDF. It repeats the DOCUMENT branch of pdfFileAnalysis (non-empty ID
        // and NAME guards, PDFFIlE body decoded to bytes) but has no receiver entries.
        System.out.println("合同签章管理  解析从服务器端获取的合同文件的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ContractFile conFile = null;
        try {
            conFile = new ContractFile();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();

            // Prints the raw ERROR for tracing only.
            System.out.println("root.getAttributeValue(ERROR)------------------->" + root.getAttributeValue("ERROR"));

            conFile.setError(root.getAttributeValue("ERROR"));
            // 成功
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        // A later DOCUMENT with an empty ID or NAME keeps the earlier value.
                        if (!(e.getAttributeValue("ID") == null) && !"".equals(e.getAttributeValue("ID"))) {
                            conFile.setId(e.getAttributeValue("ID"));
                        }
                        if (!(e.getAttributeValue("NAME") == null) && !"".equals(e.getAttributeValue("NAME"))) {
                            conFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        }
                        Element fe = (Element) e.getChild("PDFFIlE");
                        // The PDF text is trimmed, stripped of CDATA delimiter strings and
                        // Base64-decoded. Invalid Base64 leaves the data null.
                        String cadapdffile = fe.getText().trim();
                        String pdffiledata = delectSign(cadapdffile);
                        conFile.setPdfFileData(getFromBASE64Byte(pdffiledata));
                    }
                }
            } else {
                conFile.setError(root.getAttributeValue("ERROR"));
            }
        } catch (JDOMException e) {
            conFile.setError("error");
        } catch (IOException e) {
            conFile.setError("error");
        }
        return conFile;
    }

    /**
     *
     * @方法描述 :合同下载列表
     */
    public static ContractDownListData getContractDownloadList(String staxml) {
        // Paged list of downloadable contracts. Each DOCUMENT adds an entry with the decoded name
        // and raw size, ISDELETE flag, create time and serial number.
        System.out.println("合同下载模块  解析要下载的合同列表");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();

        ContractDownListData contractDownListData = null;
        ArrayList<ContractDownList> conList = new ArrayList<ContractDownList>();
        try {
            contractDownListData = new ContractDownListData();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            contractDownListData.setError(root.getAttributeValue("ERROR"));
            contractDownListData.setPage(root.getAttributeValue("PAGE"));
            contractDownListData.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            contractDownListData.setSize(root.getAttributeValue("SIZE"));
            contractDownListData.setTag(root.getAttributeValue("TAG"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        ContractDownList conFile = new ContractDownList();
                        conFile.setId(e.getAttributeValue("ID"));
                        conFile.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        conFile.setContractSize(e.getAttributeValue("SIZE"));
                        // ISDELETE is copied as a raw string; no boolean conversion is done.
                        conFile.setIsdelete(e.getAttributeValue("ISDELETE"));
                        conFile.setTime(e.getAttributeValue("CREATETIME"));
                        conFile.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        conList.add(conFile);
                    }
                }
                contractDownListData.setConList(conList);
            }
        } catch (JDOMException e) {
            contractDownListData.setError("error");
        } catch (IOException e) {
            contractDownListData.setError("error");
        }
        return contractDownListData;
    }

    /**
     *
     * @方法描述：合同流程（附件列表）
     */
    public static ContractFlowList getContractFlowList(String staxml) {
        // Paged list of contract attachments in the flow view. Each DOCUMENT becomes a
        // ContractFlow with the decoded name and raw size, status and serial number.
        System.out.println("解析 用户或机构新建的合同列表的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ContractFlowList contractFlowList = null;
        ArrayList<ContractFlow> contractlList = new ArrayList<ContractFlow>();
        try {
            contractFlowList = new ContractFlowList();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            contractFlowList.setError(root.getAttributeValue("ERROR"));
            contractFlowList.setPage(root.getAttributeValue("PAGE"));
            contractFlowList.setTotalPage(root.getAttributeValue("TOTALPAGE"));
            contractFlowList.setSize(root.getAttributeValue("SIZE"));
            contractFlowList.setTag(root.getAttributeValue("TAG"));

            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        ContractFlow newcontract = new ContractFlow();
                        newcontract.setId(e.getAttributeValue("ID"));
                        newcontract.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        newcontract.setSize(e.getAttributeValue("SIZE"));
                        newcontract.setStatus(e.getAttributeValue("STATUS"));
                        newcontract.setSerialNumber(e.getAttributeValue("SERIALNUM"));
                        contractlList.add(newcontract);
                    }
                }
                // Attached only for ERROR "0".
                contractFlowList.setContractlList(contractlList);
            }
        } catch (JDOMException e) {
            contractFlowList.setError("error");
        } catch (IOException e) {
            contractFlowList.setError("error");
        }
        return contractFlowList;
    }

    /**
     *
     * @方法描述：合同附件的撤销
     */
    public static RevocationContractFlow ContractRevocationFlow(String staxml) {
        // Reads the outcome of revoking contract attachments. The root RESULT is stored in Falg on
        // every successful parse. When ERROR is "0", the listed DOCUMENT entries are also
        // collected.
        System.out.println("合同附件管理  解析撤销合同附件的xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        RevocationContractFlow conSignList = null;
        try {
            conSignList = new RevocationContractFlow();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // Falg is taken from the root here, not from a DOCUMENT child as in
            // ContractRevocation, and parse failures overwrite it with "error".
            conSignList.setFalg(root.getAttributeValue("RESULT"));
            if ("1".equals(root.getAttributeValue("ERROR"))) {
            } else if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                // The list is created inside the success branch, so it stays unset for any ERROR
                // other than "0".
                ArrayList<NewContract> contractlList = new ArrayList<NewContract>();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("DOCUMENT").equals(e.getName().toString())) {
                        NewContract contaactFolw = new NewContract();
                        contaactFolw.setId(e.getAttributeValue("ID"));
                        contaactFolw.setName(getFromBASE64String(e.getAttributeValue("NAME")));
                        contaactFolw.setStatus(e.getAttributeValue("STATUS"));
                        contractlList.add(contaactFolw);
                    }

                }
                conSignList.setContaactFolw(contractlList);
            }
        } catch (JDOMException e) {
            conSignList.setFalg("error");
        } catch (IOException e) {
            conSignList.setFalg("error");
        }
        return conSignList;
    }

    /**
     *
     * @方法描述：下载协议证书文件解析xml
     */
    public static DownLoadCert applyCertFileAnalysis(String staxml) {
        // Parses an issued certificate. The root carries ERROR and a Base64 RESULT message. A PFX
        // child holds the password in CertPwd and the certificate as Base64 text.
        System.out.println("下载证书文件xml");
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        DownLoadCert cert = null;
        try {
            cert = new DownLoadCert();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            cert.setError(root.getAttributeValue("ERROR"));
            // RESULT is decoded as GBK text whatever ERROR says, so the message can explain a
            // failure.
            cert.setResult(getFromBASE64String(root.getAttributeValue("RESULT")));
            // 成功
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                // On success the first PFX child is read directly. Its CertPwd is kept raw and its
                // text is stored both as Base64 and as decoded bytes.
                Element e = (Element) root.getChild("PFX");
                cert.setPassword(e.getAttributeValue("CertPwd"));
                String cadapfxfile = e.getText().trim();
                String pfxfiledata = delectSign(cadapfxfile);
                cert.setPfxDataBase64(pfxfiledata);
                cert.setCertData(getFromBASE64Byte(pfxfiledata));
            }

        } catch (JDOMException e) {
            cert.setError("error");
        } catch (IOException e) {
            cert.setError("error");
        }
        return cert;
    }

    /**
     *
     * @方法描述：打印机列表
     */
    public static PrintList PDFPrintListAnalysis(String staxml) {
        // Builds the printer list. Each Printer child supplies its Name attribute and, as the id,
        // the element's trimmed text. Root ERROR is not consulted.
        System.out.println("获取打印机列表");
        SAXBuilder saxb = new SAXBuilder();
        PrintList printList = null;
        ArrayList<Println> PrintlnList = new ArrayList<Println>();
        try {
            printList = new PrintList();
            // The string is turned into bytes with the platform default charset and parsed as a
            // byte stream, so the parser takes the encoding from the XML declaration. The other
            // methods read characters through a StringReader instead.
            Document doc = saxb.build(new ByteArrayInputStream(staxml.getBytes()));
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("Printer").equals(e.getName().toString())) {
                    Println println = new Println();
                    System.out.println("e.getText().trim()------>" + e.getText().trim());
                    println.setName(e.getAttributeValue("Name"));
                    // The id is the element's text content, not an attribute.
                    println.setId(e.getText().trim());
                    PrintlnList.add(println);
                }
            }
            // Set after the loop, so a valid reply with no Printer children yields an empty list.
            printList.setPrintlnlist(PrintlnList);
        } catch (JDOMException e) {
            printList.setError("error");
        } catch (IOException e) {
            printList.setError("error");
        }
        return printList;
    }

    /**
     *
     * @方法描述 :合同签章或者删除返回的结果状态
     */
    public static SignOrDelectLog getSignOrDelectAnalysis(String staxml) {
        // Returns only the root ERROR code of a sign or delete request, stored in the Falg field.
        // A parse failure stores "error".
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SignOrDelectLog conSignList = null;
        try {
            conSignList = new SignOrDelectLog();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            conSignList.setFalg(root.getAttributeValue("ERROR"));

        } catch (JDOMException e) {
            conSignList.setFalg("error");
        } catch (IOException e) {
            conSignList.setFalg("error");
        }
        return conSignList;
    }

    /**
     *
     * @方法描述 :获取客户端的 服务列表
     **/
    public static ArrayList<ServiceData> serviceListAnalysis(String staxml) {
        // Reads the stored list of services. Each DOCUMENT becomes a ServiceData with id, name and
        // address. A parse failure returns null, while a valid file without entries returns an
        // empty list.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ArrayList<ServiceData> serviceList = new ArrayList<ServiceData>();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    ServiceData servicedata = new ServiceData();
                    servicedata.setServiceId(e.getAttributeValue("ID"));
                    // The name is decoded with the platform default charset rather than GBK. This
                    // matches serviceListAddAnalysis, which encodes it from getBytes() with the
                    // default charset.
                    servicedata.setServiceName(new String(getFromBASE64Byte(e.getAttributeValue("NAME"))));
                    servicedata.setServiceAddress(e.getAttributeValue("ADDRESS"));
                    serviceList.add(servicedata);
                }
            }
        } catch (JDOMException e) {
            serviceList = null;
        } catch (IOException e) {
            serviceList = null;
        }
        return serviceList;
    }

    /**
     *
     * @方法描述 :批量验证文件解析
     **/
    public static ArrayList<BatchValidation> batchValidationAnalysis(String staxml) {
        // Turns a batch signature check into one BatchValidation per SIG child. Attributes are
        // copied as raw strings: id, type, result, datetime, validtime, cert_subject and
        // cert_issuer.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ArrayList<BatchValidation> batchValilist = new ArrayList<BatchValidation>();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("SIG").equals(e.getName().toString())) {
                    BatchValidation batchVali = new BatchValidation();
                    batchVali.setId(e.getAttributeValue("id"));
                    batchVali.setSealType(e.getAttributeValue("type"));
                    batchVali.setIsValidation(e.getAttributeValue("result"));
                    batchVali.setSignTime(e.getAttributeValue("datetime"));
                    batchVali.setValidtime(e.getAttributeValue("validtime"));
                    batchVali.setSubject(e.getAttributeValue("cert_subject"));
                    batchVali.setIssuer(e.getAttributeValue("cert_issuer"));
                    batchValilist.add(batchVali);
                }
            }
        } catch (JDOMException e) {
            batchValilist = null;
        } catch (IOException e) {
            batchValilist = null;
        }
        // Null means the XML could not be parsed. An empty list means it parsed but held no SIG
        // children.
        return batchValilist;
    }

    /**
     *
     * @方法描述 :登录界面用户信息读取解析
     */
    public static ArrayList<UserInfo> userInfoReadAnalysis(String staxml) {
        // Reads the locally saved login users. Each USERINFO child gives id, login name, password,
        // the two remember flags and an optional Base64 PFX certificate. A parse failure returns
        // null.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        ArrayList<UserInfo> userInfolist = new ArrayList<UserInfo>();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("USERINFO").equals(e.getName().toString())) {
                    UserInfo userinfo = new UserInfo();
                    userinfo.setId(e.getAttributeValue("ID"));
                    userinfo.setLoginName(e.getAttributeValue("NAME"));
                    userinfo.setPassword(e.getAttributeValue("PASSWORD"));
                    // Boolean.parseBoolean returns true only for "true" in any letter case. A
                    // missing attribute, "1" or "yes" all become false.
                    userinfo.setRememberUserName(Boolean.parseBoolean(e.getAttributeValue("isRememberUserName")));
                    userinfo.setRememberUserPwd(Boolean.parseBoolean(e.getAttributeValue("isRememberUserPwd")));
                    // PFXCERT is optional. When present, its trimmed text is kept as Base64 and
                    // not decoded here.
                    if (e.getChild("PFXCERT") != null) {
                        Element pfxcertElement = (Element) e.getChild("PFXCERT");
                        userinfo.setBase64PFXCert(pfxcertElement.getText().toString().trim());
                    }
                    userInfolist.add(userinfo);
                }
            }
        } catch (JDOMException e) {
            userInfolist = null;
        } catch (IOException e) {
            userInfolist = null;
        }

        return userInfolist;
    }

    /**
     *
     * @方法描述 :登录界面用户信息保存或更新
     */
    public static byte[] userInfoAddAnalysis(String staxml, UserInfo userinfo) {
        // Updates the saved-user XML and returns it serialized. If a USERINFO with the same NAME
        // exists, its attributes and certificate are updated. Otherwise a new USERINFO is
        // appended. Malformed input is returned unchanged.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        // Records whether an existing entry was updated, which decides below whether a new element
        // is appended.
        boolean fal = false;
        Format format = Format.getPrettyFormat();
        XMLOutputter xmlout = new XMLOutputter(format);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();

            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                // Matching compares userinfo's login name with NAME exactly and case-sensitively.
                // The login name must be non-null, because equals is called on it.
                if (("USERINFO").equals(e.getName().toString())
                        && userinfo.getLoginName().equals(e.getAttributeValue("NAME"))) {// 更新
                    if (!UtilsInfo.isNUll(userinfo.getLoginName())) {
                        e.setAttribute("NAME", String.valueOf(userinfo.getLoginName()));
                    }
                    if (!UtilsInfo.isNUll(userinfo.getPassword())) {
                        e.setAttribute("PASSWORD", String.valueOf(userinfo.getPassword()));
                    }
                    if (!UtilsInfo.isNUll(String.valueOf(userinfo.isRememberUserName()))) {
                        e.setAttribute("isRememberUserName", String.valueOf(userinfo.isRememberUserName()));
                    }
                    if (!UtilsInfo.isNUll(String.valueOf(userinfo.isRememberUserPwd()))) {
                        e.setAttribute("isRememberUserPwd", String.valueOf(userinfo.isRememberUserPwd()));
                    }
                    if (!UtilsInfo.isNUll(userinfo.getBase64PFXCert())) {
                        // Every existing PFXCERT child is removed before the new one is added, so
                        // the updated user ends up with exactly one certificate element.
                        e.removeChildren("PFXCERT");
                        Element certElement = new Element("PFXCERT");
                        certElement.setText(userinfo.getBase64PFXCert());
                        e.addContent(certElement);
                    }
                    fal = true;
                    // Stops at the first matching user; any later duplicates with the same NAME
                    // are left as they are.
                    break;
                }
            }

            if (!fal) {
                // 创建用户节点
                Element usertElement = new Element("USERINFO");
                root.addContent(usertElement);
                // getChildren() returns JDOM's live list and the new element was added just above,
                // so node.size() already counts it. For example, with two existing users the new
                // ID is 3 + 1 = "4".
                usertElement.setAttribute("ID", String.valueOf((node.size() + 1)));
                usertElement.setAttribute("NAME", userinfo.getLoginName());
                usertElement.setAttribute("PASSWORD", userinfo.getPassword());
                usertElement.setAttribute("isRememberUserName", String.valueOf(userinfo.isRememberUserName()));
                usertElement.setAttribute("isRememberUserPwd", String.valueOf(userinfo.isRememberUserPwd()));
                // The certificate element is added only for a non-null, non-empty Base64 value.
                if (userinfo.getBase64PFXCert() != null && !"".equals(userinfo.getBase64PFXCert())) {
                    Element certElement = new Element("PFXCERT");
                    certElement.setText(userinfo.getBase64PFXCert());
                    usertElement.addContent(certElement);
                }
            }

            // Serializes the whole document with pretty formatting into the in-memory buffer that
            // is returned below.
            xmlout.output(doc, out);
            out.toString("gbk");
            out.close();

        } catch (JDOMException e) {
            // For unparsable input, the original text's bytes in the platform default charset are
            // returned, so the caller still has usable content.
            return staxml.getBytes();
        } catch (IOException e) {
        }

        // On an IOException, whatever was written to the buffer so far is returned.
        return out.toByteArray();
    }

    /**
     *
     * @方法描述 :根据 loginname 删除用户节点
     */
    public static byte[] userInfoDeleteAnalysis(String staxml, String loginname) {
        // Removes the saved user whose NAME equals loginname and returns the re-serialized XML. If
        // no user matches, the document is written back unchanged apart from formatting.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        Format format = Format.getPrettyFormat();
        XMLOutputter xmlout = new XMLOutputter(format);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("USERINFO").equals(e.getName().toString())) {
                    // The NAME attribute is read with getAttribute(...).getValue(), so every
                    // USERINFO element is expected to carry one.
                    System.out.println(e.getAttribute("NAME").getValue());
                    if (loginname.equals(e.getAttribute("NAME").getValue())) {
                        // The break right after the removal matters: removing from the live child
                        // list shifts later elements, and only the first match is removed.
                        root.removeContent(e);
                        break;
                    }
                }
            }
            xmlout.output(doc, out);
            out.toString("gbk");
            out.close();

        } catch (JDOMException e) {
            // Malformed input is returned as-is, in the platform default charset.
            return staxml.getBytes();
        } catch (IOException e) {
        }
        return out.toByteArray();
    }

    /**
     *
     * @方法描述 : 获取服务器时间
     */
    public static String getServiceTimeAnalysis(String staxml) {
        // Reads the server time from the first DOCUMENT's TIME attribute. Without a DOCUMENT, or
        // on a parse failure, it returns the empty string. A DOCUMENT without TIME returns null.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        String time = "";
        try {
            Document doc = saxb.build(source);
            Element e = doc.getRootElement().getChild("DOCUMENT");
            if (e != null) {
                time = e.getAttributeValue("TIME");
            }
        } catch (JDOMException e) {
        } catch (IOException e) {
        }
        return time;
    }

    /**
     *
     * @方法描述 : 代理服务增加
     */
    public static byte[] serviceListAddAnalysis(String staxml, ServiceData serviceName) {
        // Adds a service entry to the stored list unless one with the same decoded name already
        // exists, then returns the re-serialized XML.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        Format format = Format.getPrettyFormat();
        XMLOutputter xmlout = new XMLOutputter(format);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            boolean fal = false;
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    // Existing names are Base64 text. Entries whose NAME is absent or undecodable
                    // produce null bytes and are skipped in the duplicate check.
                    byte[] nameBytes = getFromBASE64Byte(e.getAttributeValue("NAME"));
                    // The duplicate test compares names only, case-sensitively; a matching name
                    // with a different address is still treated as present.
                    if (nameBytes != null && serviceName.getServiceName().equals(new String(nameBytes))) {
                        fal = true;
                        break;
                    }
                }
            }
            if (!fal) {
                // 创建服务节点
                Element usertElement = new Element("DOCUMENT");
                root.addContent(usertElement);
                // As in userInfoAddAnalysis, the live child list already includes the new element.
                // With two existing entries the new ID is "4".
                usertElement.setAttribute("ID", String.valueOf((node.size() + 1)));
                // The name is encoded from its default-charset bytes with Base64.DEFAULT, which
                // adds line terminators. A short name such as "abc" is stored as "YWJj" followed
                // by a newline.
                usertElement.setAttribute("NAME", getFromBASE64StringEncode(serviceName.getServiceName().getBytes()));
                usertElement.setAttribute("ADDRESS", serviceName.getServiceAddress());
            }

            xmlout.output(doc, out);
            out.toString("gbk");
            out.close();
        } catch (JDOMException e) {
            // Unparsable input is returned unchanged as default-charset bytes.
            return staxml.getBytes();
        } catch (IOException e) {
        }
        return out.toByteArray();
    }

    /**
     *
     * @方法描述 :识证模块 输入用户名密码的验证结果
     */
    public static PfxCert pfxCertAnalysis(String staxml) {
        // Reads the result of checking a user name and password for a certificate. On ERROR "0",
        // each PFXCERT child supplies the certificate's Base64 text and a RESULT flag.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        PfxCert pfxcert = null;
        try {
            pfxcert = new PfxCert();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            pfxcert.setError(root.getAttributeValue("ERROR"));
            // 成功
            if ("0".equals(root.getAttributeValue("ERROR"))) {
                List node = root.getChildren();
                for (int i = 0; i < node.size(); i++) {
                    Element e = (Element) node.get(i);
                    if (("PFXCERT").equals(e.getName().toString())) {
                        // The text is used untrimmed. Only the CDATA delimiter strings are removed
                        // before storing.
                        String cadapdffile = e.getText();
                        String pfxCertBase64 = delectSign(cadapdffile);
                        // An empty certificate text leaves the stored Base64 unchanged, while the
                        // flag below is still updated.
                        if (!(pfxCertBase64 == null) && !"".equals(pfxCertBase64)) {
                            pfxcert.setPfxCertBase64(pfxCertBase64);
                        }
                        pfxcert.setFlag(e.getAttributeValue("RESULT"));
                    }
                }
            }
        } catch (JDOMException e) {
            pfxcert.setError("error");
        } catch (IOException e) {
            pfxcert.setError("error");
        }
        return pfxcert;
    }

    /**
     *
     * @方法描述 :获取后台返回结果值
     */
    public static String xmlDataResult(String staxml) {
        // Returns the root RESULT attribute as a plain string. It is null when the attribute is
        // missing or the reply cannot be parsed; the stack trace is printed in the latter case.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        String result = null;
        try {
            Document doc = saxb.build(source);
            result = doc.getRootElement().getAttributeValue("RESULT");
        } catch (JDOMException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     *
     * @方法描述 :证书保存的返回结果
     */
    public static SaveFileStatus savePFXcert(String staxml) {
        // Reads the reply to saving a certificate. It works like savePDFFile, except that the
        // DOCUMENT RESULT is copied into flag whatever the root ERROR value is.
        StringReader xmlString = new StringReader(staxml);
        // 创建创建源头数据
        InputSource source = new InputSource(xmlString);
        // 创建字符构建者
        SAXBuilder saxb = new SAXBuilder();
        SaveFileStatus pdfFile = null;
        try {
            pdfFile = new SaveFileStatus();
            Document doc = saxb.build(source);
            // 得到根元素
            Element root = doc.getRootElement();
            // Prints the child count to standard output for tracing only.
            System.out.println(root.getChildren().size());
            pdfFile.setError(root.getAttributeValue("ERROR"));
            List node = root.getChildren();
            for (int i = 0; i < node.size(); i++) {
                Element e = (Element) node.get(i);
                if (("DOCUMENT").equals(e.getName().toString())) {
                    System.out.println("e.getAttributeValue-------->" + e.getAttributeValue("RESULT"));
                    pdfFile.setFlag(e.getAttributeValue("RESULT"));
                }
            }

        } catch (JDOMException e) {
            pdfFile.setError("error");

        } catch (IOException e) {
            pdfFile.setError("error");
        }

        return pdfFile;
    }

    /**
     *
     * 由BASE64编码的byte[]得到String
     */
    public static String getFromBASE64String(String strdata) {
        // Decodes Base64 text into a GBK string. Null input returns null, and so does any decoding
        // or charset failure, because the exception is swallowed. For example, "YWJj" decodes to
        // the bytes 0x61 0x62 0x63, which read as "abc".
        String data1 = null;
        if (strdata != null) {
            try {
                // The Base64 text is ASCII, so converting it with the default charset before
                // decoding does not change it.
                byte[] strb = Base64.decode(strdata.getBytes(), Base64.DEFAULT);
                // GBK is used here, so text encoded with getFromBASE64ByteEncodeGBk round-trips
                // fully. Text encoded from UTF-8 round-trips only when it is plain ASCII.
                data1 = new String(strb, "gbk");
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述 :由BASE64编码的byte[]
     */
    public static byte[] getFromBASE64Byte(String strdata) {
        // Decodes Base64 text into raw bytes. Null input or malformed Base64 returns null rather
        // than throwing, so callers get null data instead of an exception.
        byte[] data1 = null;
        if (strdata != null) {
            try {
                data1 = Base64.decode(strdata.getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述 :编码 成 byte[]
     */
    public static byte[] getFromBASE64ByteEncode(byte[] strdata) {
        // Encodes raw bytes to Base64 as bytes, using Base64.DEFAULT, which inserts line
        // terminators into the output. Any exception from the encoder is swallowed and null is
        // returned.
        byte[] data1 = null;
        if (strdata.length >= 0) {
            try {
                data1 = Base64.encode(strdata, Base64.DEFAULT);
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述 : 编码 成 String
     */
    public static String getFromBASE64StringEncode(byte[] strdata) {
        // Encodes raw bytes to a Base64 string. With Base64.DEFAULT the output carries line
        // terminators; for example, the three bytes of "abc" become "YWJj" plus a trailing
        // newline.
        String data1 = null;
        if (strdata.length >= 0) {
            try {
                byte[] strb = Base64.encode(strdata, Base64.DEFAULT);
                // The Base64 output is pure ASCII, so building the string with the default charset
                // reproduces it exactly.
                data1 = new String(strb);
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述 :关于中文的 编码
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String getFromBASE64ByteEncodeGBk(String strdata) {
        // Encodes text as GBK bytes and then as Base64, the counterpart of getFromBASE64String.
        // android.util.Base64 exists from API level 8, which the annotation records. Null input or
        // an unsupported charset returns null.
        String data1 = null;
        if (strdata != null) {
            try {
                // Output keeps the DEFAULT line terminators. For example, "abc" becomes "YWJj"
                // followed by a newline.
                byte[] strb = Base64.encode(strdata.getBytes("gbk"), Base64.DEFAULT);
                data1 = new String(strb);
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述 :关于英文的 编码
     */
    public static String getFromBASE64ByteEncode(String strdata) {
        // Encodes text as UTF-8 bytes and then as Base64, and logs the result under TAG. Decoding
        // that output with getFromBASE64String restores the text only for ASCII input, because
        // that decoder reads GBK.
        String data1 = null;
        if (strdata != null) {
            try {
                byte[] strb = Base64.encode(strdata.getBytes("utf-8"), Base64.DEFAULT);
                Log.i(TAG, "String(b)---->" + new String(strb));
                data1 = new String(strb);
            } catch (Exception e) {
            }
        }
        return data1;
    }

    /**
     *
     * @方法描述：删除起始标签和结束标签
     */
    public static String delectSign(String str) {
        // Removes every occurrence of the CDATA start and end delimiter strings anywhere in the
        // input, not only at its ends. For example, "<![CDATA[QUJD]]>" becomes "QUJD". The input
        // must not be null, because replace is called on it directly.
        String str1 = "<![CDATA[";
        String str2 = "]]>";
        str = str.replace(str1, "").replace(str2, "");
        return str;
    }
}
