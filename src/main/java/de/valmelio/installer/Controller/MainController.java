/*
 * Starts the installer and builds its main window. main loads or creates the config, runs the
 * backend version check, fetches the extension list and shows the frame. The constructor turns
 * each extension into a list row and appends the localized installed marker where BackendService
 * reports that extension as installed for the configured suite version. It keeps the data names in
 * the same order, so the pictures button can hand the selected index to ShowPictureController.
 * Four buttons along the bottom open the documentation, the picture viewer, a star-rating dialog
 * and a restore dialog.
 */
package de.valmelio.installer.Controller;

import de.valmelio.installer.Classes.Extension;
import de.valmelio.installer.Engine.Restore;
import de.valmelio.installer.Helper.BackendService;
import de.valmelio.installer.Helper.Database;
import de.valmelio.installer.Helper.Lang;
import de.valmelio.installer.Helper.PgeiFile;
import de.valmelio.installer.Helper.Settings;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The installer's main window and start: lists the extensions with their install state.
 */
public class MainController extends JFrame {

    private static final long serialVersionUID = 1L;
    private static Logger log = LoggerFactory.getLogger(MainController.class);

    /**
     * Evaluated once at class load; Installer reads it to choose between the APPDATA suite folder
     * and the home-directory one.
     */
    public static Boolean isRunningOnWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
    public static final String version = "1.0";

    private Lang lang = new Lang();
    JList<String> extensionList;

    public static void main(String[] args) {
        // Runs before the constructor so that its readConfig of suiteVersion finds a loaded
        // config.
        Settings.createOrLoadConfig();
        BackendService.checkVersion(version);
        MainController frame = new MainController(BackendService.getExtensions());
        frame.setVisible(true);
    }

    public MainController(Extension[] extensions) {
        // A null extension array becomes an empty one, so the loop and the row array stay valid
        // and the window still opens with an empty list.
        if (extensions == null) {
            extensions = new Extension[0];
        }
        setTitle(lang.get("title") + " " + version);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBounds(100, 100, 640, 480);
        // With a null layout, each component is placed only by the absolute setBounds values
        // below, inside the 640 x 480 frame.
        getContentPane().setLayout(null);

        String suiteVersion = (String) Settings.readConfig("suiteVersion");
        List<String> pictureNames = new ArrayList<>();
        String[] rows = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            rows[i] = extensions[i].getTitle();
            if (BackendService.checkInstallStatusOfExtensions(extensions[i], suiteVersion)) {
                rows[i] += " " + lang.get("installed");
            }
            // pictureNames and rows share indexes, so list selection i names the picture of
            // extensions[i].
            pictureNames.add(extensions[i].getData());
        }
        log.info(extensions.length + " extensions listed");

        extensionList = new JList<>(rows);
        extensionList.setFont(new Font("Tahoma", Font.PLAIN, 16));
        // On an empty list JList ignores index 0, and getSelectedIndex then gives -1, which the
        // pictures button passes on unchanged.
        extensionList.setSelectedIndex(0);
        JScrollPane scrollPane = new JScrollPane(extensionList);
        scrollPane.setBounds(10, 10, 604, 370);
        getContentPane().add(scrollPane);

        JButton documentationButton = new JButton(lang.get("documentation"));
        documentationButton.setBounds(10, 390, 145, 35);
        documentationButton.addActionListener(e -> new DocumentationController(lang.get("title"),
                PgeiFile.loadFile("documentation.txt")).setVisible(true));
        getContentPane().add(documentationButton);

        JButton picturesButton = new JButton(lang.get("pictures"));
        picturesButton.setBounds(163, 390, 145, 35);
        picturesButton.addActionListener(e -> new ShowPictureController(pictureNames,
                extensionList.getSelectedIndex()).setVisible(true));
        getContentPane().add(picturesButton);

        JButton rateButton = new JButton(lang.get("rate"));
        rateButton.setBounds(316, 390, 145, 35);
        rateButton.addActionListener(e -> {
            Integer[] stars = {1, 2, 3, 4, 5};
            // Returns the index of the pressed star button, or -1 when the dialog is closed;
            // pressing the third button gives 2, so stars[2] = 3 is written. The fifth star is
            // preselected.
            int choice = JOptionPane.showOptionDialog(this, lang.get("rate"), lang.get("title"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, stars, stars[4]);
            if (choice >= 0) {
                new Database().writeStarRating(System.getProperty("user.name"), stars[choice]);
            }
        });
        getContentPane().add(rateButton);

        JButton restoreButton = new JButton(lang.get("restore"));
        restoreButton.setBounds(469, 390, 145, 35);
        restoreButton.addActionListener(e -> {
            String[] choices = {lang.get("restore_home"), lang.get("restore_appdata"), lang.get("restore_help")};
            int choice = JOptionPane.showOptionDialog(this, lang.get("restore"), lang.get("title"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices, choices[0]);
            if (choice >= 0) {
                // Dialog options are 0-based, but restoreSuite takes 1 to 3: home gives 1, appdata
                // 2 and help 3.
                Restore.restoreSuite(choice + 1);
            }
        });
        getContentPane().add(restoreButton);
    }
}
