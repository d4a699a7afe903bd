/*
 * File helpers for the recovery flow. getFileType reads a file's first line as ISO-8859-1 text and
 * matches it against image signatures, which decides what the scanner lists. copyFile,
 * restoreToGallery and createDestPathFile, with freePath, make copies under unique timestamped
 * names. restoreToGallery also passes its copies to the media scanner, and the remaining helpers
 * rename files, swap extensions and format times.
 */
package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.data.model.FileType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyFileUtils {
    /**
     * ISO-8859-1 maps each byte to one char of the same value, so binary headers compare byte for
     * byte with the signature strings. Only text up to the first line break is returned; an empty
     * file or any read error gives null.
     */
    private static String getFileContent(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, Charset.forName("ISO-8859-1")));
            String line = reader.readLine();
            fis.close();
            return line;
        } catch (Exception ex) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static Pair<String, FileType> getFileType(File file) {
        String fileContent = getFileContent(file);

        // Null or empty content means the file is not treated as an image.
        if (TextUtils.isEmpty(fileContent)) {
            return null;
        }


        // Checks run in this order and the first matching prefix wins; each match gives the
        // extension and FileType.Image.
        if (fileContent.startsWith("GIF87a") ||
                fileContent.startsWith("GIF89a")) {
            return new Pair<>("gif", FileType.Image);
        }

        if (fileContent.startsWith("\u00ff\u00d8\u00ff")) {
            return new Pair<>("jpg", FileType.Image);
        }

        if (fileContent.startsWith("\u0089PNG")) {
            return new Pair<>("png", FileType.Image);
        }

        // Any file starting with RIFF is reported as webp, whatever follows that prefix.
        if (fileContent.startsWith("RIFF") ||
                fileContent.startsWith("WEBP")) {
            return new Pair<>("webp", FileType.Image);
        }

        if (fileContent.startsWith("BM")) {
            return new Pair<>("bmp", FileType.Image);
        }

        return null;
    }


    /**
     * Copies each file into the restore folder, naming it with the current (or next free)
     * milliseconds and .jpg, then asks the media scanner to index the copies. Returns null when
     * files or the storage directory is null.
     */
    public static List<File> restoreToGallery(Context context, @NonNull File ...files) throws Exception {
        if(files==null) return null;
        File storageDirectory = Environment.getExternalStorageDirectory();
        if(storageDirectory==null) return null;
        File restoreDirectory = new File(storageDirectory, AppConstant.FOLDER_NAME);

        if(!restoreDirectory.exists()){
            restoreDirectory.mkdirs();
        }
        List<File> fileRecovers =new ArrayList<>();
        List<String> recoverPaths =new ArrayList<>();
        for(int i=0;i<files.length;i++){
            // Each copy gets a fresh freePath name ending in .jpg inside the restore folder,
            // whatever the source format.
            File fileRecovered=new File(freePath(restoreDirectory+"/",".jpg"));
            // A failed copy throws out of the loop, so in that case the media scanner is not
            // called for any copy.
            MyFileUtils.copyFile(files[i],fileRecovered);
            recoverPaths.add(fileRecovered.getAbsolutePath());
            fileRecovers.add(fileRecovered);
        }

        MediaScannerConnection.scanFile(context.getApplicationContext(),recoverPaths.toArray(new String[recoverPaths.size()]),new String[]{"image/*"},null);

        return fileRecovers;
    }


    /**
     * Creates missing parent folders and the target, then transfers source.size() bytes starting
     * at position 0. FileOutputStream truncates an existing target, so it is overwritten.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Returns an empty string when the extension is one of the five types getFileType produces;
     * otherwise it returns FileUtils.getFileName of the input with .png appended.
     */
    public static String changeExtOfFile(String fileName) {
        String ext = FileUtils.getFileExtension(fileName);
        if (ext.equals("gif") || ext.equals("jpg") || ext.equals("png")
                || ext.equals("webp") || ext.equals("bmp")) {
            return "";
        }
        return FileUtils.getFileName(fileName) + ".png";
    }

    public static void changeFolder(String path, String savePath) {
        File file = new File(path);
        File desFile = new File(savePath);
        file.renameTo(desFile);
    }

    /**
     * Builds folder/name_millis.png from the text before the first dot. For example,
     * "cat.photo.jpg" at millis 1700000000000 becomes "cat_1700000000000.png". The extension is
     * always .png, whatever the source format. When a copy of the same name made in the same
     * millisecond holds that path, the next free millis is taken.
     */
    public static String createDestPathFile(String folderPath, String fileName) {
        String destPathFile = freePath(folderPath + "/" + fileName.split("\\.")[0] + "_", AppConstant.EXTENSION_PNG);
        LogUtils.e(destPathFile);
        return destPathFile;
    }

    /**
     * prefix + current millis + suffix, or the next millis whose path is free, when a copy made in
     * the same millisecond already holds it.
     */
    private static String freePath(String prefix, String suffix) {
        long millis = System.currentTimeMillis();
        while (new File(prefix + millis + suffix).exists()) {
            millis++;
        }
        return prefix + millis + suffix;
    }



    /**
     * Formats millis as day/month/year with 24-hour time, in the default time zone and locale.
     */
    public static String formatDateFileImage(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(millis);
    }
}
