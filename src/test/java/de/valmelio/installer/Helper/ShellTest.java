/*
 * Runs shell commands through CMD and checks Link and Restore. It reads the file named by
 * XDG_OPEN_LOG, which records the addresses handed to the system opener.
 */
package de.valmelio.installer.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.valmelio.installer.Engine.Restore;

import java.awt.Label;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShellTest {

    /**
     * The variable must be set: new File with a null path throws a NullPointerException when the
     * class initializes.
     */
    private static final File OPENED = new File(System.getenv("XDG_OPEN_LOG"));

    @BeforeEach
    void forget() {
        // Deleted before each test, so its absence shows that nothing was opened.
        OPENED.delete();
    }

    @Test
    void commandsReturnTheirOutputLineByLine() {
        // execute keeps the command's own newlines, while executeResponseMultiLine ends each line
        // with the platform separator.
        assertEquals("a\nb\n", new CMD().execute("printf 'a\\nb\\n'"));
        String separator = System.lineSeparator();
        assertEquals("a" + separator + "b" + separator, new CMD().executeResponseMultiLine("echo a; echo b"));
    }

    @Test
    void linkOpensTheAddressOnAClickOnly() throws Exception {
        Label source = new Label();
        // The seventh argument is the click count. With 0 nothing is opened, and with 1 the
        // address is written to the log.
        Link.open("http://valmelio.de/x", new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 0, false));
        assertFalse(OPENED.exists());
        Link.open("http://valmelio.de/installer/download", new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
        assertEquals(List.of("http://valmelio.de/installer/download"), Files.readAllLines(OPENED.toPath()));
    }

    @Test
    void restoreDeletesTheSuiteOrOpensTheHelpPage() throws Exception {
        File suite = new File(System.getProperty("user.home"), ".valmelio/suite/1.0");
        suite.mkdirs();
        new File(suite, "Backup.zip").createNewFile();
        Restore.restoreSuite(1);
        // Option 1 removes the whole suite folder, not just the 1.0 subfolder.
        assertFalse(suite.getParentFile().exists());

        Restore.restoreSuite(3);
        // Option 3 opens the help page instead of deleting anything.
        assertEquals(List.of("http://valmelio.de/installer/restore"), Files.readAllLines(OPENED.toPath()));
    }
}
