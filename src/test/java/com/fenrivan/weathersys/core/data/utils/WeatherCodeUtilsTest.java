/*
 * Tests WeatherCodeUtils: lookups in the bundled code table, two-code ranges, angle and
 * temperature conversion, replacing the tables from a file, external tables under a root key, and
 * loading the bundled table from a jar. The tables are static state shared by every test. So
 * loadConfigFileReplacesTables restores them with loadConfigFile(null), and the jar test loads a
 * separate copy of the class instead of touching the shared one.
 */
package com.fenrivan.weathersys.core.data.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

/**
 * 电码描述加载工具测试
 */
class WeatherCodeUtilsTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    Path tempDir;

    private File writeTable(String name, String text) throws IOException {
        // Files.write creates or truncates the file. The text is written as UTF-8 so the Chinese
        // descriptions come back unchanged.
        return Files.write(tempDir.resolve(name), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    /** Loads the class anew in a class loader that finds the tables at the given location first. */
    static Class<?> loadWithTables(URL tables, Class<?> type) throws Exception {
        // The table location comes first, so a resource it holds is found before the copy next to
        // the class. The SLF4J jar is included because the class needs its logger.
        URL[] urls = { tables, type.getProtectionDomain().getCodeSource().getLocation(),
                LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation() };
        // A null parent leaves only the bootstrap loader above this one, so the class and its
        // resources resolve from these URLs alone. Initialization is set to true, so static
        // loading runs again in the new copy.
        return Class.forName(type.getName(), true, new URLClassLoader(urls, null));
    }

    @Test
    void bundledTableDescribesCodes() {
        // Combines direction code 1 ("东北", see the range test) and power code 2 ("4-5") into
        // "东北风4-5级".
        assertEquals("东北风4-5级", WeatherCodeUtils.loadWindDesc(1, 2));
        assertEquals("晴", WeatherCodeUtils.loadPhenomenaDesc("00"));
        assertEquals("霾", WeatherCodeUtils.loadPhenomenaDesc("53"));
        assertEquals("北", WeatherCodeUtils.loadWindDirDesc("8"));
        assertEquals("东南", WeatherCodeUtils.loadWindDirDesc(3));
        assertEquals("11-12", WeatherCodeUtils.loadWindPowDesc("9"));
        assertEquals("3-4", WeatherCodeUtils.loadWindPowDesc(1));
        // Code 0 has its own entries in both tables: "偏北" for direction and "3" for power.
        assertEquals("偏北", WeatherCodeUtils.loadWindDirDesc(0));
        assertEquals("3", WeatherCodeUtils.loadWindPowDesc(0));
        // An unknown code gives null rather than an exception.
        assertNull(WeatherCodeUtils.loadPhenomenaDesc("99"));
    }

    @Test
    void rangesJoinDifferentEnds() {
        // Equal ends give one description. Different ends are joined with "转", so 00 then 01 gives
        // "晴转多云".
        assertEquals("晴", WeatherCodeUtils.loadPhenomenaDesc("00", "00"));
        assertEquals("晴转多云", WeatherCodeUtils.loadPhenomenaDesc("00", "01"));
        assertEquals("东北转东", WeatherCodeUtils.loadWindDirDesc(1, 2));
        // When one end is 0, only the other end's description is used: (0,2) gives "东" and (6,0)
        // gives "西". Only (0,0) gives "偏北".
        assertEquals("东", WeatherCodeUtils.loadWindDirDesc(0, 2));
        assertEquals("西", WeatherCodeUtils.loadWindDirDesc(6, 0));
        assertEquals("北", WeatherCodeUtils.loadWindDirDesc(8, 0));
        assertEquals("偏北", WeatherCodeUtils.loadWindDirDesc(0, 0));
        assertEquals("4-5", WeatherCodeUtils.loadWindPowDesc(2, 2));
        assertEquals("3-4转4-5", WeatherCodeUtils.loadWindPowDesc(1, 2));
    }

    @Test
    void convertsAnglesAndTemperatures() {
        // Codes 1 and 3 map to 45 and 135, code 8 maps to 0, and code 9 comes back unchanged as 9.
        assertEquals(45, WeatherCodeUtils.convertDirToAngle(1));
        assertEquals(135, WeatherCodeUtils.convertDirToAngle(3));
        assertEquals(0, WeatherCodeUtils.convertDirToAngle(8));
        assertEquals(9, WeatherCodeUtils.convertDirToAngle(9));

        // -2 gives code "52". Positive 2 gives a space-padded " 2", which has to be trimmed before
        // it is converted back.
        assertEquals("52", WeatherCodeUtils.temperatureToCode(-2));
        assertEquals(-2, WeatherCodeUtils.codeToTemperature("52"));
        assertEquals(" 2", WeatherCodeUtils.temperatureToCode(2));
        assertEquals(2, WeatherCodeUtils.codeToTemperature(WeatherCodeUtils.temperatureToCode(2).trim()));
    }

    @Test
    void loadConfigFileReplacesTables() throws IOException {
        // Each bracketed section header is followed by pairs of lines: a code, then its
        // description.
        File table = writeTable("code.txt", "[天气现象]\n00\n晴天\n[风向]\n1\n东北偏东\n[风力]\n1\n1-2\n");
        try {
            WeatherCodeUtils.loadConfigFile(table);
            assertEquals("晴天", WeatherCodeUtils.loadPhenomenaDesc("00"));
            // Loading a file replaces the tables as a whole, so bundled codes such as "01" are
            // gone.
            assertNull(WeatherCodeUtils.loadPhenomenaDesc("01"));
            assertEquals("东北偏东风1-2级", WeatherCodeUtils.loadWindDesc(1, 1));
            assertThrows(IOException.class, () -> WeatherCodeUtils.loadConfigFile(new File(tempDir.toFile(), "none.txt")));
        } finally {
            // A null file brings the bundled tables back, as the check for "01" after the finally
            // block shows.
            WeatherCodeUtils.loadConfigFile(null);
        }
        assertEquals("多云", WeatherCodeUtils.loadPhenomenaDesc("01"));
    }

    @Test
    void externalTablesLoadUnderRootKey() throws IOException {
        // The sections are stored under the root key as "ext.phenomenaMap" and "ext.windDirMap".
        WeatherCodeUtils.loadExtenalCodeFile(writeTable("ext.txt", "[天气现象]\nA\n晴\n[风向]\nN\n北\n"), "ext");
        assertEquals("晴", WeatherCodeUtils.loadExtenalDesc("ext.phenomenaMap", "A"));
        assertEquals("北", WeatherCodeUtils.loadExtenalCodeMap("ext.windDirMap").get("N"));
        // A section the file lacks has no map at all, so the lookup gives null.
        assertNull(WeatherCodeUtils.loadExtenalCodeMap("ext.windPowMap"));
        assertNull(WeatherCodeUtils.loadExtenalDesc("other.phenomenaMap", "A"));
    }

    @Test
    void bundledTableLoadsFromJar() throws Exception {
        File jar = tempDir.resolve("tables.jar").toFile();
        // Try-with-resources closes the jar, so the entry is complete before the class loader
        // reads it.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            out.putNextEntry(new JarEntry("weathersys/WeatherCode.txt"));
            out.write("[天气现象]\n00\n晴天\n[风向]\n1\n东北\n[风力]\n1\n3-4\n".getBytes(StandardCharsets.UTF_8));
        }
        Class<?> utils = loadWithTables(jar.toURI().toURL(), WeatherCodeUtils.class);
        // Reflection is needed because this copy of the class lives in another loader and cannot
        // be cast to the test's type.
        assertEquals("晴天", utils.getMethod("loadPhenomenaDesc", String.class).invoke(null, "00"));
    }

}
