/*
 * Models one coupon that several constructors build, each filling only the fields it is given.
 * Anything a constructor skips stays null or 0, except limit, which starts at 15. The public
 * String arrays list column names, and each summary array is its full array with some columns
 * removed. isValid judges a coupon by its dates, the device clock and status. isUpcoming takes the
 * current time from MembershipDatabase instead, so the two checks can disagree.
 */
package legato.com.sasa.membership.Model;

import android.content.Context;

import app.common.DateHelper;
import database.MembershipDatabase;

public class Coupon {
    public static String[] assignmentListFields = {"coupon_assignment_list_id", "coupon_assignment_id",
            "member_id", "redeem_date", "expiry_date", "status", "create_date"};

    /**
     * The same columns as assignmentListFields without status and create_date.
     */
    public static String[] assignmentListSummaryFields = {"coupon_assignment_list_id", "coupon_assignment_id",
            "member_id", "redeem_date", "expiry_date"};

    public static String[] assignmentFields = {"coupon_assignment_id", "coupon_template_id", "type", "start_date",
            "end_date", "count_down", "status", "assignment_type", "verified_information"};

    /**
     * The same columns as assignmentFields without start_date.
     */
    public static String[] assignmentSummaryFields = {"coupon_assignment_id", "coupon_template_id",
            "type", "end_date", "count_down", "status", "assignment_type", "verified_information"};

    public static String[] templateFields = {"coupon_template_id", "title", "title_zh", "title_cn", "desc",
            "desc_zh", "desc_cn", "thumbnail", "thumbnail_zh", "thumbnail_cn", "tc", "tc_zh", "tc_cn", "status"};

    int couponAssignmentId;
    int assignmentType;
    int couponAssignmentListId;
    String sortDate;
    String title;
    String startDate;
    String endDate;
    String terms;
    String description;
    int couponTemplateId;
    int status;
    int verifiedInformation;
    int usageType;
    /**
     * Stays 15 unless one of the two constructors that take a quantity replaces it.
     */
    int limit = 15;

    public Coupon(int list_id, int assignment_id, int assignment_type, String start_date) {
        couponAssignmentListId = list_id;
        couponAssignmentId = assignment_id;
        assignmentType = assignment_type;
        startDate = start_date;
    }

    /**
     * True only when start <= now <= end, with both ends inclusive, and status is neither 3 nor 4.
     * For example, start 10:00, end 18:00, now 12:00 and status 1 give true, but status 3 gives
     * false. Only the twelve-argument constructor or setEndDate sets endDate, so call this after
     * one of them.
     */
    public boolean isValid() {
        long start = DateHelper.parseDateTimeMillis(startDate);
        long end = DateHelper.parseDateTimeMillis(endDate);
        long now = System.currentTimeMillis();
        return start <= now && end >= now && status != 3 && status != 4;
    }

    public int getCouponAssignmentId() {
        return couponAssignmentId;
    }

    public int getAssignmentType() {
        return assignmentType;
    }

    public int getLimit() {
        return limit;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCouponAssignmentListId() {
        return couponAssignmentListId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getSortDate() {
        return sortDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getCouponTemplateId() {
        return couponTemplateId;
    }

    public String getTerms() {
        return terms;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getUsageType() {
        return usageType;
    }

    /**
     * Uses the time that MembershipDatabase reports, not the device clock that isValid uses. The
     * test is strict, so a coupon whose start equals the current time is not upcoming.
     */
    public boolean isUpcoming(Context context) {
        long currentTime = DateHelper.parseDateTimeMillis(MembershipDatabase.getInstance(context).getCurrentTime());
        long startTime = DateHelper.parseDateTimeMillis(startDate);
        return currentTime < startTime;
    }

    public boolean isFlagged() {
        // Only the exact value 1 counts. Any other value, including the default 0, gives false.
        return verifiedInformation == 1;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    String thumbnail;

    /**
     * The first argument goes into couponAssignmentListId and the second into couponAssignmentId.
     * Both dates, the title and the template id stay unset.
     */
    public Coupon(int coupon_asg_id, int coupon_id, String thumbnail, int status, int verifiedInfo) {
        couponAssignmentListId = coupon_asg_id;
        couponAssignmentId = coupon_id;
        this.thumbnail = thumbnail;
        this.status = status;
        verifiedInformation = verifiedInfo;
    }



    /**
     * Sets only title, sortDate and status. Both ids and both dates stay at their defaults.
     */
    public Coupon(String title, String sortDate, int status) {
        this.title = title;
        this.sortDate = sortDate;
        this.status = status;
    }



    /**
     * Leaves couponAssignmentListId at 0 and endDate null. quantity replaces the default limit of
     * 15.
     */
    public Coupon(int assignment_id, int templateId, String title, String start, String desc, String terms,
                  int usageType, int status, int quantity, int verifiedInfo) {
        couponAssignmentId = assignment_id;
        couponTemplateId = templateId;
        this.title = title;
        startDate = start;
        description = desc;
        this.terms = terms;
        this.usageType = usageType;
        this.status = status;
        limit = quantity;
        verifiedInformation = verifiedInfo;
    }

    /**
     * The only constructor that sets both dates together with the list id.
     */
    public Coupon(int list_id, int assignment_id, int templateId, String title, String start, String end,
                  String desc, String terms, int usageType, int status, int quantity, int verifiedInfo) {
        couponAssignmentListId = list_id;
        couponAssignmentId = assignment_id;
        couponTemplateId = templateId;
        this.title = title;
        startDate = start;
        endDate = end;
        description = desc;
        this.terms = terms;
        this.usageType = usageType;
        this.status = status;
        limit = quantity;
        verifiedInformation = verifiedInfo;
    }

}
