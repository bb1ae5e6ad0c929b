/*
 * Stand-in for the PDF engine's runtime exception (org.melrodex.droids.mupdf.codec.exceptions of the
 * reader library the viewer was built on). Own code: an unchecked exception carrying the message the
 * viewer shows.
 */
package org.melrodex.droids.mupdf.codec.exceptions;

public class MuPdfCoreRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MuPdfCoreRuntimeException(String message) {
		super(message);
	}
}
