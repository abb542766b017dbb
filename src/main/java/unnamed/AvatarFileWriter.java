/*
 * Compresses a Bitmap to PNG in memory and writes it to a fixed avatar.png in the cache directory,
 * returning that File, or null after an IOException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AvatarFileWriter {

   public static File saveAvatarToCache(Context context, Bitmap resource) {
       File avatarFile = new File(context.getCacheDir(), "avatar.png");
       try {
           // The boolean result is ignored; when the file already exists, FileOutputStream
           // truncates it, so each call replaces the previous avatar.
           avatarFile.createNewFile();

           //Convert bitmap to byte array
           ByteArrayOutputStream bos = new ByteArrayOutputStream();
           resource.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
           byte[] bitmapdata = bos.toByteArray();

           //write the bytes in file
           FileOutputStream fos = new FileOutputStream(avatarFile);
           try {
               fos.write(bitmapdata);
               fos.flush();
           } finally {
               // Closing in finally runs even when write fails, and the IOException still reaches
               // the outer catch, which returns null.
               fos.close();
           }
       } catch (IOException e) {
           e.printStackTrace();
           return null;
       }

       return avatarFile;
   }
}
