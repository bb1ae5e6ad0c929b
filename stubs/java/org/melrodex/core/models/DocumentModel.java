/*
 * Stand-in for the document model of the reader library the viewer was built on
 * (org.melrodex.core.models.DocumentModel). Own code: holds the open document's DecodeService, the
 * one member its callers read.
 */
package org.melrodex.core.models;

import org.melrodex.core.DecodeService;

public class DocumentModel {

	public DecodeService decodeService;

	public DocumentModel(DecodeService decodeService) {
		this.decodeService = decodeService;
	}
}
