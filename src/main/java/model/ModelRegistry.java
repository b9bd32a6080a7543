/*
 * Holds TaskEntry, one model use case: name, version, rule URL and completion callback are fixed
 * at construction, while model and ruleFile are mutable and start null.
 */
package model;

import java.io.File;

public final class ModelRegistry {
    /** One use case of a model; model and ruleFile are set once both are at hand, then onPostExecute runs. */
    public static final class TaskEntry {
        public final String name;
        public final int version;
        public final String ruleUrl;
        public final Runnable onPostExecute;
        public Model model;
        public File ruleFile;

        public TaskEntry(String name, int version, String ruleUrl, Runnable onPostExecute) {
            this.name = name;
            this.version = version;
            this.ruleUrl = ruleUrl;
            this.onPostExecute = onPostExecute;
        }
    }
}
