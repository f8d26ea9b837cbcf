/*
 * Represents one row of a points history, built in one of two forms: an invoice purchase with an
 * amount, or a described entry with a text description. The fields the chosen form does not take
 * stay null or zero. Instances never change after construction. compareTo re-parses the timestamp
 * text on every call, so sorting puts the newest transactions first.
 */
package legato.com.sasa.membership.Model;

import java.util.Date;

import app.common.DateHelper;

public class PointTransaction implements Comparable<PointTransaction> {

    private String invoiceNo;
    private String shopCode;
    private String transactionDate;
    private double amount;
    private int pointMovement;
    private String shopName;
    private String desc;

    /**
     * Invoice form: desc stays null.
     */
    public PointTransaction(String invoiceNo, String shopCode, String transactionDate, double amount, int pointMovement, String shopName) {
        this.invoiceNo = invoiceNo;
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.pointMovement = pointMovement;
        this.shopName = shopName;
    }

    /**
     * Description form: invoiceNo stays null and amount stays 0.
     */
    public PointTransaction(String shopCode, String transactionDate, String desc, int pointMovement, String shopName) {
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.desc = desc;
        this.pointMovement = pointMovement;
        this.shopName = shopName;
    }

    /**
     * Same order as the invoice constructor's parameters, except that the last key, the row type,
     * stands where the constructor takes the shop name.
     */
    public static final String[] invoiceKeys = new String[]{
            "invoice_no",
            "shop_code",
            "transaction_date",
            "amount",
            "point_movement",
            "type"
    };

    /**
     * Same order as the description constructor's parameters, except that the last key, the row
     * type, stands where the constructor takes the shop name.
     */
    public static final String[] descriptionKeys = new String[]{
            "shop_code",
            "transaction_date",
            "desc",
            "point_movement",
            "type"
    };

    /**
     * Compares the other transaction's date against this one, so the order is reversed. If this is
     * one day later than other, d1.compareTo(d2) is negative and this sorts first. Both dates must
     * be in the "yyyy-MM-dd HH:mm:ss" text form.
     */
    @Override
    public int compareTo(PointTransaction other) {
        Date d1 = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", other.getTransactionDate());
        Date d2 = DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", getTransactionDate());

        return d1.compareTo(d2);
    }

    public double getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public int getPointMovement() {
        return pointMovement;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

}
