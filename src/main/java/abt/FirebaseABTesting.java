/*
 * Keeps the app's current experiment list and replaces it whole while holding the object's lock,
 * checking every entry before anything is cleared.
 */
package abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The A/B experiments the app is in. */
public class FirebaseABTesting {
    public final List<Map<String, String>> experiments = new ArrayList<>();

    /** Replaces all experiments; one lacking experimentId or variantId rejects the whole list. */
    public synchronized void replaceAllExperiments(List<Map<String, String>> replacement) throws AbtException {
        for (Map<String, String> experiment : replacement) {
            if (!experiment.containsKey("experimentId") || !experiment.containsKey("variantId")) {
                throw new AbtException("The experiment info map is missing experimentId or variantId");
            }
        }
        // Clearing only after every map passed the check means a rejected list leaves the old
        // experiments in place, while an empty list empties them.
        experiments.clear();
        experiments.addAll(replacement);
    }
}
