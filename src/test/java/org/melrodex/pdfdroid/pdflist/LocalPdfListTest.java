/*
 * Writes one PDF and one text file into the stored-files directory, then opens the local list from
 * the login screen. It checks that only the PDF is listed and that tapping it starts the viewer
 * with the file's URI. It also checks that the swipe menu's delete removes both the row and the
 * file.
 */
package org.melrodex.pdfdroid.pdflist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratetro.azt.asignon.LoginActivity;
import com.dratetro.azt.asignon.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.testing.ScreenTestBase;
import org.melrodex.ui.viewer.ViewerActivity;

/** The login screen's local files: the PDFs stored on the device, opened in the viewer, deleted by the swipe menu. */
public class LocalPdfListTest extends ScreenTestBase {

	@Test
	public void listsOpensAndDeletesTheStoredPdfs() throws Exception {
		String dir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), "5");
		File first = new File(dir, "合同.pdf");
		Files.write(first.toPath(), "%PDF-1.4\n".getBytes());
		// A non-PDF file sits next to the PDF and must stay out of the list, so the adapter count
		// below is 1, not 2.
		Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());

		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.local_file_img).performClick();
		// The login click only records the intent; the list screen is built from that intent here.
		localPdfListActivity screen = open(localPdfListActivity.class, shadowOf(login).getNextStartedActivity());
		ListView list = (ListView) screen.findViewById(R.id.local_ListView);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("合同.pdf", screen.pdfList.get(0).get("title"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("file://" + first.getAbsolutePath(), viewer.getData().toString());
		assertEquals("16", viewer.getStringExtra("module"));

		// the row's swipe menu holds the delete button
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		// The row goes away asynchronously, so the test waits for the empty adapter before
		// checking the file on disk.
		waitUntil(() -> list.getAdapter().getCount() == 0);
		assertFalse(first.exists());
	}
}
