/*
 * Tests WeatherDescUtils: the bundled list of 33 descriptions, replacing it from a file, and
 * loading the bundled list from a directory whose path holds a space. The list is static state, so
 * the first test reloads the bundled file in a finally block.
 */
package com.fenrivan.weathersys.core.data.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 天气情况描述加载工具测试
 */
class WeatherDescUtilsTest {

    @Test
    void loadsBundledAndGivenDescriptions(@TempDir Path tempDir) throws Exception {
        List<String> bundled = WeatherDescUtils.getWeatherDescs();
        assertEquals(33, bundled.size());
        assertEquals("晴", bundled.get(0));
        assertEquals("霾", bundled.get(32));

        // "小雨", a blank line, "  晴 ", then "小雨" again yields ["小雨", "晴"]. Blank lines are dropped,
        // whitespace is trimmed, and the repeat is dropped while first-seen order is kept.
        File file = Files.write(tempDir.resolve("info.txt"), "小雨\n\n  晴 \n小雨\n".getBytes(StandardCharsets.UTF_8)).toFile();
        try {
            WeatherDescUtils.loadConfigFile(file);
            List<String> descs = WeatherDescUtils.getWeatherDescs();
            assertEquals(Arrays.asList("小雨", "晴"), descs);
            // The returned list is unmodifiable.
            assertThrows(UnsupportedOperationException.class, () -> descs.add("雾"));
        } finally {
            // Restores the bundled list by reading its resource as a File. This needs the resource
            // to be on disk, because File(URI) accepts only file: URIs.
            WeatherDescUtils.loadConfigFile(new File(WeatherDescUtils.class.getResource("/weathersys/WeatherInfo.txt").toURI()));
        }
    }

    @Test
    void bundledDescriptionsLoadFromPathWithSpace(@TempDir Path tempDir) throws Exception {
        // The space in "run dir" is carried percent-encoded as %20 in the resource URL.
        Path dir = Files.createDirectories(tempDir.resolve("run dir/weathersys"));
        Files.write(dir.resolve("WeatherInfo.txt"), "晴\n霾\n".getBytes(StandardCharsets.UTF_8));
        // Passing the parent directory makes the resource path weathersys/WeatherInfo.txt resolve
        // to the file written above.
        Class<?> utils = WeatherCodeUtilsTest.loadWithTables(dir.getParent().toUri().toURL(), WeatherDescUtils.class);
        assertEquals(Arrays.asList("晴", "霾"), utils.getMethod("getWeatherDescs").invoke(null));
    }

}
