package com.fenmevo.signature;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the pen to red (#ff0000). It reads all nine swatch fields of the activity, so it may
 * only be attached after onCreate has created them.
 */
final class RedColorListener implements View.OnClickListener {
    final SignatureActivity activity;

    /**
     * Constructeur de l'objet {@link RedColorListener}
     *
     * @param activity  Activité contenant la {@link SignaturePad} dont le crayon est
     * à passer en couleur rouge.
     */
    RedColorListener (SignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Quand la vue est pressée, on récupère le crayon actuel de la SignaturePad et on le passe
     * en couleur rouge.
     *
     * @param view  Vue ayant appelé cette action.
     */
    @Override
    public final void onClick (View view) {
    	
    	// Every swatch except red is shrunk, then the clicked view is enlarged. Attaching this
    	// listener to another swatch would leave two swatches at selected size.
    	activity.signaturePad.setPenColor(Color.parseColor("#ff0000"));
        activity.blackSwatch.setLayoutParams (activity.unselectedLayoutParams);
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
