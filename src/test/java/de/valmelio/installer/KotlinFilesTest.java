/*
 * Calls Kotlin standard library and Okio functions directly from Java. The tests cover the
 * one-to-many titlecase mapping, looking up a regex group by name, and inflating a zlib stream
 * through an Okio source. The nested Unnamed collection is the case where lookup by name must
 * fail.
 */
package de.valmelio.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.Regex;
import kotlin.text._OneToManyTitlecaseMappingsKt;
import kotlin.text.jdk8.RegexExtensionsJDK8Kt;
import okio.Okio;
import okio._InflaterSourceExtensions;

import org.junit.jupiter.api.Test;

class KotlinFilesTest {

    @Test
    void titlecase() {
        // A character whose titlecase form is two characters returns a two-character string; a
        // plain letter returns one.
        assertEquals("\u02bcN", _OneToManyTitlecaseMappingsKt.titlecaseImpl('\u0149'));
        assertEquals("Ss", _OneToManyTitlecaseMappingsKt.titlecaseImpl('\u00df'));
        assertEquals("A", _OneToManyTitlecaseMappingsKt.titlecaseImpl('a'));
    }

    @Test
    void groupByNameOnlyWhereTheCollectionHasNames() {
        MatchGroupCollection groups = new Regex("a(?<word>b+)").find("xabbc", 0).getGroups();
        // Groups from a real Regex match support names: "word" captures "bb" from "xabbc".
        assertEquals("bb", RegexExtensionsJDK8Kt.get(groups, "word").getValue());

        MatchGroupCollection unnamed = new Unnamed();
        // Looking up by name on a collection without names throws UnsupportedOperationException
        // with this fixed message.
        Exception e = assertThrows(UnsupportedOperationException.class, () -> RegexExtensionsJDK8Kt.get(unnamed, "word"));
        assertEquals("Retrieving groups by name is not supported on this platform.", e.getMessage());
    }

    @Test
    void inflateReadsDeflatedBytes() throws Exception {
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater())) {
            out.write("Valmelio suite".getBytes(StandardCharsets.UTF_8));
        }
        // Deflater and Inflater both use the zlib format by default, so the inflated source reads
        // back the original text.
        String inflated = Okio.buffer(_InflaterSourceExtensions.inflate(
                Okio.source(new ByteArrayInputStream(deflated.toByteArray())), new Inflater())).readUtf8();
        assertEquals("Valmelio suite", inflated);
    }

    /**
     * Implements only MatchGroupCollection, with no lookup by name, and is empty: get returns null
     * and size returns 0.
     */
    private static class Unnamed extends AbstractList<MatchGroup> implements MatchGroupCollection {
        @Override
        public MatchGroup get(int index) {
            return null;
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
