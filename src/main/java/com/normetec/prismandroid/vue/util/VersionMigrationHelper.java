/*
 * Moves the app's photos and carto folders from external app storage to internal app storage once,
 * when the app is upgraded from a version code below a threshold. checkAndMigrate compares the
 * last version code recorded in the app_prefs preferences with the installed one, runs the
 * per-folder migration when needed, and records the new version only when every folder succeeded.
 * Each folder has its own done flag in the same preferences, so a folder already moved is skipped
 * on a later retry. A move tries a rename first and falls back to copy, file count check and
 * delete.
 */
package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VersionMigrationHelper {


    /**
     * Installs whose recorded version is below this code still keep their folders under external
     * storage; a first install reads -1 and so also runs the migration, which just marks absent
     * folders done.
     */
    private static final int VERSION_PRISM_CHANGEMENT_REPERTOIRE_STOCKAGE = 58027;

    private static final String PREF_LAST_VERSION = "last_version_code";

    private static final String PREF_MIGRATION_DONE  = "folder_migration_done";

    private static final String[] DOSSIERS_A_DEPLACER = { "photos", "carto" };


    public static void checkAndMigrate(Context context) {
        try {
            if(context!=null) {
                SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
                int lastVersion = prefs.getInt(PREF_LAST_VERSION, -1);
                int currentVersion = getCurrentVersionCode(context);
                // Only an upgrade or first run enters here; an equal or lower version code leaves
                // prefs untouched. If the version lookup fails it yields -1, which never exceeds a
                // stored value and equals the default on a first run, so nothing runs.
                if (lastVersion < currentVersion) {
                    boolean migrationFaite = true;
                    if (lastVersion < VERSION_PRISM_CHANGEMENT_REPERTOIRE_STOCKAGE) {
                        // Migration nécessaire
                        migrationFaite = migrateExternalToFilesDir(context);
                    }
                    // Recorded once every folder is moved or absent, so a folder whose move failed
                    // is tried again at the next launch.
                    if (migrationFaite) {
                        prefs.edit().putInt(PREF_LAST_VERSION, currentVersion).apply();
                    }
                }
            } else {
                Log.e("[VMIGHLP]", "context null ");
            }
        } catch(Exception e) {
            Log.e("[VMIGHLP]", "err migration données "+ (context==null ? "context null": "context ok"),e);
        }
    }



    /**
     * Folders are processed in array order, each with its own done flag.
     *
     * @return true when every folder is moved or absent
     */
    private static boolean migrateExternalToFilesDir(Context context) {
        boolean toutMigre = true;
        for (String dossier : DOSSIERS_A_DEPLACER) {
            // The non-short-circuit &= still evaluates every folder after a failure, so carto is
            // attempted even when photos fails.
            toutMigre &= migrateExternalToFilesDir(context,dossier);
        }
        return toutMigre;
    }


    private static boolean migrateExternalToFilesDir(Context context,String nomDossier) {

        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        String prefMigrationDossier = PREF_MIGRATION_DONE + "_" + nomDossier;

        if (prefs.getBoolean(prefMigrationDossier, false)) {
            // On a déjà migré ce dossier
            return true;
        }

        File ancienDossier = new File(context.getExternalFilesDir(null), nomDossier);
        File nouveauDossier = new File(context.getFilesDir(), nomDossier);

        if (!ancienDossier.exists()) {
            // Rien à migrer
            Log.i("PhotoMigration", "Rien à migrer, ancien dossier absent");
            // On marque quand même que la migration a été faite pour ne plus réessayer au prochain lancement
            prefs.edit().putBoolean(prefMigrationDossier, true).apply();
            return true;
        }

        try {
            boolean success = moveDirectory(ancienDossier, nouveauDossier);
            if (success) {
                Log.i("PhotoMigration", "Dossier migré, chemins mis à jour");

                // Marquer la migration comme faite
                prefs.edit().putBoolean(prefMigrationDossier, true).apply();
            } else {
                Log.e("PhotoMigration", "Échec de la migration du dossier, réessai au prochain lancement");
            }
            return success;
        } catch (IOException e) {
            Log.e("PhotoMigration", "Erreur migration dossier", e);
            return false;
        }
    }

    private static boolean moveDirectory(File source, File destination) throws IOException {
        // renameTo can fail, for instance when source and destination lie on different file
        // systems, and the copy path below then takes over.
        if (source.renameTo(destination)) {
            // renameTo a réussi
            return true;
        } else {
            // Copie récursive puis suppression
            copyDirectoryRecursive(source, destination);
            // Vérifier que tout est copié
            int nbFichiersSource = countFiles(source);
            // Only plain file counts over the whole tree are compared, directories excluded; 12
            // files in source and 12 in destination pass, with no check of sizes or content.
            int nbFichiersDest = countFiles(destination);
            if (nbFichiersSource == nbFichiersDest) {
                // Supprimer source
                deleteDirectoryRecursive(source);
                return true;
            } else {
                Log.e("PhotoMigration", "Nombre de fichiers différent après copie: " + nbFichiersSource + " vs " + nbFichiersDest);
                // Ne pas supprimer la source si mauvaise copie
                return false;
            }
        }
    }

    private static void copyDirectoryRecursive(File source, File destination) throws IOException {
        if (!destination.exists()) {
            // mkdirs also creates missing parents; if it fails, opening a file inside the
            // destination throws an IOException that reaches the caller.
            destination.mkdirs();
        }
        File[] files = source.listFiles();
        // listFiles gives null when the path is not a readable directory, and the copy then stops
        // at this level.
        if (files == null) return;

        for (File file : files) {
            File destFile = new File(destination, file.getName());
            if (file.isDirectory()) {
                copyDirectoryRecursive(file, destFile);
            } else {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destFile)) {
                    // Each file is streamed in 8 KB chunks, writing only the bytes read on each
                    // pass.
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
            }
        }
    }

    private static int countFiles(File dir) {
        File[] files = dir.listFiles();
        // A null listing counts as zero files, so an unreadable directory adds nothing to the
        // total.
        if (files == null) return 0;
        int count = 0;
        for (File f : files) {
            if (f.isDirectory()) {
                count += countFiles(f);
            } else {
                count++;
            }
        }
        return count;
    }

    private static void deleteDirectoryRecursive(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectoryRecursive(f);
                } else {
                    // Files are removed before their directory, because File.delete only removes
                    // an empty directory.
                    f.delete();
                }
            }
        }
        dir.delete();
    }



    private static int getCurrentVersionCode(Context context) {
        try {
            PackageInfo pInfo  = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode puts any major version code in the high 32 bits; narrowing to int
            // keeps the low 32 bits, which is the plain versionCode.
            return (int) PackageInfoCompat.getLongVersionCode(pInfo);
        } catch (PackageManager.NameNotFoundException e) {}
        return -1;
    }
}
