// Stand-in for the Alipay SDK's pay result parser (the real SDK cannot be had here): reads the
// "resultStatus={..};memo={..};result={..}" string that f posts; a() is its resultStatus.
package com.alipay.sdk.pay;

public class d {
    private String resultStatus;
    private String memo;
    private String result;

    public d(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /** resultStatus: 9000 paid, 8000 being confirmed, 6001 cancelled by the user. */
    public String a() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
