/*
 * Drives the file picker end to end through two callers. After signing in, the home screen's
 * signing tab leads to the new-document screen, whose path button starts the picker. Later the
 * local tab leads through certificate management to the import screen, which starts it again. Each
 * time, the test opens the picker with the caller's intent and clicks rows by their shown names.
 * It then hands the picker's result code and intent back to the caller with receiveResult and
 * reads the caller's text fields.
 */
package org.melrodex.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.dratetro.azt.asignon.MainFunction;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.melrodex.cert.activity.PFXCertFunctionActivity;
import org.melrodex.cert.activity.PFXCertMainManageActivity;
import org.melrodex.pdfdroid.activity.NewFileManageActivity;
import org.melrodex.testing.ScreenTestBase;

/** The file picker, as the new-document screen (a PDF) and the certificate import (a PFX) use it. */
public class BrowserActivityTest extends ScreenTestBase {

	@Test
	public void picksPdfForNewDocumentAndPfxForImport() throws Exception {
		// Both files sit in one subfolder, so each pick first enters it, and the picker's filter
		// shows against a file of the other kind.
		File docs = new File(Environment.getExternalStorageDirectory(), "docs");
		docs.mkdirs();
		File pdf = new File(docs, "采购合同.pdf");
		File pfx = new File(docs, "lina.pfx");
		// Only a header is written: the picker is checked on names and paths alone, so neither
		// file needs valid content.
		Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
		Files.write(pfx.toPath(), new byte[] { 1 });
		Intent home = login("lina", "lina1234");
		MainFunction main = open(MainFunction.class, home);

		main.findViewById(R.id.signButton).performClick();
		((ListView) main.findViewById(R.id.normal_ListView)).performItemClick(null, 0, 0);
		NewFileManageActivity newFile = open(NewFileManageActivity.class, nextStarted(main));
		newFile.findViewById(R.id.filePathButton).performClick();
		Intent pick = nextStarted(newFile);
		BrowserActivity browser = open(BrowserActivity.class, pick);
		choose(browser, "docs/");
		// In the picker opened for a PDF, the certificate file is not listed even though it is in
		// the same folder.
		assertFalse(names(browser).contains("lina.pfx"));
		choose(browser, "采购合同.pdf");
		assertEquals(0, shadowOf(browser).getResultCode());
		// The caller receives the picker's result as if the picker had finished and set its fields
		// from it.
		shadowOf(newFile).receiveResult(pick, 0, shadowOf(browser).getResultIntent());
		assertEquals(pdf.getAbsolutePath(), text(newFile, R.id.filePathEditText));
		// The name field gets the file name without its .pdf ending, while the path field holds
		// the full path.
		assertEquals("采购合同", text(newFile, R.id.fileNameEditText));

		// Back at the top folder picks nothing: result 0 with empty values, the fields stay.
		browser = open(BrowserActivity.class, pick);
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadowOf(browser).getResultCode());
		shadowOf(newFile).receiveResult(pick, 0, shadowOf(browser).getResultIntent());
		assertEquals(pdf.getAbsolutePath(), text(newFile, R.id.filePathEditText));

		main.findViewById(R.id.nativeButton).performClick();
		main.findViewById(R.id.main_cert_lin).performClick();
		PFXCertMainManageActivity certs = open(PFXCertMainManageActivity.class, nextStarted(main));
		certs.findViewById(R.id.certimport).performClick();
		PFXCertFunctionActivity importCert = open(PFXCertFunctionActivity.class, nextStarted(certs));
		importCert.findViewById(R.id.filepathimportCertButton).performClick();
		pick = nextStarted(importCert);
		browser = open(BrowserActivity.class, pick);
		choose(browser, "docs/");
		choose(browser, "lina.pfx");
		// The import caller gets result code 1 where the PDF pick gave 0; each receiveResult
		// passes on the code the picker set.
		assertEquals(1, shadowOf(browser).getResultCode());
		shadowOf(importCert).receiveResult(pick, 1, shadowOf(browser).getResultIntent());
		assertEquals(pfx.getAbsolutePath(), text(importCert, R.id.filepathimportCertEditText));
	}

	static List<String> names(BrowserActivity browser) {
		ListView list = browser.findViewById(R.id.browser_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are identified by the text their adapter items print, which is how a folder
			// appears as "docs/".
			names.add(list.getAdapter().getItem(i).toString());
		}
		return names;
	}

	static void choose(BrowserActivity browser, String name) {
		ListView list = browser.findViewById(R.id.browser_list);
		// The row index is looked up by name each time, since entering a folder replaces the
		// list's rows.
		list.performItemClick(null, names(browser).indexOf(name), 0);
	}

	static String text(android.app.Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
