package model;

import java.io.File;

import sdk.SdkSettings;

/** Where model and rule files are kept. */
public final class ModelStore {
    private ModelStore() {
    }

    /** The directory facebook_ml/ under the app's files directory, made if missing. */
    public static File getModelDir() {
        File dir = new File(SdkSettings.getApplicationContext().getFilesDir(), "facebook_ml/");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }
}
