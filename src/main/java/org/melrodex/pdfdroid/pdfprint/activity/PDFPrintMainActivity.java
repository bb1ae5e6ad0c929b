/*
 * Sends a PDF to a print service over a raw socket, using CRLF-terminated text commands. A button
 * starts a worker thread that calls connect, which opens the socket and runs sendPrintJob. That
 * pulls the printer list XML in chunks and hands it to MainHandler for a selection dialog. The
 * worker then waits until PrinterConfirmListener sets selectedPrinterCode, and sendPdfContent
 * streams pdfBytes in chunks at offsets the server asks for. The socket, streams, offset,
 * totalSize and xmlBuffer are instance state shared by these steps, so the steps must run in this
 * order on one thread; failures reach the handler as numbered messages.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

import org.melrodex.pdfdroid.pdflist.ScreenSize;

/**
 * 直接向打印机服务进行数据传送的界面
 */
public class PDFPrintMainActivity extends Activity {

	private String loginName;
	private String userId;
	String pdfPath;

	private Button testButton;

	SharedPreferences prefs = null;
	private Socket socket = null;
	private InputStream input = null;
	private OutputStream output = null;

	/**
	 * PXMLBEGIN opens the printer list exchange and PXMLEND closes it; the server answers
	 * FPDFBEGIN before it takes the PDF size, and FPDFEND when it is done.
	 */
	private String xmlBeginMarker = "PXMLBEGIN";
	private String xmlEndMarker = "PXMLEND";
	private String pdfBeginMarker = "FPDFBEGIN";
	private String pdfEndMarker = "FPDFEND";
	/**
	 * Ends every command sent, marks where readLine cuts a reply, and is removed from the received
	 * XML in MainHandler.
	 */
	String lineSeparator = "\r\n";
	/**
	 * offset and totalSize are kept as decimal strings and parsed at each use, so a non-numeric or
	 * null reply raises NumberFormatException, which sendPdfContent or connect reports as message
	 * 6.
	 */
	private String offset = "0";
	private String totalSize = "0";
	private String xmlBuffer = "";
	ArrayList printers;
	String selectedPrinterName = "";
	/**
	 * Set on the main thread by PrinterConfirmListener and polled by the worker in sendPrintJob,
	 * so it is volatile: otherwise the worker may never see the pick.
	 */
	volatile String selectedPrinterCode = "";
	/**
	 * Chunk size in bytes for both the XML download and the PDF upload; it is also the size of
	 * readLine's buffer.
	 */
	private String bufferSize = "32768";
	/**
	 * PDF content to send; TestRunnable fills it, and it stays null for a run started from the
	 * start button before any test run.
	 */
	byte[] pdfBytes;

	float scale;

	TextView titleView;
	/**
	 * Row picked in the printer dialog, written by PrinterSelectListener and read by
	 * PrinterConfirmListener; it defaults to 0.
	 */
	int selectedIndex;
	View.OnClickListener startClickListener = new ConnectClickListener(this);

	Handler handler = new MainHandler(this);

