/*
 * Gives one id per installation. The first call writes a random UUID to the file "INSTALLATION" in
 * the app's files directory if it is missing, reads it back and caches it in a static field. Later
 * calls return the cache, and the method is synchronized, so two first calls cannot both create
 * the file.
 */
package com.velrara.coolfood.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationIdUtils {

    private static String installationId = null;

    synchronized public static String getInstallationId(Context pContext) {
        if (installationId == null) {
            installationId = "";
            File installation = new File(pContext.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationId(installation);
                installationId = readInstallationId(installation);
            } catch (Exception e) {
                // I/O failures surface as an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readInstallationId(File pInstallation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(pInstallation, "r");
        // The whole file is read; a UUID string is 36 ASCII characters.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationId(File pInstallation) throws IOException {
        FileOutputStream out = new FileOutputStream(pInstallation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}
