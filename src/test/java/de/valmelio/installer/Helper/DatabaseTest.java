/*
 * Writes one rating and one statistic through Database and checks that the stub recorded each as a
 * tab-separated row, with the ampersand and spaces intact.
 */
package de.valmelio.installer.Helper;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valmelio.installer.Backend;

import org.junit.jupiter.api.Test;

class DatabaseTest {

    @Test
    void ratingsAndStatisticsReachTheBackendWhole() throws Exception {
        Backend.start();
        new Database().writeStarRating("Jane Doe", 4);
        new Database().insert("system", "Linux & more");
        assertTrue(Backend.rows().contains("ratings\tJane Doe\t4"));
        assertTrue(Backend.rows().contains("statistics\tsystem\tLinux & more"));
    }
}
