/*
 * Gives the directory, under the app's files directory, that holds model files, and creates it
 * first if it is missing.
 */
package model;

import java.io.File;

import sdk.SdkSettings;

public final class ModelStore {
    /** facebook_ml/ under the app's files directory. */
    public static File getModelDir() {
        File dir = new File(SdkSettings.getApplicationContext().getFilesDir(), "facebook_ml/");
        dir.mkdirs();
        return dir;
    }
}
