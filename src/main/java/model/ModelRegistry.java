package model;

import java.io.File;

/** What the model manager keeps per use case of a model. */
public final class ModelRegistry {
    private ModelRegistry() {
    }

    /** One use case: its model version and rule file; filled in once both are at hand. */
    public static final class TaskEntry {
        public final String name;
        public final int version;
        /** Where the rule file is downloaded from; null when the use case has no rules. */
        public final String ruleUrl;
        /** Run once the model and rule file are set. */
        public final Runnable onPostExecute;
        public volatile Model model;
        public volatile File ruleFile;

        public TaskEntry(String name, int version, String ruleUrl, Runnable onPostExecute) {
            this.name = name;
            this.version = version;
            this.ruleUrl = ruleUrl;
            this.onPostExecute = onPostExecute;
        }
    }
}
