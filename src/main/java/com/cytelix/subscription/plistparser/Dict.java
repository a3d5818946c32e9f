package com.cytelix.subscription.plistparser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dict element. The typed getters return null for a missing key and throw ClassCastException
 * when the key holds another kind of element.
 */
public class Dict extends PListObject {
    private final Map<String, PListObject> configMap = new LinkedHashMap<>();

    public Map<String, PListObject> getConfigMap() {
        return configMap;
    }

    public MyString getConfiguration(String key) {
        return (MyString) configMap.get(key);
    }

    public PListInteger getConfigurationInteger(String key) {
        return (PListInteger) configMap.get(key);
    }

    public PListArray getConfigurationArray(String key) {
        return (PListArray) configMap.get(key);
    }
}
