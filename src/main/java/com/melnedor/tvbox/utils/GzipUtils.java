/*
 * Decompresses a gzip byte array entirely in memory. It reads 4096-byte chunks into a growable
 * buffer until end of stream and returns the joined bytes; an IOException while reading is logged
 * and yields null.
 */
package com.melnedor.tvbox.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

public class GzipUtils {
   public static byte[] gunzip(byte[] zipdata) {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(zipdata);
      GZIPInputStream gzpByteStream = null;
      byte[] data = null;

      byte[] result;
      try {
         gzpByteStream = new GZIPInputStream(byteStream);
         int len = 0;
         // Starts at zero capacity and grows on each append, so the output size need not be known
         // in advance.
         ByteArrayBuffer byteBuffer = new ByteArrayBuffer(0);
         byte[] buffer = new byte[4096];

         while((len = gzpByteStream.read(buffer)) != -1) {
            byteBuffer.append(buffer, 0, len);
         }

         data = byteBuffer.toByteArray();
         return data;
      } catch (IOException e) {
         Logger.error("fanqie_tv", "Gzip exception: " + e.toString());
         result = null;
      } finally {
         // Both streams are closed on every path, including the successful return.
         try {
            byteStream.close();
            if (gzpByteStream != null) {
               gzpByteStream.close();
            }
         } catch (IOException closeError) {
            Logger.error("fanqie_tv", closeError.toString());
            return null;
         }

      }

      return result;
   }
}
