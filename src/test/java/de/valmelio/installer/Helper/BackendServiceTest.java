/*
 * Checks BackendService against the stub backend. One test parses the served extension list; the
 * other checks that the install status depends on a regular file at the path Installer builds for
 * the extension and suite version.
 */
package de.valmelio.installer.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valmelio.installer.Backend;
import de.valmelio.installer.Classes.Extension;
import de.valmelio.installer.Engine.Installer;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BackendServiceTest {

    @BeforeAll
    static void start() throws Exception {
        Backend.start();
    }

    @Test
    void getExtensionsReadsTheServedList() {
        Extension[] extensions = BackendService.getExtensions();
        assertEquals(3, extensions.length);
        Extension wordCounter = extensions[1];
        assertEquals(2, wordCounter.getId());
        // Compared in the order title, data, end, cat, rates, average; rates and average come back
        // as strings.
        assertEquals(List.of("Word Counter", "Word Counter", ".jar", "Text", "3", "3.7"),
                List.of(wordCounter.getTitle(), wordCounter.getData(), wordCounter.getEnd(), wordCounter.getCat(),
                        wordCounter.getRates(), wordCounter.getAverage()));
        assertEquals("Zählt die Wörter eines Textes.", wordCounter.getTextDe());
        assertEquals("http://valmelio.de/extensions/word-counter", wordCounter.getLink());
    }

    @Test
    void installedOnlyWhereTheExtensionsFileExists() throws Exception {
        Extension extension = new Extension();
        extension.setData("Color Picker");
        extension.setEnd(".jar");
        // Version 2.0 keeps this file apart from the 1.0 suite folder that the controller test
        // uses.
        File file = new File(Installer.getCopyFolderDestination("Color Picker", ".jar", "2.0"));
        file.delete();
        assertFalse(BackendService.checkInstallStatusOfExtensions(extension, "2.0"));

        // mkdirs creates a directory named after the extension's file, and it still does not count
        // as installed, so only a regular file counts.
        file.mkdirs();
        assertFalse(BackendService.checkInstallStatusOfExtensions(extension, "2.0"));

        file.delete();
        file.createNewFile();
        assertTrue(BackendService.checkInstallStatusOfExtensions(extension, "2.0"));
        // The version is part of the path, so the file installed for 2.0 does not count for 2.1.
        assertFalse(BackendService.checkInstallStatusOfExtensions(extension, "2.1"));
        file.delete();
    }
}
