/*
 * Builds request URLs for a signing server. Each builder takes a server address, adds a servlet or
 * API path segment, then a query string with the sys, flag, sofft and isPDFORWEB parameters, then
 * any optional per-call parameters that pass their checks. The flag-numbered builders let
 * routeFlagUrl pick the servlet from the flag's numeric range, while the named-API builders use
 * buildApiUrl or appendQueryParams with an explicit path. Most builders work through the static
 * field baseUrl, overwriting it as scratch space and returning its final value, so a null or empty
 * address gives null. A few builders fall back to an address stored in esa/esa.txt under
 * SignRequestBuilder's root path, loaded into baseUrl by hasEsaFile or by matching inline code.
 */
package org.melrodex.pdfdroid.url;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;

public final class ApiUrls {

    /**
     * Shared working buffer. Nearly every builder first assigns the caller's address here and then
     * extends it step by step, so this initial value lasts only until the first such call.
     * hasEsaFile also loads the stored address into this field, and buildDocumentApi212Url and
     * buildContractApi311Url then build from it.
     */
    private static String baseUrl="http://sign-server.example/APWebPF";
    /**
     * Sent as the sys parameter in every query string built here; nothing in this class reassigns
     * it.
     */
    private static String sysCode="2";
    /**
     * Sent as the sofft parameter. Only setSoftType changes it, and the new value applies to every
     * URL built after that call.
     */
    private static String softType="3";
    /**
     * Sent as the isPDFORWEB parameter; nothing in this class reassigns it.
     */
    private static String isPdfOrWeb="2";

    /**
     * Takes effect for all later builders because the field is static. A null type is concatenated
     * as the text "null" in later query strings.
     */
    public static void setSoftType(String type) {
        softType = type;
    }

