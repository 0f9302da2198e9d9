/*
 * Pairs an operation name with a string-to-string attribute map; attributes are added one at a
 * time and read back by name, and every setter returns the instance so calls chain.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Command implements Serializable {
    private String operation = "";
    private Map<String, String> parameters = new HashMap<String, String>();

    public String operation() {
        return operation;
    }

    public List<String> attributeNames() {
        // Returns a fresh copy of the keys, so editing the list leaves the map alone; the order
        // follows the HashMap, not insertion.
        return new ArrayList<>(parameters.keySet());
    }

    public String attributeValue(String key) {
        // Gives null for a key that was never added.
        return parameters.get(key);
    }

    public Command operation(String operation) {
        this.operation = operation;
        return this;
    }

    /**
     * Adding an existing key replaces its earlier value.
     */
    public Command addAttribute(String key, String value) {
        this.parameters.put(key,value);
        return this;
    }
}
