/*
 * Runs once on a background thread to load a SizedFileCache from files already in its directory.
 * Each file's modification time is used as its last use, and the count and byte total are replaced
 * with the scanned values.
 */
package com.velrara.coolfood.cache;

import java.io.File;

class FileScanTask implements Runnable {
  final DataCache.SizedFileCache cache;

  FileScanTask(DataCache.SizedFileCache cache) {
    this.cache = cache;
  }
  
  @Override
  public void run() {
	    File[] files = cache.cacheDir.listFiles();
	    if (files == null) {
	      return;
	    }
	    int size = 0;
	    int count = 0;
	    for (File file : files) {
	      size += cache.fileSize(file);
	      count += 1;
	      cache.fileTimes.put(file, file.lastModified());
	    }
	    cache.totalSize.set(size);
	    cache.fileCount.set(count);
	  }
}
