/*
 * loadList splits the documentation resource into lines, and loadFile returns the same lines each
 * ended by a newline; the first line is the title and the second is empty.
 */
package de.valmelio.installer.Helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PgeiFileTest {

    @Test
    void resourceIsReadLineByLine() {
        String[] lines = PgeiFile.loadList("documentation.txt");
        assertEquals("Valmelio Installer", lines[0]);
        assertEquals("", lines[1]);
        assertEquals(String.join("\n", lines) + "\n", PgeiFile.loadFile("documentation.txt"));
    }
}