    public static String buildFlag1Url(String url) {
        baseUrl = url;
        if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "1";
        routeFlagUrl(flag);

        // Returns the field that routeFlagUrl just extended, not a separate copy.
        return baseUrl;
    }
    /**
     * Flag 100 matches only the RegisterServlet branch of routeFlagUrl.
     */
    public static String buildFlag100Url(String url) {
        baseUrl = url;

        if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "100";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Produces the same URL as buildFlag100Url for the same input.
     */
    public static String buildFlag100AltUrl(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "100";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Flag 10 routes to MobileServlet. docId is skipped only when null, so an empty docId still
     * adds "&docId=" with nothing after it.
     */
    public static String buildFlag10Url(String url,String docId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "10";
        routeFlagUrl(flag);
        // Extra parameters must come after routeFlagUrl, because the query string has to exist
        // before "&" pairs are appended.
        if(docId!=null){
            baseUrl = baseUrl +"&docId="+docId;
        }
        return baseUrl;
    }
    /**
     * Flag 30 is in 21..40 and is not 22, so it routes to DocumentServlet; signId follows the
     * common parameters when it is non-null.
     */
    public static String buildFlag30Url(String url,String signId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "30";
        routeFlagUrl(flag);
        if(signId!=null){
            baseUrl = baseUrl +"&signId="+signId;
        }
        return baseUrl;
    }
    /**
     * Although 22 lies inside the DocumentServlet range, routeFlagUrl sends it to MobileServlet
     * instead.
     */
    public static String buildFlag22Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "22";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Flag 37 routes to DocumentServlet. name is added before userId, and each is added only when
     * non-null, with its value appended exactly as given.
     */
    public static String buildFlag37Url(String url,String name,String userId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "37";
        routeFlagUrl(flag);
        if(name!=null){
            baseUrl = baseUrl +"&name="+name;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    /**
     * Flag 39 routes to DocumentServlet; chainId is added only when non-null.
     */
    public static String buildFlag39Url(String url,String chainId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "39";
        routeFlagUrl(flag);
        if(chainId!=null){
            baseUrl = baseUrl +"&chainId="+chainId;
        }
        return baseUrl;
    }
    /**
     * Flag 47 routes to ContractServlet. Unlike most builders, a null or empty url does not end
     * the call at once: the address is read from the esa file instead, and null is returned only
     * if that also yields nothing.
     */
    public static String buildFlag47Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) {
            // A null or empty root path means there is no place to look for the stored address.
            String fpath = new SignRequestBuilder().getRootPath();
            if(fpath==null||"".equals(fpath)){
                baseUrl = null;
                return baseUrl;
            }else{
                // The root path is joined to "esa" with no separator added, so getRootPath must
                // already end in one for esa to be a child directory.
                String filepath =  fpath + "esa";
                // ensureDirectory is called when fileExists reports the esa path absent, before
                // esa.txt inside it is read.
                if (!SignRequestBuilder.fileExists(filepath)) {
                    SignRequestBuilder.ensureDirectory(filepath);
                }
                // The file's text replaces baseUrl directly and becomes the address for the rest
                // of the build.
                baseUrl = SignRequestBuilder.readFileText(filepath+"/esa.txt");
                if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
            }

        }
        // Both a caller-supplied url and one read from the file reach this point, so they get
        // identical routing.
        String flag = "47";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Flag 50 routes to ContractServlet; signId is added before userId, and each only when
     * non-null.
     */
    public static String buildFlag50Url(String url,String signId,String userId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "50";
        routeFlagUrl(flag);

        if(signId!=null){
            baseUrl = baseUrl +"&signId="+signId;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    /**
     * Flag 57 routes to ContractServlet; userId is added only when non-null.
     */
    public static String buildFlag57Url(String url,String userId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "57";
        routeFlagUrl(flag);

        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    /**
     * Takes no address parameter: the server address always comes from esa/esa.txt, and null is
     * returned when the root path or the file text is empty. Flag 65 then routes to ExtraServlet,
     * and signId is added when non-null.
     */
    public static String buildFlag65SignUrl(String signId) {

        String fpath = new SignRequestBuilder().getRootPath();
        if(fpath==null||"".equals(fpath)){
            baseUrl = null;
            return baseUrl;
        }else{
            String filepath =  fpath + "esa";
            if (!SignRequestBuilder.fileExists(filepath)) {
                SignRequestBuilder.ensureDirectory(filepath);
            }
            baseUrl = SignRequestBuilder.readFileText(filepath+"/esa.txt");
            if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        }

        String flag = "65";
        routeFlagUrl(flag);
        if(signId!=null){
            baseUrl = baseUrl +"&signId="+signId;
        }
        return baseUrl;
    }
    /**
     * Flags 61 through 98 route to ExtraServlet. This builder and the other single-argument flag
     * builders up to buildFlag97Url differ only in the flag value they pass.
     */
    public static String buildFlag68Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "68";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag73Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "73";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag76Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "76";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag78Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "78";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag79Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "79";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag80Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "80";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag81Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "81";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Flag 82 routes to ExtraServlet. Here agreementId is skipped when it is null or empty, a
     * stricter check than the null-only tests in most other builders.
     */
    public static String buildFlag82Url(String url,String agreementId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "82";
        routeFlagUrl(flag);
        if(agreementId!=null&&!"".equals(agreementId)){
            baseUrl = baseUrl +"&agreementId="+agreementId;
        }

        return baseUrl;
    }
    public static String buildFlag84Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "84";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag85Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "85";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag86Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "86";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag88Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "88";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag89Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "89";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag90Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "90";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag91Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "91";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag92Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "92";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag93Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "93";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag94Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "94";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag95Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "95";
        routeFlagUrl(flag);

        return baseUrl;
    }
    public static String buildFlag97Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "97";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * The ExtraServlet range stops below 99, so flag 99 goes to RegisterServlet instead.
     */
    public static String buildFlag99Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "99";
        routeFlagUrl(flag);

        return baseUrl;
    }
    /**
     * Flag 101 routes to CertServlet. account is sent under the key loginname; account and userId
     * are each skipped when null or empty.
     */
    public static String buildFlag101Url(String url,String account,String userId) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "101";
        routeFlagUrl(flag);
        if(account!=null&&!"".equals(account)){
            baseUrl = baseUrl +"&loginname="+account;
        }
        if(userId!=null&&!"".equals(userId)){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    /**
     * Flag 102 routes to CertServlet; a non-empty account is sent as loginname.
     */
    public static String buildFlag102Url(String url,String account) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "102";
        routeFlagUrl(flag);
        if(account!=null&&!"".equals(account)){
            baseUrl = baseUrl +"&loginname="+account;
        }

        return baseUrl;
    }
    /**
     * Flag 103 routes to CertServlet with no extra parameters.
     */
    public static String buildFlag103Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "103";
        routeFlagUrl(flag);

        return baseUrl;

    }
    /**
     * Uses the same flag 103 as buildFlag103Url and adds loginname when account is non-null and
     * non-empty.
     */
    public static String buildFlag103LoginUrl(String url,String account) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "103";
        routeFlagUrl(flag);
        if(account!=null&&!"".equals(account)){
            baseUrl = baseUrl +"&loginname="+account;
        }

        return baseUrl;

    }
    /**
     * Flag 5 routes to MobileServlet.
     */
    public static String buildFlag5Url(String url) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "5";
        routeFlagUrl(flag);

        return baseUrl;

    }
    /**
     * Flag 6 routes to MobileServlet; certNum is added only when non-null and non-empty.
     */
    public static String buildFlag6CertUrl(String url,String certNum) {
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        String flag = "6";
        routeFlagUrl(flag);
        if(certNum!=null&&!"".equals(certNum)){
            baseUrl = baseUrl +"&certNum="+certNum;
        }

        return baseUrl;

    }
    /**
     * Bypasses routeFlagUrl. It adds the fixed SealApi path and flag 121 itself, so for the same
     * inputs the result matches buildSealApi121AltUrl. loginname is added only when non-null.
     */
    public static String buildSealApi121Url(String url,String loginname) {
            baseUrl = url;
            if (baseUrl == null || "".equals(baseUrl)) {
                baseUrl = null;
                return baseUrl;
            }

            baseUrl = baseUrl + "/SealApi";
            baseUrl = appendQueryParams(baseUrl, 121);

            if(loginname!=null){
                baseUrl = baseUrl +"&loginname="+loginname;
            }
            return baseUrl;

    }
    /**
     * The address is checked before baseUrl is touched, so on null or empty input baseUrl ends as
     * null rather than as the input.
     */
    public static String buildSealApi121AltUrl(String url,String loginname) {
        if (url == null || "".equals(url)) {
            baseUrl = null;
            return baseUrl;
        }
        baseUrl = url;
        baseUrl = buildApiUrl(url, "SealApi", 121);
        if(loginname!=null){
            baseUrl = baseUrl +"&loginname="+loginname;
        }
        return baseUrl;

    }
    public static String buildSealApi122Url(String url,String sealId) {
        baseUrl = url;
        if (baseUrl == null || "".equals(baseUrl)) {
            baseUrl = null;
            return baseUrl;
        }

        baseUrl = baseUrl + "/SealApi";
        baseUrl = appendQueryParams(baseUrl, 122);

        if(sealId!=null&&!"null".equals(sealId)&&sealId.length()>0){
            baseUrl = baseUrl +"&sealId="+sealId;
        }
        return baseUrl;

    }
    /**
     * Has no guard of its own; buildApiUrl returns null for a null or empty url.
     */
    public static String buildSealApi123Url(String url) {

        baseUrl = buildApiUrl(url, "SealApi", 123);
        return baseUrl;

    }
    public static String buildApiUrl(String url, String apiName, int flag) {
        baseUrl = url;
        if (baseUrl == null || "".equals(baseUrl)) {
            baseUrl = null;
            return baseUrl;
        }

        baseUrl = baseUrl + "/" + apiName;
        // The '?' test runs on the address with the path already added. It needs a position
        // greater than 0, so a '?' at the very start does not count as an existing query.
        if (baseUrl.indexOf("?") > 0) {
            baseUrl = baseUrl + "&sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        } else {
            baseUrl = baseUrl + "?sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        }
        return baseUrl;
    }

    /**
     * Same query logic as buildApiUrl, but the caller supplies the full path and baseUrl is
     * neither read nor written. url must be non-null because indexOf is called on it; every caller
     * checks that first.
     */
    private static String appendQueryParams(String url, int flag) {
        if (url.indexOf("?") > 0) {
            return url + "&sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        } else {
            return url + "?sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        }
    }
    /**
     * 构建 URL
     */

    public static String buildUserInfo111Url(String url) {
        // UserInfoServlet is added as a fixed path, bypassing routeFlagUrl, and the flag 111 query
        // follows.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = baseUrl +"/UserInfoServlet";
        baseUrl = appendQueryParams(baseUrl, 111);
        return baseUrl;
    }
    public static String buildUserInfo112Url(String url) {
        // A null or empty url returns null while leaving baseUrl holding that input. The query
        // always starts with '?', without checking whether the address already contains one.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { return null; }
        baseUrl = baseUrl +"/UserInfoServlet";
        return baseUrl +"?sys="+sysCode+"&flag="
                +112+"&sofft="+softType+"&isPDFORWEB="+isPdfOrWeb;
    }
    public static String buildUserInfo113Url(String url) {
        // The only builder here that never assigns baseUrl; it builds the result from url alone.
        if (url == null || "".equals(url)) { return null; }
        return appendQueryParams(url +"/UserInfoServlet", 113);
    }
    public static String buildUserInfo114Url(String url) {
        // Same construction as buildUserInfo112Url, with flag 114.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { return null; }
        baseUrl = baseUrl +"/UserInfoServlet";
        return baseUrl +"?sys="+sysCode+"&flag="
                +114+"&sofft="+softType+"&isPDFORWEB="+isPdfOrWeb;
    }
    public static String buildUserInfo115Url(String url,String userId,int sealStatus) {
        // sealStatus is a primitive int, so it is always appended, as a decimal number, including
        // 0 or negative values. userId is added before it only when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = baseUrl +"/UserInfoServlet";
        baseUrl = appendQueryParams(baseUrl, 115);
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        baseUrl = baseUrl +"&sealStatus="+sealStatus;
        return baseUrl;

    }
    public static String buildRegister97Url(String url) {
        // Adds the RegisterServlet path directly with flag 97. buildFlag97Url also uses 97 but
        // routes through ExtraServlet, so the two give different URLs.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = baseUrl +"/RegisterServlet";
        baseUrl = appendQueryParams(baseUrl, 97);
        return baseUrl;
    }
    public static String buildDocumentApi201Url(String url,String doctype,String userId,String tag){
        // The guard here duplicates the check inside buildApiUrl. doctype is sent under the key
        // docname, and doctype, userId and tag are each added in that order when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 201);
        if(doctype!=null){
            baseUrl = baseUrl +"&docname="+doctype;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildDocumentApi202Url(String url){
        // DocumentApi with flag 202 and no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 202);
        return baseUrl;
    }
    public static String buildDocumentApi203Url(String url,String userId){
        // userId is skipped when it is null, the text "null", or empty.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 203);
        if(userId!=null&&!"null".equals(userId)&&userId.length()>0){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    public static String buildDocumentApi204Url(String url,String userId,String orgId,String currentpage){
        // Each of userId, orgId and currentpage passes the same null, "null" and empty filter;
        // currentpage is sent under the key page.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 204);
        if(userId!=null&&!"null".equals(userId)&&userId.length()>0){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(orgId!=null&&!"null".equals(orgId)&&orgId.length()>0){
            baseUrl = baseUrl +"&orgId="+orgId;
        }
        if(currentpage!=null&&!"null".equals(currentpage)&&currentpage.length()>0){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        return baseUrl;
    }
    public static String buildDocumentApi205Url(String url,String userId,
                                                String isSignature,String currentpage,String tag){
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        // Parameters are appended in the order page, userId, isSignature, tag, each only when
        // non-null.
        baseUrl = buildApiUrl(url, "DocumentApi", 205);
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(isSignature!=null){
            baseUrl = baseUrl +"&isSignature="+isSignature;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildDocumentApi206Url(String url,String docId){
        // DocumentApi flag 206; docId is added when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 206);
        if(docId!=null){
            baseUrl = baseUrl +"&docId="+docId;
        }
        return baseUrl;
    }
    public static String buildDocumentApi207Url(String url){
        // DocumentApi flag 207 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 207);
        return baseUrl;
    }
    public static String buildDocumentApi208Url(String url,String status,String userId,String currentpage,String tag){
        // Appends status, userId, page and tag, each only when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 208);
        if(status!=null){
            baseUrl = baseUrl +"&status="+status;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildDocumentApi209Url(String url){
        // DocumentApi flag 209 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 209);
        return baseUrl;
    }
    public static String buildDocumentApi210Url(String url,String Id){
        // DocumentApi flag 210; Id is added when non-null, with the key spelled "Id" exactly.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 210);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        return baseUrl;
    }
    public static String buildDocumentApi210AltUrl(String url,String Id){
        // Same output as buildDocumentApi210Url for the same arguments.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 210);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        return baseUrl;
    }
    public static String buildDocumentApi211Url(String url,String userId,String Id,String currentpage,String tag,String querytypes){
        // Id, userId, page and tag are added in that order when non-null. querytypes is sent under
        // the key status, last.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "DocumentApi", 211);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        if(querytypes!=null){
            baseUrl = baseUrl +"&status="+querytypes;
        }
        return baseUrl;
    }
    public static String buildDocumentApi212Url(String url){
        // With no url, hasEsaFile loads the stored address into baseUrl, and buildApiUrl then
        // extends that same field. Without a usable stored address, the result is null.
        if (url == null || "".equals(url)) {
            // Only a true result guarantees that baseUrl holds a non-empty address here.
            if(hasEsaFile())
            baseUrl = buildApiUrl(baseUrl, "DocumentApi", 212);
            else
            baseUrl = null;
        }else{
            baseUrl = url;
            baseUrl = buildApiUrl(url, "DocumentApi", 212);
        }

        return baseUrl;
    }
    public static String buildDocumentApi213Url(String sdkUrl){
        // Has no early return; both branches leave their result in baseUrl, and that field is what
        // the method returns.
        if (sdkUrl == null || "".equals(sdkUrl)) {
            baseUrl = null;
        }else{
            baseUrl = sdkUrl +"/DocumentApi";
            baseUrl = appendQueryParams(baseUrl, 213);
        }
        return baseUrl;
    }



    public static String buildContractApi301Url(String url,String userId){
        // ContractApi flag 301; userId is added only when non-null and non-empty.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 301);
        if(userId!=null&&!"".equals(userId)){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    public static String buildContractApi302Url(String url){
        // ContractApi flag 302 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 302);
        return baseUrl;
    }
    public static String buildContractApi303Url(String url){
        // ContractApi flag 303 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 303);
        return baseUrl;
    }
    public static String buildContractApi304Url(String url,String userId,String isSign,String currentpage,String tag){
        // Appends page, userId, isSign and tag in that order, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 304);
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(isSign!=null){
            baseUrl = baseUrl +"&isSign="+isSign;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildContractApi305Url(String url,String userId,String isSign,String currentpage,String tag){
        // Identical to buildContractApi304Url apart from flag 305.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 305);
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(isSign!=null){
            baseUrl = baseUrl +"&isSign="+isSign;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildContractApi306Url(String url,String userId,String Id,String operType){
        // Appends userId, Id and operType in that order, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 306);
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(operType!=null){
            baseUrl = baseUrl +"&operType="+operType;
        }
        return baseUrl;
    }
    public static String buildContractApi307Url(String url,String Id,String userId){
        // Id is added before userId, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 307);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    public static String buildContractApi308Url(String url,String docId,String userId){
        // userId is added before docId; both are skipped when null or empty.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 308);
        if(userId!=null&&!"".equals(userId)){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(docId!=null&&!"".equals(docId)){
            baseUrl = baseUrl +"&docId="+docId;
        }
        return baseUrl;
    }
    public static String buildContractApi308AltUrl(String url,String docId,String userId){
        // Same output as buildContractApi308Url for the same arguments.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 308);
        if(userId!=null&&!"".equals(userId)){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(docId!=null&&!"".equals(docId)){
            baseUrl = baseUrl +"&docId="+docId;
        }
        return baseUrl;
    }
    public static String buildContractApi309Url(String url){
        // ContractApi flag 309 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 309);
        return baseUrl;
    }
    public static String buildContractApi310Url(String url){
        // ContractApi flag 310 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 310);
        return baseUrl;
    }
    public static String buildContractApi311Url(String url){
        // Same fallback as buildDocumentApi212Url: without a url, the address stored in the esa
        // file is used, and without that the result is null.
        if (url == null || "".equals(url)) {
            if(hasEsaFile())
            baseUrl = buildApiUrl(baseUrl, "ContractApi", 311);
            else
            baseUrl = null;
        }else{
            baseUrl = url;
            baseUrl = buildApiUrl(url, "ContractApi", 311);
        }
        return baseUrl;
    }
    public static String buildContractApi313Url(String url,String status,String userId,String currentpage,String tag){
        // Appends status, userId, page and tag, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 313);
        if(status!=null){
            baseUrl = baseUrl +"&status="+status;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildContractApi314Url(String url,String Id){
        // ContractApi flag 314; Id is added when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 314);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        return baseUrl;
    }
    public static String buildContractApi315Url(String url,String userId,String Id,String tag){
        // The parameter order is Id, userId, tag, which differs from the argument order.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 315);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildContractApi316Url(String url){
        // ContractApi flag 316 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "ContractApi", 316);
        return baseUrl;
    }
    public static String buildAttachmentApi401Url(String url){
        // AttachmentApi builders follow the same pattern as the DocumentApi ones, with flags in
        // the 400s.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 401);
        return baseUrl;
    }
    public static String buildAttachmentApi402Url(String url,String aggId){
        // aggId is added when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 402);
        if(aggId!=null){
            baseUrl = baseUrl +"&aggId="+aggId;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi403Url(String url,String userId,String aggId){
        // userId is added before aggId, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 403);
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(aggId!=null){
            baseUrl = baseUrl +"&aggId="+aggId;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi404Url(String url){
        // AttachmentApi flag 404 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 404);
        return baseUrl;
    }
    public static String buildAttachmentApi405Url(String url,String userId,String isSign,String currentpage,String tag){
        // The order is userId, isSign, page, tag, unlike ContractApi 304, which puts page first.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 405);
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(isSign!=null){
            baseUrl = baseUrl +"&isSign="+isSign;
        }
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi406Url(String url,String Id){
        // AttachmentApi flag 406; Id is added when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 406);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi407Url(String url,String userId,String Id){
        // userId is added before Id.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 407);
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi408Url(String url){
        // AttachmentApi flag 408 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 408);
        return baseUrl;
    }
    public static String buildAttachmentApi409Url(String url,String status,String userId,String currentpage,String tag){
        // Appends status, userId, page and tag, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 409);
        if(status!=null){
            baseUrl = baseUrl +"&status="+status;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        if(currentpage!=null){
            baseUrl = baseUrl +"&page="+currentpage;
        }
        if(tag!=null){
            baseUrl = baseUrl +"&tag="+tag;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi410Url(String url,String userId,String Id){
        // Id is added before userId, the reverse of buildAttachmentApi407Url.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 410);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(userId!=null){
            baseUrl = baseUrl +"&userId="+userId;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi411Url(String url,String Id,String aggId){
        // Id is added before aggId, each when non-null.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 411);
        if(Id!=null){
            baseUrl = baseUrl +"&Id="+Id;
        }
        if(aggId!=null){
            baseUrl = baseUrl +"&aggId="+aggId;
        }
        return baseUrl;
    }
    public static String buildAttachmentApi412Url(String url){
        // AttachmentApi flag 412 with no extra parameters.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "AttachmentApi", 412);
        return baseUrl;
    }
    public static String buildCertificateApi101Url(String url){
        // Sends flag 101 like buildFlag101Url, but on the CertificateRelatedApi path rather than
        // CertServlet.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "CertificateRelatedApi", 101);
        return baseUrl;
    }
    public static String buildCertificateApi102Url(String url){
        // CertificateRelatedApi flag 102.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "CertificateRelatedApi", 102);
        return baseUrl;
    }
    public static String buildCertificateApi105Url(String url){
        // Has no early guard; buildApiUrl itself returns null for a null or empty url.
        baseUrl = url;
        baseUrl = buildApiUrl(url, "CertificateRelatedApi", 105);
        return baseUrl;
    }
    public static String buildCertificateApi106Url(String url){
        // CertificateRelatedApi flag 106.
        baseUrl = url;if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return baseUrl; }
        baseUrl = buildApiUrl(url, "CertificateRelatedApi", 106);
        return baseUrl;
    }
    // Loads the server address saved in esa/esa.txt under the storage root into baseUrl.
    private static boolean hasEsaFile() {
        // Returns true only when esa.txt yielded non-empty text, and in that case baseUrl holds
        // it. When the root path is empty, the method returns false without touching baseUrl.
        String fpath = new SignRequestBuilder().getRootPath();

        if(fpath==null||"".equals(fpath)){
            return false;
        }else{
            // As in buildFlag47Url, the root path must end with a separator, because "esa" is
            // joined to it directly.
            String filepath =  fpath + "esa";
            if (!SignRequestBuilder.fileExists(filepath)) {
                SignRequestBuilder.ensureDirectory(filepath);
            }
            baseUrl = SignRequestBuilder.readFileText(filepath+"/esa.txt");
            // Empty file text is normalised to null, so callers never build on an empty address.
            if (baseUrl == null || "".equals(baseUrl)) { baseUrl = null; return false; }
        }
        return true;
    }
    // Appends the servlet chosen by the flag's range, then the common query parameters.
    private static void routeFlagUrl(String flag) {
        // A non-numeric flag would throw NumberFormatException; every caller passes a numeric
        // literal.
        int code = Integer.parseInt(flag);
        // The checks below are independent ifs, not else-if. A code matching more than one range
        // gets each matching segment appended in order, and a code matching none, such as 0 or
        // 110, gets only the query.
        if (code > 0 && code <= 20 || code==22 || code==98) {
            baseUrl = baseUrl + "/MobileServlet";
        }
        // The range excludes 22, which the previous branch already sent to MobileServlet.
        if (code >= 21 && code <= 40 && code != 22) {
            baseUrl = baseUrl + "/DocumentServlet";
        }
        if (code >= 41 && code <= 60 || code==105||code==107||code==108) {
            baseUrl = baseUrl + "/ContractServlet";
        }
        // The upper bound is strict, so 99 falls through to RegisterServlet below.
        if (code >= 61 && code < 99) {
            baseUrl = baseUrl + "/ExtraServlet";
        }
        if (code == 100 || code == 99) {
            baseUrl = baseUrl + "/RegisterServlet";
        }
        // Covers 101 to 104 and 106; 105 was already sent to ContractServlet above.
        if ((code > 100 && code < 105) || code == 106) {
            baseUrl = baseUrl + "/CertServlet";
        }
        if (baseUrl.indexOf("?") > 0) {
            baseUrl = baseUrl + "&sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        } else {
            baseUrl = baseUrl + "?sys=" + sysCode + "&flag="
                    + flag + "&sofft=" + softType + "&isPDFORWEB=" + isPdfOrWeb;
        }
    }
}
