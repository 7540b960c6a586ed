// Stand-in for the Firebase Cloud Storage download (getFile) task: copies the object's file to the
// local file, posted to the main thread, reporting progress, then success; failure when the object
// is missing or the copy fails.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase, the copy runs on the main thread, listeners added after it ran are never
 * called, and failures are plain IO exceptions, not StorageException.
 */
public class FileDownloadTask {

	private final List<OnSuccessListener<TaskSnapshot>> successListeners = new ArrayList<>();
	private final List<OnFailureListener> failureListeners = new ArrayList<>();
	private final List<OnProgressListener<TaskSnapshot>> progressListeners = new ArrayList<>();

	FileDownloadTask(File source, String path, File destination) {
		new Handler(Looper.getMainLooper()).post(() -> run(source, path, destination));
	}

	public FileDownloadTask addOnSuccessListener(OnSuccessListener<TaskSnapshot> listener) {
		successListeners.add(listener);
		return this;
	}

	public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}

	public FileDownloadTask addOnProgressListener(OnProgressListener<TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}

	private void run(File source, String path, File destination) {
		if (!source.isFile()) {
			fail(new FileNotFoundException("Object does not exist at location: " + path));
			return;
		}
		long total = source.length();
		long transferred = 0;
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				transferred += count;
				for (OnProgressListener<TaskSnapshot> listener : progressListeners) {
					listener.onProgress(new TaskSnapshot(transferred, total));
				}
			}
		} catch (IOException e) {
			fail(e);
			return;
		}
		for (OnSuccessListener<TaskSnapshot> listener : successListeners) {
			listener.onSuccess(new TaskSnapshot(transferred, total));
		}
	}

	private void fail(Exception exception) {
		for (OnFailureListener listener : failureListeners) {
			listener.onFailure(exception);
		}
	}

	/** The progress of a download: bytes transferred so far and total bytes. */
	public static class TaskSnapshot {
		private final long transferred;
		private final long total;

		TaskSnapshot(long transferred, long total) {
			this.transferred = transferred;
			this.total = total;
		}

		public long getBytesTransferred() {
			return transferred;
		}

		public long getTotalByteCount() {
			return total;
		}
	}
}
