package model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The on-device model: its weight tensors by name. */
public final class Model {
    /** Names in the model file mapped to the names the model uses for them. */
    public static final Map<String, String> keyMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("embedding.weight", "embed.weight");
        map.put("dense1.weight", "fc1.weight");
        map.put("dense2.weight", "fc2.weight");
        map.put("dense3.weight", "fc3.weight");
        map.put("dense1.bias", "fc1.bias");
        map.put("dense2.bias", "fc2.bias");
        map.put("dense3.bias", "fc3.bias");
        keyMap = Collections.unmodifiableMap(map);
    }

    /** A model without weights. */
    public static final Model DEFAULT = new Model(Collections.emptyMap(), null);

    public final Map<String, Tensor> weights;

    /** The second argument is an unused marker. */
    public Model(Map<String, Tensor> weights, Object marker) {
        this.weights = Collections.unmodifiableMap(new HashMap<>(weights));
    }
}
