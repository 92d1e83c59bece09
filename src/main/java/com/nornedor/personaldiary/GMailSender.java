/*
 * Sends a plain-text mail through an SMTP server, over SSL and with login by default. The
 * constructor builds one Session from a fixed host on port 465, and this object is its
 * authenticator. JavaMail therefore calls getPasswordAuthentication for the stored user and
 * password when the server asks. sendMail builds each message on that shared session and returns
 * true unless sending throws.
 */
package com.nornedor.personaldiary;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

//sends mail over SMTP, logged in as the given user
public class GMailSender extends Authenticator {

	private final String user, password;
	private final Session session;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", "smtp.gmail.com");
		props.setProperty("mail.smtp.port", "465");
		props.setProperty("mail.smtp.ssl.enable", "true");
		props.setProperty("mail.smtp.auth", "true");
		// system properties of the same names (mail.smtp.host, mail.smtp.port, ...) point it at another server
		props.putAll(System.getProperties());
		session = Session.getInstance(props, this);
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	public synchronized boolean sendMail(String subject, String body, String sender, String recipients)
			throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		// InternetAddress.parse accepts a comma-separated list, so one string can name several
		// recipients.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject);
		message.setText(body);
		Transport.send(message);
		return true;
	}
}
