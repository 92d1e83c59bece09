/*
 * Tests the forgot-password dialog against a local GreenMail SMTP server on a free port. Before
 * each test, system properties redirect GMailSender's session to that server without SSL, and a
 * diary trip with password pw and one page is created. After each test the properties are cleared,
 * because they are shared by the whole JVM and would redirect later tests. The helpers open the
 * dialog from Open or Delete, read its title, press Send and overwrite the diary's password row.
 */
package com.nornedor.personaldiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.nornedor.diarydatabase.NoteDao;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the forgot-password button mails the password to the recovery email over SMTP. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppDriver {

	@Rule
	public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

	MainActivity main;

	@Before
	public void pointTheSenderAtThisMachine() throws Exception {
		// The server accepts the sender account's login, and that account then appears as the From
		// address.
		smtp.setUser("diary.sender@mail.example", "YOUR_EMAIL_PASSWORD");
		System.setProperty("mail.smtp.host", smtp.getSmtp().getBindTo());
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		System.setProperty("mail.smtp.ssl.enable", "false");
		main = start();
		newDiary(main, "trip", "pw", "reader@mail.example", "one");
	}

	@After
	public void forgetTheServer() {
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
		System.clearProperty("mail.smtp.ssl.enable");
	}

	/** Presses the forgot-password button in the diary's password dialog and returns what it shows. */
	Dialog forgot(String button) {
		click(pick(main, button, "trip").findViewById(R.id.forgot_password_button));
		return ShadowDialog.getLatestDialog();
	}

	static String title(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.enter_password_title)).getText().toString();
	}

	/** Presses Send and waits for the mail task to end. */
	static void send(Dialog dialog) throws InterruptedException {
		click(dialog.findViewById(R.id.enter_password_submit));
		// Sending runs off the main thread, so this polls up to 200 times at 50 ms, idling the
		// main looper so the finishing callbacks run and close the dialog.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void recoveryRow(String row) {
		NoteDao dao = new NoteDao(main, "trip");
		dao.open();
		dao.updatenote("password", row);
	}

	@Test
	public void sendMailsThePasswordToTheRecoveryEmail() throws Exception {
		Dialog dialog = forgot("Open a Diary");
		assertEquals("Your password will be sent to read***********mple", title(dialog));
		send(dialog);
		assertEquals("Your password has been sent.", toast());
		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("Password Recovery", mails[0].getSubject());
		assertEquals("diary.sender@mail.example", mails[0].getFrom()[0].toString());
		assertEquals("reader@mail.example", mails[0].getAllRecipients()[0].toString());
		assertEquals("You have requested to recover your password for diary 'trip'.\r\nYour Password is: pw",
				GreenMailUtil.getBody(mails[0]));

		// With a comma inside the password, the last comma separates it from the email, so the
		// mail says p,w.
		recoveryRow("p,w,reader@mail.example");
		send(forgot("Open a Diary"));
		assertEquals("reader@mail.example", smtp.getReceivedMessages()[1].getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(smtp.getReceivedMessages()[1]).endsWith("Your Password is: p,w"));
	}

	@Test
	public void emptyOrMissingRecoveryEmail() throws Exception {
		// An empty email after the comma falls back to the address stored in Options; if that is
		// empty too, only a toast appears.
		recoveryRow("pw,");
		new SavedPreferences(main).store_recovery("options@mail.example");
		Dialog dialog = forgot("Delete a Diary");
		assertEquals("Your password will be sent to opti************mple", title(dialog));

		new SavedPreferences(main).store_recovery("");
		dialog.dismiss();
		forgot("Delete a Diary");
		assertEquals("No recovery email set. Go to Options to set now", toast());

		// With no comma at all the row has no email part, and the dialog title says so instead.
		recoveryRow("pw");
		assertEquals("Sorry, no recovery email has been set for this diary.", title(forgot("Open a Diary")));
	}

	@Test
	public void nothingIsSentWithoutANetworkOrAServer() throws Exception {
		// With the server stopped the send fails: there is no success toast and no mail is
		// received.
		smtp.stop();
		send(forgot("Open a Diary"));
		assertNotEquals("Your password has been sent.", toast());
		assertEquals(0, smtp.getReceivedMessages().length);

		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With every network reported as disconnected, Send gives the no-connection toast and the
		// main activity is not finished.
		for (NetworkInfo network : connectivity.getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		send(forgot("Open a Diary"));
		assertEquals("No internet connection", toast());
		assertFalse(main.isFinishing());
	}
}
