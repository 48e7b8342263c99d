package com.telrilor.library.commons.zxing;

/**
 * What the server makes of a scanned code (scan/new/scanCodeLyf). type tells what the code is:
 * 1 an IM code, 2 a link to open, 3 a product (mpId), 4 an e-card (codeStr), 5 an app link
 * (appUrl), 6 an IM friend (userId), -1 a code the server doesn't know (message, or codeStr,
 * as the result screen's title).
 */
public class ScanResult {
    public int type;
    public String mpId;
    public String codeStr;
    public String appUrl;
    public String userId;
    public String message;
}
