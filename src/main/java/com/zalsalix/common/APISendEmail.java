/*
 * Queues outgoing HTML emails instead of sending them directly. The public builders compose a
 * Vietnamese subject and body, then pass them to sendEmailMessage. That method fills a
 * MailingQueue record and inserts it through the SQL DAO from MailingQueueModelFactory. One shared
 * instance is created lazily under a lock, and no per-call state is kept, so the builders can be
 * called in any order.
 */
package com.zalsalix.common;

import com.zalsalix.utility_service.MailingQueue;
import com.zalsalix.utility_service.MailingQueueModel;
import com.zalsalix.utility_service.MailingQueueModelFactory;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class APISendEmail {

	private static APISendEmail _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The second null check inside the lock keeps a caller that waited on the lock from creating
	 * another instance after the first caller has done so.
	 */
	public static APISendEmail getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new APISendEmail();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns whatever the DAO insert returns, or -1 when getting the DAO or inserting throws; the
	 * exception is logged, not rethrown, so callers must check the number.
	 */
	private int sendEmailMessage(String email_to, String cc, String bcc, String subject, String message, String attach,
			int iportance) {
		MailingQueue mailingqueue = new MailingQueue();

		mailingqueue.setEmailFrom("noreply@mailer.example");
		mailingqueue.setEmailTo(email_to);
		mailingqueue.setCc(cc);
		mailingqueue.setBcc(bcc);
		mailingqueue.setSubject(subject);
		mailingqueue.setMessage(message);
		mailingqueue.setAttach(attach);
		// Each new record starts with no date, priority 1, status 0 and an empty error, while the
		// caller's importance is passed through.
		mailingqueue.setDate(null);
		mailingqueue.setImportance(iportance);
		mailingqueue.setPriority(1);
		mailingqueue.setStatus(0);
		mailingqueue.setError("");
		
		int ret = -1;

		try {
			MailingQueueModel dao = MailingQueueModelFactory.getDaoSQL();
			ret = dao.insert(mailingqueue);

		} catch (Exception ex) {
			logger.error("APISendEmail.sendEmailMessage: " + ex.getMessage(), ex);
		}
		return ret;
	}

	public int forgotPassword(String email_to, String password) {
		String subject = "";
		String message = "";
		subject = "Tạo mật khẩu mới - PosCloud";
		message = "Chào Anh/chị,<br /><br />Mật khẩu của anh/chị đã được thay đổi.<br />Mật khẩu mới: "
				+ password
				+ "<br />Anh/chị vui lòng đăng nhập vào hệ thống và đổi lại mật khẩu.<br /><br />Trân trọng";
		
		return sendEmailMessage(email_to, "", "", subject, message, "", 0);
	}

	public int addNewCompany(String email_to, String company_code, String user_name, String password) {
		String subject = "";
		String message = "";
		subject = "[Xác nhận đăng ký].";
		message = "Chào Anh/chị,<br /><br />Anh/chị vui lòng sử dụng thông tin sau để đăng nhập vào website : pos-dev.portal.example<br />Mã công ty: "
				+ company_code + "<br />Tên đăng nhập: " + user_name + "<br />Mật khẩu: "
				+ password
				+ "<br />Anh/chị vui lòng đăng nhập vào hệ thống và đổi lại mật khẩu.<br /><br />Trân trọng";
		
		return sendEmailMessage(email_to, "", "", subject, message, "", 0);
	}
}
