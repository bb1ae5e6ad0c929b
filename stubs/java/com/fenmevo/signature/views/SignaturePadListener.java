/*
 * Stand-in for the signature pad library's listener (com.fenmevo.signature.views), which no served
 * jar provides. Own code: the two events SignatureActivity listens to.
 */
package com.fenmevo.signature.views;

public interface SignaturePadListener {

	void onSignatureStarted();

	void onSignatureCleared();
}
