package de.valmelio.installer.Engine;

import de.valmelio.installer.Controller.MainController;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Installer {

    private static Logger log = LoggerFactory.getLogger(Installer.class);

    /**
     * getCopyFolderDestination()
     * The path of the file that an extension is copied to, in the suite folder that Restore deletes.
     *
     * @param data    the extension's data name
     * @param end     the extension's file ending
     * @param version the suite's version
     * @return path of the extension's file
     */
    public static String getCopyFolderDestination(String data, String end, String version) {
        String suite;
        // On Windows the base is APPDATA\Valmelio\Suite. Everywhere else it is the home folder's
        // .valmelio/suite.
        if (Boolean.TRUE.equals(MainController.isRunningOnWindows)) {
            suite = System.getenv("APPDATA") + "\\Valmelio" + File.separator + "Suite";
        } else {
            suite = System.getProperty("user.home") + "/.valmelio/suite";
        }
        // "Backup", ".zip" and "1.0" give .../suite/1.0/Backup.zip. The ending carries its own
        // dot.
        String destination = suite + File.separator + version + File.separator + data + end;
        log.debug(destination);
        return destination;
    }
}
