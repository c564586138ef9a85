/*
 * Pairs a base settings object of type T with per-environment replacements; getProperty(env)
 * returns the whole object mapped for env, or the base object when none is mapped, without merging
 * their fields.
 */
package com.dordavia.search.config;

import java.util.Map;

public class GenericModuleConfiguration<T> {

    private T baseProperties;
    private Map<String, T> envProperties;

    public T getBaseProperties() {
        return baseProperties;
    }

    public void setBaseProperties(T baseProperties) {
        this.baseProperties = baseProperties;
    }

    public Map<String, T> getEnvProperties() {
        return envProperties;
    }

    public void setEnvProperties(Map<String, T> envProperties) {
        this.envProperties = envProperties;
    }
    
    public T getProperty(String env) {
		T value = envProperties.get(env);
		if(value != null) {
			return value;
		}
		return baseProperties;
	}
}
