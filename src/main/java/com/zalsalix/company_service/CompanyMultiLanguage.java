/*
 * Plain data holder for one company's text in one language: the key pair company_id and
 * language_id, plus display strings for names, address, working time, a promotion label and tab
 * titles. It has no logic. The handler fills it from request JSON with Gson, which matches JSON
 * keys to these snake_case field names, and it passes the object to the multi-language model for
 * storage or lookup.
 */
package com.zalsalix.company_service;

public class CompanyMultiLanguage {
    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }

    public String getLanguageId() {
        return language_id;
    }

    public void setLanguageId(String _language_id) {
        this.language_id = _language_id;
    }

    public String getCompanyName() {
        return company_name;
    }
    
    public void setCompanyName(String _company_name) {
        this.company_name = _company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }

    public String getCompanyName2() {
        return company_name2;
    }

    public void setCompanyName2(String _company_name2) {
        this.company_name2 = _company_name2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String _address2) {
        this.address2 = _address2;
    }

    public String getWorkingTime() {
        return working_time;
    }
    
    public void setWorkingTime(String _working_time) {
        this.working_time = _working_time;
    }

    public String getLabelPromotion() {
        return label_promotion;
    }
    
    public void setLabelPromotion(String _label_promotion) {
        this.label_promotion = _label_promotion;
    }

    public String getTitleTabAbout() {
        return title_tab_about;
    }

    public void setTitleTabAbout(String _title_tab_about) {
        this.title_tab_about = _title_tab_about;
    }

    public String getTitleTabChat() {
        return title_tab_chat;
    }

    public void setTitleTabChat(String _title_tab_chat) {
        this.title_tab_chat = _title_tab_chat;
    }

    public String getTitleTabReview() {
        return title_tab_review;
    }

    public void setTitleTabReview(String _title_tab_review) {
        this.title_tab_review = _title_tab_review;
    }

    public String getTitleTabComment() {
        return title_tab_comment;
    }

    public void setTitleTabComment(String _title_tab_comment) {
        this.title_tab_comment = _title_tab_comment;
    }

    public String getTitleTabPromotion() {
        return title_tab_promotion;
    }

    public void setTitleTabPromotion(String _title_tab_promotion) {
        this.title_tab_promotion = _title_tab_promotion;
    }

    public String getTitleTabPackage() {
        return title_tab_package;
    }

    public void setTitleTabPackage(String _title_tab_package) {
        this.title_tab_package = _title_tab_package;
    }

    /**
     * After a successful add, the handler overwrites this with the value returned by insert,
     * replacing whatever the request sent.
     */
    private long company_id;
    /**
     * The handler never reads this field. It gets the language from the request through
     * JsonParserUtil.getLanguageId and passes it to the model as a separate argument.
     */
    private String language_id;
    private String company_name;
    private String address;
    private String company_name2;
    private String address2;
    private String working_time;
    private String label_promotion;
    private String title_tab_about;
    private String title_tab_chat;
    private String title_tab_review;
    private String title_tab_comment;
    private String title_tab_promotion;
    private String title_tab_package;
}
