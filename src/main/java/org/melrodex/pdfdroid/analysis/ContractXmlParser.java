/*
 * Turns XML reply strings into model objects with JDOM's SAXBuilder, and supplies the Base64
 * helpers those replies need. Most parse methods follow one path: build a document from a
 * StringReader, copy root attributes such as ERROR, PAGE and TOTALPAGE, then, when ERROR is "0",
 * walk the root's children and turn each element with a matching name into a model object. Text
 * attributes arrive as Base64 of GBK bytes and go through decodeBase64Gbk. Binary payloads such as
 * PDF, PFX and seal images sit in element text, which passes through stripCdata and then
 * decodeBase64. Every method is static and builds its own SAXBuilder, so calls share no state and
 * need no order; addAddressEntry alone writes XML, producing the document that parseAddressEntries
 * reads back.
 */
package org.melrodex.pdfdroid.analysis;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.melrodex.contractdroid.model.ContractBrief;
import org.melrodex.contractdroid.model.ContractBriefList;
import org.melrodex.contractdroid.model.ContractDataResponse;
import org.melrodex.contractdroid.model.ContractDetail;
import org.melrodex.contractdroid.model.ContractDetailEntry;
import org.melrodex.contractdroid.model.ContractDownload;
import org.melrodex.contractdroid.model.ContractEntry;
import org.melrodex.contractdroid.model.ContractFileInfo;
import org.melrodex.contractdroid.model.ContractItem;
import org.melrodex.contractdroid.model.ContractListItem;
import org.melrodex.contractdroid.model.ContractList;
import org.melrodex.contractdroid.model.ContractListResponse;
import org.melrodex.contractdroid.model.ContractEntryList;
import org.melrodex.contractdroid.model.ContractListResult;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.contractdroid.model.ContractSignEntry;
import org.melrodex.contractdroid.model.ContractStatus;
import org.melrodex.pdfdroid.activity.Reason;
import org.melrodex.pdfdroid.model.AddressInfo;
import org.melrodex.pdfdroid.model.BookDetail;
import org.melrodex.pdfdroid.model.BookSummary;
import org.melrodex.pdfdroid.model.CategoryInfo;
import org.melrodex.pdfdroid.model.ChapterInfo;
import org.melrodex.pdfdroid.model.ConfigEntry;
import org.melrodex.pdfdroid.model.ContactInfo;
import org.melrodex.pdfdroid.model.DocumentPayload;
import org.melrodex.pdfdroid.model.ExtendedRecord;
import org.melrodex.pdfdroid.model.FileInfo;
import org.melrodex.pdfdroid.model.FileRecord;
import org.melrodex.pdfdroid.model.ImageData;
import org.melrodex.pdfdroid.model.KeyValue;
import org.melrodex.pdfdroid.model.KeyValuePair;
import org.melrodex.pdfdroid.model.LinkInfo;
import org.melrodex.pdfdroid.model.ListResult;
import org.melrodex.pdfdroid.model.NameInfo;
import org.melrodex.pdfdroid.model.NamedList;
import org.melrodex.pdfdroid.model.PageInfo;
import org.melrodex.pdfdroid.model.ReceiveInfo;
import org.melrodex.pdfdroid.model.ScriptData;
import org.melrodex.pdfdroid.model.SignRecord;
import org.melrodex.pdfdroid.model.SponsorRecord;
import org.melrodex.pdfdroid.model.TitleInfo;
import org.melrodex.pdfdroid.model.UserInfo;
import org.melrodex.pdfdroid.pdfprint.model.PrintResponse;
import org.melrodex.pdfdroid.pdfprint.model.PrinterInfo;
import org.melrodex.ui.viewer.BatchValidation;
import org.melrodex.user.activity.StringPair;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 * Parses the server's XML responses into model objects and provides the Base64 helpers they need.
 */
public final class ContractXmlParser
{

