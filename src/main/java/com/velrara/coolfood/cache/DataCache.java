/*
 * Stores byte arrays, serialized objects and images as one file per key in a cache directory, with
 * optional expiry and limits on total bytes and file count. The typed put methods turn values into
 * bytes and may add a text header holding the save time and lifetime. They then write through
 * put(String, byte[]), which replaces any old file and hands the new one to SizedFileCache for
 * accounting and least-recently-used eviction. Reads go through getAsBinary, which marks the file
 * as used, deletes it when it has expired and strips the header. Instances are shared per
 * directory path and process id.
 */
package com.velrara.coolfood.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DataCache {
  public static final int TIME_HOUR = 60 * 60, TIME_DAY = TIME_HOUR * 24;
  private SizedFileCache diskCache;
  /**
   * Instances keyed by absolute directory path plus "_<pid>", so repeated lookups for one
   * directory in one process share one object and its counters.
   */
  private static Map<String, DataCache> instances;
  static {
    instances = new HashMap<String, DataCache>();
  }

  public static DataCache getInstance(Context ctx) {
    return getInstance(ctx, "ACache");
  }

  public static DataCache getInstance(Context ctx, String cacheName) {
    File cacheDir = new File(ctx.getCacheDir(), cacheName);
    // Default limits are 50,000,000 bytes in total and no practical cap on file count.
    return getInstance(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
  }

  public static DataCache getInstance(File cacheDir, long maxSize, int maxCount) {
    // A File joined to a string gives its path, the same text as getAbsolutePath() used for the
    // put, so the lookup and the store use one key.
    DataCache manager = instances.get(cacheDir.getAbsoluteFile() + getProcessSuffix());
    if (manager == null) {
      manager = new DataCache(cacheDir, maxSize, maxCount);
      instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
    }
    return manager;
  }

  private static String getProcessSuffix() {
	  return "_" + Process.myPid();
  }
  
  private DataCache(File cacheDir, long maxSize, int maxCount) {
    if (!cacheDir.exists() && !cacheDir.mkdirs()) {
      throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
    }
    diskCache = new SizedFileCache(cacheDir, maxSize, maxCount);
  }

  // =======================================
  // ============= bitmap 数据 写入 =============
  // =======================================
  /**
   * 保存 bitmap 到 缓存中
   * 
   * @param key
   *          保存的key
   * @param value
   *          保存的 bitmap 数据
   * @param saveTime
   *          保存的时间，单位：秒
   */
  public void put(String key, Bitmap value, int saveTime) {
    put(key, CacheUtils.bitmapToBytes(value), saveTime);
  }

  // 保存 Drawable 到 缓存中
  public void put(String key, Drawable value, int saveTime) {
    // The drawable is rendered into a bitmap and stored as PNG bytes, so a read returns a
    // BitmapDrawable and not the original drawable type.
    put(key, CacheUtils.drawableToBitmap(value), saveTime);
  }

  // 获取 Drawable 数据
  public Drawable getAsDrawable(String key) {
    byte[] v = getAsBinary(key);
    // Missing, expired or empty entries give null, and so do bytes that BitmapFactory cannot
    // decode, through bitmapToDrawable.
    return v == null ? null : CacheUtils.bitmapToDrawable(CacheUtils.bytesToBitmap(getAsBinary(key)));
  }

  // ========================================
  // ============== 序列化 数据 读写 ===============
  // ========================================
  /**
   * 保存 Serializable数据到 缓存中
   * 
   * @param key
   *          保存的key
   * @param value
   *          保存的value
   * @param saveTime
   *          保存的时间，单位：秒
   */
  public void put(String key, Serializable value, int saveTime) {
    ByteArrayOutputStream baos = null;
    ObjectOutputStream oos = null;
    try {
      baos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(baos);
      oos.writeObject(value);
      byte[] data = baos.toByteArray();
      // A saveTime of -1 stores the bytes with no time header, and such entries never expire
      // because isExpired finds no header.
      if (saveTime != -1) {
        put(key, data, saveTime);
      } else {
        put(key, data);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        oos.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * 读取 Serializable数据
   * 
   * @param key
   * @return Serializable 数据
   */
  public Object getAsObject(String key) {
    // Returns null when the key has no live entry or its bytes cannot be deserialized, for example
    // when the entry holds image bytes.
    byte[] data = getAsBinary(key);
    if (data != null) {
      ByteArrayInputStream bais = null;
      ObjectInputStream ois = null;
      try {
        bais = new ByteArrayInputStream(data);
        ois = new ObjectInputStream(bais);
        Object reObject = ois.readObject();
        return reObject;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (bais != null)
            bais.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          if (ois != null)
            ois.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  // =======================================
  // ============= byte 数据 读写 =============
  // =======================================
  /**
   * 保存 byte数据 到 缓存中
   * 
   * @param key
   *          保存的key
   * @param value
   *          保存的数据
   */
  public void put(String key, byte[] value) {
  	// The file name is key.hashCode(), so two keys with equal hash codes share one file and the
  	// later put overwrites the earlier one, whose count and bytes are taken off first.
  	diskCache.remove(key);
  	File file = diskCache.fileFor(key);
    FileOutputStream out = null;
    try {
    	out = new FileOutputStream(file);
    	out.write(value);
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
	    if (out != null) {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    // Runs in finally, so the file is tracked at whatever length it has even if the write
	    // threw.
	    diskCache.addFile(file);
	}
  }

  /**
   * 保存 byte数据到 缓存中
   * 
   * @param key
   *          保存的key
   * @param value
   *          保存的数据
   * @param saveTime
   *          保存的时间，单位：秒
   */
  public void put(String key, byte[] value, int saveTime) {
    // Example: with saveTime 3600 the header is the 13-digit save time, "-3600" and a space, 19
    // bytes placed before the value.
    put(key, CacheUtils.withExpiry(saveTime, value));
  }

  /**
   * 获取 byte 数据
   * 
   * @param key
   * @return byte 数据
   */
  public byte[] getAsBinary(String key) {
    byte[] data = null;
    RandomAccessFile RAFile = null;
    boolean removeFile = false;
    try {
     	// The access time is refreshed before expiry is checked, so an expired entry is marked as
     	// used just before it is removed.
     	File file = diskCache.touchFile(key);
      if (!file.exists()) {
      	return data;
      }
      RAFile = new RandomAccessFile(file, "r");
      byte[] byteArray = new byte[(int) RAFile.length()];
      RAFile.read(byteArray);
      // An entry without a header never expires, and stripHeader returns it unchanged.
      if (!CacheUtils.isExpired(byteArray)) {
        return CacheUtils.stripHeader(byteArray);
      } else {
        removeFile = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (RAFile != null) {
        try {
          RAFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Deletion waits until the file is closed and goes through remove, which also takes off its
      // size and count.
      if (removeFile) {
      	remove(key);
      }
    }
    return data;
  }

  /**
   * 删除 值
   * 
   * @param key
   * @return whether the file was deleted
   */
  public boolean remove(String key) {
  	// Returns false when the file could not be deleted, which includes the case where no file
  	// exists for the key.
  	return diskCache.remove(key);
  }

  /*
   * 缓存数据的时间头编解码及图片转换工具
   */
  private static class CacheUtils {
    /**
     * 判断缓存的数据是否到期
     * 
     * @param data
     * @return true：到期了 false：还没有到期
     */
    private static boolean isExpired(byte[] data) {
      // Example: the header "<13 digits>-3600 " parses to the save time in milliseconds and 3600.
      // The entry expires once the clock passes that time plus 3,600,000 ms.
      String[] strs = parseHeader(data);
      if (strs != null && strs.length == 2) {
        String timeStr = strs[0];
        while (timeStr.startsWith("0")) {
          timeStr = timeStr.substring(1, timeStr.length());
        }
        long time = Long.valueOf(timeStr);
        long saveTime = Long.valueOf(strs[1]);
        if (System.currentTimeMillis() > time + saveTime * 1000) {
          return true;
        }
      }
      return false;
    }

    private static byte[] copyRange(byte[] original, int from, int to) {
      // Works like Arrays.copyOfRange: bytes past the end of original stay zero in the copy, and a
      // from greater than to throws.
      int newLength = to - from;
      if (newLength < 0)
        throw new IllegalArgumentException(from + " > " + to);
      byte[] copy = new byte[newLength];
      System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
      return copy;
    }

    private static byte[] stripHeader(byte[] data) {
      if (hasHeader(data)) {
        // Keeps everything after the first space, which ends the header.
        return copyRange(data, indexOf(data, ' ') + 1, data.length);
      }
      return data;
    }

    /**
     * 判断缓存的数据是否有时间信息
     * 
     * @param data
     * @return true 有 false 没有
     */
    private static boolean hasHeader(byte[] data) {
      // A header needs more than 15 bytes, a dash at index 13 right after the 13-digit time, and a
      // first space after index 14, so at least one lifetime digit lies between them.
      return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
    }

    private static String buildHeader(int saveTime) {
      String time = "" + System.currentTimeMillis();
      // Padding to 13 digits keeps the dash at index 13, which hasHeader and parseHeader depend
      // on.
      while (time.length() < 13)
        time = "0" + time;
      return time + "-" + saveTime + " ";
    }

    /**
     * 将缓存数据的 保存时刻 和 有效时长 解析为数组
     * 
     * @param data
     * @return time[0] 保存时刻（毫秒） time[1] 有效时长（秒）
     */
    private static String[] parseHeader(byte[] data) {
      if (hasHeader(data)) {
        // Indexes 0 to 12 hold the save time, and index 14 up to the first space holds the
        // lifetime in seconds.
        return new String[] { new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOf(data, ' '))) };
      }
      return null;
    }

    /**
     * 在数据前加上 "保存时刻-有效时长 " 的时间头
     * 
     * @param saveTime
     * @param data
     * @return
     */
    private static byte[] withExpiry(int saveTime, byte[] data) {
      byte[] header = buildHeader(saveTime).getBytes();
      byte[] both = new byte[header.length + data.length];
      System.arraycopy(header, 0, both, 0, header.length);
      System.arraycopy(data, 0, both, header.length, data.length);
      return both;
    }

    private static Bitmap bytesToBitmap(byte[] data) {
      // An empty array gives null, and BitmapFactory also returns null for bytes it cannot decode.
      return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static byte[] bitmapToBytes(Bitmap bitmap) {
      if (bitmap == null) {
        return null;
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless, so the quality of 100 has no effect and transparency is kept.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      return baos.toByteArray();
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
      if (drawable == null) {
        return null;
      }
      int w = drawable.getIntrinsicWidth();
      int h = drawable.getIntrinsicHeight();
      // Opaque drawables use RGB_565 at 2 bytes per pixel, while anything with transparency needs
      // ARGB_8888 at 4 bytes.
      Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
          : Bitmap.Config.RGB_565;
      // Uses the intrinsic size, so a drawable that reports -1 for no intrinsic size makes
      // createBitmap throw.
      Bitmap bitmap = Bitmap.createBitmap(w, h, config);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, w, h);
      drawable.draw(canvas);
      return bitmap;
    }

    private static Drawable bitmapToDrawable(Bitmap bitmap) {
      if (bitmap == null) {
        return null;
      }
      return new BitmapDrawable(bitmap);
    }

    private static int indexOf(byte[] data, char val) {
      for (int i = 0; i < data.length; i++) {
        if (data[i] == val) {
          return i;
        }
      }
      return -1;
    }
  }

  /**
   * Tracks the cache directory's files with a count, a byte total and a map from each file to its
   * last-use time. It evicts the least recently used files to stay within maxCount and maxSize.
   * The counters are atomic and the map is synchronized because the startup scan fills them on
   * another thread.
   */
  public class SizedFileCache {
    final AtomicInteger fileCount;
    final AtomicLong totalSize;
    /**
     * Last-use time per file in milliseconds. This map alone sets the eviction order, and a file
     * that is not in it is never picked by evictOldest.
     */
    final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

    protected File cacheDir;
    private final long maxSize;
    private final int maxCount;

    private SizedFileCache(File cacheDir, long maxSize, int maxCount) {
      this.cacheDir = cacheDir;
      this.maxSize = maxSize;
      this.maxCount = maxCount;

      this.totalSize = new AtomicLong();
      this.fileCount = new AtomicInteger();
      startScan();
    }

    private void startScan() {
	    new Thread(new FileScanTask(this)).start();
	  }
    
    private File fileFor(String key) {
      File file = new File(cacheDir, "" + key.hashCode());
      return file;
    }
    
    private boolean remove(String key) {
      File file = fileFor(key);
      // The size is read before deletion because a deleted file reports a length of 0.
      long size = fileSize(file);
      if (!file.delete()) {
        return false;
      }
      // A tracked file leaves the map, the count and the total size with it.
      if (fileTimes.remove(file) != null) {
        fileCount.addAndGet(-1);
        totalSize.addAndGet(-size);
      }
      return true;
    }

    /**
     * Marks the key's file as most recently used in both its mtime and the in-memory map. A key
     * with no file is not recorded.
     */
    private File touchFile(String key) {
      File file = fileFor(key);
      if (file.exists()) {
        Long now = System.currentTimeMillis();
        file.setLastModified(now);
        fileTimes.put(file, now);
      }
      return file;
    }

    private void addFile(File file) {
      // First evicts until one more file fits under maxCount. Each round takes off the oldest
      // file's bytes and lowers the count.
      int count = fileCount.get();
      while (count + 1 > maxCount) {
        totalSize.addAndGet(-evictOldest());
        count = fileCount.addAndGet(-1);
      }
      fileCount.addAndGet(1);
      // Measured after the stream has closed, so this is the stored size including any header.
      long size = fileSize(file);
      // Then evicts until the new file's bytes fit under maxSize, or nothing else is left.
      while (totalSize.get() + size > maxSize && !fileTimes.isEmpty()) {
        totalSize.addAndGet(-evictOldest());
        fileCount.addAndGet(-1);
      }
      // The size is added only after eviction. Example: with maxSize 50,000,000, a total of
      // 49,990,000 and a new file of 20,000 bytes, old files are evicted until the total is at
      // most 49,980,000.
      totalSize.addAndGet(size);
      Long now = System.currentTimeMillis();
      file.setLastModified(now);
      fileTimes.put(file, now);
    }

    /**
     * Returns the bytes freed, or 0 when nothing is tracked. The map entry is dropped even if the
     * delete fails (a file already gone), so each call moves on to the next file.
     */
    private long evictOldest() {
      if (fileTimes.isEmpty()) {
        return 0;
      }
      Set<Map.Entry<File, Long>> set = fileTimes.entrySet();
      File oldestFile = null;
      Long oldestFileTime = null;
      // Iterating a view of a synchronizedMap requires holding the map's lock. The single removals
      // elsewhere are synchronized one call at a time.
      synchronized (fileTimes) {
        for (Map.Entry<File, Long> entry : set) {
          if (oldestFile == null) {
            oldestFile = entry.getKey();
            oldestFileTime = entry.getValue();
          } else {
            Long thisTime = entry.getValue();
            if (thisTime < oldestFileTime) {
              oldestFile = entry.getKey();
              oldestFileTime = thisTime;
            }
          }
        }
      }
      long size = fileSize(oldestFile);
      oldestFile.delete();
      fileTimes.remove(oldestFile);
      return size;
    }

    long fileSize(File file) {
      // Package-private so FileScanTask measures files the same way; a missing file gives 0.
      return file.length();
    }
  };
}
