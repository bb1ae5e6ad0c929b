package com.fenmevo.signature;

import android.graphics.Color;
import android.view.View;

/**
 * Switches the pen to spring green (#00ff96). It reads all nine swatch fields of the activity, so
 * it may only be attached after onCreate has created them.
 */
final class SpringGreenColorListener implements View.OnClickListener {
    final SignatureActivity activity;

    /**
     * Constructeur de l'objet {@link SpringGreenColorListener}
     *
     * @param activity  Activité contenant la {@link SignaturePad} dont le crayon est
     * à passer en couleur spring green.
     */
    SpringGreenColorListener (SignatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Quand la vue est pressée, on récupère le crayon actuel de la SignaturePad et on le passe
     * en couleur spring green.
     *
     * @param view  Vue ayant appelé cette action.
     */
    @Override
    public final void onClick (View view) {
    	
    	// Every swatch except spring green is shrunk. The clicked view is then enlarged, so this
    	// listener belongs on springGreenSwatch only.
    	activity.signaturePad.setPenColor(Color.parseColor("#00ff96"));
        activity.blackSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.redSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.orangeSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.yellowSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.greenSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.blueSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.magentaSwatch.setLayoutParams (activity.unselectedLayoutParams);
        activity.graySwatch.setLayoutParams (activity.unselectedLayoutParams);
        view.setLayoutParams (activity.selectedLayoutParams);
    }
}
