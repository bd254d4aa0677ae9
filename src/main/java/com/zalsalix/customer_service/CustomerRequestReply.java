/*
 * Holds one reply to a customer request as plain fields with getters and setters.
 * CustomerRequestModelSQL.selectByID fills every field except personal_image_path from a
 * customer_request_reply row and attaches the replies to their request.
 */
package com.zalsalix.customer_service;

public class CustomerRequestReply {
    private long customer_request_reply_id;
    /**
     * Id of the parent request; it is the column that deleteByID and selectByID use to match
     * replies.
     */
    private long customer_request_id;
    private long reply_by_id;
    private String reply_by_name;
    private double star_rate;
    private String subject;
    private String comment;
    /**
     * Kept as the string read with getString, not parsed into a date type.
     */
    private String reply_date;
    private int is_approved;
    private long approved_by;
    /**
     * Read with getInt, unlike reply_by_id and approved_by, which are read as long ids.
     */
    private int answer_by;
    /**
     * Not set by selectByID, so it stays null unless a caller sets it.
     */
    private String personal_image_path;

    public long getCustomerRequestReplyId() {
        return customer_request_reply_id;
    }

    public void setCustomerRequestReplyId(long _customer_request_reply_id) {
        this.customer_request_reply_id = _customer_request_reply_id;
    }

    public long getCustomerRequestId() {
        return customer_request_id;
    }

    public void setCustomerRequestId(long _customer_request_id) {
        this.customer_request_id = _customer_request_id;
    }

    public long getReplyById() {
        return reply_by_id;
    }

    public void setReplyById(long _reply_by_id) {
        this.reply_by_id = _reply_by_id;
    }

    public String getReplyByName() {
        return reply_by_name;
    }

    public void setReplyByName(String _reply_by_name) {
        this.reply_by_name = _reply_by_name;
    }

    public double getStarRate() {
        return star_rate;
    }

    public void setStarRate(double _star_rate) {
        this.star_rate = _star_rate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String _subject) {
        this.subject = _subject;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String _comment) {
        this.comment = _comment;
    }

    public String getReplyDate() {
        return reply_date;
    }

    public void setReplyDate(String _reply_date) {
        this.reply_date = _reply_date;
    }

    public int getIsApproved() {
        return is_approved;
    }

    public void setIsApproved(int _is_approved) {
        this.is_approved = _is_approved;
    }

    public long getApprovedBy() {
        return approved_by;
    }

    public void setApprovedBy(long _approved_by) {
        this.approved_by = _approved_by;
    }

    public int getAnswerBy() {
        return answer_by;
    }

    public void setAnswerBy(int _answer_by) {
        this.answer_by = _answer_by;
    }

    public String getPersonalImagePath() {
        return personal_image_path;
    }

    public void setPersonalImagePath(String _personal_image_path) {
        this.personal_image_path = _personal_image_path;
    }
}
