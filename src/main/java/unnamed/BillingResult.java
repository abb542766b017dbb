package unnamed;

/**
 * Outcome of a billing operation: a Play response code (0 is OK) or one of BillingHelper's
 * negative codes, and a message that names the code as "code:text", e.g. "7:Item Already Owned".
 */
public class BillingResult {
    private static final String[] PLAY_TEXTS = {"OK", "User Canceled", "Unknown",
            "Billing Unavailable", "Item unavailable", "Developer Error", "Error",
            "Item Already Owned", "Item not owned"};

    public final int responseCode;
    public final String message;

    public BillingResult(int responseCode, String text) {
        this.responseCode = responseCode;
        this.message = text + " (response: " + describe(responseCode) + ")";
    }

    static String describe(int code) {
        if (code >= 0 && code < PLAY_TEXTS.length) {
            return code + ":" + PLAY_TEXTS[code];
        }
        switch (code) {
            case BillingHelper.BAD_RESPONSE:
                return code + ":Bad response received";
            case BillingHelper.USER_CANCELLED:
                return code + ":User cancelled";
            case BillingHelper.UNKNOWN_PURCHASE_RESPONSE:
                return code + ":Unknown purchase response";
            default:
                return code + ":Unknown error";
        }
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
