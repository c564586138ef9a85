/*
 * Builds BaseConfiguration from inline YAML using Dropwizard's YAML factory, validator and object
 * mapper. It checks that an envProperties entry for the runtimeEnv overrides baseProperties key by
 * key, while keys found only in the base remain. It also checks that leaving out serviceName fails
 * validation.
 */
package com.dordavia.search.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.dropwizard.configuration.ConfigurationSourceProvider;
import io.dropwizard.configuration.ConfigurationValidationException;
import io.dropwizard.configuration.YamlConfigurationFactory;
import io.dropwizard.jackson.Jackson;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import javax.validation.Validation;
import javax.validation.valueextraction.ExtractedValue;
import javax.validation.valueextraction.UnwrapByDefault;
import javax.validation.valueextraction.ValueExtractor;

import org.junit.jupiter.api.Test;

class BaseConfigurationTest {

  /**
   * The generic section shared by both tests, with runtimeEnv PROD. The first test appends
   * serviceName to it, and the second uses it as it stands.
   */
  private static final String GENERIC = "genericConfiguration:\n"
      + "  runtimeEnv: PROD\n"
      + "  serviceGroup: SEARCH\n"
      + "  baseProperties: {timeout: '5', retries: '3'}\n"
      + "  envProperties: {PROD: {timeout: '2'}}\n";

  // The YAML itself stands in the place of the path.
  private final ConfigurationSourceProvider inline =
      yaml -> new ByteArrayInputStream(yaml.getBytes(StandardCharsets.UTF_8));

  // Dropwizard's server settings put constraints on Optional values, which it expects unwrapped.
  @UnwrapByDefault
  static class UnwrapOptional implements ValueExtractor<Optional<@ExtractedValue ?>> {
    @Override
    public void extractValues(Optional<?> value, ValueReceiver receiver) {
      // An empty Optional hands null to the constraints. The null node name means the value is
      // checked in place of the container.
      receiver.value(null, value.orElse(null));
    }
  }

  /**
   * The validator gets the unwrapping extractor so Optional settings can be validated. dw is the
   * prefix for system-property overrides of configuration values.
   */
  private final YamlConfigurationFactory<BaseConfiguration> factory = new YamlConfigurationFactory<>(
      BaseConfiguration.class,
      Validation.byDefaultProvider().configure().addValueExtractor(new UnwrapOptional()).buildValidatorFactory().getValidator(),
      Jackson.newObjectMapper(), "dw");

  @Test
  void propertiesResolvePerEnvironment() throws Exception {
    BaseConfiguration configuration = factory.build(inline, GENERIC + "  serviceName: deals\n"
        + "genericSwaggerConfig:\n"
        + "  baseProperties: {resourcePackage: com.base}\n"
        + "  envProperties: {PROD: {resourcePackage: com.prod}}\n");

    // timeout sits in both maps, so PROD's 2 replaces the base 5. retries sits only in the base,
    // so 3 stays.
    assertEquals("2", configuration.getProperty("timeout"));
    assertEquals("3", configuration.getProperty("retries"));
    // Here the environment name is passed in: PROD finds its override, while QA has none and falls
    // back to the base package.
    assertEquals("com.prod", configuration.getGenericSwaggerConfig().getProperty("PROD").getResourcePackage());
    assertEquals("com.base", configuration.getGenericSwaggerConfig().getProperty("QA").getResourcePackage());
  }

  @Test
  void missingServiceNameIsRefused() {
    // Without serviceName, validation fails and build throws instead of returning a configuration.
    assertThrows(ConfigurationValidationException.class, () -> factory.build(inline, GENERIC));
  }
}
