/*
 * Formats a billing failure into one text block for the error logger. The block is a fixed prefix,
 * then labelled lines for the product id list, the app id and the error message, with each label
 * read from a string resource.
 */
package simply.learn.logic.billing;

import android.content.Context;

import java.util.List;

import simply.learn.kannada.R;

public class BillingErrorReport {

    private List<String> productIds;
    private String appId;
    private int errorCode;
    private String errorMessage;
    private final String reportPrefix = "Billing Error Report: ";

    private Context context;

    public BillingErrorReport(Context context, List<String> productIds, String appId, int errorCode, String errorMessage) {
        this.productIds = productIds;
        this.appId = appId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.context = context;
    }

    /**
     * Lines are split with the platform line separator. The product list is appended through
     * string concatenation, so a null list prints as "null".
     */
    public String buildReport(){
        return reportPrefix +
                context.getResources().getString(R.string.all_product_id) + "" +
                productIds + System.getProperty("line.separator") +
                context.getResources().getString(R.string.app_id) + "" +
                appId + System.getProperty("line.separator") +
                context.getResources().getString(R.string.error_message) + "" +
                errorMessage;
    }

}