    /**
     * Reads one contract's header, its signing list and its download list from a single reply.
     * Root children are visited in document order: a DOCUMENT child fills the header fields, a
     * DOCUMENT1 child supplies SIGN entries and a DOCUMENT2 child supplies DOWN entries. If a
     * section appears twice, the later one overwrites the earlier values or list. Malformed XML
     * sets the error field to "error". Only JDOMException and IOException are caught, so other
     * runtime exceptions reach the caller.
     */
    public static ContractFileInfo parseContractInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        ContractFileInfo info = new ContractFileInfo();
        SAXBuilder localSAXBuilder = new SAXBuilder();
        Element localElement;
        try
        {
            localElement = localSAXBuilder.build(localInputSource).getRootElement();
            // The raw ERROR value is stored first, so callers can read it even when the block
            // below is skipped.
            info.setError(localElement.getAttributeValue("ERROR"));
            // The "0" test alone already excludes "1", so the block runs only when ERROR is
            // exactly "0". Any other value, or a missing attribute, leaves the name and both lists
            // unset, so callers should check getError before reading them.
            if (!"1".equals(localElement.getAttributeValue("ERROR")) &&
                    "0".equals(localElement.getAttributeValue("ERROR"))) {
                List localList1 = localElement.getChildren();
                // The loop has no condition of its own and ends only through the break once i
                // reaches the child count; an empty root exits on the first pass.
                for (int i = 0; ; i++)
                {
                    if (i >= localList1.size()) {
                        break;
                    }
                    Element document = (Element)localList1.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        // Name and Creater hold Base64 of GBK bytes. decodeBase64Gbk yields null
                        // when an attribute is missing or malformed, so these fields can be null
                        // while the neighbouring raw fields still hold text.
                        info.setName(decodeBase64Gbk(document.getAttributeValue("Name")));
                        info.setCreator(decodeBase64Gbk(document.getAttributeValue("Creater")));
                        info.setStatus(document.getAttributeValue("Status"));
                        info.setRemarks(document.getAttributeValue("remarks"));
                        info.setEndTime(document.getAttributeValue("endTime"));
                        info.setContSign(document.getAttributeValue("ContSign"));
                        // htName is optional. Only when it is present is the contract name decoded
                        // and set; otherwise that field keeps whatever a new ContractFileInfo
                        // starts with.
                        String str2 = document.getAttributeValue("htName");
                        if (str2 != null) {
                            info.setContractName(decodeBase64Gbk(str2));
                        }
                    }
                    else if ("DOCUMENT1".equals(document.getName().toString()))
                    {
                        List localList2 = document.getChildren();
                        // Each section gets a fresh list, and elements other than SIGN are
                        // ignored. A DOCUMENT1 with no SIGN children therefore still sets an empty
                        // list, not null.
                        ArrayList arrayList1 = new ArrayList();
                        for (int j = 0; j < localList2.size(); j++)
                        {
                            Element element = (Element)localList2.get(j);
                            if ("SIGN".equals(element.getName().toString()))
                            {
                                ContractSignEntry signEntry = new ContractSignEntry();
                                // Only ContSign is Base64-decoded. signstatus, SignIndex and
                                // signTime are stored exactly as sent, and the mixed-case
                                // attribute names must match the reply character for character.
                                signEntry.setContSign(decodeBase64Gbk(element.getAttributeValue("ContSign")));
                                signEntry.setSignStatus(element.getAttributeValue("signstatus"));
                                signEntry.setSignIndex(element.getAttributeValue("SignIndex"));
                                signEntry.setSignTime(element.getAttributeValue("signTime"));
                                arrayList1.add(signEntry);
                            }
                        }
                        info.setSignList(arrayList1);
                    }
                    else if ("DOCUMENT2".equals(document.getName().toString()))
                    {
                        List localList3 = document.getChildren();
                        ArrayList arrayList2 = new ArrayList();
                        for (int k = 0; k < localList3.size(); k++)
                        {
                            Element element = (Element)localList3.get(k);
                            if ("DOWN".equals(element.getName().toString()))
                            {
                                ContractDownload download = new ContractDownload();
                                download.setSignIndex(element.getAttributeValue("SignIndex"));
                                // As in the signing section, only ContSign is decoded; DloadTime
                                // and DloadStatus are copied raw into the download time and
                                // status.
                                download.setContSign(decodeBase64Gbk(element.getAttributeValue("ContSign")));
                                download.setDownloadTime(element.getAttributeValue("DloadTime"));
                                download.setDownloadStatus(element.getAttributeValue("DloadStatus"));
                                arrayList2.add(download);
                            }
                        }
                        info.setDownloadList(arrayList2);
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            // Building the document is the first step in the try block. A parse or read failure
            // therefore leaves every field except error at its default.
            info.setError("error");
        }
        return info;
    }

    /**
     * Collects the ID and decoded NAME of each DOCUMENT child into ContractEntry objects. Children
     * with any other name are skipped, and their order is kept in the list.
     */
    public static ContractDataResponse parseContractDataResponse(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractDataResponse contractDataResponse = new ContractDataResponse();
        // The list exists before parsing starts, but it is handed to the response only when ERROR
        // is "0". In every other case the entries stay unset rather than empty.
        ArrayList localArrayList = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractDataResponse.setError(rootElement.getAttributeValue("ERROR"));
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR"))) {

                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        ContractEntry entry = new ContractEntry();
                        entry.setId(document.getAttributeValue("ID"));
                        // NAME is Base64 of GBK bytes; a missing or malformed value gives the
                        // entry a null name instead of failing the whole reply.
                        entry.setName(decodeBase64Gbk(document.getAttributeValue("NAME")));
                        localArrayList.add(entry);
                    }
                }
                contractDataResponse.setEntries(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractDataResponse.setError("error");
        }
        return contractDataResponse;
    }

    /**
     * Same steps as parseContractDataResponse, but the ID and decoded NAME pairs end up in a
     * ContractEntryList. A failed parse sets error to "error" and leaves the entries unset.
     */
    public static ContractEntryList parseContractEntryList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractEntryList contractListResponse = new ContractEntryList();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractListResponse.setError(rootElement.getAttributeValue("ERROR"));
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR"))) {
                List children = rootElement.getChildren();

                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        ContractEntry entry = new ContractEntry();
                        entry.setId(document.getAttributeValue("ID"));
                        entry.setName(decodeBase64Gbk(document.getAttributeValue("NAME")));
                        localArrayList.add(entry);
                    }
                }
                contractListResponse.setEntries(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractListResponse.setError("error");
        }
        return contractListResponse;
    }

    /**
     * Reads a page of contracts. PAGE, TOTALPAGE, SIZE and TAG are copied as strings before the
     * ERROR check, so even an error reply exposes whatever paging values it carries. No number
     * conversion happens here.
     */
    public static ContractList parseContractList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractList contractList = new ContractList();
        List localList2 = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractList.setError(rootElement.getAttributeValue("ERROR"));
            contractList.setPage(rootElement.getAttributeValue("PAGE"));
            contractList.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            contractList.setSize(rootElement.getAttributeValue("SIZE"));
            contractList.setTag(rootElement.getAttributeValue("TAG"));
            // As elsewhere, only an ERROR of exactly "0" leads to reading DOCUMENT children; the
            // items list stays unset otherwise.
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR"))) {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        ContractItem item = new ContractItem();
                        item.setId(document.getAttributeValue("ID"));
                        // Only NAME is decoded. SIZE, ENDTIME, CREATETIME and SERIALNUM are kept
                        // as the raw attribute strings.
                        item.setName(decodeBase64Gbk(document.getAttributeValue("NAME")));
                        item.setSize(document.getAttributeValue("SIZE"));
                        item.setEndTime(document.getAttributeValue("ENDTIME"));
                        item.setCreateTime(document.getAttributeValue("CREATETIME"));
                        item.setSerialNum(document.getAttributeValue("SERIALNUM"));
                        localList2.add(item);
                    }
                }
                contractList.setItems(localList2);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractList.setError("error");
        }
        return contractList;
    }

    /**
     * Reads the RESULT attribute of the first DOCUMENT child when ERROR is "0". A reply with ERROR
     * "0" must contain a DOCUMENT child: getChild yields null otherwise, and the
     * NullPointerException raised by getName is not among the caught types.
     */
    public static ContractResult parseContractResult(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractResult contractResult = new ContractResult();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractResult.setError(rootElement.getAttributeValue("ERROR"));
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR")))
            {
                // getChild returns only the first DOCUMENT child, so the name check that follows
                // passes whenever a child was found, and later DOCUMENT children are never read.
                Element document = rootElement.getChild("DOCUMENT");
                if ("DOCUMENT".equals(document.getName().toString())) {
                    contractResult.setResult(document.getAttributeValue("RESULT"));
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractResult.setError("error");
        }
        return contractResult;
    }

    /**
     * Reads a contract's ID, decoded name and PDF bytes. When several DOCUMENT children exist,
     * each one overwrites the PDF data and, if non-empty, the ID and name, so the last one wins.
     */
    public static ContractDetail parseContractDetail(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractDetail contractDetail = new ContractDetail();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractDetail.setError(rootElement.getAttributeValue("ERROR"));
            // Only "0" is tested here. Both branches end with error holding the root's ERROR
            // value, and the PDF is read only on "0".
            if ("0".equals(rootElement.getAttributeValue("ERROR")))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element localElement2 = (Element)children.get(i);
                    if ("DOCUMENT".equals(localElement2.getName().toString()))
                    {
                        // ID and NAME overwrite only when present and non-empty. An empty
                        // attribute in a later DOCUMENT therefore keeps the value taken from an
                        // earlier one.
                        if ((localElement2.getAttributeValue("ID") != null) && (!"".equals(localElement2.getAttributeValue("ID")))) {
                            contractDetail.setId(localElement2.getAttributeValue("ID"));
                        }
                        if ((localElement2.getAttributeValue("NAME") != null) && (!"".equals(localElement2.getAttributeValue("NAME")))) {
                            contractDetail.setName(decodeBase64Gbk(localElement2.getAttributeValue("NAME")));
                        }
                        // The child is looked up as "PDFFIlE", with a lower-case l, so the reply
                        // must use that exact spelling. If it is absent, getText throws a
                        // NullPointerException that the catch below does not cover.
                        Element localElement3 = localElement2.getChild("PDFFIlE");
                        // Trimming first removes whitespace around the markers. stripCdata then
                        // leaves only the Base64 body, and decodeBase64 returns the PDF bytes, or
                        // null if the text is not valid Base64.
                        String str = localElement3.getText().trim();
                        str = stripCdata(str);
                        contractDetail.setPdfData(decodeBase64(str));
                    }
                }
            }
            else
            {
                contractDetail.setError(rootElement.getAttributeValue("ERROR"));
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractDetail.setError("error");
        }
        return contractDetail;
    }

    /**
     * Extracts PDF bytes from every PDFFILE child (all capitals here) without looking at ERROR, so
     * a later PDFFILE overwrites an earlier one. Parse and read errors are printed, and the detail
     * is returned with no error marker and no PDF. Any other exception makes the method return
     * null, so callers must check for null as well as for missing data.
     */
    public static ContractDetail parseContractPdf(String paramString)
    {

        try
        {
            StringReader localStringReader = new StringReader(paramString);
            InputSource localInputSource = new InputSource(localStringReader);
            SAXBuilder localSAXBuilder = new SAXBuilder();
            ContractDetail contractDetail = new ContractDetail();
            try
            {
                Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element element2 = (Element)children.get(i);
                    if ("PDFFILE".equals(element2.getName().toString()))
                    {
                        // The text is not trimmed before the CDATA markers are removed, so
                        // surrounding whitespace reaches decodeBase64 unchanged.
                        String str = stripCdata(element2.getText());
                        contractDetail.setPdfData(decodeBase64(str));
                    }
                }
            }
            catch (JDOMException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return contractDetail;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Reads a page of contract detail entries. The paging attributes are copied first; each
     * DOCUMENT then becomes a ContractDetailEntry with a decoded name and raw SIZE, ISDELETE,
     * CREATETIME and SERIALNUM.
     */
    public static ContractListResponse parseContractListResponse(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractListResponse contractListResponse = new ContractListResponse();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractListResponse.setError(rootElement.getAttributeValue("ERROR"));
            contractListResponse.setPage(rootElement.getAttributeValue("PAGE"));
            contractListResponse.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            contractListResponse.setSize(rootElement.getAttributeValue("SIZE"));
            contractListResponse.setTag(rootElement.getAttributeValue("TAG"));
            // Entries are collected only for an ERROR of exactly "0"; for other values the items
            // list is never set.
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR"))) {

                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        ContractDetailEntry detailEntry = new ContractDetailEntry();
                        detailEntry.setId(document.getAttributeValue("ID"));
                        detailEntry.setName(decodeBase64Gbk(document.getAttributeValue("NAME")));
                        detailEntry.setSize(document.getAttributeValue("SIZE"));
                        detailEntry.setIsDelete(document.getAttributeValue("ISDELETE"));
                        detailEntry.setCreateTime(document.getAttributeValue("CREATETIME"));
                        detailEntry.setSerialNum(document.getAttributeValue("SERIALNUM"));
                        localArrayList.add(detailEntry);
                    }
                }
                contractListResponse.setItems(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractListResponse.setError("error");
        }
        return contractListResponse;
    }

    /**
     * Reads a page of short contract records: paging attributes first, then ID, decoded NAME,
     * SIZE, STATUS and SERIALNUM from each DOCUMENT child when ERROR is "0".
     */
    public static ContractBriefList parseContractBriefList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractBriefList contractBriefList = new ContractBriefList();
        List localList = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            contractBriefList.setError(rootElement.getAttributeValue("ERROR"));
            contractBriefList.setPage(rootElement.getAttributeValue("PAGE"));
            contractBriefList.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            contractBriefList.setSize(rootElement.getAttributeValue("SIZE"));
            contractBriefList.setTag(rootElement.getAttributeValue("TAG"));
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR"))) {

                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        ContractBrief brief = new ContractBrief();
                        brief.setId(document.getAttributeValue("ID"));
                        brief.setName(decodeBase64Gbk(document.getAttributeValue("NAME")));
                        brief.setSize(document.getAttributeValue("SIZE"));
                        brief.setStatus(document.getAttributeValue("STATUS"));
                        brief.setSerialNum(document.getAttributeValue("SERIALNUM"));
                        localList.add(brief);
                    }
                }
                contractBriefList.setItems(localList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractBriefList.setError("error");
        }
        return contractBriefList;
    }

    /**
     * Reads a certificate reply. The decoded RESULT and the raw ERROR are stored whatever the
     * outcome. On ERROR "0", the first PFX child supplies the CertPwd value as sent, the Base64
     * text left after CDATA removal, and the decoded bytes.
     */
    public static ImageData parsePfxCertificate(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ImageData imageData = new ImageData();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            imageData.setError(rootElement.getAttributeValue("ERROR"));
            // RESULT is decoded before ERROR is checked, so error replies can also carry a
            // readable message; a missing RESULT simply gives null.
            imageData.setResult(decodeBase64Gbk(rootElement.getAttributeValue("RESULT")));
            if ("0".equals(rootElement.getAttributeValue("ERROR")))
            {
                // A reply with ERROR "0" must contain a PFX child; getChild returns null
                // otherwise, and the calls that follow would throw an uncaught
                // NullPointerException.
                Element document = rootElement.getChild("PFX");
                imageData.setCertPassword(document.getAttributeValue("CertPwd"));
                String value = stripCdata(document.getText().trim());
                // Both forms are kept: pfxText is the Base64 string and pfxData its decoded bytes,
                // which are null if the text is not valid Base64.
                imageData.setPfxText(value);
                imageData.setPfxData(decodeBase64(value));
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            imageData.setError("error");
        }
        return imageData;
    }

    /**
     * Lists printers from Printer children of the root, taking the Name attribute and the trimmed
     * element text as the code. The reply has no ERROR attribute here. Status becomes "0" once
     * parsing finishes, even with no printers, and "error" on a parse or read failure.
     */
    public static PrintResponse parsePrinters(String paramString)
    {
        SAXBuilder localSAXBuilder = new SAXBuilder();
        PrintResponse printResponse = new PrintResponse();
        ArrayList localArrayList = new ArrayList();
        try {
            // The string is fed in as bytes in the platform default charset rather than through a
            // Reader, so the parser works out the encoding from those bytes and any XML
            // declaration.
            InputStream localStringReader = new ByteArrayInputStream(paramString.getBytes());
            Document localInputSource = localSAXBuilder.build(localStringReader);
            Element rootElement = localInputSource.getRootElement();
            List localList = rootElement.getChildren();
            for (int i = 0; i < localList.size(); i++)
            {
                Element printer = (Element)localList.get(i);
                if ("Printer".equals(printer.getName().toString()))
                {
                    PrinterInfo printerInfo = new PrinterInfo();
                    printerInfo.setName(printer.getAttributeValue("Name"));
                    printerInfo.setCode(printer.getText().trim());
                    localArrayList.add(printerInfo);
                }
            }
            printResponse.setPrinters(localArrayList);
            printResponse.setStatus("0");
        }
        catch (JDOMException | IOException localJDOMException)
        {
            printResponse.setStatus("error");
        }
        return printResponse;
    }


    /**
     * Only the root's ERROR attribute is read; the status object carries nothing else, and "error"
     * replaces it when the XML cannot be parsed.
     */
    public static ContractStatus parseContractStatus(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractStatus contractStatus = new ContractStatus();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();
            contractStatus.setError(rootElement2.getAttributeValue("ERROR"));
        }
        catch (JDOMException | IOException localJDOMException)
        {
            contractStatus.setError("error");
        }
        return contractStatus;
    }

    /**
     * Reads the address list that addAddressEntry writes: each DOCUMENT gives an entry with its
     * ID, its NAME decoded into the user id and its ADDRESS copied into the user name. On a parse
     * failure the method returns null rather than an empty list, so callers must tell the two
     * apart.
     */
    public static ArrayList parseAddressEntries(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();
            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                SignInfo signInfo;
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString()))
                {
                    signInfo = new SignInfo();
                    signInfo.setId(document2.getAttributeValue("ID"));
                    // The decoded bytes become a String in the platform default charset, matching
                    // how addAddressEntry encodes getUserId().getBytes(). NAME must be present and
                    // valid Base64, since a null from decodeBase64 makes the String constructor
                    // throw.
                    signInfo.setUserId(new String(decodeBase64(document2.getAttributeValue("NAME"))));
                    signInfo.setUserName(document2.getAttributeValue("ADDRESS"));
                    localArrayList.add(signInfo);
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            localArrayList = null;
        }
        return localArrayList;
    }

    /**
     * Turns each SIG child into a BatchValidation, copying id, type, result, datetime, validtime,
     * cert_subject and cert_issuer as raw strings. The root has no ERROR check. A parse failure
     * returns null, and a valid reply without SIG children returns an empty list.
     */
    public static ArrayList parseBatchValidations(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();
            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                BatchValidation batchValidation;
                Element sig = (Element)localList2.get(i);
                if ("SIG".equals(sig.getName().toString()))
                {
                    batchValidation = new BatchValidation();
                    batchValidation.setId(sig.getAttributeValue("id"));
                    batchValidation.setSealType(sig.getAttributeValue("type"));
                    batchValidation.setIsValidation(sig.getAttributeValue("result"));
                    batchValidation.setSignTime(sig.getAttributeValue("datetime"));
                    batchValidation.setValidtime(sig.getAttributeValue("validtime"));
                    batchValidation.setSubject(sig.getAttributeValue("cert_subject"));
                    batchValidation.setIssuer(sig.getAttributeValue("cert_issuer"));
                    localArrayList.add(batchValidation);
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            localArrayList = null;
        }
        return localArrayList;
    }

    /**
     * Returns the TIME attribute of the first DOCUMENT child. The result is "" when parsing fails
     * or there is no DOCUMENT, and null when a DOCUMENT exists without TIME.
     */
    public static String parseTime(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        String value = "";
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement().getChild("DOCUMENT");
            if (rootElement2 != null) {
                value = rootElement2.getAttributeValue("TIME");
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            value = "";
        }
        return value;
    }


    /**
     * Reads a certificate link reply. With ERROR "0", every PFXCERT child sets result from its
     * RESULT attribute and, when its text is non-empty after CDATA removal, the certificate as
     * Base64 text that is not decoded. For any other ERROR, result takes the root's INFO attribute
     * instead.
     */
    public static LinkInfo parseLinkInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        LinkInfo linkinfo = new LinkInfo();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            linkinfo.setError(rootElement.getAttributeValue("ERROR"));
            if ("0".equals(rootElement.getAttributeValue("ERROR")))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element element2 = (Element)children.get(i);
                    if ("PFXCERT".equals(element2.getName().toString()))
                    {
                        String str2 = element2.getText();
                        str2 = stripCdata(str2);
                        // An empty text leaves any certificate already set by an earlier PFXCERT
                        // in place, while RESULT below is overwritten on every PFXCERT.
                        if ((str2 != null) && (!"".equals(str2))) {
                            linkinfo.setCertificate(str2);
                        }
                        linkinfo.setResult(element2.getAttributeValue("RESULT"));
                    }
                }
            }
            else
            {
                linkinfo.setResult(rootElement.getAttributeValue("INFO"));
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            linkinfo.setError("error");
        }
        return linkinfo;
    }

    /**
     * Returns the root's RESULT attribute as sent. The result is null when the attribute is
     * missing and also when parsing fails, because failures are only printed.
     */
    public static String parseResult(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        String value = null;
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            value = rootElement2.getAttributeValue("RESULT");
        }
        catch (JDOMException localJDOMException)
        {
            localJDOMException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the root's STATUS attribute, with the same null result for a missing attribute or a
     * parse failure as parseResult.
     */
    public static String parseStatus(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        String value = null;
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();
            value = rootElement2.getAttributeValue("STATUS");
        }
        catch (JDOMException localJDOMException)
        {
            localJDOMException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        return value;
    }

    /**
     * Packs the root's raw STATUS into first and its decoded REASON into second. A parse failure
     * is only printed, and the pair comes back with both fields as StringPair's constructor leaves
     * them.
     */
    public static StringPair parseStatusReason(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        StringPair stringPair = new StringPair();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            stringPair.first = rootElement2.getAttributeValue("STATUS");
            stringPair.second = decodeBase64Gbk(rootElement2.getAttributeValue("REASON"));
        }
        catch (JDOMException localJDOMException)
        {
            localJDOMException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        return stringPair;
    }

    /**
     * Stores the root's ERROR and the RESULT of the last DOCUMENT child. RESULT is read whatever
     * ERROR says, unlike parseCheckedTitleInfo, which reads it only on "0".
     */
    public static TitleInfo parseTitleInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        TitleInfo titleInfo1 = new TitleInfo();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            titleInfo1.setError(rootElement2.getAttributeValue("ERROR"));
            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString())) {
                    titleInfo1.setResult(document2.getAttributeValue("RESULT"));
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            titleInfo1.setError("error");
        }
        return titleInfo1;
    }

    /** Decodes Base64 text and reads the bytes as GBK; null on null input or failure. */
    public static String decodeBase64Gbk(String paramString) {
        // Any exception, whether bad Base64 or an unsupported charset, is swallowed, so null
        // stands for both missing and malformed input and callers cannot tell them apart. For
        // ASCII-only content GBK matches ASCII, so the Base64 of "abc" comes back as "abc".
        String decodedGbk = null;
        if (paramString != null) {
            try {
                byte[] arrayOfByte = Base64.decode(paramString.getBytes(), Base64.DEFAULT);
                decodedGbk = new String(arrayOfByte, "gbk");
            } catch (Exception ignored) {
            }
        }
        return decodedGbk;
    }

    /**
     * Decodes with Android's DEFAULT flags and returns the raw bytes. The result is null for null
     * input and for any decoding exception, so a null here never means an empty payload.
     */
    public static byte[] decodeBase64(String paramString)
    {
        byte[] arrayOfByte = null;
        if (paramString != null) {
            try {
                arrayOfByte = Base64.decode(paramString.getBytes(), Base64.DEFAULT);
            } catch (Exception ignored) {
            }
        }
        return arrayOfByte;
    }

    /**
     * Encodes text as GBK bytes and then as Base64, the inverse of decodeBase64Gbk. With DEFAULT
     * flags the Android encoder adds line breaks, so three input bytes give four Base64 characters
     * followed by a newline. Building the String with the default charset is enough because Base64
     * output is ASCII.
     */
    public static String encodeBase64Gbk(String paramString)
    {
        String str = null;
        if (paramString != null) {
            try {
                byte[] arrayOfByte = Base64.encode(paramString.getBytes("gbk"), Base64.DEFAULT);
                str = new String(arrayOfByte);
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    /**
     * Works like encodeBase64Gbk except that the text becomes UTF-8 bytes first. The two give
     * different output for non-ASCII text, so each result must be decoded with the matching
     * charset; decodeBase64Gbk only fits the GBK form.
     */
    public static String encodeBase64Utf8(String paramString)
    {
        String str = null;
        if (paramString != null) {
            try {
                byte[] arrayOfByte = Base64.encode(paramString.getBytes("utf-8"), Base64.DEFAULT);
                str = new String(arrayOfByte);
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    /** Removes CDATA markers that the server leaves inside element text. */
    private static String stripCdata(String paramString)
    {
        // Every occurrence of either marker is removed, wherever it appears, and text without
        // markers comes back unchanged; for example "<![CDATA[abcd]]>" becomes "abcd". The
        // argument must not be null.
        String nn = paramString.replace("<![CDATA[", "");
        String mm = nn.replace("]]>", "");
        return mm;
    }



    /**
     * Reads the user's permission record. When ERROR is "0", each DOCUMENT child copies USERID and
     * fifteen further permission attributes as raw strings, so the last DOCUMENT wins. When ERROR
     * is anything else, only the error field is set.
     */
    public static ExtendedRecord parseUserPermissions(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ExtendedRecord extendedrecord = new ExtendedRecord();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            extendedrecord.setError(rootElement.getAttributeValue("ERROR"));
            if ("0".equals(rootElement.getAttributeValue("ERROR")))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element element2 = (Element)children.get(i);
                    if ("DOCUMENT".equals(element2.getName().toString()))
                    {
                        extendedrecord.setUserId(element2.getAttributeValue("USERID"));
                        extendedrecord.setDocSign(element2.getAttributeValue("DOCSIGN"));
                        extendedrecord.setNewDoc(element2.getAttributeValue("NEWDOC"));
                        extendedrecord.setSignDoc(element2.getAttributeValue("SIGNDOC"));
                        extendedrecord.setDownDoc(element2.getAttributeValue("DOWNDOC"));
                        extendedrecord.setDocFlow(element2.getAttributeValue("DOCFLOW"));
                        extendedrecord.setContSign(element2.getAttributeValue("CONTSIGN"));
                        extendedrecord.setNewCont(element2.getAttributeValue("NEWCONT"));
                        extendedrecord.setSignCont(element2.getAttributeValue("SIGNCONT"));
                        extendedrecord.setDownCont(element2.getAttributeValue("DOWNCONT"));
                        extendedrecord.setFlowCont(element2.getAttributeValue("FLOWCONT"));
                        extendedrecord.setHtfjSign(element2.getAttributeValue("HTFJSIGN"));
                        extendedrecord.setFjNew(element2.getAttributeValue("FJNEW"));
                        extendedrecord.setFjSign(element2.getAttributeValue("FJSIGN"));
                        extendedrecord.setFjDown(element2.getAttributeValue("FJDOWN"));
                        extendedrecord.setFjFlow(element2.getAttributeValue("FJFLOW"));
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            extendedrecord.setError("error");
        }
        return extendedrecord;
    }

    /** Reads the e-mail address when {@code paramStrBuffer} is "1", otherwise the phone number. */
    public static SponsorRecord parseVerificationCode(String paramString, String paramStrBuffer)
    {
        // Only JDOMException and IOException are caught, and they are just printed. A malformed
        // reply therefore returns a record with every field unset and no error marker.
        SponsorRecord casBaseInfo = new SponsorRecord();
        try {
            StringReader localStringReader = new StringReader(paramString);
            InputSource localInputSource = new InputSource(localStringReader);
            SAXBuilder localSAXBuilder = new SAXBuilder();
            Document localDocument = localSAXBuilder.build(localInputSource);
            Element rootElement = localDocument.getRootElement();
            casBaseInfo.setStatus(rootElement.getAttributeValue("Status"));
            casBaseInfo.setAuthCode(rootElement.getAttributeValue("authCode"));
            // Only reason is Base64-decoded; Status and authCode are stored as sent.
            casBaseInfo.setMessage(decodeBase64Gbk(rootElement.getAttributeValue("reason")));
            // paramStrBuffer must not be null, since equals is called on it; any value other than
            // "1", including "", picks phoneNum.
            if (paramStrBuffer.equals("1")) {
                casBaseInfo.setAccount(rootElement.getAttributeValue("email"));
            } else {
                casBaseInfo.setAccount(rootElement.getAttributeValue("phoneNum"));
            }
        } catch (JDOMException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return casBaseInfo;
    }

    /** Appends an entry to the document list unless one with the same decoded name exists; returns the pretty-printed XML. */
    public static byte[] addAddressEntry(String paramString, SignInfo paramSignerInfo)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource inputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        Format localFormat = Format.getPrettyFormat();
        XMLOutputter localXMLOutputter = new XMLOutputter(localFormat);
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        try
        {
            Document document = localSAXBuilder.build(inputSource);
            // Set once a DOCUMENT with the same decoded NAME is found; the loop stops at the first
            // match.
            boolean bool = false;
            Element element2 = document.getRootElement();
            List localList = element2.getChildren();
            for (int i = 0; i < localList.size(); i++)
            {
                Element document2 = (Element)localList.get(i);
                // NAME is decoded for every child before its element name is checked. A missing or
                // malformed NAME gives null, which simply means no match.
                byte[] nameBytes = decodeBase64(document2.getAttributeValue("NAME"));
                // The comparison decodes with the platform default charset, the same way
                // parseAddressEntries reads NAME and encodeBase64String writes it, so the stored
                // and compared forms line up.
                if (("DOCUMENT".equals(document2.getName().toString())) && (nameBytes != null) &&
                        (paramSignerInfo.getUserId().equals(new String(nameBytes))))
                {
                    bool = true;
                    break;
                }
            }
            // Only when no match was found is a new DOCUMENT appended as the last child of the
            // root; a duplicate name leaves the tree untouched, and the unchanged document is
            // still written out below.
            if (!bool)
            {
                Element element3 = new Element("DOCUMENT");
                element2.addContent(element3);
                element3.setAttribute("ID", String.valueOf(localList.size() + 1));
                // NAME is written as Base64 of the user id's default-charset bytes, and ADDRESS
                // takes the user name raw, mirroring how parseAddressEntries maps them back.
                element3.setAttribute("NAME", ContractXmlParser.encodeBase64String(paramSignerInfo.getUserId().getBytes()));
                element3.setAttribute("ADDRESS", paramSignerInfo.getUserName());
            }
            // Pretty format re-indents the whole document, so the output bytes can differ from the
            // input even when no entry was added.
            localXMLOutputter.output(document, localByteArrayOutputStream);
            localByteArrayOutputStream.toString("gbk");
            localByteArrayOutputStream.close();
        }
        catch (JDOMException | IOException localJDOMException) {
            // A parse or write failure returns the original text as default-charset bytes, so the
            // caller always gets a document to store.
            return paramString.getBytes();
        }
        return localByteArrayOutputStream.toByteArray();
    }

    /**
     * Returns Base64 bytes made with Android's DEFAULT flags, including its line breaks. The
     * result is null for a null array or any encoder exception.
     */
    public static byte[] encodeBase64Bytes(byte[] paramArrayOfByte)
    {
        byte[] arrayOfByte = null;
        if (paramArrayOfByte != null && paramArrayOfByte.length >= 0) {
            try {
                arrayOfByte = Base64.encode(paramArrayOfByte, Base64.DEFAULT);
            } catch (Exception ignored) {
            }
        }
        return arrayOfByte;
    }

    /**
     * Same encoding as encodeBase64Bytes, returned as a String; addAddressEntry uses it for the
     * NAME attribute. The array must not be null, since its length is read before the try block.
     */
    public static String encodeBase64String(byte[] paramArrayOfByte)
    {
        String str = null;
        if (paramArrayOfByte.length >= 0) {
            try {
                byte[] arrayOfByte = Base64.encode(paramArrayOfByte, Base64.DEFAULT);
                str = new String(arrayOfByte);
            } catch (Exception ignored) {
            }
        }
        return str;
    }

    /**
     * Reads the full user profile from every DOCUMENT child, so the last one wins. No ERROR check
     * gates parsing: the error field holds the decoded Remarks text, and callers compare that
     * text. Besides the permission attributes also read by parseUserPermissions, it stores
     * account, contact and organisation fields. USERNAME, EMAIL, ORGNAME, SHORTNAME and AUTHRESULT
     * are decoded; the rest, including HEADIMGDATA, stay raw.
     */
    public static ExtendedRecord parseUserInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ExtendedRecord extendedrecord = new ExtendedRecord();
        try
        {
            Document document = localSAXBuilder.build(localInputSource);

            Element rootElement = document.getRootElement();

            List localList2 = rootElement.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString()))
                {
                    // Remarks replaces the ERROR code used by other methods; a missing or
                    // malformed Remarks leaves error null, and only a parse failure gives "error".
                    extendedrecord.setError(decodeBase64Gbk(document2.getAttributeValue("Remarks")));
                    extendedrecord.setIsCert(document2.getAttributeValue("isCert"));
                    extendedrecord.setIsDevice(document2.getAttributeValue("isDevice"));
                    extendedrecord.setError(decodeBase64Gbk(document2.getAttributeValue("Remarks")));

                    extendedrecord.setUserId(document2.getAttributeValue("USERID"));
                    extendedrecord.setDocSign(document2.getAttributeValue("DOCSIGN"));
                    extendedrecord.setNewDoc(document2.getAttributeValue("NEWDOC"));
                    extendedrecord.setSignDoc(document2.getAttributeValue("SIGNDOC"));
                    extendedrecord.setDownDoc(document2.getAttributeValue("DOWNDOC"));
                    extendedrecord.setDocFlow(document2.getAttributeValue("DOCFLOW"));
                    extendedrecord.setContSign(document2.getAttributeValue("CONTSIGN"));
                    extendedrecord.setNewCont(document2.getAttributeValue("NEWCONT"));
                    extendedrecord.setSignCont(document2.getAttributeValue("SIGNCONT"));
                    extendedrecord.setDownCont(document2.getAttributeValue("DOWNCONT"));
                    extendedrecord.setFlowCont(document2.getAttributeValue("FLOWCONT"));
                    extendedrecord.setHtfjSign(document2.getAttributeValue("HTFJSIGN"));
                    extendedrecord.setFjNew(document2.getAttributeValue("FJNEW"));
                    extendedrecord.setFjSign(document2.getAttributeValue("FJSIGN"));
                    extendedrecord.setFjDown(document2.getAttributeValue("FJDOWN"));
                    extendedrecord.setFjFlow(document2.getAttributeValue("FJFLOW"));

                    extendedrecord.setAccount(document2.getAttributeValue("ACCOUNT"));
                    extendedrecord.setUserName(decodeBase64Gbk(document2.getAttributeValue("USERNAME")));
                    extendedrecord.setEmail(decodeBase64Gbk(document2.getAttributeValue("EMAIL")));
                    extendedrecord.setPhoneNum(document2.getAttributeValue("PHONENUM"));
                    extendedrecord.setOrgName(decodeBase64Gbk(document2.getAttributeValue("ORGNAME")));
                    extendedrecord.setShortName(decodeBase64Gbk(document2.getAttributeValue("SHORTNAME")));
                    extendedrecord.setTel(document2.getAttributeValue("TEL"));
                    extendedrecord.setAddress(document2.getAttributeValue("ADDRESS"));
                    extendedrecord.setHeadImgData(document2.getAttributeValue("HEADIMGDATA"));

                    extendedrecord.setOrgState(document2.getAttributeValue("ORGSTATE"));
                    extendedrecord.setMemberState(document2.getAttributeValue("MEMBERSTATE"));
                    extendedrecord.setAdminPower(document2.getAttributeValue("ADMINPOWER"));
                    extendedrecord.setOrgId(document2.getAttributeValue("ORGID"));
                    extendedrecord.setUserType(document2.getAttributeValue("USERTYPE"));

                    extendedrecord.setAuthResult(decodeBase64Gbk(document2.getAttributeValue("AUTHRESULT")));

                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            extendedrecord.setError("error");
        }
        return extendedrecord;
    }

    /**
     * Like parseTitleInfo, but RESULT is taken from DOCUMENT children only when ERROR is exactly
     * "0"; otherwise result keeps its default while error holds the code.
     */
    public static TitleInfo parseCheckedTitleInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        TitleInfo titleInfo1 = new TitleInfo();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            titleInfo1.setError(rootElement2.getAttributeValue("ERROR"));
            if ("0".equals(rootElement2.getAttributeValue("ERROR")))
            {
                List localList2 = rootElement2.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element document2 = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString())) {
                        titleInfo1.setResult(document2.getAttributeValue("RESULT"));
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            titleInfo1.setError("error");
        }
        return titleInfo1;
    }

    /**
     * Turns a registration reply into a status and a message. STATUS is stored raw in every case.
     * When it ends in "1" the message is the decoded REASON; otherwise it is a fixed success
     * message, so "0" gives that message. STATUS must be present, since endsWith is called on it.
     * On a parse failure the message becomes "error" and status stays unset.
     */
    public static KeyValuePair parseRegistrationResult(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        KeyValuePair dictItem1 = new KeyValuePair();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            String str2 = rootElement2.getAttributeValue("STATUS");
            rootElement2.getAttributeValue("REASON");
            if (str2.endsWith("1")) {
                dictItem1.setMessage(decodeBase64Gbk(rootElement2.getAttributeValue("REASON")));
            } else {
                dictItem1.setMessage("恭喜您，注册成功！");
            }
            dictItem1.setStatus(str2);
        }
        catch (JDOMException | IOException localJDOMException)
        {
            dictItem1.setMessage("error");
        }
        return dictItem1;
    }



    /**
     * Sets the message to the decoded Remarks of the last DOCUMENT child and ignores any ERROR
     * attribute. The return inside the try block hands back the same object as the one after the
     * catch.
     */
    public static KeyValuePair parseRemarks(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        KeyValuePair dictItem1 = new KeyValuePair();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString())) {
                    dictItem1.setMessage(decodeBase64Gbk(document2.getAttributeValue("Remarks")));
                }
            }
            return dictItem1;
        }
        catch (JDOMException | IOException localJDOMException)
        {
            dictItem1.setMessage("error");
        }
        return dictItem1;
    }




    /**
     * Same steps as parseRemarks but filling a SponsorRecord: the decoded Remarks of the last
     * DOCUMENT becomes the message, and "error" marks a parse failure.
     */
    public static SponsorRecord parseSponsorRemarks(String paramString) {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        SponsorRecord casBaseInfo = new SponsorRecord();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++) {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString())) {
                    casBaseInfo.setMessage(decodeBase64Gbk(document2.getAttributeValue("Remarks")));
                }
            }
        } catch (JDOMException | IOException localJDOMException) {
            casBaseInfo.setMessage("error");
        }
        return casBaseInfo;
    }

    /**
     * Puts the raw AppVersion attribute of the last DOCUMENT child into the message field. A parse
     * failure also lands there as "error", so callers compare the message text to tell a version
     * from a failure.
     */
    public static SponsorRecord parseAppVersion(String paramString) {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        SponsorRecord casBaseInfo = new SponsorRecord();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();
            List localList2 = rootElement2.getChildren();
            for (int i = 0; i < localList2.size(); i++) {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString())) {
                    casBaseInfo.setMessage(document2.getAttributeValue("AppVersion"));
                }
            }
        } catch (JDOMException | IOException localJDOMException) {
            casBaseInfo.setMessage("error");
        }
        return casBaseInfo;
    }

    /**
     * Reads one seal image. The error field holds the decoded root Remarks and no ERROR check
     * gates parsing. Each child named IMGFIlE (lower-case l, compared after trimming the name)
     * overwrites the seal fields and image bytes, so the last one wins. SEALNAME and SEALORGNAME
     * are decoded, while SEALID, SEALCODE and SEALTYPE stay raw.
     */
    public static ScriptData parseSealImage(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ScriptData scriptData = new ScriptData();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            scriptData.setError(decodeBase64Gbk(rootElement.getAttributeValue("Remarks")));

            List children = rootElement.getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                Element element = (Element)children.get(i);
                if ("IMGFIlE".equals(element.getName().toString().trim()))
                {
                    scriptData.setSealId(element.getAttributeValue("SEALID"));
                    scriptData.setSealCode(element.getAttributeValue("SEALCODE"));
                    scriptData.setSealName(decodeBase64Gbk(element.getAttributeValue("SEALNAME")));
                    scriptData.setSealType(element.getAttributeValue("SEALTYPE"));
                    scriptData.setSealOrgName(decodeBase64Gbk(element.getAttributeValue("SEALORGNAME")));
                    String str = stripCdata(element.getText());
                    scriptData.setImageData(decodeBase64(str));
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            scriptData.setError("error");
        }
        return scriptData;
    }

    /**
     * Returns the RESULT of the last DOCUMENT child when ERROR is "0", and null when ERROR has any
     * other value or no DOCUMENT exists. A parse failure returns "0", so a "0" result can mean
     * either a real RESULT of "0" or unparseable XML.
     */
    public static String parseResultValue(String paramString)
    {
        String elementValue = null;
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            if (!"1".equals(rootElement.getAttributeValue("ERROR")) &&
                    "0".equals(rootElement.getAttributeValue("ERROR")))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element localElement2 = (Element)localList2.get(i);
                    // For other children the current value is kept, so the last DOCUMENT decides;
                    // a DOCUMENT without RESULT resets the value to null.
                    elementValue = "DOCUMENT".equals(localElement2.getName().toString()) ? localElement2.getAttributeValue("RESULT") : elementValue;

                }

            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            elementValue = "0";
        }

        return elementValue;
    }

    /**
     * Reads a certificate list as FileInfo items, with CERTNUM raw, PFXNAME decoded and PFXSIZE
     * raw. Unlike the other list parsers, entries are collected here when ERROR is "1"; for any
     * other value the items stay unset.
     */
    public static NamedList parseCertificateList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        NamedList callBackInfo = new NamedList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            callBackInfo.setError(rootElement.getAttributeValue("ERROR"));
            ArrayList localArrayList = new ArrayList();
            if ("1".equals(rootElement.getAttributeValue("ERROR")))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element document = (Element)children.get(i);
                    if ("DOCUMENT".equals(document.getName().toString()))
                    {
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.setCertNum(document.getAttributeValue("CERTNUM"));
                        fileInfo.setPfxName(decodeBase64Gbk(document.getAttributeValue("PFXNAME")));
                        fileInfo.setPfxSize(document.getAttributeValue("PFXSIZE"));

                        localArrayList.add(fileInfo);
                    }
                }
                callBackInfo.setItems(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            callBackInfo.setError("error");
        }
        return callBackInfo;
    }

    /**
     * Reads one PFX file. When ERROR is "0", the first DOCUMENT child gives the ID and decoded
     * PFXNAME, and its PFXFIlE child (lower-case l) gives the Base64 text and decoded bytes. Both
     * children must exist, because getChild returns null and the chained calls would throw an
     * uncaught NullPointerException.
     */
    public static ImageData parsePfxFile(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ImageData imageData = new ImageData();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();
            imageData.setError(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                Element localElement2 = rootElement.getChild("DOCUMENT");
                imageData.setId(localElement2.getAttributeValue("ID"));
                imageData.setPfxName(decodeBase64Gbk(localElement2.getAttributeValue("PFXNAME")));
                String str = localElement2.getChild("PFXFIlE").getText().trim();
                str = stripCdata(str);
                imageData.setPfxText(str);
                imageData.setPfxData(decodeBase64(str));

            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            imageData.setError("error");
        }
        return imageData;
    }

    /**
     * Reads a page of documents: paging attributes first, then, on ERROR "0", one UserInfo per
     * DOCUMENT with decoded NAME and raw DOCSIZE, SERIALNUM and CREATETIME.
     */
    public static PageInfo parsePageInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        PageInfo PageItems = new PageInfo();
        List localList2 = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            PageItems.setError(rootElement2.getAttributeValue("ERROR"));
            PageItems.setPage(rootElement2.getAttributeValue("PAGE"));
            PageItems.setTotalPage(rootElement2.getAttributeValue("TOTALPAGE"));
            PageItems.setSize(rootElement2.getAttributeValue("SIZE"));
            PageItems.setTag(rootElement2.getAttributeValue("TAG"));
            if ((!"1".equals(rootElement2.getAttributeValue("ERROR"))) && ("0".equals(rootElement2.getAttributeValue("ERROR"))))
            {
                List localList4 = rootElement2.getChildren();
                for (int i = 0; i < localList4.size(); i++)
                {
                    Element document2 = (Element)localList4.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        UserInfo PageItem = new UserInfo();
                        PageItem.setId(document2.getAttributeValue("ID"));
                        PageItem.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        PageItem.setDocSize(document2.getAttributeValue("DOCSIZE"));
                        PageItem.setSerialNum(document2.getAttributeValue("SERIALNUM"));
                        PageItem.setCreateTime(document2.getAttributeValue("CREATETIME"));

                        localList2.add(PageItem);
                    }
                }
                PageItems.setItems(localList2);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            PageItems.setError("error");
        }
        return PageItems;
    }

    /**
     * Reads one document together with its receivers. PAGE, TOTALPAGE and SIZE are copied first.
     * On ERROR "0", a DOCUMENT child supplies the ID, decoded name and PDF bytes, and each
     * DOCRECEIVE child adds a ContactInfo to the receivers list. Both kinds may appear in any
     * order under the root.
     */
    public static DocumentPayload parseDocumentPayload(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        DocumentPayload documentPayload = new DocumentPayload();
        List localList2 = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            documentPayload.setPage(rootElement2.getAttributeValue("PAGE"));
            documentPayload.setTotalPage(rootElement2.getAttributeValue("TOTALPAGE"));
            documentPayload.setSize(rootElement2.getAttributeValue("SIZE"));
            documentPayload.setError(rootElement2.getAttributeValue("ERROR"));
            // Every branch leaves error holding the root's ERROR value; only "0" leads to reading
            // the children and setting receivers.
            if ("0".equals(rootElement2.getAttributeValue("ERROR")))
            {
                documentPayload.setError(rootElement2.getAttributeValue("ERROR"));
                List localList4 = rootElement2.getChildren();
                for (int i = 0; i < localList4.size(); i++)
                {
                    Element document2 = (Element)localList4.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        // As in parseContractDetail, an empty ID or NAME does not overwrite a
                        // value taken from an earlier DOCUMENT.
                        if ((document2.getAttributeValue("ID") != null) && (!"".equals(document2.getAttributeValue("ID")))) {
                            documentPayload.setId(document2.getAttributeValue("ID"));
                        }
                        if ((document2.getAttributeValue("NAME") != null) && (!"".equals(document2.getAttributeValue("NAME")))) {
                            documentPayload.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        }
                        // Each DOCUMENT must carry a PDFFIlE child spelled exactly so; its
                        // trimmed, CDATA-free text is decoded into the PDF bytes, which are null
                        // for invalid Base64.
                        Element localElement4 = document2.getChild("PDFFIlE");
                        String str = localElement4.getText().trim();
                        str = stripCdata(str);
                        documentPayload.setPdfData(decodeBase64(str));
                    }
                    else if ("DOCRECEIVE".equals(document2.getName().toString()))
                    {
                        // Receivers keep their document order. Only NAME is decoded, while ID,
                        // DOCSIZE and SERIALNUM stay raw.
                        ContactInfo info = new ContactInfo();
                        info.setId(document2.getAttributeValue("ID"));
                        info.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        info.setDocSize(document2.getAttributeValue("DOCSIZE"));
                        info.setSerialNum(document2.getAttributeValue("SERIALNUM"));

                        localList2.add(info);
                    }
                }
                documentPayload.setReceivers(localList2);
            }
            else
            {
                documentPayload.setError(rootElement2.getAttributeValue("ERROR"));
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            documentPayload.setError("error");
        }
        return documentPayload;
    }

    /**
     * Reads the seal list. The status field holds the root's ERROR value, and "error" marks a
     * parse failure. On ERROR "0", each Seal child (this exact case) gives a FileRecord with raw
     * ID, sealId and LoginName and decoded Name and Code.
     */
    public static ListResult parseSeals(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ListResult callBack = new ListResult();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();
            callBack.setStatus(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element element = (Element)children.get(i);
                    if ("Seal".equals(element.getName().toString()))
                    {
                        FileRecord fileInfo = new FileRecord();
                        fileInfo.setId(element.getAttributeValue("ID"));
                        fileInfo.setSealId(element.getAttributeValue("sealId"));
                        fileInfo.setName(decodeBase64Gbk(element.getAttributeValue("Name")));
                        fileInfo.setCode(decodeBase64Gbk(element.getAttributeValue("Code")));
                        fileInfo.setLoginName(element.getAttributeValue("LoginName"));

                        localArrayList.add(fileInfo);
                    }
                }
                callBack.setItems(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            callBack.setStatus("error");
        }
        return callBack;
    }

    /**
     * Reads seals with their images, using STATUS rather than ERROR. "1" replaces the status with
     * the decoded REASON. "0" collects SEAL children, and if none are found the status is again
     * replaced by the decoded REASON. Any other STATUS leaves it as sent with no items.
     */
    public static ListResult parseSealList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ListResult callBack = new ListResult();
        ArrayList localArrayList = new ArrayList();

        try
        {

            Element rootElement = localSAXBuilder.build(localInputSource).getRootElement();

            callBack.setStatus(rootElement.getAttributeValue("STATUS"));
            // For example, a root with STATUS "1" and a Base64 REASON ends with the status holding
            // the decoded reason text, so callers cannot compare it against "1" afterwards.
            if ("1".equals(rootElement.getAttributeValue("STATUS"))) {
                callBack.setStatus(decodeBase64Gbk(rootElement.getAttributeValue("REASON")));
            } else if ("0".equals(rootElement.getAttributeValue("STATUS"))) {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++) {
                    Element document2 = (Element)localList2.get(i);
                    if ("SEAL".equals(document2.getName().toString())) {
                        FileRecord fileInfo = new FileRecord();
                        fileInfo.setSealId(document2.getAttributeValue("sealId"));
                        fileInfo.setName(decodeBase64Gbk(document2.getAttributeValue("sealName")));
                        fileInfo.setCode(decodeBase64Gbk(document2.getAttributeValue("sealCode")));
                        fileInfo.setSealType(document2.getAttributeValue("sealType"));
                        // sealName, sealCode and refuseReason are decoded, while sealId and
                        // sealType stay raw.
                        fileInfo.setRefuseReason(decodeBase64Gbk(document2.getAttributeValue("refuseReason")));

                        // The seal image is the element's own text. CDATA markers are removed
                        // without trimming, then the text is decoded into bytes, which are null
                        // for invalid Base64.
                        String str = stripCdata(document2.getText());
                        fileInfo.setImageData(decodeBase64(str));
                        localArrayList.add(fileInfo);
                    }
                }
                // An empty "0" reply loses its "0" status: the decoded REASON takes its place, or
                // null if REASON is absent. The empty list is still attached below.
                if (localArrayList.size() <= 0) {
                    callBack.setStatus(decodeBase64Gbk(rootElement.getAttributeValue("REASON")));
                }
                callBack.setItems(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            callBack.setStatus("error");
        }
        return callBack;
    }

    /**
     * Like parseSealImage, but the error field holds the root's ERROR value instead of Remarks,
     * and IMGFIlE children are read only when ERROR is exactly "0".
     */
    public static ScriptData parseCheckedSealImage(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ScriptData scriptData = new ScriptData();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();
            scriptData.setError(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element document2 = (Element)localList2.get(i);
                    if ("IMGFIlE".equals(document2.getName().toString().trim()))
                    {
                        scriptData.setSealId(document2.getAttributeValue("SEALID"));
                        scriptData.setSealCode(document2.getAttributeValue("SEALCODE"));
                        scriptData.setSealName(decodeBase64Gbk(document2.getAttributeValue("SEALNAME")));
                        scriptData.setSealType(document2.getAttributeValue("SEALTYPE"));
                        scriptData.setSealOrgName(decodeBase64Gbk(document2.getAttributeValue("SEALORGNAME")));
                        String str = stripCdata(document2.getText());
                        scriptData.setImageData(decodeBase64(str));
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            scriptData.setError("error");
        }
        return scriptData;
    }

    /**
     * Reads a page of document summaries: paging attributes, then, on ERROR "0", one AddressInfo
     * per DOCUMENT with decoded NAME and raw ID, DOCSIZE, SERIALNUM, CREATETIME and STATUS.
     */
    public static BookSummary parseBookSummary(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        BookSummary myEditionList = new BookSummary();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement = localInputSource2.getRootElement();

            myEditionList.setError(rootElement.getAttributeValue("ERROR"));
            myEditionList.setPage(rootElement.getAttributeValue("PAGE"));
            myEditionList.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            myEditionList.setSize(rootElement.getAttributeValue("SIZE"));
            myEditionList.setTag(rootElement.getAttributeValue("TAG"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element document2 = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        AddressInfo dataInfo2 = new AddressInfo();
                        dataInfo2.setId(document2.getAttributeValue("ID"));
                        dataInfo2.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        dataInfo2.setDocSize(document2.getAttributeValue("DOCSIZE"));
                        dataInfo2.setSerialNum(document2.getAttributeValue("SERIALNUM"));
                        dataInfo2.setCreateTime(document2.getAttributeValue("CREATETIME"));
                        dataInfo2.setStatus(document2.getAttributeValue("STATUS"));
                        localArrayList.add(dataInfo2);
                    }
                }
                myEditionList.setItems(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            myEditionList.setError("error");
        }
        return myEditionList;
    }

    /**
     * Returns the decoded NAME of each DOCUMENT child in order. An entry is null when its NAME is
     * missing or malformed, and the whole result is null when parsing fails.
     */
    public static ArrayList parseNames(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement = localInputSource2.getRootElement();
            List localList2 = rootElement.getChildren();
            for (int i = 0; i < localList2.size(); i++)
            {
                Element document2 = (Element)localList2.get(i);
                if ("DOCUMENT".equals(document2.getName().toString()))
                {
                    String names = decodeBase64Gbk(document2.getAttributeValue("NAME"));
                    localArrayList.add(names);
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            localArrayList = null;
        }
        return localArrayList;
    }

    /**
     * Reads a page of members: PAGE, TOTALPAGE and SIZE but no TAG, then, on ERROR "0", one
     * NameInfo per DOCUMENT with raw ID and decoded NAME and ACCOUNT.
     */
    public static ChapterInfo parseChapterInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ChapterInfo myEditionSearchList = new ChapterInfo();
        ArrayList localArrayList = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();

            myEditionSearchList.setError(rootElement.getAttributeValue("ERROR"));
            myEditionSearchList.setPage(rootElement.getAttributeValue("PAGE"));
            myEditionSearchList.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            myEditionSearchList.setSize(rootElement.getAttributeValue("SIZE"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element document2 = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        NameInfo configInfo2 = new NameInfo();
                        configInfo2.setId(document2.getAttributeValue("ID"));
                        configInfo2.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        configInfo2.setAccount(decodeBase64Gbk(document2.getAttributeValue("ACCOUNT")));
                        localArrayList.add(configInfo2);
                    }
                }
                myEditionSearchList.setMembers(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            myEditionSearchList.setError("error");
        }
        return myEditionSearchList;
    }

    /**
     * Reads organisations as ConfigEntry items when ERROR is "0": raw ORGID and PARENTID, decoded
     * NAME, two yes/no attributes and a numeric ORGNUM. Only a parse failure sets error to
     * "error".
     */
    public static ChapterInfo parseOrganizations(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ChapterInfo orgListInfo = new ChapterInfo();
        ArrayList localArrayList = new ArrayList();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();

            orgListInfo.setError(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element document2 = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        ConfigEntry orgInfo = new ConfigEntry();
                        orgInfo.setOrgId(document2.getAttributeValue("ORGID"));
                        orgInfo.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        orgInfo.setParentId(document2.getAttributeValue("PARENTID"));

                        String str2 = document2.getAttributeValue("PARENT");
                        // "1" maps to true and "0" to false; any other or missing value leaves the
                        // entry's parent flag at its default. CHILD below follows the same rule.
                        if ("1".equals(str2)) {
                            orgInfo.setParent(true);
                        } else if ("0".equals(str2)) {
                            orgInfo.setParent(false);
                        }
                        String str3 = document2.getAttributeValue("CHILD");
                        if ("1".equals(str3)) {
                            orgInfo.setChild(true);
                        } else if ("0".equals(str3)) {
                            orgInfo.setChild(false);
                        }
                        // A missing organisation count is stored as -1.
                        String value = document2.getAttributeValue("ORGNUM");
                        if ((value == null) || ("".equals(value))) {
                            value = "-1";
                        }
                        // For example ORGNUM "12" gives 12, and a missing or empty value gives -1.
                        // A non-numeric value makes Integer.valueOf throw NumberFormatException,
                        // which is not caught here, so replies must send digits or nothing.
                        orgInfo.setOrgNum(Integer.valueOf(value).intValue());

                        localArrayList.add(orgInfo);
                    }
                }
                orgListInfo.setOrganizations(localArrayList);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            orgListInfo.setError("error");
        }
        return orgListInfo;
    }

    /**
     * Stores the root's ERROR and, when it is exactly "0", the RESULT of the last DOCUMENT child;
     * otherwise result stays at its default.
     */
    public static KeyValue parseKeyValue(String paramString) {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        KeyValue keyValue = new KeyValue();
        SAXBuilder localSAXBuilder = new SAXBuilder();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();

            keyValue.setError(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++)
                {
                    Element localElement2 = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(localElement2.getName().toString())) {
                        keyValue.setResult(localElement2.getAttributeValue("RESULT"));
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException) {
            keyValue.setError("error");
        }
        return keyValue;
    }


    /**
     * Reads a page of document records, ending in one of three ways. ERROR "1" leaves error as "1"
     * with no items. ERROR "0" collects one ContactInfo per DOCUMENT. Any other value replaces the
     * error code with the decoded REASON text. Paging attributes are copied in every case.
     */
    public static BookDetail parseBookDetail(String paramString) {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        BookDetail myEditionInfoList = new BookDetail();
        ArrayList localArrayList = new ArrayList();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();

            myEditionInfoList.setError(rootElement.getAttributeValue("ERROR"));
            myEditionInfoList.setPage(rootElement.getAttributeValue("PAGE"));
            myEditionInfoList.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
            myEditionInfoList.setSize(rootElement.getAttributeValue("SIZE"));
            myEditionInfoList.setTag(rootElement.getAttributeValue("TAG"));
            if (!"1".equals(rootElement.getAttributeValue("ERROR")))
            {
                if ("0".equals(rootElement.getAttributeValue("ERROR")))
                {
                    List localList2 = rootElement.getChildren();
                    for (int i = 0; i < localList2.size(); i++)
                    {
                        Element document2 = (Element)localList2.get(i);
                        if ("DOCUMENT".equals(document2.getName().toString()))
                        {
                            ContactInfo eNInfo = new ContactInfo();
                            eNInfo.setId(document2.getAttributeValue("ID"));
                            eNInfo.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                            eNInfo.setDocSize(document2.getAttributeValue("DOCSIZE"));
                            eNInfo.setCreateTime(document2.getAttributeValue("CREATETIME"));
                            eNInfo.setSerialNum(document2.getAttributeValue("SERIALNUM"));
                            localArrayList.add(eNInfo);
                        }
                    }
                    myEditionInfoList.setItems(localArrayList);
                } else {
                    // For example an ERROR of "2" ends with error holding the decoded REASON, or
                    // null if REASON is missing, so the numeric code is no longer available.
                    myEditionInfoList.setError(decodeBase64Gbk(rootElement.getAttributeValue("REASON")));
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            myEditionInfoList.setError("error");
        }
        return myEditionInfoList;
    }


    /**
     * Stores the root's ERROR and, when it is "0", the decoded REASON of the last DOCUMENT child
     * as the file reason. ERROR "1" or any other value leaves the file reason unset.
     */
    public static Reason parseOutlinePair(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        Reason addPrinterBean = new Reason();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();
            addPrinterBean.setError(rootElement.getAttributeValue("ERROR"));
            if ("1".equals(rootElement.getAttributeValue("ERROR"))) {
                addPrinterBean.setError(rootElement.getAttributeValue("ERROR"));
            } else if ("0".equals(rootElement.getAttributeValue("ERROR"))) {
                List localList2 = rootElement.getChildren();
                for (int i = 0; i < localList2.size(); i++) {
                    Element document = (Element)localList2.get(i);
                    if ("DOCUMENT".equals(document.getName().toString())) {
                        addPrinterBean.setFileReason(decodeBase64Gbk(document.getAttributeValue("REASON")));
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException) {
            addPrinterBean.setError("error");
        }
        return addPrinterBean;
    }

    /**
     * Reads one document's details in three sections when ERROR is "0". A DOCUMENT child sets the
     * name, creator, status and time. A DOCUMENT1 child supplies SIGN records and a DOCUMENT2
     * child supplies RECEIVE records. A repeated section replaces the earlier values or list.
     */
    public static CategoryInfo parseCategoryInfo(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        CategoryInfo categoryInfo = new CategoryInfo();
        SAXBuilder localSAXBuilder = new SAXBuilder();
        try {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);

            Element rootElement = localInputSource2.getRootElement();

            categoryInfo.setError(rootElement.getAttributeValue("ERROR"));
            if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
            {
                List children = rootElement.getChildren();
                for (int i = 0; i < children.size(); i++)
                {
                    Element element = (Element)children.get(i);
                    if ("DOCUMENT".equals(element.getName().toString()))
                    {
                        // docName and docCreater are decoded; docStatus and docTime stay raw.
                        categoryInfo.setDocName(decodeBase64Gbk(element.getAttributeValue("docName")));
                        categoryInfo.setDocCreator(decodeBase64Gbk(element.getAttributeValue("docCreater")));
                        categoryInfo.setDocStatus(element.getAttributeValue("docStatus"));
                        categoryInfo.setDocTime(element.getAttributeValue("docTime"));
                    }
                    else if ("DOCUMENT1".equals(element.getName().toString()))
                    {
                        List localList2 = element.getChildren();
                        ArrayList arrayList = new ArrayList();
                        for (int j = 0; j < localList2.size(); j++)
                        {
                            Element element2 = (Element)localList2.get(j);
                            if ("SIGN".equals(element2.getName().toString()))
                            {
                                SignRecord signRecord = new SignRecord();
                                // Only signUser is decoded; signId, signstatus, signIndex and
                                // signTime are copied as sent.
                                signRecord.setSignUser(decodeBase64Gbk(element2.getAttributeValue("signUser")));
                                signRecord.setSignId(element2.getAttributeValue("signId"));
                                signRecord.setSignStatus(element2.getAttributeValue("signstatus"));
                                signRecord.setSignIndex(element2.getAttributeValue("signIndex"));
                                signRecord.setSignTime(element2.getAttributeValue("signTime"));

                                arrayList.add(signRecord);
                            }
                        }
                        categoryInfo.setSignList(arrayList);
                    }
                    else if ("DOCUMENT2".equals(element.getName().toString()))
                    {
                        List localList2 = element.getChildren();
                        ArrayList arrayList = new ArrayList();
                        for (int j = 0; j < localList2.size(); j++)
                        {
                            Element element2 = (Element)localList2.get(j);
                            if ("RECEIVE".equals(element2.getName().toString()))
                            {
                                ReceiveInfo receiveInfo = new ReceiveInfo();
                                receiveInfo.setReceiveIndex(element2.getAttributeValue("receiveIndex"));
                                // Only receiveUser is decoded; receiveIndex, receiveTime and
                                // receivestatus are copied as sent, with their exact case.
                                receiveInfo.setReceiveUser(decodeBase64Gbk(element2.getAttributeValue("receiveUser")));
                                receiveInfo.setReceiveTime(element2.getAttributeValue("receiveTime"));
                                receiveInfo.setReceiveStatus(element2.getAttributeValue("receivestatus"));
                                arrayList.add(receiveInfo);
                            }
                        }
                        categoryInfo.setReceiveList(arrayList);
                    }
                }
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            categoryInfo.setError("error");
        }
        return categoryInfo;
    }

    /**
     * Reads a page of contracts with approval state: paging attributes, then, on ERROR "0", one
     * ContractListItem per DOCUMENT whose size comes from DOCSIZE and which also carries
     * isApprove. Parse failures set error to "error". Any other exception is caught by the outer
     * block and dropped, so the result comes back in whatever state it had reached.
     */
    public static ContractListResult parseContractListResult(String paramString) {
        ContractListResult contractListResult = new ContractListResult();
        try {
            StringReader localStringReader = new StringReader(paramString);
            InputSource localInputSource = new InputSource(localStringReader);
            SAXBuilder localSAXBuilder = new SAXBuilder();
            ArrayList localList2 = new ArrayList();
            try
            {
                Document localInputSource2 = localSAXBuilder.build(localInputSource);

                Element rootElement = localInputSource2.getRootElement();

                contractListResult.setError(rootElement.getAttributeValue("ERROR"));
                contractListResult.setPage(rootElement.getAttributeValue("PAGE"));
                contractListResult.setTotalPage(rootElement.getAttributeValue("TOTALPAGE"));
                contractListResult.setSize(rootElement.getAttributeValue("SIZE"));
                contractListResult.setTag(rootElement.getAttributeValue("TAG"));
                if ((!"1".equals(rootElement.getAttributeValue("ERROR"))) && ("0".equals(rootElement.getAttributeValue("ERROR"))))
                {
                    List children = rootElement.getChildren();
                    for (int i = 0; i < children.size(); i++)
                    {
                        Element element = (Element)children.get(i);
                        if ("DOCUMENT".equals(element.getName().toString()))
                        {
                            ContractListItem contractItem = new ContractListItem();
                            contractItem.setId(element.getAttributeValue("ID"));
                            contractItem.setName(decodeBase64Gbk(element.getAttributeValue("NAME")));
                            contractItem.setStatus(element.getAttributeValue("STATUS"));
                            contractItem.setSize(element.getAttributeValue("DOCSIZE"));
                            contractItem.setEndTime(element.getAttributeValue("ENDTIME"));
                            contractItem.setCreateTime(element.getAttributeValue("CREATETIME"));
                            contractItem.setSerialNum(element.getAttributeValue("SERIALNUM"));
                            contractItem.setIsApprove(element.getAttributeValue("isApprove"));

                            localList2.add(contractItem);
                        }
                    }
                    contractListResult.setItems(localList2);
                }
            }
            catch (JDOMException | IOException localJDOMException)
            {
                contractListResult.setError("error");
            }
        } catch (Exception e) {
        }
        return contractListResult;
    }

    /**
     * Reads an approval list. Here the decoded root Remarks plays the part of the error code, and
     * children are read only when it equals "successful". Each DOCUMENT gives a ContractListItem
     * with raw ID, SIZE and CREATETIME and a decoded NAME; the items stay unset for any other
     * Remarks.
     */
    public static ContractListResult parseApprovalList(String paramString)
    {
        StringReader localStringReader = new StringReader(paramString);
        InputSource localInputSource = new InputSource(localStringReader);
        SAXBuilder localSAXBuilder = new SAXBuilder();
        ContractListResult approvalListInfo = new ContractListResult();
        ArrayList localList2 = new ArrayList();
        try
        {
            Document localInputSource2 = localSAXBuilder.build(localInputSource);
            Element rootElement2 = localInputSource2.getRootElement();

            // The error field holds the decoded Remarks text, so a successful reply leaves it as
            // "successful" and a missing Remarks leaves it null.
            approvalListInfo.setError(decodeBase64Gbk(rootElement2.getAttributeValue("Remarks")));
            if ("successful".equals(decodeBase64Gbk(rootElement2.getAttributeValue("Remarks"))))
            {
                List localList4 = rootElement2.getChildren();
                for (int i = 0; i < localList4.size(); i++)
                {
                    Element document2 = (Element)localList4.get(i);
                    if ("DOCUMENT".equals(document2.getName().toString()))
                    {
                        ContractListItem approvalInfo = new ContractListItem();
                        approvalInfo.setId(document2.getAttributeValue("ID"));
                        approvalInfo.setName(decodeBase64Gbk(document2.getAttributeValue("NAME")));
                        approvalInfo.setSize(document2.getAttributeValue("SIZE"));
                        approvalInfo.setCreateTime(document2.getAttributeValue("CREATETIME"));

                        localList2.add(approvalInfo);
                    }
                }
                approvalListInfo.setItems(localList2);
            }
        }
        catch (JDOMException | IOException localJDOMException)
        {
            approvalListInfo.setError("error");
        }
        return approvalListInfo;
    }

}
