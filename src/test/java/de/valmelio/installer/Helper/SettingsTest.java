/*
 * Checks the TOML config in the home folder. Deleting it makes createOrLoadConfig write the
 * default keys, upsertConfig changes a key on disk, and a later load reads the stored values back
 * through readConfig and readList. A second test switches user.language and reloads the language
 * files to check the localized close label.
 */
package de.valmelio.installer.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.moandjiezana.toml.Toml;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class SettingsTest {

    /**
     * Path of the config file that Settings writes; the first test deletes it to force the
     * first-start defaults.
     */
    private static final File CONFIG = new File(System.getProperty("user.home"), ".valmelio/config.toml");

    @Test
    void firstStartWritesTheConfigAndTheNextLoadsIt() {
        CONFIG.delete();
        Settings.createOrLoadConfig();
        Toml written = new Toml().read(CONFIG);
        for (String key : List.of("created", "system", "rated", "suiteVersion", "restored", "updated", "debug")) {
            assertTrue(written.contains(key), key);
        }
        assertEquals("1.0", written.getString("suiteVersion"));
        assertEquals(List.of("download.zip", "download.tmp"), written.getList("tempFiles"));

        Settings.upsertConfig("rated", true);
        // A fresh Toml read of the file shows that upsertConfig wrote the value to disk at once.
        assertTrue(new Toml().read(CONFIG).getBoolean("rated"));

        Settings.createOrLoadConfig();
        assertEquals(true, Settings.readConfig("rated"));
        assertEquals("1.0", Settings.readConfig("suiteVersion"));
        // tempFiles was checked on the written file; usedFiles is read after reloading, through
        // readList.
        assertEquals(List.of("extensions.json", "customPath.txt"), Settings.readList("usedFiles"));
    }

    @Test
    void languageFollowsUserLanguage() {
        String language = System.getProperty("user.language");
        try {
            System.setProperty("user.language", "en");
            Settings.getLanguageFiles();
            assertEquals("Close", new Lang().get("close"));
            System.setProperty("user.language", "de");
            Settings.getLanguageFiles();
            assertEquals("Schließen", new Lang().get("close"));
        } finally {
            // Puts back the original language and reloads it, so later tests get labels in their
            // expected language.
            System.setProperty("user.language", language);
            Settings.getLanguageFiles();
        }
    }
}
