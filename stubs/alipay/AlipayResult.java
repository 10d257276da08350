package alipay;

/**
 * Stand-in for the Alipay SDK's result text reader (the SDK is not to be had here): splits
 * "resultStatus={..};memo={..};result={..}" into its three values.
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public void parse(String text) {
        if (text == null) {
            return;
        }
        for (String part : text.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String value = part.substring(open + 2, part.length() - 1);
            switch (part.substring(0, open)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "memo":
                    memo = value;
                    break;
                case "result":
                    result = value;
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
