package com.fenmevo.signature;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the pen to yellow (#ffff00). It reads all nine swatch fields of the activity, so it may
 * only be attached after onCreate has created them.
 */
final class YellowColorListener implements View.OnClickListener {
    final SignatureActivity activity;

    /**
     * Constructeur de l'objet {@link YellowColorListener}
     *
     * @param activity  Activité contenant la {@link SignaturePad} dont le crayon est
     * à passer en couleur jaune.
     */
    YellowColorListener (SignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Quand la vue est pressée, on récupère le crayon actuel de la SignaturePad et on le passe
     * en couleur jaune.
     *
     * @param view  Vue ayant appelé cette action.
     */
    @Override
    public final void onClick (View view) {
    	
    	// Every swatch except yellow is shrunk. The clicked view is then enlarged, so this
    	// listener belongs on yellowSwatch only.
    	activity.signaturePad.setPenColor(Color.parseColor("#ffff00"));
        activity.blackSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.redSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.orangeSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.greenSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.springGreenSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.blueSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.magentaSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.graySwatch.setLayoutParams (activity.unselectedLayoutParams);
        view.setLayoutParams (activity.selectedLayoutParams);
    }
}
