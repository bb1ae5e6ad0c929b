package com.fenmevo.signature;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the pen to black (#000000). Black is the swatch that starts selected. It reads all nine
 * swatch fields of the activity, so it is attached after they exist.
 */
final class BlackColorListener implements View.OnClickListener {
    final SignatureActivity activity;

    /**
     * Constructeur de l'objet {@link BlackColorListener}
     *
     * @param activity  Activité contenant la {@link SignaturePad} dont le crayon est
     * à passer en couleur noire.
     */
    BlackColorListener (SignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Quand la vue est pressée, on récupère le crayon actuel de la SignaturePad et on le passe
     * en couleur noire.
     *
     * @param view  Vue ayant appelé cette action.
     */
    @Override
    public final void onClick (View view) {
    	
    	// The eight other swatches are shrunk. The clicked view is enlarged last, so this listener
    	// must sit on blackSwatch only.
    	activity.signaturePad.setPenColor(Color.parseColor("#000000"));
        activity.redSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.orangeSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.yellowSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.greenSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.springGreenSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.blueSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.magentaSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.graySwatch.setLayoutParams (activity.unselectedLayoutParams);
        view.setLayoutParams (activity.selectedLayoutParams);
    }
}
