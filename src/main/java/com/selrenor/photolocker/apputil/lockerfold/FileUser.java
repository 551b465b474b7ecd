/*
 * Lists a directory either through a root shell or through java.io.File, turning each entry into a
 * UserFileReal and passing it to a DocGotListener. loadAllFile uses the shell for paths outside
 * /storage and /sdcard when asked. It runs ls -l through the static theShell, which must be
 * assigned and running first or ShellEx is thrown and caught. Shell entries get their directory
 * flag from the permission letter, or by following symlinks with further ls calls. File entries
 * come from getFilesList. Both routes drop non-directory entries whose media type is not allowed
 * for the mode key, and then report the mode once.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import androidx.annotation.NonNull;

import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.apputil.cons.StoragePaths;

import eu.chainfire.libsuperuser.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUser {

    public static String TAG = "FileUser";

    /**
     * Must be set and running before any shell call, because listShellListener throws ShellEx
     * otherwise.
     */
    public static Shell.Interactive theShell;

    public static boolean contains(final String[] array, final String v) {
        for (final String e : array) {
            if (e.equals(v)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds each entry with size 0 for directories, rwx letters from permissionLetters and mode
     * FILE. Entries rejected by isSkippedForMode, and hidden entries unless showHidden is set, are
     * neither added nor reported. The listener is called for each kept entry as it is found. A
     * null listener throws inside the try, which ends the loop and returns the entries gathered so
     * far.
     */
    @NonNull
    public static ArrayList<UserFileReal> getFilesList(String key, String rt, boolean showHidden, final DocGotListener docGotListener) {
        final File f = new File(rt);
        final ArrayList<UserFileReal> files = new ArrayList<>();
        try {
            if (f.exists() && f.isDirectory()) {
                // listFiles can return null; the exception that follows is caught and logged
                // below, leaving the list empty.
                for (File ft : f.listFiles()) {
                    long length = 0;
                    if (!ft.isDirectory()) {
                        length = ft.length();

                    }
                    UserFileReal userFile = new UserFileReal(ft.getPath(), permissionLetters(ft), ft.lastModified(), length, ft.isDirectory());
                    if (isSkippedForMode(userFile.getPath(), key, userFile)) {
                        continue;
                    }
                    userFile.setName(ft.getName());
                    userFile.setMode(DocsMode.FILE);
                    if (showHidden) {
                        files.add(userFile);
                        docGotListener.onDocGotted(userFile);
                    } else if (!ft.isHidden()) {
                        files.add(userFile);
                        docGotListener.onDocGotted(userFile);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Lists the parent of s with ls -l and parses the line whose fields include the file name. A d
     * permission means directory, an l permission recurses on the link target, and anything else
     * or no match falls back to File.isDirectory. isSymlink counts hops, and once it passes 5 the
     * File check is used, so a link loop ends after at most seven calls. ShellEx from the listing
     * propagates to the caller.
     */
    public static boolean isDirectory(final String s, final boolean shell, final int isSymlink) throws ShellEx {

        File file = new File(s);
        String name = file.getName();

        String parent = file.getParent();

        // A root path has no parent, so only the File check applies.
        if (parent != null && parent.length() > 0) {
            List<String> lines = listShell("ls -l " + quoteShellArg(parent));

            for (String line : lines) {

                // Only a line holding the exact name as one field matches. A name containing
                // spaces is split across fields, never matches, and falls back to
                // File.isDirectory.
                String[] lis = line.split(" ");
                if (contains(lis, name)) {
                    try {
                        UserFileReal userFile = DocFileUsers.modifyTitle(line);
                        if (userFile.getPermission().trim().startsWith("d")) {
                            return true;
                        } else if (userFile.getPermission().trim().startsWith("l")) {
                            // Follow symlinks at most a few levels deep
                            if (isSymlink > 5) {
                                return file.isDirectory();
                            }
                            return isDirectory(userFile.getLink().trim(), shell, isSymlink + 1);
                        } else {
                            return file.isDirectory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure, such as a null entry from a short line or a non-numeric
                        // size, stops the scan and falls back to File.isDirectory.
                        break;
                    }
                }
            }
        }

        return file.isDirectory();
    }

    /**
     * Runs command s and collects every output line. The list is complete on return only because
     * listShellListener waits for the shell to go idle after the callback.
     */
    public static ArrayList<String> listShell(String s) throws ShellEx {
        final ArrayList<String> files = new ArrayList<String>();
        listShellListener(s, new Shell.OnCommandResultListener() {
            @Override
            public void onCommandResult(int commandCode, int exitCode, List<String> output) {
                files.addAll(output);
            }
        });

        return files;
    }

    /**
     * Queues the command with code 0 and blocks until the shell is idle. Throws ShellEx when
     * theShell is unset or has stopped.
     */
    public static void listShellListener(String data, Shell.OnCommandResultListener listener) throws ShellEx {
        if (theShell == null || !theShell.isRunning()) {
            throw new ShellEx();
        } else {
            theShell.addCommand(data, 0, listener);
            theShell.waitForIdle();
        }
    }

    /**
     * str is the directory, shel asks for the shell route, show includes hidden entries (ls -a, or
     * File.isHidden on the File route), and keyMode selects the allowed media types. Entries reach
     * docGotListener one by one, and the list returned by getFilesList is not used.
     */
    public static void loadAllFile(final String str, final boolean shel, final boolean show, final String keyMode, FileModeListener fileModeListener, final DocGotListener docGotListener) {
        DocsMode mode = DocsMode.FILE;
        // Paths starting with /storage or /sdcard always use File listing, even when shel is true.
        if (shel && !str.startsWith("/storage") && !str.startsWith("/sdcard")) {
            try {
                String escaped = quoteShellArg(str);
                String showH = "";
                if (show) {
                    showH += "-a ";
                }
                List<String> lines = listShell("ls -l " + showH + escaped);
                if (lines != null) {
                    for (String ln : lines) {
                        // Lines carrying this denial text are skipped instead of parsed.
                        if (!ln.contains("PermissionHelper denied")) {
                            final UserFileReal userFile = DocFileUsers.modifyTitle(ln);

                            if (userFile != null) {
                                userFile.setMode(DocsMode.ROOT);
                                // ls prints bare names, so the parsed path is the name. It becomes
                                // the display name and is then prefixed with str: with str /data
                                // and name app the path is /data/app, and with str / it is /app.
                                userFile.setName(userFile.getPath());

                                if (!str.equals("/")) {
                                    userFile.setPath(str + "/" + userFile.getPath());
                                } else {
                                    userFile.setPath(str + userFile.getPath());
                                }
                                // Symlinks are checked through their target with a hop count of 0.
                                // Other entries use the d permission letter or File.isDirectory.
                                if (userFile.getLink().trim().length() > 0) {
                                    userFile.setDirectory(isDirectory(userFile.getLink().trim(), shel, 0));
                                } else {
                                    userFile.setDirectory(isDirectory(userFile));
                                }

                                if (isSkippedForMode(userFile.getPath(), keyMode, userFile)) continue;
                                docGotListener.onDocGotted(userFile);
                            }
                        }
                    }

                    // The mode becomes ROOT only when the shell listing ends without ShellEx. A
                    // ShellEx, even one thrown from isDirectory after some entries were reported,
                    // leaves it at FILE.
                    mode = DocsMode.ROOT;
                }
            } catch (ShellEx e) {
                e.printStackTrace();
            }
        } else {
            File f = new File(str);
            if (DocFileUsers.couldList(f)) {
                getFilesList(keyMode, str, show, docGotListener);
            }
        }
        // Runs after either branch, so each listing reports its mode once.
        if (fileModeListener != null) {
            fileModeListener.getMode(mode);
        }
    }

    /**
     * Wraps str in single quotes and turns each embedded quote into '\'' so the shell reads it
     * literally; for example, it's becomes 'it'\''s'.
     */
    private static String quoteShellArg(String str) {
        return "'" + str.replace("'", "'\\''") + "'";
    }

    /**
     * Returns only the r, w and x letters the process holds, such as rw for a readable, writable,
     * non-executable file. The result never starts with d, unlike ls permissions.
     */
    @NonNull
    public static String permissionLetters(File componentElements) {
        String result = "";
        if (componentElements.canRead()) {
            result = "r";
        }
        if (componentElements.canWrite()) {
            result += "w";
        }
        if (componentElements.canExecute()) {
            result += "x";
        }
        return result;
    }

    /**
     * Builds one File-mode entry the same way getFilesList does, but without the media filter.
     * Returns null for a hidden file unless show is true.
     */
    public static UserFileReal theBaseInit(File file, boolean show) {
        long length = 0;
        if (!file.isDirectory()) {
            length = file.length();
        }
        UserFileReal userFile =
                new UserFileReal(file.getPath(), permissionLetters(file), file.lastModified(), length, file.isDirectory());
        userFile.setName(file.getName());
        userFile.setMode(DocsMode.FILE);
        if (show) {
            return userFile;
        }
        if (!file.isHidden()) {
            return userFile;
        }
        return null;
    }

    /**
     * Called once per loadAllFile call, after the listing has finished.
     */
    public interface FileModeListener {
        void getMode(DocsMode mude);
    }

    // Returns true when the file should be skipped for the given mode key
    private static boolean isSkippedForMode(String path, String KeyMode, UserFileReal userFile) {
        // Directories are never skipped. A file is skipped when Zippinger reports its path as
        // extractable, or when its UserSmallImgs media key is missing from the list StoragePaths
        // maps KeyMode to. An unknown KeyMode gives an empty list, so every file is skipped.
        if (userFile.isDirectory()) return false;
        int key = UserSmallImgs.checkMediaModes(path, userFile.isDirectory());
        Logger.debug(TAG, key);
        List<Integer> access = StoragePaths.INSTANCE.getModeKeys().get(KeyMode);

        if (access == null) {
            access = Collections.emptyList();
        }
        Logger.debug(TAG, key + "-----" + access + "-----" +userFile.isDirectory());

        if (Zippinger.canExtractablePath(path) || !access.contains(key)) {
            Logger.debug(TAG, key + "-----true");
            return true;
        }
        Logger.debug(TAG, key + "-----false");
        return false;
    }

    /**
     * A d permission from ls decides the case directly; otherwise File.isDirectory is checked on
     * the joined path.
     */
    private static boolean isDirectory(final UserFileReal userFile) {
        if (userFile.getPermission().startsWith("d")) {
            return true;
        }
        return new File(userFile.getPath()).isDirectory();
    }
}
