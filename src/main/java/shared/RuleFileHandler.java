/*
 * On download completion, stores the rule file and model on the registry entry, then runs the
 * entry's follow-up action if there is one.
 */
package shared;

import java.io.File;

import download.FileDownloadTask;
import model.Model;
import model.ModelRegistry;

public final class RuleFileHandler implements FileDownloadTask.Callback {
    private final ModelRegistry.TaskEntry entry;
    private final Model model;

    public RuleFileHandler(ModelRegistry.TaskEntry entry, Model model) {
        this.entry = entry;
        this.model = model;
    }

    @Override
    public void onComplete(File file) {
        // Set first, so onPostExecute sees both fields.
        entry.model = model;
        entry.ruleFile = file;
        if (entry.onPostExecute != null) {
            entry.onPostExecute.run();
        }
    }
}
