/*
 * Checks PropertiesLoader with the repository's base properties file. A non-empty value in an
 * override file beside it is set in GlobalConstants, and an empty value keeps the base one. When
 * main runs from the settings folder, it prints deals.
 */
package com.dordavia.search.deals.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class PropertiesLoaderTest {

  @Test
  public void overrideWinsOnlyWhenNotEmptyAndBaseIsBesideIt() throws Exception {
    Path dir = Files.createTempDirectory("deals-config");
    // The base file goes beside the override, since the loader looks for it in the override's
    // folder.
    Files.copy(new File("settings/Deals_Indexing_BASE.properties").toPath(), dir.resolve("Deals_Indexing_BASE.properties"));
    // RETRY_WAIT_TIME is left empty on purpose, so the base value must survive.
    Files.write(dir.resolve("override.properties"), "COLLECTION_DESTINATION=weekly\nRETRY_WAIT_TIME=\n".getBytes());

    PropertiesLoader.load(dir.resolve("override.properties").toString());

    assertEquals("weekly", GlobalConstants.COLLECTION_DESTINATION);
    assertEquals(500, GlobalConstants.RETRY_WAIT_TIME);
    // BASE_CONFIG_PATH is the override's folder with a trailing separator.
    assertEquals(dir + File.separator, GlobalConstants.BASE_CONFIG_PATH);
  }

  @Test
  public void mainReadsTheBaseFileOfTheCurrentFolder() throws Exception {
    // Runs main in a child JVM with the same classpath and settings as its working directory, so
    // it finds the base file there without an override path.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), PropertiesLoader.class.getName())
        .directory(new File("settings")).redirectErrorStream(true).start();
    // The output is read before waitFor so a full pipe cannot stall the child.
    String output = new String(process.getInputStream().readAllBytes());

    assertEquals(0, process.waitFor());
    assertEquals("deals", output.trim());
  }
}
