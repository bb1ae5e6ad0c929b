/*
 * Stand-in for the PDF engine's status exception (org.melrodex.droids.mupdf.codec.exceptions of the
 * reader library the viewer was built on). Own code: an unchecked exception carrying the message the
 * viewer shows.
 */
package org.melrodex.droids.mupdf.codec.exceptions;

public class MuPdfCoreStatusException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MuPdfCoreStatusException(String message) {
		super(message);
	}
}
