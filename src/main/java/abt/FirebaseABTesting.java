package abt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The A/B experiments the app is in, as the last remote config activation gave them. */
public class FirebaseABTesting {
    static final String[] REQUIRED_KEYS = {"experimentId", "variantId", "experimentStartTime"};

    private final List<Map<String, String>> experiments = new ArrayList<>();

    /** Replaces every experiment with the given ones; an entry missing a required key rejects all. */
    public synchronized void replaceAllExperiments(List<Map<String, String>> replacementExperiments) throws AbtException {
        if (replacementExperiments == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        }
        for (Map<String, String> experiment : replacementExperiments) {
            for (String key : REQUIRED_KEYS) {
                if (!experiment.containsKey(key)) {
                    throw new AbtException("The following keys are missing from the experiment info map: " + key);
                }
            }
        }
        experiments.clear();
        experiments.addAll(replacementExperiments);
    }

    public synchronized List<Map<String, String>> getAllExperiments() {
        return Collections.unmodifiableList(new ArrayList<>(experiments));
    }
}
