/*
 * Process-wide singleton over the private preferences file "preferenceTest", storing plain strings
 * and images as Base64 text of a JPEG. getInstance must come first; only the Context from its
 * first call is kept and later ones are ignored. String reads give "" or the caller's default for
 * missing keys; the image methods print exceptions rather than throw them.
 */
package org.melrodex.avatar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PrefsCache {
    /**
     * Set once by the first getInstance call and never cleared.
     */
    private static PrefsCache cache;
    private Context context;
    private SharedPreferences prefs;

    private PrefsCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("preferenceTest", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two instances.
     */
    public static synchronized PrefsCache getInstance(Context context) {
        if (cache == null) {
            cache = new PrefsCache(context);
        }
        return cache;
    }

    public final Drawable loadImage(String key) {
        // Stays null when decoding or image creation fails; the exception is only printed.
        Drawable resultDrawable = null;
        ByteArrayInputStream bs = null;
        try {
            String base64Str = prefs.getString(key, "");
            // A missing key yields "", which decodes to zero bytes; DEFAULT flags match the
            // encoding used by saveImage.
            byte[] decode = Base64.decode(base64Str.getBytes(), Base64.DEFAULT);
            bs = new ByteArrayInputStream(decode);
            resultDrawable = Drawable.createFromStream(bs, "image");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultDrawable;
    }

    public final void saveImage(String key, Bitmap img) {
        SharedPreferences.Editor editor = null;
        ByteArrayOutputStream bs = null;
        try {
            editor = prefs.edit();
            bs = new ByteArrayOutputStream();
            // JPEG at quality 50, so transparency is lost and each save-and-load cycle can degrade
            // the image further.
            img.compress(Bitmap.CompressFormat.JPEG, 50, bs);
            editor.putString(key, new String(Base64.encode(bs.toByteArray(), Base64.DEFAULT)));
            // commit writes synchronously; if img is null, compress throws first and nothing is
            // stored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final String getString(String key) {
        // A missing key gives the empty string, never null.
        String temp = prefs.getString(key, "");
        return temp;
    }

    public final String getStringOrDefault(String prefKey, String defaultInput) {
        String temp = prefs.getString(prefKey, defaultInput);
        return temp;
    }

    /**
     * Stores like putString, but exceptions from the editor are printed instead of thrown.
     */
    public final void storeString(String key, String value) {
        SharedPreferences.Editor editor = null;
        ByteArrayOutputStream bs = null;
        try {
            editor = prefs.edit();
            bs = new ByteArrayOutputStream();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
