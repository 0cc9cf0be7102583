/*
 * Saves and loads app data in the app's private files directory. writeObject and readObject keep
 * one object per key as Gson JSON text inside Java serialization framing, so such a file is meant
 * to be read back only through readObject. The folder methods build paths of the form
 * filesDir/folder/name. getOutputStream creates the folder first, fileExists and removeFile check
 * and delete, and openFile hands the file to another app through a FileProvider URI whose MIME
 * type comes from getFileType. deleteCache wipes everything under the files directory, including
 * the writeObject files.
 */
package com.welrelia.approval.utils.storage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Objects;

public class InternalStorage {

    public static void writeObject(Context context, String key,
                                   Object object) throws IOException {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        if(objectFileExists(context, key))
            removeObjectFile(context, key);
        FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        // The JSON goes in as a serialized String, so the file holds serialization headers around
        // the text, not bare JSON.
        oos.writeObject(json);
        oos.close();
        fos.close();
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObject(Context context, String key, Class<T> typeOfT) throws IOException,
            ClassNotFoundException {
        Object objType = null;

        if (objectFileExists(context, key)) {
            FileInputStream fis = context.openFileInput(key);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object json = ois.readObject();
            ois.close();
            // The stored String's toString() gives back the JSON text, and Gson maps it onto
            // typeOfT. With no file for the key, objType stays null and the method returns null.
            objType = new Gson().fromJson(json.toString(), typeOfT);
        }
        return (T) objType;
    }

    public static boolean objectFileExists(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        return file.exists();
    }

    public static boolean removeObjectFile(Context context, String key){
        if(objectFileExists(context, key)){
            File file = context.getFileStreamPath(key);
            return file.delete();
        }
        return false;
    }

    public static FileOutputStream getOutputStream(Context context, String fileName, String folderName) throws IOException {
        String localPath = "/" + folderName + "/" + fileName;
        File file_path = new File(context.getFilesDir().getAbsolutePath() + "/" + folderName);
        // The folder is created first because FileOutputStream throws FileNotFoundException when
        // the parent directory is missing. Opening the stream creates the file or truncates an
        // existing one.
        if (!file_path.exists()) {
            file_path.mkdirs();
        }
        return new FileOutputStream(context.getFilesDir().getAbsolutePath() + localPath);
    }

    public static String getFilePath(Context context, String fileName, String folderName) {
        String localPath = "/" + folderName + "/" + fileName;
        // The extra "/" gives paths such as files//docs/a.pdf. java.io.File collapses the repeated
        // separator, so this names the same file the other methods use.
        return context.getFilesDir().getAbsolutePath() + "/" + localPath;
    }

    public static boolean fileExists(Context context, String fileName, String folderName) throws IOException {
        String localPath = "/" + folderName + "/" + fileName;
        // Adding a File to a String uses the File's path text, so this builds the same path as
        // getOutputStream.
        File file_path = new File(context.getFilesDir().getAbsoluteFile() + localPath);
        return file_path.exists();
    }

    public static void openFile(Context context, String fileName, String folderName) throws ActivityNotFoundException {
        String localPath = "/" + folderName + "/" + fileName;
        String finalPath = context.getFilesDir().getAbsolutePath() + localPath;

        // The type is null for an extension MimeTypeMap does not know, and the intent is then sent
        // with no type.
        String typeMime = getFileType(fileName);
        Intent it = new Intent(Intent.ACTION_VIEW);
        // Lets the receiving app read the content URI; without this flag it could not open the
        // private file.
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // requires a FileProvider declared in the manifest with the package name as authority
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(finalPath));

        it.setDataAndType(uri, typeMime);
        // Throws ActivityNotFoundException when no installed app handles ACTION_VIEW for this URI
        // and type.
        context.startActivity(it);
    }

    public static boolean removeFile(Context context, String fileName, String folderName){
        String localPath = "/" + folderName + "/" + fileName;
        String finalPath = context.getFilesDir().getAbsolutePath() + localPath;
        File fdelete = new File(finalPath);
        // Returns false when the file does not exist or cannot be deleted.
        return fdelete.delete();
    }

    public static String getFileType(String fileName) {
        String extension = getFileExtension(fileName);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    /**
     * When MimeTypeMap returns null or an empty extension, as for a name with a space, falls back
     * to the text after the last dot, so "my report.pdf" gives "pdf". A name with no dot is
     * returned whole, because lastIndexOf gives -1 and the substring starts at 0.
     */
    public static String getFileExtension(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension == null || extension.isEmpty())
            extension = fileName.substring((fileName.lastIndexOf(".") + 1));

        return extension;
    }

    public static void deleteCache(Context context) {
        String localPath = context.getFilesDir().getAbsolutePath();
        File dir = new File(localPath);
        // Deletes every file and folder under getFilesDir(), then tries to delete the directory
        // itself.
        deleteRecursive(dir);
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are removed before their directory because File.delete fails on a non-empty
        // directory. listFiles gives null on an I/O error, and requireNonNull turns that into a
        // NullPointerException.
        if (fileOrDirectory.isDirectory())
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles()))
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

}