	final void sendPrintJob() {
		// The previous pick is cleared first, so the wait below holds until the user confirms
		// again in this run.
		selectedPrinterCode = "";
		xmlBuffer = "";
		offset = "0";
		String xmlBeginMarkerNewLine = xmlBeginMarker + lineSeparator;
		byte[] xmlBeginMarkerNewLineBuffer = xmlBeginMarkerNewLine.getBytes();
		this.writeBytes(xmlBeginMarkerNewLineBuffer, 0,
				xmlBeginMarkerNewLineBuffer.length);
		// The first reply line is the XML length in bytes. For 70000, the loop asks for offsets 0,
		// 32768 and 65536, reads 32768, 32768 and 4464 bytes, and stops once offset reaches 98304.
		totalSize = this.readLine();
		while (Integer.parseInt(offset) < Integer.parseInt(totalSize)) {
			// Each request is the offset as decimal text followed by CRLF.
			String offsetNewLine = offset + lineSeparator;
			byte[] offsetNewLineBuffer = offsetNewLine.getBytes();
			this.writeBytes(offsetNewLineBuffer, 0, offsetNewLineBuffer.length);
			String readBuffer = this.readChunk();
			// Each chunk is decoded from only the bytes received for it.
			this.xmlBuffer += readBuffer;
			offset = String.valueOf(Integer.parseInt(offset)
					+ Integer.parseInt(bufferSize));
		}
		if (Integer.parseInt(offset) >= Integer.parseInt(totalSize)) {
			// Code 4 hands the assembled XML to MainHandler on the main thread, which shows the
			// printer dialog.
			Message msg = handler.obtainMessage();
			msg.what = 4;
			Bundle data = new Bundle();
			data.putString("printXml", this.xmlBuffer);
			msg.setData(data);
			handler.sendMessage(msg);
			// 等待用户在对话框中选择打印机
			while (selectedPrinterCode == null
					|| "".equals(selectedPrinterCode)) {

			}
			// Once a code is set, the worker pauses one second; an interrupt during the pause is
			// reported as code 5 and the job goes on.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				msg.what = 5;
				data.putString("ex", e.getMessage());
				msg.setData(data);
				handler.sendMessage(msg);
			}
			// PXMLEND closes the list exchange, and the counters are reset for the PDF phase.
			String xmlEndNewLine = xmlEndMarker + lineSeparator;
			byte[] xmlEndNewLineBuffer = xmlEndNewLine.getBytes();
			this.writeBytes(xmlEndNewLineBuffer, 0,
					xmlEndNewLineBuffer.length);
			totalSize = "0";
			offset = "0";
		}
		// The chosen code and then the PDF go out on the same connection.
		this.sendPdfContent(selectedPrinterCode);
	}

	/**
	 * Writes only while the socket is connected and its output is open, and writes nothing
	 * otherwise; an IOException becomes message 2 instead of propagating, so callers carry on.
	 */
	private void writeBytes(byte[] b, int off, int len) {
		try {
			if (socket.isConnected() && !socket.isOutputShutdown()) {
				output.write(b, off, len);
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Does one socket read of up to bufferSize bytes and returns the text before the first CRLF;
	 * it returns null when the socket is unusable or on IOException, which is posted as message 3.
	 */
	private String readLine() {
		String returnVal = null;
		try {
			if (socket.isConnected() && !socket.isInputShutdown()) {
				byte[] buffer = new byte[Integer.parseInt(bufferSize)];
				input.read(buffer);
				returnVal = new String(buffer);
				// A reply of 70000 followed by CRLF yields "70000"; text without a CRLF is
				// returned uncut.
				int crlfPos = returnVal.indexOf(lineSeparator);
				if (crlfPos > 0) {
					returnVal = returnVal.substring(0, crlfPos);
				}
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
		return returnVal;
	}

	/**
	 * Returns the requested chunk as text, read until complete or end of stream, or null on
	 * failure (message 3).
	 */
	private String readChunk() {
		String readBuffer = null;
		try {
			if (socket.isConnected() && !socket.isInputShutdown()) {
				// Asks for the smaller of bufferSize and the bytes remaining, so it relies on
				// offset and totalSize being current: with totalSize 70000 and offset 65536 that
				// is 4464.
				int want = Math.min(Integer.parseInt(bufferSize),
						Integer.parseInt(totalSize) - Integer.parseInt(offset));
				byte[] buffer = new byte[want];
				int filled = 0;
				// One read may deliver fewer bytes than asked, so it loops; at end of stream it
				// stops early and keeps what arrived.
				while (filled < want) {
					int n = input.read(buffer, filled, want - filled);
					if (n < 0) {
						break;
					}
					filled += n;
				}
				// Decoded with the platform default charset.
				readBuffer = new String(buffer, 0, filled);
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
		return readBuffer;
	}

	private void sendPdfContent(String printerCode) {
		try {
			int nextCount = 0;
			// An empty code sends nothing, but the server's reply is still awaited below.
			if (printerCode != null && !"".equals(printerCode)) {
				String printerCodeNewLine = printerCode + lineSeparator;
				byte[] printerCodeNewLineBuffer = printerCodeNewLine.getBytes();
				this.writeBytes(printerCodeNewLineBuffer, 0,
						printerCodeNewLineBuffer.length);
			}
			// Only after FPDFBEGIN is the PDF length sent, 0 when no bytes were loaded.
			String str = this.readLine();
			if (pdfBeginMarker.equals(str)) {
				int pdfSize = pdfBytes == null ? 0 : pdfBytes.length;
				totalSize = String.valueOf(pdfSize);
				String sizeNewLine = totalSize + lineSeparator;
				byte[] sizeNewLineBuffer = sizeNewLine.getBytes();
				this.writeBytes(sizeNewLineBuffer, 0, sizeNewLineBuffer.length);
			}
			// The server answers with the offset it wants next, and each pass sends up to
			// bufferSize bytes from there.
			offset = this.readLine();
			// nextCount starts at 0 and later holds the size of the next chunk. For a 40000-byte
			// PDF: offset 0 sends 32768 bytes; the reply is 32768, nextCount becomes 7232, and
			// 32768 + 7232 <= 40000, so the next pass sends 7232 bytes and the end check breaks.
			while (nextCount + Integer.parseInt(offset) <= Integer.parseInt(totalSize)) {
				int count = 0;
				if (Integer.parseInt(totalSize) - Integer.parseInt(offset) > Integer
						.parseInt(bufferSize)) {
					count = Integer.parseInt(bufferSize);
				} else {
					count = Integer.parseInt(totalSize)
							- Integer.parseInt(offset);
				}
				int start = Integer.parseInt(offset);
				// Stops instead of writing outside pdfBytes when nothing was loaded or the offset
				// or count is out of range.
				if (pdfBytes == null || start < 0 || count < 0
						|| start + count > pdfBytes.length) {
					break;
				}
				this.writeBytes(pdfBytes, start, count);
				// After the last chunk the loop ends without reading another offset.
				if (Integer.parseInt(offset) + count >= Integer
						.parseInt(totalSize)) {
					break;
				}
				offset = this.readLine();
				nextCount = Integer.parseInt(totalSize) - Integer.parseInt(offset) > Integer
						.parseInt(bufferSize) ? Integer.parseInt(bufferSize)
						: Integer.parseInt(totalSize) - Integer.parseInt(offset);
			}
			str = this.readLine();
			// The streams and socket are closed on this marker, and otherwise when connect returns.
			if (pdfEndMarker.equals(str)) {
				output.close();
				input.close();
				socket.close();
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (NumberFormatException e) {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Long toast centered on screen; it has to run on the main thread, as MainHandler calls it.
	 */
	final void showToast(String handlerMessage) {
		Toast toast = Toast.makeText(PDFPrintMainActivity.this, handlerMessage,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Opens the port saved by PDFPrintSetActivity (9999 if none is saved) and runs the whole print
	 * job on the calling thread; a connect failure posts message 1.
	 */
	public final void connect(String ip) {
		try {
			// The port preference is read as text and parsed here, so a non-numeric value ends as
			// message 6 before any socket opens.
			socket = new Socket(ip, Integer.parseInt(prefs.getString("portPrint", "9999")));
			output = socket.getOutputStream();
			input = socket.getInputStream();
			// sendPrintJob runs on this same thread, so connect returns only after the whole job
			// ends.
			sendPrintJob();
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (NumberFormatException e) {
			Message msg = handler.obtainMessage();
			msg.what = 6;
			Bundle data = new Bundle();
			data.putString("ex", e.getMessage());
			msg.setData(data);
			handler.sendMessage(msg);
		} finally {
			// Closing in finally releases the socket on every path, even after sendPdfContent has
			// already closed it on FPDFEND.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					// Already closed or unusable; nothing more to release.
				}
			}
		}
	}

	/**
	 * Shows the text in a dialog titled notification, with an ok button that runs OkClickListener;
	 * MainHandler calls it on the main thread.
	 */
	public final void showMessage(String message) {
		(new AlertDialog.Builder(this)).setTitle("notification").setMessage(message)
				.setPositiveButton("ok", new OkClickListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pdf_print_main);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ScreenSize.width = metrics.widthPixels;
		ScreenSize.height = metrics.heightPixels;

		// 基准是320pixels
		float scaleWidth = ScreenSize.width / 320f;
		scale = scaleWidth;
		// Same width scaling as the other print screens, with a floor of 2.
		if (scale < 2) {
			scale = 2;
		}

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextSize((int) ((1 + scale) * 8));

		Intent intent = getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// TestRunnable reads pdfPath later to load pdfBytes.
		pdfPath = intent.getStringExtra("pdfPath");

		// The printer address and port saved by PDFPrintSetActivity.
		prefs = getSharedPreferences("preferenceSetPrintIPAndPort", MODE_PRIVATE);

		// The test button loads the file at pdfPath and then connects; the start button connects
		// with whatever pdfBytes already holds.
		testButton = (Button) findViewById(R.id.testButton);
		testButton.setOnClickListener(new TestClickListener(this));
		findViewById(R.id.startButton).setOnClickListener(startClickListener);

	}

}
