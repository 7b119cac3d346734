/*
 * Builds the address of each interface code and keeps them in one static map shared by the whole
 * process. setBaseUrl must run before any lookup, since until then every get returns null.
 */
package com.example.hxx.huifintech.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the lender's interfaces by their code. They all stand under one base address, set
 * from the backend_url setting when the application starts.
 */
public class Urls {

    /**
     * Only listed codes get an entry; an unlisted one such as 10019 looks up as null.
     */
    private static final String[] CODES = {
            "10000", "10001", "10002", "10003", "10004", "10005", "10006", "10007", "10008", "10009",
            "10010", "10011", "10012", "10013", "10014", "10015", "10016", "10017", "10018",
            "10020", "10021", "10022", "10023", "10024", "10025", "10026", "10027", "10028", "10029",
            "10030", "10031", "10032", "10033", "10034", "10035", "10036", "10037", "10038",
            "10041", "10042", "10043", "10044", "10045", "10046", "10047", "10048", "10049", "10050",
            "10052"};

    private static final Map<String, String> urls = new HashMap<>();

    public static void setBaseUrl(String baseUrl) {
        // Clearing first makes a repeat call replace all addresses instead of mixing old and new
        // ones.
        urls.clear();
        for (String code : CODES) {
            // Plain concatenation with no separator: base "B/" gives "B/10000", so the base must
            // already end with whatever the addresses need.
            urls.put(code, baseUrl + code);
        }
    }

    public static Map<String, String> getUrlByCode() {
        // Hands back the live map itself, so a later setBaseUrl or a caller's change shows through
        // it.
        return urls;
    }
}
