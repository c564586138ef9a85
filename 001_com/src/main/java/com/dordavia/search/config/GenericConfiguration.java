/*
 * Holds service identity (name and group, both required) and string properties split into base
 * values and per-environment overrides. getProperty resolves a key by checking the map for
 * runtimeEnv first and falling back to baseProperties.
 */
package com.dordavia.search.config;

import java.util.Map;

import javax.validation.constraints.NotNull;

public class GenericConfiguration {

    private String runtimeEnv;
    @NotNull
    private String serviceName;
    @NotNull
    private String serviceGroup;
    private Map<String, String> baseProperties;
    private Map<String, Map<String, String>> envProperties;


    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public Map<String, String> getBaseProperties() {
        return baseProperties;
    }

    public void setBaseProperties(Map<String, String> baseProperties) {
        this.baseProperties = baseProperties;
    }

	public Map<String, Map<String, String>> getEnvProperties() {
		return envProperties;
	}

	public void setEnvProperties(Map<String, Map<String, String>> envProperties) {
		this.envProperties = envProperties;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(String serviceGroup) {
		this.serviceGroup = serviceGroup;
	}

	// lookup config value for the runtime env first, then the base properties
	public String getProperty(String key) {
		// If runtimeEnv has no entry, map is null and the lookup goes straight to baseProperties.
		Map<String, String> map = envProperties.get(runtimeEnv);
		String value = map != null ? map.get(key) : null;
		// Example: runtimeEnv "prod", envProperties {prod:{timeout:"5"}} and baseProperties
		// {timeout:"10"} give "5"; a key only in base gives the base value; a key in neither gives
		// null.
		if(value != null) {
			return value;
		}
		return baseProperties.get(key);
	}

}
