/*
 * Dropwizard configuration root holding the validated GenericConfiguration plus per-module
 * settings for Swagger, service discovery and Tenacity, each as a GenericModuleConfiguration keyed
 * by environment. Dropwizard fills these from the config file; getProperty forwards a key lookup
 * to GenericConfiguration, which prefers the runtime environment's value over the base value.
 */
package com.dordavia.search.config;

import com.yammer.tenacity.core.config.TenacityConfiguration;

import io.dropwizard.Configuration;
import io.appform.dropwizard.discovery.bundle.ServiceDiscoveryConfiguration;
import io.federecio.dropwizard.swagger.SwaggerBundleConfiguration;

import javax.validation.Valid;

public class BaseConfiguration extends Configuration {

    // injected properties
    @Valid
    private GenericConfiguration genericConfiguration;
    private GenericModuleConfiguration<SwaggerBundleConfiguration> genericSwaggerConfig;
    private GenericModuleConfiguration<ServiceDiscoveryConfiguration> genericDiscoveryConfig;
    private GenericModuleConfiguration<TenacityConfiguration> genericTenacityConfig;

    public GenericConfiguration getGenericConfiguration() {
        return genericConfiguration;
    }

    public void setGenericConfiguration(GenericConfiguration genericConfiguration) {
        this.genericConfiguration = genericConfiguration;
    }

    // lookup config value through the generic configuration
    public String getProperty(String key) {
        // There is no null check, so this throws NullPointerException if genericConfiguration was
        // never set.
        return genericConfiguration.getProperty(key);
    }

    public GenericModuleConfiguration<SwaggerBundleConfiguration> getGenericSwaggerConfig() {
        return genericSwaggerConfig;
    }

    public void setGenericSwaggerConfig(GenericModuleConfiguration<SwaggerBundleConfiguration> genericSwaggerConfig) {
        this.genericSwaggerConfig = genericSwaggerConfig;
    }

    public GenericModuleConfiguration<ServiceDiscoveryConfiguration> getGenericDiscoveryConfig() {
        return genericDiscoveryConfig;
    }

    public void setGenericDiscoveryConfig(GenericModuleConfiguration<ServiceDiscoveryConfiguration> genericDiscoveryConfig) {
        this.genericDiscoveryConfig = genericDiscoveryConfig;
    }

    public GenericModuleConfiguration<TenacityConfiguration> getGenericTenacityConfig() {
        return genericTenacityConfig;
    }

    public void setGenericTenacityConfig(GenericModuleConfiguration<TenacityConfiguration> genericTenacityConfig) {
        this.genericTenacityConfig = genericTenacityConfig;
    }

}
