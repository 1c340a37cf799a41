/*
 * Static file helpers over java.io.File for creating directories, deleting trees, copying a stream
 * to a file, creating a file and reading text. writeStreamToFile calls mkdirsForPath first, and
 * createFile calls ensureDirectory on the parent, so both work where the directories don't exist
 * yet. deleteRecursive, createFile and ensureDirectory lock on the FileUtils class; the other
 * methods take no lock. Most failures are printed and reported through return values rather than
 * thrown.
 */
package com.seldatra.android.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class FileUtils {
    public static final int NO_FLAGS = 0;

    // Creates the parent directories of the given file path
    public static final void mkdirsForPath(String path) {
        int index;
        if (path.length() == 0) {
            path = "";
        } else {
            String separator = File.separator;
            // The parent is everything before the last separator: "a/b/c.txt" gives "a/b", while a
            // bare "c.txt" has no parent and nothing is created.
            index = path.lastIndexOf(separator);
            if (index == -1) {
                path = "";
            } else {
                path = path.substring(0, index);
            }
        }
        if (!(path.length() == 0)) {
            File file = new File(path);
            // mkdirs also runs when the parent is a plain file, but it creates nothing there and
            // its false result is ignored.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Children are deleted before their directory, and the first failure returns false at once,
     * leaving later siblings and the directory in place; a directory whose listing is null also
     * gives false. A path that no longer exists counts as deleted.
     */
    public static final synchronized boolean deleteRecursive(File file) {
        synchronized (FileUtils.class) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles == null) {
                    return false;
                }
                int length = listFiles.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    File child = listFiles[i];
                    if (!deleteRecursive(child)) {
                        return false;
                    }
                    i++;
                }
            }
            return !file.exists() || file.delete();
        }
    }

    /**
     * Deletes a file, or a directory tree depth-first, ignoring every delete result; an empty path
     * or a missing file does nothing.
     */
    public static final void deleteByPath(String path) {
        File[] listFiles;
        if (!(path.length() == 0)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                    return;
                }
                // A null listing skips straight to deleting the directory itself, which
                // File.delete refuses if the directory still has entries.
                if (file.listFiles() != null) {
                    listFiles = file.listFiles();
                    for (File child : listFiles) {
                        if (child.isFile()) {
                            child.delete();
                        } else {
                            String absolutePath = child.getAbsolutePath();
                            deleteByPath(absolutePath);
                        }
                    }
                }
                file.delete();
            }
        }
    }

    // Copies the stream into the file at the given path, closing both streams
    public static final boolean writeStreamToFile(String path, FileInputStream inputStream) {
        // Returns true only after the whole stream is copied and flushed; a failure while closing
        // afterwards is printed but still leaves true.
        File file = new File(path);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            String absolutePath = file.getAbsolutePath();
            mkdirsForPath(absolutePath);
            // Append is false, so an existing file is truncated; if opening throws, the outer
            // catch closes only the input stream and returns false.
            OutputStream fileOutputStream = new FileOutputStream(file, false);
            try {
                // Copies in 1024-byte chunks, writing only the count each read reports until it
                // returns -1.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                try {
                    fileOutputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                success = true;
            } catch (Exception e2) {
                e2.printStackTrace();
                outputStream = fileOutputStream;
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return success;
            } catch (Throwable th) {
                outputStream = fileOutputStream;
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            return success;
        }
        return success;
    }

    /**
     * Gives null for an empty path, a path with no parent such as "c.txt", or when createNewFile
     * throws or returns false, e.g. because a directory already sits at the path.
     */
    public static final synchronized File createFile(String path) {
        File file;
        synchronized (FileUtils.class) {
            boolean isEmpty = true;
            if (path.length() != 0) {
                isEmpty = false;
            }
            if (isEmpty) {
                return null;
            }
            file = new File(path);
            if (file.isFile()) {
                return file;
            }
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                // createNewFile needs the parent directory to exist, so any plain file blocking
                // the parent chain is cleared first.
                ensureDirectory(parentFile);
                try {
                    if (file.createNewFile()) {
                        return file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    // Removes any plain file standing in the way, then creates the directory
    public static final synchronized void ensureDirectory(File file) {
        synchronized (FileUtils.class) {
            if (!file.isDirectory()) {
                File current = file;
                // Walks up from the target and deletes only the nearest plain file: for "a/b/c"
                // where "a/b" is a file, "a/b" is deleted and "a/b/c" is then created.
                while (true) {
                    if (current == null) {
                        break;
                    } else if (current.isFile()) {
                        current.delete();
                        break;
                    } else {
                        current = current.getParentFile();
                    }
                }
                file.mkdirs();
            }
        }
    }

    /**
     * Reads the whole file as text in the given charset. A missing or unreadable file gives empty
     * text.
     */
    public static final StringBuilder readFile(String path, String charsetName) {
        StringBuilder text = new StringBuilder();
        File file = new File(path);
        if (!file.isFile()) {
            return text;
        }
        // The reader is closed on every path, and an unknown charset name surfaces as an
        // IOException, so it also gives empty text.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), charsetName)) {
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException e) {
            // Text read before a failure is dropped, so the caller gets the whole file or nothing.
            text.setLength(0);
        }
        return text;
    }
}
