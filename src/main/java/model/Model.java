/*
 * Keeps a model's weight tensors in a name-keyed map. keyMap, filled once at class load, maps the
 * file's embedding and dense entry names to embed and fc names, e.g. dense2.bias to fc2.bias;
 * DEFAULT starts with an empty weight map.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** The on-device model: its weight tensors by name. */
public final class Model {
    /** Names in the model file renamed to the names the model uses. */
    public static final Map<String, String> keyMap = new HashMap<>();
    public static final Model DEFAULT = new Model(new HashMap<>(), null);

    static {
        keyMap.put("embedding.weight", "embed.weight");
        keyMap.put("dense1.weight", "fc1.weight");
        keyMap.put("dense2.weight", "fc2.weight");
        keyMap.put("dense3.weight", "fc3.weight");
        keyMap.put("dense1.bias", "fc1.bias");
        keyMap.put("dense2.bias", "fc2.bias");
        keyMap.put("dense3.bias", "fc3.bias");
    }

    public final Map<String, Tensor> weights;

    public Model(Map<String, Tensor> weights, Object unused) {
        this.weights = weights;
    }
}
