/*
 * Drives the Swing windows against the stub backend. The tests check the main window's title and
 * rows, the update window after version checks, the list when the proxy port is unreachable, the
 * documentation font sizes and the picture scaling. The helpers collect the visible frames of a
 * type, the string rows of a JList and, recursively, the components of a type inside a container.
 * After each test every frame is disposed, so visible sees only the windows the current test
 * opened.
 */
package de.valmelio.installer.Controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valmelio.installer.Backend;
import de.valmelio.installer.Engine.Installer;
import de.valmelio.installer.Helper.BackendService;
import de.valmelio.installer.Helper.Lang;
import de.valmelio.installer.Helper.PgeiFile;
import de.valmelio.installer.Helper.PictureCalculation;
import de.valmelio.installer.Helper.Settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ControllerTest {

    @BeforeAll
    static void start() throws Exception {
        Backend.start();
        // Loaded once here because the MainController constructor reads suiteVersion from the
        // config.
        Settings.createOrLoadConfig();
    }

    @AfterEach
    void closeWindows() {
        // Disposing hides every frame, so frames left by an earlier test are not counted by
        // visible.
        Arrays.stream(Frame.getFrames()).forEach(Frame::dispose);
    }

    @Test
    void startListsTheExtensionsWithTheirInstallStateAndOffersTheUpdate() throws Exception {
        // An empty Backup.zip in the 1.0 suite folder makes the install check true for Backup
        // only, so only its row gets the installed suffix.
        File installed = new File(Installer.getCopyFolderDestination("Backup", ".zip", "1.0"));
        installed.getParentFile().mkdirs();
        installed.createNewFile();

        MainController.main(new String[0]);

        MainController main = visible(MainController.class).get(0);
        assertEquals("Valmelio Installer 1.0", main.getTitle());
        assertEquals(List.of("Color Picker", "Word Counter", "Backup (installed)"), rows(main.extensionList));
        assertEquals(0, main.extensionList.getSelectedIndex());
        // With the stub backend, checking version 1.0 opens one update window; checking 1.1 opens
        // none.
        assertEquals(1, visible(UpdateController.class).size());
        installed.delete();
    }

    @Test
    void withoutTheBackendTheListIsEmptyAndNoUpdateShows() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 is expected to refuse the connection, so fetching the extensions yields no rows
        // and the version check opens no window. The finally block puts back the stub's port for
        // later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            BackendService.checkVersion(MainController.version);
            assertEquals(List.of(), rows(new MainController(BackendService.getExtensions()).extensionList));
            assertTrue(visible(UpdateController.class).isEmpty());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    void updateShowsOnlyForAnotherVersionAndItsCloseButtonHidesIt() {
        BackendService.checkVersion("1.1");
        assertTrue(visible(UpdateController.class).isEmpty());

        BackendService.checkVersion(MainController.version);
        UpdateController update = visible(UpdateController.class).get(0);
        // The close button is found by its localized label, so the check does not depend on the
        // button's position.
        find(update, JButton.class).stream().filter(b -> b.getText().equals(new Lang().get("close")))
                .findFirst().get().doClick();
        assertFalse(update.isVisible());
    }

    @Test
    void documentationShowsTheFileAndEachChoiceSetsTheFontSize() {
        String text = PgeiFile.loadFile("documentation.txt");
        DocumentationController documentation = new DocumentationController("Valmelio Installer", text);
        assertEquals("Documentation - Valmelio Installer", documentation.getTitle());
        assertEquals(text, documentation.textPane.getText());

        JComboBox<?> fontSizes = find(documentation, JComboBox.class).get(0);
        int[] sizes = new int[4];
        for (int i = 0; i < sizes.length; i++) {
            fontSizes.setSelectedIndex(i);
            sizes[i] = documentation.textPane.getFont().getSize();
        }
        // The font size follows the combo index: 0 gives 10, 1 gives 16, 2 gives 20 and 3 gives
        // 30.
        assertArrayEquals(new int[] {10, 16, 20, 30}, sizes);
    }

    @Test
    void pictureOfTheChosenIndexIsScaledIntoTheWindowKeepingItsRatioCentred() {
        List<String> names = List.of("Color Picker", "Word Counter", "Backup");
        // Word Counter is 400 x 100: 1280 x 320, moved down by 200
        JLabel label = find(new ShowPictureController(names, 1), JLabel.class).get(0);
        BufferedImage wide = (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
        assertEquals(1280, wide.getWidth());
        assertEquals(720, wide.getHeight());
        // Scaling 400 x 100 by 1280 / 400 = 3.2 gives 1280 x 320, and (720 - 320) / 2 = 200. Rows
        // 200 to 519 are the opaque picture, and rows 199 and 520 just outside it are transparent.
        assertEquals(0, wide.getRGB(640, 199) >>> 24);
        assertEquals(0xff3c3cc8, wide.getRGB(0, 200));
        assertEquals(0xff3c3cc8, wide.getRGB(1279, 519));
        assertEquals(0, wide.getRGB(640, 520) >>> 24);

        // Backup is 300 x 600: 360 x 720, moved right by 460
        BufferedImage tall = PictureCalculation.calculate(names, 2, 1280, 720);
        // Scaling 300 x 600 by 720 / 600 = 1.2 gives 360 x 720, and (1280 - 360) / 2 = 460.
        // Columns 460 to 819 hold the picture, and 459 and 820 are transparent.
        assertEquals(0, tall.getRGB(459, 360) >>> 24);
        assertEquals(0xff3ca03c, tall.getRGB(460, 0));
        assertEquals(0xff3ca03c, tall.getRGB(819, 719));
        assertEquals(0, tall.getRGB(820, 360) >>> 24);
    }

    private static <T> List<T> visible(Class<T> type) {
        List<T> frames = new ArrayList<>();
        // getFrames can also return hidden or disposed frames, so the isVisible check keeps only
        // frames on screen.
        for (Frame frame : Frame.getFrames()) {
            if (type.isInstance(frame) && frame.isVisible()) {
                frames.add(type.cast(frame));
            }
        }
        return frames;
    }

    private static List<String> rows(JList<String> list) {
        ListModel<String> model = list.getModel();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            rows.add(model.getElementAt(i));
        }
        return rows;
    }

    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            // Every Swing component is a Container, so this recursion walks the whole component
            // tree, including the inside of scroll panes.
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
