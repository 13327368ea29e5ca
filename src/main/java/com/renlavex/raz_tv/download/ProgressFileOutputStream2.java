/*
 * Wraps a file output stream so each write adds its byte count to the task's running bytesWritten
 * total and publishes that total to drive the progress bar.
 */
package com.renlavex.raz_tv.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream2 extends FileOutputStream {
	final ZipExtractorTask task;
	public ProgressFileOutputStream2(ZipExtractorTask task, File file)
			throws FileNotFoundException {
		super(file);
		this.task = task;
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		super.write(buffer, offset, count);
		task.bytesWritten += count;
		task.reportProgress(task.bytesWritten);
	}
}
