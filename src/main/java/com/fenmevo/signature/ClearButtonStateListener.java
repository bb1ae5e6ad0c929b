package com.fenmevo.signature;

import com.fenmevo.signature.views.SignaturePadListener;

/**
 * Enables the clear button once drawing starts and disables it after clearing. It reads the
 * activity's clearButton field directly, so that field must be assigned before the pad reports
 * events.
 */
final class ClearButtonStateListener implements SignaturePadListener {
    final SignatureActivity activity;

    /**
     * Constructeur de l'objet {@link ClearButtonStateListener}
     *
     * @param activity  Activité contenant le bouton d'effacement.
     */
    ClearButtonStateListener (SignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Quand la signature est commencée, on active le bouton d'effacement.
     */
    @Override
    public final void onSignatureStarted() {
        activity.clearButton.setEnabled (true);
    }

    /**
     * Quand la signature est effacée, on désactive le bouton d'effacement.
     */
    @Override
    public final void onSignatureCleared() {
        activity.clearButton.setEnabled (false);
    }
}
