/*
 * Holds one record of point movement, either a purchase transaction or a bonus entry, and names
 * the transaction_bonus table and its columns. Purchases use the six-argument constructor, which
 * takes an invoice number and an amount. Bonuses use the five-argument constructor, which takes a
 * description. Fields the chosen constructor skips stay null or 0. compareTo sorts records by
 * their parsed transaction date.
 */
package legato.com.sasa.membership.Model;

import legato.com.sasa.membership.Util.DateFormatUtil;

public class TransactionBonus implements Comparable<TransactionBonus>{
    private String invoiceNum,shopCode, transactionDate,shopName;
    private String desc;
    private double amount;
    private int pointMovement;


    public static final String TABLE_NAME ="transaction_bonus";
    public static final String INVOICE_NO = "invoice_no";
    public static final String SHOP_CODE = "shop_code";
    public static final String TRANSACTION_DATE = "transaction_date";
    public static final String AMOUNT = "amount";
    public static final String POINT_MOVEMENT = "point_movement";
    public static final String DESC = "desc";
    public static final String TYPE = "type";


    /**
     * Columns for a purchase row: the fields set by the six-argument constructor, apart from the
     * shop name, plus TYPE.
     */
    public static final String[] columns_transaction ={
            INVOICE_NO, SHOP_CODE, TRANSACTION_DATE, AMOUNT, POINT_MOVEMENT, TYPE
    };
    /**
     * Columns for a bonus row, where DESC takes the place of the invoice number and amount.
     */
    public static final String[] columns_bonus ={
             SHOP_CODE, TRANSACTION_DATE,DESC, POINT_MOVEMENT, TYPE
    };


    /**
     * Purchase constructor: desc stays null.
     */
    public TransactionBonus(String invoiceNum, String shopCode, String transactionDate, double amount, int pointMovement,String shopName) {
        this.invoiceNum = invoiceNum;
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.pointMovement = pointMovement;
        this.shopName=shopName;
    }

    public double getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getInvoiceNum() {
        return invoiceNum;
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

    // Newest transaction first
    @Override
    public int compareTo(TransactionBonus transactionBonus) {
        // Both date strings are parsed with "yyyy-MM-dd HH:mm:ss" on every comparison. The other
        // record's date is compared against this one's, and that swapped order gives the
        // descending result.
        return DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss",transactionBonus.getTransactionDate()).compareTo(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss",this.getTransactionDate()));
    }
    /**
     * Bonus constructor: invoiceNum stays null and amount stays 0.
     */
    public TransactionBonus(String shopCode, String transactionDate,String desc, int pointMovement,String shopName) {
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.desc=desc;
        this.pointMovement = pointMovement;
        this.shopName=shopName;
    }
}
